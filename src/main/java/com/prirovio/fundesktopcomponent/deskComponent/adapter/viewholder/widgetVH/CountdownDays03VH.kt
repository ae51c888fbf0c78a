/*
 * Builds the edit-time preview for a countdown widget whose binding has a day-count label, an
 * event-name label, an event-date label and a background image view. All settings live in the
 * shared widgetCustomBean: bind() paints the preview from it, and bindCustomVH() wires six editor
 * view holders so that each edit writes back into the bean and repaints the preview.
 * showCopyAndDaysByDateAndCycleType() is the central recompute step. It reads date, cycleType,
 * copy and isContentSelectDay from the bean and fills the labels for one-time, monthly or yearly
 * events. The event-name callback repeats the one-time logic itself, because bean.copy is updated
 * only after the labels are drawn.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import androidx.annotation.ColorInt
import com.prirovio.fundesktopcomponent.databinding.ItemCountdownDays03WidgetBinding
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
 * Passes widgetType (default "037") and the binding's root view to BaseWidgetVH; context is used
 * as the host for toasts and for background selection.
 */
class CountdownDays03VH(
    val context: WidgetCustomActivity,
    widgetType:String = "037",
    val binding: ItemCountdownDays03WidgetBinding
) :
    BaseWidgetVH(widgetType, binding.root) {
    /**
     * super.bind() runs first, and only then is the bean's background and text state applied on
     * top.
     */
    override fun bind() {
        super.bind()
        // 设置背景图片
        if (widgetCustomBean.bgImagePath == null) {
            // A non-null bgImagePath always takes precedence over bgColor, and a bgColor of 0 is
            // skipped, so the view keeps whatever background it already had.
            if (widgetCustomBean.bgColor != 0) {
                setBgSelectedColor(binding.ivBgImg, widgetCustomBean.bgColor)
            }
        } else {
            setBgImage(widgetCustomBean.bgImagePath!!, binding.ivBgImg)
        }
        // With no event date, only the fixed fallback label is shown and the day count is left
        // untouched; a set date goes through the full recompute.
        if (widgetCustomBean.date == null) {

            binding.tvEventName.setText("距我的生日还有")
        } else {
            showCopyAndDaysByDateAndCycleType()
        }
        // eventNameVH is assigned in bindCustomVH, so before that call it may be null and this
        // block is skipped.
        eventNameVH?.apply {
            setMaxLength(6)
            setDefaultText(widgetCustomBean.copy ?: "")
            bind()
        }

    }

    /**
     * Call this once the editors exist: it seeds each one with current bean values, stores three
     * of them in inherited fields, rebuilds viewHolderList and registers the callbacks that keep
     * the bean and the preview in sync.
     */
    fun bindCustomVH(
        eventNameVH: EventNameVH,
        eventDateVH: EventDateVH,
        eventCycleVH: EventCycleVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // 设置背景图片
        if (widgetCustomBean.bgImagePath == null) {
            if (widgetCustomBean.bgColor != 0) {
                setBgSelectedColor(binding.ivBgImg, widgetCustomBean.bgColor)
            }
        } else {
            setBgImage(widgetCustomBean.bgImagePath!!, binding.ivBgImg)
        }
        if (widgetCustomBean.date == null) {
            // An empty or null copy leaves the current label as it is rather than showing an empty
            // "距还有".
            if (widgetCustomBean.copy != null && widgetCustomBean.copy!!.length > 0) {
                binding.tvEventName.setText("距" + widgetCustomBean.copy + "还有")
            }
        } else {
            showCopyAndDaysByDateAndCycleType()
        }

        eventNameVH.apply {
            setMaxLength(6)
            setDefaultText(widgetCustomBean.copy ?: "")
            // Kept in the inherited field so that a later bind() can reconfigure this same editor.
            this@CountdownDays03VH.eventNameVH = this
        }
        // Both "show before" and "show after" restrictions are turned off before the editor is
        // handed the stored date and the isContentSelectDay flag.
        eventDateVH.apply {
            setDefaultDateStr(widgetCustomBean.date)
            setJustShowBefore(false)
            setJustShowAfter(false)
            setContentSelectDay(widgetCustomBean.isContentSelectDay)
        }
        fontColorVH.apply {
            setDefaultColor(widgetCustomBean.fontColor)

        }
        bgColorVH.apply {
            setCurrentBgColor(widgetCustomBean.bgColor)
            setCurrentBgImagePath(widgetCustomBean.bgImagePath)
            this@CountdownDays03VH.bgColorVH = this
        }
        transparentBgVH.apply {
            setDefaultCheck(widgetCustomBean.isBgTransparent)
            this@CountdownDays03VH.transparentBgVH = this
        }

        // The list is cleared and refilled rather than appended to, so repeated calls keep exactly
        // these six entries in this order.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(eventNameVH)
        viewHolderList?.add(eventDateVH)
        viewHolderList?.add(eventCycleVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // The new text is used directly here because widgetCustomBean.copy is only overwritten at
        // the end of this callback; calling showCopyAndDaysByDateAndCycleType first would render
        // the old copy.
        eventNameVH.setCopyChange {
            // For one-time events the label and count follow the isLargeOfNow result of -1, 0 or
            // 1, and isContentSelectDay adds one to the count. For monthly and yearly events only
            // the label is rewritten and the day count is left as it was.
            if (widgetCustomBean.cycleType == 0) {
                if (widgetCustomBean.date == null) {
                    binding.tvEventName.setText(it)
                } else {
                    val isLargeNum = isLargeOfNow(widgetCustomBean.date!!)
                    if (isLargeNum == -1) {
                        binding.tvEventName.setText(it + "已经")
                        if (widgetCustomBean.isContentSelectDay) {
                            binding.tvDayCount.setText((getDaysBetweenDates(widgetCustomBean.date!!) + 1).toString())
                        } else {
                            binding.tvDayCount.setText(getDaysBetweenDates(widgetCustomBean.date!!).toString())
                        }
                    } else if (isLargeNum == 0) {
                        binding.tvEventName.setText(it + "今天")
                        if (widgetCustomBean.isContentSelectDay) {
                            binding.tvDayCount.setText("1")

                        } else {
                            binding.tvDayCount.setText("0")
                        }
                    } else if (isLargeNum == 1) {
                        binding.tvEventName.setText("距" + it  + "还有")
                     
                        if (widgetCustomBean.isContentSelectDay) {
                            binding.tvDayCount.setText("${getDaysBetweenDates(widgetCustomBean.date!!) + 1}")
                        } else {
                            binding.tvDayCount.setText("${getDaysBetweenDates(widgetCustomBean.date!!)}")
                        }
                    }

                }

            } else {
                binding.tvEventName.setText("距" + it + "还有")
            }

            // Saved last, after the preview has been updated from the callback argument.
            widgetCustomBean.copy = it
        }
        // The label shows the lunar string when isLunar is true, but the bean always stores the
        // solar date string, which is what the day calculations parse.
        eventDateVH.setSelectDate { isLunar, date, lunarDate, isContentSelectDay ->
            if (isLunar) {
                binding.tvEventDate.setText(lunarDate)
            } else {
                binding.tvEventDate.setText(date)
            }
            try {
                // All three fields are written before the recompute because
                // showCopyAndDaysByDateAndCycleType reads them from the bean.
                widgetCustomBean.date = date
                widgetCustomBean.isContentSelectDay = isContentSelectDay
                widgetCustomBean.isLunarDate = isLunar
                eventDateVH.setDefaultDateStr(widgetCustomBean.date)
                showCopyAndDaysByDateAndCycleType()

            } catch (e: Throwable) {
                // Any exception from storing or recomputing shows dashes in place of the count,
                // plus an error toast, instead of leaving a stale number.
                binding.tvDayCount.setText("— —")
                MyToast(context, "计算天数出错").show()
            }
        }

        // The editor is seeded with the stored cycle; each selection is saved, echoed back to the
        // editor and triggers a full recompute.
        eventCycleVH.setDefaultCycleType(widgetCustomBean.cycleType)
        eventCycleVH.setSelectCycleType {
            widgetCustomBean.cycleType = it
            eventCycleVH.setDefaultCycleType(widgetCustomBean.cycleType)
            showCopyAndDaysByDateAndCycleType()
        }
        fontColorVH.setOnSelectedTextColor {
            // -1 表示使用默认配色
            if (it == -1) {
                // The value -1 restores the default scheme: white day count, #242933 for both
                // other labels, and #242933 stored as the bean's font colour.
                val colorInt = Color.parseColor("#242933")
                binding.tvDayCount.setTextColor(Color.parseColor("#FFFFFF"))
                binding.tvEventName.setTextColor(colorInt)
                binding.tvEventDate.setTextColor(colorInt)
                widgetCustomBean.fontColor = colorInt

            } else {
                setFontColor(it)
            }
        }

        bgColorVH.setOnSelectedBg {

            // "#CFE5FF" is the same default background colour that initDefaultConfig writes into
            // the bean.
            setSelectedBgByDefaultColor(context, it, "#CFE5FF", binding.ivBgImg)
        }
        transparentBgVH.setTransparentBgChange {

            // The checkbox state goes straight to the inherited isTransparentBg helper together
            // with the background view.
            isTransparentBg(it, binding.ivBgImg)

        }
    }

    /**
     * These defaults line up with the fallback label in bind() and with the default colours used
     * by the font and background callbacks.
     */
    override fun initDefaultConfig(widgetCustomBean:WidgetCustomBean) {
        widgetCustomBean.copy = "我的生日"
        widgetCustomBean.fontColor = Color.parseColor("#242933")

        widgetCustomBean.bgColor = Color.parseColor("#CFE5FF")
    }

    /**
     * Applies one colour to all three labels and persists it, unlike the default branch above,
     * which gives the day count a different colour.
     */
    fun setFontColor(@ColorInt colorInt: Int) {
        binding.tvDayCount.setTextColor(colorInt)
        binding.tvEventName.setTextColor(colorInt)
        binding.tvEventDate.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }


    /**
     * Shows nothing for a cycleType other than 0, 1 or 2, or for an isLargeOfNow result other than
     * -1, 0 or 1. In every branch that does show a value, isContentSelectDay adds one to the
     * count, so for example 5 becomes 6.
     */
    fun showCopyAndDaysByDateAndCycleType() {
        if (widgetCustomBean.date == null) {
            // With no date, it prompts the user to pick one and shows placeholder dashes for both
            // the count and the date.
            MyToast(context, "请先选择事件日期").show()
            binding.tvDayCount.setText("— —")
            binding.tvEventDate.setText("----")
        } else {
            // 一次性
            if (widgetCustomBean.cycleType == 0) {
                // The result -1 selects the "已经" label and 1 selects the "距…还有" label; both take
                // their count from getDaysBetweenDates. The result 0 shows a fixed count of 0, or
                // 1 when isContentSelectDay is set.
                val isLargeNum = isLargeOfNow(widgetCustomBean.date!!)
                if (isLargeNum == -1) {
                    binding.tvEventName.setText(widgetCustomBean.copy + "已经")
                    if (widgetCustomBean.isContentSelectDay) {
                        binding.tvDayCount.setText((getDaysBetweenDates(widgetCustomBean.date!!) + 1).toString())
                    } else {
                        binding.tvDayCount.setText(getDaysBetweenDates(widgetCustomBean.date!!).toString())
                    }
                } else if (isLargeNum == 0) {
                    binding.tvEventName.setText(widgetCustomBean.copy + " 今天")
                    if (widgetCustomBean.isContentSelectDay) {
                        binding.tvDayCount.setText("1")

                    } else {
                        binding.tvDayCount.setText("0")
                    }
                } else if (isLargeNum == 1) {
                    binding.tvEventName.setText("距${widgetCustomBean.copy}还有")
                    if (widgetCustomBean.isContentSelectDay) {
                        binding.tvDayCount.setText("${getDaysBetweenDates(widgetCustomBean.date!!) + 1}")
                    } else {
                        binding.tvDayCount.setText("${getDaysBetweenDates(widgetCustomBean.date!!)}")
                    }
                }
            } else if (widgetCustomBean.cycleType == 1) {
                // 每月
                val dateSpilt = widgetCustomBean.date!!.split("-")

                // The date is expected as three '-'-separated parts; this branch uses only the
                // third part as the day of the month. Any other shape shows the toast and leaves
                // the labels unchanged.
                if (dateSpilt.size == 3) {
                    try {
                        // A non-numeric day throws here, and the catch below turns that into a
                        // toast.
                        val eventDay = dateSpilt[2].toInt()
                        val nowCal = Calendar.getInstance()
                        val eventCal = Calendar.getInstance()
                        val yyyy = nowCal.get(Calendar.YEAR)
                        val MM = nowCal.get(Calendar.MONTH)
                        val nowDay = nowCal.get(Calendar.DAY_OF_MONTH)
                        // If the event day has not yet passed this month, or falls today, the
                        // target is this month's date, so today the 10th with event day 15 gives a
                        // count of 5, and an event today gives 0.
                        if (eventDay >= nowDay) {
                            eventCal.set(Calendar.YEAR, yyyy)
                            eventCal.set(Calendar.MONTH, MM)
                            eventCal.set(Calendar.DAY_OF_MONTH, eventDay)
                            setTimeToMidnight(eventCal)
                            setTimeToMidnight(nowCal)
                            // Both calendars are passed through setTimeToMidnight first. The
                            // millisecond difference is then divided by 86,400,000 (one day),
                            // truncated to Int and made non-negative with abs.
                            val count = abs(((eventCal.timeInMillis - nowCal.timeInMillis) / 86_400_000).toInt())
                            binding.tvEventName.setText("距" + widgetCustomBean.copy + "还有")
                            if (widgetCustomBean.isContentSelectDay) {
                                binding.tvDayCount.setText("${count + 1}")
                            } else {
                                binding.tvDayCount.setText("${count}")
                            }
                        } else {
                            // Calendar.MONTH is zero-based, so 11 is December and the next
                            // occurrence rolls into January of the following year. For example,
                            // today Dec 20 with event day 5 targets Jan 5: 11 + 5 = 16 days.
                            if (MM == 11) {
                                eventCal.set(Calendar.YEAR, yyyy + 1)
                                eventCal.set(Calendar.MONTH, Calendar.JANUARY)
                                eventCal.set(Calendar.DAY_OF_MONTH, eventDay)
                                setTimeToMidnight(eventCal)
                                setTimeToMidnight(nowCal)
                                val count =
                                    abs(((eventCal.timeInMillis - nowCal.timeInMillis) / 86_400_000).toInt())
                                binding.tvEventName.setText("距" + widgetCustomBean.copy + "还有")
                                if (widgetCustomBean.isContentSelectDay) {
                                    binding.tvDayCount.setText("${count + 1}")
                                } else {
                                    binding.tvDayCount.setText("${count}")
                                }
                            } else {
                                eventCal.set(Calendar.YEAR, yyyy)
                                // For any month before December, the next month is MM + 1 in the
                                // same year.
                                eventCal.set(Calendar.MONTH, MM + 1)
                                eventCal.set(Calendar.DAY_OF_MONTH, eventDay)
                                setTimeToMidnight(eventCal)
                                setTimeToMidnight(nowCal)
                                val count =
                                    abs(((eventCal.timeInMillis - nowCal.timeInMillis) / 86_400_000).toInt())
                                binding.tvEventName.setText("距" + widgetCustomBean.copy + "还有")
                                if (widgetCustomBean.isContentSelectDay) {
                                    binding.tvDayCount.setText("${count + 1}")
                                } else {
                                    binding.tvDayCount.setText("${count}")
                                }
                            }

                        }


                    } catch (e: Throwable) {
                        // This catches parse failures and any Calendar exception, and shows the
                        // same "unreasonable date" toast as a malformed string.
                        MyToast(context, "设置的事件日期不合理").show()
                    }

                } else {

                    MyToast(context, "设置的事件日期不合理").show()

                }


            } else if (widgetCustomBean.cycleType == 2) {
                // 每年
                val dateSpilt = widgetCustomBean.date!!.split("-")

                // The yearly branch parses the second part as a 1-based month and the third as the
                // day.
                if (dateSpilt.size == 3) {
                    try {
                        val eventDay = dateSpilt[2].toInt()
                        val eventMonth = dateSpilt[1].toInt()
                        val nowCal = Calendar.getInstance()
                        val eventCal = Calendar.getInstance()
                        val yyyy = nowCal.get(Calendar.YEAR)
                        // The month is shifted to 1-based here so it can be compared with the
                        // parsed month, and the Calendar month is shifted back with eventMonth - 1
                        // when it is set.
                        val MM = nowCal.get(Calendar.MONTH) + 1
                        val nowDay = nowCal.get(Calendar.DAY_OF_MONTH)
                        // The month has already passed this year, so the target is next year. For
                        // example, today is in March and the event is in February.
                        if (MM > eventMonth) {
                            eventCal.set(Calendar.YEAR, yyyy + 1)
                            eventCal.set(Calendar.MONTH, eventMonth - 1)
                            eventCal.set(Calendar.DAY_OF_MONTH, eventDay)
                        } else if (MM == eventMonth) {
                            if (nowDay < eventDay) {
                                eventCal.set(Calendar.YEAR, yyyy)
                                eventCal.set(Calendar.MONTH, eventMonth - 1)
                                eventCal.set(Calendar.DAY_OF_MONTH, eventDay)
                            } else if (nowDay == eventDay) {
                                // An event falling today stays in this year and gives a count of
                                // 0.
                                eventCal.set(Calendar.YEAR, yyyy)
                                eventCal.set(Calendar.MONTH, eventMonth - 1)
                                eventCal.set(Calendar.DAY_OF_MONTH, eventDay)
                            } else {
                                // The day has already passed within the event month, so the target
                                // is the same date next year.
                                eventCal.set(Calendar.YEAR, yyyy + 1)
                                eventCal.set(Calendar.MONTH, eventMonth - 1)
                                eventCal.set(Calendar.DAY_OF_MONTH, eventDay)
                            }
                        } else {
                            // The event month is still ahead, so the target is this year. For
                            // example, today Mar 10 with the event on Jul 4.
                            eventCal.set(Calendar.YEAR, yyyy)
                            eventCal.set(Calendar.MONTH, eventMonth - 1)
                            eventCal.set(Calendar.DAY_OF_MONTH, eventDay)
                        }
                        setTimeToMidnight(eventCal)
                        setTimeToMidnight(nowCal)
                        // The count uses the same midnight, divide-by-one-day and abs steps as the
                        // monthly branch.
                        val count = abs(((eventCal.timeInMillis - nowCal.timeInMillis) / 86_400_000).toInt())
                        binding.tvEventName.setText("距" + widgetCustomBean.copy + "还有")
                        if (widgetCustomBean.isContentSelectDay) {
                            binding.tvDayCount.setText("${count + 1}")
                        } else {
                            binding.tvDayCount.setText("${count}")
                        }

                    } catch (e: Throwable) {
                        // A malformed month or day ends here with a toast, and the previous labels
                        // stay in place.
                        MyToast(context, "设置的事件日期不合理").show()
                    }

                } else {

                    MyToast(context, "设置的事件日期不合理").show()

                }

            }

        }


    }

}
