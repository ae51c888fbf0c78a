/*
 * Drives the preview of a desktop anniversary widget on the customisation screen. The bean gets
 * preset text, a white font and a green background, and five customisation view holders are wired
 * up. Each holder's callback updates the preview views and writes the choice back into
 * widgetCustomBean, which is the state shared between them. bind only reaches eventNameVH after
 * bindCustomVH has stored it, because every call on it there goes through ?.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary02WidgetBinding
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

/**
 * widgetType defaults to "027", and binding.root is handed to BaseWidgetVH as this holder's view.
 */
class Anniversary02VH(
    val context: WidgetCustomActivity,
    widgetType: String = "027",
    val binding: ItemAnniversary02WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {
    /**
     * Seeds an unconfigured bean with the preset event text, a white font and the same green that
     * onSelectedBg later uses as its fallback colour.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.copy = "结婚"
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = Color.parseColor("#A1C072")
    }

    override fun bind() {
        super.bind()
        // A null or empty copy falls back to "结婚已经", so the label always ends in "已经".
        binding.tvEventName.text = if (widgetCustomBean.copy.isNullOrEmpty()) "结婚已经" else widgetCustomBean.copy + "已经"
        // These settings are reapplied on every bind, and they are skipped while eventNameVH is
        // still null.
        eventNameVH?.maxLength = 2
        eventNameVH?.defaultText = widgetCustomBean.copy ?: ""
        eventNameVH?.bind()
    }

    fun bindCustomVH(
        eventNameVH: EventNameVH,
        eventDateVH: EventDateVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // 默认值
        widgetCustomBean.copy?.let {
            // An empty copy leaves the label's current text alone instead of showing a bare "已经".
            if (it.isNotEmpty()) {
                binding.tvEventName.text = "${it}已经"
            }
        }
        eventNameVH.maxLength = 2
        eventNameVH.defaultText = widgetCustomBean.copy ?: ""
        this.eventNameVH =
            eventNameVH
        // Every holder starts from the bean's saved values, so reopening the screen shows the
        // choices made last time.
        eventDateVH.defaultDateStr = widgetCustomBean.date
        eventDateVH.justShowBefore = true
        eventDateVH.justShowAfter = false
        eventDateVH.isContentSelectDay = widgetCustomBean.isContentSelectDay
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        this.bgColorVH =
            bgColorVH
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.transparentBgVH = transparentBgVH
        // Both branches below end with exactly these five holders in this order, so calling this
        // again never adds duplicates.
        if (this.viewHolderList == null) {
            this.viewHolderList = ArrayList<BaseViewHolder>()
        }
        this.viewHolderList?.run {
            if (isEmpty()) {
                add(eventNameVH)
                add(eventDateVH)
                add(fontColorVH)
                add(bgColorVH)
                add(transparentBgVH)
            } else {
                clear()
                add(eventNameVH)
                add(eventDateVH)
                add(fontColorVH)
                add(bgColorVH)
                add(transparentBgVH)
            }
        }
        // 文字
        eventNameVH.copyChange = {
            binding.tvEventName.text = "${it}已经"
            widgetCustomBean.copy = it
        }
        // 日期
        eventDateVH.selectDate = { lunar, solar, _, contentSelectDay ->
            try {
                // If getDaysBetweenDates returns 10, the label shows 10, or 11 when the selected
                // day itself is counted.
                val eventDay = if (!contentSelectDay) {
                    getDaysBetweenDates(solar)
                } else {
                    // 包含选中当天
                    getDaysBetweenDates(solar) + 1
                }
                binding.tvDayCount.text = eventDay.toString()
                // The bean is written only after the count succeeds, so a failed calculation keeps
                // the previously saved date.
                widgetCustomBean.date = solar
                widgetCustomBean.isContentSelectDay = contentSelectDay
                widgetCustomBean.isLunarDate = lunar
                eventDateVH.defaultDateStr = widgetCustomBean.date
            } catch (e: Throwable) {
                // Any throwable from the calculation shows a dash placeholder and a toast instead
                // of crashing the screen.
                binding.tvDayCount.text = "— —"
                MyToast(context, "计算天数出错").show()
            }
        }
        // 字体颜色
        fontColorVH.onSelectedTextColor = {
            if (it == -1) {
                // The value -1 is mapped to white. Both text views and the bean receive the same
                // colour, so the preview matches what is saved.
                Color.parseColor("#FFFFFF").run {
                    binding.tvDayCount.setTextColor(
                        this
                    )
                    binding.tvEventName.setTextColor(
                        this
                    )
                    widgetCustomBean.fontColor = this
                }
            } else {
                binding.tvDayCount.setTextColor(it)
                binding.tvEventName.setTextColor(it)
                widgetCustomBean.fontColor = it
            }
        }
        // 背景
        bgColorVH.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#A1C072", binding.ivBgImg)
        }
        // 透明背景
        transparentBgVH.transparentBgChange = {
            isTransparentBg(it, binding.ivBgImg)
        }
    }

}
