// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which the registry does not serve.
// It loads no third-party ad: every load answers as the SDK does when it has no ad to fill.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class TTAdNative {

    /** The SDK's "no ad to fill" error. */
    public static final int ERROR_NO_AD = 20001;
    private static final String NO_AD_MESSAGE = "no ad";

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        @Deprecated
        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
    }

    /** Answers on the main thread, as the SDK does, that it has no express feed ad. */
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        // The slot is ignored; every request gets the same no-ad error.
        mainHandler.post(() -> listener.onError(ERROR_NO_AD, NO_AD_MESSAGE));
    }

    /** Answers on the main thread, as the SDK does, that it has no full-screen video ad. */
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        mainHandler.post(() -> listener.onError(ERROR_NO_AD, NO_AD_MESSAGE));
    }
}
