/*
 * Drives a text-only battery widget: a percentage, a state label reading 充电中 or 剩余电量, and a
 * charging icon. A full refresh through updateWidgetByWidgetCustomBean reads the level and status
 * from BatteryManager, colors both texts with the user's font color, and sets the background and
 * click target. It then replaces the widget and asks AppForegroundService to register its battery
 * receiver. onReceive answers two custom broadcasts with partial updates that touch only the
 * battery texts and icon, or only the overdue styling.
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

class Battery04Widget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Reapplies only the overdue styling; the partial update merges into the current views and
        // keeps everything else.
        if (intent.action == "com.prirovio.USER_INFO_CHANGE") {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val views = RemoteViews(context.packageName, R.layout.widget_battery_04)
            dealWidgetOverDue(context, appWidgetId, views, Battery04Widget::class.java)
            // 使用AppWidgetManager更新小部件
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
            return
        }
        if (intent.action == "com.prirovio.batteryChange") {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0) // 默认值为0
            val isCharging = intent.getBooleanExtra("isCharging", false)
            // A broadcast without this extra shows "50%".
            val batteryLevel = intent.getIntExtra("batteryLevel", 50)
            intent.getIntExtra("fontColor", Color.parseColor("#FFFFFF"))

            val views = RemoteViews(context.packageName, R.layout.widget_battery_04)
            loadBatteryStatueView(context, views, isCharging, batteryLevel)
            // 使用AppWidgetManager更新小部件
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
            return
        }

    }

    /**
     * Applies every view action through one RemoteViews, since updateAppWidget replaces what the
     * widget showed. The battery texts are skipped when BATTERY_SERVICE yields null.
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
        val views = RemoteViews(context.packageName, R.layout.widget_battery_04)
        val batteryManager =
            context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        if (batteryManager != null) {
            val batteryLevel =
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

            val status =
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // BATTERY_STATUS_FULL also counts as charging, so a full battery on the charger reads
            // 充电中.
            val isCharging =
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            loadBatteryStatueView(context, views, isCharging, batteryLevel)
        }

        //A.设置字体颜色一 有两处
        views.setTextColor(R.id.tv_battery_value, widgetCustomBean.fontColor)
        // The state label gets the same user color as the percentage text.
        views.setTextColor(R.id.tv_battery_state, widgetCustomBean.fontColor)
        //B.设置背景图片
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        //C.点击小部件跳转
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        //D.处理过期小部件样式
        dealWidgetOverDue(context, appWidgetId, views, Battery04Widget::class.java)

        //更新小部件
        appWidgetManager.updateAppWidget(appWidgetId, views)

        //注册电池电量变化监听广播
        val appForegroundService = AppForegroundService.getInstance()
        // Runs after every full update; when getInstance returns null, no receiver is registered.
        appForegroundService?.registerBatteryReceiver()
    }

    /**
     * Changes only the texts and icon visibility, so any level is shown as-is in the text. For
     * example, 73 while not charging gives "73%", the 剩余电量 label and a hidden icon that still
     * keeps its space.
     */
    private fun loadBatteryStatueView(
        context: Context,
        views: RemoteViews,
        isCharging: Boolean,
        batteryLevel: Int
    ) {
        //当前电量文本
        views.setTextViewText(R.id.tv_battery_value, "$batteryLevel%")
        //显示充电状态
        if (isCharging) {
            views.setViewVisibility(R.id.iv_charging, View.VISIBLE)
            views.setTextViewText(R.id.tv_battery_state, "充电中")
        } else {
            // Both labels go into the same view, so the most recent update decides which one
            // shows.
            views.setTextViewText(R.id.tv_battery_state, "剩余电量")
            views.setViewVisibility(R.id.iv_charging, View.INVISIBLE)
        }
    }
}
