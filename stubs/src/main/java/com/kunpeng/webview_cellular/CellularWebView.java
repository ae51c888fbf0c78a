// Stand-in for the carrier pay web view SDK (not served by the registry): a plain WebView that hands
// url loading to the callback. Billing stand-in: when a page has loaded it answers unpaid
// (openStatus 0); it never reports an opened order.
package com.kunpeng.webview_cellular;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CellularWebView extends WebView {

    public CellularWebView(Context context) {
        super(context);
    }

    public CellularWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(final CellularWebViewCallback callback) {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return callback.onShouldOverrideUrl(request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                callback.onCodeOpenResult(url == null ? "" : url, 0, "未支付", "", "");
            }
        });
    }
}
