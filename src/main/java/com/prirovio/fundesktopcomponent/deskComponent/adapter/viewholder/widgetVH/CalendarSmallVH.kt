/*
 * Shows the small calendar widget. bind builds a grid from the seven weekday headings and the
 * dates returned by getDateArrayOfWeekAll, then hands it to CalendarBigAdapter with today's day of
 * month and the bean's font colour. initDefaultConfig gives the bean a brown font and a cream
 * background. bindCustomVH loads the bean's current values into the font colour, background and
 * transparency pickers, and writes the user's choices back into the same widgetCustomBean that
 * bind reads.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.util.Log
import com.prirovio.fundesktopcomponent.databinding.ItemCalendar2x2WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.CalendarBigAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.bean.getDateArrayOfWeekAll
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import java.util.ArrayList
import java.util.Calendar

/**
 * 日历（小）
 */
class CalendarSmallVH(
    val context: WidgetCustomActivity,
    widgetType: String = "025",
    val binding: ItemCalendar2x2WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {
    /**
     * Kept so the font-colour callback can recolour the grid that bind created; it is null until
     * bind runs, and the callbacks only reach it through safe calls.
     */
    private var calendarBigAdapter: CalendarBigAdapter? = null

    override fun bind() {
        super.bind()

        var calendar = Calendar.getInstance()
        //今天的日期
        var today = calendar[Calendar.DAY_OF_MONTH]

        //一周的时间顺序
        var dayOfWeekOne = listOf("日", "一", "二", "三", "四", "五", "六")

        // Headings come first, Sunday to Saturday, followed by the date entries in the order
        // getDateArrayOfWeekAll returns them.
        var dayOfWeekAll = ArrayList<String>().apply {
            addAll(dayOfWeekOne)
            addAll(getDateArrayOfWeekAll())
        }
        //绑定gridView 显示日历数据
        calendarBigAdapter = CalendarBigAdapter(dayOfWeekAll, today.toString()).apply {
            // The colour comes from the bean, so the grid shows a colour chosen earlier or the
            // default set in initDefaultConfig.
            setTextColor(widgetCustomBean.fontColor)
        }
        binding.gridView.adapter = calendarBigAdapter

    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        //字体颜色
        widgetCustomBean.fontColor = Color.parseColor("#8C7153")
        //背景颜色
        widgetCustomBean.bgColor = Color.parseColor("#F4E9CC")
    }

    /**
     * 自定义ViewHolder绑定
     */
    fun bindCustomVH(
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // Each picker starts from the bean's stored value, so it opens showing the widget's
        // current look.
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent

        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // The list is reused and cleared, so calling this again does not add duplicate pickers;
        // they are added as font, background, transparency.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // Picking white stores the default brown #8C7153 instead, so the bean never holds white as
        // the font colour; either way the adapter is given the stored colour at the end.
        fontColorVH.onSelectedTextColor = {
            if (it == Color.WHITE) {
                val fontColor = Color.parseColor("#8C7153")
                binding.tvWeek.setTextColor(fontColor)
                binding.tvDate.setTextColor(fontColor)
                widgetCustomBean.fontColor = fontColor
            } else {
                Log.e(TAG, "initCustomItem: $it")
                binding.tvWeek.setTextColor(it)
                binding.tvDate.setTextColor(it)
                calendarBigAdapter?.setTextColor(it)
                calendarBigAdapter?.notifyDataSetChanged()
                widgetCustomBean.fontColor = it
            }
            calendarBigAdapter?.setTextColor(widgetCustomBean.fontColor)
        }
        // "#F4E9CC" is the same cream as the default background set in initDefaultConfig.
        bgColorVH.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#F4E9CC", binding.ivBgImg)
        }
        transparentBgVH.transparentBgChange = {
            isTransparentBg(it, binding.ivBgImg)
        }
    }
}
