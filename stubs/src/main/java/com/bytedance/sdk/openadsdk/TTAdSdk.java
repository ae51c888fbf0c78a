// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which the registry does not serve.
// It loads no third-party ad: every load answers as the SDK does when it has no ad to fill.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile boolean initialized;
    private static volatile boolean ready;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        // Only records that both arguments were given; the SDK's init sets itself up with the
        // config.
        initialized = context != null && config != null;
    }

    /** Starts the SDK after init; it is then ready (to answer that it has no ad). */
    public static void start(Callback callback) {
        if (!initialized) {
            callback.fail(4000, "sdk not initialized");
            return;
        }
        ready = true;
        callback.success();
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
