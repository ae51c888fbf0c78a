/*
 * Groups one location's banners in a mutable list.
 */
package com.prirovio.fundesktopcomponent.mine.bean

data class BannerListItem(
    val bannerLocation: String,
    val bannerList: MutableList<BannerItem>
)
