/*
 * Two carousel triggers, each with a display label and description.
 */
package com.prirovio.fundesktopcomponent.wallpaper.diy.util

enum class DiyLunboCarouselMode(val label: String, val description: String) {
    DOUBLE_TAP("双击", "双击桌面空白处"),
    AUTO("自动换图", "按设定频率自动切换下一张"),
}
