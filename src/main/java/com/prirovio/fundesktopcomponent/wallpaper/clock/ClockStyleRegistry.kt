/*
 * Maps each supported clock style code to one fixed ClockStyleConfig that pairs a drawing template
 * with a dial sizing rule and optional texture keys. The table is built once, when the object is
 * first used, and is read-only afterwards. Callers either check membership through
 * supportedStyleCodes, look up with get, which tolerates unknown codes, or use require when an
 * unknown code should fail fast.
 */
package com.prirovio.fundesktopcomponent.wallpaper.clock

object ClockStyleRegistry {
    /**
     * associateBy keeps the last entry when two configs share a styleCode, so each code must
     * appear once. It returns an insertion-ordered map, so the order of this list is the order of
     * the keys. There is no "04" entry, so that code is unsupported.
     */
    private val configs: Map<String, ClockStyleConfig> = listOf(
        ClockStyleConfig("01", ClockStyleTemplate.SCREEN_DIAL, ClockDialSizing.ScreenSquare, centerTextureKey = null),
        ClockStyleConfig("02", ClockStyleTemplate.CENTER_RING, ClockDialSizing.InsetSquare(25f), centerTextureKey = "ring"),
        ClockStyleConfig("03", ClockStyleTemplate.STYLE_03, ClockDialSizing.NativeCentered, centerTextureKey = null),
        ClockStyleConfig("05", ClockStyleTemplate.CENTER_RING, ClockDialSizing.InsetSquare(20f)),
        ClockStyleConfig("06", ClockStyleTemplate.CENTER_RING, ClockDialSizing.InsetTall(25f, 50f)),
        ClockStyleConfig("07", ClockStyleTemplate.CENTER_RING_DIY_AFTER_HANDS, ClockDialSizing.InsetSquare(25f), centerTextureKey = null, diyTextureKey = "diy"),
        ClockStyleConfig("08", ClockStyleTemplate.CENTER_RING_DIY_AFTER_HANDS, ClockDialSizing.InsetSquare(25f), diyTextureKey = "diy"),
        ClockStyleConfig("09", ClockStyleTemplate.CENTER_RING, ClockDialSizing.InsetSquare(25f)),
        ClockStyleConfig(
            "10",
            ClockStyleTemplate.CENTER_DIY_BEFORE_RING,
            ClockDialSizing.InsetSquare(130f),
            diyTextureKey = "diy"
        ),
        ClockStyleConfig("11", ClockStyleTemplate.CENTER_RING, ClockDialSizing.AdaptiveVerticalPad(insetDp = 1f, vPadDp = 35f)),
        ClockStyleConfig("12", ClockStyleTemplate.CENTER_SIMPLE, ClockDialSizing.AdaptiveSquare(horizontalPadDp = 20f), centerTextureKey = null),
        ClockStyleConfig("13", ClockStyleTemplate.CENTER_RING, ClockDialSizing.AdaptiveAsymmetricY(insetDp = 1f, topOffsetDp = -22f, bottomOffsetDp = -22f)),
        ClockStyleConfig("14", ClockStyleTemplate.CENTER_RING, ClockDialSizing.FixedSquare(180f)),
        ClockStyleConfig("15", ClockStyleTemplate.CENTER_RING, ClockDialSizing.AdaptiveSquare(horizontalPadDp = 50f)),
        ClockStyleConfig("16", ClockStyleTemplate.CENTER_RING, ClockDialSizing.AdaptiveSquare(horizontalPadDp = 50f)),
        ClockStyleConfig("17", ClockStyleTemplate.CENTER_SIMPLE, ClockDialSizing.AdaptiveSquare(horizontalPadDp = 50f), badgeTextureKey = "12", centerTextureKey = null),
        ClockStyleConfig("18", ClockStyleTemplate.CENTER_RING, ClockDialSizing.FixedSquare(180f)),
        ClockStyleConfig("19", ClockStyleTemplate.CENTER_RING, ClockDialSizing.FixedSquare(150f)),
        ClockStyleConfig("20", ClockStyleTemplate.CENTER_SIMPLE, ClockDialSizing.AdaptiveSquare(horizontalPadDp = 70f), centerTextureKey = null),
        ClockStyleConfig("21", ClockStyleTemplate.CENTER_RING, ClockDialSizing.FixedSquare(205f))
    ).associateBy { it.styleCode }

    /**
     * This is the key view of the same map, so it holds exactly the codes listed above, in list
     * order, and is exposed without copying.
     */
    val supportedStyleCodes: Set<String> = configs.keys

    /** 不存在时返回 null。 */
    fun get(styleCode: String): ClockStyleConfig? {
        // A plain map lookup, so matching is exact and case-sensitive. For example, "7" or "04"
        // yields null, while "07" finds its entry.
        return configs[styleCode]
    }

    fun require(styleCode: String): ClockStyleConfig {
        // error throws IllegalStateException, with the bad code in the message, instead of
        // returning null.
        return get(styleCode) ?: error("Unsupported clock style: $styleCode")
    }
}
