/*
 * Decides whether a WidgetCustomBean differs from its defaults. Each isHaveCustom_ helper checks
 * one field against a fixed default value. For copy, fontColor and bgColor the default depends on
 * widgetType; the other fields use one default for all types. The extension isHaveCustom ORs every
 * helper together. The helpers are independent and keep no state, so order only affects which ones
 * actually run before the short-circuit stops evaluation.
 */
package com.prirovio.fundesktopcomponent.deskComponent.configure

import android.graphics.Color

/**
 * Evaluates left to right and stops at the first helper that returns true, so later helpers are
 * not called. The result is false only when every field matches its default. A widgetType that has
 * no entry in the copy, font or background tables never counts as customised for that field.
 */
fun WidgetCustomBean.isHaveCustom(): Boolean {
    return isHaveCustom_copy(this) ||
            isHaveCustom_fontColor(this) ||
            isHaveCustom_bgColor(this) ||
            isHaveCustom_bgImagePath(this) ||
            isHaveCustom_audioResInt(this) ||
            isHaveCustom_isBgTransparent(this) ||
            isHaveCustom_timeFormat(this) ||
            isHaveCustom_carouseTime(this) ||
            isHaveCustom_temperature(this) ||
            isHaveCustom_airConditionStyleRes(this) ||
            isHaveCustom_date(this) ||
            isHaveCustom_cityCode(this) ||
            isHaveCustom_cycleType(this)
}

/**
 * Compares copy with the default text for the fourteen listed widget types; any other type returns
 * false here whatever its copy is. Example: type "015" with copy "功德+1" gives false, and any other
 * value gives true. Adding a new type with default text requires a new clause here, or that type's
 * copy edits go unnoticed.
 */
fun isHaveCustom_copy(widgetCustomBean: WidgetCustomBean): Boolean {
    return (widgetCustomBean.widgetType == "015" && widgetCustomBean.copy != "功德+1")
            || (widgetCustomBean.widgetType == "010" && widgetCustomBean.copy != "财富+999")
            || (widgetCustomBean.widgetType == "026" && widgetCustomBean.copy != "我们结婚")
            || (widgetCustomBean.widgetType == "027" && widgetCustomBean.copy != "结婚")
            || (widgetCustomBean.widgetType == "028" && widgetCustomBean.copy != "表白了")
            || (widgetCustomBean.widgetType == "029" && widgetCustomBean.copy != "健身")
            || (widgetCustomBean.widgetType == "040" && widgetCustomBean.copy != "布丁到家")
            || (widgetCustomBean.widgetType == "041" && widgetCustomBean.copy != "早睡早起")
            || (widgetCustomBean.widgetType == "042" && widgetCustomBean.copy != "坚持锻炼")
            || (widgetCustomBean.widgetType == "030" && widgetCustomBean.copy != "上岸")
            || (widgetCustomBean.widgetType == "036" && widgetCustomBean.copy != "1周年")
            || (widgetCustomBean.widgetType == "037" && widgetCustomBean.copy != "我的生日")
            || (widgetCustomBean.widgetType == "038" && widgetCustomBean.copy != "接崽崽回家")
            || (widgetCustomBean.widgetType == "039" && widgetCustomBean.copy != "结婚纪念日")
}

/**
 * Several types share one default font colour, for example "015", "009" and "044" all default to
 * #FFFFFF. Color.parseColor turns a six-digit hex string into an ARGB int with full alpha, so
 * "#8C7153" becomes 0xFF8C7153. A stored colour with the same RGB but a different alpha therefore
 * counts as customised. Every call parses the strings again.
 */
fun isHaveCustom_fontColor(widgetCustomBean: WidgetCustomBean): Boolean {
    return ((widgetCustomBean.widgetType == "003" || widgetCustomBean.widgetType == "025") && widgetCustomBean.fontColor != Color.parseColor("#8C7153"))
            || ((widgetCustomBean.widgetType == "004" || widgetCustomBean.widgetType == "018") && widgetCustomBean.fontColor != Color.parseColor("#E28D03"))
            || ((widgetCustomBean.widgetType == "015" || widgetCustomBean.widgetType == "026" || widgetCustomBean.widgetType == "027"
            || widgetCustomBean.widgetType == "009" || widgetCustomBean.widgetType == "010" || widgetCustomBean.widgetType == "030"
            || widgetCustomBean.widgetType == "031" || widgetCustomBean.widgetType == "035" || widgetCustomBean.widgetType == "034" || widgetCustomBean.widgetType == "042" || widgetCustomBean.widgetType == "044")
            && widgetCustomBean.fontColor != Color.parseColor("#FFFFFF"))
            || ((widgetCustomBean.widgetType == "016" || widgetCustomBean.widgetType == "017" || widgetCustomBean.widgetType == "002" || widgetCustomBean.widgetType == "028" || widgetCustomBean.widgetType == "029"
            || widgetCustomBean.widgetType == "040" || widgetCustomBean.widgetType == "041" || widgetCustomBean.widgetType == "032" || widgetCustomBean.widgetType == "036" || widgetCustomBean.widgetType == "037" || widgetCustomBean.widgetType == "038" || widgetCustomBean.widgetType == "039" || widgetCustomBean.widgetType == "043")
            && widgetCustomBean.fontColor != Color.parseColor("#242933"))
            || (widgetCustomBean.widgetType == "019" && widgetCustomBean.fontColor != Color.parseColor("#C7D3FF"))
            || (widgetCustomBean.widgetType == "033" && widgetCustomBean.fontColor != Color.parseColor("#3E567E"))
            || (widgetCustomBean.widgetType == "045" && widgetCustomBean.fontColor != Color.parseColor("#E3AB7A"))
            || (widgetCustomBean.widgetType == "046" && widgetCustomBean.fontColor != Color.parseColor("#4F3B3D"))
            || (widgetCustomBean.widgetType == "047" && widgetCustomBean.fontColor != Color.parseColor("#8595E9"))
            || (widgetCustomBean.widgetType == "048" && widgetCustomBean.fontColor != Color.parseColor("#4C0019"))
}

/**
 * Type "026" and types "031", "032", "034", "035" and "036" default to Color.TRANSPARENT, which is
 * 0. Type "019" defaults to #010101, not #000000. Pure black on "019" therefore counts as
 * customised, while the same colour on "024", "020" or "009" does not.
 */
fun isHaveCustom_bgColor(widgetCustomBean: WidgetCustomBean): Boolean {
    return (widgetCustomBean.widgetType == "001" && widgetCustomBean.bgColor != Color.parseColor("#D2DAF7"))
            || ((widgetCustomBean.widgetType == "002" || widgetCustomBean.widgetType == "015") && widgetCustomBean.bgColor != Color.parseColor("#242933"))
            || ((widgetCustomBean.widgetType == "003" || widgetCustomBean.widgetType == "025") && widgetCustomBean.bgColor != Color.parseColor("#F4E9CC"))
            || ((widgetCustomBean.widgetType == "004" || widgetCustomBean.widgetType == "018") && widgetCustomBean.bgColor != Color.parseColor("#FFF4C8"))
            || ((widgetCustomBean.widgetType == "005" || widgetCustomBean.widgetType == "014") && widgetCustomBean.bgColor != Color.parseColor("#D4D2E7"))
            || ((widgetCustomBean.widgetType == "021" || widgetCustomBean.widgetType == "022") && widgetCustomBean.bgColor != Color.parseColor("#E8E2D2"))
            || ((widgetCustomBean.widgetType == "007" || widgetCustomBean.widgetType == "006") && widgetCustomBean.bgColor != Color.parseColor("#5B707D"))
            || (widgetCustomBean.widgetType == "008" && widgetCustomBean.bgColor != Color.parseColor("#E6F3EB"))
            || (widgetCustomBean.widgetType == "010" && widgetCustomBean.bgColor != Color.parseColor("#FFD78E"))
            || (widgetCustomBean.widgetType == "011" && widgetCustomBean.bgColor != Color.parseColor("#89210D"))
            || ((widgetCustomBean.widgetType == "050" || widgetCustomBean.widgetType == "051" || widgetCustomBean.widgetType == "052") && widgetCustomBean.bgColor != Color.parseColor("#E8E4F5"))
            || (widgetCustomBean.widgetType == "012" && widgetCustomBean.bgColor != Color.parseColor("#FFE4B0"))
            || ((widgetCustomBean.widgetType == "024" || widgetCustomBean.widgetType == "020" || widgetCustomBean.widgetType == "009") && widgetCustomBean.bgColor != Color.parseColor("#000000"))
            || ((widgetCustomBean.widgetType == "023" || widgetCustomBean.widgetType == "013") && widgetCustomBean.bgColor != Color.parseColor("#D6D0AF"))
            || ((widgetCustomBean.widgetType == "016" || widgetCustomBean.widgetType == "017") && widgetCustomBean.bgColor != Color.parseColor("#DDF5CE"))
            || (widgetCustomBean.widgetType == "026" && widgetCustomBean.bgColor != Color.TRANSPARENT)
            || (widgetCustomBean.widgetType == "019" && widgetCustomBean.bgColor != Color.parseColor("#010101"))
            || (widgetCustomBean.widgetType == "027" && widgetCustomBean.bgColor != Color.parseColor("#A1C072"))
            || (widgetCustomBean.widgetType == "028" && widgetCustomBean.bgColor != Color.parseColor("#8DB1E1"))
            || (widgetCustomBean.widgetType == "029" && widgetCustomBean.bgColor != Color.parseColor("#A1C072"))
            || (widgetCustomBean.widgetType == "040" && widgetCustomBean.bgColor != Color.parseColor("#A8AFD3"))
            || (widgetCustomBean.widgetType == "041" && widgetCustomBean.bgColor != Color.parseColor("#FFF53D"))
            || (widgetCustomBean.widgetType == "042" && widgetCustomBean.bgColor != Color.parseColor("#0796FF"))
            || (widgetCustomBean.widgetType == "030" && widgetCustomBean.bgColor != Color.parseColor("#FFBCD0"))
            || ((widgetCustomBean.widgetType == "031" || widgetCustomBean.widgetType == "032" || widgetCustomBean.widgetType == "035"
            || widgetCustomBean.widgetType == "034" || widgetCustomBean.widgetType == "036") && widgetCustomBean.bgColor != Color.TRANSPARENT)
            || (widgetCustomBean.widgetType == "033" && widgetCustomBean.bgColor != Color.parseColor("#99D9FD"))
            || (widgetCustomBean.widgetType == "037" && widgetCustomBean.bgColor != Color.parseColor("#CFE5FF"))
            || (widgetCustomBean.widgetType == "038" && widgetCustomBean.bgColor != Color.parseColor("#A3C0FF"))
            || (widgetCustomBean.widgetType == "039" && widgetCustomBean.bgColor != Color.parseColor("#9199BD"))
            || (widgetCustomBean.widgetType == "043" && widgetCustomBean.bgColor != Color.parseColor("#FFE13C"))
            || (widgetCustomBean.widgetType == "044" && widgetCustomBean.bgColor != Color.parseColor("#5D9AF2"))
            || (widgetCustomBean.widgetType == "045" && widgetCustomBean.bgColor != Color.parseColor("#FFFFFF"))
            || (widgetCustomBean.widgetType == "046" && widgetCustomBean.bgColor != Color.parseColor("#FFF5EF"))
            || (widgetCustomBean.widgetType == "047" && widgetCustomBean.bgColor != Color.parseColor("#B8C2F2"))
            || (widgetCustomBean.widgetType == "048" && widgetCustomBean.bgColor != Color.parseColor("#FFEF9B"))
}

/**
 * Any non-null path counts as customised, including an empty string.
 */
fun isHaveCustom_bgImagePath(widgetCustomBean: WidgetCustomBean): Boolean {
    return widgetCustomBean.bgImagePath != null
}

/**
 * -1 is the "no audio" value. Any other int, including 0, counts as customised.
 */
fun isHaveCustom_audioResInt(widgetCustomBean: WidgetCustomBean): Boolean {
    return widgetCustomBean.audioResInt != -1
}

/**
 * The flag itself marks a change; false is the default.
 */
fun isHaveCustom_isBgTransparent(widgetCustomBean: WidgetCustomBean): Boolean {
    return widgetCustomBean.isBgTransparent
}

/**
 * 12 is the default. For example, 24 returns true.
 */
fun isHaveCustom_timeFormat(widgetCustomBean: WidgetCustomBean): Boolean {
    return widgetCustomBean.timeFormat != 12
}

/**
 * The default is 60000 (1000 * 60). Any other value, including 0, returns true.
 */
fun isHaveCustom_carouseTime(widgetCustomBean: WidgetCustomBean): Boolean {
    return widgetCustomBean.carouseTime != 1000 * 60
}

/**
 * This is an exact string comparison, so "23.0" or " 23" count as customised even though they read
 * the same as "23".
 */
fun isHaveCustom_temperature(widgetCustomBean: WidgetCustomBean): Boolean {
    return widgetCustomBean.temperature != "23"
}

/**
 * -1 is the "nothing chosen" value. Any other resource int counts as customised.
 */
fun isHaveCustom_airConditionStyleRes(widgetCustomBean: WidgetCustomBean): Boolean {
    return widgetCustomBean.airConditionStyleRes != -1
}

/**
 * Only null is treated as default; any date object counts as customised.
 */
fun isHaveCustom_date(widgetCustomBean: WidgetCustomBean): Boolean {
    return widgetCustomBean.date != null
}

/**
 * Only null is treated as default; an empty code still counts as customised.
 */
fun isHaveCustom_cityCode(widgetCustomBean: WidgetCustomBean): Boolean {
    return widgetCustomBean.citycode != null
}

/**
 * 0 is the default; any other value, negative included, returns true.
 */
fun isHaveCustom_cycleType(widgetCustomBean: WidgetCustomBean): Boolean {
    return widgetCustomBean.cycleType != 0
}
