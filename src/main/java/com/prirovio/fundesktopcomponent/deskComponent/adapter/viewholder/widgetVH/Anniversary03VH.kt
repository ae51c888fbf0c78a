/*
 * Binds the anniversary widget preview in the customisation screen to its customisation editors.
 * The stored bean drives each editor's initial state. Each editor's callback then updates both the
 * preview views and the bean. bindCustomVH stores the editors in base-class fields, which bind()
 * reads later through null-safe calls. This means bind() only reconfigures the name editor once
 * bindCustomVH has run.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.util.Log
import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary03WidgetBinding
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

class Anniversary03VH(
    val context: WidgetCustomActivity,
    widgetType: String = "028",
    val binding: ItemAnniversary03WidgetBinding
) :
    BaseWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        // The label is the stored copy plus a fixed suffix; a null or empty copy falls back to the
        // default copy with the same suffix.
        binding.tvEventName.text = if (widgetCustomBean.getCopy().isNullOrEmpty()) "表白了已经" else "${widgetCustomBean.getCopy()}已经"
        // The limit and default text are reapplied before the editor's own bind, so it is rebound
        // with the current configuration.
        eventNameVH?.setMaxLength(3)
        eventNameVH?.setDefaultText(widgetCustomBean.getCopy() ?: "")
        eventNameVH?.bind()
    }

    fun bindCustomVH(
        eventNameVH: EventNameVH,
        eventDateVH: EventDateVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // With a null or empty copy the label is left unchanged here, unlike bind(), which
        // substitutes the default text.
        if (widgetCustomBean.getCopy() != null)
            if (widgetCustomBean.getCopy()!!.isNotEmpty())
                binding.tvEventName.text = "${widgetCustomBean.getCopy()!!}已经"

        eventNameVH.setMaxLength(3)
        eventNameVH.setDefaultText(widgetCustomBean.getCopy() ?: "")
        // Kept in the base-class field so later bind() calls can reach this editor.
        this.eventNameVH = eventNameVH

        //设置默认时间
        eventDateVH.setDefaultDateStr(widgetCustomBean.date)
        //设置只能选择过去的时间
        eventDateVH.setJustShowBefore(true)
        // Together with the previous call, this restricts picking to past dates.
        eventDateVH.setJustShowAfter(false)
        //是否计算相差天数包含选中当天
        eventDateVH.setContentSelectDay(widgetCustomBean.isContentSelectDay)
        //选择字体颜色默认值
        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)

        //设置默认背景色、图
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        this.bgColorVH = bgColorVH
        //默认透明背景状态
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        this.transparentBgVH = transparentBgVH

        //重建自定义项的ViewHolder列表
        viewHolderList = (viewHolderList ?: arrayListOf()).apply {
            clear()
            add(eventNameVH)
            add(eventDateVH)
            add(fontColorVH)
            add(bgColorVH)
            add(transparentBgVH)
        }
        // The copy is saved without the suffix, which is only added for display.
        eventNameVH.setCopyChange { change ->
            binding.tvEventName.text = "${change}已经"
            widgetCustomBean.copy = change
        }//文案发生改变

        eventDateVH.setSelectDate { isLunar, gregorian, lunarOrGregorianStr, isContentSelectDay ->
            try {
                // When the selected day counts, one is added: a difference of 10 gives 11.
                val day = if (isContentSelectDay)
                    getDaysBetweenDates(gregorian) + 1
                else
                    getDaysBetweenDates(gregorian)
                binding.tvDayCount.text = day.toString()
                // These are assigned only after the count succeeds, so a thrown error leaves the
                // bean unchanged.
                widgetCustomBean.date = gregorian
                widgetCustomBean.isContentSelectDay = isContentSelectDay
                widgetCustomBean.isLunarDate = isLunar

                // The accepted date is fed back as the editor's default so it reopens on the last
                // choice.
                eventDateVH.setDefaultDateStr(widgetCustomBean.date)
            } catch (e: Throwable) {
                binding.tvDayCount.text = "— —"
                MyToast(context, "计算天数出错").show()
            }
        }

        fontColorVH.setOnSelectedTextColor { textColor ->
            if (textColor == -1) {
                val selectTextColor = Color.parseColor("#242933")
                binding.tvDayCount.setTextColor(selectTextColor)
                binding.tvEventName.setTextColor(selectTextColor)
                binding.tvDay.setTextColor(selectTextColor)
                widgetCustomBean.setFontColor(selectTextColor)
            } else {
                Log.e(TAG, "initCustomItem: $textColor")
                binding.tvDayCount.setTextColor(textColor)
                binding.tvEventName.setTextColor(textColor)
                binding.tvDay.setTextColor(textColor)
                widgetCustomBean.setFontColor(textColor)
            }
        }//字体颜色选择

        // The colour string is passed as the default used by the base-class helper for the
        // background.
        bgColorVH.setOnSelectedBg { selectedBgStr ->
            setSelectedBgByDefaultColor(
                context,
                selectedBgStr,
                "#8DB1E1",
                binding.ivBgImg
            )
        }//背景颜色或图片

        transparentBgVH.setTransparentBgChange { isChecked ->
            isTransparentBg(
                isChecked,
                binding.ivBgImg
            )
        }//透明背景勾选变化
    }

    /**
     * Sets the defaults for a new instance of this widget; the copy is stored without the display
     * suffix.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.copy = "表白了"//默认文案：表白了
        widgetCustomBean.setFontColor(Color.parseColor("#242933"))//默认字体颜色为：黑色
        widgetCustomBean.setBgColor(Color.parseColor("#8DB1E1"))//默认背景颜色为：浅蓝色
    }


}
