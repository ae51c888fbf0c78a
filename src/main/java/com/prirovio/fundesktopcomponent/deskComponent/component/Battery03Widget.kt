/*
 * Drives a battery widget that shows the charge level as a pie bitmap, as a bar that turns red at
 * 20% or less, and as a percentage text, together with a charging label and icon.
 * updateWidgetByWidgetCustomBean reads the level and status from BatteryManager, logs them, and
 * styles the texts, background and click target. It then replaces the whole widget and asks
 * AppForegroundService to register its battery receiver. onReceive handles two custom broadcasts
 * with partial updates that change only the battery views or the overdue styling, leaving the rest
 * of the last full update in place.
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
import com.prirovio.fundesktopcomponent.util.PieBitmap.PieBitmapCache

class Battery03Widget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Only the overdue styling is reapplied here; the partial update keeps every other view
        // from the last full update.
        if (intent.action == "com.prirovio.USER_INFO_CHANGE") {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val views = RemoteViews(context.packageName, R.layout.widget_battery_03)
            dealWidgetOverDue(context, appWidgetId, views, Battery03Widget::class.java)
            // 使用AppWidgetManager更新小部件
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
            return
        }
        if (intent.action == "com.prirovio.batteryChange") {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0) // 默认值为0
            val isCharging = intent.getBooleanExtra("isCharging", false)
            // Missing extras give widget id 0 (INVALID_APPWIDGET_ID) and a level of 50, which
            // selects the green bar.
            val batteryLevel = intent.getIntExtra("batteryLevel", 50)
            intent.getIntExtra("fontColor", Color.parseColor("#FFFFFF"))

            val views = RemoteViews(context.packageName, R.layout.widget_battery_03)
            loadBatteryStatueView(context, views, isCharging, batteryLevel)
            // 使用AppWidgetManager更新小部件
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
            return
        }

    }

    /**
     * Rebuilds every view action, since updateAppWidget discards the previous RemoteViews. Without
     * a battery service, only the styling, click target and overdue handling are applied.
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
        val views = RemoteViews(context.packageName, R.layout.widget_battery_03)
        val batteryManager =
            context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        if (batteryManager != null) {
            val batteryLevel =
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

            val status =
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // Status FULL also counts as charging, so a battery at 100% on the charger keeps the
            // charging label and icon.
            val isCharging =
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            Log.e(TAG, "batteryLevel: $batteryLevel  是否充电：$isCharging")

            loadBatteryStatueView(context, views, isCharging, batteryLevel)
        }

        //A.设置字体颜色一 有两处
        views.setTextColor(R.id.tv_battery_value, widgetCustomBean.fontColor)
        // The charging label takes the same user font color as the percentage text, so the two
        // texts match.
        views.setTextColor(R.id.tv_charging, widgetCustomBean.fontColor)
        //B.设置背景图片
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        //C.点击小部件跳转
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        //D.处理过期小部件样式
        dealWidgetOverDue(context, appWidgetId, views, Battery03Widget::class.java)

        //更新小部件
        appWidgetManager.updateAppWidget(appWidgetId, views)
        //注册电池电量变化监听广播
        val appForegroundService = AppForegroundService.getInstance()
        // Runs after every full update; a null service instance skips registration.
        appForegroundService?.registerBatteryReceiver()
    }

    /**
     * Sets the pie, the bars, the text and the charging views on the given RemoteViews and leaves
     * pushing them to the caller. Example: level 18 while not charging shows the red bar at 18 of
     * 100, a pie drawn for 18, the text "18%", and hides both charging views.
     */
    private fun loadBatteryStatueView(
        context: Context,
        views: RemoteViews,
        isCharging: Boolean,
        batteryLevel: Int
    ) {
        // A level over 100 takes neither branch, so bar visibility stays as it was before.
        if (batteryLevel <= 20) {
            views.setViewVisibility(R.id.progressBar_value_red, View.VISIBLE)
            views.setViewVisibility(R.id.progressBar_value_green, View.GONE)
        } else if (batteryLevel <= 100) {
            views.setViewVisibility(R.id.progressBar_value_red, View.GONE)
            views.setViewVisibility(R.id.progressBar_value_green, View.VISIBLE)
        }

        // The pie bitmap comes from PieBitmapCache for every level, independent of the red/green
        // switch above.
        views.setImageViewBitmap(
            R.id.iv_progressBar,
            PieBitmapCache.getPieBitmap(context, 30, batteryLevel)
        )

        views.setProgressBar(R.id.progressBar_value_red, 100, batteryLevel, false)
        views.setProgressBar(R.id.progressBar_value_green, 100, batteryLevel, false)
        //当前电量文本
        views.setTextViewText(R.id.tv_battery_value, "$batteryLevel%")
        //显示充电状态
        if (isCharging) {
            views.setViewVisibility(R.id.tv_charging, View.VISIBLE)
            views.setViewVisibility(R.id.iv_charging, View.VISIBLE)
        } else {
            // INVISIBLE rather than GONE keeps the space of the charging views, so the rest of the
            // layout does not shift when charging starts or stops.
            views.setViewVisibility(R.id.tv_charging, View.INVISIBLE)
            views.setViewVisibility(R.id.iv_charging, View.INVISIBLE)
        }
    }
}
