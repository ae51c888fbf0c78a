/*
 * Drives an anniversary home-screen widget that shows a bundled rounded picture, the event text,
 * the month and day of a stored date, and a count of days derived from that date.
 * updateWidgetByWidgetCustomBean renders everything from the configuration bean and saves the date
 * and the day-count flag in the "anniversary_data" preferences, under keys ending in the widget
 * id. It then schedules a NEW_DAY alarm. When that alarm broadcast arrives, onReceive reads the
 * saved values back and partially updates only the day count, so it relies on an earlier configure
 * pass for the same id. A user-info broadcast only reapplies dealWidgetOverDue.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.RemoteViews

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.add0toHead
import com.prirovio.fundesktopcomponent.util.createRoundedBitmap
import com.prirovio.fundesktopcomponent.util.getDaysBetweenDates
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

class Anniversary07Widget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.prirovio.USER_INFO_CHANGE" -> {
                // A missing widget id extra falls back to 0.
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val remoteViews = RemoteViews(
                    context.packageName,
                    R.layout.widget_anniversary_07
                )
                // Only the views touched by dealWidgetOverDue are sent; partiallyUpdateAppWidget
                // merges them into the layout already shown instead of replacing it.
                dealWidgetOverDue(context, appWidgetId, remoteViews, Anniversary07Widget::class.java)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
            NEW_DAY -> {
                //每天更新一次天数显示
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val remoteViews = RemoteViews(
                    context.packageName,
                    R.layout.widget_anniversary_07
                )
                // These values were written by updateWidgetByWidgetCustomBean for this id; an
                // alarm broadcast carries no bean, so they are the only source of the date here.
                val sharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
                val date =
                    sharedPreferencesHelper.getString("date_$appWidgetId")
                val isContentSelectDay =
                    sharedPreferencesHelper.getBoolean("isContentSelectDay_$appWidgetId")
                // With the flag set, the start day is counted too, so a result of 10 from
                // getDaysBetweenDates is shown as 11; anything thrown while computing, whatever
                // the stored date holds, shows the dash placeholder instead.
                try {
                    //设置天数
                    val dayCount = if (isContentSelectDay) getDaysBetweenDates(
                        date
                    ) + 1 else getDaysBetweenDates(date)
                    remoteViews.setTextViewText(R.id.tv_day_count, dayCount.toString())
                } catch (throwable: Throwable) {
                    remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                }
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
        val remoteViews = RemoteViews(
            context.packageName,
            R.layout.widget_anniversary_07
        )
        loadWidgetByConfig(context, remoteViews, widgetCustomBean)

        val sharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
        // A null bean date is stored as an empty string, so the key is written on every configure
        // pass for the later NEW_DAY read.
        sharedPreferencesHelper.putString("date_$appWidgetId", widgetCustomBean.date ?: "")
        sharedPreferencesHelper.putBoolean(
            "isContentSelectDay_$appWidgetId",
            widgetCustomBean.isContentSelectDay
        )

        //点击进入配置页
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)

        dealWidgetOverDue(context, appWidgetId, remoteViews, Anniversary07Widget::class.java)

        // updateAppWidget replaces the whole view tree, so the click intent and every configured
        // view must already be set on remoteViews before this call.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)

        //设置定时任务
        setAlarmTask(context, appWidgetId, Anniversary07Widget::class.java, NEW_DAY)
    }

    private fun loadWidgetByConfig(
        context: Context,
        remoteViews: RemoteViews,
        widgetCustomBean: WidgetCustomBean
    ) {
        // The image is decoded from resources on every configure pass and rounded at its own full
        // width and height.
        val smallBitmap =
            BitmapFactory.decodeResource(context.resources, R.mipmap.anniversary_07_img)
        val roundedBitmap = createRoundedBitmap(
            smallBitmap,
            smallBitmap.width,
            smallBitmap.height
        )
        remoteViews.setImageViewBitmap(R.id.iv_diy, roundedBitmap)

        remoteViews.setTextViewText(
            R.id.tv_event_name,
            "${widgetCustomBean.copy}" + "已经"
        )
        // Without a date, the count shows the dash placeholder and the month and day views are
        // cleared.
        if (widgetCustomBean.date != null) {
            try {
                //设置天数
                val dayCount =
                    if (widgetCustomBean.isContentSelectDay) getDaysBetweenDates(
                        widgetCustomBean.date!!
                    ) + 1 else getDaysBetweenDates(widgetCustomBean.date!!)
                remoteViews.setTextViewText(R.id.tv_day_count, dayCount.toString())

                // substring(5) drops the first five characters, which for a year-first hyphenated
                // string is the year and its hyphen, leaving the month and day to split on the
                // hyphen; a string shorter than five characters throws and lands in the catch.
                val monthDayStr = widgetCustomBean.date!!.substring(5)
                val split = monthDayStr.split("-")
                // Any other part count leaves the month and day views untouched.
                if (split.size == 2) {
                    remoteViews.setTextViewText(
                        R.id.tv_event_date_month,
                        split[0].add0toHead()
                    )
                    remoteViews.setTextViewText(
                        R.id.tv_event_date_day,
                        split[1].add0toHead()
                    )
                }
            } catch (throwable: Throwable) {
                // The count, month and day are reset together, so a count set just before a later
                // throw is not left on screen.
                remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                remoteViews.setTextViewText(
                    R.id.tv_event_date_month,
                    ""
                )
                remoteViews.setTextViewText(
                    R.id.tv_event_date_day,
                    ""
                )
            }
        } else {
            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
            remoteViews.setTextViewText(
                R.id.tv_event_date_month,
                ""
            )
            remoteViews.setTextViewText(
                R.id.tv_event_date_day,
                ""
            )
        }

        // Font colour is applied to all four text views after their text, whichever date branch
        // ran.
        remoteViews.setTextColor(R.id.tv_event_name, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_day_count, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_event_date_month, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_event_date_day, widgetCustomBean.fontColor)

        // The background goes on iv_bg_img last, through the shared bean helper.
        bgSmallBitmapOrTransparent(remoteViews, R.id.iv_bg_img, widgetCustomBean)
    }
}
