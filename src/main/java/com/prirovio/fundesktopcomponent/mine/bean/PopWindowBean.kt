/*
 * Holds one popup's images, countdown, jump target, position and status fields, with a nested
 * VipPriceBean as its product.
 */
package com.prirovio.fundesktopcomponent.mine.bean

data class PopWindowBean(
    val backgroundUrl: String,
    val channelId: String,
    val countdownStatus: Int,
    val countdownTime: Int,
    val coverUrl: String,
    val id: String,
    val jumpParams: String,
    val jumpType: Int,
    val name: String,
    val positionType: Int,
    val product: VipPriceBean,
    val status: Int
)
