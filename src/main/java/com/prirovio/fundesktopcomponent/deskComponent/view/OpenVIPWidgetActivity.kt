/*
 * Shows a VIP offer screen that runs a countdown for a limited-time member offer and previews one
 * of the user's home-screen widgets. onCreate sets the theme and layout, wires the open-VIP button
 * to either one-key login or a membership fetch, restores the countdown from the
 * "count_down_timer" preferences and starts a one-second ticker. onDestroy writes the countdown
 * back to the same preferences, so the countdown carries over between visits. onResume reads the
 * widget id from the intent, finds that widget in the cached "my_widget_list.json" list, builds
 * its layout by switching on widgetType, and puts the result in the small or big frame according
 * to WidgetConfig.widgetStyleMap. The hour, min and sec fields are shared by onCreate, the timer
 * callbacks and onDestroy.
 */
package com.prirovio.fundesktopcomponent.deskComponent.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.databinding.ActivityOpenVipWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.Battery01100ChargingViewBinding
import com.prirovio.fundesktopcomponent.databinding.Battery01100ViewBinding
import com.prirovio.fundesktopcomponent.databinding.Battery0120ChargingViewBinding
import com.prirovio.fundesktopcomponent.databinding.Battery0120ViewBinding
import com.prirovio.fundesktopcomponent.databinding.Battery0150ChargingViewBinding
import com.prirovio.fundesktopcomponent.databinding.Battery0150ViewBinding
import com.prirovio.fundesktopcomponent.databinding.ItemAirConditionWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary01WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary02WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary03WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary04WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary05WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary06WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemAnswerBookWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemBattery01WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemBattery02WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemBattery03WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemBattery04WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemBattery05WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemBattery06WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemCalendar2x2WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemCalendar2x4WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemClock2x2WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemClock2x4WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemClockFlipPageBigWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemCountdownDays01WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemCountdownDays02WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemCountdownDays03WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemCountdownDays04WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemCountdownDays05WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemDialClock2x2WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemDoublePhoto01WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemDoublePhoto02WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemElectIncenseBigWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemElectIncenseSmallWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemElectronicBadgeCircleWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemElectronicBadgeHeartWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemElectronicBadgeSquareWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemFanWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemFortunaCharmsWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemFortunaWoodenFishWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemLotteryWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemMorePhoto02CarouselWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemSinglePhoto01CarouselWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemSinglePhoto01FixedWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemSinglePhoto02WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemThreePhoto01WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemThreePhoto02WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemWeatherBig02WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemWeatherBig03WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemWeatherBig05WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemWeatherSmall01WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemWeatherSmall04WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemWoodenFishWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemWorkerCalendarBigWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemWorkerCalendarSmallWidgetBinding
import com.prirovio.fundesktopcomponent.databinding.MyWidgetItemAnniversary07WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.CalendarBigAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.ClockViewFlipperAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.SingleImageFlipperAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.getHourDataList
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.getMinuteDataList
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.drawableToBitmap
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.drawableHandToBitmap
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparentByDefaultImgRes
import com.prirovio.fundesktopcomponent.deskComponent.bean.getDateArrayOfWeek
import com.prirovio.fundesktopcomponent.deskComponent.bean.getDateArrayOfWeekAll
import com.prirovio.fundesktopcomponent.deskComponent.configure.CacheConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.mine.OpenVipDialog
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper
import com.prirovio.fundesktopcomponent.util.getDaysBetweenDates
import com.prirovio.fundesktopcomponent.util.isLargeOfNow
import com.prirovio.fundesktopcomponent.util.setTimeToMidnight
import com.prirovio.fundesktopcomponent.util.FileCache
import com.prirovio.fundesktopcomponent.util.GsonUtil
import com.prirovio.fundesktopcomponent.util.LunarCalender
import com.prirovio.fundesktopcomponent.util.PieBitmap.PieBitmapCache
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.util.putImageViewFromList
import com.prirovio.fundesktopcomponent.util.dealImageList
import com.prirovio.fundesktopcomponent.util.add0toHead

import android.os.Bundle
import android.widget.LinearLayout
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.util.NavigationBarUtil
import com.prirovio.fundesktopcomponent.util.dp2px

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

/**
 * Reads mContext and mLayoutInflater from BaseActivity at the start of onCreate, so those must be
 * ready by then. The widget preview is not kept between visits: onResume rebuilds it from the
 * cache file each time the activity comes to the front.
 */
class OpenVIPWidgetActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any click listener, margin change or timer can touch it. The
     * timer callbacks and onResume both write to its views, so the inflate in onCreate must stay
     * ahead of them.
     */
    private lateinit var binding: ActivityOpenVipWidgetBinding
    /**
     * Set to mContext at the start of onCreate. The widget builders in onResume use it for
     * LayoutInflater.from(context), for system services and for drawables. Because it is lateinit,
     * reading it before onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Holds the running ticker so that onDestroy can cancel it. It is null until onCreate starts
     * the timer, which is why onDestroy cancels it through a safe call.
     */
    private var timer: CountDownTimer? = null
    /**
     * These three fields start at 23:59:59, are restored from and counted down in onCreate, and
     * are written to the "count_down_timer" preferences in onDestroy.
     */
    private var hour = 23
    private var min = 59;
    private var sec = 59

    /**
     * The order of steps matters here. The theme is applied before super.onCreate so that it takes
     * effect on the window the base class sets up. The binding is then inflated and set as the
     * content view before any listener, margin change or timer refers to its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.VerifyCodeLoginTheme)
        super.onCreate(savedInstanceState)
        context = mContext
        sink(null)
        binding = ActivityOpenVipWidgetBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        // A click while no user info is cached starts one-key login. Once a user is cached, the
        // same click fetches membership instead. Each click builds a fresh helper bound to
        // lifecycleScope, so the helper's work stops with this activity. Results go to the
        // callback object that is built with this activity.
        binding.tvOpenVip.setOnClickListener {
            if (UserInfoCache.getCache(this) == null) {
                val loginHelper = LoginHelper(lifecycleScope)
                // The second argument is a fixed text label that is passed through to the login
                // helper together with the activity and the callback.
                loginHelper.startOneKeyLogin(
                    this,   // context
                    "点击桌面会员组件",
                    OnCreateLoginCallback(this)
                )
            } else {
                // A new UserInfoMemberShipHelper is created on every click, using mContext. It
                // reports back through OnCreateMemberShipCallback, which is built with this
                // activity.
                val userInfoMemberShipHelper =UserInfoMemberShipHelper(lifecycleScope)
                userInfoMemberShipHelper.getMemberShip(mContext, OnCreateMemberShipCallback(this))
            }

        }

        // Tapping the space view closes the screen straight away, with no login or purchase step.
        binding.space.setOnClickListener {
            finish()
        }

        // Sets the open-VIP button's top margin to 25 dp when the device reports a navigation bar,
        // and to 45 dp when it does not. The cast assumes the button's parent is a LinearLayout;
        // any other parent type would make this cast throw ClassCastException.
        if (NavigationBarUtil.hasNavigationBar(mContext)) {
            (binding.tvOpenVip.layoutParams as LinearLayout.LayoutParams).topMargin =
                dp2px(25f).toInt()
        } else {
            (binding.tvOpenVip.layoutParams as LinearLayout.LayoutParams).topMargin =
                dp2px(45f).toInt()
        }

        // Restores the countdown from where onDestroy last left it. On a first launch no values
        // are stored yet, so the defaults give 23:59:59. Stored values are used exactly as read,
        // with no range check.
        val sharedPreferencesHelper = SharedPreferencesHelper(mContext, "count_down_timer")
        hour = sharedPreferencesHelper.getInt("hour", 23)
        min = sharedPreferencesHelper.getInt("min", 59)
        sec = sharedPreferencesHelper.getInt("sec", 59)


        // Each of the three fields is padded to two digits for the first label. For example, hour
        // 7 becomes "07", while min 45 stays "45". onTick repeats the same padding on every tick.
        var _hour = ""
        if (hour < 10) {
            _hour = "0${hour}"
        } else {
            _hour = "${hour}"
        }

        var _min = ""
        if (min < 10) {
            _min = "0${min}"
        } else {
            _min = "${min}"
        }

        var _sec = ""
        if (sec < 10) {
            _sec = "0${sec}"
        } else {
            _sec = "${sec}"
        }

        // Writes the restored time into the label before the timer is started, so the label is
        // never left showing the layout's own text.
        binding.tvCountDownTimer.text = "会员限时特惠  ${_hour}:${_min}:${_sec}"

        // Runs for 43,200,000 ms, which is 12 hours, and ticks every 1,000 ms. The ticks ignore
        // millisUntilFinished. Instead, each tick steps the stored hour, min and sec down by one
        // second. The label therefore follows the persisted fields rather than the timer's own
        // remaining time.
        timer = object: CountDownTimer(43200000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                // Counts down like a clock. When sec is 0 it rolls to 59 and min drops by one;
                // when min is also 0 it rolls to 59 and hour drops by one. For example, 01:00:00
                // becomes 00:59:59. The tick that finds 00:00:00 hides the label and leaves hour
                // at 0, while min and sec both become 59.
                if (sec == 0) {
                    sec = 59
                    if (min == 0) {
                        min = 59
                        if (hour == 0) {
                            binding.tvCountDownTimer.visibility = View.GONE
                        } else {
                            hour -= 1
                        }
                    } else {
                        min -= 1
                    }
                } else {
                    sec -= 1
                }

                // Applies the same two-digit padding used before the timer started, so a state of
                // hour 0, min 5, sec 9 shows as 00:05:09.
                var _minMillisHour = ""
                if (hour < 10) {
                    _minMillisHour = "0${hour}"
                } else {
                    _minMillisHour = "${hour}"
                }

                var _minMillisMin = ""
                if (min < 10) {
                    _minMillisMin = "0${min}"
                } else {
                    _minMillisMin = "${min}"
                }

                var _minMillisSec = ""
                if (sec < 10) {
                    _minMillisSec = "0${sec}"
                } else {
                    _minMillisSec = "${sec}"
                }

                // The label is rewritten on every tick, including after it has been hidden. Hiding
                // changes only its visibility, not its text.
                binding.tvCountDownTimer.text = "会员限时特惠  ${_minMillisHour}:${_minMillisMin}:${_minMillisSec}"
            }

            // Called once the 12 hours have passed. The label is hidden, but the three fields keep
            // their last values, and onDestroy saves those values later.
            override fun onFinish() {
                binding.tvCountDownTimer.visibility = View.GONE
            }
        }.start()

    }
    /**
     * Rebuilds the widget preview on every resume from the cached widget list, so changes made
     * elsewhere to that list appear when the user returns. No preview is built when the intent has
     * no "appWidgetId" extra or carries id 0, and both frames then stay as they were.
     */
    override fun onResume() {
        super.onResume()
        val bundle = intent
        // A missing extra gives the default 0, which is treated the same as an explicit id of 0.
        val widgetId = bundle.getIntExtra("appWidgetId", 0)
        if (widgetId != 0) {
            // The cache lookup and view building run in a coroutine on lifecycleScope. That
            // coroutine is cancelled if the activity is destroyed before it finishes.
            lifecycleScope.launch{
                // When the cache file is absent, nothing further happens and no preview is built.
                if (CacheConfig.isHaveCache(mContext, "my_widget_list.json")) {
                    // 获取缓存json数据
                    val widgetJson = FileCache.readData(mContext, "my_widget_list.json") ?: ""
                    // 数据尝试转换为list
                    val widgetList: ArrayList<WidgetCustomBean>? = if (widgetJson.isEmpty()) {
                        // An empty file maps to an empty list, so the find below returns null and
                        // nothing is shown. Gson returns null for a JSON body of null, which is
                        // why widgetList is nullable and is read through a safe call.
                        arrayListOf()
                    } else {
                        GsonUtil.gson.fromJson(widgetJson, object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type)
                    }

                    // Takes the first entry whose widgetId matches. Any later entries with the
                    // same id are ignored.
                    val widget = widgetList?.find { it.widgetId == widgetId }
                    if(widget != null){
                        // Each widgetType code inflates its own item layout, fills it from the
                        // bean, and yields that layout's root view. A code with no branch yields
                        // null, and nothing is placed. Branches that read widget.fontColor!!
                        // require fontColor to be set; a null value there throws
                        // NullPointerException inside this coroutine.
                        val view: View? = when(widget.widgetType){
                            "001"->{
                                val aicView = ItemAirConditionWidgetBinding.inflate(LayoutInflater.from(context))
                                // Chooses the face and foot overlay images from the stored
                                // close-style resource. The default style hides both overlays,
                                // styles 01 and 02 show both, and styles 03 to 08 show only the
                                // face. Any other resource id matches no branch and leaves the
                                // overlays as the layout defines them.
                                when(widget.airConditionStyleRes){
                                    R.mipmap.air_style_default_close->{
                                        aicView.ivFace.visibility = View.GONE
                                        aicView.ivFoot.visibility = View.GONE
                                    }
                                    R.mipmap.air_style_01_close->{
                                        aicView.ivFace.visibility = View.VISIBLE
                                        aicView.ivFoot.visibility = View.VISIBLE
                                        aicView.ivFace.setImageResource(R.mipmap.air_style_01_face)
                                        aicView.ivFoot.setImageResource(R.mipmap.air_style_01_foot)
                                    }
                                    R.mipmap.air_style_02_close->{
                                        aicView.ivFace.visibility = View.VISIBLE
                                        aicView.ivFoot.visibility = View.VISIBLE
                                        aicView.ivFace.setImageResource(R.mipmap.air_style_02_face)
                                        aicView.ivFoot.setImageResource(R.mipmap.air_style_02_foot)
                                    }
                                    R.mipmap.air_style_03_close->{
                                        aicView.ivFace.visibility = View.VISIBLE
                                        aicView.ivFoot.visibility = View.GONE
                                        aicView.ivFace.setImageResource(R.mipmap.air_style_03_face)
                                    }
                                    R.mipmap.air_style_04_close->{
                                        aicView.ivFace.visibility = View.VISIBLE
                                        aicView.ivFoot.visibility = View.GONE
                                        aicView.ivFace.setImageResource(R.mipmap.air_style_04_face)
                                    }
                                    R.mipmap.air_style_05_close->{
                                        aicView.ivFace.visibility = View.VISIBLE
                                        aicView.ivFoot.visibility = View.GONE
                                        aicView.ivFace.setImageResource(R.mipmap.air_style_05_face)
                                    }
                                    R.mipmap.air_style_06_close->{
                                        aicView.ivFace.visibility = View.VISIBLE
                                        aicView.ivFoot.visibility = View.GONE
                                        aicView.ivFace.setImageResource(R.mipmap.air_style_06_face)
                                    }
                                    R.mipmap.air_style_07_close->{
                                        aicView.ivFace.visibility = View.VISIBLE
                                        aicView.ivFoot.visibility = View.GONE
                                        aicView.ivFace.setImageResource(R.mipmap.air_style_07_face)
                                    }
                                    R.mipmap.air_style_08_close->{
                                        aicView.ivFace.visibility = View.VISIBLE
                                        aicView.ivFoot.visibility = View.GONE
                                        aicView.ivFace.setImageResource(R.mipmap.air_style_08_face)
                                    }
                                }
                                // The temperature is placed after a snowflake sign and followed by
                                // ℃ and a trailing space. No unit conversion is done; the value is
                                // shown as stored.
                                aicView.tvTemperature.text = "❄" + widget.temperature + "℃ "
                                // Most branches end by passing their background view and the bean
                                // to bgSmallBitmapOrTransparent, which applies the widget's own
                                // background settings to the preview.
                                aicView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                aicView.root
                            }
                            "002"->{
                                val answerView = ItemAnswerBookWidgetBinding.inflate(LayoutInflater.from(context))
                                // The answer text takes the widget's font color, and the rest of
                                // the layout is shown as inflated.
                                answerView.tvAnswer.setTextColor(widget.fontColor!!)
                                answerView.ivBgDefault.bgSmallBitmapOrTransparent(widget)
                                answerView.root
                            }
                            "003"->{
                                // 2*4
                                val calendar2X4Binding = ItemCalendar2x4WidgetBinding.inflate(LayoutInflater.from(context))
                                // 获取系统当前时间
                                val calendar = Calendar.getInstance()
                                val year = calendar.get(Calendar.YEAR)//获取年份
                                // Calendar.MONTH is zero-based, so month here runs from 0 to 11.
                                // It is raised by one only for the lunar lookup, and is used
                                // unchanged when the calendar is set again below.
                                val month = calendar.get(Calendar.MONTH)//获取月份
                                val day = calendar.get(Calendar.DAY_OF_MONTH)//获取日
                                // 根据年月日获取农历日期
                                val lds = LunarCalender().getLunarString(year, month+1,day)
                                // The weekday headers start at Sunday, which matches
                                // Calendar.DAY_OF_WEEK where SUNDAY is 1. That lets
                                // dayOfWeekOfMonth be used directly to work out the leading
                                // blanks.
                                val weekOfMonth = listOf("日","一","二","三","四","五","六")
                                // 定位到当月第一天
                                calendar.set(Calendar.MONTH, month)
                                // Moving the calendar to day 1 makes DAY_OF_WEEK report the
                                // weekday on which the month starts. Today's day-of-month was
                                // already saved in day, for the adapter.
                                calendar.set(Calendar.DAY_OF_MONTH, 1)
                                // 根据当前月份查询当前月第一天是星期几
                                val dayOfWeekOfMonth = calendar.get(Calendar.DAY_OF_WEEK) // 从Calendar.SUNDAY开始计数
                                // getActualMaximum gives the real length of the current month,
                                // taking leap years into account, so February gets 28 or 29 cells.
                                val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                                val weekCombined = ArrayList<String>(weekOfMonth)
                                // 遍历从第一天到最后一天
                                val dateFor = arrayListOf<String>()
                                // Adds dayOfWeekOfMonth - 1 blank cells so that day 1 lands under
                                // its weekday. For example, a month starting on Wednesday (4) gets
                                // 3 blanks, so a 31-day month gives 7 headers + 3 blanks + 31 days
                                // = 41 cells. A month starting on Sunday gets no blanks.
                                if(dayOfWeekOfMonth > 1){
                                    for(i in 1 until dayOfWeekOfMonth){
                                        dateFor.add("")
                                    }
                                }
                                for (i in 1..daysInMonth) {
                                    dateFor.add(i.toString())
                                }
                                // The seven weekday headers are inserted at index 0, so the grid's
                                // first row is the header row and the blanks follow it.
                                dateFor.addAll(0,weekCombined)

                                calendar2X4Binding.tvLunar.text = lds

                                // The adapter receives the whole cell list plus today's
                                // day-of-month as a string, for example "9", which it can compare
                                // with the cell texts.
                                val calendarMonthAdapter = CalendarBigAdapter(dateFor,day.toString())
                                calendarMonthAdapter.setTextColor(widget.fontColor!!)
                                calendar2X4Binding.gridView.setAdapter(calendarMonthAdapter)

                                calendar2X4Binding.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                calendar2X4Binding.root
                            }
                            "004"->{
                                // 时钟 2*4
                                val clockView = ItemClock2x4WidgetBinding.inflate(LayoutInflater.from(context))
                                // 获取系统当前时间
                                val calendar = Calendar.getInstance()
                                // 获取当前的年、月、日
                                val year = calendar.get(Calendar.YEAR)//获取年份
                                // Unlike the 2x4 calendar, month is raised by one as soon as it is
                                // read here. Both branches therefore pass a 1-based month to
                                // getLunarString.
                                val month = calendar.get(Calendar.MONTH) + 1//获取月份
                                val day = calendar.get(Calendar.DAY_OF_MONTH)//获取日
                                val lds = LunarCalender().getLunarString(year, month, day)
                                // A timeFormat of 12 sets both TextClock patterns to "hh : mm",
                                // and 24 sets both to "HH : mm". The shown format therefore does
                                // not depend on the system 12/24-hour setting. Any other value
                                // keeps the patterns from the layout.
                                if(widget.timeFormat == 12){
                                    clockView.tcTime.setFormat12Hour("hh : mm")
                                    clockView.tcTime.setFormat24Hour("hh : mm")
                                }else if(widget.timeFormat == 24){
                                    clockView.tcTime.setFormat12Hour("HH : mm")
                                    clockView.tcTime.setFormat24Hour("HH : mm")
                                }
                                clockView.tvLunar.text = lds
                                // The time, date and lunar texts all take the widget's font color.
                                // Only the lunar text is filled in here; the other two are left as
                                // the layout defines them.
                                clockView.tcTime.setTextColor(widget.fontColor!!)
                                clockView.dateText.setTextColor(widget.fontColor!!)
                                clockView.tvLunar.setTextColor(widget.fontColor!!)
                                clockView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                clockView.root
                            }
                            "005"->{
                                // 两张照片 1*4
                                val doublePhotoView = ItemDoublePhoto01WidgetBinding.inflate(LayoutInflater.from(context))
                                // Slots 29 and 31 of resourceImgPathMap hold the two photo paths.
                                // A missing key leaves the layout's default image.
                                widget.resourceImgPathMap?.get(29)?.let { doublePhotoView.ivImg01.setImageURI(Uri.parse(it)) } // 两张照片1*4 第一张照片
                                widget.resourceImgPathMap?.get(31)?.let { doublePhotoView.ivImg02.setImageURI(Uri.parse(it)) } // 两张照片1*4 第二张照片
                                // The background is applied after the photos, through the same
                                // helper that the other branches use.
                                doublePhotoView.ivBgDefault.bgSmallBitmapOrTransparent(widget)
                                doublePhotoView.root
                            }
                            "006"->{
                                // 电子香 2*4
                                val electIncenseView = ItemElectIncenseBigWidgetBinding.inflate(LayoutInflater.from(context))
                                // Only the background comes from the bean here; the rest of this
                                // layout is shown exactly as inflated.
                                electIncenseView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                electIncenseView.root
                            }
                            "007"->{
                                // 电子香 2*2
                                val electIncenseSmallShow = ItemElectIncenseSmallWidgetBinding.inflate(LayoutInflater.from(context))
                                // As in the larger variant, the bean supplies only the background
                                // for this layout.
                                electIncenseSmallShow.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                electIncenseSmallShow.root
                            }
                            "008"->{
                                // 电风扇
                                val fanView = ItemFanWidgetBinding.inflate(LayoutInflater.from(context))
                                // The bean supplies only the background; the rest of the layout is
                                // shown as inflated.
                                fanView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                fanView.root
                            }
                            "009"->{
                                // 翻页时钟--大号
                                val clockFilpBigView = ItemClockFlipPageBigWidgetBinding.inflate(LayoutInflater.from(context))
                                // 获取系统当前时间
                                val calendar = Calendar.getInstance()
                                // 获取当前的年、月、日
                                val year = calendar.get(Calendar.YEAR)//获取年份
                                val month = calendar.get(Calendar.MONTH) + 1//获取月份
                                val day = calendar.get(Calendar.DAY_OF_MONTH)//获取日
                                val lds = LunarCalender().getLunarString(year, month, day)
                                clockFilpBigView.tvLunar.text = lds
                                // The lunar text, date and both AM/PM labels take the widget's
                                // font color. The flip adapters receive the same color below.
                                clockFilpBigView.tvLunar.setTextColor(widget.fontColor!!)
                                clockFilpBigView.tvDate.setTextColor(widget.fontColor!!)
                                clockFilpBigView.textUp.setTextColor(widget.fontColor!!)
                                clockFilpBigView.textDown.setTextColor(widget.fontColor!!)
                                // The hour list comes from getHourDataList with the widget's
                                // timeFormat and is copied into an ArrayList for the adapter. The
                                // minute list comes from getMinuteDataList, which takes no format
                                // argument.
                                val hourDate: List<String> = getHourDataList(widget.timeFormat)
                                val hours = ArrayList<String>(hourDate)
                                val cvaHour = ClockViewFlipperAdapter(context, hours)
                                cvaHour.setTextColor(widget.fontColor!!)
                                clockFilpBigView.avfHour.setAdapter(cvaHour)
                                val mins = getMinuteDataList()
                                val cvaMin = ClockViewFlipperAdapter(context,mins)
                                cvaMin.setTextColor(widget.fontColor!!)
                                clockFilpBigView.avfMin.setAdapter(cvaMin)
                                // 获取时和分
                                val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                                sdf.timeZone = TimeZone.getDefault()
                                val timeString = sdf.format(Date(System.currentTimeMillis()))
                                val split = timeString.split(":")
                                if (split.size == 3) {
                                    // These locals shadow the activity's countdown fields hour and
                                    // min inside this branch, so changing them here does not
                                    // affect the countdown.
                                    val hour = split[0]
                                    val min = split[1]
                                    val second = split[2]
                                    // Hours 12 to 23 put "PM" in the upper label and "AM" in the
                                    // lower one, and hours 0 to 11 swap them. For example, 13:05
                                    // gives PM above and AM below, while 09:30 gives AM above and
                                    // PM below.
                                    if (hour.toInt() > 11){
                                        clockFilpBigView.textUp.text = "PM"
                                        clockFilpBigView.textDown.text = "AM"
                                    }else{
                                        clockFilpBigView.textUp.text = "AM"
                                        clockFilpBigView.textDown.text = "PM"
                                    }
                                }
                                clockFilpBigView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                clockFilpBigView.root
                            }
                            "010"->{
                                // 祈福木鱼
                                val woodenFishView = ItemFortunaWoodenFishWidgetBinding.inflate(LayoutInflater.from(context))
                                // Both texts take the widget's font color, and the rest of the
                                // layout is shown as inflated.
                                woodenFishView.tvInfo.setTextColor(widget.fontColor!!)
                                woodenFishView.tvCopy.setTextColor(widget.fontColor!!)
                                woodenFishView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                woodenFishView.root
                            }
                            "011"->{
                                // 祈福挂饰
                                val fortunaCharmsView = ItemFortunaCharmsWidgetBinding.inflate(LayoutInflater.from(context))
                                // Key 53 of resourceImgPathMap holds the charm image's path, which
                                // is parsed as a Uri. When the key is absent, the layout's own
                                // image stays.
                                val image = widget.resourceImgPathMap?.get(53)
                                if (image != null) {
                                    fortunaCharmsView.ivImage.setImageURI(Uri.parse(image))
                                }
                                fortunaCharmsView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                fortunaCharmsView.root
                            }
                            "012"->{
                                // 抽签桶
                                val lotteryView = ItemLotteryWidgetBinding.inflate(LayoutInflater.from(context))
                                // The bean supplies only the background; the rest of the layout is
                                // shown as inflated.
                                lotteryView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                lotteryView.root
                            }
                            "013"->{
                                // 单照片--固定照片 2*2
                                val singlePhotoView = ItemSinglePhoto01FixedWidgetBinding.inflate(LayoutInflater.from(context))
                                // Key 21 holds the photo's path. A missing key or a missing map
                                // leaves the layout's placeholder image.
                                widget.resourceImgPathMap?.get(21)?.let { singlePhotoView.ivTargetImg.setImageURI(Uri.parse(it)) }
                                singlePhotoView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                singlePhotoView.root
                            }
                            "014"->{
                                // 三张照片 2*2
                                val threePhotoView = ItemThreePhoto01WidgetBinding.inflate(LayoutInflater.from(context))
                                // Keys 41, 43 and 45 are read as file paths and decoded with
                                // BitmapFactory.decodeFile, unlike the single and double photo
                                // branches, which pass a Uri to setImageURI. decodeFile returns
                                // null for a file it cannot read, and setImageBitmap(null) then
                                // clears that ImageView.
                                widget.resourceImgPathMap?.get(41)?.let {
                                    threePhotoView.ivImg01.setImageBitmap(BitmapFactory.decodeFile(it))
                                }
                                widget.resourceImgPathMap?.get(43)?.let {
                                    threePhotoView.ivImg02.setImageBitmap(BitmapFactory.decodeFile(it))
                                }
                                widget.resourceImgPathMap?.get(45)?.let {
                                    threePhotoView.ivImg03.setImageBitmap(BitmapFactory.decodeFile(it))
                                }
                                threePhotoView.ivBgDefault.bgSmallBitmapOrTransparent(widget)
                                threePhotoView.root
                            }
                            "015"->{
                                // 木鱼 2*2
                                val woodenFishBinding = ItemWoodenFishWidgetBinding.inflate(LayoutInflater.from(context))
                                // Same color handling as the prayer wooden fish layout, but
                                // applied to a different binding.
                                woodenFishBinding.tvInfo.setTextColor(widget.fontColor!!)
                                woodenFishBinding.tvCopy.setTextColor(widget.fontColor!!)
                                woodenFishBinding.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                woodenFishBinding.root
                            }
                            "016"->{
                                // 上班日历 2*4
                                val workCalView = ItemWorkerCalendarBigWidgetBinding.inflate(LayoutInflater.from(context))
                                val calendar = Calendar.getInstance()
                                // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so 6 minus the day
                                // gives the days left until Friday. For example, Monday (2) gives
                                // 4 and Thursday (5) gives 1. Friday and the weekend get fixed
                                // texts instead.
                                val info = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                                    Calendar.SUNDAY, Calendar.SATURDAY -> "假期快乐"
                                    Calendar.MONDAY,Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY -> "距离周五，还有${6 - calendar.get(Calendar.DAY_OF_WEEK)}天"
                                    Calendar.FRIDAY -> "今天周五啦"
                                    else -> ""
                                }
                                workCalView.tvStateInfo.text = info
                                // Weekdays show the Monday to Friday images. Weekends shift the
                                // strip to Wednesday to Sunday, which puts Saturday and Sunday in
                                // the fourth and fifth slots.
                                when (calendar.get(Calendar.DAY_OF_WEEK)) {
                                    Calendar.MONDAY, Calendar.TUESDAY,Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY-> {
                                        workCalView.image01.setImageResource(R.mipmap.worker_monday)
                                        workCalView.image02.setImageResource(R.mipmap.worker_tuesday)
                                        workCalView.image03.setImageResource(R.mipmap.worker_wednesday)
                                        workCalView.image04.setImageResource(R.mipmap.worker_thursday)
                                        workCalView.image05.setImageResource(R.mipmap.worker_friday)
                                    }
                                    Calendar.SATURDAY, Calendar.SUNDAY -> {
                                        workCalView.image01.setImageResource(R.mipmap.worker_wednesday)
                                        workCalView.image02.setImageResource(R.mipmap.worker_thursday)
                                        workCalView.image03.setImageResource(R.mipmap.worker_friday)
                                        workCalView.image04.setImageResource(R.mipmap.worker_saturday)
                                        workCalView.image05.setImageResource(R.mipmap.worker_sunday)
                                    }
                                }
                                // A white font color is replaced with #242933 on the five day
                                // labels; any other color is used as it is. Because null does not
                                // equal Color.WHITE, a null fontColor reaches the !! and throws.
                                val textColor = if(widget.fontColor == Color.WHITE){
                                    "#242933".toColorInt()
                                }else{
                                    widget.fontColor!!
                                }
                                workCalView.text01.setTextColor(textColor)
                                workCalView.text02.setTextColor(textColor)
                                workCalView.text03.setTextColor(textColor)
                                workCalView.text04.setTextColor(textColor)
                                workCalView.text05.setTextColor(textColor)
                                // 高亮当前天
                                when (calendar.get(Calendar.DAY_OF_WEEK)) {
                                    Calendar.MONDAY -> workCalView.text01.alpha = 1f
                                    Calendar.TUESDAY -> workCalView.text02.alpha = 1f
                                    Calendar.WEDNESDAY -> workCalView.text03.alpha = 1f
                                    Calendar.THURSDAY -> workCalView.text04.alpha = 1f
                                    Calendar.FRIDAY -> workCalView.text05.alpha = 1f
                                    Calendar.SATURDAY -> workCalView.text04.alpha = 1f
                                    Calendar.SUNDAY -> workCalView.text05.alpha = 1f
                                }
                                // 设置日期
                                val weeks = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                                    // The labels follow the same split as the images above: Monday
                                    // to Friday on weekdays, and Wednesday to Sunday on weekends.
                                    Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY -> arrayOf("周一", "周二", "周三", "周四", "周五")
                                    Calendar.SATURDAY,Calendar.SUNDAY -> arrayOf("周三", "周四", "周五", "周六", "周日")
                                    else -> arrayOf()
                                }
                                // getDateArrayOfWeek supplies the date shown under each label. The
                                // five texts are filled only when both arrays hold exactly five
                                // entries; otherwise the layout's own texts stay.
                                val weekOfDate = getDateArrayOfWeek()
                                if(weeks.size == 5 && weekOfDate.size == 5){
                                    workCalView.text01.text = weeks[0] + "\n" + weekOfDate[0]
                                    workCalView.text02.text = weeks[1] + "\n" + weekOfDate[1]
                                    workCalView.text03.text = weeks[2] + "\n" + weekOfDate[2]
                                    workCalView.text04.text = weeks[3] + "\n" + weekOfDate[3]
                                    workCalView.text05.text = weeks[4] + "\n" + weekOfDate[4]
                                }
                                workCalView.imageBg.bgSmallBitmapOrTransparent(widget)
                                workCalView.root
                            }
                            "017"->{
                                // 上班日历 2*2
                                val workCalView = ItemWorkerCalendarSmallWidgetBinding.inflate(LayoutInflater.from(context))
                                // Only the two text colors and the background are set here; the
                                // texts themselves come from the layout.
                                workCalView.tvWeek.setTextColor(widget.fontColor!!)
                                workCalView.tvDate.setTextColor(widget.fontColor!!)
                                workCalView.imageBg.bgSmallBitmapOrTransparent(widget)
                                workCalView.root
                            }
                            "018"->{
                                // 时钟 2*2
                                val clockView = ItemClock2x2WidgetBinding.inflate(LayoutInflater.from(context))
                                // The lunar, week, time and date views take the font color. No
                                // text is written to them in this branch.
                                clockView.tvLunar.setTextColor(widget.fontColor!!)
                                clockView.week.setTextColor(widget.fontColor!!)
                                clockView.tcTime.setTextColor(widget.fontColor!!)
                                clockView.dateText.setTextColor(widget.fontColor!!)
                                clockView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                clockView.root
                            }
                            "019"->{
                                // 时钟 2*2 表盘
                                val dialClockView = ItemDialClock2x2WidgetBinding.inflate(LayoutInflater.from(context))
                                // Custom dial and hand bitmaps need the Icon-based AnalogClock
                                // setters, which exist from Android 12 (API 31, VERSION_CODES.S).
                                // Older devices keep the layout's own dial and hands and only log
                                // an error.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    // drawableToBitmap and drawableHandToBitmap each receive the
                                    // drawable id and widget.fontColor. Here fontColor is passed
                                    // without !!, so these calls take its nullable value.
                                    dialClockView.analogClock.setDial(Icon.createWithBitmap(
                                        drawableToBitmap(
                                            context,
                                            R.drawable.dial,
                                            widget.fontColor
                                        )
                                    ))
                                    dialClockView.analogClock.setHourHand(Icon.createWithBitmap(
                                        drawableHandToBitmap(
                                            context,
                                            R.drawable.hand_hour,
                                            widget.fontColor
                                        )
                                    ))
                                    dialClockView.analogClock.setMinuteHand(Icon.createWithBitmap(
                                        drawableHandToBitmap(
                                            context,
                                            R.drawable.hand_min,
                                            widget.fontColor
                                        )
                                    ))
                                } else {
                                    Log.e("TAG", "bindCustomVH: 当前设备版本过低，不支持自定义颜色")
                                }
                                dialClockView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                dialClockView.root
                            }
                            "020"->{
                                // 单张照片2*2
                                val singlePhotoView = ItemSinglePhoto02WidgetBinding.inflate(LayoutInflater.from(context))
                                // Key 25 holds this layout's photo path; a missing key leaves the
                                // placeholder.
                                widget.resourceImgPathMap?.get(25)?.let { singlePhotoView.ivTargetImg.setImageURI(Uri.parse(it)) }
                                singlePhotoView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                singlePhotoView.root
                            }
                            "021"->{
                                // 两张照片 1*4
                                val doublePhotoView = ItemDoublePhoto02WidgetBinding.inflate(LayoutInflater.from(context))

                                // Keys 35 and 37 feed this variant, not the 29 and 31 used by the
                                // other double-photo layout.
                                widget.resourceImgPathMap?.get(35)?.let { doublePhotoView.ivImg01.setImageURI(Uri.parse(it)) } // 两张照片1*4 第一张照片
                                widget.resourceImgPathMap?.get(37)?.let { doublePhotoView.ivImg02.setImageURI(Uri.parse(it)) } // 两张照片1*4 第二张照片
                                doublePhotoView.ivBgDefault.bgSmallBitmapOrTransparent(widget)
                                doublePhotoView.root
                            }
                            "022"->{
                                // 三张照片 2*2
                                val threePhotoView = ItemThreePhoto02WidgetBinding.inflate(LayoutInflater.from(context))
                                // Keys 61, 63 and 65 are decoded from files in the same way as 41,
                                // 43 and 45 in the other three-photo layout.
                                widget.resourceImgPathMap?.get(61)?.let {
                                    threePhotoView.ivImg01.setImageBitmap(BitmapFactory.decodeFile(it))
                                }
                                widget.resourceImgPathMap?.get(63)?.let {
                                    threePhotoView.ivImg02.setImageBitmap(BitmapFactory.decodeFile(it))
                                }
                                widget.resourceImgPathMap?.get(65)?.let {
                                    threePhotoView.ivImg03.setImageBitmap(BitmapFactory.decodeFile(it))
                                }
                                threePhotoView.ivBgDefault.bgSmallBitmapOrTransparent(widget)
                                threePhotoView.root
                            }
                            "023"->{
                                // 照片轮播-单张照片 2*2
                                val singlePhotoView = ItemSinglePhoto01CarouselWidgetBinding.inflate(LayoutInflater.from(context))
                                // Every path in resourceImgPathMap becomes one carousel page, in
                                // the map's iteration order. The keys are not checked, so every
                                // stored image of this widget is included. A null map gives an
                                // empty list.
                                var array = arrayListOf<String>()
                                widget.resourceImgPathMap?.values?.forEach {
                                    array.add(it)
                                }
                                val singleImageFlipperAdapter = SingleImageFlipperAdapter(context, array)
                                // carouseTime is passed straight to setFlipInterval, which
                                // AdapterViewFlipper reads as milliseconds.
                                singlePhotoView.adapterViewFlipper.setFlipInterval(widget.carouseTime)
                                singlePhotoView.adapterViewFlipper.setAdapter(singleImageFlipperAdapter)
                                singlePhotoView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                singlePhotoView.root
                            }
                            "024"->{
                                // 照片轮播-多张照片 2*2
                                val morePhotoView = ItemMorePhoto02CarouselWidgetBinding.inflate(LayoutInflater.from(context))
                                val array = arrayListOf<String>()
                                widget.resourceImgPathMap?.values?.forEach {
                                    array.add(it)
                                }
                                // 各个ImageView
                                val imageViews = arrayOf(
                                    morePhotoView.ivTargetImg01, morePhotoView.ivTargetImg02,
                                    morePhotoView.ivTargetImg03, morePhotoView.ivTargetImg04,
                                    morePhotoView.ivTargetImg05, morePhotoView.ivTargetImg06,
                                    morePhotoView.ivTargetImg07, morePhotoView.ivTargetImg08,
                                    morePhotoView.ivTargetImg09, morePhotoView.ivTargetImg10)
                                // dealImageList(10) prepares the paths for the ten fixed
                                // ImageViews, and putImageViewFromList assigns them in order from
                                // ivTargetImg01 to ivTargetImg10.
                                val imagePathList = array.dealImageList(10)
                                imagePathList.putImageViewFromList(imageViews)
                                morePhotoView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                morePhotoView.root
                            }
                            "025"->{
                                // 2*2 月历
                                val calendarView = ItemCalendar2x2WidgetBinding.inflate(LayoutInflater.from(context))
                                val calendar = Calendar.getInstance()
                                // 获取系统当前时间
                                val day = calendar.get(Calendar.DAY_OF_MONTH)

                                // Unlike the 2x4 calendar, the cells after the weekday headers
                                // come from getDateArrayOfWeekAll, not from the whole month, and
                                // this branch adds no leading blanks.
                                val weekOfMonth = listOf("日","一","二","三","四","五","六")
                                val combined = ArrayList<String>(weekOfMonth)
                                val dateOfWeek = getDateArrayOfWeekAll()
                                combined.addAll(dateOfWeek)
                                val calendarMonthAdapter = CalendarBigAdapter(combined,day.toString())
                                calendarMonthAdapter.setTextColor(widget.fontColor!!)
                                calendarView.gridView.setAdapter(calendarMonthAdapter)

                                calendarView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                calendarView.root
                            }
                            "026"->{
                                // 纪念日 2*2 已过天
                                val anni01View = ItemAnniversary01WidgetBinding.inflate(LayoutInflater.from(context))
                                // The event name always gets the 已经 suffix here, even when the
                                // date is missing.
                                anni01View.tvEventName.text = widget.copy + "已经"
                                if(widget.date != null){
                                    try {
                                        // The count is getDaysBetweenDates for the stored date,
                                        // plus one when isContentSelectDay is set, so a result of
                                        // 10 shows as 11. Any Throwable from the calculation shows
                                        // "— —" instead, and the date text below is still filled.
                                        anni01View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                    }catch (e:Throwable){
                                        anni01View.tvDayCount.text = "— —"
                                    }
                                    // Lunar mode splits the date on "-" and needs exactly three
                                    // parts, read as year, month and day, for
                                    // getLunarStyle01String. Any other shape, or a failing
                                    // conversion, shows "----". Solar mode shows the stored string
                                    // unchanged.
                                    if(widget.isLunarDate){
                                        val date = widget.date!!.split("-")
                                        if (date.size == 3) {
                                            try {
                                                val dateInfo = LunarCalender().getLunarStyle01String(date[0].toInt(), date[1].toInt(),date[2].toInt())
                                                anni01View.tvEventDate.text = dateInfo
                                            }catch (e: Throwable) {
                                                anni01View.tvEventDate.text = "----"
                                            }
                                        }else{
                                            anni01View.tvEventDate.text = "----"
                                        }
                                    }else{
                                        anni01View.tvEventDate.text = widget.date
                                    }
                                }else{
                                    anni01View.tvEventDate.text = "----"
                                }
                                anni01View.tvEventName.setTextColor(widget.fontColor!!)
                                anni01View.tvDayCount.setTextColor(widget.fontColor!!)
                                anni01View.tvDay.setTextColor(widget.fontColor!!)
                                anni01View.tvEventDate.setTextColor(widget.fontColor!!)
                                // Unlike the other anniversary layouts, this one passes
                                // R.mipmap.bg_marry_01 as a default image resource to the
                                // background helper, together with the context.
                                anni01View.ivBgImg.bgSmallBitmapOrTransparentByDefaultImgRes(context, R.mipmap.bg_marry_01, widget)
                                anni01View.root
                            }
                            "027"->{
                                // 纪念日 2*2 已过天
                                val anni02View = ItemAnniversary02WidgetBinding.inflate(LayoutInflater.from(context))
                                anni02View.tvEventName.text = widget.copy + "已经"
                                if(widget.date != null){
                                    try {
                                        // Uses the same count rule as the first anniversary
                                        // layout. This layout has no event date, so only the count
                                        // falls back to "— —", either on a missing date or on any
                                        // Throwable.
                                        anni02View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                    }catch (e:Throwable){
                                        anni02View.tvDayCount.text = "— —"
                                    }
                                }else{
                                    anni02View.tvDayCount.text = "— —"
                                }
                                anni02View.tvEventName.setTextColor(widget.fontColor!!)
                                anni02View.tvDayCount.setTextColor(widget.fontColor!!)
                                anni02View.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                anni02View.root
                            }
                            "028"->{
                                // 纪念日 2*2 已过天
                                val anni03View = ItemAnniversary03WidgetBinding.inflate(LayoutInflater.from(context))
                                anni03View.tvEventName.text = widget.copy + "已经"
                                if(widget.date != null){
                                    try {
                                        anni03View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                    }catch (e:Throwable){
                                        anni03View.tvDayCount.text = "— —"
                                    }
                                }else{
                                    anni03View.tvDayCount.text = "— —"
                                }
                                anni03View.tvEventName.setTextColor(widget.fontColor!!)
                                anni03View.tvDayCount.setTextColor(widget.fontColor!!)
                                // This variant also colors a separate tvDay label; apart from that
                                // it behaves like the previous layout.
                                anni03View.tvDay.setTextColor(widget.fontColor!!)
                                anni03View.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                anni03View.root
                            }
                            "029"->{
                                // 纪念日 2*2 已过天
                                val anni04View = ItemAnniversary04WidgetBinding.inflate(LayoutInflater.from(context))
                                anni04View.tvEventName.text = widget.copy + "已经"
                                if(widget.date != null){
                                    try {
                                        // Uses the same count and fallback as the two layouts
                                        // before it, with the same three labels colored.
                                        anni04View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                    }catch (e:Throwable){
                                        anni04View.tvDayCount.text = "— —"
                                    }
                                }else{
                                    anni04View.tvDayCount.text = "— —"
                                }
                                anni04View.tvEventName.setTextColor(widget.fontColor!!)
                                anni04View.tvDayCount.setTextColor(widget.fontColor!!)
                                anni04View.tvDay.setTextColor(widget.fontColor!!)
                                anni04View.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                anni04View.root
                            }
                            "030"->{
                                // 倒数日 2*2
                                val countdownDay01View = ItemCountdownDays01WidgetBinding.inflate(LayoutInflater.from(context))
                                // A missing date shows placeholders and leaves the event name as
                                // the layout has it. Otherwise cycleType picks the rule: 0 counts
                                // once toward or since the date, 1 repeats every month on the
                                // date's day, and 2 repeats every year on its month and day. Any
                                // other value sets neither name nor count.
                                if(widget.date == null){
                                    countdownDay01View.tvDayCount.text = "— —"
                                    countdownDay01View.tvEventDate.text = "----"
                                }else{
                                    if(widget.cycleType == 0){
                                        // The three branches handle the results -1, 0 and 1 from
                                        // isLargeOfNow. -1 uses the 已经 label with the day count, 0
                                        // uses the 今天 label with a count of "1" or "0" depending
                                        // on isContentSelectDay, and 1 uses the 距…还有 label. Any
                                        // other return sets nothing.
                                        when(widget.date!!.isLargeOfNow()){
                                            -1->{
                                                countdownDay01View.tvEventName.text = widget.copy + "已经"
                                                countdownDay01View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                            }
                                            0->{
                                                countdownDay01View.tvEventName.text = widget.copy + " 今天"
                                                val todaySelect = if(widget.isContentSelectDay) "1" else "0"
                                                countdownDay01View.tvDayCount.text = todaySelect
                                            }
                                            1->{
                                                countdownDay01View.tvEventName.text = "距" + widget.copy + "还有"
                                                countdownDay01View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                            }
                                        }
                                    }else if(widget.cycleType == 1){
                                        // Only the day part, date[2], is used; the stored year and
                                        // month are ignored for a monthly repeat.
                                        val date = widget.date!!.split("-")
                                        if (date.size == 3) {
                                            try {
                                                //记日--公历--按月
                                                val eventDay = date[2].toInt()
                                                // 获取当前日期
                                                val currentDate = Calendar.getInstance()
                                                // 下一个纪念日的日期
                                                val countdownCalendar = Calendar.getInstance()
                                                var month = currentDate.get(Calendar.MONTH)
                                                var year = currentDate.get(Calendar.YEAR)
                                                // If the event day has already passed this month,
                                                // the target moves to the next month, with December
                                                // (11) wrapping to January of the next year. An
                                                // event day equal to today stays in this month and
                                                // gives 0 days, or 1 with isContentSelectDay.
                                                if (eventDay < currentDate.get(Calendar.DAY_OF_MONTH)) {
                                                    // 如果设置的日期早于当前日期，将其调整为下一个月
                                                    if (month == 11) {
                                                        month = 0
                                                        year += 1
                                                    } else {
                                                        month += 1
                                                    }
                                                }
                                                countdownCalendar.set(Calendar.YEAR, year)
                                                countdownCalendar.set(Calendar.MONTH, month)
                                                // Calendar is lenient by default, so a day past the
                                                // end of the month rolls forward. For example, day
                                                // 31 set in a 30-day month lands on the 1st of the
                                                // following month.
                                                countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                countdownCalendar.setTimeToMidnight()
                                                currentDate.setTimeToMidnight()
                                                // After setTimeToMidnight on both calendars, the
                                                // difference is divided by 86,400,000 ms and
                                                // truncated to whole days. For example, from the
                                                // 20th of a 31-day month to the 5th of the next
                                                // month gives 16. abs keeps the shown count
                                                // non-negative.
                                                val diff = countdownCalendar.timeInMillis - currentDate.timeInMillis
                                                val days = abs((diff / (24 * 60 * 60 * 1000)).toInt())
                                                countdownDay01View.tvEventName.text = "距" + widget.copy + "还有"
                                                countdownDay01View.tvDayCount.text = (if (widget.isContentSelectDay) days + 1 else days).toString()
                                            }catch (e:Throwable){
                                                countdownDay01View.tvDayCount.text =  "— —"
                                                countdownDay01View.tvEventDate.text = "----"
                                            }
                                        }else{
                                            countdownDay01View.tvDayCount.text =  "— —"
                                            countdownDay01View.tvEventDate.text = "----"
                                        }

                                    }else if(widget.cycleType == 2){
                                        val date = widget.date!!.split("-")
                                        if (date.size == 3) {
                                            try {
                                                val eventDay = date[2].toInt()
                                                val eventMonth = date[1].toInt()
                                                // 获取当前日期
                                                val currentDate = Calendar.getInstance()
                                                val currentYear = currentDate.get(Calendar.YEAR)
                                                val currentMonth = currentDate.get(Calendar.MONTH) + 1
                                                val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)
                                                // 下一个纪念日的日期
                                                val countdownCalendar = Calendar.getInstance()
                                                // Compares the month first and then the day to pick
                                                // this year's or next year's occurrence. For
                                                // example, in month 3 with event month 2, the target
                                                // is next year. On the event day itself, the target
                                                // is today and the count is 0 before the
                                                // isContentSelectDay adjustment.
                                                if (currentMonth > eventMonth) {
                                                    // 当月已经过去
                                                    countdownCalendar.set(Calendar.YEAR, currentYear + 1)
                                                    countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                    countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                } else if (currentMonth == eventMonth) {
                                                    if (currentDay < eventDay) {
                                                        // 当前日期小于当月的纪念日，计算当月的纪念日
                                                        countdownCalendar.set(Calendar.YEAR, currentYear)
                                                        countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                        countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                    } else if (currentDay == eventDay) {
                                                        // 当前日期等于当月的纪念日
                                                        countdownCalendar.set(Calendar.YEAR, currentYear)
                                                        countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                        countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                    } else {
                                                        // 当前日期大于当月的纪念日，计算下一年的纪念日
                                                        countdownCalendar.set(Calendar.YEAR, currentYear + 1)
                                                        countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                        countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                    }
                                                } else {
                                                    // 当月未过去
                                                    countdownCalendar.set(Calendar.YEAR, currentYear)
                                                    countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                    countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                }
                                                // 计算天数间隔
                                                countdownCalendar.setTimeToMidnight()
                                                currentDate.setTimeToMidnight()
                                                val diff = countdownCalendar.timeInMillis - currentDate.timeInMillis
                                                // absoluteValue does the same job as abs in the
                                                // monthly rule, turning a negative day count into a
                                                // positive one.
                                                val days = (diff / (24 * 60 * 60 * 1000)).toInt().absoluteValue
                                                countdownDay01View.tvEventName.text = "距" + widget.copy + "还有"
                                                countdownDay01View.tvDayCount.text = (if (widget.isContentSelectDay) days + 1 else days).toString()
                                            }catch (e:Throwable){
                                                countdownDay01View.tvDayCount.text =  "— —"
                                                countdownDay01View.tvEventDate.text = "----"
                                            }
                                        }else{
                                            countdownDay01View.tvDayCount.text =  "— —"
                                            countdownDay01View.tvEventDate.text = "----"
                                        }
                                    }
                                }
                                // All four texts take the font color regardless of which cycle
                                // rule ran.
                                countdownDay01View.tvEventName.setTextColor(widget.fontColor!!)
                                countdownDay01View.tvDayCount.setTextColor(widget.fontColor!!)
                                countdownDay01View.tvDay.setTextColor(widget.fontColor!!)
                                countdownDay01View.tvEventDate.setTextColor(widget.fontColor!!)
                                // The background helper runs only when there is a background image
                                // path or the background color differs from #FFBCD0. Otherwise the
                                // layout's own background is left untouched.
                                if(widget.bgImagePath?.isNotEmpty() == true || widget.bgColor != "#FFBCD0".toColorInt()){
                                    countdownDay01View.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                }
                                countdownDay01View.root
                            }
                            "031" ->{
                                // 天气1-1*2
                                val weatherSmall01View = ItemWeatherSmall01WidgetBinding.inflate(LayoutInflater.from(context))
                                // Weather data is bound in a separate coroutine, and only when
                                // citycode is non-empty. The text colors below are applied
                                // immediately in either case. None of the weather branches calls
                                // the background helper.
                                if(widget.citycode != null && widget.citycode!!.length > 0){
                                    lifecycleScope.launch {
                                        WeatherSmall01Widget(this@OpenVIPWidgetActivity,widget,weatherSmall01View).bind()
                                    }
                                }
                                weatherSmall01View.tvCity.setTextColor(widget.fontColor!!)
                                weatherSmall01View.tvDesc.setTextColor(widget.fontColor!!)
                                weatherSmall01View.tvTemperature.setTextColor(widget.fontColor!!)
                                weatherSmall01View.tvTemperatureRange.setTextColor(widget.fontColor!!)
                                weatherSmall01View.tvWeek.setTextColor(widget.fontColor!!)
                                widget.fontColor = widget.fontColor
                                weatherSmall01View.root
                            }
                            "032" ->{
                                // 天气1-2*4
                                val weatherBig02View = ItemWeatherBig02WidgetBinding.inflate(LayoutInflater.from(context))
                                // The same citycode check applies here; with an empty or null code
                                // the layout keeps its placeholder texts in the font color.
                                if(widget.citycode != null && widget.citycode!!.length > 0){
                                    lifecycleScope.launch {
                                        WeatherBig02Widget(this@OpenVIPWidgetActivity,widget,weatherBig02View).bind()
                                    }
                                }
                                weatherBig02View.tvCity.setTextColor(widget.fontColor!!)
                                weatherBig02View.tvDesc.setTextColor(widget.fontColor!!)
                                weatherBig02View.tvTemperature.setTextColor(widget.fontColor!!)
                                weatherBig02View.tvTemperatureRange.setTextColor(widget.fontColor!!)
                                weatherBig02View.tvDate.setTextColor(widget.fontColor!!)
                                weatherBig02View.tvTime.setTextColor(widget.fontColor!!)
                                weatherBig02View.root
                            }
                            "033" ->{
                                // 天气1-4*4
                                val weatherView = ItemWeatherBig03WidgetBinding.inflate(LayoutInflater.from(context))
                                // This bind runs in a separate coroutine, like the smaller weather
                                // layouts. The colors set below apply to the date, the current
                                // weather and the four time slots.
                                if(widget.citycode != null && widget.citycode!!.length > 0){
                                    lifecycleScope.launch {
                                        WeatherBig03Widget(this@OpenVIPWidgetActivity,widget,weatherView).bind()
                                    }
                                }
                                weatherView.tvDateWeek.setTextColor(widget.fontColor!!)
                                weatherView.tvWeather.setTextColor(widget.fontColor!!)
                                weatherView.tvTemperature.setTextColor(widget.fontColor!!)

                                weatherView.tvTime01.setTextColor(widget.fontColor!!)
                                weatherView.tvTemperature01.setTextColor(widget.fontColor!!)

                                weatherView.tvTime02.setTextColor(widget.fontColor!!)
                                weatherView.tvTemperature02.setTextColor(widget.fontColor!!)

                                weatherView.tvTime03.setTextColor(widget.fontColor!!)
                                weatherView.tvTemperature03.setTextColor(widget.fontColor!!)

                                weatherView.tvTime04.setTextColor(widget.fontColor!!)
                                weatherView.tvTemperature04.setTextColor(widget.fontColor!!)

                                weatherView.tvCity.setTextColor(widget.fontColor!!)
                                weatherView.root
                            }
                            "034" ->{
                                // 天气1-2*2
                                val weatherSmallView = ItemWeatherSmall04WidgetBinding.inflate(LayoutInflater.from(context))
                                if(widget.citycode != null && widget.citycode!!.length > 0){
                                    lifecycleScope.launch {
                                        // updateWeatherSmall04Widget takes the bean inside a
                                        // Ref.ObjectRef, so a fresh ObjectRef is created and its
                                        // element set to the bean just for this call.
                                        updateWeatherSmall04Widget(this@OpenVIPWidgetActivity,Ref.ObjectRef<WidgetCustomBean>().also { it.element = widget },weatherSmallView)
                                    }
                                }
                                weatherSmallView.tvCity.setTextColor(widget.fontColor!!)
                                weatherSmallView.tvWeather.setTextColor(widget.fontColor!!)
                                weatherSmallView.tvTemperature.setTextColor(widget.fontColor!!)
                                weatherSmallView.tvTemperatureRange.setTextColor(widget.fontColor!!)
                                weatherSmallView.tvDate.setTextColor(widget.fontColor!!)
                                weatherSmallView.root
                            }
                            "035"->{
                                // 天气1-4*4
                                val weatherView = ItemWeatherBig05WidgetBinding.inflate(LayoutInflater.from(context))
                                if(widget.citycode != null && widget.citycode!!.length > 0){
                                    lifecycleScope.launch {
                                        // As in the small-04 branch, the bean is wrapped in a new
                                        // Ref.ObjectRef, whose element is the same bean object
                                        // read by the color lines below.
                                        updateWeatherBig05Widget(this@OpenVIPWidgetActivity,Ref.ObjectRef<WidgetCustomBean>().also { it.element = widget },weatherView)
                                    }
                                }
                                weatherView.tvCity.setTextColor(widget.fontColor!!)
                                weatherView.tvWeather.setTextColor(widget.fontColor!!)
                                weatherView.tvAirQuality.setTextColor(widget.fontColor!!)
                                weatherView.tvTemperature.setTextColor(widget.fontColor!!)
                                weatherView.tvTemperatureRange.setTextColor(widget.fontColor!!)

                                weatherView.tvWeek01.setTextColor(widget.fontColor!!)
                                weatherView.tvTemperatureRange01.setTextColor(widget.fontColor!!)

                                weatherView.tvWeek02.setTextColor(widget.fontColor!!)
                                weatherView.tvTemperatureRange02.setTextColor(widget.fontColor!!)

                                weatherView.tvWeek03.setTextColor(widget.fontColor!!)
                                weatherView.tvTemperatureRange03.setTextColor(widget.fontColor!!)
                                weatherView.root
                            }
                            "036"->{
                                // 倒数日 2*2
                                val countdownDay02View = ItemCountdownDays02WidgetBinding.inflate(LayoutInflater.from(context))
                                if(widget.date == null){
                                    countdownDay02View.tvDayCount.text = "— —"
                                    countdownDay02View.tvEventDate.text = "----"
                                }else{
                                    if(widget.cycleType == 0){
                                        // The three-way split on isLargeOfNow is the same as in
                                        // the first countdown layout, here writing into
                                        // countdownDay02View.
                                        when(widget.date!!.isLargeOfNow()){
                                            -1->{
                                                countdownDay02View.tvEventName.text = widget.copy + "已经"
                                                countdownDay02View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                            }
                                            0->{
                                                countdownDay02View.tvEventName.text = widget.copy + " 今天"
                                                val todaySelect = if(widget.isContentSelectDay) "1" else "0"
                                                countdownDay02View.tvDayCount.text = todaySelect
                                            }
                                            1->{
                                                countdownDay02View.tvEventName.text = "距" + widget.copy + "还有"
                                                countdownDay02View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                            }
                                        }
                                    }else if(widget.cycleType == 1){
                                        val date = widget.date!!.split("-")
                                        if (date.size == 3) {
                                            try {
                                                //记日--公历--按月
                                                val eventDay = date[2].toInt()
                                                // 获取当前日期
                                                val currentDate = Calendar.getInstance()
                                                // 下一个纪念日的日期
                                                val countdownCalendar = Calendar.getInstance()
                                                var month = currentDate.get(Calendar.MONTH)
                                                var year = currentDate.get(Calendar.YEAR)
                                                // The same monthly roll-over applies. For example,
                                                // on the 31st of December with event day 30, month
                                                // 11 wraps to 0 and the year increases by one, so
                                                // the target is the 30th of January.
                                                if (eventDay < currentDate.get(Calendar.DAY_OF_MONTH)) {
                                                    // 如果设置的日期早于当前日期，将其调整为下一个月
                                                    if (month == 11) {
                                                        month = 0
                                                        year += 1
                                                    } else {
                                                        month += 1
                                                    }
                                                }
                                                countdownCalendar.set(Calendar.YEAR, year)
                                                countdownCalendar.set(Calendar.MONTH, month)
                                                countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                countdownCalendar.setTimeToMidnight()
                                                currentDate.setTimeToMidnight()
                                                val diff = countdownCalendar.timeInMillis - currentDate.timeInMillis
                                                // Truncating division on the two midnight-based
                                                // times gives whole days. For example, 30 days of
                                                // milliseconds (2,592,000,000) gives 30, shown as 31
                                                // with isContentSelectDay.
                                                val days = abs((diff / (24 * 60 * 60 * 1000)).toInt())
                                                countdownDay02View.tvEventName.text = "距" + widget.copy + "还有"
                                                countdownDay02View.tvDayCount.text = (if (widget.isContentSelectDay) days + 1 else days).toString()
                                            }catch (e:Throwable){
                                                countdownDay02View.tvDayCount.text =  "— —"
                                                countdownDay02View.tvEventDate.text = "----"
                                            }
                                        }else{
                                            countdownDay02View.tvDayCount.text =  "— —"
                                            countdownDay02View.tvEventDate.text = "----"
                                        }

                                    }else if(widget.cycleType == 2){
                                        val date = widget.date!!.split("-")
                                        if (date.size == 3) {
                                            try {
                                                val eventDay = date[2].toInt()
                                                val eventMonth = date[1].toInt()
                                                // 获取当前日期
                                                val currentDate = Calendar.getInstance()
                                                val currentYear = currentDate.get(Calendar.YEAR)
                                                val currentMonth = currentDate.get(Calendar.MONTH) + 1
                                                val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)
                                                // 下一个纪念日的日期
                                                val countdownCalendar = Calendar.getInstance()
                                                // The yearly rule has three cases. A later event
                                                // month stays in this year, an earlier one moves to
                                                // next year, and the same month depends on the day
                                                // comparison below.
                                                if (currentMonth > eventMonth) {
                                                    // 当月已经过去
                                                    countdownCalendar.set(Calendar.YEAR, currentYear + 1)
                                                    countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                    countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                } else if (currentMonth == eventMonth) {
                                                    if (currentDay < eventDay) {
                                                        // 当前日期小于当月的纪念日，计算当月的纪念日
                                                        countdownCalendar.set(Calendar.YEAR, currentYear)
                                                        countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                        countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                    } else if (currentDay == eventDay) {
                                                        // 当前日期等于当月的纪念日
                                                        countdownCalendar.set(Calendar.YEAR, currentYear)
                                                        countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                        countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                    } else {
                                                        // 当前日期大于当月的纪念日，计算下一年的纪念日
                                                        countdownCalendar.set(Calendar.YEAR, currentYear + 1)
                                                        countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                        countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                    }
                                                } else {
                                                    // 当月未过去
                                                    countdownCalendar.set(Calendar.YEAR, currentYear)
                                                    countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                    countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                }
                                                // 计算天数间隔
                                                countdownCalendar.setTimeToMidnight()
                                                currentDate.setTimeToMidnight()
                                                val diff = countdownCalendar.timeInMillis - currentDate.timeInMillis
                                                // absoluteValue keeps the count non-negative; the
                                                // isContentSelectDay flag then adds one day.
                                                val days = (diff / (24 * 60 * 60 * 1000)).toInt().absoluteValue
                                                countdownDay02View.tvEventName.text = "距" + widget.copy + "还有"
                                                countdownDay02View.tvDayCount.text = (if (widget.isContentSelectDay) days + 1 else days).toString()
                                            }catch (e:Throwable){
                                                countdownDay02View.tvDayCount.text =  "— —"
                                                countdownDay02View.tvEventDate.text = "----"
                                            }
                                        }else{
                                            countdownDay02View.tvDayCount.text =  "— —"
                                            countdownDay02View.tvEventDate.text = "----"
                                        }
                                    }
                                }
                                countdownDay02View.tvEventName.setTextColor(widget.fontColor!!)
                                countdownDay02View.tvDayCount.setTextColor(widget.fontColor!!)
                                countdownDay02View.tvDay.setTextColor(widget.fontColor!!)
                                countdownDay02View.tvEventDate.setTextColor(widget.fontColor!!)
                                // The background is applied under the same rule as in the first
                                // countdown layout: when there is an image path, or a color other
                                // than #FFBCD0.
                                if(widget.bgImagePath?.isNotEmpty() == true || widget.bgColor != "#FFBCD0".toColorInt()){
                                    countdownDay02View.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                }
                                countdownDay02View.root
                            }
                            "037"->{
                                // 倒数日 2*2
                                val countdownDay03View = ItemCountdownDays03WidgetBinding.inflate(LayoutInflater.from(context))
                                if(widget.date == null){
                                    countdownDay03View.tvDayCount.text = "— —"
                                    countdownDay03View.tvEventDate.text = "----"
                                }else{
                                    if(widget.cycleType == 0){
                                        // The isLargeOfNow branches are the same as in the earlier
                                        // countdown layouts. A return value outside -1, 0 and 1
                                        // leaves this layout's name and count texts as inflated.
                                        when(widget.date!!.isLargeOfNow()){
                                            -1->{
                                                countdownDay03View.tvEventName.text = widget.copy + "已经"
                                                countdownDay03View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                            }
                                            0->{
                                                countdownDay03View.tvEventName.text = widget.copy + " 今天"
                                                val todaySelect = if(widget.isContentSelectDay) "1" else "0"
                                                countdownDay03View.tvDayCount.text = todaySelect
                                            }
                                            1->{
                                                countdownDay03View.tvEventName.text = "距" + widget.copy + "还有"
                                                countdownDay03View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                            }
                                        }
                                    }else if(widget.cycleType == 1){
                                        val date = widget.date!!.split("-")
                                        if (date.size == 3) {
                                            try {
                                                //记日--公历--按月
                                                val eventDay = date[2].toInt()
                                                // 获取当前日期
                                                val currentDate = Calendar.getInstance()
                                                // 下一个纪念日的日期
                                                val countdownCalendar = Calendar.getInstance()
                                                var month = currentDate.get(Calendar.MONTH)
                                                var year = currentDate.get(Calendar.YEAR)
                                                // The monthly target moves forward only when the
                                                // event day is strictly before today. For example,
                                                // with event day 15 on the 14th, the count is 1; on
                                                // the 16th, the count covers the rest of this month
                                                // plus 15 days.
                                                if (eventDay < currentDate.get(Calendar.DAY_OF_MONTH)) {
                                                    // 如果设置的日期早于当前日期，将其调整为下一个月
                                                    if (month == 11) {
                                                        month = 0
                                                        year += 1
                                                    } else {
                                                        month += 1
                                                    }
                                                }
                                                countdownCalendar.set(Calendar.YEAR, year)
                                                countdownCalendar.set(Calendar.MONTH, month)
                                                countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                countdownCalendar.setTimeToMidnight()
                                                currentDate.setTimeToMidnight()
                                                val diff = countdownCalendar.timeInMillis - currentDate.timeInMillis
                                                // The day count comes from the midnight-based
                                                // difference, as in the other monthly branches.
                                                val days = abs((diff / (24 * 60 * 60 * 1000)).toInt())
                                                countdownDay03View.tvEventName.text = "距" + widget.copy + "还有"
                                                countdownDay03View.tvDayCount.text = (if (widget.isContentSelectDay) days + 1 else days).toString()
                                            }catch (e:Throwable){
                                                countdownDay03View.tvDayCount.text =  "— —"
                                                countdownDay03View.tvEventDate.text = "----"
                                            }
                                        }else{
                                            countdownDay03View.tvDayCount.text =  "— —"
                                            countdownDay03View.tvEventDate.text = "----"
                                        }

                                    }else if(widget.cycleType == 2){
                                        val date = widget.date!!.split("-")
                                        if (date.size == 3) {
                                            try {
                                                val eventDay = date[2].toInt()
                                                val eventMonth = date[1].toInt()
                                                // 获取当前日期
                                                val currentDate = Calendar.getInstance()
                                                val currentYear = currentDate.get(Calendar.YEAR)
                                                val currentMonth = currentDate.get(Calendar.MONTH) + 1
                                                val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)
                                                // 下一个纪念日的日期
                                                val countdownCalendar = Calendar.getInstance()
                                                // An event month earlier than the current month
                                                // always points to next year, whatever the day.
                                                if (currentMonth > eventMonth) {
                                                    // 当月已经过去
                                                    countdownCalendar.set(Calendar.YEAR, currentYear + 1)
                                                    countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                    countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                } else if (currentMonth == eventMonth) {
                                                    if (currentDay < eventDay) {
                                                        // 当前日期小于当月的纪念日，计算当月的纪念日
                                                        countdownCalendar.set(Calendar.YEAR, currentYear)
                                                        countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                        countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                    } else if (currentDay == eventDay) {
                                                        // 当前日期等于当月的纪念日
                                                        countdownCalendar.set(Calendar.YEAR, currentYear)
                                                        countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                        countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                    } else {
                                                        // 当前日期大于当月的纪念日，计算下一年的纪念日
                                                        countdownCalendar.set(Calendar.YEAR, currentYear + 1)
                                                        countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                        countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                    }
                                                } else {
                                                    // 当月未过去
                                                    countdownCalendar.set(Calendar.YEAR, currentYear)
                                                    countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                    countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                }
                                                // 计算天数间隔
                                                countdownCalendar.setTimeToMidnight()
                                                currentDate.setTimeToMidnight()
                                                val diff = countdownCalendar.timeInMillis - currentDate.timeInMillis
                                                val days = (diff / (24 * 60 * 60 * 1000)).toInt().absoluteValue
                                                countdownDay03View.tvEventName.text = "距" + widget.copy + "还有"
                                                countdownDay03View.tvDayCount.text = (if (widget.isContentSelectDay) days + 1 else days).toString()
                                            }catch (e:Throwable){
                                                countdownDay03View.tvDayCount.text =  "— —"
                                                countdownDay03View.tvEventDate.text = "----"
                                            }
                                        }else{
                                            countdownDay03View.tvDayCount.text =  "— —"
                                            countdownDay03View.tvEventDate.text = "----"
                                        }
                                    }
                                }
                                countdownDay03View.tvEventName.setTextColor(widget.fontColor!!)
                                // The day count keeps its layout color when fontColor is #242933
                                // and takes fontColor otherwise. The event name and date always
                                // take fontColor, and this layout colors no separate tvDay label.
                                if(widget.fontColor != "#242933".toColorInt()){
                                    countdownDay03View.tvDayCount.setTextColor(widget.fontColor!!)
                                }
                                countdownDay03View.tvEventDate.setTextColor(widget.fontColor!!)
                                // Same background rule as the other countdown layouts.
                                if(widget.bgImagePath?.isNotEmpty() == true || widget.bgColor != "#FFBCD0".toColorInt()){
                                    countdownDay03View.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                }
                                countdownDay03View.root
                            }
                            "038"->{
                                // 倒数日 2*2
                                val countdownDay04View = ItemCountdownDays04WidgetBinding.inflate(LayoutInflater.from(context))
                                if(widget.date == null){
                                    countdownDay04View.tvDayCount.text = "— —"
                                    countdownDay04View.tvEventDate.text = "----"
                                }else{
                                    if(widget.cycleType == 0){
                                        // This layout computes name and count like the other
                                        // countdown layouts, then overwrites tvEventDate below,
                                        // whether or not the count succeeded.
                                        when(widget.date!!.isLargeOfNow()){
                                            -1->{
                                                countdownDay04View.tvEventName.text = widget.copy + "已经"
                                                countdownDay04View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                            }
                                            0->{
                                                countdownDay04View.tvEventName.text = widget.copy + " 今天"
                                                val todaySelect = if(widget.isContentSelectDay) "1" else "0"
                                                countdownDay04View.tvDayCount.text = todaySelect
                                            }
                                            1->{
                                                countdownDay04View.tvEventName.text = "距" + widget.copy + "还有"
                                                countdownDay04View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                            }
                                        }
                                    }else if(widget.cycleType == 1){
                                        val date = widget.date!!.split("-")
                                        if (date.size == 3) {
                                            try {
                                                //记日--公历--按月
                                                val eventDay = date[2].toInt()
                                                // 获取当前日期
                                                val currentDate = Calendar.getInstance()
                                                // 下一个纪念日的日期
                                                val countdownCalendar = Calendar.getInstance()
                                                var month = currentDate.get(Calendar.MONTH)
                                                var year = currentDate.get(Calendar.YEAR)
                                                // Same monthly roll-over as before. For example,
                                                // with event day 28 and today the 5th, the target
                                                // stays in this month and the count is 23.
                                                if (eventDay < currentDate.get(Calendar.DAY_OF_MONTH)) {
                                                    // 如果设置的日期早于当前日期，将其调整为下一个月
                                                    if (month == 11) {
                                                        month = 0
                                                        year += 1
                                                    } else {
                                                        month += 1
                                                    }
                                                }
                                                countdownCalendar.set(Calendar.YEAR, year)
                                                countdownCalendar.set(Calendar.MONTH, month)
                                                countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                countdownCalendar.setTimeToMidnight()
                                                currentDate.setTimeToMidnight()
                                                val diff = countdownCalendar.timeInMillis - currentDate.timeInMillis
                                                val days = abs((diff / (24 * 60 * 60 * 1000)).toInt())
                                                countdownDay04View.tvEventName.text = "距" + widget.copy + "还有"
                                                countdownDay04View.tvDayCount.text = (if (widget.isContentSelectDay) days + 1 else days).toString()
                                            }catch (e:Throwable){
                                                countdownDay04View.tvDayCount.text =  "— —"
                                                countdownDay04View.tvEventDate.text = "----"
                                            }
                                        }else{
                                            countdownDay04View.tvDayCount.text =  "— —"
                                            countdownDay04View.tvEventDate.text = "----"
                                        }

                                    }else if(widget.cycleType == 2){
                                        val date = widget.date!!.split("-")
                                        if (date.size == 3) {
                                            try {
                                                val eventDay = date[2].toInt()
                                                val eventMonth = date[1].toInt()
                                                // 获取当前日期
                                                val currentDate = Calendar.getInstance()
                                                val currentYear = currentDate.get(Calendar.YEAR)
                                                val currentMonth = currentDate.get(Calendar.MONTH) + 1
                                                val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)
                                                // 下一个纪念日的日期
                                                val countdownCalendar = Calendar.getInstance()
                                                // The yearly target is chosen from the stored month
                                                // and day; the stored year is not used here.
                                                if (currentMonth > eventMonth) {
                                                    // 当月已经过去
                                                    countdownCalendar.set(Calendar.YEAR, currentYear + 1)
                                                    countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                    countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                } else if (currentMonth == eventMonth) {
                                                    if (currentDay < eventDay) {
                                                        // 当前日期小于当月的纪念日，计算当月的纪念日
                                                        countdownCalendar.set(Calendar.YEAR, currentYear)
                                                        countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                        countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                    } else if (currentDay == eventDay) {
                                                        // 当前日期等于当月的纪念日
                                                        countdownCalendar.set(Calendar.YEAR, currentYear)
                                                        countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                        countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                    } else {
                                                        // 当前日期大于当月的纪念日，计算下一年的纪念日
                                                        countdownCalendar.set(Calendar.YEAR, currentYear + 1)
                                                        countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                        countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                    }
                                                } else {
                                                    // 当月未过去
                                                    countdownCalendar.set(Calendar.YEAR, currentYear)
                                                    countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                    countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                }
                                                // 计算天数间隔
                                                countdownCalendar.setTimeToMidnight()
                                                currentDate.setTimeToMidnight()
                                                val diff = countdownCalendar.timeInMillis - currentDate.timeInMillis
                                                val days = (diff / (24 * 60 * 60 * 1000)).toInt().absoluteValue
                                                countdownDay04View.tvEventName.text = "距" + widget.copy + "还有"
                                                countdownDay04View.tvDayCount.text = (if (widget.isContentSelectDay) days + 1 else days).toString()
                                            }catch (e:Throwable){
                                                countdownDay04View.tvDayCount.text =  "— —"
                                                countdownDay04View.tvEventDate.text = "----"
                                            }
                                        }else{
                                            countdownDay04View.tvDayCount.text =  "— —"
                                            countdownDay04View.tvEventDate.text = "----"
                                        }
                                    }
                                }
                                // 设置日期日期显示
                                if(widget.isLunarDate){
                                    // This runs even when date is null, which then shows "----".
                                    val date = (widget.date ?: "").split("-")
                                    // Needs exactly three parts to build the lunar text. An empty
                                    // or null date splits into one part and so shows "----".
                                    if (date.size == 3) {
                                        try {
                                            val dateInfo = LunarCalender().getLunarStyle01String(date[0].toInt(), date[1].toInt(),date[2].toInt())
                                            // substring(3) drops the first three characters of the
                                            // lunar text before it is shown. A Throwable from the
                                            // lookup or the substring shows "----".
                                            countdownDay04View.tvEventDate.text = dateInfo.substring(3)
                                        }catch (e: Throwable) {
                                            countdownDay04View.tvEventDate.text = "----"
                                        }
                                    }else{
                                        countdownDay04View.tvEventDate.text = "----"
                                    }
                                }else{
                                    // For a stored date shaped like yyyy-MM-dd, substring(5) keeps
                                    // the MM-dd part. A null date passes null to the TextView,
                                    // which then shows no text.
                                    countdownDay04View.tvEventDate.text = widget.date?.substring(5)
                                }

                                countdownDay04View.tvEventName.setTextColor(widget.fontColor!!)
                                // With fontColor #242933, both the count and the tvDay label keep
                                // their layout colors; any other color is applied to both.
                                if(widget.fontColor != "#242933".toColorInt()){
                                    countdownDay04View.tvDayCount.setTextColor(widget.fontColor!!)
                                    countdownDay04View.tvDay.setTextColor(widget.fontColor!!)
                                }
                                countdownDay04View.tvEventDate.setTextColor(widget.fontColor!!)
                                if(widget.bgImagePath?.isNotEmpty() == true || widget.bgColor != "#FFBCD0".toColorInt()){
                                    countdownDay04View.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                }
                                countdownDay04View.root
                            }
                            "039"->{
                                // 倒数日 2*2
                                val countdownDay05View = ItemCountdownDays05WidgetBinding.inflate(LayoutInflater.from(context))
                                if(widget.date == null){
                                    countdownDay05View.tvDayCount.text = "— —"
                                    countdownDay05View.tvEventDate.text = "----"
                                }else{
                                    if(widget.cycleType == 0){
                                        // The count logic is the same as in the other countdown
                                        // layouts; this layout differs in how the date text is
                                        // shown below.
                                        when(widget.date!!.isLargeOfNow()){
                                            -1->{
                                                countdownDay05View.tvEventName.text = widget.copy + "已经"
                                                countdownDay05View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                            }
                                            0->{
                                                countdownDay05View.tvEventName.text = widget.copy + " 今天"
                                                val todaySelect = if(widget.isContentSelectDay) "1" else "0"
                                                countdownDay05View.tvDayCount.text = todaySelect
                                            }
                                            1->{
                                                countdownDay05View.tvEventName.text = "距" + widget.copy + "还有"
                                                countdownDay05View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                            }
                                        }
                                    }else if(widget.cycleType == 1){
                                        val date = widget.date!!.split("-")
                                        if (date.size == 3) {
                                            try {
                                                //记日--公历--按月
                                                val eventDay = date[2].toInt()
                                                // 获取当前日期
                                                val currentDate = Calendar.getInstance()
                                                // 下一个纪念日的日期
                                                val countdownCalendar = Calendar.getInstance()
                                                var month = currentDate.get(Calendar.MONTH)
                                                var year = currentDate.get(Calendar.YEAR)
                                                // The monthly rule compares the event day with
                                                // today's day-of-month; months shorter than the
                                                // event day roll forward through the lenient
                                                // Calendar.
                                                if (eventDay < currentDate.get(Calendar.DAY_OF_MONTH)) {
                                                    // 如果设置的日期早于当前日期，将其调整为下一个月
                                                    if (month == 11) {
                                                        month = 0
                                                        year += 1
                                                    } else {
                                                        month += 1
                                                    }
                                                }
                                                countdownCalendar.set(Calendar.YEAR, year)
                                                countdownCalendar.set(Calendar.MONTH, month)
                                                countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                countdownCalendar.setTimeToMidnight()
                                                currentDate.setTimeToMidnight()
                                                val diff = countdownCalendar.timeInMillis - currentDate.timeInMillis
                                                val days = abs((diff / (24 * 60 * 60 * 1000)).toInt())
                                                countdownDay05View.tvEventName.text = "距" + widget.copy + "还有"
                                                countdownDay05View.tvDayCount.text = (if (widget.isContentSelectDay) days + 1 else days).toString()
                                            }catch (e:Throwable){
                                                countdownDay05View.tvDayCount.text =  "— —"
                                                countdownDay05View.tvEventDate.text = "----"
                                            }
                                        }else{
                                            countdownDay05View.tvDayCount.text =  "— —"
                                            countdownDay05View.tvEventDate.text = "----"
                                        }

                                    }else if(widget.cycleType == 2){
                                        val date = widget.date!!.split("-")
                                        if (date.size == 3) {
                                            try {
                                                val eventDay = date[2].toInt()
                                                // month and day come from the second and third parts
                                                // of the split; a part that fails toInt sends
                                                // control to the catch below.
                                                val eventMonth = date[1].toInt()
                                                // 获取当前日期
                                                val currentDate = Calendar.getInstance()
                                                val currentYear = currentDate.get(Calendar.YEAR)
                                                val currentMonth = currentDate.get(Calendar.MONTH) + 1
                                                val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)
                                                // 下一个纪念日的日期
                                                val countdownCalendar = Calendar.getInstance()
                                                if (currentMonth > eventMonth) {
                                                    // 当月已经过去
                                                    countdownCalendar.set(Calendar.YEAR, currentYear + 1)
                                                    countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                    countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                } else if (currentMonth == eventMonth) {
                                                    if (currentDay < eventDay) {
                                                        // 当前日期小于当月的纪念日，计算当月的纪念日
                                                        countdownCalendar.set(Calendar.YEAR, currentYear)
                                                        countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                        countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                    } else if (currentDay == eventDay) {
                                                        // 当前日期等于当月的纪念日
                                                        countdownCalendar.set(Calendar.YEAR, currentYear)
                                                        countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                        countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                    } else {
                                                        // 当前日期大于当月的纪念日，计算下一年的纪念日
                                                        countdownCalendar.set(Calendar.YEAR, currentYear + 1)
                                                        countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                        countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                    }
                                                } else {
                                                    // 当月未过去
                                                    countdownCalendar.set(Calendar.YEAR, currentYear)
                                                    countdownCalendar.set(Calendar.MONTH, eventMonth - 1)
                                                    countdownCalendar.set(Calendar.DAY_OF_MONTH, eventDay)
                                                }
                                                // 计算天数间隔
                                                countdownCalendar.setTimeToMidnight()
                                                currentDate.setTimeToMidnight()
                                                val diff = countdownCalendar.timeInMillis - currentDate.timeInMillis
                                                val days = (diff / (24 * 60 * 60 * 1000)).toInt().absoluteValue
                                                countdownDay05View.tvEventName.text = "距" + widget.copy + "还有"
                                                countdownDay05View.tvDayCount.text = (if (widget.isContentSelectDay) days + 1 else days).toString()
                                            }catch (e:Throwable){
                                                countdownDay05View.tvDayCount.text =  "— —"
                                                countdownDay05View.tvEventDate.text = "----"
                                            }
                                        }else{
                                            countdownDay05View.tvDayCount.text =  "— —"
                                            countdownDay05View.tvEventDate.text = "----"
                                        }
                                    }
                                }
                                // 设置日期日期显示
                                if(widget.isLunarDate){
                                    // Lunar mode shows the whole lunar text here, unlike the
                                    // countdown layout that cuts its first three characters.
                                    val date = (widget.date ?: "").split("-")
                                    if (date.size == 3) {
                                        try {
                                            val dateInfo = LunarCalender().getLunarStyle01String(date[0].toInt(), date[1].toInt(),date[2].toInt())
                                            countdownDay05View.tvEventDate.text = dateInfo
                                        }catch (e: Throwable) {
                                            countdownDay05View.tvEventDate.text = "----"
                                        }
                                    }else{
                                        countdownDay05View.tvEventDate.text = "----"
                                    }
                                }else{
                                    // Solar mode shows the full stored string, unlike the
                                    // countdown layout that cuts the year off.
                                    countdownDay05View.tvEventDate.text = widget.date
                                }
                                countdownDay05View.tvEventName.setTextColor(widget.fontColor!!)
                                countdownDay05View.tvDayCount.setTextColor(widget.fontColor!!)
                                countdownDay05View.tvEventDate.setTextColor(widget.fontColor!!)
                                // Same background rule as the other countdown layouts.
                                if(widget.bgImagePath?.isNotEmpty() == true || widget.bgColor != "#FFBCD0".toColorInt()){
                                    countdownDay05View.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                }
                                countdownDay05View.root
                            }
                            "040"->{
                                // 纪念日 2*2 已过天
                                val anni05View = ItemAnniversary05WidgetBinding.inflate(LayoutInflater.from(context))
                                anni05View.tvEventName.text = widget.copy + "已经"
                                if(widget.date != null){
                                    try {
                                        // The date display sits inside the same try as the count.
                                        // A Throwable from the count therefore skips the date
                                        // text, which keeps its layout value while the count shows
                                        // "— —".
                                        anni05View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                        // 设置日期日期显示
                                        if(widget.isLunarDate){
                                            val date = widget.date!!.split("-")
                                            if (date.size == 3) {
                                                try {
                                                    val dateInfo = LunarCalender().getLunarStyle01String(date[0].toInt(), date[1].toInt(),date[2].toInt())
                                                    // Like the matching countdown layout, the lunar text
                                                    // is shown without its first three characters.
                                                    anni05View.tvEventDate.text = dateInfo.substring(3)
                                                }catch (e: Throwable) {
                                                    anni05View.tvEventDate.text = "----"
                                                }
                                            }else{
                                                anni05View.tvEventDate.text = "----"
                                            }
                                        }else{
                                            // substring(5) keeps everything after the first five
                                            // characters, so yyyy-MM-dd becomes MM-dd. A shorter
                                            // string throws and lands in the catch below, which
                                            // resets only the count.
                                            anni05View.tvEventDate.text = widget.date!!.substring(5)
                                        }
                                    }catch (e:Throwable){
                                        anni05View.tvDayCount.text = "— —"
                                    }
                                }else{
                                    anni05View.tvDayCount.text = "— —"
                                }
                                anni05View.tvEventName.setTextColor(widget.fontColor!!)
                                anni05View.tvDayCount.setTextColor(widget.fontColor!!)
                                anni05View.tvEventDate.setTextColor(widget.fontColor!!)
                                anni05View.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                anni05View.root
                            }
                            "041"->{
                                // 纪念日 2*2 已过天
                                val anni06View = ItemAnniversary06WidgetBinding.inflate(LayoutInflater.from(context))
                                anni06View.tvEventName.text = widget.copy + "已经"
                                if(widget.date != null){
                                    try {
                                        anni06View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                        // For a yyyy-MM-dd string, substring(5) followed by split
                                        // gives [MM, dd], and each part is passed through
                                        // add0toHead before display. A result that is not two
                                        // parts leaves the month and day labels as inflated.
                                        val dateInfo: List<String> = widget.date!!.substring(5).split("-")
                                        if(dateInfo.size == 2){
                                            anni06View.tvEventDateMonth.text = dateInfo[0].add0toHead()
                                            anni06View.tvEventDateDay.text = dateInfo[1].add0toHead()
                                        }
                                    }catch (e:Throwable){
                                        // On any Throwable, the count shows "— —" and both date
                                        // labels are cleared to empty text.
                                        anni06View.tvDayCount.text = "— —"
                                        anni06View.tvEventDateMonth.text =  ""
                                        anni06View.tvEventDateDay.text =  ""
                                    }
                                }else{
                                    anni06View.tvDayCount.text = "— —"
                                    anni06View.tvEventDateMonth.text =  ""
                                    anni06View.tvEventDateDay.text =  ""
                                }
                                anni06View.tvEventName.setTextColor(widget.fontColor!!)
                                anni06View.tvDayCount.setTextColor(widget.fontColor!!)
                                anni06View.tvEventDateMonth.setTextColor(widget.fontColor!!)
                                anni06View.tvEventDateDay.setTextColor(widget.fontColor!!)
                                anni06View.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                anni06View.root
                            }
                            "042"->{
                                // 纪念日 2*2 已过天
                                val anni07View = MyWidgetItemAnniversary07WidgetBinding.inflate(LayoutInflater.from(
                                    context))
                                anni07View.tvEventName.text = widget.copy + "已经"
                                if(widget.date != null){
                                    try {
                                        anni07View.tvDayCount.text = (if (widget.isContentSelectDay) widget.date!!.getDaysBetweenDates().toInt() + 1 else widget.date!!.getDaysBetweenDates().toInt()).toString()
                                        // The month and day split is the same as in the previous
                                        // anniversary layout; only the binding class differs.
                                        val dateInfo: List<String> = widget.date!!.substring(5).split("-")
                                        if(dateInfo.size == 2){
                                            anni07View.tvEventDateMonth.text = dateInfo[0].add0toHead()
                                            anni07View.tvEventDateDay.text = dateInfo[1].add0toHead()
                                        }
                                    }catch (e:Throwable){
                                        anni07View.tvDayCount.text = "— —"
                                        anni07View.tvEventDateMonth.text =  ""
                                        anni07View.tvEventDateDay.text =  ""
                                    }
                                }else{
                                    anni07View.tvDayCount.text = "— —"
                                    anni07View.tvEventDateMonth.text =  ""
                                    anni07View.tvEventDateDay.text =  ""
                                }
                                anni07View.tvEventName.setTextColor(widget.fontColor!!)
                                anni07View.tvDayCount.setTextColor(widget.fontColor!!)
                                anni07View.tvEventDateMonth.setTextColor(widget.fontColor!!)
                                anni07View.tvEventDateDay.setTextColor(widget.fontColor!!)
                                anni07View.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                anni07View.root
                            }
                            "043"->{
                                // 电池2*2
                                val batteryView01 = ItemBattery01WidgetBinding.inflate(LayoutInflater.from(context))
                                // getSystemService can return null, in which case the battery area
                                // stays as the layout inflates it.
                                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                                if(batteryManager != null){
                                    // 获取电池电量信息
                                    val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                    // 获取电池充电状态信息
                                    val batteryStatus = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                                    // 提前获取当前充电状态
                                    val isCharging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING || batteryStatus == BatteryManager.BATTERY_STATUS_FULL
                                    if (isCharging) {
                                        batteryView01.flLayout.removeAllViews()
                                        // Three bands choose the layout: 20 or below, 21 to 50,
                                        // and 51 to 100, each with a charging and a non-charging
                                        // variant. For example, 35% while charging inflates the 50
                                        // charging view. A level above 100 matches no band and
                                        // leaves flLayout empty after removeAllViews.
                                        if(batteryLevel <= 20){
                                            // Inflating with the frame as parent but attachToRoot
                                            // false gives the root the frame's layout params, and
                                            // addView then attaches it exactly once.
                                            val binding0120Charging = Battery0120ChargingViewBinding.inflate(LayoutInflater.from(context),batteryView01.flLayout,false)
                                            binding0120Charging.progressBarValue.setProgress(batteryLevel)
                                            binding0120Charging.tvBatteryValue.text = batteryLevel.toString() + "%"
                                            binding0120Charging.tvBatteryValue.setTextColor(widget.fontColor!!)
                                            batteryView01.flLayout.addView(binding0120Charging.root)
                                        }else if(batteryLevel <= 50){
                                            val binding0150Charging = Battery0150ChargingViewBinding.inflate(LayoutInflater.from(context),batteryView01.flLayout,false)
                                            binding0150Charging.progressBarValue.setProgress(batteryLevel)
                                            binding0150Charging.tvBatteryValue.text = batteryLevel.toString() + "%"
                                            binding0150Charging.tvBatteryValue.setTextColor(widget.fontColor!!)
                                            batteryView01.flLayout.addView(binding0150Charging.root)
                                        }else if(batteryLevel <= 100){
                                            val binding01100Charging = Battery01100ChargingViewBinding.inflate(LayoutInflater.from(context),batteryView01.flLayout,false)
                                            binding01100Charging.progressBarValue.setProgress(batteryLevel)
                                            binding01100Charging.tvBatteryValue.text = batteryLevel.toString() + "%"
                                            binding01100Charging.tvBatteryValue.setTextColor(widget.fontColor!!)
                                            batteryView01.flLayout.addView(binding01100Charging.root)
                                        }
                                    } else {
                                        // 设备未充电
                                        batteryView01.flLayout.removeAllViews()
                                        // The non-charging path uses the same three bands.
                                        // removeAllViews above ensures only one battery view is
                                        // ever inside flLayout.
                                        if(batteryLevel <= 20){
                                            val binding0120View = Battery0120ViewBinding.inflate(LayoutInflater.from(context),batteryView01.flLayout,false)
                                            binding0120View.progressBarValue.setProgress(batteryLevel)
                                            binding0120View.tvBatteryValue.text = batteryLevel.toString() + "%"
                                            binding0120View.tvBatteryValue.setTextColor(widget.fontColor!!)
                                            batteryView01.flLayout.addView(binding0120View.root)
                                        }else if(batteryLevel <= 50){
                                            val binding0150View = Battery0150ViewBinding.inflate(LayoutInflater.from(context),batteryView01.flLayout,false)
                                            binding0150View.progressBarValue.setProgress(batteryLevel)
                                            binding0150View.tvBatteryValue.text = batteryLevel.toString() + "%"
                                            binding0150View.tvBatteryValue.setTextColor(widget.fontColor!!)
                                            batteryView01.flLayout.addView(binding0150View.root)
                                        }else if(batteryLevel <= 100){
                                            val binding01100View = Battery01100ViewBinding.inflate(LayoutInflater.from(context),batteryView01.flLayout,false)
                                            binding01100View.progressBarValue.setProgress(batteryLevel)
                                            binding01100View.tvBatteryValue.text = batteryLevel.toString() + "%"
                                            binding01100View.tvBatteryValue.setTextColor(widget.fontColor!!)
                                            batteryView01.flLayout.addView(binding01100View.root)
                                        }
                                    }
                                }
                                batteryView01.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                batteryView01.root
                            }
                            "044"->{
                                // 电池2*2
                                val batteryView02 = ItemBattery02WidgetBinding.inflate(LayoutInflater.from(context))
                                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                                if(batteryManager != null){
                                    // 获取电池电量信息
                                    val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                    // 获取电池充电状态信息
                                    val batteryStatus = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                                    // 提前获取当前充电状态
                                    val isCharging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING || batteryStatus == BatteryManager.BATTERY_STATUS_FULL
                                    // 20 or below uses the red progress drawable, and 21 to 100
                                    // uses the yellow one. A value above 100 keeps the layout's
                                    // drawable.
                                    if(batteryLevel <= 20){
                                        batteryView02.progressBarValue.setProgressDrawable(context.getDrawable(R.drawable.progress_02_bg_red))
                                    }else if(batteryLevel <= 100){
                                        batteryView02.progressBarValue.setProgressDrawable(context.getDrawable(R.drawable.progress_02_bg_yellow))
                                    }
                                    batteryView02.progressBarValue.setProgress(batteryLevel)
                                    batteryView02.tvBatteryValue.text = batteryLevel.toString() + "%"
                                    // GONE removes the charging icon from the layout, so the views
                                    // around it can shift when it disappears.
                                    if(isCharging){
                                        batteryView02.ivCharging.visibility = View.VISIBLE
                                    }else {
                                        // 未在充电
                                        batteryView02.ivCharging.visibility = View.GONE
                                    }
                                }
                                batteryView02.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                batteryView02.root
                            }
                            "045"->{
                                // 电池2*2
                                val batteryView03 = ItemBattery03WidgetBinding.inflate(LayoutInflater.from(context))
                                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                                if(batteryManager != null){
                                    // 获取电池电量信息
                                    val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                    // 获取电池充电状态信息
                                    val batteryStatus = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                                    // 提前获取当前充电状态
                                    val isCharging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING || batteryStatus == BatteryManager.BATTERY_STATUS_FULL
                                    if(batteryLevel <= 20){
                                        batteryView03.progressBarValue02.setProgressDrawable(context.getDrawable(R.drawable.progress_03_bg_red))
                                    }else if(batteryLevel <= 100){
                                        batteryView03.progressBarValue02.setProgressDrawable(context.getDrawable(R.drawable.progress_03_bg_green))
                                    }
                                    // The pie image comes from PieBitmapCache.getPieBitmap with
                                    // the fixed argument 30 and the current level; the progress
                                    // bar beside it gets the same level.
                                    batteryView03.ivProgressBar.setImageBitmap(PieBitmapCache.getPieBitmap(context,30,batteryLevel))
                                    batteryView03.progressBarValue02.setProgress(batteryLevel)
                                    batteryView03.tvBatteryValue.text = batteryLevel.toString() + "%"
                                    batteryView03.tvBatteryValue.setTextColor(widget.fontColor!!)
                                    batteryView03.tvCharging.setTextColor(widget.fontColor!!)
                                    // INVISIBLE keeps the charging label's space in the layout,
                                    // unlike the GONE used for the icon in the previous battery
                                    // layout.
                                    if(isCharging){
                                        // 正在充电
                                        batteryView03.tvCharging.visibility = View.VISIBLE
                                    }else{
                                        // 未在充电
                                        batteryView03.tvCharging.visibility = View.INVISIBLE
                                    }
                                }
                                batteryView03.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                batteryView03.root
                            }
                            "046"->{
                                // 电池2*2
                                val batteryView04 = ItemBattery04WidgetBinding.inflate(LayoutInflater.from(context))
                                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                                if(batteryManager != null){
                                    // 获取电池电量信息
                                    val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                    // 获取电池充电状态信息
                                    val batteryStatus = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                                    // 提前获取当前充电状态
                                    val isCharging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING || batteryStatus == BatteryManager.BATTERY_STATUS_FULL
                                    // This layout shows only the percentage and a state text;
                                    // there is no progress bar here.
                                    batteryView04.tvBatteryValue.text = batteryLevel.toString() + "%"
                                    batteryView04.tvBatteryValue.setTextColor(widget.fontColor!!)
                                    batteryView04.tvBatteryState.setTextColor(widget.fontColor!!)
                                    if(isCharging){
                                        // 正在充电
                                        batteryView04.ivCharging.visibility = View.VISIBLE
                                        batteryView04.tvBatteryState.text = "充电中"
                                    }else{
                                        // 未在充电
                                        batteryView04.ivCharging.visibility = View.INVISIBLE
                                        batteryView04.tvBatteryState.text = "剩余电量"
                                    }
                                }
                                batteryView04.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                batteryView04.root
                            }
                            "047"->{
                                // 电池2*2
                                val batteryView05 = ItemBattery05WidgetBinding.inflate(LayoutInflater.from(context))
                                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                                if(batteryManager != null){
                                    // 获取电池电量信息
                                    val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                    // 获取电池充电状态信息
                                    val batteryStatus = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                                    // 提前获取当前充电状态
                                    val isCharging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING || batteryStatus == BatteryManager.BATTERY_STATUS_FULL
                                    batteryView05.tvBatteryValue.text = batteryLevel.toString() + "%"
                                    batteryView05.tvBatteryValue.setTextColor(widget.fontColor!!)
                                    batteryView05.tvCharging.setTextColor(widget.fontColor!!)
                                    // The ring bitmap uses #FF0000 at 20 or below and #8595E9 from
                                    // 21 to 100, always with the fixed argument 82.
                                    if(batteryLevel <= 20){
                                        batteryView05.ivProgressBar.setImageBitmap(PieBitmapCache.getRingBitmap(context,82,batteryLevel,"#FF0000"))
                                    }else if(batteryLevel <= 100){
                                        batteryView05.ivProgressBar.setImageBitmap(PieBitmapCache.getRingBitmap(context,82,batteryLevel,"#8595E9"))
                                    }

                                    if(isCharging){
                                        // 正在充电
                                        batteryView05.ivCharging.visibility = View.VISIBLE
                                        batteryView05.tvCharging.text = "充电中"
                                    }else{
                                        // 未在充电
                                        batteryView05.ivCharging.visibility = View.INVISIBLE
                                        batteryView05.tvCharging.text = "剩余电量"
                                    }
                                }
                                batteryView05.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                batteryView05.root
                            }
                            "048"->{
                                // 电池2*2
                                val batteryView06 = ItemBattery06WidgetBinding.inflate(LayoutInflater.from(context))
                                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                                if(batteryManager != null){
                                    // 获取电池电量信息
                                    val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                    // 获取电池充电状态信息
                                    val batteryStatus = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                                    // 提前获取当前充电状态
                                    val isCharging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING || batteryStatus == BatteryManager.BATTERY_STATUS_FULL
                                    batteryView06.tvBatteryValue.text = batteryLevel.toString() + "%"
                                    batteryView06.tvBatteryValue.setTextColor(widget.fontColor!!)
                                    batteryView06.tvCharging.setTextColor(widget.fontColor!!)
                                    // The state image first follows the charging state: the
                                    // charging image while charging, otherwise the 50 image.
                                    if(isCharging){
                                        // 正在充电
                                        batteryView06.ivCharging.visibility = View.VISIBLE
                                        batteryView06.tvCharging.text = "充电中"
                                        batteryView06.ivStateImg.setImageResource(R.mipmap.battery_06_charging_img)
                                    }else{
                                        // 未在充电
                                        batteryView06.ivCharging.visibility = View.GONE
                                        batteryView06.tvCharging.text = "剩余电量"
                                        batteryView06.ivStateImg.setImageResource(R.mipmap.battery_06_50_img)
                                    }
                                    // Applied after the charging choice, so at exactly 100 the 100
                                    // image replaces either the charging image or the 50 image.
                                    if(batteryLevel == 100){
                                        batteryView06.ivStateImg.setImageResource(R.mipmap.battery_06_100_img)
                                    }
                                }
                                batteryView06.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                batteryView06.root
                            }
                            "050"->{
                                // 电子徽章
                                val badgeCircleView = ItemElectronicBadgeCircleWidgetBinding.inflate(LayoutInflater.from(context))
                                // Keys 127, 131 and 135 hold the front images of the circle, heart
                                // and square badges. A missing key keeps the layout's own front
                                // image.
                                val image = widget.resourceImgPathMap?.get(127)
                                if (image != null) {
                                    badgeCircleView.ivFront.setImageURI(Uri.parse(image))
                                }
                                badgeCircleView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                badgeCircleView.root
                            }
                            "051"->{
                                // 电子徽章
                                val badgeHeartView = ItemElectronicBadgeHeartWidgetBinding.inflate(LayoutInflater.from(context))
                                val image = widget.resourceImgPathMap?.get(131)
                                if (image != null) {
                                    badgeHeartView.ivFront.setImageURI(Uri.parse(image))
                                }
                                badgeHeartView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                badgeHeartView.root
                            }
                            "052"->{
                                // 电子徽章
                                val badgeHeartView = ItemElectronicBadgeSquareWidgetBinding.inflate(LayoutInflater.from(context))
                                val image = widget.resourceImgPathMap?.get(135)
                                if (image != null) {
                                    badgeHeartView.ivFront.setImageURI(Uri.parse(image))
                                }
                                badgeHeartView.ivBgImg.bgSmallBitmapOrTransparent(widget)
                                badgeHeartView.root
                            }
                            else ->null
                        }

                        // Only the "2x2" and "2x4" styles are placed. The chosen frame is cleared
                        // before adding, so repeated resumes never stack previews, and the other
                        // frame is hidden. A view whose style is neither leaves both frames
                        // unchanged.
                        if(view != null){
                            if(WidgetConfig.widgetStyleMap[widget.widgetType] == "2x2"){
                                binding.flWidgetSmall.isVisible = true
                                binding.flWidgetSmall.removeAllViews()
                                binding.flWidgetSmall.addView(view)
                                binding.flWidgetBig.isVisible = false
                            }else if (WidgetConfig.widgetStyleMap[widget.widgetType] == "2x4"){
                                binding.flWidgetBig.isVisible = true
                                binding.flWidgetBig.removeAllViews()
                                binding.flWidgetBig.addView(view)
                                binding.flWidgetSmall.isVisible = false
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the VIP_COMPONENT source value to OpenVipTypeHelper. When the helper calls
     * onOpenVipDialog, an OpenVipDialog with the same source is shown on the support fragment
     * manager under the tag "OpenVipDialog".
     */
    fun jumpToVipOpenActivity(){
        val vipJumpHelper = OpenVipTypeHelper(lifecycleScope)
        vipJumpHelper.jumpToOpenVipActivity(this,
            SourceFeature.VIP_COMPONENT.value,
            object : OpenVipTypeHelper.OnOpenVipCallBack {
                override fun onOpenVipDialog() {
                    super.onOpenVipDialog()
                    OpenVipDialog(SourceFeature.VIP_COMPONENT.value).show(supportFragmentManager, "OpenVipDialog")
                }
            }
        )
    }

    /**
     * The three time fields are saved before the timer is cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Writes to the same "count_down_timer" file and keys that onCreate reads, so the next
        // launch resumes from these values.
        val spHelper = SharedPreferencesHelper(mContext,"count_down_timer")
        spHelper.putInt("hour",hour)
        spHelper.putInt("min",min)
        spHelper.putInt("sec",sec)
        // Cancelling stops further ticks from writing to this destroyed activity's views and from
        // changing the fields after they have been saved.
        timer?.cancel()
    }

}
