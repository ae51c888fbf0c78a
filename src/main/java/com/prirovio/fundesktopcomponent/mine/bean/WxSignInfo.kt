/*
 * Holds a signed order's ID, product name, next deduction time and expiry time, all as strings.
 */
package com.prirovio.fundesktopcomponent.mine.bean

data class WxSignInfo(
    val signOrderId: String,
    val productName: String,
    val nextDeductTime: String,
    val membershipExpireTime: String
)
