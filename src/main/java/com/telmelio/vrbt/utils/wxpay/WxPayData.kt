/*
 * Groups WeChat Pay order parameters, with the timestamp held as an Int.
 */
package com.telmelio.vrbt.utils.wxpay

data class WxPayData(
    val appId: String,
    val nonceStr: String,
    val packageValue: String,
    val partnerId: String,
    val prepayId: String,
    val sign: String,
    val timestamp: Int
)
