/*
 * Drives a countdown-days widget preview and its customization panel, keeping the preview text
 * views and a WidgetCustomBean in step. initDefaultConfig seeds a fresh bean, and bind renders it.
 * bindCustomVH passes the bean's values to six panel view holders and installs callbacks that
 * write each choice back into the bean and redraw. Day counts are mostly produced by
 * showCopyAndDaysByDateAndCycleType, which branches on cycleType 0, 1 or 2 and on whether
 * isContentSelectDay adds one to the count. The bean is the shared state; the binding views only
 * mirror it.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.prirovio.fundesktopcomponent.databinding.ItemCountdownDays05WidgetBinding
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

/**
 * Holds the activity, used for toasts and background helpers, and the view binding whose
 * tvEventName, tvDayCount, tvEventDate and ivBgImg are the preview's outputs.
 */
class CountdownDays05VH(
    val context: WidgetCustomActivity,
    widgetType: String = "039",
    val binding: ItemCountdownDays05WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    /**
     * Fills a new bean with the default event copy and the same two colors that the font and
     * background callbacks fall back to below.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.apply {
            copy = "结婚纪念日"
            fontColor = Color.parseColor("#242933")
            bgColor = Color.parseColor("#9199BD")
        }
    }

    /**
     * Calls the base bind first. With no date yet, it shows fixed placeholder wording instead of a
     * count; with a date, it recomputes the text through showCopyAndDaysByDateAndCycleType.
     */
    override fun bind() {
        super.bind()
        if (widgetCustomBean.date == null) {
            binding.tvEventName.text = "距结婚纪念日还有"
        } else {
            showCopyAndDaysByDateAndCycleType()
        }
        // eventNameVH is only stored by bindCustomVH, so before that call this block is skipped; a
        // null copy is passed on as an empty default.
        eventNameVH?.apply {
            this.maxLength = 6
            this.defaultText = if(widgetCustomBean.copy==null)"" else widgetCustomBean.copy!!
            bind()
        }
    }

    fun bindCustomVH(
        eventNameVH: EventNameVH,
        eventDateVH: EventDateVH,
        eventCycleVH: EventCycleVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // Without a date, the event name is only rewritten when copy is non-empty, otherwise the
        // current text stays; no count is computed until a date exists.
        if (widgetCustomBean.date == null) {
            widgetCustomBean.copy?.let {
                if(it.isNotEmpty()) {
                    binding.tvEventName.text = "距${widgetCustomBean.copy}还有"
                }
            }
        } else {
            showCopyAndDaysByDateAndCycleType()
        }

        // Same six-character limit and default as in bind, so both paths configure the name editor
        // alike; storing the holder lets later bind calls refresh it.
        eventNameVH.maxLength = 6
        eventNameVH.defaultText = if(widgetCustomBean.copy==null) "" else widgetCustomBean.copy!!
        this.eventNameVH = eventNameVH

        // Both before and after restrictions are off, so any date can be picked; the holder starts
        // from the stored date string and day-inclusion flag.
        eventDateVH.apply {
            defaultDateStr = widgetCustomBean.date
            justShowBefore = false
            justShowAfter = false
            isContentSelectDay = widgetCustomBean.isContentSelectDay
        }

        fontColorVH.apply { defaultColor = widgetCustomBean.fontColor }

        bgColorVH.apply {
            currentBgColor = widgetCustomBean.bgColor
            currentBgImagePath = widgetCustomBean.bgImagePath
        }
        // Only the name, background and transparency holders are kept in fields; the others are
        // reached through viewHolderList or their callbacks.
        this.bgColorVH = bgColorVH

        transparentBgVH.apply { defaultCheck = widgetCustomBean.isBgTransparent }
        this.transparentBgVH = transparentBgVH

        // Clearing an existing list instead of appending keeps a second bindCustomVH call from
        // registering each holder twice; six entries result either way.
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

        // Recomputes with the new text it rather than calling showCopyAndDaysByDateAndCycleType,
        // because the bean's copy is only replaced at the end of this lambda and that method would
        // still read the old one. For other cycle types only the wording changes, since the count
        // does not depend on the text.
        eventNameVH.copyChange = {
            if (widgetCustomBean.cycleType == 0) {
                if (widgetCustomBean.date == null) {
                    binding.tvEventName.text = it
                } else {
                    // Branches on -1, 0 and 1 from isLargeOfNow; any other result leaves both
                    // views as they were. With isContentSelectDay the event day itself is counted,
                    // so 5 becomes 6.
                    when(isLargeOfNow(widgetCustomBean.date!!)) {
                        -1 -> {
                            binding.tvEventName.text = "${it}已经"
                            if (widgetCustomBean.isContentSelectDay) {
                                binding.tvDayCount.text =
                                    (getDaysBetweenDates(widgetCustomBean.date!!) + 1).toString()
                            } else {
                                binding.tvDayCount.text =
                                    getDaysBetweenDates(widgetCustomBean.date!!).toString()
                            }
                        }

                        // On the event day itself the count is fixed at 1 or 0 without calling
                        // getDaysBetweenDates.
                        0 -> {
                            binding.tvEventName.text = "${it}今天"
                            if (widgetCustomBean.isContentSelectDay) {
                                binding.tvDayCount.text = "1"
                            } else {
                                binding.tvDayCount.text = "0"
                            }
                        }

                        1 -> {
                            binding.tvEventName.text = "距${it}还有"
                            if (widgetCustomBean.isContentSelectDay) {
                                binding.tvDayCount.text =
                                    (getDaysBetweenDates(widgetCustomBean.date!!) + 1).toString()
                            } else {
                                binding.tvDayCount.text =
                                    getDaysBetweenDates(widgetCustomBean.date!!).toString()
                            }
                        }
                    }
                }
            } else {
                binding.tvEventName.text = "距${it}还有"
            }
            widgetCustomBean.copy = it
        }
        // The view shows the lunar or gregorian text as chosen, but the bean always stores the
        // gregorian string, which the day arithmetic later splits on '-'.
        eventDateVH.selectDate =  { isLunar, gregorianDate, lunarDate, isContentSelectDay ->
            if (isLunar) {
                binding.tvEventDate.text = lunarDate
            } else {
                binding.tvEventDate.text = gregorianDate
            }
            try {
                // A throw while storing or recounting leaves dashes in the count and a toast;
                // fields assigned before the throw keep their new values.
                widgetCustomBean.date = gregorianDate
                widgetCustomBean.isContentSelectDay = isContentSelectDay
                widgetCustomBean.isLunarDate = isLunar
                eventDateVH.defaultDateStr = widgetCustomBean.date
                showCopyAndDaysByDateAndCycleType()
            } catch (e: Throwable) {
                binding.tvDayCount.text = "— —"
                MyToast(context, "计算天数出错").show()
            }
        }
        // The cycle holder starts from the stored type; each choice is saved and echoed back to
        // the holder before recounting, so the holder reflects the current type.
        eventCycleVH.defaultCycleType = widgetCustomBean.cycleType
        eventCycleVH.selectCycleType = {
            widgetCustomBean.cycleType = it
            eventCycleVH.defaultCycleType = widgetCustomBean.cycleType
            showCopyAndDaysByDateAndCycleType()
        }

        // A value of -1 is replaced by the default font color from initDefaultConfig; any other
        // int is applied as given.
        fontColorVH.onSelectedTextColor = {
            if (it == -1) {
                setFontColor(Color.parseColor("#242933"))
            } else {
                setFontColor(it)
            }
        }

        // Background changes are handed to the base-class helper together with the same default
        // background color used in initDefaultConfig; transparency goes to isTransparentBg below.
        bgColorVH.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#9199BD", binding.ivBgImg)
        }

        transparentBgVH.transparentBgChange = {
            isTransparentBg(it, binding.ivBgImg)
        }
    }

    /**
     * Colors all three text views and saves the color in the bean, so later binds that reread the
     * bean see the same value.
     */
    fun setFontColor(colorInt: Int) {
        binding.tvDayCount.setTextColor(colorInt)
        binding.tvEventName.setTextColor(colorInt)
        binding.tvEventDate.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }

    /**
     * Called from bind and from the date and cycle callbacks. cycleType 0 counts to or from a
     * fixed date, 1 finds the next occurrence of the day of month, and 2 finds the next occurrence
     * of the month and day; any other type changes nothing.
     */
    fun showCopyAndDaysByDateAndCycleType() {
        // A missing date shows a prompt toast and dash placeholders in both the count and date
        // views.
        if (widgetCustomBean.date == null) {
            MyToast(context, "请先选择事件日期").show()
            binding.tvDayCount.text = "— —"
            binding.tvEventDate.text = "----"
        } else {
            if (widgetCustomBean.cycleType == 0) {
                // Same -1/0/1 branching as copyChange, but reading the stored copy.
                when(isLargeOfNow(widgetCustomBean.date!!)) {
                    -1 -> {
                        binding.tvEventName.text = "${widgetCustomBean.copy}已经"
                        if (widgetCustomBean.isContentSelectDay) {
                            binding.tvDayCount.text =
                                (getDaysBetweenDates(widgetCustomBean.date!!) + 1).toString()
                        } else {
                            binding.tvDayCount.text =
                                (getDaysBetweenDates(widgetCustomBean.date!!)).toString()
                        }
                    }

                    0 -> {
                        binding.tvEventName.text = "${widgetCustomBean.copy} 今天"
                        if (widgetCustomBean.isContentSelectDay) {
                            binding.tvDayCount.text = "1"
                        } else {
                            binding.tvDayCount.text = "0"
                        }
                    }

                    1 -> {
                        binding.tvEventName.text = "距${widgetCustomBean.copy}还有"
                        if (widgetCustomBean.isContentSelectDay) {
                            binding.tvDayCount.text =
                                (getDaysBetweenDates(widgetCustomBean.date!!) + 1).toString()
                        } else {
                            binding.tvDayCount.text = getDaysBetweenDates(widgetCustomBean.date!!).toString()
                        }
                    }
                }
            } else if (widgetCustomBean.cycleType == 1) {
                // Expects a year-month-day string; anything not splitting into three parts, or a
                // non-numeric day, ends in the invalid-date toast and leaves the views untouched.
                val eventDateList = widgetCustomBean.date!!.split("-")
                if (eventDateList.size == 3) {
                    try {
                        val eventDay = eventDateList[2].toInt()
                        val now = Calendar.getInstance()
                        val calendar = Calendar.getInstance()
                        var nowYear = now.get(Calendar.YEAR)
                        var nowMonth = now.get(Calendar.MONTH)
                        // If the day has already passed this month, the next occurrence is next
                        // month, and December rolls to January of the following year. Equal days
                        // stay in the current month and give 0. Example: today is day 20 and the
                        // event day is 15, so the target is day 15 of next month, 26 days away
                        // after a 31-day month.
                        if (eventDay < now.get(Calendar.DAY_OF_MONTH)) {//误差在一个月内，因此不需要循环，12月-1月也不会有问题
                            if (nowMonth == 11) {
                                nowYear++
                                nowMonth = 0
                            } else {
                                nowMonth++
                            }
                        }
                        calendar.set(Calendar.YEAR, nowYear)
                        calendar.set(Calendar.MONTH, nowMonth)
                        calendar.set(Calendar.DAY_OF_MONTH, eventDay)

                        // Both calendars go through setTimeToMidnight before subtracting, so their
                        // time-of-day parts are treated alike; the difference is divided by
                        // 86,400,000 ms with truncation, and abs keeps it non-negative.
                        setTimeToMidnight(calendar)
                        setTimeToMidnight(now)
                        val millisOfNextDate = calendar.timeInMillis
                        val diffInDays = (kotlin.math.abs((millisOfNextDate - now.timeInMillis) / (24 * 60 * 60 * 1000))).toInt()

                        // Repeating events always use the until wording, since the chosen target
                        // is today or later.
                        binding.tvEventName.text = "距${widgetCustomBean.copy}还有"
                        if (widgetCustomBean.isContentSelectDay) {
                            binding.tvDayCount.text = (diffInDays + 1).toString()
                        } else {
                            binding.tvDayCount.text = diffInDays.toString()
                        }
                    } catch (e: Throwable) {
                        MyToast(context, "设置的事件日期不合理").show()
                    }
                } else {
                    MyToast(context, "设置的事件日期不合理").show()
                }
            } else if (widgetCustomBean.cycleType == 2) {
                // Yearly case: month and day come from the second and third parts, and the year
                // part is not used.
                val eventDateList = widgetCustomBean.date!!.split("-")
                if (eventDateList.size == 3) {
                    try {
                        val eventDay = eventDateList[2].toInt()
                        val eventMonth = eventDateList[1].toInt()
                        val now = Calendar.getInstance()
                        val calendar = Calendar.getInstance()
                        val nowYear = now.get(Calendar.YEAR)
                        // Shifted to 1-12 to compare with the parsed month, while Calendar.MONTH
                        // is later set with eventMonth - 1.
                        val nowMonth = now.get(Calendar.MONTH) + 1
                        val nowDays = now.get(Calendar.DAY_OF_MONTH)

                        // A month already past targets next year; the same month uses this year
                        // unless the day has passed. Example: today in month 6 with an event in
                        // month 3, day 5 targets month 3, day 5 of the next year.
                        if (nowMonth > eventMonth) {
                            calendar.set(Calendar.YEAR, nowYear + 1)
                            calendar.set(Calendar.MONTH, eventMonth - 1)//0-11
                            calendar.set(Calendar.DAY_OF_MONTH, eventDay)
                        } else if (nowMonth == eventMonth) {
                            if (nowDays < eventDay) {
                                calendar.set(Calendar.YEAR, nowYear)
                                calendar.set(Calendar.MONTH, eventMonth - 1)//0-11
                                calendar.set(Calendar.DAY_OF_MONTH, eventDay)
                            } else if(nowDays == eventDay) {
                                calendar.set(Calendar.YEAR, nowYear)
                                calendar.set(Calendar.MONTH, eventMonth - 1)//0-11
                                calendar.set(Calendar.DAY_OF_MONTH, eventDay)
                            } else {
                                calendar.set(Calendar.YEAR, nowYear + 1)
                                calendar.set(Calendar.MONTH, eventMonth - 1)//0-11
                                calendar.set(Calendar.DAY_OF_MONTH, eventDay)
                            }
                        } else {
                            calendar.set(Calendar.YEAR, nowYear)
                            calendar.set(Calendar.MONTH, eventMonth - 1)//0-11
                            calendar.set(Calendar.DAY_OF_MONTH, eventDay)
                        }

                        // Same midnight alignment and truncating day division as the monthly case.
                        setTimeToMidnight(calendar)
                        setTimeToMidnight(now)
                        val millisOfNextDate = calendar.timeInMillis
                        val diffInDays = (kotlin.math.abs((millisOfNextDate - now.timeInMillis) / (24 * 60 * 60 * 1000))).toInt()

                        binding.tvEventName.text = "距${widgetCustomBean.copy}还有"
                        // isContentSelectDay adds one, matching the fixed-date branch.
                        if (widgetCustomBean.isContentSelectDay) {
                            binding.tvDayCount.text = (diffInDays + 1).toString()
                        } else {
                            binding.tvDayCount.text = diffInDays.toString()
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
