/*
 * Wraps a payment order response and derives either an Alipay order string or WeChat pay
 * parameters, depending on the JSON form of payInfo.
 */
package com.prirovio.fundesktopcomponent.mine.bean

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.telmelio.vrbt.utils.wxpay.WxPayData

data class PayResultData(
    val orderNo: String,
    val payInfo: JsonElement?,
    val wechatPayParam: WxPayData?
) {
    /**
     * Only a JSON primitive with non-empty text counts, so objects, null and empty strings yield
     * null.
     */
    val alipayOrderInfo: String? get() =
        payInfo?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotEmpty() }

    val wxPayInfo: WxPayData? get() =
        if (payInfo?.isJsonObject == true) {
            // A parse failure yields null and does not fall back to wechatPayParam.
            runCatching { Gson().fromJson(payInfo, WxPayData::class.java) }.getOrNull()
        } else {
            wechatPayParam
        }
}
