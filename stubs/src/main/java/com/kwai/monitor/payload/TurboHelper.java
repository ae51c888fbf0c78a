// Stand-in for the Kuaishou channel reader (not served by the registry): this build carries no channel
// mark, so there is no channel.
package com.kwai.monitor.payload;

import android.content.Context;

public final class TurboHelper {
    private TurboHelper() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
