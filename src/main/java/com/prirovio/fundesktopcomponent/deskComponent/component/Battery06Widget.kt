/*
 * Shows the battery percentage and charging state in a home-screen widget. A full redraw in
 * updateWidgetByWidgetCustomBean reads level and status from BatteryManager, applies the user's
 * font colour, background and click action, then asks the foreground service to register its
 * battery receiver. Later changes arrive as the batteryChange broadcast from BatteryReceiver, and
 * only the battery fields are merged through a partial update. Both paths share
 * loadBatteryStatueView, so text, icon and state image follow the same rules.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.BatteryManager
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.AppForegroundService
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean

class Battery06Widget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Actions other than the two below are handled only by the base class call above.
        when (intent.action) {
            "com.prirovio.USER_INFO_CHANGE" -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                val views = RemoteViews(context.packageName, R.layout.widget_battery_06)
                // Only what dealWidgetOverDue sets is pushed, as a partial update; the other views
                // keep what the full update set.
                dealWidgetOverDue(context, appWidgetId, views, Battery06Widget::class.java)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
            }
            "com.prirovio.batteryChange" -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                val isCharging = intent.getBooleanExtra("isCharging", false)
                // A missing level shows as 50%; a missing charging flag counts as not charging.
                val batteryLevel = intent.getIntExtra("batteryLevel", 50)
                // fontColor is read but never applied here; text colour set by the full update
                // stays in place because this RemoteViews is merged as a partial update.
                val fontColor = intent.getIntExtra("fontColor", Color.parseColor("#FFFFFF"))

                val views = RemoteViews(context.packageName, R.layout.widget_battery_06)
                // Only battery fields are set here and merged as a partial update, so background,
                // colours and click handling from the full update are kept on this path.
                loadBatteryStatueView(views, isCharging, batteryLevel)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
            }
        }
    }

    override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        // Each full update builds a fresh RemoteViews and replaces the whole widget, unlike the
        // partial updates in onReceive.
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_battery_06)
        // 获取电池电量信息
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        if (batteryManager != null) {
            val batteryLevel: Int = (batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY))
            val batteryStatus = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // A full battery counts as charging, the same rule BatteryReceiver uses, so both paths
            // agree on the label and icon.
            val isCharging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                    batteryStatus == BatteryManager.BATTERY_STATUS_FULL
            Log.e(TAG, "batteryLevel: $batteryLevel  是否充电：$isCharging")
            loadBatteryStatueView(remoteViews, isCharging, batteryLevel)
        }
        // Colours are set outside the battery check, so they apply even without a BatteryManager;
        // the battery fields then keep the layout's own values until a batteryChange broadcast
        // arrives.
        remoteViews.setTextColor(R.id.tv_battery_value, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_charging, widgetCustomBean.fontColor)

        remoteViews.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)

        // Runs after all other setters, so any view it sets is applied after them in this same
        // update.
        dealWidgetOverDue(context, appWidgetId, remoteViews, Battery06Widget::class.java)

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)

        // When no service instance exists, the safe call skips registration.
        AppForegroundService.instance?.registerBatteryReceiver()
    }

    /**
     * Sets percent text, label, charging icon and state image from the level and flag; at level
     * 100 the full image replaces whichever state image was chosen, so 100 while charging shows
     * the full image but keeps the charging label and icon.
     */
    private fun loadBatteryStatueView(remoteViews: RemoteViews, isCharging: Boolean, batteryLevel: Int) {
        remoteViews.setTextViewText(R.id.tv_battery_value, "${batteryLevel}%")
        if (isCharging) {
            remoteViews.setTextViewText(R.id.tv_charging, "充电中")
            remoteViews.setViewVisibility(R.id.iv_charging, View.VISIBLE)
            remoteViews.setImageViewResource(R.id.iv_state_img, R.mipmap.battery_06_charging_img)
        } else {
            remoteViews.setTextViewText(R.id.tv_charging, "剩余电量")
            remoteViews.setViewVisibility(R.id.iv_charging, View.GONE)
            remoteViews.setImageViewResource(R.id.iv_state_img, R.mipmap.battery_06_50_img)
        }
        if (batteryLevel == 100) {
            remoteViews.setImageViewResource(R.id.iv_state_img, R.mipmap.battery_06_100_img)
        }
    }

}
