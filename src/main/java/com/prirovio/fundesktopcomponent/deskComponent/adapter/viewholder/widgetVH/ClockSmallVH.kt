/*
 * Runs the preview and settings panel for the 2x2 digital clock widget. bind shows the time using
 * widgetCustomBean.timeFormat and shows a lunar date for today. bindCustomVH first loads four
 * option holders with the values stored in the bean. It then registers callbacks that restyle the
 * preview and save each choice back into the same bean, so a later bind shows that choice.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.util.Log
import com.prirovio.fundesktopcomponent.databinding.ItemClock2x2WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TimeFormatVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.LunarCalender
import java.util.ArrayList
import java.util.Calendar

class ClockSmallVH(
    val context: WidgetCustomActivity,
    widgetType: String = "018",
    val binding: ItemClock2x2WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    /**
     * When timeFormat is neither 12 nor 24, no branch runs and the clock keeps the patterns it
     * already had.
     */
    override fun bind() {
        super.bind()
        val dateInstance: Calendar = Calendar.getInstance()
        val year = dateInstance.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so March reads as 2 and becomes 3 here, the 1-based month
        // that getLunarString receives.
        val month = dateInstance.get(Calendar.MONTH) + 1
        val day = dateInstance.get(Calendar.DAY_OF_MONTH)
        val lunarCalender = LunarCalender()
        val lunarString = lunarCalender.getLunarString(year, month, day)
        if (widgetCustomBean.timeFormat == 12) {
            // Both patterns get the same string, so the format follows the bean and not the
            // device's 24-hour setting. Here hh gives 01–12 with no AM/PM marker.
            binding.tcTime.setFormat12Hour("hh : mm")
            binding.tcTime.setFormat24Hour("hh : mm")
        } else if (widgetCustomBean.timeFormat == 24) {
            binding.tcTime.setFormat12Hour("HH : mm")
            binding.tcTime.setFormat24Hour("HH : mm")
        }
        binding.tvLunar.text = lunarString

    }

    fun bindCustomVH(
        timeFormatVH: TimeFormatVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // The holders are loaded before any callback is attached, so the panel opens on the stored
        // settings.
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        timeFormatVH.defaultTimeFormat = widgetCustomBean.timeFormat
        setBgColorVH(bgColorVH)
        setTransparentBgVH(transparentBgVH)

        // The list is cleared and refilled, so repeated calls end with exactly these four holders,
        // in this order.
        if (this.viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }

        viewHolderList?.add(timeFormatVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // This repeats the branches in bind and stores the value. A value other than 12 or 24 is
        // still stored but changes no pattern.
        timeFormatVH.timeFormatChange = {
            when (it) {
                12 -> {
                    binding.tcTime.setFormat12Hour("hh : mm")
                    binding.tcTime.setFormat24Hour("hh : mm")
                }
                24 -> {
                    binding.tcTime.setFormat12Hour("HH : mm")
                    binding.tcTime.setFormat24Hour("HH : mm")
                }
            }
            widgetCustomBean.timeFormat = it
        }

        fontColorVH.setOnSelectedTextColor {
            // -1 becomes the same color that initDefaultConfig sets, so the four text views and
            // the bean never hold -1.
            if (it == -1) {
                //默认颜色时固定一个颜色为：#E28D03
                val parseColor1 = Color.parseColor("#E28D03")
                binding.tvLunar.setTextColor(parseColor1)
                binding.week.setTextColor(parseColor1)
                binding.tcTime.setTextColor(parseColor1)
                binding.dateText.setTextColor(parseColor1)
                widgetCustomBean.fontColor = parseColor1
            } else {
                Log.e(TAG, "initCustomItem: " + it)
                binding.tvLunar.setTextColor(it)
                binding.week.setTextColor(it)
                binding.tcTime.setTextColor(it)
                binding.dateText.setTextColor(it)
                widgetCustomBean.fontColor = it
            }
        }

        bgColorVH.setOnSelectedBg {
            // The third argument is the same color as the bgColor default in initDefaultConfig.
            setSelectedBgByDefaultColor(context, it, "#FFF4C8", binding.ivBgImg)
        }

        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it, binding.ivBgImg)
        }

    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        // super runs first, so these values override anything it sets for the same fields.
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.timeFormat = 12
        widgetCustomBean.fontColor = Color.parseColor("#E28D03")
        widgetCustomBean.bgColor = Color.parseColor("#FFF4C8")
    }

}
