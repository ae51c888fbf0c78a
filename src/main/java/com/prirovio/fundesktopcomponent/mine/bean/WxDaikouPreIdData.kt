/*
 * Holds a signing response: a mini-program jump flag, the URL and IDs, and result fields. Four of
 * the fields are typed Any.
 */
package com.prirovio.fundesktopcomponent.mine.bean

data class WxDaikouPreIdData(
    val signMiniJumpEnabled: Boolean,
    val signJumpUrl: String,
    val miniOriginalId: String,
    val appid: Any,
    val mchId: Any,
    val nonceStr: String,
    val preEntrustwebId: String,
    val resultCode: String,
    val returnCode: Any,
    val returnMsg: Any,
    val sign: String
)
