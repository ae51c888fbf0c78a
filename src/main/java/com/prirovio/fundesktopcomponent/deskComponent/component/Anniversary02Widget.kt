/*
 * Drives an anniversary home-screen widget on the widget_anniversary_02 layout that shows an event
 * label and a day count. A full update from a WidgetCustomBean draws every view and saves the date
 * and the count-start-day flag under keys ending in the widget id. It then schedules a NEW_DAY
 * alarm; when that alarm arrives, onReceive rebuilds only the day count from the saved values. The
 * USER_INFO_CHANGE broadcast refreshes just the expiry state. Both broadcast paths use partial
 * updates, so they depend on a full update having drawn the widget first.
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

class Anniversary02Widget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.prirovio.USER_INFO_CHANGE" -> {
                // A missing widget id extra gives 0, and that value is used as the target id as
                // is.
                val currentAppWidget = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val views = RemoteViews(context.packageName, R.layout.widget_anniversary_02)
                // Only the expiry state is applied here; the day count and colours stay as the
                // last full update set them.
                dealWidgetOverDue(context, currentAppWidget, views, Anniversary02Widget::class.java)
                val manager = AppWidgetManager.getInstance(context)
                manager.partiallyUpdateAppWidget(currentAppWidget, views)
            }
            NEW_DAY -> {
                // The date and flag are read back from the preferences that
                // updateWidgetByWidgetCustomBean wrote under the same id-suffixed keys, not from
                // the intent.
                val currentAppWidget = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val views = RemoteViews(context.packageName, R.layout.widget_anniversary_02)
                val mSharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
                val date = mSharedPreferencesHelper.getString("date_" + currentAppWidget)
                val isSelect = mSharedPreferencesHelper.getBoolean("isContentSelectDay_" + currentAppWidget)
                // With the flag set, the start day itself is counted, so a result of 9 from
                // getDaysBetweenDates shows as 10; anything thrown while computing shows the dash
                // placeholder instead.
                runCatching {
                    views.setTextViewText(R.id.tv_day_count, if (isSelect) (getDaysBetweenDates(date) + 1).toString() else getDaysBetweenDates(date).toString())
                }.getOrElse {
                    views.setTextViewText(R.id.tv_day_count, "— —")
                }
                // A partial update merges only the new count, so the label, colours, background
                // and click handling stay as the last full update set them.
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
        // updateAppWidget below replaces the whole widget, so every view must be set on this fresh
        // RemoteViews before it is sent.
        val mRemoteViews = RemoteViews(context.packageName, R.layout.widget_anniversary_02)
        loadWidgetByConfig(mRemoteViews, widgetCustomBean)
        val mSharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
        // Saved per widget id so the NEW_DAY branch can recompute the count later; a null date is
        // saved as an empty string.
        mSharedPreferencesHelper.putString("date_" + appWidgetId, widgetCustomBean.date ?: "")
        mSharedPreferencesHelper.putBoolean("isContentSelectDay_" + appWidgetId, widgetCustomBean.isContentSelectDay)
        clickToWidgetCustomActivity(context, mRemoteViews, widgetCustomBean, appWidgetId)
        // RemoteViews actions run in order, so any view this changes overrides the values
        // loadWidgetByConfig set on it.
        dealWidgetOverDue(context, appWidgetId, mRemoteViews, Anniversary02Widget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, mRemoteViews)
        // 定时在新的一天刷新天数
        setAlarmTask(context, appWidgetId, Anniversary02Widget::class.java, NEW_DAY)
    }

    /**
     * Fills the label, day count, text colours and background from the bean; a null date and a
     * failed day calculation both show the dash placeholder.
     */
    private fun loadWidgetByConfig(views: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        // The label is the bean's copy text followed by a fixed suffix.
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

        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }
}
