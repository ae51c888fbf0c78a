/*
 * Shows a countdown-days widget preview and connects it to the editors that customize it: name,
 * date, repeat cycle, font colour, background colour and transparent background. The editors'
 * callbacks write each choice into the inherited widgetCustomBean and then redraw the preview.
 * showCopyAndDaysByDateAndCycleType is the one routine that turns the bean's date, cycle type,
 * copy text and inclusive-day flag into the caption and the day count. The cycle type selects how
 * that is done: 0 counts to or from a single date, 1 repeats monthly and 2 repeats yearly. bind
 * and bindCustomVH both apply the background first and then fill in the texts.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.prirovio.fundesktopcomponent.databinding.ItemCountdownDays02WidgetBinding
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
 * widgetType defaults to "036" and is passed to BaseWidgetVH along with the binding's root view;
 * context is used to show toasts and to resolve background colours.
 */
class CountdownDays02VH(
    val context: WidgetCustomActivity,
    widgetType: String ="036",
    val binding: ItemCountdownDays02WidgetBinding
) : BaseWidgetVH(widgetType,binding.root) {

    /**
     * Redraws the preview from the current bean. It is the lightweight counterpart of
     * bindCustomVH: it does not register any callbacks.
     */
    override fun bind() {
        super.bind()
        // A background image path takes precedence over a colour. A colour of 0 means no colour
        // was chosen, so the view is left as it is.
        if (widgetCustomBean.bgImagePath == null){
            if (widgetCustomBean.bgColor != 0){
                setBgSelectedColor(binding.ivBgImg,widgetCustomBean.bgColor)
            }
        } else {
            setBgImage(widgetCustomBean.bgImagePath!!,binding.ivBgImg)
        }
        // With no date there is nothing to count, so only the fixed default caption is shown and
        // the day count is left untouched.
        if (widgetCustomBean.date == null){
            binding.tvEventName.text = "距1周年还有"
        } else {
            showCopyAndDaysByDateAndCycleType()
        }
        // The safe calls do nothing while the inherited eventNameVH is null. Otherwise the name
        // editor is capped at 6 characters and prefilled with the current copy, or with "" when
        // the copy is null.
        eventNameVH?.setMaxLength(6)
        eventNameVH?.setDefaultText(widgetCustomBean.copy?:"")
        eventNameVH?.bind()
    }

    /**
     * Configures each editor from the bean, records the editors in viewHolderList, and registers
     * the callbacks that keep the bean and the preview in step. Call it after the bean is loaded,
     * because every default is read from it here.
     */
    fun bindCustomVH(eventNameVH: EventNameVH,eventDateVH: EventDateVH,eventCycleVH: EventCycleVH,
                     fontColorVH: FontColorVH,bgColorVH: BgColorVH,transparentBgVH: TransparentBgVH){
        if (widgetCustomBean.bgImagePath == null){
            if (widgetCustomBean.bgColor != 0){
                setBgSelectedColor(binding.ivBgImg,widgetCustomBean.bgColor)
            }
        } else {
            setBgImage(widgetCustomBean.bgImagePath!!,binding.ivBgImg)
        }

        if (widgetCustomBean.date == null){
            // With no date, the caption is rebuilt only when there is copy text. A null or empty
            // copy leaves the existing caption untouched.
            if (widgetCustomBean.copy != null && widgetCustomBean.copy!!.isNotEmpty()){
                binding.tvEventName.text = "距" + widgetCustomBean.copy + "还有"
            }
        } else {
            showCopyAndDaysByDateAndCycleType()
        }

        //事件名称 VH
        eventNameVH.setMaxLength(6)
        eventNameVH.setDefaultText(widgetCustomBean.copy?:"")
        // The name editor is handed to the base class before the callbacks below are attached to
        // it.
        setEventNameVH(eventNameVH)
        //事件日期 VH
        eventDateVH.setDefaultDateStr(widgetCustomBean.date)
        // Both flags are set to false, so the date editor does not limit the choice to dates
        // before or after today.
        eventDateVH.setJustShowBefore(false)
        eventDateVH.setJustShowAfter(false)
        // Carries over whether the selected day itself is counted, which adds 1 to every day count
        // shown.
        eventDateVH.setContentSelectDay(widgetCustomBean.isContentSelectDay)
        //字体颜色 VH
        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)
        //背景颜色 VH
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        setBgColorVH(bgColorVH)
        //背景透明 VH
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        setTransparentBgVH(transparentBgVH)
        // 自定义vh的集合
        if (viewHolderList == null){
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

        //各种事件处理
        eventNameVH.setCopyChange { it ->
            if (widgetCustomBean.cycleType == 0) {
                // Without a date, the typed text becomes the caption as it is, with no day count.
                if (widgetCustomBean.date == null) {
                    binding.tvEventName.text = it
                } else {
                    // Uses the same three-way split as showCopyAndDaysByDateAndCycleType: 0 is
                    // today, 1 is a future date and -1 is a past date. This branch updates the
                    // caption and the count immediately as the name is typed.
                    when (isLargeOfNow(widgetCustomBean.date!!)) {
                        0 -> {
                            binding.tvEventName.text = it + "今天"
                            // On the day itself the count is 1 when the selected day is included
                            // and 0 otherwise.
                            if (widgetCustomBean.isContentSelectDay){
                                binding.tvDayCount.text = "1"
                            } else {
                                binding.tvDayCount.text = "0"
                            }
                        }
                        1 -> {
                            binding.tvEventName.text = "距" + it + "还有"
                            if (widgetCustomBean.isContentSelectDay){
                                binding.tvDayCount.text =
                                    (getDaysBetweenDates(widgetCustomBean.date!!) + 1).toString()
                            } else {
                                binding.tvDayCount.text =
                                    getDaysBetweenDates(widgetCustomBean.date!!).toString()
                            }
                        }
                        -1 -> {
                            binding.tvEventName.text = it + "已经"
                            if (widgetCustomBean.isContentSelectDay){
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
                // For monthly or yearly cycles, only the caption is rebuilt here. The day count
                // stays as it was, because it does not depend on the name.
                binding.tvEventName.text = "距" + it + "还有"
            }
            // The new text is saved after the preview is updated, so later recalculations pick it
            // up.
            widgetCustomBean.copy = it
        }
        // The label shows either the lunar or the Gregorian text, but the bean always stores the
        // Gregorian string, because the day arithmetic splits that string on "-".
        eventDateVH.setSelectDate { isLunar, gregorianDate, lunarDate, contentSelectDay ->
            if (isLunar) {
                binding.tvEventDate.text = lunarDate
            } else {
                binding.tvEventDate.text = gregorianDate
            }
            try {
                // The date, the inclusive flag and the lunar flag are all saved before the
                // recalculation, because showCopyAndDaysByDateAndCycleType reads them from the
                // bean.
                widgetCustomBean.date = gregorianDate
                widgetCustomBean.isContentSelectDay = contentSelectDay
                widgetCustomBean.isLunarDate = isLunar
                eventDateVH.setDefaultDateStr(widgetCustomBean.date)

                showCopyAndDaysByDateAndCycleType()

            } catch (e: Throwable) {
                // If the calculation throws anything, the count shows a placeholder and a toast
                // reports the error. The bean keeps the new values.
                binding.tvDayCount.text = "— —"
                MyToast(context, "计算天数出错").show()
            }
        }

        // Changing the cycle saves it, echoes it back to the editor and recalculates both the
        // caption and the count at once.
        eventCycleVH.setDefaultCycleType(widgetCustomBean.cycleType)
        eventCycleVH.setSelectCycleType {
            widgetCustomBean.cycleType = it
            eventCycleVH.setDefaultCycleType(widgetCustomBean.cycleType)
            showCopyAndDaysByDateAndCycleType()
        }

        fontColorVH.setOnSelectedTextColor{
            // Pure white is swapped for #242933, the same colour initDefaultConfig uses as the
            // default font colour. Every other colour is applied unchanged.
            if (it == Color.WHITE){
                setFontColor(Color.parseColor("#242933"))
            } else {
                setFontColor(it)
            }
        }
        bgColorVH.setOnSelectedBg {
            // "-1" is only treated as clearing the background (colour 0) when the bean has neither
            // an image nor a colour. In every other case the choice is delegated with "#FFBCD0" as
            // the fallback colour.
            if (it == "-1" && widgetCustomBean.bgImagePath == null && widgetCustomBean.bgColor == 0){
                setBgSelectedColor(binding.ivBgImg,0)
            } else {
                setSelectedBgByDefaultColor(context ,it,"#FFBCD0",binding.ivBgImg)
            }
        }
        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it,binding.ivBgImg)
        }
    }

    /**
     * Defaults for a new widget: copy "1周年", dark font colour #242933, and no background colour
     * (0) or image (null). No date is set, so bind shows the default caption.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.copy = "1周年"
        widgetCustomBean.fontColor = Color.parseColor("#242933")
        widgetCustomBean.bgColor = 0
        widgetCustomBean.bgImagePath = null
    }

    /**
     * Applies one colour to all four text views and saves it to the bean, so the preview and the
     * saved config match.
     */
    fun setFontColor(colorInt: Int) {
        binding.tvDayCount.setTextColor(colorInt)
        binding.tvEventName.setTextColor(colorInt)
        binding.tvEventDate.setTextColor(colorInt)
        binding.tvDay.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }

    /**
     * Fills in the caption and the day count from the bean. Cycle 0 uses the external date
     * helpers. Cycles 1 and 2 compute the next occurrence themselves by splitting the date string
     * on "-" and reading the month from index 1 and the day from index 2. Any other cycle value
     * leaves the views unchanged.
     */
    fun showCopyAndDaysByDateAndCycleType() {
        // Without a date, the user is prompted with a toast and both the count and the date labels
        // are reset to placeholders.
        if (widgetCustomBean.date == null) {
            MyToast(this.context, "请先选择事件日期").show()
            binding.tvDayCount.text = "— —"
            binding.tvEventDate.text = "----"
        } else {
            if (widgetCustomBean.cycleType == 0) {
                // Results 0, 1 and -1 mean today, a future date and a past date. Only the caption
                // wording changes between them; the count comes from getDaysBetweenDates either
                // way.
                when (isLargeOfNow(widgetCustomBean.date!!)) {
                    0 -> {
                        binding.tvEventName.text = widgetCustomBean.copy + " 今天"
                        // Counting the selected day adds 1. For example, a date 10 days ahead
                        // shows 11 when the flag is set and 10 when it is not.
                        if (widgetCustomBean.isContentSelectDay){
                            binding.tvDayCount.text = "1"
                        } else {
                            binding.tvDayCount.text = "0"
                        }
                    }
                    1 -> {
                        binding.tvEventName.text = "距" + widgetCustomBean.copy + "还有"
                        if (widgetCustomBean.isContentSelectDay){
                            binding.tvDayCount.text =
                                (getDaysBetweenDates(widgetCustomBean.date!!) + 1).toString()
                        } else {
                            binding.tvDayCount.text =
                                (getDaysBetweenDates(widgetCustomBean.date!!)).toString()
                        }
                    }
                    -1 -> {
                        binding.tvEventName.text = widgetCustomBean.copy + "已经"
                        if (widgetCustomBean.isContentSelectDay){
                            binding.tvDayCount.text =
                                (getDaysBetweenDates(widgetCustomBean.date!!) + 1).toString()
                        } else {
                            binding.tvDayCount.text =
                                getDaysBetweenDates(widgetCustomBean.date!!).toString()
                        }
                    }
                }
            } else if (widgetCustomBean.cycleType == 1) {
                // Monthly cycle: only the day of the month is used. The target is that day in the
                // current month, or in the next month if the day has already passed.
                val dmy = widgetCustomBean.date!!.split("-")
                if (dmy.size == 3) {
                    try {
                        // A day that is not a number throws here, and the catch below shows the
                        // invalid-date toast.
                        val ds = dmy[2].toInt()
                        val ld = Calendar.getInstance()
                        val sd = Calendar.getInstance()
                        var year = ld[Calendar.YEAR]
                        var moth = ld[Calendar.MONTH]
                        val day = ld[Calendar.DAY_OF_MONTH]
                        // Calendar months are 0-based, so 11 is December and rolls over to month 0
                        // of the next year. For example, on the 20th with an event day of 5, the
                        // target is the 5th of next month. A day equal to today stays in this
                        // month and gives 0.
                        if (ds < day) {
                            if (moth == 11) {
                                year++
                                moth = 0
                            } else {
                                moth++
                            }
                        }
                        sd[Calendar.YEAR] = year
                        sd[Calendar.MONTH] = moth
                        sd[Calendar.DAY_OF_MONTH] = ds
                        // Both calendars are reset to midnight so the difference is whole days and
                        // not affected by the current time of day.
                        setTimeToMidnight(sd)
                        setTimeToMidnight(ld)

                        // 24 * 3600 * 1000 is 86,400,000 ms per day. For example, a difference of
                        // 1,296,000,000 ms gives 15 days. abs keeps the result non-negative, and
                        // integer division drops any remainder.
                        val days =
                            Math.abs(((sd.timeInMillis - ld.timeInMillis) / (24 * 3600 * 1000)).toInt())
                        binding.tvEventName.text = "距" + widgetCustomBean.copy + "还有"
                        if (widgetCustomBean.isContentSelectDay){
                            binding.tvDayCount.text = (days + 1).toString()
                        } else {
                            binding.tvDayCount.text = (days).toString()
                        }
                    } catch (e: Throwable) {
                        MyToast(this.context, "设置的事件日期不合理").show()
                    }
                } else {
                    MyToast(this.context, "设置的事件日期不合理").show()
                }
            } else if (widgetCustomBean.cycleType == 2) {
                // Yearly cycle: the month and day from the date are used. The target is their next
                // occurrence, either this year or next year.
                val dmy = widgetCustomBean.date!!.split("-")
                if (dmy.size == 3) {
                    try {
                        val ds = dmy[2].toInt()
                        val ms = dmy[1].toInt()
                        val ld = Calendar.getInstance()
                        val sd = Calendar.getInstance()
                        var year = ld[Calendar.YEAR]
                        // One is added so the current month is 1-based like the month in the
                        // string. Each assignment below subtracts 1 again for Calendar.
                        val moth = ld[Calendar.MONTH] + 1
                        val day = ld[Calendar.DAY_OF_MONTH]
                        // If this year's month has passed, the target is next year. For example,
                        // in month 8 with an event month of 3, the target is month 3 of next year.
                        // In the same month, a day that has passed also moves the target to next
                        // year.
                        if (moth > ms) {
                            year++
                            sd[Calendar.YEAR] = year
                            sd[Calendar.MONTH] = ms-1
                            sd[Calendar.DAY_OF_MONTH] = ds
                        } else if (moth == ms) {
                            if (day < ds) {
                                sd[Calendar.YEAR] = year
                                sd[Calendar.MONTH] = ms - 1
                                sd[Calendar.DAY_OF_MONTH] = ds
                            } else if (day == ds) {
                                sd[Calendar.YEAR] = year
                                sd[Calendar.MONTH] = ms - 1
                                sd[Calendar.DAY_OF_MONTH] = ds
                            } else {
                                sd[Calendar.YEAR] = year + 1
                                sd[Calendar.MONTH] = ms - 1
                                sd[Calendar.DAY_OF_MONTH] = ds
                            }
                        } else {
                            sd[Calendar.YEAR] = year
                            sd[Calendar.MONTH] = ms - 1
                            sd[Calendar.DAY_OF_MONTH] = ds
                        }
                        setTimeToMidnight(sd)
                        setTimeToMidnight(ld)
                        val days =
                            Math.abs(((sd.timeInMillis - ld.timeInMillis) / (24 * 3600 * 1000)).toInt())
                        binding.tvEventName.text = "距" + widgetCustomBean.copy + "还有"
                        if (widgetCustomBean.isContentSelectDay){
                            binding.tvDayCount.text = (days + 1).toString()
                        } else {
                            binding.tvDayCount.text = days.toString()
                        }
                    } catch (e: Throwable) {
                        // Unparseable month or day values end here with the invalid-date toast;
                        // the caption and the count keep their previous values.
                        MyToast(this.context, "设置的事件日期不合理").show()
                    }
                } else {
                    // A date string that does not split into exactly three parts on "-" is
                    // rejected with the same toast.
                    MyToast(this.context, "设置的事件日期不合理").show()
                }
            }
        }
    }
}
