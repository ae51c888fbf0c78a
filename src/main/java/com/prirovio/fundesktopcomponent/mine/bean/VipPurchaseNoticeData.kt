/*
 * Produces a fake list of VIP purchase notices for display. Each entry combines a masked phone
 * number, a product name that cycles through the given names, and an avatar image.
 * productNamesFromPriceList pulls display names out of price beans, and its result can be passed
 * straight to buildMockList.
 */
package com.prirovio.fundesktopcomponent.mine.bean

import com.prirovio.fundesktopcomponent.R

/**
 * VIP 购买记录 Mock 数据（假动态）
 * 格式：电话号码前3位 + **** + 后4位；头像按序号取，超出头像数量时为空
 */
object VipPurchaseNoticeData {

    /**
     * Prefixes are picked by index modulo 8, so entry 8 reuses "130" and entry 9 reuses "152".
     */
    private val phonePrefixes = listOf("130", "152", "138", "186", "159", "177", "135", "188")
    /** Mock 用默认档位名 */
    private val defaultProductNames = listOf("永久会员", "月会员", "联合会员", "年会员", "季会员")

    private val resIntArray = intArrayOf(
        R.mipmap.ic_vip_head1,
        R.mipmap.ic_vip_head2,
        R.mipmap.ic_vip_head3,
        R.mipmap.ic_vip_head4,
        R.mipmap.ic_vip_head5,
        R.mipmap.ic_vip_head6,
        R.mipmap.ic_vip_head7,
        R.mipmap.ic_vip_head8,
        R.mipmap.ic_vip_head9,
        R.mipmap.ic_vip_head10
    )

    /**
     * 构建 Mock 列表（假动态）。
     * @param productNames 会员名称列表，不传则用默认「永久会员/月会员」等；为空时返回空列表
     * @param count 条数，默认与头像数量一致
     */
    fun buildMockList(
        productNames: List<String> = defaultProductNames,
        count: Int = resIntArray.size
    ): List<VipPurchaseNotice> {
        // Returning early here avoids a modulo by zero in the product-name lookup below.
        if (productNames.isEmpty()) return emptyList()
        return List(count) { i ->
            val prefix = phonePrefixes[i % phonePrefixes.size]
            // The suffix is (i*137+2701) mod 10000, zero-padded to four digits: i=0 gives "2701",
            // i=1 gives "2838", and i=54 wraps to 99, giving "0099".
            val suffix = String.format("%04d", (i * 137 + 2701) % 10000)
            // With count above 10, the entries past the avatar table get a null avatarRes.
            VipPurchaseNotice(
                maskedPhone = "$prefix****$suffix",
                productName = productNames[i % productNames.size],
                avatarRes = if (i < resIntArray.size) resIntArray[i] else null
            )
        }
    }

    /** 从平台价格列表取会员名称（display_name），无可用名称时返回默认档位名 */
    fun productNamesFromPriceList(priceList: List<VipPriceBean>): List<String> {
        // Null or blank names are dropped, and if none remain the defaults are returned, so the
        // result is never empty.
        return priceList.mapNotNull { it.displayName?.takeIf { s -> s.isNotBlank() } }.ifEmpty { defaultProductNames }
    }
}
