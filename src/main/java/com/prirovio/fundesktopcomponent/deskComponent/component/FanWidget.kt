/*
 * Renders a fan widget whose tap toggles between a running and a stopped look. A full render from
 * updateWidgetByWidgetCustomBean draws the background, attaches the click broadcast and applies
 * overdue handling. Later broadcasts use partiallyUpdateAppWidget, so only the views they touch
 * change. The running flag is stored per widget id in the running_state preferences, and
 * doAnimation reads and flips it on each click.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

/**
 * 电风扇
 */
class FanWidget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            CLICK_EVENT -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val remoteViews = RemoteViews(context.packageName, R.layout.widget_fan)
                // Only visibility and the stop container change, so the partial update keeps the
                // background and click intent from the last full render.
                doAnimation(context, appWidgetId, remoteViews)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
            "com.prirovio.USER_INFO_CHANGE" ->{
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val remoteViews = RemoteViews(context.packageName, R.layout.widget_fan)
                //处理过期小组件
                dealWidgetOverDue(context, appWidgetId, remoteViews,this::class.java)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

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
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_fan)
        loadWidgetByConfig(remoteViews, widgetCustomBean)
        val intent: Intent = Intent(context, this::class.java).apply {
            action = CLICK_EVENT
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }

        // The widget id as request code gives each widget its own PendingIntent, and
        // FLAG_UPDATE_CURRENT keeps its id extra current.
        val pendingIntent = PendingIntent.getBroadcast(
            context, appWidgetId, intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        //整体布局添加点击事件
        remoteViews.setOnClickPendingIntent(R.id.fl_widget, pendingIntent)

        //处理小组件过期
        dealWidgetOverDue(context, appWidgetId, remoteViews,this::class.java)

        // 告诉AppWidgetManager进行更新
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * 点击动画
     */
    private fun doAnimation(context: Context, appWidgetId: Int, remoteViews: RemoteViews?) {
        val sharedPreferences = SharedPreferencesHelper(context, "running_state")
        // A missing key reads as running, so the first tap on a new widget switches it to the
        // stopped look.
        val isRunning = sharedPreferences
            .getBoolean(appWidgetId.toString(), true)

        if (isRunning) {
            remoteViews?.setViewVisibility(R.id.rl_fan_running, View.GONE)
            remoteViews?.setViewVisibility(R.id.rl_fan_stop, View.VISIBLE)
            // The stop container is emptied before a fresh stop-animation layout is added, so
            // repeated stops never stack copies.
            remoteViews?.removeAllViews(R.id.rl_fan_stop)
            val remoteViews1 =
                RemoteViews(context.packageName, R.layout.widget_fan_stop_anim)

            remoteViews?.addView(R.id.rl_fan_stop, remoteViews1)
        } else {
            remoteViews?.setViewVisibility(R.id.rl_fan_running, View.VISIBLE)
            remoteViews?.setViewVisibility(R.id.rl_fan_stop, View.GONE)
        }

        // The stored value is the negation of the one read, so successive clicks alternate between
        // the two branches above.
        sharedPreferences.putBoolean(appWidgetId.toString(), !isRunning)
    }

    /**
     * 根据配置加载Widget
     */
    private fun loadWidgetByConfig(views: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        // Only the background depends on the config; the fan's look is driven by the stored
        // running flag.
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }
}
