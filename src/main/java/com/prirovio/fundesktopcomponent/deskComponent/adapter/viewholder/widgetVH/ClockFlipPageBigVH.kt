/*
 * Drives a large flip-clock widget preview in which two flipper views page through hour and minute
 * strings that start at the current time, next to AM/PM labels and a lunar date line. bind()
 * builds both adapters and schedules the first flip at the next minute or hour boundary, after
 * which each flipper advances on its own fixed interval. bindCustomVH() connects the customization
 * holders so that time format, font color and background choices update the preview. Those choices
 * are also written back into widgetCustomBean, which both paths read.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.prirovio.fundesktopcomponent.databinding.ItemClockFlipPageBigWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.ClockViewFlipperAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TimeFormatVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.LunarCalender
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ClockFlipPageBigVH(context: WidgetCustomActivity, widgetType: String = "009", binding: ItemClockFlipPageBigWidgetBinding) : BaseBigWidgetVH(widgetType, binding.root) {

    val context = context
    val binding = binding

    private var hourAdapter: ClockViewFlipperAdapter? = null
    /**
     * Held apart from hourAdapter so timeFormatChange can clear and refill this list before
     * calling notifyDataSetChanged.
     */
    private var hourDataList: ArrayList<String>? = null
    private var minAdapter: ClockViewFlipperAdapter? = null

    override fun bind() {
        super.bind()

        //农历：年月日
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar months are zero-based, so 1 is added before the lunar conversion.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val lunar = LunarCalender().getLunarString(year, month, day)
        binding.tvLunar.text = lunar

        //初始化数据
        minAdapter = ClockViewFlipperAdapter(context, getMinuteDataList())
            .apply {
                setTextColor(widgetCustomBean.fontColor)
            }
        binding.avfMin.adapter = minAdapter

        // Each list is rotated to begin at the current value, so the first page shown matches the
        // clock.
        hourDataList = ArrayList(getHourDataList(widgetCustomBean.timeFormat))
        hourAdapter = ClockViewFlipperAdapter(context, hourDataList as List<String>)
            .apply {
                setTextColor(widgetCustomBean.fontColor)
            }
        binding.avfHour.adapter = hourAdapter

        binding.textUp.setTextColor(widgetCustomBean.fontColor)
        binding.textDown.setTextColor(widgetCustomBean.fontColor)
        //刷新时间默认：分钟和小时
        binding.avfMin.setFlipInterval(60_000)
        // Intervals are in milliseconds, giving one page per minute and one per hour once flipping
        // runs; the first flip is delayed below to line up with the wall clock.
        binding.avfHour.setFlipInterval(3600_000)

        val locale = Locale.getDefault()
        val timeFormat = SimpleDateFormat("HH:mm:ss", locale)
        timeFormat.timeZone = TimeZone.getDefault()
        // Seconds are read here because the minute flipper's first delay must reach the next whole
        // minute.
        val nowTime = timeFormat.format(Date(System.currentTimeMillis()))
        Log.e(TAG, "bindCustomVH: nowTime = $nowTime")
        val timeList = nowTime.split(":")
        if (timeList.size == 3) {
            val hour = timeList[0]
            val min = timeList[1]
            val sec = timeList[2]
            // Hours 12-23 count as afternoon; textUp shows the current half and textDown the
            // other, e.g. hour 15 puts PM above AM.
            val isAfternoon = hour.toInt() > 11
            if (isAfternoon) {
                binding.textUp.text = "PM"
                binding.textDown.text = "AM"
            }else {
                binding.textUp.text = "AM"
                binding.textDown.text = "PM"
            }

            // At 10:15:42 the wait is 60 - 42 = 18 s, after which the first advance happens and
            // the 60 s cycle begins.
            val flipIntervalSec = 60 - sec.toInt()
            if (flipIntervalSec == 0) {
                //如果倒计时为0，直接循环
                binding.avfMin.startFlipping()
            }else {
                // Posted to the main looper because the runnable touches views, which Android only
                // allows on the main thread.
                Handler(Looper.getMainLooper()).postDelayed({
                    Log.e(TAG, "bind: 开始计时")
                    // showNext changes the page at once, since startFlipping alone would wait a
                    // full interval before its first change.
                    binding.avfMin.showNext()
                    binding.avfMin.startFlipping()
                }, flipIntervalSec * 1000L)
            }

            // Counted in whole minutes, so at 10:15 the hour flipper waits 45 × 60 000 ms before
            // its first advance.
            val flipIntervalMin = 60 - min.toInt()
            if (flipIntervalMin == 0) {
                //如果倒计时为0，直接循环
                binding.avfHour.startFlipping()
            }else {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.avfHour.showNext()
                    binding.avfHour.startFlipping()
                }, flipIntervalMin * 60_000L)
            }
        }

    }

    /**
     * Each holder is first seeded with the bean's current values, then stored, listed and given a
     * callback that updates the preview and writes the choice back to widgetCustomBean.
     */
    fun bindCustomVH(
        timeFormatVH: TimeFormatVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        timeFormatVH.defaultTimeFormat = widgetCustomBean.timeFormat

        //设置BgColorVH
        this.bgColorVH = bgColorVH
        // Kept in base-class fields rather than locals, so they stay reachable after this call
        // returns.
        this.transparentBgVH = transparentBgVH

        //初始化viewHolder列表
        if (viewHolderList == null) {
            viewHolderList = arrayListOf()
        }else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(timeFormatVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // Refills the existing hour list for the new format (12 or 24), refreshes the adapter,
        // then records the format; any other value makes getHourDataList throw before the bean
        // changes.
        timeFormatVH.timeFormatChange = {
            hourDataList?.clear()
            hourDataList?.addAll(getHourDataList(it))
            hourAdapter?.notifyDataSetChanged()
            widgetCustomBean.timeFormat = it
        }
        fontColorVH.setOnSelectedTextColor { fontColor ->
            //处理默认颜色
            if (fontColor == -1) {
                val defaultFontColor = Color.parseColor("#FFFFFF")
                binding.tvLunar.setTextColor(defaultFontColor)
                binding.tvDate.setTextColor(defaultFontColor)
                binding.textUp.setTextColor(defaultFontColor)
                binding.textDown.setTextColor(defaultFontColor)
                hourAdapter?.setTextColor(defaultFontColor)
                minAdapter?.setTextColor(defaultFontColor)
                widgetCustomBean.fontColor = defaultFontColor
            }else {
                Log.e(TAG, "initCustomItem: $fontColor")
                binding.tvLunar.setTextColor(fontColor)
                binding.tvDate.setTextColor(fontColor)
                binding.textUp.setTextColor(fontColor)
                binding.textDown.setTextColor(fontColor)
                hourAdapter?.setTextColor(fontColor)
                minAdapter?.setTextColor(fontColor)
                widgetCustomBean.fontColor = fontColor
            }
        }
        // Black is passed as the fallback color for this widget's background image view.
        bgColorVH.setOnSelectedBg { bgColor ->
            setSelectedBgByDefaultColor(context, bgColor, "#000000", binding.ivBgImg)
        }
        transparentBgVH.setTransparentBgChange { isTransparent ->
            isTransparentBg(isTransparent, binding.ivBgImg)
        }
    }

    /**
     * Runs after the base defaults so these override them: 12-hour format, white text, black
     * background.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.timeFormat = 12
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = Color.parseColor("#000000")
    }

}
