/*
 * Drives a countdown-days widget preview inside WidgetCustomActivity, drawing a background, an
 * event-name label, a date label and a day count from the shared widgetCustomBean. bindCustomVH
 * connects six editing view holders, and each of their callbacks writes the user's choice into
 * widgetCustomBean and then redraws the affected views, mostly through
 * showCopyAndDaysByDateAndCycleType. That method picks the wording and the day count by cycleType:
 * 0 compares the stored date with now, 1 counts to the next matching day of a month, and 2 counts
 * to the next matching month and day. bind re-applies the stored state and, if bindCustomVH has
 * already stored a name editor, re-binds it.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.annotation.SuppressLint
import android.graphics.Color
import com.prirovio.fundesktopcomponent.databinding.ItemCountdownDays01WidgetBinding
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
import kotlin.math.absoluteValue

@SuppressLint("SetTextI18n")
class CountdownDays01VH(
    val context: WidgetCustomActivity,
    widgetType: String = "030", val binding: ItemCountdownDays01WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {


    /**
     * Redraws the preview from widgetCustomBean after the base class has bound. It does not
     * re-register any editor callbacks; only bindCustomVH does that.
     */
    override fun bind() {
        super.bind()

        // A saved background image takes priority over a background color.
        widgetCustomBean.bgImagePath?.let {
            setBgImage(it, binding.ivBgImg)

        } ?: run {
            // The color is applied only when it differs from "#FFBCD0", the background color that
            // initDefaultConfig writes.
            if (widgetCustomBean.bgColor != Color.parseColor("#FFBCD0")) {
                setBgSelectedColor(binding.ivBgImg, widgetCustomBean.bgColor)
            }
        }

        // 如果没有日期，就没有倒数日
        if (widgetCustomBean.date == null) {
            // Without a date no day count can be computed, so the name label gets fixed text
            // instead of text built from the copy.
            binding.tvEventName.text = "距上岸还有"
        } else {
            showCopyAndDaysByDateAndCycleType()
        }
        // eventNameVH stays null until bindCustomVH stores it, so on an earlier bind these three
        // calls do nothing.
        eventNameVH?.setMaxLength(6)
        eventNameVH?.setDefaultText(widgetCustomBean.copy ?: "")
        eventNameVH?.bind()
    }


    /**
     * Pushes the current widgetCustomBean values into each editor, keeps three of the editors in
     * fields, and registers the callbacks that write edits back into the bean and refresh the
     * preview. Call it before relying on eventNameVH, bgColorVH or transparentBgVH.
     */
    fun bindCustomVH(
        eventNameVH: EventNameVH,
        eventDateVH: EventDateVH,
        eventCycleVH: EventCycleVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH

    ) {
        widgetCustomBean.bgImagePath?.let {
            setBgImage(it, binding.ivBgImg)
        } ?: run {
            if (widgetCustomBean.bgColor != Color.parseColor("#FFBCD0")) {
                setBgSelectedColor(binding.ivBgImg, widgetCustomBean.bgColor)
            }
        }

        // 如果没有日期，就没有倒数日
        if (widgetCustomBean.date == null) {
            // Unlike bind, a null or empty copy leaves the name label untouched, so it keeps
            // whatever text it already had.
            widgetCustomBean.copy?.let {
                if (it.isNotEmpty()) {
                    binding.tvEventName.text = "距" + widgetCustomBean.copy + "还有"
                }
            }
        } else {
            showCopyAndDaysByDateAndCycleType()
        }


        eventNameVH.setMaxLength(6)
        eventNameVH.setDefaultText(widgetCustomBean.copy ?: "")
        // Stored so that a later bind can re-apply the max length and default text to the same
        // editor.
        this.eventNameVH = eventNameVH

        eventDateVH.setDefaultDateStr(widgetCustomBean.date)
        eventDateVH.setJustShowBefore(false)
        eventDateVH.setJustShowAfter(false)
        // isContentSelectDay decides whether the event day itself is counted, which adds 1 to
        // every day count shown below.
        eventDateVH.setContentSelectDay(widgetCustomBean.isContentSelectDay)

        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)

        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        this.bgColorVH = bgColorVH


        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        this.transparentBgVH = transparentBgVH

        // init VH list
        if (viewHolderList == null) {
            // The existing list is reused and cleared rather than appended to, so calling
            // bindCustomVH again does not register each editor twice.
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

        // Rebuilds only the name label, and for cycle 0 the count, from the new copy. The text is
        // built from the callback argument rather than from the bean, which still holds the old
        // copy until the end of the lambda.
        eventNameVH.setCopyChange { copy ->
            when (widgetCustomBean.cycleType) {
                0 -> {
                    if (widgetCustomBean.date == null) {
                        binding.tvEventName.text = copy
                    } else {
                        // isLargeOfNow's result chooses the wording: -1 appends "已经", 0 appends
                        // "今天", and 1 wraps the copy in "距…还有". Any other value changes nothing.
                        when (isLargeOfNow(widgetCustomBean.date!!)) {
                            -1 -> {
                                binding.tvEventName.text = copy + "已经"

                                if (widgetCustomBean.isContentSelectDay) {
                                    // Counting the event day adds one. For example, if
                                    // getDaysBetweenDates returns 5, the label shows 6.
                                    binding.tvDayCount.text =
                                        (getDaysBetweenDates(widgetCustomBean.date!!) + 1).toString()
                                } else {
                                    binding.tvDayCount.text =
                                        getDaysBetweenDates(widgetCustomBean.date!!).toString()
                                }
                            }

                            // On the matching day the count is 1 when the event day is counted and
                            // 0 when it is not, without calling getDaysBetweenDates.
                            0 -> {
                                binding.tvEventName.text = copy + "今天"
                                if (widgetCustomBean.isContentSelectDay) {
                                    binding.tvDayCount.text =
                                        1.toString()
                                } else {
                                    binding.tvDayCount.text =
                                        0.toString()
                                }
                            }

                            1 -> {
                                binding.tvEventName.text = "距" + copy + "还有"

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
                }

                else -> {
                    // For the monthly and yearly cycles the count does not depend on the copy, so
                    // only the label is rewritten.
                    binding.tvEventName.text = "距" + copy + "还有"
                }
            }

            // The bean is updated last, so later calls to showCopyAndDaysByDateAndCycleType pick
            // up the new copy.
            widgetCustomBean.copy = copy
        }

        // The label shows either the lunar or the Gregorian text, but widgetCustomBean.date always
        // stores the Gregorian string. The day calculations split that string on "-".
        eventDateVH.setSelectDate { isLunar, gregorianDate, lunarDate, isContentSelect ->

            if (isLunar) {
                binding.tvEventDate.text = lunarDate
            } else {
                binding.tvEventDate.text = gregorianDate
            }
            try {
                // These fields must be set before showCopyAndDaysByDateAndCycleType runs, because
                // it reads all of them from the bean.
                widgetCustomBean.date = gregorianDate
                widgetCustomBean.isContentSelectDay = isContentSelect
                widgetCustomBean.isLunarDate = isLunar
                eventDateVH.setDefaultDateStr(widgetCustomBean.date)
                showCopyAndDaysByDateAndCycleType()
            } catch (e: Throwable) {
                // If storing the date or recalculating throws, the count falls back to the
                // placeholder and a toast appears, so the callback does not crash the activity.
                binding.tvDayCount.text = "— —"
                MyToast(context, "计算天数出错").show()
            }
        }

        eventCycleVH.setDefaultCycleType(widgetCustomBean.cycleType)
        // The chosen cycle is stored, echoed back so the editor shows it as selected, and then
        // used to recompute the label and the count.
        eventCycleVH.setSelectCycleType { cycleType ->
            widgetCustomBean.cycleType = cycleType
            eventCycleVH.setDefaultCycleType(widgetCustomBean.cycleType)
            showCopyAndDaysByDateAndCycleType()
        }


        // Both branches end in setFontColor, which recolors the four text views and saves the
        // color to the bean.
        fontColorVH.setOnSelectedTextColor {
            if (it == Color.WHITE) {
                setFontColor(Color.parseColor("#FFFFFF"))
            } else {
                setFontColor(it)
            }

        }

        bgColorVH.setOnSelectedBg {
            // "#FFBCD0" is passed as the default color, matching the value written by
            // initDefaultConfig and checked in bind.
            setSelectedBgByDefaultColor(
                context,
                it,
                "#FFBCD0",
                binding.ivBgImg
            )
        }
        // isTransparentBg receives the same image view that the other background paths draw into.
        transparentBgVH.setTransparentBgChange { isTransparent ->
            isTransparentBg(isTransparent, binding.ivBgImg)
        }

    }


    /**
     * Sets the widget's defaults: copy "上岸", white text, the "#FFBCD0" background and no image.
     * Because the image path is cleared, bind takes the color branch.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.copy = "上岸"
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = Color.parseColor("#FFBCD0")
        widgetCustomBean.bgImagePath = null
    }


    /**
     * Keeps all four labels in one color and saves it, so bind and the font editor see the same
     * value.
     */
    fun setFontColor(colorInt: Int) {
        binding.tvDayCount.setTextColor(colorInt)
        binding.tvEventName.setTextColor(colorInt)
        binding.tvEventDate.setTextColor(colorInt)
        binding.tvDay.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }

    /**
     * Sets the name label and the day count from the bean's date, cycleType, copy and
     * isContentSelectDay. With no date it shows placeholders and a prompt. A cycleType other than
     * 0, 1 or 2 changes nothing.
     */
    @SuppressLint("SetTextI18n")
    fun showCopyAndDaysByDateAndCycleType() {
        // The date label is also reset here, because there is nothing valid to show.
        if (widgetCustomBean.date == null) {
            MyToast(context, "请先选择事件日期").show()
            binding.tvDayCount.text = "— —"
            binding.tvEventDate.text = "----"
        } else {
            if (widgetCustomBean.cycleType == 0) {
                // Cycle 0 is a one-off date. The branch rules match the copy-change callback,
                // except that "今天" is preceded by a space here.
                when (isLargeOfNow(widgetCustomBean.date!!)) {
                    -1 -> {
                        binding.tvEventName.text = widgetCustomBean.copy + "已经"
                        if (widgetCustomBean.isContentSelectDay) {
                            binding.tvDayCount.text =
                                (getDaysBetweenDates(widgetCustomBean.date!!) + 1).toString()
                        } else {
                            binding.tvDayCount.text =
                                getDaysBetweenDates(widgetCustomBean.date!!).toString()
                        }
                    }

                    0 -> {
                        binding.tvEventName.text = widgetCustomBean.copy + " " + "今天"

                        if (widgetCustomBean.isContentSelectDay) {
                            binding.tvDayCount.text =
                                1.toString()
                        } else {
                            binding.tvDayCount.text =
                                0.toString()
                        }
                    }

                    1 -> {
                        binding.tvEventName.text = "距" + widgetCustomBean.copy + "还有"

                        if (widgetCustomBean.isContentSelectDay) {
                            binding.tvDayCount.text =
                                (getDaysBetweenDates(widgetCustomBean.date!!) + 1).toString()
                        } else {
                            binding.tvDayCount.text =
                                getDaysBetweenDates(widgetCustomBean.date!!).toString()
                        }
                    }
                }
            } else {
                when (widgetCustomBean.cycleType) {
                    1 -> {
                        // 每月
                        val dateSplit = widgetCustomBean.date!!.split("-")
                        // A date that does not split into exactly three parts, or whose parts are
                        // not numbers, only produces a toast; the labels keep their previous
                        // values.
                        if (dateSplit.size == 3) {
                            try {
                                // 要循环的日期：--日
                                val newDay = dateSplit[2].toInt()
                                val oldCalendar = Calendar.getInstance()
                                val newCalendar = Calendar.getInstance()
                                val oldDay = oldCalendar.get(Calendar.DAY_OF_MONTH)
                                var oldYear = oldCalendar.get(Calendar.YEAR)
                                var oldMonth = oldCalendar.get(Calendar.MONTH)
                                // When the saved day is earlier in the month than today, the
                                // target moves to next month. For example, a saved day of 10 with
                                // today being the 20th targets the 10th of next month, and in
                                // December it targets January of the next year.
                                if (newDay < oldDay) {
                                    // 考虑跨年：如果当前日期的月份是12月，就应该把要循环的日期设置为下一年的1月
                                    oldMonth = if (oldMonth == Calendar.DECEMBER) {
                                        oldYear += 1
                                        Calendar.JANUARY
                                    } else {
                                        // 不跨年：把要循环的日期设置为下个月
                                        oldMonth + 1
                                    }
                                }

                                // YEAR, MONTH and DAY_OF_MONTH are set on an instance created as
                                // now. The time of day is then cleared by setTimeToMidnight.
                                newCalendar.set(Calendar.YEAR, oldYear)
                                newCalendar.set(Calendar.MONTH, oldMonth)
                                newCalendar.set(Calendar.DAY_OF_MONTH, newDay)
                                // Both calendars are moved to midnight, so their difference is a
                                // whole number of days.
                                setTimeToMidnight(newCalendar)
                                setTimeToMidnight(oldCalendar)
                                // Divides the millisecond gap by 86,400,000 and truncates it to an
                                // Int. For example, two midnights 20 days apart give 1,728,000,000
                                // ms, which becomes 20.
                                val days =
                                    ((newCalendar.timeInMillis - oldCalendar.timeInMillis) / (24 * 60 * 60 * 1000)).toInt()
                                        .absoluteValue
                                binding.tvEventName.text = "距" + widgetCustomBean.copy + "还有"
                                // The same rule as cycle 0: counting the event day adds 1, so 20
                                // becomes 21.
                                if (widgetCustomBean.isContentSelectDay) {
                                    binding.tvDayCount.text = (days + 1).toString()
                                } else {
                                    binding.tvDayCount.text = days.toString()
                                }

                            } catch (e: Throwable) {
                                MyToast(context, "设置的事件日期不合理").show()
                            }
                        } else {
                            MyToast(context, "设置的事件日期不合理").show()
                        }
                    }

                    // Yearly cycle. The date string's month is 1-based, so it is compared with
                    // oldMonth, which is adjusted by +1, and written back to Calendar as newMonth
                    // - 1.
                    2 -> {
                        // 每年
                        val dateSplit = widgetCustomBean.date!!.split("-")
                        if (dateSplit.size == 3) {
                            try {
                                // 要循环的日期：--月--日
                                val newMonth = dateSplit[1].toInt()
                                val newDay = dateSplit[2].toInt()
                                val oldCalendar = Calendar.getInstance()
                                val newCalendar = Calendar.getInstance()
                                val oldYear = oldCalendar.get(Calendar.YEAR)
                                val oldMonth = oldCalendar.get(Calendar.MONTH) + 1
                                val oldDay = oldCalendar.get(Calendar.DAY_OF_MONTH)
                                // If the saved month has already passed this year, the target is
                                // next year. For example, a saved month of 3 while today is in
                                // month 7 gives March next year.
                                if (oldMonth > newMonth) {
                                    // 设置下一年
                                    newCalendar.set(Calendar.YEAR, oldYear + 1)
                                    // 月份从0开始：newMonth - 1
                                    newCalendar.set(Calendar.MONTH, newMonth - 1)
                                    newCalendar.set(Calendar.DAY_OF_MONTH, newDay)

                                } else if (oldMonth == newMonth) {
                                    // 当前月和新设置的月相同时
                                    when {
                                        // In the current month, a later day targets this year.
                                        oldDay < newDay -> {
                                            // 今年
                                            newCalendar.set(Calendar.YEAR, oldYear)

                                            // 月份从0开始：newMonth - 1
                                            newCalendar.set(Calendar.MONTH, newMonth - 1)
                                            newCalendar.set(Calendar.DAY_OF_MONTH, newDay)
                                        }
                                        // On the day itself the target is today's date, so days is
                                        // 0, or 1 when the event day is counted.
                                        oldDay == newDay -> {
                                            // 今年
                                            newCalendar.set(Calendar.YEAR, oldYear)

                                            // 月份从0开始：newMonth - 1
                                            newCalendar.set(Calendar.MONTH, newMonth - 1)
                                            newCalendar.set(Calendar.DAY_OF_MONTH, newDay)
                                        }
                                        else -> {
                                            // 设置下一年
                                            newCalendar.set(Calendar.YEAR, oldYear + 1)

                                            // 月份从0开始：newMonth - 1
                                            newCalendar.set(Calendar.MONTH, newMonth - 1)
                                            newCalendar.set(Calendar.DAY_OF_MONTH, newDay)
                                        }
                                    }
                                } else {
                                    // 今年
                                    newCalendar.set(Calendar.YEAR, oldYear)

                                    // 月份从0开始：newMonth - 1
                                    newCalendar.set(Calendar.MONTH, newMonth - 1)
                                    newCalendar.set(Calendar.DAY_OF_MONTH, newDay)
                                }
                                // Times are cleared before subtracting, exactly as in the monthly
                                // branch.
                                setTimeToMidnight(newCalendar)
                                setTimeToMidnight(oldCalendar)
                                val days =
                                    ((newCalendar.timeInMillis - oldCalendar.timeInMillis) / (24 * 60 * 60 * 1000)).toInt()
                                        .absoluteValue
                                // Yearly targets are never in the past, so only the "距…还有" wording
                                // is used.
                                binding.tvEventName.text = "距" + widgetCustomBean.copy + "还有"
                                if (widgetCustomBean.isContentSelectDay) {
                                    binding.tvDayCount.text = (days + 1).toString()
                                } else {
                                    binding.tvDayCount.text = days.toString()
                                }
                            } catch (e: Throwable) {
                                // Any parse failure or Calendar failure in the yearly branch ends
                                // in the same toast as a malformed date string.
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

}
