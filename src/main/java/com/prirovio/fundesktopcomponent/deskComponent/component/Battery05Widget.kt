/*
 * Drives a battery widget that draws the charge level as a ring bitmap, together with a percentage
 * text, a label reading 充电中 or 剩余电量, and a charging icon. The ring is red at 20% or less and uses
 * a second color above that. updateWidgetByWidgetCustomBean reads the level and status from
 * BatteryManager, styles both texts, the background and the click target, replaces the whole
 * widget, and asks AppForegroundService to register its battery receiver. onReceive handles two
 * custom broadcasts with partial updates that redraw only the battery views or reapply the overdue
 * styling, so the styling from the last full update survives.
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
import com.prirovio.fundesktopcomponent.util.PieBitmap.PieBitmapCache

class Battery05Widget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Only the overdue styling is reapplied; the partial update keeps every other view as it
        // was.
        if (intent.action == "com.prirovio.USER_INFO_CHANGE") {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val views = RemoteViews(context.packageName, R.layout.widget_battery_05)
            dealWidgetOverDue(context, appWidgetId, views, Battery05Widget::class.java)
            // 使用AppWidgetManager更新小部件
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
            return
        }
        if (intent.action == "com.prirovio.batteryChange") {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0) // 默认值为0
            val isCharging = intent.getBooleanExtra("isCharging", false)
            // Missing extras give widget id 0 (INVALID_APPWIDGET_ID) and a level of 50, which
            // draws the non-red ring.
            val batteryLevel = intent.getIntExtra("batteryLevel", 50)
            intent.getIntExtra("fontColor", Color.parseColor("#FFFFFF"))

            val views = RemoteViews(context.packageName, R.layout.widget_battery_05)
           loadBatteryStatueView(context, views, isCharging, batteryLevel)
            // 使用AppWidgetManager更新小部件
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
            return
        }

    }

    /**
     * Builds the complete view state, because updateAppWidget replaces the previous RemoteViews
     * outright. When BATTERY_SERVICE yields null, the ring and texts keep their layout defaults.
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
        val views = RemoteViews(context.packageName, R.layout.widget_battery_05)
        val batteryManager =
            context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        if (batteryManager != null) {
            val batteryLevel =
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

            val status =
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // Status FULL also counts as charging, so a full battery on the charger shows 充电中 and
            // the icon.
            val isCharging =
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            loadBatteryStatueView(context, views, isCharging, batteryLevel)
        }

        //A.设置字体颜色一 有两处
        views.setTextColor(R.id.tv_battery_value, widgetCustomBean.fontColor)
        // The state label shares the user's font color with the percentage text.
        views.setTextColor(R.id.tv_charging, widgetCustomBean.fontColor)
        //B.设置背景图片
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        //C.点击小部件跳转
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        //D.处理过期小部件样式
        dealWidgetOverDue(context, appWidgetId, views, Battery05Widget::class.java)
        //更新小部件
        appWidgetManager.updateAppWidget(appWidgetId, views)

        //注册电池电量变化监听广播
        val appForegroundService = AppForegroundService.getInstance()
        // Runs after every full update; a null service instance skips registration.
        appForegroundService?.registerBatteryReceiver()
    }

    /**
     * Sets the ring, text and charging views on the given RemoteViews and leaves pushing them to
     * the caller. Example: level 12 gives a red ring drawn for 12, the text "12%", and either 充电中
     * with a visible icon or 剩余电量 with a hidden one.
     */
    private fun loadBatteryStatueView(
        context: Context,
        views: RemoteViews,
        isCharging: Boolean,
        batteryLevel: Int
    ) {

        // A level above 100 matches neither branch, so no ring bitmap is set for it, while a
        // negative level still gets the red ring.
        if (batteryLevel <= 20) {
            views.setImageViewBitmap(
                R.id.iv_progressBar,
                PieBitmapCache.getRingBitmap(context, 82, batteryLevel, "#FF0000")
            )
        } else if (batteryLevel <= 100) {
            views.setImageViewBitmap(
                R.id.iv_progressBar,
                PieBitmapCache.getRingBitmap(context, 82, batteryLevel, "#8595E9")
            )
        }
        //当前电量文本
        views.setTextViewText(R.id.tv_battery_value, "$batteryLevel%")
        //显示充电状态
        if (isCharging) {
            views.setTextViewText(R.id.tv_charging, "充电中")
            views.setViewVisibility(R.id.iv_charging, View.VISIBLE)
        } else {
            // INVISIBLE keeps the icon's space, so the label does not move when the charging state
            // flips.
            views.setTextViewText(R.id.tv_charging, "剩余电量")
            views.setViewVisibility(R.id.iv_charging, View.INVISIBLE)
        }
    }
}
