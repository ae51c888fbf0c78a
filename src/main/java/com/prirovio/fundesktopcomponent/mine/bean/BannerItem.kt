/*
 * Describes one banner; only orderBy, bannerImageLocalPath and isSelected are mutable, defaulting
 * to empty strings and false.
 */
package com.prirovio.fundesktopcomponent.mine.bean

data class BannerItem(
    val id: String,
    val bannerType: Int,
    val bannerLocation: String,
    val bannerDescription: String,
    val bannerImage: String,
    val bannerJumpSource: String,
    val bannerJumpType: Int,
    var orderBy: String = "",
    var bannerImageLocalPath: String = "",
    var isSelected: Boolean = false
)
