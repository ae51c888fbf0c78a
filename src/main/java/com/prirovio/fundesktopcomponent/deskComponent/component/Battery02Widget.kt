/*
 * Drives a home-screen battery widget that shows the charge level as a percentage text and a
 * horizontal bar, plus a charging icon. The bar is red at 20% or less and yellow above that. A
 * full refresh through updateWidgetByWidgetCustomBean reads the level and status from
 * BatteryManager, applies the user's font color, background and click target, replaces the
 * widget's views, and then asks AppForegroundService to register its battery receiver. Later
 * broadcasts reach onReceive, which uses partial updates to patch only the battery views or the
 * overdue styling, so the styling from the last full refresh stays in place.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.BatteryManager
import android.view.View
import android.widget.RemoteViews

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.AppForegroundService
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean

class Battery02Widget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        // Lets the base provider handle its own actions first; the two custom actions below each
        // end with return.
        super.onReceive(context, intent)
        // A user-info change reapplies only the overdue styling. partiallyUpdateAppWidget merges
        // these actions into the current views, so color, background and click handling from the
        // last full update are kept.
        if (intent.action == "com.prirovio.USER_INFO_CHANGE") {
            // A missing extra yields 0, which equals AppWidgetManager.INVALID_APPWIDGET_ID.
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val views = RemoteViews(context.packageName, R.layout.widget_battery_02)
            dealWidgetOverDue(context, appWidgetId, views, Battery02Widget::class.java)
            // 使用AppWidgetManager更新小部件
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
            return
        }
        if (intent.action == "com.prirovio.batteryChange") {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0) // 默认值为0
            val isCharging = intent.getBooleanExtra("isCharging", false)
            // Without this extra the level falls back to 50, which takes the yellow-bar branch and
            // shows "50%".
            val batteryLevel = intent.getIntExtra("batteryLevel", 50)
            intent.getIntExtra("fontColor", Color.parseColor("#FFFFFF"))

            val views = RemoteViews(context.packageName, R.layout.widget_battery_02)
            loadBatteryStatueView(views, isCharging, batteryLevel)
            // 使用AppWidgetManager更新小部件
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
            return
        }

    }

    /**
     * Builds the complete view state from scratch, because updateAppWidget replaces everything the
     * widget shows. If BATTERY_SERVICE yields null, the battery views keep their layout defaults
     * while the styling, click target and overdue handling still apply.
     */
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
        //获取默认布局文件
        val views = RemoteViews(context.packageName, R.layout.widget_battery_02)
        val batteryManager =
            context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        if (batteryManager != null) {
            val batteryLevel =
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

            val status =
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // A full battery on the charger reports BATTERY_STATUS_FULL, so it still shows the
            // charging icon.
            val isCharging =
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            loadBatteryStatueView(views, isCharging, batteryLevel)
        }

        //A.设置字体颜色
        views.setTextColor(R.id.tv_battery_value, widgetCustomBean.fontColor)
        //B.设置背景图片
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        //C.点击小部件跳转
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        //D.处理过期小部件样式
        dealWidgetOverDue(context, appWidgetId, views, Battery02Widget::class.java)

        //更新小部件
        appWidgetManager.updateAppWidget(appWidgetId, views)

        //注册电池电量变化监听广播
        val appForegroundService = AppForegroundService.getInstance()
        // Runs after every full update; when getInstance returns null, registration is skipped and
        // nothing here retries it.
        appForegroundService?.registerBatteryReceiver()
    }

    /**
     * Writes the level and charging state into the given views without pushing them, so each
     * caller chooses between a full and a partial update. Example: level 15 shows the red bar at
     * 15 of 100 with text "15%", while level 60 shows the yellow bar instead.
     */
    private fun loadBatteryStatueView(
        views: RemoteViews,
        isCharging: Boolean,
        batteryLevel: Int
    ) {
        // Only visibility picks the color. A level above 100 matches neither branch and leaves
        // both bars as the layout or an earlier update set them, while a negative level takes the
        // red branch.
        if (batteryLevel <= 20) {
            views.setViewVisibility(R.id.progressBar_value_red, View.VISIBLE)
            views.setViewVisibility(R.id.progressBar_value_yellow, View.GONE)
        } else if (batteryLevel <= 100) {
            views.setViewVisibility(R.id.progressBar_value_red, View.GONE)
            views.setViewVisibility(R.id.progressBar_value_yellow, View.VISIBLE)
        }

        // Both bars get the same progress, so whichever one is visible is already correct.
        views.setProgressBar(R.id.progressBar_value_red, 100, batteryLevel, false)
        views.setProgressBar(R.id.progressBar_value_yellow, 100, batteryLevel, false)
        //当前电量文本
        views.setTextViewText(R.id.tv_battery_value, "$batteryLevel%")
        //显示充电状态
        if (isCharging) {
            views.setViewVisibility(R.id.iv_charging, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.iv_charging, View.GONE)
        }
    }


}
