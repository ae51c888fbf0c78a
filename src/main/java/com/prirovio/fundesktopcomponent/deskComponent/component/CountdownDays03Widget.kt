/*
 * Draws a home-screen widget that counts days toward or since an event date, with a title, the
 * date (optionally in lunar form), a font colour and a background. updateWidgetByWidgetCustomBean
 * renders everything from a configuration bean and saves date, isContentSelectDay, cycleType and
 * copy to the "anniversary_data" preferences under keys suffixed with the widget id. It then sends
 * a full update and calls setAlarmTask with NEW_DAY. When a NEW_DAY broadcast arrives, onReceive
 * reads those keys back and recomputes only the title and day count, so the keys must be saved
 * before that alarm is registered. A USER_INFO_CHANGE broadcast only reapplies the overdue
 * handling.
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

class CountdownDays03Widget : BaseAppWidgetProvider() {

    /**
     * super runs first so the base provider's own broadcast handling still happens; this class
     * only adds two actions on top.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action

        // A user-info change only re-evaluates the overdue state and pushes it as a partial
        // update. The day count and texts are not redrawn in this branch.
        if (action == "com.prirovio.USER_INFO_CHANGE") {
            // A missing widget id extra falls back to 0.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)

            val remoteViews = RemoteViews(context.packageName, R.layout.widget_countdown_days_03)

            // A fresh RemoteViews holds only what dealWidgetOverDue sets; the partial update
            // merges that into the views already shown, keeping texts, colours and background.
            dealWidgetOverDue(context, appWidgetId, remoteViews, CountdownDays03Widget::class.java)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } else if (NEW_DAY == action) {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)

            val remoteViews = RemoteViews(context.packageName, R.layout.widget_countdown_days_03)
            // Keys carry the widget id, matching those written in updateWidgetByWidgetCustomBean,
            // so each widget instance keeps its own event.
            val sharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
            val date = sharedPreferencesHelper.getString("date_$appWidgetId")
            val isContentSelectDay =
                sharedPreferencesHelper.getBoolean("isContentSelectDay_$appWidgetId")
            // A missing cycle type reads as 0, the single-event branch.
            val cycleType = sharedPreferencesHelper.getInt("cycleType_$appWidgetId", 0)
            val copy = sharedPreferencesHelper.getString("copy_$appWidgetId")
            // Only the title, day count and, on bad input, the date text are set here; the partial
            // update below keeps the rest of the last full update.
            showCopyAndDaysByDateAndCycleType(
                remoteViews,
                date,
                cycleType,
                copy,
                isContentSelectDay
            )

            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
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
        // A full update starts from a fresh layout, so every part (texts, colours, background,
        // click, overdue state) must be set before updateAppWidget.
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_countdown_days_03)

        loadWidgetByConfig(remoteViews, widgetCustomBean)

        // 数据保存
        val sharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
        // A null date is stored as "", which showCopyAndDaysByDateAndCycleType treats as no date
        // and answers with placeholders on the next NEW_DAY refresh.
        sharedPreferencesHelper.putString("date_$appWidgetId", widgetCustomBean.date ?: "")
        sharedPreferencesHelper.putBoolean(
            "isContentSelectDay_$appWidgetId",
            widgetCustomBean.isContentSelectDay
        )
        sharedPreferencesHelper.putInt("cycleType_$appWidgetId", widgetCustomBean.cycleType)
        // The saved title falls back to "我的生日", but loadWidgetByConfig does not use this fallback
        // for the first render.
        sharedPreferencesHelper.putString(
            "copy_$appWidgetId", widgetCustomBean.copy ?: "我的生日"
        )
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)


        // Runs after the content is set, on the same RemoteViews, so it can change views
        // loadWidgetByConfig already filled.
        dealWidgetOverDue(context, appWidgetId, remoteViews, CountdownDays03Widget::class.java)

        // updateAppWidget replaces the whole view tree, unlike the partial updates in onReceive.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        // Registered only after the preferences are written, so the NEW_DAY path in onReceive
        // finds the values it reads.
        setAlarmTask(context, appWidgetId, CountdownDays03Widget::class.java, NEW_DAY)
    }

    private fun loadWidgetByConfig(
        remoteViews: RemoteViews,
        widgetCustomBean: WidgetCustomBean
    ) {

        // 显示日期和天数差
        try {
            // A null date or copy makes !! throw; the catch swallows it and leaves the title and
            // day count as they are in the layout.
            showCopyAndDaysByDateAndCycleType(
                remoteViews,
                widgetCustomBean.date!!,
                widgetCustomBean.cycleType,
                widgetCustomBean.copy!!,
                widgetCustomBean.isContentSelectDay
            )
        } catch (_: Throwable) {
        }

        // A lunar date needs exactly three dash-separated numeric parts, passed as year, month and
        // day; too few or too many parts, or a part that is not a number, shows "----".
        if (widgetCustomBean.isLunarDate) {
            val split = (widgetCustomBean.date ?: "").split("-")
            if (split.size == 3) {
                try {
                    val lunarStyle01String = LunarCalender().getLunarStyle01String(
                        split[0].toInt(), split[1].toInt(),
                        split[2].toInt()
                    )
                    remoteViews.setTextViewText(R.id.tv_event_date, lunarStyle01String)
                } catch (_: Throwable) {
                    remoteViews.setTextViewText(R.id.tv_event_date, "----")
                }
            } else {
                remoteViews.setTextViewText(R.id.tv_event_date, "----")
            }
        } else {
            // A solar date is shown as the raw stored string, e.g. "2024-5-1".
            remoteViews.setTextViewText(R.id.tv_event_date, widgetCustomBean.date)
        }


        remoteViews.setTextColor(R.id.tv_event_name, widgetCustomBean.fontColor)

        // The day count takes the font colour only when it is not #242933, so with that colour the
        // layout's own day count colour stays.
        if (widgetCustomBean.fontColor != Color.parseColor("#242933")) {
            remoteViews.setTextColor(R.id.tv_day_count, widgetCustomBean.fontColor)
        }

        remoteViews.setTextColor(R.id.tv_event_date, widgetCustomBean.fontColor)

        bgSmallBitmapOrTransparent(remoteViews, R.id.iv_bg_img, widgetCustomBean)
    }


    /**
     * Shows the event title and the day count for [date] (yyyy-M-d) according to [cycleType]:
     * 0 once, 1 monthly, 2 yearly.
     */
    fun showCopyAndDaysByDateAndCycleType(
        remoteViews: RemoteViews, date: String,
        cycleType: Int, copy: String, isContentSelectDay: Boolean
    ) {

        // With no date the title is left as it was and only placeholders are shown.
        if (date.length == 0) {
            remoteViews.setTextViewText(
                R.id.tv_day_count,
                "— —"
            )
            remoteViews.setTextViewText(R.id.tv_event_date, "----")
            return
        }
        // Cycle types other than 0, 1 and 2 change nothing.
        when (cycleType) {
            0 -> {
                //单次
                val isLarge = isLargeOfNow(date)
                when (isLarge) {
                    -1 -> {
                        //小于当前时间
                        remoteViews.setTextViewText(
                            R.id.tv_event_name,
                            copy + "已经"
                        )
                        // With isContentSelectDay the event day itself is counted, so a value of
                        // 10 from getDaysBetweenDates shows 11.
                        val countdownDays =
                            if (isContentSelectDay) getDaysBetweenDates(date) + 1 else getDaysBetweenDates(
                                date
                            )
                        remoteViews.setTextViewText(
                            R.id.tv_day_count,
                            countdownDays.toString()
                        )

                    }
                    0 -> {
                        //等于当前时间
                        remoteViews.setTextViewText(
                            R.id.tv_event_name,
                            copy + " 今天"
                        )
                        // Same rule as the other branches: on the day itself the count is 1 when
                        // the day is included, else 0.
                        if (isContentSelectDay) {
                            remoteViews.setTextViewText(
                                R.id.tv_day_count,
                                "1"
                            )
                        } else {
                            remoteViews.setTextViewText(
                                R.id.tv_day_count,
                                "0"
                            )
                        }

                    }
                    1 -> {
                        //大于当前时间
                        remoteViews.setTextViewText(
                            R.id.tv_event_name,
                            "距" + copy + "还有"
                        )
                        val countdownDays =
                            if (isContentSelectDay) getDaysBetweenDates(date) + 1 else getDaysBetweenDates(
                                date
                            )
                        remoteViews.setTextViewText(
                            R.id.tv_day_count,
                            countdownDays.toString()
                        )

                    }
                }
            }
            1 -> {
                //每月
                val result = date.split(("-"))
                if (result.size == 3) {
                    try {
                        // Monthly counting uses only the day part; the year and month in the date
                        // are ignored.
                        val day = result[2].toInt()

                        val now = Calendar.getInstance()
                        val targetDate = Calendar.getInstance()

                        var monthOfYear = now.get(Calendar.MONTH)
                        var year = now.get(Calendar.YEAR)

                        // If this month's day has passed, the target moves to next month, rolling
                        // December into January of the next year; e.g. today 20 December with day
                        // 5 gives 5 January. An equal day stays this month and yields 0.
                        if (day < now.get(Calendar.DAY_OF_MONTH)) {
                            if (monthOfYear == Calendar.DECEMBER) {
                                year += 1
                                monthOfYear = Calendar.JANUARY
                            } else {
                                monthOfYear += 1
                            }
                        }

                        targetDate.set(Calendar.YEAR, year)
                        targetDate.set(Calendar.MONTH, monthOfYear)
                        // Calendar.getInstance is lenient, so a day the target month lacks (31 in
                        // a 30-day month) rolls into the next month, and a day of 0 or below rolls
                        // back.
                        targetDate.set(Calendar.DAY_OF_MONTH, day)

                        // Both calendars are set to midnight so the difference is measured in
                        // whole days rather than hours of the current time.
                        setTimeToMidnight(targetDate)

                        setTimeToMidnight(now)

                        val differenceInMillis = targetDate.timeInMillis - now.timeInMillis
                        // Integer division truncates toward zero; five days is 432,000,000 ms /
                        // 86,400,000 = 5.
                        val differenceInDays =
                            (differenceInMillis / (1000 * 60 * 60 * 24)).toInt()
                        remoteViews.setTextViewText(
                            R.id.tv_event_name,
                            "距" + copy + "还有"
                        )
                        // The target is today or later, so the difference is not negative; with
                        // the day included one is added, e.g. 5 shows 6.
                        if (isContentSelectDay) {
                            remoteViews.setTextViewText(
                                R.id.tv_day_count,
                                "${abs(differenceInDays) + 1}"
                            )
                        } else {
                            remoteViews.setTextViewText(
                                R.id.tv_day_count,
                                "${abs(differenceInDays)}"
                            )
                        }

                    } catch (_: Throwable) {
                        remoteViews.setTextViewText(
                            R.id.tv_day_count,
                            "— —"
                        )
                        remoteViews.setTextViewText(R.id.tv_event_date, "----")
                    }
                } else {
                    remoteViews.setTextViewText(
                        R.id.tv_day_count,
                        "— —"
                    )
                    remoteViews.setTextViewText(R.id.tv_event_date, "----")
                }
            }
            2 -> {
                //年
                val result = date.split(("-"))
                if (result.size == 3) {
                    try {
                        // Only month and day are read; the year part of the date is ignored, so
                        // the count is to the next anniversary.
                        val day = result[2].toInt()
                        val month = result[1].toInt()

                        val now = Calendar.getInstance()
                        val targetDate = Calendar.getInstance()

                        val year = now.get(Calendar.YEAR)
                        // Calendar.MONTH counts from 0, so one is added to compare with the
                        // 1-based month from the string and subtracted again when setting the
                        // target.
                        val todayMonth = now.get(Calendar.MONTH) + 1
                        val todayDay = now.get(Calendar.DAY_OF_MONTH)

                        // A date whose month and day are already past this year targets next year;
                        // e.g. today 10 March with 3-5 gives 5 March next year.
                        when {
                            todayMonth > month -> {
                                // 当前日期已经超过今年指定的月份和日期，计算到明年的同一天
                                targetDate.set(Calendar.YEAR, year + 1)
                                targetDate.set(Calendar.MONTH, month - 1)
                                targetDate.set(Calendar.DAY_OF_MONTH, day)
                            }
                            todayMonth == month -> {
                                when {
                                    todayDay < day -> {
                                        // 当前日期在今年指定的月份内，但日期还未到
                                        targetDate.set(Calendar.YEAR, year)
                                        targetDate.set(Calendar.MONTH, month - 1)
                                        targetDate.set(Calendar.DAY_OF_MONTH, day)
                                    }
                                    // On the anniversary itself the target is today, giving a
                                    // difference of 0.
                                    todayDay == day -> {
                                        targetDate.set(Calendar.YEAR, year)
                                        targetDate.set(Calendar.MONTH, month - 1)
                                        targetDate.set(Calendar.DAY_OF_MONTH, day)
                                    }
                                    else -> {
                                        // 当前日期在今年指定的月份内，且日期已超过
                                        targetDate.set(Calendar.YEAR, year + 1)
                                        targetDate.set(Calendar.MONTH, month - 1)
                                        targetDate.set(Calendar.DAY_OF_MONTH, day)
                                    }
                                }
                            }
                            else -> {
                                // 当前日期在今年指定的月份之前，计算到今年的指定日期
                                targetDate.set(Calendar.YEAR, year)
                                targetDate.set(Calendar.MONTH, month - 1)
                                targetDate.set(Calendar.DAY_OF_MONTH, day)
                            }
                        }

                        // As in the monthly branch, midnight on both sides keeps the division
                        // below to whole days.
                        setTimeToMidnight(targetDate)

                        setTimeToMidnight(now)

                        val differenceInMillis = targetDate.timeInMillis - now.timeInMillis
                        val differenceInDays =
                            (differenceInMillis / (1000 * 60 * 60 * 24)).toInt()
                        remoteViews.setTextViewText(
                            R.id.tv_event_name,
                            "距" + copy + "还有"
                        )
                        // Adds one day when the event day is counted, the same rule as the other
                        // branches.
                        if (isContentSelectDay) {
                            remoteViews.setTextViewText(
                                R.id.tv_day_count,
                                "${abs(differenceInDays) + 1}"
                            )
                        } else {
                            remoteViews.setTextViewText(
                                R.id.tv_day_count,
                                "${abs(differenceInDays)}"
                            )
                        }
                    } catch (_: Throwable) {
                        remoteViews.setTextViewText(
                            R.id.tv_day_count,
                            "— —"
                        )
                        remoteViews.setTextViewText(R.id.tv_event_date, "----")
                    }
                } else {
                    remoteViews.setTextViewText(
                        R.id.tv_day_count,
                        "— —"
                    )
                    remoteViews.setTextViewText(R.id.tv_event_date, "----")
                }
            }
        }
    }
}
