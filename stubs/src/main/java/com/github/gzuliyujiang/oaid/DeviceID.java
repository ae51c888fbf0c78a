// Stand-in for the Android_CN_OAID library (not served by the registry): this device offers no OAID,
// so every request reports an error and the app falls back to its Android id.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }
}
