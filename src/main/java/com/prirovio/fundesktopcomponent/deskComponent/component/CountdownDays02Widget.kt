/*
 * Home-screen widget provider that shows how many days remain until, or have passed since, a
 * configured date, optionally repeating monthly or yearly. Configuration arrives through
 * updateWidgetByWidgetCustomBean, which renders the views. It also saves the date, cycle type,
 * caption and inclusive-day flag to the "anniversary_data" preferences under keys suffixed with
 * the widget id, then calls setAlarmTask with NEW_DAY. When a NEW_DAY broadcast reaches onReceive,
 * those saved values are read back and the count is recomputed through
 * showCopyAndDaysByDateAndCycleType. A USER_INFO_CHANGE broadcast only reruns dealWidgetOverDue on
 * fresh views.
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

/**
 * 描述:倒数日组件
 */
class CountdownDays02Widget : BaseAppWidgetProvider() {
    /**
     * Base handling runs first. Both custom actions then read the widget id from the intent, which
     * is 0 when the extra is absent, and push a partial update. A partial update applies only the
     * view actions set here onto the widget's current layout instead of replacing it.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.prirovio.USER_INFO_CHANGE" -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val remoteViews = RemoteViews(context.packageName, R.layout.widget_countdown_days_02)
                // The fresh RemoteViews carries only what dealWidgetOverDue sets, so the partial
                // update below changes just those views.
                dealWidgetOverDue(context, appWidgetId, remoteViews, this.javaClass)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }

            NEW_DAY -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val remoteViews = RemoteViews(context.packageName, R.layout.widget_countdown_days_02)
                //AppWidgetId缓存的的键值对
                val sharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
                //为组件设置自定义配置数据
                val date = sharedPreferencesHelper.getString("date_$appWidgetId")
                // These are the keys written in updateWidgetByWidgetCustomBean; the cycle type
                // falls back to 0, the plain countdown, when nothing is stored.
                val isContentSelectDay = sharedPreferencesHelper.getBoolean("isContentSelectDay_$appWidgetId")
                val cycleType = sharedPreferencesHelper.getInt("cycleType_$appWidgetId", 0)
                val copy = sharedPreferencesHelper.getString("copy_$appWidgetId")
                // Event date text, colors and background are not set here, so they keep whatever
                // the last full update produced.
                showCopyAndDaysByDateAndCycleType(
                    remoteViews,
                    date, cycleType, copy, isContentSelectDay
                )
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val views = RemoteViews(context.packageName, R.layout.widget_countdown_days_02)
        //为组件设置自定义配置数据
        loadWidgetByConfig(views, widgetCustomBean)
        //AppWidgetId缓存的的键值对
        val sharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
        //为组件设置自定义配置数据
        sharedPreferencesHelper.putString("date_$appWidgetId", widgetCustomBean.date ?: "")
        sharedPreferencesHelper.putBoolean("isContentSelectDay_$appWidgetId", widgetCustomBean.isContentSelectDay)
        sharedPreferencesHelper.putInt("cycleType_$appWidgetId", widgetCustomBean.cycleType)
        sharedPreferencesHelper.putString("copy_$appWidgetId", widgetCustomBean.copy ?: "上岸")

        //点击长按事件
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        //时间失效检查
        dealWidgetOverDue(context, appWidgetId, views, this.javaClass)
        // A full update replaces the whole layout. setAlarmTask is then given NEW_DAY, the action
        // whose branch in onReceive refreshes the count from the values saved above.
        appWidgetManager.updateAppWidget(appWidgetId, views)
        setAlarmTask(context, appWidgetId, CountdownDays02Widget::class.java, NEW_DAY)
    }

    //为组件设置自定义配置数据
    private fun loadWidgetByConfig(views: RemoteViews, config: WidgetCustomBean) {
        // A null date or caption throws at the !! and the exception is swallowed, so the caption
        // and day-count views keep their layout text.
        try {
            showCopyAndDaysByDateAndCycleType(views, config.date!!, config.cycleType, config.copy!!, config.isContentSelectDay)
        } catch (e: Throwable) {
        }
        // This runs after the call above, and every branch below sets tv_event_date, so any
        // placeholder that call wrote there is always overwritten.
        if (config.isLunarDate) {
            // Lunar conversion needs exactly three dash-separated numbers. Any other shape, or a
            // part that fails toInt, shows the placeholder.
            var strings = config.date.orEmpty().split("-")
            if (strings.size == 3) {
                try {
                    val lunarCalender = LunarCalender()
                    views.setTextViewText(R.id.tv_event_date, lunarCalender.getLunarStyle01String(strings[0].toInt(), strings[1].toInt(), strings[2].toInt()))
                } catch (e: Throwable) {
                    views.setTextViewText(R.id.tv_event_date, "----")
                }
            } else {
                views.setTextViewText(R.id.tv_event_date, "----")
            }
        } else {
            views.setTextViewText(R.id.tv_event_date, config.date)
        }
        views.setTextColor(R.id.tv_event_name, config.fontColor)
        views.setTextColor(R.id.tv_day_count, config.fontColor)
        views.setTextColor(R.id.tv_day, config.fontColor)
        views.setTextColor(R.id.tv_event_date, config.fontColor)

        // The background is only redrawn when a custom image path is set or the color differs from
        // this fixed value; otherwise the layout's own background stays.
        if (!config.bgImagePath.isNullOrEmpty() || config.bgColor != Color.parseColor("#FFBCD0")) {
            bgSmallBitmapOrTransparent(views, R.id.iv_bg_img, config)
        }
    }

    /**
     * 格式化计算点第日期显示在截至日期显示TextView中
     * @param cycleType /#0倒数日 #1=月度循环#2=年度循环
     */
    fun showCopyAndDaysByDateAndCycleType(remoteViews: RemoteViews, date: String, cycleType: Int, copy: String, isContentSelectDay: Boolean) {
        // An empty date short-circuits to placeholders. When isContentSelectDay is true, one is
        // added so the target day itself is counted: a target three days ahead shows 4. cycleType
        // values other than 0, 1 and 2 set nothing.
        if (date.isEmpty()) {
            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
            remoteViews.setTextViewText(R.id.tv_event_date, "----")
        } else {
            when (cycleType) {
                //#0倒数日
                0 -> {
                    //当前时间和date时间得对比
                    val isLarge = isLargeOfNow(date)
                    // Only results 1, 0 and -1 are handled; any other value leaves caption and
                    // count unset. Both dated branches show getDaysBetweenDates(date), plus one
                    // when isContentSelectDay is true.
                    when (isLarge) {
                        1 -> {
                            remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                            val result = if (isContentSelectDay) {
                                getDaysBetweenDates(date) + 1
                            } else {
                                getDaysBetweenDates(date)
                            }
                            remoteViews.setTextViewText(R.id.tv_day_count, result.toString())
                        }
                        // On the day itself the count is 0, or 1 when the day is counted
                        // inclusively.
                        0 -> {
                            remoteViews.setTextViewText(R.id.tv_event_name, copy + " 今天")
                            if (isContentSelectDay) {
                                remoteViews.setTextViewText(R.id.tv_day_count, "1")
                            } else {
                                remoteViews.setTextViewText(R.id.tv_day_count, "0")
                            }

                        }
                        -1 -> {
                            remoteViews.setTextViewText(R.id.tv_event_name, copy + "已经")
                            val result = if (isContentSelectDay) {
                                getDaysBetweenDates(date) + 1
                            } else {
                                getDaysBetweenDates(date)
                            }
                            remoteViews.setTextViewText(R.id.tv_day_count, result.toString())
                        }
                    }
                }

                //#1=月度循环
                1 -> {
                    //计算出本月的指定日期
                    val dateStrList = date.split("-")
                    // Only the day part of the stored date is used; its year and month are
                    // ignored.
                    if (dateStrList.size == 3) {
                        try {
                            val currentDay = dateStrList[2].toInt()
                            val today = Calendar.getInstance()
                            val targetDate = Calendar.getInstance()
                            var year = today[Calendar.YEAR]
                            var month = today[Calendar.MONTH]
                            // A day already passed this month moves the target to next month,
                            // wrapping December to January of next year. For example, stored day 5
                            // with today the 20th targets the 5th of next month, while stored day
                            // 25 stays in this month.
                            if (currentDay < today[Calendar.DAY_OF_MONTH]) {
                                if (month == Calendar.DECEMBER) {
                                    year++
                                    month = Calendar.JANUARY
                                } else {
                                    month++
                                }
                            }
                            // Calendar is lenient by default, so a day beyond the month's length
                            // rolls forward; day 31 in a 30-day month becomes the 1st of the
                            // following month.
                            targetDate[year, month] = currentDay //也可以实现跨月后的天数计算
                            // Both calendars go through the same setTimeToMidnight, so their
                            // time-of-day parts match before subtracting.
                            setTimeToMidnight(targetDate)
                            setTimeToMidnight(today)
                            val mSecond = targetDate.timeInMillis - today.timeInMillis
                            // A day is 86,400,000 ms, which fits in Int. The Long quotient
                            // truncates toward zero, and abs keeps the shown count non-negative.
                            val dayCount = mSecond / (86400 * 1000)
                            val result = Math.abs(dayCount.toInt())
                            remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                            if (isContentSelectDay) {
                                remoteViews.setTextViewText(R.id.tv_day_count, (result + 1).toString())
                            } else {
                                remoteViews.setTextViewText(R.id.tv_day_count, result.toString())
                            }
                        } catch (e: Throwable) {
                            // A non-numeric day part lands here and shows the same placeholders as
                            // an empty date.
                            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                            remoteViews.setTextViewText(R.id.tv_event_date, "----")
                        }
                    } else {
                        remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                        remoteViews.setTextViewText(R.id.tv_event_date, "----")
                    }
                }
                //#2=年度循环
                2 -> {
                    //计算出下一个到来的指定日期
                    val dateStrList = date.split("-")
                    // Uses the month and day parts only; the next occurrence is found relative to
                    // today, ignoring the stored year.
                    if (dateStrList.size == 3) {
                        try {
                            val currentDay = dateStrList[2].toInt()
                            val currentMonth = dateStrList[1].toInt()
                            val today = Calendar.getInstance()
                            val targetDate = Calendar.getInstance()
                            var year = today[Calendar.YEAR]
                            var month = today[Calendar.MONTH]
                            var day = today[Calendar.DAY_OF_MONTH]
                            // Calendar months are 0-based, hence month + 1 against the 1-based
                            // stored month. A target month already passed this year moves to next
                            // year. For example, today in month 6 with stored month 3, day 15
                            // gives month index 2, day 15 of next year.
                            if (month + 1 > currentMonth) {
                                year++
                                month = currentMonth - 1
                                day = currentDay
                            } else if (month + 1 == currentMonth) {
                                // Same month: a day still ahead stays this year, and today itself
                                // keeps this year with a count of 0 (1 inclusive). A day already
                                // gone moves to next year.
                                if (day < currentDay) {
                                    year = today[Calendar.YEAR]
                                    month = currentMonth - 1
                                    day = currentDay
                                } else if (day == currentDay) {
                                    month = currentMonth - 1
                                    day = currentDay
                                } else {
                                    year = today[Calendar.YEAR] + 1
                                    month = currentMonth - 1
                                    day = currentDay
                                }

                            } else {
                                // Reached only when the target month is later this year, so the
                                // current year is kept.
                                year = today[Calendar.YEAR]
                                month = currentMonth - 1
                                day = currentDay
                            }
                            targetDate[year, month] = day
                            setTimeToMidnight(targetDate)
                            setTimeToMidnight(today)
                            // Same midnight alignment, millisecond division and abs as the monthly
                            // case.
                            val mSecond = targetDate.timeInMillis - today.timeInMillis
                            val dayCount = mSecond / (86400 * 1000)
                            val result = Math.abs(dayCount.toInt())
                            //天数计算
                            remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                            if (isContentSelectDay) {
                                remoteViews.setTextViewText(R.id.tv_day_count, (result + 1).toString())
                            } else {
                                remoteViews.setTextViewText(R.id.tv_day_count, result.toString())
                            }
                        } catch (e: Throwable) {
                            // A non-numeric month or day part lands here and shows the empty-date
                            // placeholders.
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
