// Stand-in for the Bytedance Hume channel reader (not served by the registry): this build carries no
// channel mark, so there is no channel.
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
