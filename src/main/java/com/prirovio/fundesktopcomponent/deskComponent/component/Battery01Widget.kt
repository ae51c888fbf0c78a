/*
 * Draws a battery widget whose body is one of six layouts, chosen by charging state and charge
 * level and inserted into the fl_layout container. A full update reads level and status from
 * BatteryManager, rebuilds every view and replaces the widget. It then asks the foreground service
 * to register its battery receiver again. Two custom broadcasts later patch the shown widget
 * through partial updates: one redraws only the battery part from intent extras, and the other
 * only reapplies the overdue state. Both draw paths use loadBatteryStatueView, so the level
 * thresholds stay identical.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.BatteryManager
import android.widget.RemoteViews

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.AppForegroundService
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean

class Battery01Widget : BaseAppWidgetProvider() {
    /**
     * The base class handles the intent first; the two actions below are matched afterwards, and
     * any other action reaches only the base class.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.prirovio.USER_INFO_CHANGE" -> {

                // When the extra is missing the id defaults to 0, and the partial update is sent
                // to that id.
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)

                RemoteViews(context.packageName, R.layout.widget_battery_01).apply {
                    // This branch only applies the overdue state onto the existing widget; battery
                    // content is not redrawn here.
                    dealWidgetOverDue(context,appWidgetId,this,Battery01Widget::class.java)
                    // A partial update merges these actions into the views already shown instead
                    // of replacing them, so the battery content stays as it was.
                    AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, this)
                }

            }
            "com.prirovio.batteryChange" -> {

                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val isCharging = intent.getBooleanExtra("isCharging", false)
                // Defaults apply when the sender omits an extra: half charge, not charging, and a
                // dark text color.
                val batteryLevel = intent.getIntExtra("batteryLevel", 50)
                val fontColor = intent.getIntExtra("fontColor", Color.parseColor("#242933"))

                RemoteViews(context.packageName, R.layout.widget_battery_01).apply {
                    loadBatteryStatueView(context,this,isCharging,batteryLevel,fontColor)
                    // Partial updates keep earlier children, so loadBatteryStatueView clears
                    // fl_layout first and each broadcast shows one battery layout rather than a
                    // stack.
                    AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, this)
                }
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
        // 更新小部件的内容
        val views = RemoteViews(context.packageName, R.layout.widget_battery_01)

        //初始化电池状态，进行首次赋值
        val batteryManager =
            context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        batteryManager?.let {
            //当前电池容量
            val currentBatteryCapacity = it.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            //当前电池状态
            val status =
                it.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // A full battery counts as charging, so a plugged-in device at 100% still gets the
            // charging layout.
            val isCharging =
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL

            // If the battery service is unavailable this step is skipped, and fl_layout keeps the
            // content of the layout file.
            loadBatteryStatueView(context,views,isCharging,currentBatteryCapacity,widgetCustomBean.fontColor)
        }

        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)

        // 自定义点击事件
        clickToWidgetCustomActivity(context, views, widgetCustomBean,appWidgetId)

        //处理小组件是否过期
        dealWidgetOverDue(context,appWidgetId,views,Battery01Widget::class.java)

        // 更新小部件
        appWidgetManager.updateAppWidget(appWidgetId, views)

        //重新注册动态广播接受器
        AppForegroundService.getInstance()?.registerBatteryReceiver()
    }

    /**
     * @param isCharging 是否正在充电
     * @param  batteryLevel 电池百分比
     * @param colorInt 字体颜色
     */
    private fun loadBatteryStatueView(context: Context, views:RemoteViews, isCharging:Boolean, batteryLevel:Int, colorInt:Int) {
        // Empties fl_layout and adds one child layout chosen by level: at most 20, at most 50 or
        // at most 100, each with a charging and a non-charging variant. For example, level 35
        // while charging loads battery_01_50_charging_view, sets its bar to 35 of 100 and its text
        // to "35%". Values below 0 fall into the lowest band. A value above 100 matches no band
        // and leaves the container empty.
        if (isCharging) {
            views.removeAllViews(R.id.fl_layout)
            //充电中模式
            if (batteryLevel <= 20) {
                //加载电池20 充电中布局文件
                val battery20ChargingView =
                    RemoteViews(context.packageName, R.layout.battery_01_20_charging_view)
                //设置电池进度
                battery20ChargingView.setProgressBar(R.id.progressBar_value, 100, batteryLevel,false)
                // Text and color are set on the child view, so colorInt affects only the
                // percentage label.
                battery20ChargingView.setTextViewText(R.id.tv_battery_value, "$batteryLevel" + "%")
                battery20ChargingView.setTextColor(R.id.tv_battery_value, colorInt)
                views.addView(
                    R.id.fl_layout,
                    battery20ChargingView
                )
            } else if (batteryLevel <= 50) {
                val battery50ChargingView =
                    RemoteViews(context.packageName, R.layout.battery_01_50_charging_view)
                battery50ChargingView.setProgressBar(
                    R.id.progressBar_value,
                    100,
                    batteryLevel,
                    false
                )
                battery50ChargingView.setTextViewText(
                    R.id.tv_battery_value,
                    "$batteryLevel" + "%"
                )
                battery50ChargingView.setTextColor(R.id.tv_battery_value, colorInt)
                views.addView(
                    R.id.fl_layout,
                    battery50ChargingView
                )
            } else if (batteryLevel <= 100) {
                // Reached for levels 51 to 100 while charging.
                val battery100ChargingView =
                    RemoteViews(context.packageName, R.layout.battery_01_100_charging_view)
                battery100ChargingView.setProgressBar(
                    R.id.progressBar_value,
                    100,
                    batteryLevel,
                    false
                )
                battery100ChargingView.setTextViewText(
                    R.id.tv_battery_value,
                    "$batteryLevel" + "%"
                )
                battery100ChargingView.setTextColor(R.id.tv_battery_value, colorInt)
                views.addView(R.id.fl_layout, battery100ChargingView)

            }
        } else {
            // Cleared in both modes, so switching between charging and not charging never leaves
            // the previous mode's child behind.
            views.removeAllViews(R.id.fl_layout)

            //非充电中模式
            if (batteryLevel <= 20) {
                //加载电池20 布局文件
                val battery20View =
                    RemoteViews(context.packageName, R.layout.battery_01_20_view)
                //设置电池进度
                battery20View.setProgressBar(R.id.progressBar_value, 100, batteryLevel,false)
                battery20View.setTextViewText(R.id.tv_battery_value, "$batteryLevel" + "%")
                battery20View.setTextColor(R.id.tv_battery_value, colorInt)
                views.addView(R.id.fl_layout, battery20View)
            } else if (batteryLevel <= 50) {
                val battery50View =
                    RemoteViews(context.packageName, R.layout.battery_01_50_view)
                battery50View.setProgressBar(R.id.progressBar_value, 100, batteryLevel,false)
                battery50View.setTextViewText(R.id.tv_battery_value, "$batteryLevel" + "%")
                battery50View.setTextColor(R.id.tv_battery_value, colorInt)
                views.addView(R.id.fl_layout, battery50View)
            } else if (batteryLevel <= 100) {
                val battery100View =
                    RemoteViews(context.packageName, R.layout.battery_01_100_view)
                battery100View.setProgressBar(R.id.progressBar_value, 100, batteryLevel,false)
                battery100View.setTextViewText(R.id.tv_battery_value, "$batteryLevel" + "%")
                battery100View.setTextColor(R.id.tv_battery_value, colorInt)
                views.addView(R.id.fl_layout, battery100View)
            }
        }
    }
}
