// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which the registry does not serve.
// It loads no third-party ad: every load answers as the SDK does when it has no ad to fill.
// The stand-in never makes one; the type is what the app's feed code handles.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {

    interface AdInteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    void setExpressInteractionListener(AdInteractionListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void render();

    View getExpressAdView();

    void destroy();
}
