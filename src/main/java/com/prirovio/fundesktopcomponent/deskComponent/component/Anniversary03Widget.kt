/*
 * Drives the widget_anniversary_03 version of the anniversary widget: an event label plus a day
 * count, recomputed each new day. updateWidgetByWidgetCustomBean renders the full widget from the
 * bean, saves the date and start-day flag per widget id, and arms a NEW_DAY alarm. onReceive
 * handles that alarm by recomputing only the count from the saved values. It handles
 * USER_INFO_CHANGE by reapplying only the expiry state. Compared with the 02 layout, one more text
 * view, tv_day, takes the chosen font colour.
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

class Anniversary03Widget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.prirovio.USER_INFO_CHANGE" -> {
                // A missing id extra falls back to 0.
                val currentAppWidget = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val views = RemoteViews(context.packageName, R.layout.widget_anniversary_03)
                // Only the expiry state is rebuilt here; the count and colours shown stay as the
                // last full update set them.
                dealWidgetOverDue(context, currentAppWidget, views, Anniversary03Widget::class.java)
                val manager = AppWidgetManager.getInstance(context)
                manager.partiallyUpdateAppWidget(currentAppWidget, views)
            }
            NEW_DAY -> {
                val currentAppWidget = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val views = RemoteViews(context.packageName, R.layout.widget_anniversary_03)
                val mSharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
                // These keys are written by updateWidgetByWidgetCustomBean for the same widget id.
                val date = mSharedPreferencesHelper.getString("date_" + currentAppWidget)
                val isSelect = mSharedPreferencesHelper.getBoolean("isContentSelectDay_" + currentAppWidget)
                // The flag adds one so the start day is included, for example 4 elapsed days
                // display as 5; any exception during the calculation shows the dash placeholder.
                runCatching {
                    views.setTextViewText(R.id.tv_day_count, if (isSelect) (getDaysBetweenDates(date) + 1).toString() else getDaysBetweenDates(date).toString())
                }.getOrElse {
                    views.setTextViewText(R.id.tv_day_count, "— —")
                }
                // partiallyUpdateAppWidget changes only tv_day_count and keeps everything else on
                // screen.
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
        val mRemoteViews = RemoteViews(context.packageName, R.layout.widget_anniversary_03)
        loadWidgetByConfig(mRemoteViews, widgetCustomBean)
        val mSharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
        // Stored so the daily alarm path can rebuild the count without the bean; a null date
        // becomes an empty string.
        mSharedPreferencesHelper.putString("date_" + appWidgetId, widgetCustomBean.date ?: "")
        mSharedPreferencesHelper.putBoolean("isContentSelectDay_" + appWidgetId, widgetCustomBean.isContentSelectDay)
        clickToWidgetCustomActivity(context, mRemoteViews, widgetCustomBean, appWidgetId)
        // Runs after the config is loaded, so its changes take precedence on any shared view.
        dealWidgetOverDue(context, appWidgetId, mRemoteViews, Anniversary03Widget::class.java)
        // A full update replaces all views at once, which is why the views are built completely
        // before this call.
        appWidgetManager.updateAppWidget(appWidgetId, mRemoteViews)
        // Arms the NEW_DAY broadcast that drives the daily count refresh in onReceive.
        setAlarmTask(context, appWidgetId, Anniversary03Widget::class.java, NEW_DAY)
    }

    /**
     * Builds the label from the bean's copy plus a fixed suffix and sets the day count with a dash
     * placeholder when the date is null or the calculation throws.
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
        // This layout has a tv_day view, which is coloured to match the other text.
        views.setTextColor(R.id.tv_day, widgetCustomBean.fontColor)
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }

}
