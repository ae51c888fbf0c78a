/*
 * Drives the preview of a countdown widget and its settings editor, keeping the preview text views
 * and the shared custom bean in step. bind paints the preview from the bean alone. bindCustomVH
 * also wires the editor sub-views, so that each choice writes to the bean and redraws the preview.
 * showCopyAndDaysByDateAndCycleType derives the label and day count from the bean's date, cycle
 * type and include-selected-day flag. With no cycle the count goes to or from a fixed date; the
 * monthly and yearly cycles count to the next time that day comes round.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.prirovio.fundesktopcomponent.databinding.ItemCountdownDays04WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventCycleVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventDateVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventNameVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.getDaysBetweenDates
import com.prirovio.fundesktopcomponent.util.isLargeOfNow
import com.prirovio.fundesktopcomponent.util.setTimeToMidnight
import com.prirovio.fundesktopcomponent.widget.MyToast
import java.util.Calendar
import kotlin.math.abs

/**
 * widgetType defaults to "038" and is passed with the binding root to BaseWidgetVH, which supplies
 * getWidgetCustomBean and the background helpers used throughout.
 */
class CountdownDays04VH(
    val context: WidgetCustomActivity,
    widgetType: String = "038",
    val binding: ItemCountdownDays04WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    /**
     * Repaints from the stored bean without registering any editor callbacks.
     */
    override fun bind() {
        super.bind()
        // A background image path wins over the colour; a bgColor of 0 is treated as unset and
        // leaves the image view as it is.
        getWidgetCustomBean().bgImagePath?.let {
            setBgImage(it, binding.ivBgImg)
        } ?: run {
            if (getWidgetCustomBean().bgColor != 0) {
                setBgSelectedColor(binding.ivBgImg, getWidgetCustomBean().bgColor)
            }
        }
        // With no date chosen the fixed default label is shown whatever copy holds, and the day
        // count is left untouched.
        if (getWidgetCustomBean().date == null) {
            binding.tvEventName.text = "距接崽崽回家还有"
        } else {
            showCopyAndDaysByDateAndCycleType()
        }
        // The event-name sub-view is optional here, so each call is null-safe; it is limited to
        // six characters and seeded with the current copy.
        getEventNameVH()?.setMaxLength(6)
        getEventNameVH()?.setDefaultText(getWidgetCustomBean().copy ?: "")
        getEventNameVH()?.bind()
    }

    /**
     * Must be called with all six editor sub-views before the user edits. It seeds each one from
     * the bean, registers several with the base class and installs the callbacks that write edits
     * back into the bean.
     */
    fun bindCustomVH(
        eventNameVH: EventNameVH,
        eventDateVH: EventDateVH,
        eventCycleVH: EventCycleVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        getWidgetCustomBean().bgImagePath?.let {
            setBgImage(it, binding.ivBgImg)
        } ?: run {
            if (getWidgetCustomBean().bgColor != 0) {
                setBgSelectedColor(binding.ivBgImg, getWidgetCustomBean().bgColor)
            }
        }
        // Unlike bind, a blank or null copy keeps whatever label is already shown, and non-empty
        // copy is wrapped as "距…还有".
        if (getWidgetCustomBean().date == null) {
            getWidgetCustomBean().copy?.let {
                if (it.isNotEmpty()) {
                    binding.tvEventName.text = "距" + getWidgetCustomBean().copy + "还有"
                }
            }
        } else {
            showCopyAndDaysByDateAndCycleType()
        }
        eventNameVH.setMaxLength(6)
        eventNameVH.setDefaultText(getWidgetCustomBean().copy ?: "")
        setEventNameVH(eventNameVH)
        // Both before and after flags are turned off and the include-selected-day flag is passed
        // through, so the date picker is seeded to match the stored bean.
        eventDateVH.setDefaultDateStr(getWidgetCustomBean().date)
        eventDateVH.setJustShowBefore(false)
        eventDateVH.setJustShowAfter(false)
        eventDateVH.setContentSelectDay(getWidgetCustomBean().isContentSelectDay)
        fontColorVH.setDefaultColor(getWidgetCustomBean().fontColor)
        bgColorVH.setCurrentBgColor(getWidgetCustomBean().bgColor)
        bgColorVH.setCurrentBgImagePath(getWidgetCustomBean().bgImagePath)
        setBgColorVH(bgColorVH)
        transparentBgVH.setDefaultCheck(getWidgetCustomBean().isBgTransparent)
        setTransparentBgVH(transparentBgVH)
        // The list is cleared instead of appended to, so calling bindCustomVH again leaves exactly
        // these six entries rather than duplicates.
        if (viewHolderList == null) {
            viewHolderList = arrayListOf()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(eventNameVH)
        viewHolderList?.add(eventDateVH)
        viewHolderList?.add(eventCycleVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // 事件名称：
        eventNameVH.setCopyChange {
            // This mirrors showCopyAndDaysByDateAndCycleType but uses the new text `it`, because
            // copy is only written to the bean at the end of this block.
            if (getWidgetCustomBean().cycleType == 0) {
                if (getWidgetCustomBean().date == null) {
                    binding.tvEventName.text = "$it"
                } else {
                    // A result of 0 gets the "today" wording, -1 the "已经" wording and 1 the "距…还有"
                    // wording; any other value leaves the views unchanged.
                    when (isLargeOfNow(getWidgetCustomBean().date!!)) {
                        0 -> {
                            binding.tvEventName.text = "${it}今天"
                            // When the selected day itself is counted, the count moves up by one,
                            // so 0 shows as 1 and 5 shows as 6.
                            if (getWidgetCustomBean().isContentSelectDay) {
                                binding.tvDayCount.text = "1"
                            } else {
                                binding.tvDayCount.text = "0"
                            }
                        }
                        -1 -> {
                            binding.tvEventName.text = "${it}已经"
                            if (getWidgetCustomBean().isContentSelectDay) {
                                binding.tvDayCount.text = "${getDaysBetweenDates(getWidgetCustomBean().date!!) + 1}"
                            } else {
                                binding.tvDayCount.text = "${getDaysBetweenDates(getWidgetCustomBean().date!!)}"
                            }
                        }
                        1 -> {
                            binding.tvEventName.text = "距" + it + "还有"
                            if (getWidgetCustomBean().isContentSelectDay) {
                                binding.tvDayCount.text = "${getDaysBetweenDates(getWidgetCustomBean().date!!) + 1}"
                            } else {
                                binding.tvDayCount.text = "${getDaysBetweenDates(getWidgetCustomBean().date!!)}"
                            }
                        }
                    }
                }
            } else {
                binding.tvEventName.text = "距" + it + "还有"
            }
            // The bean is updated after the preview, so showCopyAndDaysByDateAndCycleType and
            // later saves see the new text.
            getWidgetCustomBean().copy = it
        }

        // 事件日期
        eventDateVH.setSelectDate { isLunar, gregorianDate, lunarDate, selectDay ->
            if (isLunar) {
                // Only the label drops leading characters, three from the lunar string and five
                // from the Gregorian one; the bean always stores the Gregorian string.
                binding.tvEventDate.text = lunarDate.substring(3)
            } else {
                binding.tvEventDate.text = gregorianDate.substring(5)
            }
            // The stored date, the flag and the picker default are updated before recalculating,
            // so the count uses the new selection.
            try {
                getWidgetCustomBean().date = gregorianDate
                getWidgetCustomBean().isContentSelectDay = selectDay
                getWidgetCustomBean().isLunarDate = isLunar
                eventDateVH.setDefaultDateStr(getWidgetCustomBean().date)
                showCopyAndDaysByDateAndCycleType()
            } catch (e: Throwable) {
                binding.tvDayCount.text = "— —"
                MyToast(context, "计算天数出错").show()
            }
        }

        // 事件循环：
        eventCycleVH.setDefaultCycleType(getWidgetCustomBean().cycleType)
        // Storing the type and then resetting the picker default keeps both sides in step before
        // the count is redrawn.
        eventCycleVH.setSelectCycleType {
            getWidgetCustomBean().cycleType = it
            eventCycleVH.setDefaultCycleType(getWidgetCustomBean().cycleType)
            showCopyAndDaysByDateAndCycleType()
        }

        // 字体颜色
        fontColorVH.setOnSelectedTextColor {
            // -1 is the "default scheme" choice; any other value is used directly as an ARGB
            // colour for all four text views.
            when (it) {
                 -1 -> {
                     // 默认配色：天数为白色，其余为深色
                     val defaultColor = Color.parseColor("#242933")
                     // In the default scheme the count and its unit are white, but only the dark
                     // colour is saved as fontColor, so a later setFontColor with that value
                     // colours all four views dark.
                     binding.tvDayCount.setTextColor(Color.parseColor("#FFFFFF"))
                     binding.tvDay.setTextColor(Color.parseColor("#FFFFFF"))
                     binding.tvEventName.setTextColor(defaultColor)
                     binding.tvEventDate.setTextColor(defaultColor)
                     getWidgetCustomBean().fontColor = defaultColor
                 }
                else -> {
                    setFontColor(it)
                }
            }
        }

        // 背景颜色
        bgColorVH.setOnSelectedBg {
            // Hands the choice to the base helper with "#A3C0FF" as the fallback colour, matching
            // the default bgColor in initDefaultConfig.
            setSelectedBgByDefaultColor(context, it, "#A3C0FF",binding.ivBgImg)
        }

        // 透明背景
        transparentBgVH.setTransparentBgChange {
            // The toggle value is passed straight to the base helper, which acts on the same
            // background image view.
            isTransparentBg(it,binding.ivBgImg)
        }
    }


    /**
     * Seeds a new widget's bean with the default copy, a dark font and a light blue background;
     * this bgColor is non-zero, so bind paints it.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.copy = "接崽崽回家"
        widgetCustomBean.fontColor = Color.parseColor("#242933")
        widgetCustomBean.bgColor = Color.parseColor("#A3C0FF")
    }

    /**
     * Sets all four text views and the stored colour together, so preview and saved state always
     * agree.
     */
    fun setFontColor(colorInt: Int) {
        binding.tvDayCount.setTextColor(colorInt)
        binding.tvEventName.setTextColor(colorInt)
        binding.tvEventDate.setTextColor(colorInt)
        binding.tvDay.setTextColor(colorInt)
        getWidgetCustomBean().fontColor = colorInt
    }


    // 通过事件循环类型和日期展示
    fun showCopyAndDaysByDateAndCycleType() {
        // Without a date, the count and date label show placeholders and a toast asks for a date
        // first; the event name is left as it was.
        if (getWidgetCustomBean().date == null) {
            MyToast(context, "请先选择事件日期").show()
            binding.tvDayCount.text = "— —"
            binding.tvEventDate.text = "----"
        } else {
            // Cycle type 0 means no repeat; 1 and 2 handle monthly and yearly repeats, and any
            // other value changes nothing.
            if (getWidgetCustomBean().cycleType == 0) {
                // The date is non-null here because of the check above, so the `!!` on each read
                // cannot fail.
                when (isLargeOfNow(getWidgetCustomBean().date!!)) {
                    0 -> {
                        binding.tvEventName.text = "${getWidgetCustomBean().copy} 今天"
                        if (getWidgetCustomBean().isContentSelectDay){
                            binding.tvDayCount.text = "1"
                        } else {
                            binding.tvDayCount.text = "0"
                        }
                    }
                    -1 -> {
                        binding.tvEventName.text = "${getWidgetCustomBean().copy}已经"
                        if (getWidgetCustomBean().isContentSelectDay) {
                            binding.tvDayCount.text = "${getDaysBetweenDates(getWidgetCustomBean().date!!) + 1}"
                        } else {
                            binding.tvDayCount.text = "${getDaysBetweenDates(getWidgetCustomBean().date!!)}"
                        }
                    }

                    1 -> {
                        binding.tvEventName.text = "距" + getWidgetCustomBean().copy + "还有"
                        if (getWidgetCustomBean().isContentSelectDay) {
                            binding.tvDayCount.text = "${getDaysBetweenDates(getWidgetCustomBean().date!!) + 1}"
                        } else {
                            binding.tvDayCount.text = "${getDaysBetweenDates(getWidgetCustomBean().date!!)}"
                        }
                    }
                }
            } else {
                // 每月循环
                if (getWidgetCustomBean().cycleType == 1) {

                    // Only the third dash-separated part, the day of month, is used; a string
                    // without exactly three parts shows a toast.
                    val parts = getWidgetCustomBean().date!!.split("-")
                    if (parts.size == 3) {
                        try {
                            // A non-numeric day throws here and is caught below, giving the same
                            // toast as a malformed string.
                            val targetDay = parts[2].toInt()
                            val today = Calendar.getInstance()
                            val targetDate = Calendar.getInstance()
                            // 获取今年和本月
                            val year = today.get(Calendar.YEAR)
                            var targetMonth = today.get(Calendar.MONTH)
                            // If the day has already passed this month, the target moves to next
                            // month. For example, on the 25th with target day 10, it is next
                            // month's 10th; on the 10th itself it stays today and the difference
                            // is 0.
                            if (targetDay < today.get(Calendar.DAY_OF_MONTH)) {
                                // Calendar months start at 0, so December is followed by JANUARY
                                // and a year + 1, instead of month 12.
                                if (targetMonth == Calendar.DECEMBER) {
                                    // 跳到下一年一月
                                    targetMonth = Calendar.JANUARY
                                    targetDate.set(Calendar.YEAR, year + 1)
                                    targetDate.set(Calendar.MONTH, targetMonth)
                                    targetDate.set(Calendar.DAY_OF_MONTH, targetDay)
                                } else {
                                    // 年份保持不变，月份加一
                                    targetMonth += 1
                                    targetDate.set(Calendar.YEAR, year)
                                    targetDate.set(Calendar.MONTH, targetMonth)
                                    targetDate.set(Calendar.DAY_OF_MONTH, targetDay)
                                }
                            } else {
                                // 当日尚未过去，使用本月
                                targetDate.set(Calendar.YEAR, year)
                                targetDate.set(Calendar.MONTH, targetMonth)
                                targetDate.set(Calendar.DAY_OF_MONTH, targetDay)
                            }

                            // Both calendars are normalised before subtracting, so the current
                            // time of day cannot remove a day when the result is truncated.
                            setTimeToMidnight(targetDate)
                            setTimeToMidnight(today)
                            val diff = targetDate.timeInMillis - today.timeInMillis
                            // The millisecond difference is divided by 86,400,000 and truncated.
                            // For example, 3 days gives 259,200,000 ms, which gives 3; abs makes
                            // the count non-negative.
                            val activityDay =  abs((diff / (1000 * 60 * 60 * 24)).toInt())
                            binding.tvEventName.text = "距" + getWidgetCustomBean().copy + "还有"
                            // Counting the selected day adds one, so a target three days ahead
                            // shows 4.
                            if (getWidgetCustomBean().isContentSelectDay) {
                                binding.tvDayCount.text = "${activityDay + 1}"
                            } else {
                                binding.tvDayCount.text = "${activityDay}"
                            }
                        } catch (e: Throwable) {
                            MyToast(context, "设置的事件日期不合理").show()
                        }
                    } else {
                        MyToast(context, "设置的事件日期不合理").show()
                    }
                } else if (getWidgetCustomBean().cycleType == 2) {
                    // 一年循环
                    val parts = getWidgetCustomBean().date!!.split("-")
                    // The yearly cycle reads both month (part two, 1-based) and day (part three),
                    // but ignores the stored year.
                    if (parts.size == 3) {
                        try {
                            val targetDay = parts[2].toInt()
                            // currentMonth is raised to 1-based to match this value, and
                            // targetMonth - 1 converts back when setting Calendar.MONTH.
                            val targetMonth = parts[1].toInt()
                            val today = Calendar.getInstance()
                            val targetDate = Calendar.getInstance()
                            // 当前年
                            val currentYear = today.get(Calendar.YEAR)
                            // 当前月
                            val currentMonth = today.get(Calendar.MONTH) + 1
                            // 当前日
                            val currentDay = today.get(Calendar.DAY_OF_MONTH)

                            // A month already past goes to next year. For example, in month 8 a
                            // target of month 3 is March of next year, while month 10 stays in
                            // this year.
                            if (currentMonth > targetMonth) {
                                // 目标日期在下一年
                                targetDate.set(Calendar.YEAR, currentYear + 1)
                                targetDate.set(Calendar.MONTH, targetMonth - 1)
                                targetDate.set(Calendar.DAY_OF_MONTH, targetDay)
                            } else if (currentMonth == targetMonth) {
                                // In the same month, a later or equal day stays in this year, so
                                // an equal day gives a difference of 0, and an earlier day moves
                                // to next year.
                                if (currentDay < targetDay) {
                                    // 目标日期在当年
                                    targetDate.set(Calendar.YEAR, currentYear)
                                    targetDate.set(Calendar.MONTH, targetMonth - 1)
                                    targetDate.set(Calendar.DAY_OF_MONTH, targetDay)
                                } else if (currentDay == targetDay) {
                                    targetDate.set(Calendar.YEAR, currentYear)
                                    targetDate.set(Calendar.MONTH, targetMonth - 1)
                                    targetDate.set(Calendar.DAY_OF_MONTH, targetDay)
                                } else {
                                    // 目标日期在下一年
                                    targetDate.set(Calendar.YEAR, currentYear + 1)
                                    targetDate.set(Calendar.MONTH, targetMonth - 1)
                                    targetDate.set(Calendar.DAY_OF_MONTH, targetDay)
                                }
                            } else {
                                // 目标日期在当年
                                targetDate.set(Calendar.YEAR, currentYear)
                                targetDate.set(Calendar.MONTH, targetMonth - 1)
                                targetDate.set(Calendar.DAY_OF_MONTH, targetDay)
                            }
                            // The same midnight normalisation and truncation as the monthly case
                            // apply before the difference is taken.
                            setTimeToMidnight(targetDate)
                            setTimeToMidnight(today)
                            val diff: Long = targetDate.getTimeInMillis() - today.getTimeInMillis()
                            // The difference is in whole days and never negative. Across a year
                            // boundary it can reach about 365, or 366 once the selected day is
                            // counted.
                            val activityDay = abs((diff / (1000 * 60 * 60 * 24)).toInt())
                            binding.tvEventName.text = "距" + getWidgetCustomBean().copy + "还有"
                            if (getWidgetCustomBean().isContentSelectDay) {
                                binding.tvDayCount.text = "${activityDay + 1}"
                            } else {
                                binding.tvDayCount.text = "${activityDay}"
                            }
                        } catch (e: Throwable) {
                            MyToast(context, "设置的事件日期不合理").show()
                        }
                    } else {
                        MyToast(context, "设置的事件日期不合理").show()
                    }
                }
            }
        }
    }

}
