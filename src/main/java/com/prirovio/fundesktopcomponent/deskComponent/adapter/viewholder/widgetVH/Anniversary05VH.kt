/*
 * Shows a preview of an anniversary widget and wires it to five customization panels that all edit
 * the same WidgetCustomBean. bindCustomVH seeds each panel from the bean, registers the panels
 * with the base holder and viewHolderList, and installs callbacks that update the preview views
 * and the bean together. bind refreshes the event-name label and reaches the event-name panel only
 * through getEventNameVH with safe calls, so that step is skipped when it returns null.
 * initDefaultConfig supplies the starting copy, font color and background color.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary05WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventDateVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventNameVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.getDaysBetweenDates
import com.prirovio.fundesktopcomponent.widget.MyToast

class Anniversary05VH(
    val context: WidgetCustomActivity,
    widgetType: String = "040",
    val binding: ItemAnniversary05WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        // A null or empty copy falls back to the default text, and the fixed suffix is appended in
        // both cases.
        binding.tvEventName.text = if (getWidgetCustomBean().copy.isNullOrEmpty()) "布丁到家已经" else "${getWidgetCustomBean().copy}已经"
        getEventNameVH()?.setMaxLength(6)
        getEventNameVH()?.setDefaultText(getWidgetCustomBean().copy ?: "")
        getEventNameVH()?.bind()

    }

    fun bindCustomVH(
        eventNameVH: EventNameVH,
        eventDateVH: EventDateVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // With null or empty copy the label is left as it already was rather than reset to the
        // default.
        if (getWidgetCustomBean().copy != null)
            if (getWidgetCustomBean().copy?.isNotEmpty()!!) {
                binding.tvEventName.text = "${getWidgetCustomBean().copy}已经"
            }
        eventNameVH.setMaxLength(6)
        eventNameVH.setDefaultText(getWidgetCustomBean().copy ?: "")
        setEventNameVH(eventNameVH)

        eventDateVH.setDefaultDateStr(getWidgetCustomBean().date)
        eventDateVH.setJustShowBefore(true)
        eventDateVH.setJustShowAfter(false)
        eventDateVH.setContentSelectDay(getWidgetCustomBean().isContentSelectDay)

        fontColorVH.setDefaultColor(getWidgetCustomBean().fontColor)

        bgColorVH.setCurrentBgColor(getWidgetCustomBean().bgColor)
        bgColorVH.setCurrentBgImagePath(getWidgetCustomBean().bgImagePath)
        setBgColorVH(bgColorVH)

        transparentBgVH.setDefaultCheck(getWidgetCustomBean().isBgTransparent)

        setTransparentBgVH(transparentBgVH)

        // Clearing the existing list instead of appending keeps exactly these five panels when
        // bindCustomVH runs again.
        if (viewHolderList == null)
            viewHolderList = arrayListOf()
        else viewHolderList?.clear()

        viewHolderList?.add(eventNameVH)
        viewHolderList?.add(eventDateVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        eventNameVH.setCopyChange {
            binding.tvEventName.text = "${it}已经"
            getWidgetCustomBean().copy = it
        }
        eventDateVH.setSelectDate { isLunarDate, solarTime, lunarTime, isContentSelectDay ->

            try {
                // When the selected day itself counts, one is added, so a difference of 99 from
                // getDaysBetweenDates is shown as 100.
                val days = if (isContentSelectDay) (getDaysBetweenDates(solarTime) + 1) else getDaysBetweenDates(
                    solarTime
                )
                binding.tvDayCount.text = days.toString()
                // Lunar strings lose their first three characters and solar strings their first
                // five before being shown.
                if (isLunarDate)
                    binding.tvEventDate.text = lunarTime.substring(3)
                else
                    binding.tvEventDate.text = solarTime.substring(5)

                // The bean is written only after the labels were set, so a failure above leaves
                // the saved date and flags unchanged.
                getWidgetCustomBean().run {
                    date = solarTime
                    this.isContentSelectDay = isContentSelectDay
                    this.isLunarDate = isLunarDate
                }
                // Feeding the stored date back makes the picker reopen on the last choice.
                eventDateVH.setDefaultDateStr(getWidgetCustomBean().date)
            } catch (ignore: Throwable) {
                binding.tvDayCount.text = "— —"
                MyToast(context, "计算天数出错").show()
            }
        }
        fontColorVH.setOnSelectedTextColor {
            // A value of -1 means no explicit choice and uses the same color as initDefaultConfig.
            if (it == -1) {
                val color = Color.parseColor("#242933")
                setFontColor(color)
            } else {
                setFontColor(it)
            }
        }
        bgColorVH.setOnSelectedBg {
            // The fallback color matches the default bgColor from initDefaultConfig.
            setSelectedBgByDefaultColor(context, it, "#A8AFD3", binding.ivBgImg)
        }
        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it, binding.ivBgImg)
        }
    }


    /** 设置字体颜色 */
    fun setFontColor(colors: Int) {
        binding.tvDayCount.setTextColor(colors)
        binding.tvEventName.setTextColor(colors)
        binding.tvEventDate.setTextColor(colors)
        // Storing the color in the bean keeps the saved configuration in step with the preview.
        getWidgetCustomBean().fontColor = colors
    }

    /**
     * Only these three fields are set; every other field of the bean keeps its current value.
     */
    override fun initDefaultConfig(bean: WidgetCustomBean) {
        bean.copy = "布丁到家"
        bean.fontColor = Color.parseColor("#242933")
        bean.bgColor = Color.parseColor("#A8AFD3")
    }

}
