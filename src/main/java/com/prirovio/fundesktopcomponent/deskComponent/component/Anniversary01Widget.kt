/*
 * Shows an anniversary widget with the event name, a count of days from a saved date, and that
 * date in plain or lunar form. A full update renders everything from the configuration. It also
 * saves the date and the include-the-day flag in the "anniversary_data" preferences under keys
 * suffixed with the widget id, then calls setAlarmTask with NEW_DAY. When a NEW_DAY broadcast
 * arrives, onReceive reads those saved values back and rewrites only the day count as a partial
 * update. The user-info broadcast only reruns the expiry handling.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparentByDefaultImgRes
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.LunarCalender
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.util.getDaysBetweenDates

class Anniversary01Widget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        // This branch only reruns the expiry handling as a partial update; text set by the last
        // full update stays.
        if ("com.prirovio.USER_INFO_CHANGE" == action) {
            val widgetId = intent.getIntExtra("appWidgetId", 0)
            val views = RemoteViews(context.packageName, R.layout.widget_anniversary_01)
            dealWidgetOverDue(context, widgetId, views, Anniversary01Widget::class.java)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, views)
        } else if (NEW_DAY == action) {
            // A missing "appWidgetId" extra falls back to 0, and the preference keys below are
            // then built with that 0.
            val widgetId = intent.getIntExtra("appWidgetId", 0)
            val views = RemoteViews(context.packageName, R.layout.widget_anniversary_01)
            //设置日期
            val sp = SharedPreferencesHelper(context, "anniversary_data")
            val date = sp.getString("date_$widgetId")
            val isContentSelectDay = sp.getBoolean("isContentSelectDay_$widgetId")
            try {
                // Counting the chosen day itself adds one: if getDaysBetweenDates gives 10, the
                // widget shows 11. The same rule is used in loadWidgetByConfig, so the count stays
                // consistent between full and new-day updates.
                val betweenDays = if (isContentSelectDay) {
                    date.getDaysBetweenDates() + 1
                } else date.getDaysBetweenDates()
                views.setTextViewText(R.id.tv_day_count, betweenDays.toString())
            } catch (t: Throwable) {
                views.setTextViewText(R.id.tv_day_count, "— —")
            }
            // The partial update changes only tv_day_count; the name, date text, colors and
            // background from the last full update are kept.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, views)
        }
    }


    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
    ) {
        super.updateWidgetByWidgetCustomBean(
            context,
            widgetCustomBean,
            appWidgetManager,
            appWidgetId
        )
        val views = RemoteViews(context.packageName, R.layout.widget_anniversary_01)
        loadWidgetByConfig(context, views, widgetCustomBean)
        //存储部分数据，便于跨天更新，这里只存储
        val sp = SharedPreferencesHelper(context, "anniversary_data")
        // A null date is stored as an empty string, since putString is given a non-null value;
        // keys carry the widget id so instances don't overwrite each other.
        sp.putString("date_$appWidgetId", widgetCustomBean.date ?: "")
        sp.putBoolean("isContentSelectDay_$appWidgetId", widgetCustomBean.isContentSelectDay)
        //更新组件
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, views, Anniversary01Widget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, views)
        // Called after the view is pushed, naming NEW_DAY, the action that onReceive handles to
        // refresh the count.
        setAlarmTask(context, appWidgetId, Anniversary01Widget::class.java, NEW_DAY)
    }

    private fun loadWidgetByConfig(
        context: Context,
        views: RemoteViews,
        widgetCustomBean: WidgetCustomBean,
    ) {
        views.setTextViewText(R.id.tv_event_name, widgetCustomBean.copy + "已经")
        //设置日期
        if (widgetCustomBean.date != null) {
            try {
                val betweenDays = if (widgetCustomBean.isContentSelectDay) {
                    widgetCustomBean.date!!.getDaysBetweenDates() + 1
                } else {
                    widgetCustomBean.date!!.getDaysBetweenDates()
                }
                views.setTextViewText(R.id.tv_day_count, betweenDays.toString())
            } catch (t: Throwable) {
                views.setTextViewText(R.id.tv_day_count, "— —")
            }
            //是否是阴历
            if (widgetCustomBean.isLunarDate) {
                // The lunar line needs exactly three dash-separated numbers, parsed and passed in
                // the order written. For example, "2020-05-20" gives 2020, 5, 20. Any other shape,
                // or a part that is not a number, falls back to "----".
                val split = widgetCustomBean.date!!.split("-")
                if (split.size == 3) {
                    try {
                        val lunarStyle01String = LunarCalender().getLunarStyle01String(
                            split[0].toInt(),
                            split[1].toInt(),
                            split[2].toInt()
                        )
                        views.setTextViewText(R.id.tv_event_date, lunarStyle01String)
                    } catch (t: Throwable) {
                        views.setTextViewText(R.id.tv_event_date, "----")
                    }
                } else {
                    views.setTextViewText(R.id.tv_event_date, "----")
                }
            } else {
                views.setTextViewText(R.id.tv_event_date, widgetCustomBean.date)
            }
        } else {
            views.setTextViewText(R.id.tv_event_date, "----")
        }
        // The same font color goes to all four text views.
        views.setTextColor(
            R.id.tv_event_name,
            widgetCustomBean.fontColor
        )
        views.setTextColor(
            R.id.tv_day_count,
            widgetCustomBean.fontColor
        )
        views.setTextColor(
            R.id.tv_day,
            widgetCustomBean.fontColor
        )
        views.setTextColor(
            R.id.tv_event_date,
            widgetCustomBean.fontColor
        )
        // A bgColor of 0 counts as unset here, so the bundled bg_marry_01 image is used only when
        // there is neither an image path nor a color.
        if (widgetCustomBean.bgImagePath.isNullOrEmpty() && widgetCustomBean.bgColor == 0) {
            views.bgSmallBitmapOrTransparentByDefaultImgRes(
                context, R.id.iv_bg_img,
                widgetCustomBean, R.mipmap.bg_marry_01
            )
        } else {
            views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        }
    }
}
