/*
 * Holds one VIP price option, with prices kept as nullable strings and selection and retain state
 * in mutable vars that callers can change in place.
 */
package com.prirovio.fundesktopcomponent.mine.bean

/**
 * Generated equals and hashCode cover every property, so toggling isSelected changes how instances
 * compare; only bannerImage and firstPayPrice have defaults.
 */
data class VipPriceBean(
    val id: String,
    var displayName: String?,
    var price: String?,
    var originalPrice: String?,
    var showPriceFlag: Int,
    var quantity: Int,
    val badgeText: String?,
    val productType: Int,
    val giftRightsJson: String?,
    val createBy: String,
    val createTime: String,
    val productName: String?,
    val productShelfTime: String,
    val serviceType: Int,
    val availableCount: Int,
    val status: Int,
    val sysOrgCode: String,
    val updateBy: Any,
    val updateTime: Any,
    var isSelected: Boolean,
    var foreverStatus: Int,
    var bannerImage: String? = "",
    var firstPayPrice: String? = "",
    var retainPrice:String?,
    var retainCountdown: Int,
    var isRetain: Boolean,
    var isRetainAnim: Boolean,
    var externalRightsParamsDTO: ExternalRightsParamsDTO?,
    var isRec: Boolean,
    var priceDisplayMode: Int   // 原价展示模式
)
