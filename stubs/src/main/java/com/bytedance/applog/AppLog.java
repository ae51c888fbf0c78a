// Stand-in for the Bytedance AppLog attribution SDK (not served by the registry): it records that it was
// initialised and never learns an OAID, so an observer is never called.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

public final class AppLog {
    private static volatile InitConfig config;
    private static volatile boolean encryptAndCompress;

    private AppLog() {
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void init(Context context, InitConfig initConfig, Activity activity) {
        // Only keeps the config; the SDK's init starts event reporting.
        config = initConfig;
    }

    public static void setOaidObserver(IOaidObserver observer) {
        // No OAID is ever available here.
    }
}
