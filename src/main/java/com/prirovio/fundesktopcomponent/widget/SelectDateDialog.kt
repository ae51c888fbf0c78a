/*
 * Bottom-sheet wrapper around GregorianLunarCalendarView. It opens on defaultDateStr, or today, in
 * Gregorian mode and lets the user switch modes and toggle isContentSelectDay. On confirm it reads
 * the Gregorian date back from the view, checks it against today for justShowBefore and
 * justShowAfter, and reports through the callback set by setSelectDate. The view always stores a
 * Gregorian date, so the lunar text is derived from it whichever mode is showing.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.databinding.DialogSelectDateBinding
import com.prirovio.fundesktopcomponent.util.LunarCalender
import com.prirovio.fundesktopcomponent.util.isLargeOfNow
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 选择事件日期弹窗（公历/农历切换、是否包含选择当天）。
 * 确定后回调：是否农历、公历日期 "yyyy-MM-dd"、农历日期文字、是否包含选择当天。
 * justShowBefore 只能选今天及以前（纪念日），justShowAfter 只能选今天及以后。
 */
class SelectDateDialog(
    private val context: Context,
    private var isContentSelectDay: Boolean,
    private val justShowBefore: Boolean,
    private val justShowAfter: Boolean,
    private val defaultDateStr: String?
) : Dialog(context) {

    private val binding: DialogSelectDateBinding = DialogSelectDateBinding.inflate(layoutInflater)
    /**
     * The same pattern parses defaultDateStr and formats the confirmed date, so the two strings
     * share one format.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private var selectDate: ((Boolean, String, String, Boolean) -> Unit)? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        val windowStyle = window!!.attributes
        windowStyle.width = WindowManager.LayoutParams.MATCH_PARENT
        windowStyle.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowStyle.gravity = Gravity.BOTTOM
        window!!.attributes = windowStyle
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // 默认日期：已选日期，没有则为今天
        val calendar = Calendar.getInstance()
        if (!defaultDateStr.isNullOrEmpty()) {
            try {
                // An unparsable string is ignored and the dialog starts on today.
                calendar.time = dateFormat.parse(defaultDateStr)!!
            } catch (e: Exception) {
            }
        }
        binding.calendarView.init(calendar)
        // Always opens in Gregorian mode, even for a date first chosen in lunar mode.
        showDateType(true)
        binding.ivSelectState.isSelected = isContentSelectDay

        binding.tvGregorian.setOnClickListener { showDateType(true) }
        binding.tvLunar.setOnClickListener { showDateType(false) }
        binding.llSelectNowDay.setOnClickListener {
            isContentSelectDay = !isContentSelectDay
            binding.ivSelectState.isSelected = isContentSelectDay
        }
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvConfirm.setOnClickListener {
            val selected = binding.calendarView.getCalendar()
            val date = dateFormat.format(selected.time)
            // The comparison uses the formatted day. A positive result is rejected under
            // justShowBefore and a negative one under justShowAfter, so zero passes both.
            val compare = date.isLargeOfNow()
            if (justShowBefore && compare > 0) {
                MyToast(context, "请选择今天或之前的日期").show()
                return@setOnClickListener
            }
            if (justShowAfter && compare < 0) {
                MyToast(context, "请选择今天或之后的日期").show()
                return@setOnClickListener
            }
            val lunarDate = LunarCalender().getLunarStyle01String(
                selected[Calendar.YEAR], selected[Calendar.MONTH] + 1, selected[Calendar.DAY_OF_MONTH]
            )
            // isLunar is true when the lunar tab is showing at the moment of confirming.
            selectDate?.invoke(!binding.calendarView.isGregorian, date, lunarDate, isContentSelectDay)
            dismiss()
        }
    }

    /**
     * 确定选择后的回调
     */
    fun setSelectDate(selectDate: (isLunar: Boolean, date: String, lunarDate: String, isContentSelectDay: Boolean) -> Unit) {
        this.selectDate = selectDate
    }

    private fun showDateType(isGregorian: Boolean) {
        if (isGregorian) {
            binding.calendarView.toGregorianMode()
        } else {
            binding.calendarView.toLunarMode()
        }
        binding.tvGregorian.isSelected = isGregorian
        binding.tvLunar.isSelected = !isGregorian
        // 选中指示条移到对应的一侧
        binding.viewChoice.post {
            // Posted so flDateType is laid out and its width is known. The lunar tab occupies the
            // right half, so the bar moves by half the width.
            binding.viewChoice.translationX = if (isGregorian) 0f else binding.flDateType.width / 2f
        }
    }
}
