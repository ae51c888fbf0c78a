/*
 * Draws a month calendar widget with the lunar date and fills a grid adapter with weekday headers,
 * leading blanks and day numbers. bind rebuilds the whole cell list from the current date each
 * time it runs. bindCustomVH connects the font color, background and transparency pickers to this
 * widget. The font color callback recolors the header text views and the grid adapter and stores
 * the choice in widgetCustomBean. initDefaultConfig supplies the default font and background
 * colors that bind and the pickers read.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.util.Log
import com.prirovio.fundesktopcomponent.databinding.ItemCalendar2x4WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.CalendarBigAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.LunarCalender
import java.util.Calendar

class CalendarBigVH(
    val context: WidgetCustomActivity,
    widgetType: String = "003",
    val binding: ItemCalendar2x4WidgetBinding
) :BaseBigWidgetVH(widgetType, binding.root){

    /**
     * Set in bind. It stays null until bind has run, which is why the font color callback uses
     * safe calls on it.
     */
    private var calendarBigAdapter: CalendarBigAdapter? = null
    override fun bind() {
        super.bind()
        // 获取当前日期
        val calendar: Calendar = Calendar.getInstance()
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)
        val currentDay: Int = calendar.get(Calendar.DAY_OF_MONTH)
        val lunarCalender=LunarCalender()
        // Calendar.MONTH counts from zero, so one is added before asking for the lunar date.
        val lunarTime: String = lunarCalender.getLunarString(year, month+1, currentDay)

        // 获取当月第一天是星期几，并用空字符串填充空白日期
        val weekdays = listOf(
            "日",
            "一",
            "二",
            "三",
            "四",
            "五",
            "六"
        )
        // Moves the same Calendar to the first of the current month so that DAY_OF_WEEK gives the
        // weekday the month starts on.
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DATE, 1)
        val firstDayOfWeek: Int= calendar.get(Calendar.DAY_OF_WEEK)
        val days = ArrayList(weekdays)
        // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7. Example: a month starting on Wednesday (4)
        // adds three blanks, so "1" follows them in the list. A Sunday start adds none.
        if (firstDayOfWeek>Calendar.SUNDAY){
            for (i in Calendar.SUNDAY until firstDayOfWeek){
                days.add("")
            }
        }

        // 获取当月最大的日期
        val maxDate: Int = calendar.getActualMaximum(Calendar.DATE)
        // 将日期添加到列表中
        for (i in 1..maxDate){
            // getActualMaximum gives 28 to 31 depending on the month and year, so February and
            // leap years come out right.
            days.add(i.toString())
        }

        binding.tvLunar.text = lunarTime
        // The list holds the 7 headers first, then the blanks, then the days. The current day is
        // passed as a string to match the entries.
        calendarBigAdapter = CalendarBigAdapter(days, currentDay.toString())
        calendarBigAdapter?.setTextColor(widgetCustomBean.fontColor)
        binding.gridView.adapter=calendarBigAdapter
    }

    fun bindCustomVH(fontColorVH: FontColorVH,bgColorVH: BgColorVH,transparentBgVH: TransparentBgVH){
        //设置默认显示
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)

        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)

        this.bgColorVH=bgColorVH
        this.transparentBgVH=transparentBgVH
        // The list is created once and emptied on later calls, so binding again does not add the
        // same pickers a second time.
        if (viewHolderList==null){
            viewHolderList= arrayListOf()
        }else{
            viewHolderList?.clear()
        }
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)


        fontColorVH.setOnSelectedTextColor { textColor ->
            if (textColor==-1){
                // -1 means "reset" and restores the default font color from initDefaultConfig.
                val resetColor = Color.parseColor("#8C7153")
                binding.tvWeek.setTextColor(resetColor)
                binding.tvDate.setTextColor(resetColor)
                binding.tvLunar.setTextColor(resetColor)
                widgetCustomBean.fontColor=resetColor
            }else{
                Log.e(TAG, "initCustomItem: $textColor", )
                binding.tvLunar.setTextColor(textColor)
                binding.tvWeek.setTextColor(textColor)
                binding.tvDate.setTextColor(textColor)
                calendarBigAdapter?.setTextColor(textColor)
                calendarBigAdapter?.notifyDataSetChanged()
                widgetCustomBean.fontColor=textColor
            }
            // Runs after either branch, so the adapter always holds the same color as
            // widgetCustomBean.fontColor.
            calendarBigAdapter?.setTextColor(widgetCustomBean.fontColor)
        }
        //设置背景
        bgColorVH.setOnSelectedBg { path ->
            setSelectedBgByDefaultColor(context,path,"#F4E9CC",binding.ivBgImg)
        }

        //设置透明
        transparentBgVH.setTransparentBgChange{isOpen->
            isTransparentBg(isOpen,binding.ivBgImg)
        }
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        // The base defaults are applied first, so the two colors set here override them.
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor= Color.parseColor("#8C7153")
        widgetCustomBean.bgColor= Color.parseColor("#F4E9CC")
    }
}
