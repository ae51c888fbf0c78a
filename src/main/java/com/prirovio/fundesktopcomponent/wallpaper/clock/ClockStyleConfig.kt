package com.prirovio.fundesktopcomponent.wallpaper.clock

/**
 * handStyleCode defaults to styleCode; centerTextureKey null or diyTextureKey null leave that layer
 * without a resource name.
 */
data class ClockStyleConfig(
    val styleCode: String,
    val template: ClockStyleTemplate,
    val dialSizing: ClockDialSizing,
    val handStyleCode: String = styleCode,
    val centerTextureKey: String? = "center",
    val diyTextureKey: String? = null,
    val badgeTextureKey: String? = null
)
