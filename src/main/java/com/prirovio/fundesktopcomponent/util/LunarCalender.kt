package com.prirovio.fundesktopcomponent.util

import android.icu.util.ChineseCalendar
import java.util.GregorianCalendar

/**
 * 公历转农历（基于系统自带的 ICU 农历日历）
 * 月份参数从1开始
 */
class LunarCalender {

    private val heavenlyStems = arrayOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
    private val earthlyBranches = arrayOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")
    private val monthNames = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val dayNames = arrayOf(
        "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
        "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
        "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"
    )

    private fun toChinese(year: Int, month: Int, day: Int): ChineseCalendar {
        val chineseCalendar = ChineseCalendar()
        chineseCalendar.timeInMillis = GregorianCalendar(year, month - 1, day, 12, 0).timeInMillis
        return chineseCalendar
    }

    /**
     * 农历月日，例如 "腊月初八"、"闰四月十五"
     */
    private fun monthDay(chineseCalendar: ChineseCalendar): String {
        val leap = if (chineseCalendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) "闰" else ""
        val month = monthNames[chineseCalendar.get(ChineseCalendar.MONTH)]
        val day = dayNames[chineseCalendar.get(ChineseCalendar.DAY_OF_MONTH) - 1]
        return "$leap${month}月$day"
    }

    /**
     * 干支纪年，例如 "甲辰年"
     */
    private fun ganZhiYear(chineseCalendar: ChineseCalendar): String {
        // ChineseCalendar.YEAR 是六十甲子中的序号（1 为甲子）
        val cycleYear = chineseCalendar.get(ChineseCalendar.YEAR) - 1
        return heavenlyStems[cycleYear % 10] + earthlyBranches[cycleYear % 12] + "年"
    }

    /**
     * 时钟、日历上显示的农历，例如 "农历腊月初八"
     */
    fun getLunarString(year: Int, month: Int, day: Int): String {
        return "农历" + monthDay(toChinese(year, month, day))
    }

    /**
     * 纪念日、倒数日显示的农历日期，例如 "甲辰年腊月初八"（前三个字是干支年）
     */
    fun getLunarStyle01String(year: Int, month: Int, day: Int): String {
        val chineseCalendar = toChinese(year, month, day)
        return ganZhiYear(chineseCalendar) + monthDay(chineseCalendar)
    }
}
