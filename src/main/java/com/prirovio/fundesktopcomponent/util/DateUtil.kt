@file:JvmName("DateUtil")

package com.prirovio.fundesktopcomponent.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 事件日期统一按 "yyyy-MM-dd" 保存（纪念日、倒数日）
 */
private const val EVENT_DATE_PATTERN = "yyyy-MM-dd"

private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

/**
 * 将日历的时分秒毫秒都置为0（当天0点）
 */
fun Calendar.setTimeToMidnight() {
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
}

@JvmName("setTimeToMidnightOf")
fun setTimeToMidnight(calendar: Calendar) {
    calendar.setTimeToMidnight()
}

/**
 * 把 "yyyy-MM-dd" 解析为当天0点的日历，格式不对时抛出异常
 */
private fun String.toMidnightCalendar(): Calendar {
    val format = SimpleDateFormat(EVENT_DATE_PATTERN, Locale.getDefault())
    format.isLenient = false
    val calendar = Calendar.getInstance()
    calendar.time = format.parse(this)!!
    calendar.setTimeToMidnight()
    return calendar
}

/**
 * 日期与今天相差的天数（不分前后，总是非负）
 */
fun String.getDaysBetweenDates(): Int {
    val date = toMidnightCalendar()
    val today = Calendar.getInstance()
    today.setTimeToMidnight()
    // 按毫秒差四舍五入，夏令时切换的那一小时不会少算一天
    return Math.abs(Math.round((date.timeInMillis - today.timeInMillis) / DAY_MILLIS.toDouble())).toInt()
}

@JvmName("getDaysBetweenDatesOf")
fun getDaysBetweenDates(date: String): Int {
    return date.getDaysBetweenDates()
}

/**
 * 日期与今天比较：-1 已过去，0 今天，1 还未到
 */
fun String.isLargeOfNow(): Int {
    val date = toMidnightCalendar()
    val today = Calendar.getInstance()
    today.setTimeToMidnight()
    return date.timeInMillis.compareTo(today.timeInMillis).coerceIn(-1, 1)
}

@JvmName("isLargeOfNowOf")
fun isLargeOfNow(date: String): Int {
    return date.isLargeOfNow()
}
