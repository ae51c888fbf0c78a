/*
 * Renders a day-count widget showing an event name and date, and connects its customization panels
 * to that preview. bind fills the name label from the shared custom bean. bindCustomVH gives each
 * panel the bean's current values as defaults, stores the panels in viewHolderList, and registers
 * callbacks that update the preview views and write the choices back into the bean.
 * initDefaultConfig seeds the bean with a default name and colors.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.util.Log
import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary04WidgetBinding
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

class Anniversary04VH(
    val context: WidgetCustomActivity,
    widgetType: String = "029",
    val binding: ItemAnniversary04WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {
    override fun bind() {
        super.bind()
        // A null or empty copy falls back to the fixed default label; otherwise the label is copy
        // followed by the suffix "已经".
        binding.tvEventName.text = if (getWidgetCustomBean().copy.isNullOrEmpty()) "健身已经" else getWidgetCustomBean().copy + "已经"
        // Safe calls skip these steps whenever getEventNameVH returns null.
        getEventNameVH()?.setMaxLength(2)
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
        // Only a non-empty copy replaces the label here, so an empty one leaves the current text
        // in place.
        if (getWidgetCustomBean().copy != null && (getWidgetCustomBean().copy!!.isNotEmpty()))
            binding.tvEventName.text = getWidgetCustomBean().copy.toString() + "已经"
        eventNameVH.setMaxLength(2)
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
        // The list is reused and cleared rather than appended to, so binding again does not
        // duplicate panels; entries keep the order added below.
        if (viewHolderList == null) viewHolderList = ArrayList<BaseViewHolder>()
        else viewHolderList?.clear()
        viewHolderList?.add(eventNameVH)
        viewHolderList?.add(eventDateVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // Each name edit updates both the preview label and the bean, so the saved copy always
        // matches what is shown.
        eventNameVH.setCopyChange {
            binding.tvEventName.text = it + "已经"
            getWidgetCustomBean().copy = it
        }
        eventDateVH.setSelectDate { isLunar, date, _, isContainSelectDay ->
            try {
                // The count gains one when the selected day is included, e.g. 10 from
                // getDaysBetweenDates is shown as 11.
                val dayCount = if (isContainSelectDay) {
                    getDaysBetweenDates(date) + 1
                } else {
                    getDaysBetweenDates(date)
                }
                binding.tvDayCount.text = dayCount.toString()

                // The bean is written only after the count succeeds, so a throwing calculation
                // leaves the previous date and flags stored.
                getWidgetCustomBean().date = date
                getWidgetCustomBean().isContentSelectDay = isContainSelectDay
                getWidgetCustomBean().isLunarDate = isLunar
                eventDateVH.setDefaultDateStr(getWidgetCustomBean().date)
            } catch (e: Throwable) {
                binding.tvDayCount.text = "— —"
                MyToast(context, "计算天数出错").show()
            }
        }
        fontColorVH.setOnSelectedTextColor {
            // A value of -1 resets all three text views and the bean to #242933, the same font
            // color initDefaultConfig sets.
            if (it == -1) {
                val defaultColor = Color.parseColor("#242933")
                binding.tvDayCount.setTextColor(defaultColor)
                binding.tvEventName.setTextColor(defaultColor)
                binding.tvDay.setTextColor(defaultColor)
                getWidgetCustomBean().fontColor = defaultColor
            } else {
                Log.e(TAG, "initCustomItem: $it")
                binding.tvDayCount.setTextColor(it)
                binding.tvEventName.setTextColor(it)
                binding.tvDay.setTextColor(it)
                getWidgetCustomBean().fontColor = it
            }

        }
        bgColorVH.setOnSelectedBg {
            // #CDE6DA is passed as the fallback color and matches the default bgColor from
            // initDefaultConfig.
            setSelectedBgByDefaultColor(context, it, "#CDE6DA", binding.ivBgImg)
        }
        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it, binding.ivBgImg)
        }
    }


    /**
     * Only copy, fontColor and bgColor are set here; all other bean fields are left unchanged.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.copy = "健身"
        widgetCustomBean.fontColor = Color.parseColor("#242933")
        widgetCustomBean.bgColor = Color.parseColor("#CDE6DA")
    }
}
