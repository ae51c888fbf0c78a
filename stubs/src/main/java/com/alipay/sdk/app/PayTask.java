// Stand-in for the Alipay SDK's PayTask (not served by the registry). Billing stand-in: there is no
// Alipay app here, so every payment answers as the user cancelled it (resultStatus 6001) and nothing is
// ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Answers "cancelled": resultStatus 6001, empty result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // Always 6001 at once, where the SDK's payV2 runs the payment first.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
