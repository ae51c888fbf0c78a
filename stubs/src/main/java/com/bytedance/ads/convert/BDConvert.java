// Stand-in for the Bytedance ad-conversion SDK (not served by the registry): initialising it does nothing.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;

public final class BDConvert {
    private BDConvert() {
    }

    public static void init(Context context, Activity activity) {
    }
}
