/*
 * Keeps one selected Gregorian date and shows it on three NumberPickerView wheels. The wheels show
 * either Gregorian year, month and day, or the lunar ones derived through ChineseCalendar. Every
 * wheel change goes to onPickerChanged, which rebuilds the date from the wheel indices in the
 * current mode and writes it to selected. refreshPickers then rewrites all three wheels from
 * selected. Switching modes only redraws the wheels, so toggling never changes the stored date.
 */
package com.prirovio.fundesktopcomponent.widget.GregorianLunarCalendarView

import android.content.Context
import android.icu.util.ChineseCalendar
import android.util.AttributeSet
import android.widget.NumberPicker
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import com.prirovio.fundesktopcomponent.databinding.ViewGregorianLunarCalendarBinding
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * 公历/农历 年月日滚轮。
 * 两种模式下都用 [getCalendar] 取出所选日期对应的公历日期。
 */
class GregorianLunarCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: ViewGregorianLunarCalendarBinding

    /** 当前选中的日期（公历，0点） */
    private val selected: Calendar = Calendar.getInstance()

    /** true 公历模式，false 农历模式 */
    var isGregorian = true
        private set

    /** 农历模式下当前农历年的月份：(月份序号 0-11, 是否闰月) */
    private var lunarMonths: List<Pair<Int, Boolean>> = emptyList()

    init {
        orientation = HORIZONTAL
        binding = ViewGregorianLunarCalendarBinding.inflate(LayoutInflater.from(context), this)
        // One listener serves all three wheels, because onPickerChanged reads all three values
        // whichever one moved.
        val listener = NumberPicker.OnValueChangeListener { _, _, _ -> onPickerChanged() }
        binding.pickerYear.setOnValueChangedListener(listener)
        binding.pickerMonth.setOnValueChangedListener(listener)
        binding.pickerDay.setOnValueChangedListener(listener)
        // Passes selected to init, which applies the year clamp and fills the wheels for the first
        // time.
        init(selected)
    }

    /**
     * 用指定日期初始化滚轮（保持当前模式）
     */
    fun init(calendar: Calendar) {
        // Only the instant is copied, so the caller's Calendar is not kept. The current mode is
        // left unchanged.
        selected.timeInMillis = calendar.timeInMillis
        clampSelected()
        refreshPickers()
    }

    fun toGregorianMode() {
        isGregorian = true
        refreshPickers()
    }

    fun toLunarMode() {
        isGregorian = false
        refreshPickers()
    }

    /**
     * 所选日期（公历）
     */
    fun getCalendar(): Calendar = selected.clone() as Calendar

    private fun clampSelected() {
        // Only the year is checked. For example, a date in 1850 becomes 1 January 1901 and keeps
        // its time of day.
        if (selected[Calendar.YEAR] < MIN_YEAR) selected.set(MIN_YEAR, Calendar.JANUARY, 1)
        if (selected[Calendar.YEAR] > MAX_YEAR) selected.set(MAX_YEAR, Calendar.DECEMBER, 31)
    }

    private fun setPicker(picker: NumberPickerView, values: Array<String>, index: Int) {
        // 先清空显示值再改范围，避免新范围比旧的显示值多时越界
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = values.size - 1
        picker.displayedValues = values
        // Out-of-range indices are clamped: on a 30-entry list, 30 becomes 29 and -1 becomes 0.
        picker.value = index.coerceIn(0, values.size - 1)
    }

    private fun refreshPickers() {
        // There are 199 labels. In both modes, wheel index i means year MIN_YEAR + i.
        val years = (MIN_YEAR..MAX_YEAR).map { "${it}年" }.toTypedArray()
        if (isGregorian) {
            setPicker(binding.pickerYear, years, selected[Calendar.YEAR] - MIN_YEAR)
            setPicker(binding.pickerMonth, (1..12).map { "${it}月" }.toTypedArray(), selected[Calendar.MONTH])
            val maxDay = selected.getActualMaximum(Calendar.DAY_OF_MONTH)
            setPicker(binding.pickerDay, (1..maxDay).map { "${it}日" }.toTypedArray(), selected[Calendar.DAY_OF_MONTH] - 1)
        } else {
            val chinese = toChinese(selected)
            // A Gregorian date before that year's Spring Festival yields the previous lunar year.
            // For dates early in 1901 this gives index -1, which setPicker clamps to 0.
            val lunarYear = chinese[ChineseCalendar.EXTENDED_YEAR] - EXTENDED_YEAR_OFFSET
            lunarMonths = monthsOfLunarYear(lunarYear)
            // The index is a position in the year's month list. In a leap year, that position
            // differs from ChineseCalendar.MONTH for every month after the leap month. If the pair
            // is not found, -1 clamps to the first month.
            val monthIndex = lunarMonths.indexOf(
                chinese[ChineseCalendar.MONTH] to (chinese[ChineseCalendar.IS_LEAP_MONTH] == 1)
            )
            setPicker(binding.pickerYear, years, lunarYear - MIN_YEAR)
            setPicker(binding.pickerMonth, lunarMonths.map { lunarMonthName(it) }.toTypedArray(), monthIndex)
            val maxDay = chinese.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)
            setPicker(binding.pickerDay, LUNAR_DAYS.take(maxDay).toTypedArray(), chinese[ChineseCalendar.DAY_OF_MONTH] - 1)
        }
    }

    private fun onPickerChanged() {
        val year = MIN_YEAR + binding.pickerYear.value
        if (isGregorian) {
            val calendar = GregorianCalendar(year, binding.pickerMonth.value, 1)
            // Built on day 1 so the month length can be read without the old day overflowing.
            // Example: 31 March moved to February 2023 becomes 28 February.
            val day = (binding.pickerDay.value + 1).coerceAtMost(calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            selected.set(year, binding.pickerMonth.value, day, 0, 0, 0)
        } else {
            // The month list is rebuilt for the picked year, which may have 12 or 13 months. That
            // is why the index is clamped.
            val months = monthsOfLunarYear(year)
            val month = months[binding.pickerMonth.value.coerceIn(0, months.size - 1)]
            val chinese = lunarCalendar(year, month.first, month.second, 1)
            val day = (binding.pickerDay.value + 1).coerceAtMost(chinese.getActualMaximum(ChineseCalendar.DAY_OF_MONTH))
            // The day is set after building on day 1, so a clamped day never rolls into the next
            // month.
            chinese[ChineseCalendar.DAY_OF_MONTH] = day
            selected.timeInMillis = chinese.timeInMillis
            // The lunar date was built at noon. Setting the hour to 0 keeps the same day at
            // midnight, because clear() left minutes and seconds at zero.
            selected.set(Calendar.HOUR_OF_DAY, 0)
        }
        selected.set(Calendar.MILLISECOND, 0)
        // 月份天数可能变化（2月、农历小月），刷新滚轮
        refreshPickers()
    }

    private fun toChinese(calendar: Calendar): ChineseCalendar {
        val chinese = ChineseCalendar()
        // Converts at noon of the same Gregorian day, so the stored time of day cannot shift the
        // conversion across a day boundary.
        chinese.timeInMillis = GregorianCalendar(
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 12, 0
        ).timeInMillis
        return chinese
    }

    private fun lunarCalendar(lunarYear: Int, month: Int, isLeap: Boolean, day: Int): ChineseCalendar {
        val chinese = ChineseCalendar()
        chinese.clear()
        chinese[ChineseCalendar.EXTENDED_YEAR] = lunarYear + EXTENDED_YEAR_OFFSET
        chinese[ChineseCalendar.MONTH] = month
        chinese[ChineseCalendar.IS_LEAP_MONTH] = if (isLeap) 1 else 0
        chinese[ChineseCalendar.DAY_OF_MONTH] = day
        chinese[ChineseCalendar.HOUR_OF_DAY] = 12
        return chinese
    }

    /**
     * 某农历年的全部月份（含闰月），从正月初一逐月往后数到下一年正月为止
     */
    private fun monthsOfLunarYear(lunarYear: Int): List<Pair<Int, Boolean>> {
        val chinese = lunarCalendar(lunarYear, 0, false, 1)
        val months = arrayListOf<Pair<Int, Boolean>>()
        // Steps forward one month at a time from month 0, day 1. It stops when the extended year
        // changes or when 13 months are collected, which is 12 plus one leap month.
        while (chinese[ChineseCalendar.EXTENDED_YEAR] == lunarYear + EXTENDED_YEAR_OFFSET && months.size < 13) {
            months.add(chinese[ChineseCalendar.MONTH] to (chinese[ChineseCalendar.IS_LEAP_MONTH] == 1))
            chinese.add(ChineseCalendar.MONTH, 1)
        }
        return months
    }

    private fun lunarMonthName(month: Pair<Int, Boolean>): String {
        // Example: (5, true) gives "闰六月".
        return (if (month.second) "闰" else "") + LUNAR_MONTHS[month.first] + "月"
    }

    companion object {
        private const val MIN_YEAR = 1901
        private const val MAX_YEAR = 2099

        /** ChineseCalendar.EXTENDED_YEAR 与公历年（春节所在年）之差 */
        private const val EXTENDED_YEAR_OFFSET = 2637

        private val LUNAR_MONTHS = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
        private val LUNAR_DAYS = listOf(
            "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"
        )
    }
}
