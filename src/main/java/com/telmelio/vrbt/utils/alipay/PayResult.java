/*
 * Copies the three status fields out of a payment result map; a field is null when the map or its
 * key is missing. Only the status code has a getter, and toString joins all three into one line.
 */
package com.telmelio.vrbt.utils.alipay;

import java.util.Map;

/**
 * 支付宝支付结果：解析 PayTask.payV2 返回的 map（resultStatus、result、memo）。
 * resultStatus 为 9000 表示支付成功，6001 表示用户取消。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
