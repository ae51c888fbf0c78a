/*
 * Shows the large clock widget with a TextClock time and a lunar date. bind reads today's date
 * from Calendar, converts it with LunarCalender, and sets the clock pattern from the bean's
 * timeFormat. bindCustomVH loads the bean's values into the time format, font colour, background
 * and transparency pickers, then installs callbacks that update the views and write each choice
 * back into widgetCustomBean. initDefaultConfig sets the starting values: a 12-hour clock, an
 * orange font and a pale yellow background.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.util.Log
import com.prirovio.fundesktopcomponent.databinding.ItemClock2x4WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TimeFormatVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.LunarCalender
import java.util.ArrayList
import java.util.Calendar

/**
 * 时钟（大）
 */
class ClockBigVH(
    val context: WidgetCustomActivity,
    widgetType: String = "004",
    val binding: ItemClock2x4WidgetBinding
) : BaseBigWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        var calendar = Calendar.getInstance()
        var year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so March reads as 2 and is passed to the lunar
        // conversion as 3.
        var month = calendar.get(Calendar.MONTH) + 1
        var day = calendar.get(Calendar.DAY_OF_MONTH)
        val calender = LunarCalender()
        val lunar = calender.getLunarString(year, month, day)
        //时间样式
        if (widgetCustomBean.timeFormat == 12) {
            // Both TextClock patterns get the same value, so the shown format follows timeFormat
            // and not the system's 24-hour setting. At 15:05, "hh : mm" shows "03 : 05" and "HH :
            // mm" shows "15 : 05". Any timeFormat other than 12 or 24 leaves the patterns
            // unchanged.
            binding.tcTime.format12Hour = "hh : mm"
            binding.tcTime.format24Hour = "hh : mm"
        } else if (widgetCustomBean.timeFormat == 24) {
            binding.tcTime.format12Hour = "HH : mm"
            binding.tcTime.format24Hour = "HH : mm"
        }
        binding.tvLunar.text = lunar
    }

    /**
     * 自定义ViewHolder绑定
     */
    fun bindCustomVH(
        timeFormatVH: TimeFormatVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        // The time-format picker is preset from the bean as well, unlike the pickers in the
        // calendar widget.
        timeFormatVH.defaultTimeFormat = widgetCustomBean.timeFormat

        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // The list is cleared and refilled so that repeated calls do not duplicate entries; the
        // time-format picker goes first.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(timeFormatVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // The bean is updated even for values outside 12 and 24, although the clock only changes
        // for those two.
        timeFormatVH.timeFormatChange = {
            when (it) {
                12 -> {
                    binding.tcTime.format12Hour = "hh : mm"
                    binding.tcTime.format24Hour = "hh : mm"
                }
                24 -> {
                    binding.tcTime.format12Hour = "HH : mm"
                    binding.tcTime.format24Hour = "HH : mm"
                }
            }
            widgetCustomBean.timeFormat = it
        }
        // White is replaced by the default orange #E28D03 for the lunar, time and date texts, and
        // that orange is what the bean stores.
        fontColorVH.onSelectedTextColor = {
            if (it == Color.WHITE) {
                val fontColor = Color.parseColor("#E28D03")
                binding.tvLunar.setTextColor(fontColor)
                binding.tcTime.setTextColor(fontColor)
                binding.dateText.setTextColor(fontColor)
                widgetCustomBean.fontColor = fontColor
            } else {
                Log.e(TAG, "initCustomItem: $it")
                binding.tvLunar.setTextColor(it)
                binding.tcTime.setTextColor(it)
                binding.dateText.setTextColor(it)
                widgetCustomBean.fontColor = it
            }
        }
        // "#FFF4C8" is the default background colour from initDefaultConfig.
        bgColorVH.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#FFF4C8", binding.ivBgImg)
        }
        transparentBgVH.transparentBgChange = {
            isTransparentBg(it, binding.ivBgImg)
        }
    }

    /**
     * The base defaults are applied first, then overridden with this widget's 12-hour format and
     * colours.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        //时间格式
        widgetCustomBean.timeFormat = 12
        //字体颜色
        widgetCustomBean.fontColor = Color.parseColor("#E28D03")
        //背景颜色
        widgetCustomBean.bgColor = Color.parseColor("#FFF4C8")
    }
}
