/*
 * Shows a countdown or anniversary home-screen widget: it turns a stored date into a day count and
 * a caption and writes both into a RemoteViews layout. When the widget is configured,
 * updateWidgetByWidgetCustomBean draws the views from the bean, saves the date, cycle type, copy
 * text and content-day flag under per-widget keys in the "anniversary_data" preferences, pushes
 * the views and schedules a NEW_DAY alarm. On NEW_DAY, onReceive reads those keys back and reruns
 * the same counting routine as a partial update, so the configuration path must run first. Cycle
 * type 0 counts to or from a single date, 1 repeats monthly on a day of the month, and 2 repeats
 * yearly on a month and day.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.RemoteViews

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.getDaysBetweenDates
import com.prirovio.fundesktopcomponent.util.isLargeOfNow
import com.prirovio.fundesktopcomponent.util.setTimeToMidnight
import com.prirovio.fundesktopcomponent.util.LunarCalender
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

import java.util.Calendar
import kotlin.math.abs

class CountdownDays04Widget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            BaseAppWidgetProvider.NEW_DAY -> {
                // A missing extra falls back to id 0, so the preference keys below are then read
                // with the suffix "_0".
                val appWidgetId = intent.getIntExtra("appWidgetId", 0)
                val remoteViews = RemoteViews(context.packageName, R.layout.widget_countdown_days_04)

                val shared = SharedPreferencesHelper(context, "anniversary_data")
                val date = shared.getString("date_${appWidgetId}")
                val isContentSelectDay =
                    shared.getBoolean("isContentSelectDay_${appWidgetId}")
                val cycleType = shared.getInt("cycleType_${appWidgetId}", 0)
                val copy = shared.getString("copy_${appWidgetId}")

                // A date saved as an empty string (a null bean date) takes the placeholder branch
                // rather than being parsed.
                showCopyAndDaysByDateAndCycleType(
                    remoteViews,
                    date, cycleType, copy, isContentSelectDay
                )
                // A partial update merges into the views already on screen, so the click handler
                // and background from the full update stay in place.
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }

            "com.prirovio.USER_INFO_CHANGE" -> {
                val appWidgetId = intent.getIntExtra("appWidgetId", 0)
                val remoteViews = RemoteViews(context.packageName, R.layout.widget_countdown_days_04)
                // Only the expiry state is redrawn here, as a partial update; day count and text stay
                // as shown.
                dealWidgetOverDue(context, appWidgetId, remoteViews, CountdownDays04Widget::class.java)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
        }


    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(
            context,
            widgetCustomBean,
            appWidgetManager,
            appWidgetId
        )
        val remoteViews =
            RemoteViews(context.packageName, R.layout.widget_countdown_days_04)
        // Text is drawn straight from the bean here, before the same values are saved below for
        // later NEW_DAY redraws.
        loadWidgetByConfig(remoteViews, widgetCustomBean)

        val shared = SharedPreferencesHelper(context, "anniversary_data")
        // A null date is stored as an empty string, which later redraws show as placeholders.
        shared.putString(
            "date_${appWidgetId}",
            widgetCustomBean.date ?: ""
        )
        shared.putBoolean("isContentSelectDay_${appWidgetId}", widgetCustomBean.isContentSelectDay)
        shared.putInt("cycleType_${appWidgetId}", widgetCustomBean.cycleType)
        // A null copy falls back to the same default caption that loadWidgetByConfig uses, so the
        // first draw and later NEW_DAY redraws agree.
        shared.putString(
            "copy_${appWidgetId}",
            widgetCustomBean.copy ?: "接崽崽回家"
        )

        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)
        // Runs after the content is loaded, so anything it sets on the same views takes precedence
        // over the values set above.
        dealWidgetOverDue(context, appWidgetId, remoteViews, CountdownDays04Widget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        // Schedules the NEW_DAY broadcast that onReceive handles to recompute the count.
        setAlarmTask(context, appWidgetId, CountdownDays04Widget::class.java, BaseAppWidgetProvider.NEW_DAY)
    }

    private fun loadWidgetByConfig(views: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        /*倒数预设值*/
        try {
            // A null date makes the !! throw, and the empty catch then leaves the caption and
            // count as the layout defines them.
            showCopyAndDaysByDateAndCycleType(
                views,
                widgetCustomBean.date!!,
                widgetCustomBean.cycleType,
                widgetCustomBean.copy ?: "接崽崽回家", widgetCustomBean.isContentSelectDay
            )
        } catch (e: Throwable) {

        }
        /*日期预设值*/
        if (widgetCustomBean.isLunarDate) {
            // The date is expected as year-month-day split by dashes; anything that does not give
            // exactly three parts shows "----".
            val dateArray = (widgetCustomBean.date ?: "").split("-")
            if (dateArray.size == 3) {
                try {
                    val lunarDate = LunarCalender().getLunarStyle01String(
                        dateArray[0].toInt(),
                        dateArray[1].toInt(),
                        dateArray[2].toInt()
                    )
                    // Only the lunar text from index 3 onward is shown; a null result, a
                    // non-numeric part or a string shorter than three characters lands in the
                    // catch and shows "----".
                    views.setTextViewText(R.id.tv_event_date, lunarDate!!.substring(3))
                } catch (e: Throwable) {
                    views.setTextViewText(R.id.tv_event_date, "----")
                }
            } else {
                views.setTextViewText(R.id.tv_event_date, "----")
            }
        } else {
            // substring(5) drops the four-digit year and its dash from a year-month-day string,
            // leaving month and day.
            views.setTextViewText(R.id.tv_event_date, widgetCustomBean.date?.substring(5))
        }
        /*字体颜色和背景预设值*/
        views.setTextColor(R.id.tv_event_name, widgetCustomBean.fontColor)
        // When the font colour equals this default dark colour, the count and day labels keep the
        // colours from the layout; any other colour is applied to them as well.
        if (widgetCustomBean.fontColor!=Color.parseColor("#242933")){
            views.setTextColor(R.id.tv_day_count, widgetCustomBean.fontColor)
            views.setTextColor(R.id.tv_day, widgetCustomBean.fontColor)
        }
        views.setTextColor(R.id.tv_event_date, widgetCustomBean.fontColor)
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)

    }

    /**
     * Fills tv_event_name and tv_day_count, and on failure tv_event_date, from a dash-separated
     * date. With isContentSelectDay set, every count is raised by one, so the event day itself is
     * counted. An unknown cycle type, or a result from isLargeOfNow other than 0, 1 or -1, leaves
     * the views untouched.
     */
    fun showCopyAndDaysByDateAndCycleType(
        remoteViews: RemoteViews,
        date: String,
        cycleType: Int,
        copy: String,
        isContentSelectDay: Boolean
    ) {
        when {
            // Only the count and date get placeholders; the caption keeps whatever was set before.
            date.isEmpty() -> {
                remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                remoteViews.setTextViewText(R.id.tv_event_date, "----")
            }

            else -> {
                when (cycleType) {
                    0 -> {
                        // The code treats 0 as today, 1 as a future date and -1 as a past date,
                        // and chooses the caption wording to match.
                        when (isLargeOfNow(date)) {
                            0 -> {
                                remoteViews.setTextViewText(R.id.tv_event_name, "$copy 今天")
                                if (isContentSelectDay)
                                    // On the event day the count is 1 when the day itself is
                                    // counted and 0 otherwise.
                                    remoteViews.setTextViewText(R.id.tv_day_count, "1")
                                else
                                    remoteViews.setTextViewText(R.id.tv_day_count, "0")
                            }

                            1 -> {

                                remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")

                                remoteViews.setTextViewText(
                                    R.id.tv_day_count,
                                    "${if (isContentSelectDay) getDaysBetweenDates(date) + 1 else getDaysBetweenDates(
                                        date
                                    )}"
                                )
                            }

                            -1 -> {
                                remoteViews.setTextViewText(R.id.tv_event_name, "$copy" + "已经")
                                remoteViews.setTextViewText(
                                    R.id.tv_day_count,
                                    "${if (isContentSelectDay) getDaysBetweenDates(date) + 1 else getDaysBetweenDates(
                                        date
                                    )}"
                                )
                            }
                        }
                    }

                    1 -> {
                        // Only the day part is used; the year and month of the stored date are
                        // ignored, and a non-numeric day is caught and shows placeholders.
                        val dateArray = date.split("-")
                        if (dateArray.size == 3) {
                            try {
                                val value = dateArray[2].toInt()
                                val now1 = Calendar.getInstance()//系统当前的时间
                                val then = Calendar.getInstance()
                                var value1 = now1.get(Calendar.YEAR)//系统当前年份
                                var value2 = now1.get(Calendar.MONTH)
                                // If this month's occurrence has passed, the target moves to next
                                // month; December (index 11) becomes (11 + 1) % 12 = 0, January,
                                // and the year goes up by one. A day equal to today stays in this
                                // month and gives 0. For example, today the 20th of a 30-day month
                                // with a target day of 5 gives the 5th of next month, which is 15
                                // days away, or 16 with isContentSelectDay.
                                if (value < now1.get(Calendar.DAY_OF_MONTH)) {
                                    if (value2 == Calendar.DECEMBER) {
                                        value1 += 1
                                    }
                                    value2 = (value2 + 1) % 12
                                }
                                then.set(Calendar.YEAR, value1)
                                then.set(Calendar.MONTH, value2)
                                // Calendar is lenient by default, so a day such as 31 in a shorter
                                // month overflows into the first days of the following month.
                                then.set(Calendar.DAY_OF_MONTH, value)
                                setTimeToMidnight(then)
                                setTimeToMidnight(now1)
                                // Both calendars pass through setTimeToMidnight before
                                // subtracting; the millisecond difference is divided by
                                // 86,400,000, the milliseconds in a day, and truncated to whole
                                // days.
                                val days =
                                    abs(((then.timeInMillis - now1.timeInMillis) / (1000 * 24 * 60 * 60)).toInt())
                                remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                                if (isContentSelectDay)
                                    remoteViews.setTextViewText(
                                        R.id.tv_day_count,
                                        "${days + 1}"
                                    )
                                else
                                    remoteViews.setTextViewText(R.id.tv_day_count, "${days}")
                            } catch (e: Throwable) {
                                remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                                remoteViews.setTextViewText(R.id.tv_event_date, "----")
                            }
                        } else {
                            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                            remoteViews.setTextViewText(R.id.tv_event_date, "----")
                        }
                    }

                    2 -> {
                        val dateArray = date.split("-")
                        if (dateArray.size == 3) {
                            try {
                                // Month and day are taken from the stored date and its year is
                                // ignored, so the event repeats every year; a non-numeric part is
                                // caught and shows placeholders.
                                val day = dateArray[2].toInt()
                                val month = dateArray[1].toInt()
                                val now1 = Calendar.getInstance()//系统当前的时间
                                val then = Calendar.getInstance()
                                var value1 = now1.get(Calendar.YEAR)//系统当前年份
                                // Calendar.MONTH is zero-based, so one is added here to compare
                                // with the one-based month from the string; the month - 1 in the
                                // branches below converts back.
                                var value2 = now1.get(Calendar.MONTH) + 1
                                var value3 = now1.get(Calendar.DATE)
                                when {
                                    // The target moves to next year when its month has passed, or
                                    // when it is this month but its day has passed; otherwise it
                                    // stays in this year. For example, today the 20th of month 12
                                    // with a target of 12-25 gives 5 days, while a target of 12-15
                                    // moves to next year.
                                    value2 > month -> {
                                        then.set(Calendar.YEAR, value1 + 1)
                                        then.set(Calendar.MONTH, month - 1)
                                        then.set(Calendar.DAY_OF_MONTH, day)
                                    }

                                    value2 == month -> {
                                        when {
                                            value3 < day -> {
                                                then.set(Calendar.YEAR, value1)
                                                then.set(Calendar.MONTH, month - 1)
                                                then.set(Calendar.DAY_OF_MONTH, day)
                                            }

                                            // Today's anniversary stays in this year, giving a
                                            // count of 0, or 1 with isContentSelectDay.
                                            value3 == day -> {
                                                then.set(Calendar.YEAR, value1)
                                                then.set(Calendar.MONTH, month - 1)
                                                then.set(Calendar.DAY_OF_MONTH, day)
                                            }

                                            else -> {
                                                then.set(Calendar.YEAR, value1 + 1)
                                                then.set(Calendar.MONTH, month - 1)
                                                then.set(Calendar.DAY_OF_MONTH, day)
                                            }
                                        }
                                    }

                                    else -> {
                                        then.set(Calendar.YEAR, value1)
                                        then.set(Calendar.MONTH, month - 1)
                                        then.set(Calendar.DAY_OF_MONTH, day)
                                    }
                                }
                                setTimeToMidnight(then)
                                setTimeToMidnight(now1)
                                // The same whole-day difference as the monthly branch; the target
                                // here never comes before today, and a day 29 target in month 2 of
                                // a non-leap year overflows leniently into the next month.
                                val days =
                                    abs(((then.timeInMillis - now1.timeInMillis) / (1000 * 24 * 60 * 60)).toInt())
                                remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                                if (isContentSelectDay)
                                    remoteViews.setTextViewText(
                                        R.id.tv_day_count,
                                        "${days + 1}"
                                    )
                                else
                                    remoteViews.setTextViewText(R.id.tv_day_count, "${days}")
                            } catch (e: Throwable) {
                                remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                                remoteViews.setTextViewText(R.id.tv_event_date, "----")
                            }
                        } else {
                            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                            remoteViews.setTextViewText(R.id.tv_event_date, "----")
                        }
                    }
                }
            }
        }
    }

}
