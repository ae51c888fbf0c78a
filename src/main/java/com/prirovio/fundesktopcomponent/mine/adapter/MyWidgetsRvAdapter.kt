/*
 * Turns each WidgetCustomBean in the list into a row that shows a live preview of that widget, its
 * name and its size label. Because getItemViewType returns the position, onCreateViewHolder
 * receives each item's index and builds the whole preview there. It switches on widgetType to
 * inflate the matching layout and fill it with the item's colors, images, dates, battery readings
 * or weather data. The weather types fill their views later, from a coroutine on the activity's
 * lifecycle scope. The finished preview goes into the small or the large container chosen through
 * WidgetConfig.widgetStyleMap. onBindViewHolder only sets the divider, the invalid overlay and
 * three click handlers, which report positions to the listener given to setMListener.
 */
package com.prirovio.fundesktopcomponent.mine.adapter

import android.content.Context.BATTERY_SERVICE
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.Battery01100ChargingViewBinding
import com.prirovio.fundesktopcomponent.databinding.Battery01100ViewBinding
import com.prirovio.fundesktopcomponent.databinding.Battery0120ChargingViewBinding
import com.prirovio.fundesktopcomponent.databinding.Battery0120ViewBinding
import com.prirovio.fundesktopcomponent.databinding.Battery0150ChargingViewBinding
import com.prirovio.fundesktopcomponent.databinding.Battery0150ViewBinding
import com.prirovio.fundesktopcomponent.databinding.ItemAnswerBookWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemDialClock2x2WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemElectIncenseSmallWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemElectronicBadgeCircleWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemElectronicBadgeHeartWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemElectronicBadgeSquareWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemFanWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemFortunaCharmsWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemLotteryWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemMyWidgetsBinding
import com.prirovio.fundesktopcomponent.databinding.ItemMyWidghtJiewanBinding
import com.prirovio.fundesktopcomponent.databinding.ItemSinglePhoto02WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemWoodenFishWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemAirConditionWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemAnniversary01WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemAnniversary02WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemAnniversary03WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemAnniversary04WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemAnniversary05WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemAnniversary06WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemAnniversary07WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemBattery01WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemBattery02WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemBattery03WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemBattery04WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemBattery05WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemBattery06WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemCalendar2x2WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemCalendar2x4WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemClock2x2WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemClock2x4WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemCountdown01WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemCountdown02WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemCountdown03WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemCountdown04WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemCountdown05WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemDoublePhoto01WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemDoublePhoto02WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemElectIncenseBigWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemFlipPageClock2x4WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemFortunaWoodenFishWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemMorePhoto02CarouselWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemSinglePhoto01CarouselWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemSinglePhoto01FixedWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemThreePhoto01WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemThreePhoto02WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemWeatherBig02WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemWeatherBig03WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemWeatherBig05WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemWeatherSmall01WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemWeatherSmall04WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemWorkerCalendarBigWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemWorkerCalendarSmallWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.OverDueViewBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.MyWidgetCalendarBigAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.MyWidgetCalendarSmallAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.SingleImageFlipperAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.drawableHandToBitmap
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.drawableToBitmap
import com.prirovio.fundesktopcomponent.deskComponent.bean.HourBean
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparentByDefaultImgRes
import com.prirovio.fundesktopcomponent.deskComponent.bean.getDateArrayOfWeek
import com.prirovio.fundesktopcomponent.deskComponent.bean.getDateArrayOfWeekAll
import com.prirovio.fundesktopcomponent.deskComponent.bean.setWeatherImg
import com.prirovio.fundesktopcomponent.deskComponent.bean.weatherImgToResInt
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather02BgMap
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather04BgColorMap
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather04ImgMap
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather05BgMap
import com.prirovio.fundesktopcomponent.deskComponent.bean.isDay
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.jiewan.store.JiewanConfigStore
import com.prirovio.fundesktopcomponent.mine.view.commonfunction.MyWidgetsActivity
import com.prirovio.fundesktopcomponent.util.LunarCalender
import com.prirovio.fundesktopcomponent.util.PieBitmap.PieBitmapCache
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import com.prirovio.fundesktopcomponent.util.add0toHead
import com.prirovio.fundesktopcomponent.util.createRoundedBitmap
import com.prirovio.fundesktopcomponent.util.dealImageList
import com.prirovio.fundesktopcomponent.util.dp2px
import com.prirovio.fundesktopcomponent.util.getDaysBetweenDates
import com.prirovio.fundesktopcomponent.util.isLargeOfNow
import com.prirovio.fundesktopcomponent.util.putImageViewFromList
import com.prirovio.fundesktopcomponent.util.setTimeToMidnight
import com.prirovio.fundesktopcomponent.wallpaper.store.WallpaperFileHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * Adapter that shows the user's widget list and builds a preview view for each widget type.
 */
class MyWidgetsRvAdapter(
    private val context: MyWidgetsActivity,
    private val list: MutableList<WidgetCustomBean>
) : RecyclerView.Adapter<MyWidgetsRvAdapter.ViewHolder>() {

    /**
     * Each callback receives the adapter position that onBindViewHolder captured when the row was
     * bound. Delete, add and whole-row clicks go to separate methods, so the activity decides what
     * each one does to the list.
     */
    interface OnItemClickChangeListener {
        fun onAddWidget(position: Int)
        fun onDeleteWidget(position: Int)
        fun onItemClick(position: Int)
    }

    /**
     * 对外提供的 Item 点击事件监听接口
     */
    private var mListener: OnItemClickChangeListener? = null

    /**
     * Only one listener is kept, and a later call replaces the earlier one. Until a listener is
     * set, the click handlers in onBindViewHolder do nothing, because they call through a
     * null-safe reference.
     */
    fun setMListener(listener: OnItemClickChangeListener) {
        mListener = listener
    }

    /**
     * The count is read straight from the list, so items that the activity adds or removes show up
     * once it notifies the adapter.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Returning the position as the view type makes every row a type of its own, so RecyclerView
     * never hands a holder built for one widget to another position. onCreateViewHolder relies on
     * this: it reads the item by index and builds all preview content at creation rather than in
     * onBindViewHolder. As a result, no holder is ever reused across positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Wraps only the outer row layout. The widget preview is a child added into one of its two
     * preview containers, so the holder keeps no reference to the inner widget binding, and later
     * changes to the preview have to go through those containers.
     */
    class ViewHolder(binding: ItemMyWidgetsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding: ItemMyWidgetsBinding
        init {
            this.binding = binding
        }
    }

    /**
     * 为指定位置的列表项创建对应的ViewHolder。
     *
     * @param parent 父视图组，作为列表项布局的父容器
     * @param viewType 这里作为数据列表的下标使用
     * @return 返回一个新的ViewHolder实例，用于填充列表项
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // viewType equals the position because getItemViewType returns it, so this index points at
        // the list entry whose row is being created.
        val item = list[viewType]

        // 初始化ViewBinding以加载列表项的布局
        val viewBinding = ItemMyWidgetsBinding.inflate(LayoutInflater.from(context), parent, false)

        // 根据widgetType设置内容，声明view引用并赋初始值为null
        var view: View? = null
        // Each branch inflates a different preview layout with no parent, fills it from the item
        // and stores its root in view. A widgetType that matches no branch leaves view null, and
        // the size switch further down then attaches nothing to either container.
        when (item.widgetType) {
            "001" -> {
                // Air-conditioner preview. The chosen closed-state style resource decides which
                // face and foot overlays appear on top of the base image.
                val viewBindingCustom =
                    MyWidgetItemAirConditionWidgetBinding.inflate(LayoutInflater.from(context))
                // The default style hides both overlays. Styles 01 and 02 show a face and a foot
                // image; styles 03 to 08 show only a face and hide the foot. A style resource that
                // is not listed keeps the visibility and images the layout declares.
                when (item.airConditionStyleRes) {
                    R.mipmap.air_style_default_close -> {
                        viewBindingCustom.ivFace.visibility = View.GONE
                        viewBindingCustom.ivFoot.visibility = View.GONE
                    }

                    R.mipmap.air_style_01_close -> {
                        viewBindingCustom.ivFace.visibility = View.VISIBLE
                        viewBindingCustom.ivFoot.visibility = View.VISIBLE
                        viewBindingCustom.ivFace.setImageResource(R.mipmap.air_style_01_face)
                        viewBindingCustom.ivFoot.setImageResource(R.mipmap.air_style_01_foot)
                    }

                    R.mipmap.air_style_02_close -> {
                        viewBindingCustom.ivFace.visibility = View.VISIBLE
                        viewBindingCustom.ivFoot.visibility = View.VISIBLE
                        viewBindingCustom.ivFace.setImageResource(R.mipmap.air_style_02_face)
                        viewBindingCustom.ivFoot.setImageResource(R.mipmap.air_style_02_foot)
                    }

                    R.mipmap.air_style_03_close -> {
                        viewBindingCustom.ivFace.visibility = View.VISIBLE
                        viewBindingCustom.ivFoot.visibility = View.GONE
                        viewBindingCustom.ivFace.setImageResource(R.mipmap.air_style_03_face)
                    }

                    R.mipmap.air_style_04_close -> {
                        viewBindingCustom.ivFace.visibility = View.VISIBLE
                        viewBindingCustom.ivFoot.visibility = View.GONE
                        viewBindingCustom.ivFace.setImageResource(R.mipmap.air_style_04_face)
                    }

                    R.mipmap.air_style_05_close -> {
                        viewBindingCustom.ivFace.visibility = View.VISIBLE
                        viewBindingCustom.ivFoot.visibility = View.GONE
                        viewBindingCustom.ivFace.setImageResource(R.mipmap.air_style_05_face)
                    }

                    R.mipmap.air_style_06_close -> {
                        viewBindingCustom.ivFace.visibility = View.VISIBLE
                        viewBindingCustom.ivFoot.visibility = View.GONE
                        viewBindingCustom.ivFace.setImageResource(R.mipmap.air_style_06_face)
                    }

                    R.mipmap.air_style_07_close -> {
                        viewBindingCustom.ivFace.visibility = View.VISIBLE
                        viewBindingCustom.ivFoot.visibility = View.GONE
                        viewBindingCustom.ivFace.setImageResource(R.mipmap.air_style_07_face)
                    }

                    R.mipmap.air_style_08_close -> {
                        viewBindingCustom.ivFace.visibility = View.VISIBLE
                        viewBindingCustom.ivFoot.visibility = View.GONE
                        viewBindingCustom.ivFace.setImageResource(R.mipmap.air_style_08_face)
                    }
                }

                // The text is a snowflake, the item's temperature, a Celsius sign and a trailing
                // space. For example, a temperature of 26 gives "❄26℃ ".
                viewBindingCustom.tvTemperature.text = "❄" + item.temperature + "℃ "
                // Almost every branch passes its background view and the whole item to this shared
                // helper, so the background choice comes from the item's own fields inside the
                // helper and is not decided per branch.
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "002" -> {
                // Answer-book preview. Only the answer text color and the background come from the
                // item; the answer text itself stays as the layout declares it.
                val viewBindingCustom =
                    ItemAnswerBookWidgetBinding.inflate(LayoutInflater.from(context))
                viewBindingCustom.tvAnswer.setTextColor(item.fontColor)
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgDefault, item)
                view = viewBindingCustom.root
            }

            "003" -> {
                // Big-calendar preview. The month grid is built as one flat list of strings, which
                // MyWidgetCalendarBigAdapter lays out in the grid view, seven cells per row by the
                // header's width.
                val viewBindingCustom =
                    MyWidgetItemCalendar2x4WidgetBinding.inflate(LayoutInflater.from(context))

                val currentCalendar = Calendar.getInstance()
                val currentYear = currentCalendar[Calendar.YEAR]
                // Calendar.MONTH is zero-based, so the lunar lookup below receives currentMonth +
                // 1 to get a month from 1 to 12.
                val currentMonth = currentCalendar[Calendar.MONTH]
                val currentDay = currentCalendar[Calendar.DAY_OF_MONTH]

                val lunarCalendarUtil = LunarCalender()
                val lunarString =
                    lunarCalendarUtil.getLunarString(currentYear, currentMonth + 1, currentDay)

                val weekDays = listOf("日", "一", "二", "三", "四", "五", "六")

                // MONTH is written back unchanged, and then moving to day 1 lets DAY_OF_WEEK
                // report the weekday of the month's first day and getActualMaximum report the
                // month's length. The same calendar instance is reused, which is why the lunar
                // string had to be computed first.
                currentCalendar[Calendar.MONTH] = currentMonth
                currentCalendar[Calendar.DAY_OF_MONTH] = 1
                val daysOfWeek = currentCalendar[Calendar.DAY_OF_WEEK]
                val numDays = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                // The list starts with the seven weekday labels, Sunday first, as the grid's
                // header row. This order matches Calendar's numbering, where Sunday is 1.
                val days =
                    ArrayList(weekDays)
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so daysOfWeek - 1 empty cells
                // push day 1 under its weekday. For example, a 30-day month that starts on a
                // Wednesday (4) gives 7 labels, 3 blanks and 30 numbers, 40 cells in all. A month
                // that starts on a Sunday adds no blanks.
                if (daysOfWeek > 1) {
                    for (i in 1..<daysOfWeek) {
                        days.add("")
                    }
                }
                for (i in 1..numDays) {
                    days.add(i.toString())
                }

                viewBindingCustom.tvLunar.text = lunarString
                // Today's day number is passed as text so the adapter can match it against the
                // cell strings. The font color is set on the adapter before the adapter is
                // attached to the grid.
                val adapter = MyWidgetCalendarBigAdapter(days, currentDay.toString())
                adapter.textColor = item.fontColor
                viewBindingCustom.gridView.adapter = adapter
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "004" -> {
                // Wide-clock preview. It shows the ticking time, the date text and the lunar date,
                // all in the item's font color over the background.
                val viewBindingCustom =
                    MyWidgetItemClock2x4WidgetBinding.inflate(LayoutInflater.from(context))

                val currentCalendar = Calendar.getInstance()
                val currentYear = currentCalendar[Calendar.YEAR]
                val currentMonth = currentCalendar[Calendar.MONTH] + 1
                val currentDay = currentCalendar[Calendar.DAY_OF_MONTH]

                val lunarCalendarUtil = LunarCalender()
                val lunarString =
                    lunarCalendarUtil.getLunarString(currentYear, currentMonth, currentDay)

                // A timeFormat of 12 puts the hh pattern into both the 12-hour and 24-hour
                // formats, so the device's 24-hour setting cannot switch the display. A value of
                // 24 puts HH into both. Any other value leaves the layout's formats in place. For
                // example, at 15:07 the 12 setting shows "03 : 07" and the 24 setting shows "15 :
                // 07".
                when (item.timeFormat == 12) {
                    true -> {
                        viewBindingCustom.tcTime.format12Hour = "hh : mm"
                        viewBindingCustom.tcTime.format24Hour = "hh : mm"
                    }

                    false -> if (item.timeFormat == 24) {
                        viewBindingCustom.tcTime.format12Hour = "HH : mm"
                        viewBindingCustom.tcTime.format24Hour = "HH : mm"
                    }
                }
                viewBindingCustom.tvLunar.text = lunarString
                viewBindingCustom.tcTime.setTextColor(item.fontColor)
                viewBindingCustom.dateText.setTextColor(item.fontColor)
                viewBindingCustom.tvLunar.setTextColor(item.fontColor)
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "005" -> {
                // Two-photo preview, style 01. Each slot loads the stored path for its own map key
                // as a URI.
                val viewBindingCustom =
                    MyWidgetItemDoublePhoto01WidgetBinding.inflate(LayoutInflater.from(context))
                // A missing path for keys 29 or 31 leaves the layout's default image, as in the
                // other photo types.
                item.resourceImgPathMap?.get(29)?.let { viewBindingCustom.ivImg01.setImageURI(Uri.parse(it)) }
                item.resourceImgPathMap?.get(31)?.let { viewBindingCustom.ivImg02.setImageURI(Uri.parse(it)) }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgDefault, item)
                view = viewBindingCustom.root
            }

            "006" -> {
                // The incense, small-incense and fan previews take nothing from the item except
                // the background, so the rest of their look comes from their layouts.
                val viewBindingCustom =
                    MyWidgetItemElectIncenseBigWidgetBinding.inflate(LayoutInflater.from(context))
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "007" -> {
                val viewBindingCustom =
                    ItemElectIncenseSmallWidgetBinding.inflate(LayoutInflater.from(context))
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "008" -> {
                val viewBindingCustom = ItemFanWidgetBinding.inflate(LayoutInflater.from(context))
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "009" -> {
                // Flip-clock preview. The time is read only once, when the row is created, so the
                // preview shows the hour and minute of that moment and does not advance while the
                // list is open.
                val viewBindingCustom =
                    MyWidgetItemFlipPageClock2x4WidgetBinding.inflate(LayoutInflater.from(context))

                val currentCalendar = Calendar.getInstance()
                val currentYear = currentCalendar[Calendar.YEAR]
                val currentMonth = currentCalendar[Calendar.MONTH]
                val currentDay = currentCalendar[Calendar.DAY_OF_MONTH]
                val lunarCalendarUtil = LunarCalender()
                val lunarString =
                    lunarCalendarUtil.getLunarString(currentYear, currentMonth + 1, currentDay)
                viewBindingCustom.tvLunar.text = lunarString
                viewBindingCustom.tvLunar.setTextColor(item.fontColor)
                viewBindingCustom.tvDate.setTextColor(item.fontColor)
                viewBindingCustom.textUp.setTextColor(item.fontColor)
                viewBindingCustom.textDown.setTextColor(item.fontColor)

                var currentTime: String? = null
                // The HH:mm:ss pattern with the default time zone yields three colon-separated
                // parts. The size check below guards the split before the parts are indexed.
                val dfs = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                dfs.setTimeZone(TimeZone.getDefault())

                // 格式化当前时间
                currentTime = dfs.format(Date(System.currentTimeMillis()))
                val times = currentTime.split(":")
                if (times.size == 3) {
                    val hour = times[0]
                    val minute = times[1]
                    val seconds = times[2]
                    viewBindingCustom.tvHour.text = hour
                    viewBindingCustom.tvHour.setTextColor(item.fontColor)
                    viewBindingCustom.tvMin.text = minute
                    viewBindingCustom.tvMin.setTextColor(item.fontColor)
                    // Hours 12 to 23 count as afternoon. The current half goes into textUp and the
                    // other half into textDown. For example, "13:05:42" shows 13 and 05 with PM
                    // above AM, while "09:10:00" puts AM above PM. Seconds are split out but not
                    // displayed.
                    if (hour.toInt() > 11) {
                        viewBindingCustom.textUp.text = "PM"
                        viewBindingCustom.textDown.text = "AM"
                    } else {
                        viewBindingCustom.textUp.text = "AM"
                        viewBindingCustom.textDown.text = "PM"
                    }
                }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "010" -> {
                val viewBindingCustom =
                    MyWidgetItemFortunaWoodenFishWidgetBinding.inflate(LayoutInflater.from(context))
                // Merit wooden-fish preview. The item's copy text replaces the layout text, and
                // both the info line and the copy line take the font color.
                viewBindingCustom.tvCopy.text = item.copy
                viewBindingCustom.tvInfo.setTextColor(item.fontColor)
                viewBindingCustom.tvCopy.setTextColor(item.fontColor)
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "011" -> {
                val viewBindingCustom =
                    ItemFortunaCharmsWidgetBinding.inflate(LayoutInflater.from(context))
                // Charm preview. It loads the image stored under key 53 as a URI. When the path is
                // missing, the layout's own image stays.
                val path = item.resourceImgPathMap?.get(53)
                if (path != null) {
                    viewBindingCustom.ivImage.setImageURI(path.toUri())
                }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "012" -> {
                val viewBindingCustom =
                    ItemLotteryWidgetBinding.inflate(LayoutInflater.from(context))
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "013" -> {
                // Fixed single-photo preview. It uses the path under key 21, and a missing key
                // keeps the layout's picture.
                val viewBindingCustom =
                    MyWidgetItemSinglePhoto01FixedWidgetBinding.inflate(LayoutInflater.from(context))
                item.resourceImgPathMap?.get(21)?.let { viewBindingCustom.ivTargetImg.setImageURI(Uri.parse(it)) }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "014" -> {
                val viewBindingCustom =
                    MyWidgetItemThreePhoto01WidgetBinding.inflate(LayoutInflater.from(context))
                // Three-photo preview, style 01. It reads the paths under keys 41, 43 and 45.
                // Unlike the URI-based photo types, these paths are decoded into bitmaps here.
                // decodeFile returns null for a file it cannot read, and passing that null to
                // setImageBitmap leaves the slot empty rather than showing the layout default.
                val path1 = item.resourceImgPathMap?.get(41)
                if (path1 != null) {
                    viewBindingCustom.ivImg01.setImageBitmap(BitmapFactory.decodeFile(path1))
                }
                val path2 = item.resourceImgPathMap?.get(43)
                if (path2 != null) {
                    viewBindingCustom.ivImg02.setImageBitmap(BitmapFactory.decodeFile(path2))
                }
                val path3 = item.resourceImgPathMap?.get(45)
                if (path3 != null) {
                    viewBindingCustom.ivImg03.setImageBitmap(BitmapFactory.decodeFile(path3))
                }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgDefault, item)
                view = viewBindingCustom.root
            }

            "015" -> {
                // Plain wooden-fish preview. It follows the same copy-text and font-color steps as
                // the merit variant but inflates its own layout.
                val viewBindingCustom =
                    ItemWoodenFishWidgetBinding.inflate(LayoutInflater.from(context))
                viewBindingCustom.tvCopy.text = item.copy
                viewBindingCustom.tvInfo.setTextColor(item.fontColor)
                viewBindingCustom.tvCopy.setTextColor(item.fontColor)
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "016" -> {
                // Big worker-calendar preview. It shows five weekday slots with dates, highlights
                // today, and adds a status line about the weekend.
                val viewBindingCustom =
                    MyWidgetItemWorkerCalendarBigWidgetBinding.inflate(LayoutInflater.from(context))

                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the three switches
                // below rely on that numbering.
                val week = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
                var workerInfo = ""

                // Weekend days get a holiday greeting. Monday to Thursday count down to Friday as
                // 6 - week, so Tuesday (3) gives 3 days and Thursday (5) gives 1. Friday gets its
                // own text.
                when (week) {
                    1, 7 -> {
                        workerInfo = "假期快乐"
                    }

                    2, 3, 4, 5 -> {
                        workerInfo = "距离周五，还有${6 - week}天"
                    }

                    6 -> {
                        workerInfo = "今天周五啦"
                    }
                }
                viewBindingCustom.tvStateInfo.text = workerInfo
                // On weekends the five slots show Wednesday through Sunday instead of Monday
                // through Friday, so the five slot images are swapped to match those days.
                if (week == 1 || week == 7) {
                    viewBindingCustom.image01.setImageResource(R.mipmap.worker_wednesday)
                    viewBindingCustom.image02.setImageResource(R.mipmap.worker_thursday)
                    viewBindingCustom.image03.setImageResource(R.mipmap.worker_friday)
                    viewBindingCustom.image04.setImageResource(R.mipmap.worker_saturday)
                    viewBindingCustom.image05.setImageResource(R.mipmap.worker_sunday)
                }

                // -0x1 is 0xFFFFFFFF, opaque white. When white is the font color, the highlighted
                // day uses the fixed dark color instead, and every other font color is used as it
                // is.
                val fontColor =
                    if (item.fontColor == -0x1) Color.parseColor("#242933") else item.fontColor
                // Highlights today's slot by giving it the font color and full opacity; the other
                // slots keep the alpha from the layout. On weekdays, Monday (2) to Friday (6) map
                // to text01 to text05. On weekends the slots run Wednesday to Sunday, so Saturday
                // (7) is text04 and Sunday (1) is text05. That is why 1 is paired with 6 and 5
                // with 7.
                when (week) {
                    1, 6 -> {
                        viewBindingCustom.text05.setTextColor(fontColor)
                        viewBindingCustom.text05.alpha = 1.0f
                    }

                    2 -> {
                        viewBindingCustom.text01.setTextColor(fontColor)
                        viewBindingCustom.text01.alpha = 1.0f
                    }

                    3 -> {
                        viewBindingCustom.text02.setTextColor(fontColor)
                        viewBindingCustom.text02.alpha = 1.0f
                    }

                    4 -> {
                        viewBindingCustom.text03.setTextColor(fontColor)
                        viewBindingCustom.text03.alpha = 1.0f
                    }

                    5, 7 -> {
                        viewBindingCustom.text04.setTextColor(fontColor)
                        viewBindingCustom.text04.alpha = 1.0f
                    }
                }

                // The labels follow the same weekday/weekend split as the images. The else branch
                // only covers a value outside 1 to 7, and its empty array then fails the size
                // check below.
                val weeks = when (week) {
                    1, 7 -> {
                        arrayOf("周三", "周四", "周五", "周六", "周日")
                    }

                    2, 3, 4, 5, 6 -> {
                        arrayOf("周一", "周二", "周三", "周四", "周五")
                    }

                    else -> {
                        emptyArray<String>()
                    }
                }

                // getDateArrayOfWeek supplies the dates for the five slots. Labels and dates are
                // written only when both arrays have exactly five entries; otherwise every slot
                // keeps its layout text.
                val dates = getDateArrayOfWeek()

                if (weeks.size == 5 && dates.size == 5) {
                    viewBindingCustom.text01.text = "${weeks[0]}\n${dates[0]}"
                    viewBindingCustom.text02.text = "${weeks[1]}\n${dates[1]}"
                    viewBindingCustom.text03.text = "${weeks[2]}\n${dates[2]}"
                    viewBindingCustom.text04.text = "${weeks[3]}\n${dates[3]}"
                    viewBindingCustom.text05.text = "${weeks[4]}\n${dates[4]}"
                }
                bgSmallBitmapOrTransparent(viewBindingCustom.imageBg, item)
                view = viewBindingCustom.root
            }

            "017" -> {
                // Small worker-calendar preview. Only the week and date text colors and the
                // background come from the item.
                val viewBindingCustom =
                    MyWidgetItemWorkerCalendarSmallWidgetBinding.inflate(
                        LayoutInflater.from(context)
                    )

                viewBindingCustom.tvWeek.setTextColor(item.fontColor)
                viewBindingCustom.tvDate.setTextColor(item.fontColor)
                bgSmallBitmapOrTransparent(viewBindingCustom.imageBg, item)
                view = viewBindingCustom.root
            }

            "018" -> {
                // 2x2 clock preview. The clock, weekday, date and lunar texts are left to the
                // layout, and only their color and the background are set here.
                val viewBindingCustom =
                    MyWidgetItemClock2x2WidgetBinding.inflate(LayoutInflater.from(context))

                viewBindingCustom.tvLunar.setTextColor(item.fontColor)
                viewBindingCustom.week.setTextColor(item.fontColor)
                viewBindingCustom.tcTime.setTextColor(item.fontColor)
                viewBindingCustom.dateText.setTextColor(item.fontColor)
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "019" -> {
                // Analog dial-clock preview. The dial and both hands are recolored with the item's
                // font color where the platform allows it.
                val viewBindingCustom =
                    ItemDialClock2x2WidgetBinding.inflate(LayoutInflater.from(context))
                // The dial and hand setters used here exist only from API level S (31). Older
                // devices only log and keep the layout's default dial and hands in their original
                // colors.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The helpers draw the dial drawable and the two hand drawables tinted with
                    // the font color into bitmaps. Those bitmaps are then wrapped as Icons, which
                    // is the type the clock's setters accept.
                    val bitmap =
                        drawableToBitmap(context, R.drawable.dial, item.fontColor)
                    val dialIcon = Icon.createWithBitmap(bitmap)
                    viewBindingCustom.analogClock.setDial(dialIcon)
                    val handHourIcon = Icon.createWithBitmap(
                        drawableHandToBitmap(context, R.drawable.hand_hour, item.fontColor)
                    )
                    viewBindingCustom.analogClock.setHourHand(handHourIcon)
                    val handMinuteIcon = Icon.createWithBitmap(
                        drawableHandToBitmap(context, R.drawable.hand_min, item.fontColor)
                    )
                    viewBindingCustom.analogClock.setMinuteHand(handMinuteIcon)
                } else {
                    Log.e("TAG", "bindCustomVH: 当前设备版本过低，不支持自定义颜色")
                }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "020" -> {
                val viewBindingCustom =
                    ItemSinglePhoto02WidgetBinding.inflate(LayoutInflater.from(context))
                // Single-photo preview, style 02. It uses the path under key 25 and keeps the
                // layout image when the key is missing.
                item.resourceImgPathMap?.get(25)?.let { viewBindingCustom.ivTargetImg.setImageURI(Uri.parse(it)) }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "021" -> {
                val viewBindingCustom =
                    MyWidgetItemDoublePhoto02WidgetBinding.inflate(LayoutInflater.from(context))
                // Two-photo preview, style 02. Keys 35 and 37 fill the first and second slot, each
                // independently of the other.
                item.resourceImgPathMap?.get(35)?.let { viewBindingCustom.ivImg01.setImageURI(Uri.parse(it)) }
                item.resourceImgPathMap?.get(37)?.let { viewBindingCustom.ivImg02.setImageURI(Uri.parse(it)) }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgDefault, item)
                view = viewBindingCustom.root
            }

            "022" -> {
                val viewBindingCustom =
                    MyWidgetItemThreePhoto02WidgetBinding.inflate(LayoutInflater.from(context))
                // Three-photo preview, style 02. It decodes the files under keys 61, 63 and 65 the
                // same way as style 01, with the same null-bitmap behavior for unreadable files.
                val path1 = item.resourceImgPathMap?.get(61)
                if (path1 != null) {
                    viewBindingCustom.ivImg01.setImageBitmap(BitmapFactory.decodeFile(path1))
                }
                val path2 = item.resourceImgPathMap?.get(63)
                if (path2 != null) {
                    viewBindingCustom.ivImg02.setImageBitmap(BitmapFactory.decodeFile(path2))
                }
                val path3 = item.resourceImgPathMap?.get(65)
                if (path3 != null) {
                    viewBindingCustom.ivImg03.setImageBitmap(BitmapFactory.decodeFile(path3))
                }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgDefault, item)
                view = viewBindingCustom.root
            }

            // 单图轮播
            "023" -> {
                val viewBindingCustom =
                    MyWidgetItemSinglePhoto01CarouselWidgetBinding.inflate(
                        LayoutInflater.from(context)
                    )

                // Every path in the map goes to the flipper, whatever its key, in the map's
                // iteration order. A null map gives an empty list and so an empty flipper.
                val imgUrlList: MutableList<String> = ArrayList()
                item.resourceImgPathMap?.values?.forEach { path ->
                    imgUrlList.add(path)
                }

                val adapter = SingleImageFlipperAdapter(context, imgUrlList)
                // carouseTime is passed straight through as the flip interval, which the flipper
                // counts in milliseconds; a stored 3000 means one image every three seconds. The
                // interval is set before the adapter is attached.
                viewBindingCustom.adapterViewFlipper.setFlipInterval(item.carouseTime)
                viewBindingCustom.adapterViewFlipper.setAdapter(adapter)

                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            // 多图轮播
            "024" -> {
                val viewBindingCustom =
                    MyWidgetItemMorePhoto02CarouselWidgetBinding.inflate(
                        LayoutInflater.from(context)
                    )

                // Multi-photo carousel preview. As in the single-photo carousel, all map values
                // are collected regardless of key.
                val imageList = ArrayList<String>()
                item.resourceImgPathMap?.values?.forEach { path ->
                    imageList.add(path)
                }
                // dealImageList receives the limit 10, which matches the ten image views in the
                // array. putImageViewFromList then assigns the processed paths to those views in
                // order.
                putImageViewFromList(
                    dealImageList(imageList, 10),
                    arrayOf(
                        viewBindingCustom.ivTargetImg01,
                        viewBindingCustom.ivTargetImg02,
                        viewBindingCustom.ivTargetImg03,
                        viewBindingCustom.ivTargetImg04,
                        viewBindingCustom.ivTargetImg05,
                        viewBindingCustom.ivTargetImg06,
                        viewBindingCustom.ivTargetImg07,
                        viewBindingCustom.ivTargetImg08,
                        viewBindingCustom.ivTargetImg09,
                        viewBindingCustom.ivTargetImg10
                    )
                )

                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "025" -> {
                val viewBindingCustom =
                    MyWidgetItemCalendar2x2WidgetBinding.inflate(LayoutInflater.from(context))

                // Small-calendar preview. It puts the seven header labels first, then the week
                // cells from getDateArrayOfWeekAll, and passes today's day number as text so the
                // adapter can highlight the matching cell.
                val currentCalendar = Calendar.getInstance()
                val currentDay = currentCalendar[Calendar.DAY_OF_MONTH]

                val weekDays = listOf("日", "一", "二", "三", "四", "五", "六")
                val days =
                    ArrayList(weekDays)
                days.addAll(getDateArrayOfWeekAll())
                val adapter = MyWidgetCalendarSmallAdapter(days, currentDay.toString())
                adapter.textColor = item.fontColor
                viewBindingCustom.gridView.adapter = adapter
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "026" -> {
                // Anniversary preview, style 01. It counts the days since the item's date and
                // shows that date either as a lunar date or as the stored text.
                val viewBindingCustom =
                    MyWidgetItemAnniversary01WidgetBinding.inflate(LayoutInflater.from(context))

                // The name line is set before the date is checked, so it appears even when no date
                // is stored.
                viewBindingCustom.tvEventName.text = "${item.copy}已经"
                item.date?.let {
                    try {

                        var count = 0
                        // isContentSelectDay adds one, so the starting day itself is counted. For
                        // example, if getDaysBetweenDates returns 3, the preview shows 4. Any
                        // exception from the helper shows a dash placeholder in the count instead.
                        count = if (item.isContentSelectDay) {
                            getDaysBetweenDates(it) + 1
                        } else {
                            getDaysBetweenDates(it)
                        }

                        viewBindingCustom.tvDayCount.text = count.toString()
                    } catch (e: Throwable) {
                        viewBindingCustom.tvDayCount.text = "— —"
                    }

                    // For a lunar date, the stored text must have three dash-separated numeric
                    // parts: year, month and day. Anything else, including a parse or conversion
                    // error, shows "----". A non-lunar date is shown exactly as stored.
                    if (item.isLunarDate) {
                        val dates = it.split("-")
                        if (dates.size == 3) {
                            try {
                                val year = dates[0].toInt()
                                val month = dates[1].toInt()
                                val day = dates[2].toInt()
                                val lunarDate =
                                    LunarCalender().getLunarStyle01String(year, month, day)
                                viewBindingCustom.tvEventDate.text = lunarDate
                            } catch (e: Throwable) {
                                viewBindingCustom.tvEventDate.text = "----"
                            }
                        } else {
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    } else {
                        viewBindingCustom.tvEventDate.text = it
                    }
                } ?: kotlin.run {
                    viewBindingCustom.tvEventDate.text = "----"
                }
                viewBindingCustom.tvEventName.setTextColor(item.fontColor)
                viewBindingCustom.tvDayCount.setTextColor(item.fontColor)
                viewBindingCustom.tvDay.setTextColor(item.fontColor)
                viewBindingCustom.tvEventDate.setTextColor(item.fontColor)

                // Unlike most branches, this one calls the variant of the background helper that
                // also takes the context and the bg_marry_01 image resource, along with the item.
                bgSmallBitmapOrTransparentByDefaultImgRes(
                    viewBindingCustom.ivBgImg,
                    context,
                    R.mipmap.bg_marry_01,
                    item
                )
                view = viewBindingCustom.root
            }

            "027" -> {
                // Anniversary preview, style 02. It shows the day count only, with no date line. A
                // null date or a helper failure shows "— —".
                val viewBindingCustom =
                    MyWidgetItemAnniversary02WidgetBinding.inflate(LayoutInflater.from(context))

                viewBindingCustom.tvEventName.text = "${item.copy}已经"
                item.date?.let {
                    try {
                        var count = 0
                        count = if (item.isContentSelectDay) {
                            getDaysBetweenDates(it) + 1
                        } else {
                            getDaysBetweenDates(it)
                        }
                        viewBindingCustom.tvDayCount.text = count.toString()
                    } catch (e: Throwable) {
                        viewBindingCustom.tvDayCount.text = "— —"
                    }
                } ?: kotlin.run {
                    viewBindingCustom.tvDayCount.text = "— —"
                }

                viewBindingCustom.tvEventName.setTextColor(item.fontColor)
                viewBindingCustom.tvDayCount.setTextColor(item.fontColor)
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "028" -> {
                // Anniversary preview, style 03. It uses the same count rules as style 02, and
                // also colors the unit label tvDay.
                val viewBindingCustom =
                    MyWidgetItemAnniversary03WidgetBinding.inflate(LayoutInflater.from(context))

                viewBindingCustom.tvEventName.text = "${item.copy}已经"
                item.date?.let {
                    try {
                        var count = 0
                        count = if (item.isContentSelectDay) {
                            getDaysBetweenDates(it) + 1
                        } else {
                            getDaysBetweenDates(it)
                        }
                        viewBindingCustom.tvDayCount.text = count.toString()
                    } catch (e: Throwable) {
                        viewBindingCustom.tvDayCount.text = "— —"
                    }
                } ?: kotlin.run {
                    viewBindingCustom.tvDayCount.text = "— —"
                }

                viewBindingCustom.tvEventName.setTextColor(item.fontColor)
                viewBindingCustom.tvDayCount.setTextColor(item.fontColor)
                viewBindingCustom.tvDay.setTextColor(item.fontColor)
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "029" -> {
                // Anniversary preview, style 04. It uses the same count and color steps as style
                // 03 on its own layout.
                val viewBindingCustom =
                    MyWidgetItemAnniversary04WidgetBinding.inflate(LayoutInflater.from(context))

                viewBindingCustom.tvEventName.text = "${item.copy}已经"
                item.date?.let {
                    try {
                        var count = 0
                        count = if (item.isContentSelectDay) {
                            getDaysBetweenDates(it) + 1
                        } else {
                            getDaysBetweenDates(it)
                        }
                        viewBindingCustom.tvDayCount.text = count.toString()
                    } catch (e: Throwable) {
                        viewBindingCustom.tvDayCount.text = "— —"
                    }
                } ?: kotlin.run {
                    viewBindingCustom.tvDayCount.text = "— —"
                }

                viewBindingCustom.tvEventName.setTextColor(item.fontColor)
                viewBindingCustom.tvDayCount.setTextColor(item.fontColor)
                viewBindingCustom.tvDay.setTextColor(item.fontColor)
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "030" -> {
                // Countdown preview, style 01. cycleType 0 counts to or from the fixed date, 1
                // counts to the next occurrence of the date's day of the month, and 2 counts to
                // the next occurrence of its month and day. Any other cycle type leaves the name
                // and count as the layout has them, but the date line below is still filled.
                val viewBindingCustom =
                    MyWidgetItemCountdown01WidgetBinding.inflate(LayoutInflater.from(context))

                item.date?.let {
                    if (item.cycleType == 0) {
                        /**
                         * 每日倒数
                         */
                        val day = isLargeOfNow(it)
                        // isLargeOfNow's result chooses the wording. A result of 1 gives a
                        // countdown ("距…还有"), 0 a "today" label, and -1 a count up ("已经"); any
                        // other value changes nothing. Both counting branches use
                        // getDaysBetweenDates with the same +1 rule for isContentSelectDay.
                        when (day) {
                            1 -> {
                                viewBindingCustom.tvEventName.text = "距${item.copy}还有"

                                val count = if (item.isContentSelectDay) {
                                    getDaysBetweenDates(it) + 1
                                } else {
                                    getDaysBetweenDates(it)
                                }
                                viewBindingCustom.tvDayCount.text = count.toString()
                            }

                            // On the day itself the count is fixed at 1 or 0 and the helper is not
                            // called.
                            0 -> {
                                viewBindingCustom.tvEventName.text = "${item.copy} 今天"
                                if (item.isContentSelectDay) {
                                    viewBindingCustom.tvDayCount.text = "1"
                                } else {
                                    viewBindingCustom.tvDayCount.text = "0"
                                }
                            }

                            -1 -> {
                                viewBindingCustom.tvEventName.text = "${item.copy}已经"
                                val count = if (item.isContentSelectDay) {
                                    getDaysBetweenDates(it) + 1
                                } else {
                                    getDaysBetweenDates(it)
                                }
                                viewBindingCustom.tvDayCount.text = count.toString()
                            }
                        }
                    } else if (item.cycleType == 1) {
                        /**
                         * 每月倒数
                         */
                        val day = it.split("-")
                        // The monthly cycle reads only the day part of a three-part date; the year
                        // and month parts are ignored.
                        if (day.size == 3) {
                            try {
                                val targetDay = day[2].toInt()

                                val currentDate = Calendar.getInstance()
                                val targetDate = Calendar.getInstance()

                                var year = currentDate[Calendar.YEAR]
                                var month = currentDate[Calendar.MONTH]

                                // A target day earlier than today has already passed this month,
                                // so the target moves to next month, and December (11) rolls over
                                // to January (0) of the next year. For example, if today is the
                                // 20th and the target is the 5th, the target becomes the 5th of
                                // next month. A target equal to today stays in this month and
                                // gives 0 days.
                                if (targetDay < currentDate[Calendar.DAY_OF_MONTH]) {
                                    if (month == 11) {
                                        year += 1
                                        month = 0
                                    } else {
                                        month += 1
                                    }
                                }

                                // 设置目标日期
                                targetDate[year, month] = targetDay
                                // 设置目标日期时间为0点
                                setTimeToMidnight(targetDate)
                                // 设置当前日期时间为0点
                                setTimeToMidnight(currentDate)

                                // 计算两个日期之间的时间差（毫秒）
                                val timeDiff = targetDate.timeInMillis - currentDate.timeInMillis
                                // 将时间差转换为天（1天 = 24小时 * 60分钟 * 60秒 * 1000毫秒）
                                val days = ((timeDiff / (1000 * 60 * 60 * 24)).toInt())
                                // The difference between the two midnights is divided by
                                // 86,400,000 ms and truncated to an Int. abs() makes the value
                                // non-negative, and isContentSelectDay adds one. For example, a
                                // target 12 days ahead shows 12, or 13 with the flag set.
                                viewBindingCustom.tvEventName.text = "距${item.copy}还有"
                                if (item.isContentSelectDay) {
                                    viewBindingCustom.tvDayCount.text = (abs(days) + 1).toString()
                                } else {
                                    viewBindingCustom.tvDayCount.text = abs(days).toString()
                                }
                            } catch (e: Throwable) {
                                // A day part that fails to parse shows placeholders in both the
                                // count and the date line. The date line is written again by the
                                // lunar/plain block after the cycle handling, so that later block
                                // decides the final date text.
                                viewBindingCustom.tvDayCount.text = "— —"
                                viewBindingCustom.tvEventDate.text = "----"
                            }
                        } else {
                            viewBindingCustom.tvDayCount.text = "— —"
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    } else if (item.cycleType == 2) {
                        /**
                         * 每年倒数
                         */
                        val day = it.split("-")
                        // The yearly cycle needs the month and day parts, and the year part is
                        // ignored. Months are converted to zero-based when the target is set.
                        if (day.size == 3) {
                            try {
                                val targetDay = day[2].toInt()
                                val targetMonth = day[1].toInt()

                                val currentDate = Calendar.getInstance()
                                val targetDate = Calendar.getInstance()
                                val currentYear = currentDate[Calendar.YEAR]
                                val currentMonth1 = currentDate[Calendar.MONTH] + 1
                                val currentDay = currentDate[Calendar.DAY_OF_MONTH]

                                /**
                                 * 当前月份 大于 设置月份 → 年份 + 1  月份设置 ， 天数设置
                                 * 相等，大于当前天数，年份不变，月份设置，天数设置
                                 * 相等，小于当前天数，年+1，月份设置，日期设置
                                 * 相等，等于当前天数，年不变
                                 * 小于 年份不变 ，月份设置，天数设置
                                 */
                                if (currentMonth1 > targetMonth) {
                                    // If this year's month is already past, the target moves to
                                    // next year. In the same month, a day before or equal to today
                                    // stays this year (equal gives 0 days) and a passed day moves
                                    // to next year. A later month stays this year. For example, if
                                    // now is month 8 and the target month is 3, the target is
                                    // month 3 of next year. Calendar months are zero-based, hence
                                    // targetMonth - 1.
                                    targetDate[currentYear + 1, targetMonth - 1] = targetDay
                                } else if (currentMonth1 == targetMonth) {
                                    if (currentDay < targetDay) {
                                        targetDate[currentYear, targetMonth - 1] = targetDay
                                    } else if (currentDay == targetDay) {
                                        targetDate[currentYear, targetMonth - 1] = targetDay
                                    } else {
                                        targetDate[currentYear + 1, targetMonth - 1] = targetDay
                                    }
                                } else {
                                    targetDate[currentYear, targetMonth - 1] = targetDay
                                }
                                // Both calendars are set to midnight before they are subtracted,
                                // so the time of day cannot shift the whole-day count by a partial
                                // day.
                                setTimeToMidnight(targetDate)
                                setTimeToMidnight(currentDate)
                                val timeDiff = targetDate.timeInMillis - currentDate.timeInMillis
                                // 将时间差转换为天（1天 = 24小时 * 60分钟 * 60秒 * 1000毫秒）
                                val days = ((timeDiff / (1000 * 60 * 60 * 24)).toInt())
                                viewBindingCustom.tvEventName.text = "距${item.copy}还有"
                                if (item.isContentSelectDay) {
                                    viewBindingCustom.tvDayCount.text = (abs(days) + 1).toString()
                                } else {
                                    viewBindingCustom.tvDayCount.text = abs(days).toString()
                                }
                            } catch (e: Throwable) {
                                viewBindingCustom.tvDayCount.text = "— —"
                                viewBindingCustom.tvEventDate.text = "----"
                            }
                        } else {
                            viewBindingCustom.tvDayCount.text = "— —"
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    }
                } ?: kotlin.run {
                    // A null date gets placeholders in both fields, and the date-line block below
                    // still runs afterwards.
                    viewBindingCustom.tvDayCount.text = "— —"
                    viewBindingCustom.tvEventDate.text = "----"
                }

                if (item.isLunarDate) {
                    // This block runs after the null fallback above and is not inside it; a null
                    // date shows "----".
                    val dates = (item.date ?: "").split("-")
                    // The lunar conversion takes the numeric year, month and day from the three
                    // dash-separated parts. A wrong part count or a parse or conversion error
                    // shows "----".
                    if (dates.size == 3) {
                        try {
                            val year = dates[0].toInt()
                            val month = dates[1].toInt()
                            val day = dates[2].toInt()
                            val lunarDate = LunarCalender().getLunarStyle01String(year, month, day)
                            viewBindingCustom.tvEventDate.text = lunarDate
                        } catch (e: Throwable) {
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    } else {
                        viewBindingCustom.tvEventDate.text = "----"
                    }
                } else {
                    // For a non-lunar date the stored string is shown unchanged. A null date sets
                    // null text, which leaves the line empty.
                    viewBindingCustom.tvEventDate.text = item.date
                }

                viewBindingCustom.tvEventName.setTextColor(item.fontColor)
                viewBindingCustom.tvDayCount.setTextColor(item.fontColor)
                viewBindingCustom.tvDay.setTextColor(item.fontColor)
                viewBindingCustom.tvEventDate.setTextColor(item.fontColor)

                // The background helper is called only when the item has a background image path
                // or a color other than "#FFBCD0". With neither, the layout's own background stays
                // and the helper is not involved.
                if (!item.bgImagePath.isNullOrEmpty() || item.bgColor != "#FFBCD0".toColorInt()) {
                    bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                }
                view = viewBindingCustom.root
            }

            "031" -> {
                // Small weather preview, style 01. City, air quality, description, temperature,
                // range and icon come from a weather lookup for the item's city code.
                val viewBindingCustom =
                    MyWidgetItemWeatherSmall01WidgetBinding.inflate(LayoutInflater.from(context))

                // Nothing is fetched when the city code is null or empty, so the text views keep
                // their layout placeholders but still receive the font color below.
                item.citycode?.let {
                    if (it.length > 0) {
                        // The lookup runs in a coroutine on the activity's lifecycleScope, so this
                        // method returns before any data arrives and the views are filled later.
                        // The scope is cancelled when the activity is destroyed. A null result
                        // leaves the views unchanged. The font colors further down are applied
                        // synchronously, before the result comes in.
                        context.lifecycleScope.launch {
                            val weatherInfo =
                                WeatherUtils.getWeatherInfoByCity(context, it, false)
                            weatherInfo?.let {
                                viewBindingCustom.tvCity.text = weatherInfo.city
                                // A quality text of three or more characters is shown as it is. A
                                // shorter one gets the "空气-" prefix.
                                if (weatherInfo.aqi.quality.length > 2) {
                                    viewBindingCustom.tvAirQuality.text = weatherInfo.aqi.quality
                                } else {
                                    viewBindingCustom.tvAirQuality.text =
                                        "空气-" + weatherInfo.aqi.quality
                                }

                                viewBindingCustom.tvDesc.text = weatherInfo.weather
                                // The temperature is cut at the first dot without rounding, so
                                // "23.6" shows "23°" and "23" also shows "23°".
                                if (weatherInfo.temp.contains(".")) {
                                    val index = weatherInfo.temp.indexOf(".")
                                    viewBindingCustom.tvTemperature.text =
                                        weatherInfo.temp.substring(0, index) + "°"
                                } else {
                                    viewBindingCustom.tvTemperature.text = weatherInfo.temp + "°"
                                }

                                // The range shows the low first and then the high, each followed
                                // by a degree sign and joined by a dash.
                                viewBindingCustom.tvTemperatureRange.text =
                                    weatherInfo.templow + "°" + "-" + weatherInfo.temphigh + "°"
                                setWeatherImg(viewBindingCustom.ivWeatherImg, weatherInfo.img)
                            }
                        }
                    }
                }

                viewBindingCustom.tvCity.setTextColor(item.fontColor)
                viewBindingCustom.tvDesc.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperature.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperatureRange.setTextColor(item.fontColor)
                viewBindingCustom.tvWeek.setTextColor(item.fontColor)
                // This type sets its background right away, without waiting for the fetch, unlike
                // the big and small weather types that follow.
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "032" -> {
                // Big weather preview, style 02. It shows city, description, temperature, range
                // and icon, and picks a background that can depend on the reported weather.
                val viewBindingCustom =
                    MyWidgetItemWeatherBig02WidgetBinding.inflate(LayoutInflater.from(context))

                item.citycode?.let {
                    if (it.length > 0) {
                        context.lifecycleScope.launch {
                            val weatherInfo =
                                WeatherUtils.getWeatherInfoByCity(context, it, false)
                            weatherInfo?.let {
                                viewBindingCustom.tvCity.text = it.city
                                viewBindingCustom.tvDesc.text = weatherInfo.weather

                                if (weatherInfo.temp.contains(".")) {
                                    val index = weatherInfo.temp.indexOf(".")
                                    viewBindingCustom.tvTemperature.text =
                                        weatherInfo.temp.substring(0, index) + "°"
                                } else {
                                    viewBindingCustom.tvTemperature.text = weatherInfo.temp + "°"
                                }
                                viewBindingCustom.tvTemperatureRange.text =
                                    weatherInfo.templow + "°" + "-" + weatherInfo.temphigh +
                                        "°"
                                setWeatherImg(viewBindingCustom.ivWeatherImg, weatherInfo.img)

                                // The background is chosen only after the data arrives. A
                                // background image path or a non-zero bgColor uses the shared
                                // helper. Otherwise, isBgTransparent hides the background view,
                                // and if it is false a default image selected by the weather code
                                // is decoded and rounded. A bgColor of 0 counts as unset here,
                                // while the countdown types compare against a specific color
                                // instead.
                                if (!item.bgImagePath.isNullOrEmpty() || item.bgColor != 0) {
                                    // 有背景插图
                                    bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                                } else {
                                    if (item.isBgTransparent) {
                                        // 无背景插图，设置透明
                                        viewBindingCustom.ivBgImg.visibility = View.GONE
                                    } else {
                                        // 无背景插图，默认背景
                                        viewBindingCustom.ivBgImg.visibility = View.VISIBLE
                                        val srcBitmap =
                                            BitmapFactory.decodeResource(
                                                context.resources,
                                                weather02BgMap(weatherInfo.img)
                                            )
                                        // The default image is rounded to 120 x 70 dp, with 0.1f
                                        // as the third argument to createRoundedBitmap. The view's
                                        // background color is then cleared so only the rounded
                                        // bitmap is visible.
                                        val roundedBitmap = srcBitmap.createRoundedBitmap(
                                            dp2px(120f).toInt(),
                                            dp2px(70f).toInt(),
                                            0.1f
                                        )
                                        viewBindingCustom.ivBgImg.setImageBitmap(roundedBitmap)
                                        viewBindingCustom.ivBgImg.setBackgroundColor(Color.TRANSPARENT)
                                    }
                                }
                            }
                        }
                    }
                }

                // These colors apply even before the fetch completes. No background call happens
                // outside the coroutine, so without a city code the layout's background stays.
                viewBindingCustom.tvCity.setTextColor(item.fontColor)
                viewBindingCustom.tvDesc.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperature.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperatureRange.setTextColor(item.fontColor)
                viewBindingCustom.tvDate.setTextColor(item.fontColor)
                viewBindingCustom.tvTime.setTextColor(item.fontColor)
                view = viewBindingCustom.root
            }

            "033" -> {
                // Big weather preview, style 03. It shows the current weather plus a row of four
                // hourly forecasts.
                val viewBindingCustom =
                    MyWidgetItemWeatherBig03WidgetBinding.inflate(LayoutInflater.from(context))

                item.citycode?.let {
                    if (it.length > 0) {
                        context.lifecycleScope.launch {
                            val weatherInfo =
                                WeatherUtils.getWeatherInfoByCity(context, it, false)
                            weatherInfo?.let {
                                viewBindingCustom.tvCity.text = it.city

                                var currentTime: String? = null
                                // The HH:mm pattern yields two parts, and the hour is compared
                                // against each hourly entry's hour.
                                val dfs = SimpleDateFormat("HH:mm", Locale.getDefault())
                                dfs.setTimeZone(TimeZone.getDefault())
                                // 格式化当前时间
                                currentTime = dfs.format(Date(System.currentTimeMillis()))
                                val time = currentTime.split(":")
                                try {
                                    val hourList = mutableListOf<HourBean>()
                                    // The hourly forecast is used only when there are exactly 24
                                    // entries. In list order, the loop picks the first four
                                    // entries whose hour number is greater than the current hour;
                                    // at 14:30, for example, it takes the entries for 15, 16, 17
                                    // and 18. If fewer than four qualify, the four slots keep what
                                    // the layout shows.
                                    if (time.size == 2) {
                                        val hour = time[0].toInt()
                                        if (weatherInfo.hourly.size == 24) {
                                            for (info in weatherInfo.hourly) {
                                                val infoTime = info.time.split(":")
                                                if (infoTime.size == 2) {
                                                    if (infoTime[0].toInt() > hour) {
                                                        if (hourList.size < 4) {
                                                            hourList.add(info)
                                                        }
                                                    }
                                                    // The loop stops as soon as four entries have been
                                                    // collected, so later entries are never parsed.
                                                    if (hourList.size > 3) {
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (hourList.size == 4) {
                                        // Each selected entry's time is rewritten in place to the
                                        // whole hour followed by "点", so "08:00" becomes "8点".
                                        // This changes the HourBean objects themselves, not
                                        // copies. Slots 0 to 3 then receive the time, the mapped
                                        // icon and the temperature with a degree sign.
                                        hourList.forEachIndexed { index, hourBean ->
                                            hourBean.time =
                                                "${hourBean.time.split(":")[0].toInt()}点"
                                            when (index) {
                                                0 -> {
                                                    viewBindingCustom.tvTime01.text = hourBean.time
                                                    viewBindingCustom.ivImage01.setImageResource(
                                                        weatherImgToResInt(
                                                            hourBean.img
                                                        )
                                                    )
                                                    viewBindingCustom.tvTemperature01.text =
                                                        hourBean.temp + "°"
                                                }

                                                1 -> {
                                                    viewBindingCustom.tvTime02.text = hourBean.time
                                                    viewBindingCustom.ivImage02.setImageResource(
                                                        weatherImgToResInt(
                                                            hourBean.img
                                                        )
                                                    )
                                                    viewBindingCustom.tvTemperature02.text =
                                                        hourBean.temp + "°"
                                                }

                                                2 -> {
                                                    viewBindingCustom.tvTime03.text = hourBean.time
                                                    viewBindingCustom.ivImage03.setImageResource(
                                                        weatherImgToResInt(
                                                            hourBean.img
                                                        )
                                                    )
                                                    viewBindingCustom.tvTemperature03.text =
                                                        hourBean.temp + "°"
                                                }

                                                3 -> {
                                                    viewBindingCustom.tvTime04.text = hourBean.time
                                                    viewBindingCustom.ivImage04.setImageResource(
                                                        weatherImgToResInt(
                                                            hourBean.img
                                                        )
                                                    )
                                                    viewBindingCustom.tvTemperature04.text =
                                                        hourBean.temp + "°"
                                                }
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                                // Parse failures in the hourly section are caught and ignored, so
                                // the current weather text and temperature below are still filled
                                // in.
                                viewBindingCustom.tvWeather.text = weatherInfo.weather

                                if (weatherInfo.temp.contains(".")) {
                                    val index = weatherInfo.temp.indexOf(".")
                                    viewBindingCustom.tvTemperature.text =
                                        weatherInfo.temp.substring(0, index) + "°"
                                } else {
                                    viewBindingCustom.tvTemperature.text = weatherInfo.temp + "°"
                                }
                                // This type calls the background helper only once data has
                                // arrived, and it has no default-image fallback.
                                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                            }
                        }
                    }
                }

                viewBindingCustom.tvDateWeek.setTextColor(item.fontColor)
                viewBindingCustom.tvWeather.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperature.setTextColor(item.fontColor)
                viewBindingCustom.tvTime01.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperature01.setTextColor(item.fontColor)
                viewBindingCustom.tvTime02.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperature02.setTextColor(item.fontColor)
                viewBindingCustom.tvTime03.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperature03.setTextColor(item.fontColor)
                viewBindingCustom.tvTime04.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperature04.setTextColor(item.fontColor)
                viewBindingCustom.tvCity.setTextColor(item.fontColor)
                view = viewBindingCustom.root
            }

            "034" -> {
                // Small weather preview, style 04. It adds a weather illustration, a rain overlay
                // and a colored default background.
                val viewBindingCustom =
                    MyWidgetItemWeatherSmall04WidgetBinding.inflate(LayoutInflater.from(context))

                item.citycode?.let {
                    if (it.length > 0) {
                        context.lifecycleScope.launch {
                            val weatherInfo =
                                WeatherUtils.getWeatherInfoByCity(context, it, false)
                            weatherInfo?.let {
                                viewBindingCustom.tvCity.text = it.city

                                viewBindingCustom.tvWeather.text = weatherInfo.weather
                                if (weatherInfo.temp.contains(".")) {
                                    val index = weatherInfo.temp.indexOf(".")
                                    viewBindingCustom.tvTemperature.text =
                                        weatherInfo.temp.substring(0, index) + "°"
                                } else {
                                    viewBindingCustom.tvTemperature.text = weatherInfo.temp + "°"
                                }

                                viewBindingCustom.tvTemperatureRange.text =
                                    weatherInfo.templow + "°" + "-" + weatherInfo.temphigh + "°"
                                setWeatherImg(viewBindingCustom.ivWeatherImg, weatherInfo.img)
                                viewBindingCustom.ivDefaultImg.setImageResource(
                                    weather04ImgMap(
                                        weatherInfo.img
                                    )
                                )

                                // The rain overlay is visible only when the mapped illustration is
                                // weather_04_img_02 and the weather text contains "雨". In every
                                // other case it is hidden.
                                if (weather04ImgMap(weatherInfo.img) ==
                                    R.mipmap.weather_04_img_02
                                ) {
                                    if (weatherInfo.weather.contains("雨")) {
                                        viewBindingCustom.ivRain.visibility = View.VISIBLE
                                    } else {
                                        viewBindingCustom.ivRain.visibility = View.GONE
                                    }
                                } else {
                                    viewBindingCustom.ivRain.visibility = View.GONE
                                }

                                // The same background rules apply as in style 02: an image path or
                                // a non-zero bgColor goes to the helper, and otherwise the
                                // transparent flag decides between hiding the view and drawing a
                                // default.
                                if (!item.bgImagePath.isNullOrEmpty() ||
                                    item.bgColor != 0
                                ) {
                                    // 有背景插图
                                    bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                                } else {
                                    if (item.isBgTransparent) {
                                        // 无背景插图，设置透明
                                        viewBindingCustom.ivBgImg.visibility = View.GONE
                                    } else {
                                        // 无背景插图，默认背景
                                        viewBindingCustom.ivBgImg.visibility = View.VISIBLE
                                        // The default background is a bitmap the size of ivBgImg's
                                        // current width and height, filled with the color that
                                        // weather04BgColorMap gives for the mapped illustration,
                                        // then rounded to 120 x 70 dp before it is shown.
                                        val createBitmap = Bitmap.createBitmap(
                                            viewBindingCustom.ivBgImg.width,
                                            viewBindingCustom.ivBgImg.height,
                                            Bitmap.Config.ARGB_8888
                                        )
                                        createBitmap?.apply {
                                            eraseColor(
                                                Color.parseColor(
                                                    weather04BgColorMap(
                                                        weather04ImgMap(weatherInfo.img)
                                                    )
                                                )
                                            )
                                            val roundedBitmap = createRoundedBitmap(
                                                dp2px(120f).toInt(),
                                                dp2px(70f).toInt()
                                            )
                                            viewBindingCustom.ivBgImg.setImageBitmap(roundedBitmap)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                viewBindingCustom.tvCity.setTextColor(item.fontColor)
                viewBindingCustom.tvWeather.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperature.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperatureRange.setTextColor(item.fontColor)
                viewBindingCustom.tvDate.setTextColor(item.fontColor)
                view = viewBindingCustom.root
            }

            "035" -> {
                // Big weather preview, style 05. It shows current conditions, an air-quality label
                // and a three-day outlook.
                val viewBindingCustom =
                    MyWidgetItemWeatherBig05WidgetBinding.inflate(LayoutInflater.from(context))

                item.citycode?.let {
                    if (it.length > 0) {
                        context.lifecycleScope.launch {
                            val weatherInfo =
                                WeatherUtils.getWeatherInfoByCity(context, it, false)
                            weatherInfo?.let {
                                viewBindingCustom.tvCity.text = it.city
                                viewBindingCustom.tvWeather.text = weatherInfo.weather
                                if (weatherInfo.aqi.quality.length > 2) {
                                    viewBindingCustom.tvAirQuality.text = weatherInfo.aqi.quality
                                } else {
                                    viewBindingCustom.tvAirQuality.text =
                                        "空气-" + weatherInfo.aqi.quality
                                }
                                if (weatherInfo.temp.contains(".")) {
                                    val index = weatherInfo.temp.indexOf(".")
                                    viewBindingCustom.tvTemperature.text =
                                        weatherInfo.temp.substring(0, index) + "°"
                                } else {
                                    viewBindingCustom.tvTemperature.text = weatherInfo.temp + "°"
                                }
                                // The range text starts with "今日/", followed by low and high with
                                // degree signs.
                                viewBindingCustom.tvTemperatureRange.text =
                                    "今日" + "/" + weatherInfo.templow +
                                    "°" + "-" + weatherInfo.temphigh + "°"
                                setWeatherImg(viewBindingCustom.ivWeatherImg, weatherInfo.img)

                                // The outlook needs more than three daily entries. It fills slots
                                // 1 to 3 from daily[1] to daily[3] and skips daily[0]. For each
                                // slot, isDay chooses the day image or the night image. The range
                                // is the night low, a dash and the day high, with no degree sign.
                                if (weatherInfo.daily.size > 3) {
                                    for (i in 1..3) {
                                        val dailyBean = weatherInfo.daily[i]
                                        val day = isDay(dailyBean)
                                        when (i) {
                                            1 -> {
                                                viewBindingCustom.tvWeek01.text = dailyBean.week
                                                viewBindingCustom.ivWeatherImg01.setImageResource(
                                                    weatherImgToResInt(
                                                        if (day) {
                                                            dailyBean.day.img
                                                        } else {
                                                            dailyBean.night.img
                                                        }
                                                    )
                                                )
                                                viewBindingCustom.tvTemperatureRange01.text =
                                                    dailyBean.night.templow + "-" +
                                                    dailyBean.day.temphigh
                                            }

                                            2 -> {
                                                viewBindingCustom.tvWeek02.text = dailyBean.week
                                                viewBindingCustom.ivWeatherImg02.setImageResource(
                                                    weatherImgToResInt(
                                                        if (day) {
                                                            dailyBean.day.img
                                                        } else {
                                                            dailyBean.night.img
                                                        }
                                                    )
                                                )
                                                viewBindingCustom.tvTemperatureRange02.text =
                                                    dailyBean.night.templow + "-" +
                                                    dailyBean.day.temphigh
                                            }

                                            3 -> {
                                                viewBindingCustom.tvWeek03.text = dailyBean.week
                                                viewBindingCustom.ivWeatherImg03.setImageResource(
                                                    weatherImgToResInt(
                                                        if (day) {
                                                            dailyBean.day.img
                                                        } else {
                                                            dailyBean.night.img
                                                        }
                                                    )
                                                )
                                                viewBindingCustom.tvTemperatureRange03.text =
                                                    dailyBean.night.templow + "-" +
                                                    dailyBean.day.temphigh
                                            }
                                        }
                                    }
                                }

                                // The same background rules apply as in style 02, except that the
                                // default here is the image from weather05BgMap, set directly
                                // without rounding.
                                if (!item.bgImagePath.isNullOrEmpty() || item.bgColor != 0) {
                                    // 有背景插图
                                    bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                                } else {
                                    if (item.isBgTransparent) {
                                        // 无背景插图，设置透明
                                        viewBindingCustom.ivBgImg.visibility = View.GONE
                                    } else {
                                        // 无背景插图，默认背景
                                        viewBindingCustom.ivBgImg.visibility = View.VISIBLE
                                        viewBindingCustom.ivBgImg.setImageResource(
                                            weather05BgMap(weatherInfo.img)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                viewBindingCustom.tvCity.setTextColor(item.fontColor)
                viewBindingCustom.tvWeather.setTextColor(item.fontColor)
                viewBindingCustom.tvAirQuality.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperature.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperatureRange.setTextColor(item.fontColor)
                viewBindingCustom.tvWeek01.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperatureRange01.setTextColor(item.fontColor)
                viewBindingCustom.tvWeek02.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperatureRange02.setTextColor(item.fontColor)
                viewBindingCustom.tvWeek03.setTextColor(item.fontColor)
                viewBindingCustom.tvTemperatureRange03.setTextColor(item.fontColor)
                view = viewBindingCustom.root
            }

            "036" -> {
                // Countdown preview, style 02. It uses the same three cycle types and the same
                // placeholder rules as style 01 on its own layout.
                val viewBindingCustom =
                    MyWidgetItemCountdown02WidgetBinding.inflate(LayoutInflater.from(context))

                item.date?.let {
                    if (item.cycleType == 0) {
                        /**
                         * 每日倒数
                         */
                        val day = isLargeOfNow(it)
                        // With isLargeOfNow returning 1 and getDaysBetweenDates returning 9, the
                        // preview reads "距…还有" with 9, or 10 when isContentSelectDay is set.
                        when (day) {
                            1 -> {
                                viewBindingCustom.tvEventName.text = "距${item.copy}还有"
                                val count = if (item.isContentSelectDay) {
                                    getDaysBetweenDates(it) + 1
                                } else {
                                    getDaysBetweenDates(it)
                                }
                                viewBindingCustom.tvDayCount.text = count.toString()
                            }

                            0 -> {
                                viewBindingCustom.tvEventName.text = "${item.copy} 今天"
                                if (item.isContentSelectDay) {
                                    viewBindingCustom.tvDayCount.text = "1"
                                } else {
                                    viewBindingCustom.tvDayCount.text = "0"
                                }
                            }

                            -1 -> {
                                viewBindingCustom.tvEventName.text = "${item.copy}已经"
                                val count = if (item.isContentSelectDay) {
                                    getDaysBetweenDates(it) + 1
                                } else {
                                    getDaysBetweenDates(it)
                                }
                                viewBindingCustom.tvDayCount.text = count.toString()
                            }
                        }
                    } else if (item.cycleType == 1) {
                        /**
                         * 每月倒数
                         */
                        val day = it.split("-")
                        if (day.size == 3) {
                            try {
                                val targetDay = day[2].toInt()

                                val currectDate = Calendar.getInstance()
                                val targetDate = Calendar.getInstance()

                                var year = currectDate[Calendar.YEAR]
                                var month = currectDate[Calendar.MONTH]

                                // The month rolls over only when the target day is strictly before
                                // today. For example, a target day of 31 on the 2nd stays in the
                                // current month and is set through the calendar, so the setter
                                // decides what happens when the month is shorter.
                                if (targetDay < currectDate[Calendar.DAY_OF_MONTH]) {
                                    if (month == 11) {
                                        year += 1
                                        month = 0
                                    } else {
                                        month += 1
                                    }
                                }

                                // 设置目标日期
                                targetDate[year, month] = targetDay
                                // 设置日期时间为0点
                                setTimeToMidnight(targetDate)
                                setTimeToMidnight(currectDate)

                                // 计算两个日期之间的时间差（毫秒）
                                val timeDiff = targetDate.timeInMillis - currectDate.timeInMillis
                                // 将时间差转换为天（1天 = 24小时 * 60分钟 * 60秒 * 1000毫秒）
                                val days = ((timeDiff / (1000 * 60 * 60 * 24)).toInt())

                                viewBindingCustom.tvEventName.text = "距${item.copy}还有"
                                if (item.isContentSelectDay) {
                                    viewBindingCustom.tvDayCount.text = (abs(days) + 1).toString()
                                } else {
                                    viewBindingCustom.tvDayCount.text = abs(days).toString()
                                }
                            } catch (e: Throwable) {
                                viewBindingCustom.tvDayCount.text = "— —"
                                viewBindingCustom.tvEventDate.text = "----"
                            }
                        } else {
                            viewBindingCustom.tvDayCount.text = "— —"
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    } else if (item.cycleType == 2) {
                        /**
                         * 每年倒数
                         */
                        val day = it.split("-")
                        if (day.size == 3) {
                            try {
                                val targetDay = day[2].toInt()
                                val targetMonth = day[1].toInt()

                                val currectDate = Calendar.getInstance()
                                val targetDate = Calendar.getInstance()
                                val currentYear = currectDate[Calendar.YEAR]
                                val currentMonth1 = currectDate[Calendar.MONTH] + 1
                                val currentDay = currectDate[Calendar.DAY_OF_MONTH]

                                /**
                                 * 当前月份 大于 设置月份 → 年份 + 1  月份设置 ， 天数设置
                                 * 相等，大于当前天数，年份不变，月份设置，天数设置
                                 * 相等，小于当前天数，年+1，月份设置，日期设置
                                 * 相等，等于当前天数，年不变
                                 * 小于 年份不变 ，月份设置，天数设置
                                 */
                                if (currentMonth1 > targetMonth) {
                                    // Months are compared one-based, and the target is set with
                                    // targetMonth - 1 because Calendar months start at 0. For
                                    // example, if the current month is 11 and the target month is
                                    // 12, the target stays in this year.
                                    targetDate[currentYear + 1, targetMonth - 1] = targetDay
                                } else if (currentMonth1 == targetMonth) {
                                    if (currentDay < targetDay) {
                                        targetDate[currentYear, targetMonth - 1] = targetDay
                                    } else if (currentDay == targetDay) {
                                        targetDate[currentYear, targetMonth - 1] = targetDay
                                    } else {
                                        targetDate[currentYear + 1, targetMonth - 1] = targetDay
                                    }
                                } else {
                                    targetDate[currentYear, targetMonth - 1] = targetDay
                                }
                                setTimeToMidnight(targetDate)
                                setTimeToMidnight(currectDate)
                                val timeDiff = targetDate.timeInMillis - currectDate.timeInMillis
                                // 将时间差转换为天（1天 = 24小时 * 60分钟 * 60秒 * 1000毫秒）
                                val days = ((timeDiff / (1000 * 60 * 60 * 24)).toInt())

                                viewBindingCustom.tvEventName.text = "距${item.copy}还有"
                                if (item.isContentSelectDay) {
                                    viewBindingCustom.tvDayCount.text = (abs(days) + 1).toString()
                                } else {
                                    viewBindingCustom.tvDayCount.text = abs(days).toString()
                                }
                            } catch (e: Throwable) {
                                viewBindingCustom.tvDayCount.text = "— —"
                                viewBindingCustom.tvEventDate.text = "----"
                            }
                        } else {
                            viewBindingCustom.tvDayCount.text = "— —"
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    }
                } ?: kotlin.run {
                    viewBindingCustom.tvDayCount.text = "— —"
                    viewBindingCustom.tvEventDate.text = "----"
                }

                if (item.isLunarDate) {
                    // A null date is treated as an empty string, which splits into a single part
                    // and so shows "----".
                    val dates = (item.date ?: "").split("-")
                    if (dates.size == 3) {
                        try {
                            val year = dates[0].toInt()
                            val month = dates[1].toInt()
                            val day = dates[2].toInt()
                            val lunarDate = LunarCalender().getLunarStyle01String(year, month, day)
                            viewBindingCustom.tvEventDate.text = lunarDate
                        } catch (e: Throwable) {
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    } else {
                        viewBindingCustom.tvEventDate.text = "----"
                    }
                } else {
                    // A non-lunar date is shown as the stored string.
                    viewBindingCustom.tvEventDate.text = item.date
                }

                viewBindingCustom.tvEventName.setTextColor(item.fontColor)
                viewBindingCustom.tvDayCount.setTextColor(item.fontColor)
                viewBindingCustom.tvDay.setTextColor(item.fontColor)
                viewBindingCustom.tvEventDate.setTextColor(item.fontColor)
                // The background helper is applied only when there is an image path or a color
                // other than "#FFBCD0"; otherwise the layout's background remains.
                if (!item.bgImagePath.isNullOrEmpty() || item.bgColor != "#FFBCD0".toColorInt()) {
                    bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                }
                view = viewBindingCustom.root
            }

            "037" -> {
                // Countdown preview, style 03. The date logic matches style 01, and the difference
                // is in how the day count is colored.
                val viewBindingCustom =
                    MyWidgetItemCountdown03WidgetBinding.inflate(LayoutInflater.from(context))

                item.date?.let {
                    if (item.cycleType == 0) {
                        /**
                         * 每日倒数
                         */
                        val day = isLargeOfNow(it)
                        when (day) {
                            1 -> {
                                viewBindingCustom.tvEventName.text = "距${item.copy}还有"
                                val count = if (item.isContentSelectDay) {
                                    getDaysBetweenDates(it) + 1
                                } else {
                                    getDaysBetweenDates(it)
                                }
                                viewBindingCustom.tvDayCount.text = count.toString()
                            }

                            0 -> {
                                viewBindingCustom.tvEventName.text = "${item.copy} 今天"
                                if (item.isContentSelectDay) {
                                    viewBindingCustom.tvDayCount.text = "1"
                                } else {
                                    viewBindingCustom.tvDayCount.text = "0"
                                }
                            }

                            -1 -> {
                                viewBindingCustom.tvEventName.text = "${item.copy}已经"
                                val count = if (item.isContentSelectDay) {
                                    getDaysBetweenDates(it) + 1
                                } else {
                                    getDaysBetweenDates(it)
                                }
                                viewBindingCustom.tvDayCount.text = count.toString()
                            }
                        }
                    } else if (item.cycleType == 1) {
                        /**
                         * 每月倒数
                         */
                        val day = it.split("-")
                        if (day.size == 3) {
                            try {
                                val targetDay = day[2].toInt()

                                val currectDate = Calendar.getInstance()
                                val targetDate = Calendar.getInstance()

                                var year = currectDate[Calendar.YEAR]
                                var month = currectDate[Calendar.MONTH]

                                // For example, on the 28th of December with a target day of 3,
                                // month 11 rolls over to January (0) of next year, and the target
                                // becomes the 3rd of that month.
                                if (targetDay < currectDate[Calendar.DAY_OF_MONTH]) {
                                    if (month == 11) {
                                        year += 1
                                        month = 0
                                    } else {
                                        month += 1
                                    }
                                }

                                // 设置目标日期
                                targetDate[year, month] = targetDay
                                // 设置日期时间为0点
                                setTimeToMidnight(targetDate)
                                setTimeToMidnight(currectDate)

                                // 计算两个日期之间的时间差（毫秒）
                                val timeDiff = targetDate.timeInMillis - currectDate.timeInMillis
                                // 将时间差转换为天（1天 = 24小时 * 60分钟 * 60秒 * 1000毫秒）
                                val days = ((timeDiff / (1000 * 60 * 60 * 24)).toInt())

                                viewBindingCustom.tvEventName.text = "距${item.copy}还有"
                                if (item.isContentSelectDay) {
                                    viewBindingCustom.tvDayCount.text = (abs(days) + 1).toString()
                                } else {
                                    viewBindingCustom.tvDayCount.text = abs(days).toString()
                                }
                            } catch (e: Throwable) {
                                viewBindingCustom.tvDayCount.text = "— —"
                                viewBindingCustom.tvEventDate.text = "----"
                            }
                        } else {
                            viewBindingCustom.tvDayCount.text = "— —"
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    } else if (item.cycleType == 2) {
                        /**
                         * 每年倒数
                         */
                        val day = it.split("-")
                        if (day.size == 3) {
                            try {
                                val targetDay = day[2].toInt()
                                val targetMonth = day[1].toInt()

                                val currectDate = Calendar.getInstance()
                                val targetDate = Calendar.getInstance()
                                val currentYear = currectDate[Calendar.YEAR]
                                val currentMonth1 = currectDate[Calendar.MONTH] + 1
                                val currentDay = currectDate[Calendar.DAY_OF_MONTH]

                                /**
                                 * 当前月份 大于 设置月份 → 年份 + 1  月份设置 ， 天数设置
                                 * 相等，大于当前天数，年份不变，月份设置，天数设置
                                 * 相等，小于当前天数，年+1，月份设置，日期设置
                                 * 相等，等于当前天数，年不变
                                 * 小于 年份不变 ，月份设置，天数设置
                                 */
                                if (currentMonth1 > targetMonth) {
                                    targetDate[currentYear + 1, targetMonth - 1] = targetDay
                                } else if (currentMonth1 == targetMonth) {
                                    if (currentDay < targetDay) {
                                        targetDate[currentYear, targetMonth - 1] = targetDay
                                    } else if (currentDay == targetDay) {
                                        targetDate[currentYear, targetMonth - 1] = targetDay
                                    } else {
                                        targetDate[currentYear + 1, targetMonth - 1] = targetDay
                                    }
                                } else {
                                    targetDate[currentYear, targetMonth - 1] = targetDay
                                }
                                setTimeToMidnight(targetDate)
                                setTimeToMidnight(currectDate)
                                val timeDiff = targetDate.timeInMillis - currectDate.timeInMillis
                                // 将时间差转换为天（1天 = 24小时 * 60分钟 * 60秒 * 1000毫秒）
                                val days = ((timeDiff / (1000 * 60 * 60 * 24)).toInt())

                                viewBindingCustom.tvEventName.text = "距${item.copy}还有"
                                if (item.isContentSelectDay) {
                                    viewBindingCustom.tvDayCount.text = (abs(days) + 1).toString()
                                } else {
                                    viewBindingCustom.tvDayCount.text = abs(days).toString()
                                }
                            } catch (e: Throwable) {
                                viewBindingCustom.tvDayCount.text = "— —"
                                viewBindingCustom.tvEventDate.text = "----"
                            }
                        } else {
                            viewBindingCustom.tvDayCount.text = "— —"
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    }
                } ?: kotlin.run {
                    viewBindingCustom.tvDayCount.text = "— —"
                    viewBindingCustom.tvEventDate.text = "----"
                }

                if (item.isLunarDate) {
                    val dates = (item.date ?: "").split("-")
                    if (dates.size == 3) {
                        try {
                            val year = dates[0].toInt()
                            val month = dates[1].toInt()
                            val day = dates[2].toInt()
                            val lunarDate = LunarCalender().getLunarStyle01String(year, month, day)
                            viewBindingCustom.tvEventDate.text = lunarDate
                        } catch (e: Throwable) {
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    } else {
                        viewBindingCustom.tvEventDate.text = "----"
                    }
                } else {
                    viewBindingCustom.tvEventDate.text = item.date
                }

                viewBindingCustom.tvEventName.setTextColor(item.fontColor)
                // The day count takes the font color only when that color differs from "#242933".
                // With that exact color, the count keeps the color the layout gives it.
                if (item.fontColor != "#242933".toColorInt()) {
                    viewBindingCustom.tvDayCount.setTextColor(item.fontColor)
                }
                viewBindingCustom.tvEventDate.setTextColor(item.fontColor)
                // The background helper runs only for an image path or a color other than
                // "#FFBCD0".
                if (!item.bgImagePath.isNullOrEmpty() || item.bgColor != "#FFBCD0".toColorInt()) {
                    bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                }
                view = viewBindingCustom.root
            }

            "038" -> {
                // Countdown preview, style 04. It uses the same cycle logic but shortens the date
                // line.
                val viewBindingCustom =
                    MyWidgetItemCountdown04WidgetBinding.inflate(LayoutInflater.from(context))

                item.date?.let {
                    if (item.cycleType == 0) {
                        /**
                         * 每日倒数
                         */
                        val day = isLargeOfNow(it)
                        when (day) {
                            1 -> {
                                viewBindingCustom.tvEventName.text = "距${item.copy}还有"
                                val count = if (item.isContentSelectDay) {
                                    getDaysBetweenDates(it) + 1
                                } else {
                                    getDaysBetweenDates(it)
                                }
                                viewBindingCustom.tvDayCount.text = count.toString()
                            }

                            0 -> {
                                viewBindingCustom.tvEventName.text = "${item.copy} 今天"
                                if (item.isContentSelectDay) {
                                    viewBindingCustom.tvDayCount.text = "1"
                                } else {
                                    viewBindingCustom.tvDayCount.text = "0"
                                }
                            }

                            -1 -> {
                                viewBindingCustom.tvEventName.text = "${item.copy}已经"
                                val count = if (item.isContentSelectDay) {
                                    getDaysBetweenDates(it) + 1
                                } else {
                                    getDaysBetweenDates(it)
                                }
                                viewBindingCustom.tvDayCount.text = count.toString()
                            }
                        }
                    } else if (item.cycleType == 1) {
                        /**
                         * 每月倒数
                         */
                        val day = it.split("-")
                        if (day.size == 3) {
                            try {
                                val targetDay = day[2].toInt()

                                val currectDate = Calendar.getInstance()
                                val targetDate = Calendar.getInstance()

                                var year = currectDate[Calendar.YEAR]
                                var month = currectDate[Calendar.MONTH]

                                if (targetDay < currectDate[Calendar.DAY_OF_MONTH]) {
                                    if (month == 11) {
                                        year += 1
                                        month = 0
                                    } else {
                                        month += 1
                                    }
                                }

                                // 设置目标日期
                                targetDate[year, month] = targetDay
                                setTimeToMidnight(targetDate)
                                setTimeToMidnight(currectDate)
                                // 计算两个日期之间的时间差（毫秒）
                                val timeDiff = targetDate.timeInMillis - currectDate.timeInMillis
                                // 将时间差转换为天（1天 = 24小时 * 60分钟 * 60秒 * 1000毫秒）
                                val days = ((timeDiff / (1000 * 60 * 60 * 24)).toInt())

                                viewBindingCustom.tvEventName.text = "距${item.copy}还有"
                                if (item.isContentSelectDay) {
                                    viewBindingCustom.tvDayCount.text = (abs(days) + 1).toString()
                                } else {
                                    viewBindingCustom.tvDayCount.text = abs(days).toString()
                                }
                            } catch (e: Throwable) {
                                viewBindingCustom.tvDayCount.text = "— —"
                                viewBindingCustom.tvEventDate.text = "----"
                            }
                        } else {
                            viewBindingCustom.tvDayCount.text = "— —"
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    } else if (item.cycleType == 2) {
                        /**
                         * 每年倒数
                         */
                        val day = it.split("-")
                        if (day.size == 3) {
                            try {
                                val targetDay = day[2].toInt()
                                val targetMonth = day[1].toInt()

                                val currectDate = Calendar.getInstance()
                                val targetDate = Calendar.getInstance()
                                val currentYear = currectDate[Calendar.YEAR]
                                val currentMonth1 = currectDate[Calendar.MONTH] + 1
                                val currentDay = currectDate[Calendar.DAY_OF_MONTH]

                                /**
                                 * 当前月份 大于 设置月份 → 年份 + 1  月份设置 ， 天数设置
                                 * 相等，大于当前天数，年份不变，月份设置，天数设置
                                 * 相等，小于当前天数，年+1，月份设置，日期设置
                                 * 相等，等于当前天数，年不变
                                 * 小于 年份不变 ，月份设置，天数设置
                                 */
                                if (currentMonth1 > targetMonth) {
                                    targetDate[currentYear + 1, targetMonth - 1] = targetDay
                                } else if (currentMonth1 == targetMonth) {
                                    if (currentDay < targetDay) {
                                        targetDate[currentYear, targetMonth - 1] = targetDay
                                    } else if (currentDay == targetDay) {
                                        targetDate[currentYear, targetMonth - 1] = targetDay
                                    } else {
                                        targetDate[currentYear + 1, targetMonth - 1] = targetDay
                                    }
                                } else {
                                    targetDate[currentYear, targetMonth - 1] = targetDay
                                }
                                setTimeToMidnight(targetDate)
                                setTimeToMidnight(currectDate)
                                val timeDiff = targetDate.timeInMillis - currectDate.timeInMillis
                                // 将时间差转换为天（1天 = 24小时 * 60分钟 * 60秒 * 1000毫秒）
                                val days = ((timeDiff / (1000 * 60 * 60 * 24)).toInt())

                                viewBindingCustom.tvEventName.text = "距${item.copy}还有"
                                if (item.isContentSelectDay) {
                                    viewBindingCustom.tvDayCount.text = (abs(days) + 1).toString()
                                } else {
                                    viewBindingCustom.tvDayCount.text = abs(days).toString()
                                }
                            } catch (e: Throwable) {
                                viewBindingCustom.tvDayCount.text = "— —"
                                viewBindingCustom.tvEventDate.text = "----"
                            }
                        } else {
                            viewBindingCustom.tvDayCount.text = "— —"
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    }
                } ?: kotlin.run {
                    viewBindingCustom.tvDayCount.text = "— —"
                    viewBindingCustom.tvEventDate.text = "----"
                }

                if (item.isLunarDate) {
                    val dates = (item.date ?: "").split("-")
                    if (dates.size == 3) {
                        try {
                            val year = dates[0].toInt()
                            val month = dates[1].toInt()
                            val day = dates[2].toInt()
                            val lunarDate = LunarCalender().getLunarStyle01String(year, month, day)
                            // The lunar text is shown without its first three characters.
                            viewBindingCustom.tvEventDate.text = lunarDate.substring(3)
                        } catch (e: Throwable) {
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    } else {
                        viewBindingCustom.tvEventDate.text = "----"
                    }
                } else {
                    // A plain date is shown from index 5 onward, which drops the first five
                    // characters: a four-digit year and its dash. A text in the form "YYYY-M-D"
                    // therefore shows as "M-D". A null date sets null text.
                    viewBindingCustom.tvEventDate.text = item.date?.substring(5)
                }

                viewBindingCustom.tvEventName.setTextColor(item.fontColor)
                // With any font color other than "#242933", both the day count and its unit label
                // follow the font color. With that color, both keep the layout's colors.
                if (item.fontColor != "#242933".toColorInt()) {
                    viewBindingCustom.tvDayCount.setTextColor(item.fontColor)
                    viewBindingCustom.tvDay.setTextColor(item.fontColor)
                }
                viewBindingCustom.tvEventDate.setTextColor(item.fontColor)
                if (!item.bgImagePath.isNullOrEmpty() || item.bgColor != "#FFBCD0".toColorInt()) {
                    bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                }
                view = viewBindingCustom.root
            }

            "039" -> {
                // Countdown preview, style 05. It uses the same date logic as style 01, and here
                // the font color is always applied to the count and the date line.
                val viewBindingCustom =
                    MyWidgetItemCountdown05WidgetBinding.inflate(LayoutInflater.from(context))

                item.date?.let {
                    if (item.cycleType == 0) {
                        /**
                         * 每日倒数
                         */
                        val day = isLargeOfNow(it)
                        when (day) {
                            1 -> {
                                viewBindingCustom.tvEventName.text = "距${item.copy}还有"
                                val count = if (item.isContentSelectDay) {
                                    getDaysBetweenDates(it) + 1
                                } else {
                                    getDaysBetweenDates(it)
                                }
                                viewBindingCustom.tvDayCount.text = count.toString()
                            }

                            0 -> {
                                viewBindingCustom.tvEventName.text = "${item.copy} 今天"
                                if (item.isContentSelectDay) {
                                    viewBindingCustom.tvDayCount.text = "1"
                                } else {
                                    viewBindingCustom.tvDayCount.text = "0"
                                }
                            }

                            -1 -> {
                                viewBindingCustom.tvEventName.text = "${item.copy}已经"
                                val count = if (item.isContentSelectDay) {
                                    getDaysBetweenDates(it) + 1
                                } else {
                                    getDaysBetweenDates(it)
                                }
                                viewBindingCustom.tvDayCount.text = count.toString()
                            }
                        }
                    } else if (item.cycleType == 1) {
                        /**
                         * 每月倒数
                         */
                        val day = it.split("-")
                        if (day.size == 3) {
                            try {
                                val targetDay = day[2].toInt()

                                val currectDate = Calendar.getInstance()
                                val targetDate = Calendar.getInstance()

                                var year = currectDate[Calendar.YEAR]
                                var month = currectDate[Calendar.MONTH]

                                // For example, on the 15th with a target day of 15, nothing rolls
                                // over, the difference is 0, and the count shows 0, or 1 with
                                // isContentSelectDay.
                                if (targetDay < currectDate[Calendar.DAY_OF_MONTH]) {
                                    if (month == 11) {
                                        year += 1
                                        month = 0
                                    } else {
                                        month += 1
                                    }
                                }

                                // 设置目标日期
                                targetDate[year, month] = targetDay
                                setTimeToMidnight(targetDate)
                                setTimeToMidnight(currectDate)
                                // 计算两个日期之间的时间差（毫秒）
                                val timeDiff = targetDate.timeInMillis - currectDate.timeInMillis
                                // 将时间差转换为天（1天 = 24小时 * 60分钟 * 60秒 * 1000毫秒）
                                val days = ((timeDiff / (1000 * 60 * 60 * 24)).toInt())

                                viewBindingCustom.tvEventName.text = "距${item.copy}还有"
                                if (item.isContentSelectDay) {
                                    viewBindingCustom.tvDayCount.text = (abs(days) + 1).toString()
                                } else {
                                    viewBindingCustom.tvDayCount.text = abs(days).toString()
                                }
                            } catch (e: Throwable) {
                                viewBindingCustom.tvDayCount.text = "— —"
                                viewBindingCustom.tvEventDate.text = "----"
                            }
                        } else {
                            viewBindingCustom.tvDayCount.text = "— —"
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    } else if (item.cycleType == 2) {
                        /**
                         * 每年倒数
                         */
                        val day = it.split("-")
                        if (day.size == 3) {
                            try {
                                val targetDay = day[2].toInt()
                                val targetMonth = day[1].toInt()

                                val currectDate = Calendar.getInstance()
                                val targetDate = Calendar.getInstance()
                                val currentYear = currectDate[Calendar.YEAR]
                                val currentMonth1 = currectDate[Calendar.MONTH] + 1
                                val currentDay = currectDate[Calendar.DAY_OF_MONTH]

                                /**
                                 * 当前月份 大于 设置月份 → 年份 + 1  月份设置 ， 天数设置
                                 * 相等，大于当前天数，年份不变，月份设置，天数设置
                                 * 相等，小于当前天数，年+1，月份设置，日期设置
                                 * 相等，等于当前天数，年不变
                                 * 小于 年份不变 ，月份设置，天数设置
                                 */
                                if (currentMonth1 > targetMonth) {
                                    // For example, in month 4 with a target month of 4 and a
                                    // target day of 10, a current day of 12 moves the target to
                                    // next year, while a current day of 10 keeps it this year with
                                    // 0 days.
                                    targetDate[currentYear + 1, targetMonth - 1] = targetDay
                                } else if (currentMonth1 == targetMonth) {
                                    if (currentDay < targetDay) {
                                        targetDate[currentYear, targetMonth - 1] = targetDay
                                    } else if (currentDay == targetDay) {
                                        targetDate[currentYear, targetMonth - 1] = targetDay
                                    } else {
                                        targetDate[currentYear + 1, targetMonth - 1] = targetDay
                                    }
                                } else {
                                    targetDate[currentYear, targetMonth - 1] = targetDay
                                }
                                setTimeToMidnight(targetDate)
                                setTimeToMidnight(currectDate)
                                val timeDiff = targetDate.timeInMillis - currectDate.timeInMillis
                                // 将时间差转换为天（1天 = 24小时 * 60分钟 * 60秒 * 1000毫秒）
                                val days = ((timeDiff / (1000 * 60 * 60 * 24)).toInt())

                                viewBindingCustom.tvEventName.text = "距${item.copy}还有"
                                if (item.isContentSelectDay) {
                                    viewBindingCustom.tvDayCount.text = (abs(days) + 1).toString()
                                } else {
                                    viewBindingCustom.tvDayCount.text = abs(days).toString()
                                }
                            } catch (e: Throwable) {
                                viewBindingCustom.tvDayCount.text = "— —"
                                viewBindingCustom.tvEventDate.text = "----"
                            }
                        } else {
                            viewBindingCustom.tvDayCount.text = "— —"
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    }
                } ?: kotlin.run {
                    viewBindingCustom.tvDayCount.text = "— —"
                    viewBindingCustom.tvEventDate.text = "----"
                }

                if (item.isLunarDate) {
                    val dates = (item.date ?: "").split("-")
                    if (dates.size == 3) {
                        try {
                            val year = dates[0].toInt()
                            val month = dates[1].toInt()
                            val day = dates[2].toInt()
                            val lunarDate = LunarCalender().getLunarStyle01String(year, month, day)
                            viewBindingCustom.tvEventDate.text = lunarDate
                        } catch (e: Throwable) {
                            viewBindingCustom.tvEventDate.text = "----"
                        }
                    } else {
                        viewBindingCustom.tvEventDate.text = "----"
                    }
                } else {
                    // A non-lunar date is shown exactly as stored.
                    viewBindingCustom.tvEventDate.text = item.date
                }

                viewBindingCustom.tvEventName.setTextColor(item.fontColor)
                viewBindingCustom.tvDayCount.setTextColor(item.fontColor)
                viewBindingCustom.tvEventDate.setTextColor(item.fontColor)
                if (!item.bgImagePath.isNullOrEmpty() || item.bgColor != "#FFBCD0".toColorInt()) {
                    bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                }
                view = viewBindingCustom.root
            }

            "040" -> {
                // Anniversary preview, style 05. It shows the count since the date and a shortened
                // date line, both handled inside one try block.
                val viewBindingCustom =
                    MyWidgetItemAnniversary05WidgetBinding.inflate(LayoutInflater.from(context))

                viewBindingCustom.tvEventName.text = "${item.copy}已经"
                item.date?.let {
                    try {
                        val count = if (item.isContentSelectDay) {
                            getDaysBetweenDates(it) + 1
                        } else {
                            getDaysBetweenDates(it)
                        }
                        viewBindingCustom.tvDayCount.text = count.toString()

                        // The date-line code sits inside the same try as the count. If the
                        // plain-date substring fails, the outer catch replaces the count that was
                        // already written with "— —", and the date line keeps its layout text.
                        if (item.isLunarDate) {
                            val dates = item.date!!.split("-")
                            if (dates.size == 3) {
                                try {
                                    val year = dates[0].toInt()
                                    val month = dates[1].toInt()
                                    val day = dates[2].toInt()
                                    val lunarDate =
                                        LunarCalender().getLunarStyle01String(year, month, day)
                                    // As in countdown style 04, the first three characters of the
                                    // lunar text are dropped.
                                    viewBindingCustom.tvEventDate.text = lunarDate.substring(3)
                                } catch (e: Throwable) {
                                    viewBindingCustom.tvEventDate.text = "----"
                                }
                            } else {
                                viewBindingCustom.tvEventDate.text = "----"
                            }
                        } else {
                            viewBindingCustom.tvEventDate.text = item.date!!.substring(5)
                        }
                    } catch (e: Throwable) {
                        viewBindingCustom.tvDayCount.text = "— —"
                    }
                } ?: kotlin.run {
                    viewBindingCustom.tvDayCount.text = "— —"
                }

                viewBindingCustom.tvEventName.setTextColor(item.fontColor)
                viewBindingCustom.tvDayCount.setTextColor(item.fontColor)
                viewBindingCustom.tvEventDate.setTextColor(item.fontColor)
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "041" -> {
                // Anniversary preview, style 06. The month and the day are shown in two separate
                // fields.
                val viewBindingCustom =
                    MyWidgetItemAnniversary06WidgetBinding.inflate(LayoutInflater.from(context))

                viewBindingCustom.tvEventName.text = "${item.copy}已经"
                item.date?.let {
                    try {
                        var count = 0
                        count = if (item.isContentSelectDay) {
                            getDaysBetweenDates(it) + 1
                        } else {
                            getDaysBetweenDates(it)
                        }
                        viewBindingCustom.tvDayCount.text = count.toString()

                        // Dropping the first five characters leaves the "M-D" part, which splits
                        // into month and day, and each goes through add0toHead. Any other part
                        // count leaves both fields as the layout has them. An exception clears
                        // both fields and shows "— —" for the count.
                        val dates = item.date!!.substring(5).split("-")
                        if (dates.size == 2) {
                            viewBindingCustom.tvEventDateMonth.text = add0toHead(dates[0])
                            viewBindingCustom.tvEventDateDay.text = add0toHead(dates[1])
                        }
                    } catch (e: Throwable) {
                        viewBindingCustom.tvDayCount.text = "— —"
                        viewBindingCustom.tvEventDateMonth.text = ""
                        viewBindingCustom.tvEventDateDay.text = ""
                    }
                } ?: kotlin.run {
                    viewBindingCustom.tvDayCount.text = "— —"
                    viewBindingCustom.tvEventDateMonth.text = ""
                    viewBindingCustom.tvEventDateDay.text = ""
                }

                viewBindingCustom.tvEventName.setTextColor(item.fontColor)
                viewBindingCustom.tvDayCount.setTextColor(item.fontColor)
                viewBindingCustom.tvEventDateMonth.setTextColor(item.fontColor)
                viewBindingCustom.tvEventDateDay.setTextColor(item.fontColor)
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "042" -> {
                // Anniversary preview, style 07. It follows the same count and month/day split as
                // style 06 on its own layout.
                val viewBindingCustom =
                    MyWidgetItemAnniversary07WidgetBinding.inflate(LayoutInflater.from(context))
                viewBindingCustom.tvEventName.text = "${item.copy}已经"
                item.date?.let {
                    try {
                        var count = 0
                        count = if (item.isContentSelectDay) {
                            getDaysBetweenDates(it) + 1
                        } else {
                            getDaysBetweenDates(it)
                        }
                        viewBindingCustom.tvDayCount.text = count.toString()

                        val dates = item.date!!.substring(5).split("-")
                        if (dates.size == 2) {
                            viewBindingCustom.tvEventDateMonth.text = add0toHead(dates[0])
                            viewBindingCustom.tvEventDateDay.text = add0toHead(dates[1])
                        }
                    } catch (e: Throwable) {
                        viewBindingCustom.tvDayCount.text = "— —"
                        viewBindingCustom.tvEventDateMonth.text = ""
                        viewBindingCustom.tvEventDateDay.text = ""
                    }
                } ?: kotlin.run {
                    viewBindingCustom.tvDayCount.text = "— —"
                    viewBindingCustom.tvEventDateMonth.text = ""
                    viewBindingCustom.tvEventDateDay.text = ""
                }

                viewBindingCustom.tvEventName.setTextColor(item.fontColor)
                viewBindingCustom.tvDayCount.setTextColor(item.fontColor)
                viewBindingCustom.tvEventDateMonth.setTextColor(item.fontColor)
                viewBindingCustom.tvEventDateDay.setTextColor(item.fontColor)
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "043" -> {
                // Battery preview, style 01. It picks one of six child layouts from the charge
                // level and the charging state.
                val viewBindingCustom =
                    MyWidgetItemBattery01WidgetBinding.inflate(LayoutInflater.from(context))

                // BATTERY_PROPERTY_CAPACITY is the remaining charge in percent. A full battery
                // counts as charging, so both CHARGING and FULL status select the charging
                // layouts.
                val bManager = context.getSystemService(BATTERY_SERVICE) as BatteryManager?
                bManager?.apply {
                    val binPer =
                        getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val status = getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                    val charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL
                    // The container is cleared before exactly one child is added, which also drops
                    // any children the layout declares inside flLayout.
                    viewBindingCustom.flLayout.removeAllViews()
                    if (charging) {
                        // The thresholds are checked in order: up to 20, up to 50, up to 100. For
                        // example, 35% while charging picks the 01-50 charging layout. Any value
                        // at or below 20, negatives included, takes the first branch, and a value
                        // above 100 adds no child at all.
                        when {
                            binPer <= 20 -> {
                                val childViewBinding =
                                    Battery0120ChargingViewBinding.inflate(
                                        LayoutInflater.from(context),
                                        viewBindingCustom.flLayout,
                                        false
                                    )
                                // Each child is inflated with flLayout as its parent but not
                                // attached, so it gets layout params from the container, and is
                                // then added explicitly. The progress, the percent text and its
                                // color all come from binPer and the font color.
                                childViewBinding.progressBarValue.progress = binPer
                                childViewBinding.tvBatteryValue.text = binPer.toString() + "%"
                                childViewBinding.tvBatteryValue.setTextColor(item.fontColor)
                                viewBindingCustom.flLayout.addView(childViewBinding.root)
                            }

                            binPer <= 50 -> {
                                val childViewBinding =
                                    Battery0150ChargingViewBinding.inflate(
                                        LayoutInflater.from(context),
                                        viewBindingCustom.flLayout,
                                        false
                                    )
                                childViewBinding.progressBarValue.progress = binPer
                                childViewBinding.tvBatteryValue.text = binPer.toString() + "%"
                                childViewBinding.tvBatteryValue.setTextColor(item.fontColor)
                                viewBindingCustom.flLayout.addView(childViewBinding.root)
                            }

                            binPer <= 100 -> {
                                val childViewBinding =
                                    Battery01100ChargingViewBinding.inflate(
                                        LayoutInflater.from(context),
                                        viewBindingCustom.flLayout,
                                        false
                                    )
                                childViewBinding.progressBarValue.progress = binPer
                                childViewBinding.tvBatteryValue.text = binPer.toString() + "%"
                                childViewBinding.tvBatteryValue.setTextColor(item.fontColor)
                                viewBindingCustom.flLayout.addView(childViewBinding.root)
                            }
                        }
                    } else {
                        when {
                            binPer <= 20 -> {
                                val childViewBinding =
                                    Battery0120ViewBinding.inflate(
                                        LayoutInflater.from(context),
                                        viewBindingCustom.flLayout,
                                        false
                                    )
                                childViewBinding.progressBarValue.progress = binPer
                                childViewBinding.tvBatteryValue.text = binPer.toString() + "%"
                                childViewBinding.tvBatteryValue.setTextColor(item.fontColor)
                                viewBindingCustom.flLayout.addView(childViewBinding.root)
                            }

                            binPer <= 50 -> {
                                val childViewBinding =
                                    Battery0150ViewBinding.inflate(
                                        LayoutInflater.from(context),
                                        viewBindingCustom.flLayout,
                                        false
                                    )
                                childViewBinding.progressBarValue.progress = binPer
                                childViewBinding.tvBatteryValue.text = binPer.toString() + "%"
                                childViewBinding.tvBatteryValue.setTextColor(item.fontColor)
                                viewBindingCustom.flLayout.addView(childViewBinding.root)
                            }

                            binPer <= 100 -> {
                                val childViewBinding =
                                    Battery01100ViewBinding.inflate(
                                        LayoutInflater.from(context),
                                        viewBindingCustom.flLayout,
                                        false
                                    )
                                childViewBinding.progressBarValue.progress = binPer
                                childViewBinding.tvBatteryValue.text = binPer.toString() + "%"
                                childViewBinding.tvBatteryValue.setTextColor(item.fontColor)
                                viewBindingCustom.flLayout.addView(childViewBinding.root)
                            }
                        }
                    }
                }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "044" -> {
                // Battery preview, style 02. It uses a single bar whose drawable color depends on
                // the charge level.
                val viewBindingCustom =
                    MyWidgetItemBattery02WidgetBinding.inflate(LayoutInflater.from(context))
                val bManager =
                    context.getSystemService(BATTERY_SERVICE) as BatteryManager?
                if (bManager != null) {
                    val binPer =
                        bManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val status =
                        bManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                    val charging =
                        status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                    // At 20% or less the bar uses the red drawable, and up to 100 it uses the
                    // yellow one. The drawable is set before the progress. A value above 100 keeps
                    // the layout's drawable.
                    if (binPer <= 20) {
                        viewBindingCustom.progressBarValue.progressDrawable =
                            context.getDrawable(R.drawable.progress_02_bg_red)
                    } else if (binPer <= 100) {
                        viewBindingCustom.progressBarValue.progressDrawable =
                            context.getDrawable(R.drawable.progress_02_bg_yellow)
                    }
                    viewBindingCustom.progressBarValue.progress = binPer
                    viewBindingCustom.tvBatteryValue.text = binPer.toString() + "%"
                    viewBindingCustom.tvBatteryValue.setTextColor(item.fontColor)
                    // The charging icon is shown for CHARGING or FULL status and removed from the
                    // layout otherwise.
                    if (charging) {
                        viewBindingCustom.ivCharging.visibility = View.VISIBLE
                    } else {
                        viewBindingCustom.ivCharging.visibility = View.GONE
                    }
                }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "045" -> {
                // Battery preview, style 03. It combines a pie image with a bar.
                val viewBindingCustom =
                    MyWidgetItemBattery03WidgetBinding.inflate(LayoutInflater.from(context))

                val bManager =
                    context.getSystemService(BATTERY_SERVICE) as BatteryManager?
                if (bManager != null) {
                    val binPer =
                        bManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val status =
                        bManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                    val charging =
                        status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                    if (binPer <= 20) {
                        viewBindingCustom.progressBarValue02.progressDrawable =
                            context.getDrawable(R.drawable.progress_03_bg_red)
                    } else if (binPer <= 100) {
                        viewBindingCustom.progressBarValue02.progressDrawable =
                            context.getDrawable(R.drawable.progress_03_bg_green)
                    }
                    // The pie comes from PieBitmapCache, called with 30 and the current percent,
                    // and sits beside the bar, which uses the same red/green threshold at 20%.
                    viewBindingCustom.ivProgressBar.setImageBitmap(
                        PieBitmapCache.getPieBitmap(context, 30, binPer)
                    )
                    viewBindingCustom.progressBarValue02.progress = binPer
                    viewBindingCustom.tvBatteryValue.text = binPer.toString() + "%"
                    viewBindingCustom.tvBatteryValue.setTextColor(item.fontColor)
                    viewBindingCustom.tvCharging.setTextColor(item.fontColor)
                    // INVISIBLE keeps the charging label's space in the layout, so nothing around
                    // it shifts when charging stops.
                    if (charging) {
                        viewBindingCustom.tvCharging.visibility = View.VISIBLE
                    } else {
                        viewBindingCustom.tvCharging.visibility = View.INVISIBLE
                    }
                }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "046" -> {
                // Battery preview, style 04. It shows the percent and a state label that switches
                // between "充电中" and "剩余电量".
                val viewBindingCustom =
                    MyWidgetItemBattery04WidgetBinding.inflate(LayoutInflater.from(context))
                val bManager =
                    context.getSystemService(BATTERY_SERVICE) as BatteryManager?
                if (bManager != null) {
                    val binPer =
                        bManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val status =
                        bManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                    val charging =
                        status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                    viewBindingCustom.tvBatteryValue.text = binPer.toString() + "%"
                    viewBindingCustom.tvBatteryValue.setTextColor(item.fontColor)
                    viewBindingCustom.tvBatteryState.setTextColor(item.fontColor)
                    if (charging) {
                        viewBindingCustom.ivCharging.visibility = View.VISIBLE
                        viewBindingCustom.tvBatteryState.text = "充电中"
                    } else {
                        viewBindingCustom.ivCharging.visibility = View.INVISIBLE
                        viewBindingCustom.tvBatteryState.text = "剩余电量"
                    }
                }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "047" -> {
                // Battery preview, style 05. It shows a ring image around the percent.
                val viewBindingCustom =
                    MyWidgetItemBattery05WidgetBinding.inflate(LayoutInflater.from(context))
                val bManager =
                    context.getSystemService(BATTERY_SERVICE) as BatteryManager?
                if (bManager != null) {
                    val binPer =
                        bManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val status =
                        bManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                    val charging =
                        status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                    viewBindingCustom.tvBatteryValue.text = binPer.toString() + "%"
                    viewBindingCustom.tvBatteryValue.setTextColor(item.fontColor)
                    viewBindingCustom.tvCharging.setTextColor(item.fontColor)
                    // PieBitmapCache draws the ring with 82 and the percent. The ring is red at
                    // 20% or below and "#8595E9" up to 100, and a value above 100 keeps the
                    // layout's image.
                    if (binPer <= 20) {
                        viewBindingCustom.ivProgressBar.setImageBitmap(
                            PieBitmapCache.getRingBitmap(context, 82, binPer, "#FF0000")
                        )
                    } else if (binPer <= 100) {
                        viewBindingCustom.ivProgressBar.setImageBitmap(
                            PieBitmapCache.getRingBitmap(context, 82, binPer, "#8595E9")
                        )
                    }
                    if (charging) {
                        viewBindingCustom.ivCharging.visibility = View.VISIBLE
                        viewBindingCustom.tvCharging.text = "充电中"
                    } else {
                        viewBindingCustom.ivCharging.visibility = View.INVISIBLE
                        viewBindingCustom.tvCharging.text = "剩余电量"
                    }
                }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "048" -> {
                // Battery preview, style 06. The state image changes with charging and with a full
                // charge.
                val viewBindingCustom =
                    MyWidgetItemBattery06WidgetBinding.inflate(LayoutInflater.from(context))
                val bManager =
                    context.getSystemService(BATTERY_SERVICE) as BatteryManager?
                if (bManager != null) {
                    val binPer =
                        bManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val status =
                        bManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                    val charging =
                        status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                    viewBindingCustom.tvBatteryValue.text = binPer.toString() + "%"
                    viewBindingCustom.tvBatteryValue.setTextColor(item.fontColor)
                    viewBindingCustom.tvCharging.setTextColor(item.fontColor)
                    // Charging shows the charging image, and otherwise the 50 image is used.
                    if (charging) {
                        viewBindingCustom.ivCharging.visibility = View.VISIBLE
                        viewBindingCustom.tvCharging.text = "充电中"
                        viewBindingCustom.ivStateImg.setImageResource(R.mipmap.battery_06_charging_img)
                    } else {
                        viewBindingCustom.ivCharging.visibility = View.GONE
                        viewBindingCustom.tvCharging.text = "剩余电量"
                        viewBindingCustom.ivStateImg.setImageResource(R.mipmap.battery_06_50_img)
                    }
                    // At exactly 100% the full image overrides whichever image the charging check
                    // chose, so a full, charging battery shows the 100 image.
                    if (binPer == 100) {
                        viewBindingCustom.ivStateImg.setImageResource(R.mipmap.battery_06_100_img)
                    }
                }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "050" -> {
                val viewBindingCustom =
                    ItemElectronicBadgeCircleWidgetBinding.inflate(LayoutInflater.from(context))

                // Circle badge preview. It loads the front image from key 127, and the heart and
                // square badges below use keys 131 and 135 the same way.
                val path = item.resourceImgPathMap?.get(127)
                if (path != null) {
                    viewBindingCustom.ivFront.setImageURI(path.toUri())
                }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "051" -> {
                val viewBindingCustom =
                    ItemElectronicBadgeHeartWidgetBinding.inflate(LayoutInflater.from(context))

                val path = item.resourceImgPathMap?.get(131)
                if (path != null) {
                    viewBindingCustom.ivFront.setImageURI(path.toUri())
                }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "052" -> {
                val viewBindingCustom =
                    ItemElectronicBadgeSquareWidgetBinding.inflate(LayoutInflater.from(context))

                val path = item.resourceImgPathMap?.get(135)
                if (path != null) {
                    viewBindingCustom.ivFront.setImageURI(path.toUri())
                }
                bgSmallBitmapOrTransparent(viewBindingCustom.ivBgImg, item)
                view = viewBindingCustom.root
            }

            "jiewan" -> {
                // Screen-time preview. All of its values come from JiewanConfigStore and the
                // package manager rather than from the item, except the cover path.
                val vb = ItemMyWidghtJiewanBinding.inflate(LayoutInflater.from(context))
                // The used-time and threshold labels are formatted by the store from the seconds
                // the store holds, and they are read synchronously while the row is created.
                vb.tvUsedMinutes.text = JiewanConfigStore.formatUsedDurationLabel(
                    JiewanConfigStore.getUsedSeconds(context)
                )
                vb.tvThreshold.text = JiewanConfigStore.formatThresholdLabel(
                    JiewanConfigStore.getThresholdSeconds(context)
                )
                // Every mode other than APPS shows the whole-screen text. For APPS, no packages
                // shows a generic label, one package shows its app label, and several show the
                // first label followed by the count; with three packages, for example, "<label>
                // 等3个". A failed label lookup falls back to the package name.
                val modeText = when (JiewanConfigStore.peekMode(context)) {
                    JiewanConfigStore.Mode.SCREEN, JiewanConfigStore.Mode.WECHAT -> "整机屏幕"
                    JiewanConfigStore.Mode.APPS -> {
                        val pkgs = JiewanConfigStore.peekTargetPackages(context)
                        when {
                            pkgs.isEmpty() -> "指定应用"
                            pkgs.size == 1 -> runCatching {
                                context.packageManager.getApplicationLabel(
                                    context.packageManager.getApplicationInfo(pkgs[0], 0)
                                ).toString()
                            }.getOrDefault(pkgs[0])
                            else -> "${runCatching {
                                context.packageManager.getApplicationLabel(
                                    context.packageManager.getApplicationInfo(pkgs[0], 0)
                                ).toString()
                            }.getOrDefault(pkgs[0])} 等${pkgs.size}个"
                        }
                    }
                }
                // The description joins the mode text and the store's display name with " · ".
                vb.tvDesc.text = "$modeText · ${JiewanConfigStore.getDisplayResName(context)}"
                // 封面：优先使用 bgImagePath，否则回退到 store 中保存的封面，取第一个有效文件
                val coverPath = listOfNotNull(
                    item.bgImagePath,
                    JiewanConfigStore.getCoverLocalPath(context)
                ).firstOrNull { WallpaperFileHelper.isValidFile(it) }

                // Decoding is wrapped in runCatching, so a decode failure or a null bitmap leaves
                // the layout's cover. This type never calls the shared background helper.
                if (coverPath != null) {
                    val bitmap = runCatching { BitmapFactory.decodeFile(coverPath) }.getOrNull()
                    if (bitmap != null) vb.ivCover.setImageBitmap(bitmap)
                }
                view = vb.root
            }
        }
        // The name is the text before the first "-". For example, "A-B" shows "A", and a name with
        // no dash is shown whole. onBindViewHolder replaces it for invalid items.
        viewBinding.widgetNameTv.text =
            item.widgetName.split("-")[0]

        // 根据版型放入预览视图，并显示版型名称
        viewBinding.tvSizeType.text = when (WidgetConfig.widgetStyleMap[item.widgetType]) {
            "2x2" -> {
                // A 2x2 type goes into the small container, which is emptied first. The big
                // container is hidden only when a preview exists; the size label reads "小号" even
                // when view is null.
                view?.let { v ->
                    viewBinding.widgetLayoutSmall.visibility = View.VISIBLE
                    viewBinding.widgetLayoutSmall.removeAllViews()
                    viewBinding.widgetLayoutSmall.addView(v)

                    // For an overdue item, an overlay is inflated and added after the preview, as
                    // the container's last child, so it sits on top of the preview.
                    if (item.isOverDue) {
                        Log.e(
                            "TAG",
                            "onCreateViewHolder: addView(overDueView.root)"
                        )
                        val overDueView =
                            OverDueViewBinding.inflate(LayoutInflater.from(v.context))
                        viewBinding.widgetLayoutSmall.addView(overDueView.root)
                    }
                    viewBinding.widgetLayoutBig.visibility = View.GONE
                }
                "小号"
            }

            "2x4" -> {
                // A 2x4 type follows the same steps in the big container, with the same overdue
                // overlay, hides the small container, and labels the row "大号".
                view?.let { v ->
                    viewBinding.widgetLayoutBig.visibility = View.VISIBLE
                    viewBinding.widgetLayoutBig.removeAllViews()
                    viewBinding.widgetLayoutBig.addView(v)

                    if (item.isOverDue) {
                        val overDueView =
                            OverDueViewBinding.inflate(LayoutInflater.from(v.context))
                        viewBinding.widgetLayoutBig.addView(overDueView.root)
                    }
                    viewBinding.widgetLayoutSmall.visibility = View.GONE
                }
                "大号"
            }

            else -> null
        }

        // A widget type that is missing from widgetStyleMap, or whose style is neither "2x2" nor
        // "2x4", gets a null size text, and its preview is built but never attached.
        return ViewHolder(viewBinding)
    }

    /**
     * Binding only sets state that depends on the position. The preview itself was built once, in
     * onCreateViewHolder, and is not refreshed here.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.binding.apply {

            // The divider is hidden for the last row only. The check uses the list size at bind
            // time, so it is re-evaluated only when the row is rebound.
            line.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE

            // Each handler captures the position passed to this bind call and reports that value
            // to the listener when clicked.
            deleteIv.setOnClickListener {
                mListener?.onDeleteWidget(position)
            }

            addTv.setOnClickListener {
                mListener?.onAddWidget(position)
            }

            itemLayout.setOnClickListener {
                mListener?.onItemClick(position)
            }

            // An invalid item shows the invalid overlay, replaces the name and size texts set at
            // creation, and hides the add button. The else branch resets only the overlay and the
            // add button's visibility.
            if (list[position].isInvalid) {
                viewInvalid.visibility = View.VISIBLE
                widgetNameTv.text = "组件已失效"
                tvSizeType.text = "试试其他组件吧"
                addTv.visibility = View.GONE
            } else {
                viewInvalid.visibility = View.GONE
                addTv.visibility = View.VISIBLE
            }
        }

    }

}
