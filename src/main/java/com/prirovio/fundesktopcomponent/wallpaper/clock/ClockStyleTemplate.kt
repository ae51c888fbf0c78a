package com.prirovio.fundesktopcomponent.wallpaper.clock

/**
 * Each constant names a layer order, bottom to top; the renderer must stack the layers in the
 * order given in these comments.
 */
enum class ClockStyleTemplate {
    /** style01：整屏表盘垫底 + 指针 */
    SCREEN_DIAL,
    /** style12 / style17 / style20：中心背景 + 指针 + 中心遮罩 */
    CENTER_SIMPLE,
    /** 大多数样式：中心背景 + 指针 + 刻度环 + 中心遮罩 */
    CENTER_RING,
    /** style07 / 08：中心背景 + 指针 + diy 层 + 刻度环 + 中心遮罩 */
    CENTER_RING_DIY_AFTER_HANDS,
    /** style10：diy 层垫底 → 中心背景 → 指针 → 刻度环 → 中心遮罩 */
    CENTER_DIY_BEFORE_RING,
    /** style03：背景 → 中心背景 → 指针 → 中心遮罩 → 前景 */
    STYLE_03
}
