package com.prirovio.fundesktopcomponent.wallpaper.clock

/**
 * handStyleCode defaults to styleCode; centerResSuffix null or diyResSuffix null leave that layer
 * without a resource name.
 */
internal data class ClockStyleConfig(
    val styleCode: String,
    val template: ClockStyleTemplate,
    val dialSizing: ClockDialSizing,
    val handStyleCode: String = styleCode,
    val centerResSuffix: String? = "center",
    val diyResSuffix: String? = null
)
