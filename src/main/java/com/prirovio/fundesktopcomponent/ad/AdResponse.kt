/*
 * Describes one ad to show: which slot and provider serve it, plus its material and material type;
 * only the ad id may be null.
 */
package com.prirovio.fundesktopcomponent.ad

data class AdResponse(
    val placementAdId: String? = null, // 广告actId
    val shakeToEnterAdStatus: Int = 0,  // 摇一摇进入广告状态
    val materialPayload: MaterialPayload,
    val materialType: String,         // 素材类型
    val placementId: String,          // 广告位ID
    val providerCode: String          // 服务商类型：穿山甲或自主投放
)
