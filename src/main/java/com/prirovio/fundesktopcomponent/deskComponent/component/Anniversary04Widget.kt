/*
 * Drives the widget_anniversary_04 version of the anniversary widget, which shows an event label
 * and a day count. A full update from the bean draws every view, saves the date and start-day flag
 * per widget id, and schedules a NEW_DAY alarm. onReceive answers that alarm by partially updating
 * only the count from the saved values. It answers USER_INFO_CHANGE by partially updating only the
 * expiry state. The logic matches the 03 variant apart from the layout it inflates.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.util.getDaysBetweenDates

class Anniversary04Widget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.prirovio.USER_INFO_CHANGE" -> {
                // The id defaults to 0 when the extra is absent.
                val currentAppWidget = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val views = RemoteViews(context.packageName, R.layout.widget_anniversary_04)
                // Reapplies just the expiry state; the rest of the widget is left as drawn.
                dealWidgetOverDue(context, currentAppWidget, views, Anniversary04Widget::class.java)
                val manager = AppWidgetManager.getInstance(context)
                manager.partiallyUpdateAppWidget(currentAppWidget, views)
            }
            NEW_DAY -> {
                val currentAppWidget = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val views = RemoteViews(context.packageName, R.layout.widget_anniversary_04)
                val mSharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
                // The values come from the preferences that the full update saved under
                // id-suffixed keys.
                val date = mSharedPreferencesHelper.getString("date_" + currentAppWidget)
                val isSelect = mSharedPreferencesHelper.getBoolean("isContentSelectDay_" + currentAppWidget)
                // When the flag is set the result is incremented, so 0 elapsed days shows as 1; an
                // exception while computing shows the dash placeholder.
                runCatching {
                    views.setTextViewText(R.id.tv_day_count, if (isSelect) (getDaysBetweenDates(date) + 1).toString() else getDaysBetweenDates(date).toString())
                }.getOrElse {
                    views.setTextViewText(R.id.tv_day_count, "— —")
                }
                // A partial update is enough because only the day count changes.
                val manager = AppWidgetManager.getInstance(context)
                manager.partiallyUpdateAppWidget(currentAppWidget, views)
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
        val mRemoteViews = RemoteViews(context.packageName, R.layout.widget_anniversary_04)
        loadWidgetByConfig(mRemoteViews, widgetCustomBean)
        val mSharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
        // Persisting here lets the NEW_DAY path work without the bean; a null date is saved as an
        // empty string.
        mSharedPreferencesHelper.putString("date_" + appWidgetId, widgetCustomBean.date ?: "")
        mSharedPreferencesHelper.putBoolean("isContentSelectDay_" + appWidgetId, widgetCustomBean.isContentSelectDay)
        clickToWidgetCustomActivity(context, mRemoteViews, widgetCustomBean, appWidgetId)
        // Placed after loadWidgetByConfig so RemoteViews, which applies actions in order, lets
        // these settings win on any view both touch.
        dealWidgetOverDue(context, appWidgetId, mRemoteViews, Anniversary04Widget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, mRemoteViews)
        // Schedules the NEW_DAY refresh only after the values it will read have been saved.
        setAlarmTask(context, appWidgetId, Anniversary04Widget::class.java, NEW_DAY)
    }

    /**
     * Sets the suffixed label, then the day count (dash placeholder on a null date or a thrown
     * error), then the font colour for all three text views and the background.
     */
    private fun loadWidgetByConfig(views: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        views.setTextViewText(R.id.tv_event_name, widgetCustomBean.copy + "已经")
        widgetCustomBean.date?.let {
            runCatching {
                views.setTextViewText(R.id.tv_day_count, if (widgetCustomBean.isContentSelectDay) (getDaysBetweenDates(it) + 1).toString() else getDaysBetweenDates(it).toString())
            }.getOrElse {
                views.setTextViewText(R.id.tv_day_count, "— —")
            }
        } ?: views.setTextViewText(R.id.tv_day_count, "— —")

        views.setTextColor(R.id.tv_event_name, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_day_count, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_day, widgetCustomBean.fontColor)
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }
}
