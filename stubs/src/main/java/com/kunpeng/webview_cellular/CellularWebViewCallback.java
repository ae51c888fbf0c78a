// Stand-in for the carrier pay web view SDK's callback (not served by the registry).
package com.kunpeng.webview_cellular;

public interface CellularWebViewCallback {
    /** Return true when the app handles the url itself. */
    boolean onShouldOverrideUrl(String url);

    /** The carrier page's open result; openStatus 1 means the order was opened (paid). */
    default void onCodeOpenResult(String pageId, int openStatus, String msg, String channelCode, String type) {
    }
}
