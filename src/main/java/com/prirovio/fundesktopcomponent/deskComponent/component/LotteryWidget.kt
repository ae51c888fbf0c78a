/*
 * Desktop widget provider that shows a configured background and opens LotteryActivity when its
 * image is tapped. The updateWidgetByWidgetCustomBean override builds the views from the layout,
 * sets the background, attaches the launch intent and applies dealWidgetOverDue. It then pushes
 * the views to the widget and registers an alarm task under NEW_DAY. onReceive also rebuilds one
 * widget's views and applies dealWidgetOverDue to them when the USER_INFO_CHANGE broadcast
 * arrives.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean

class LotteryWidget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive runs for every action, so only the extra action needs handling here.
        super.onReceive(context, intent)
        when (intent.action) {
            "com.prirovio.USER_INFO_CHANGE" -> {
                // Falls back to INVALID_APPWIDGET_ID when the broadcast carries no widget id.
                val appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
                )
                // These views are built fresh from the layout and hold only what dealWidgetOverDue
                // sets on them.
                val remoteViews = RemoteViews(context.packageName, R.layout.lottery_widget)
                dealWidgetOverDue(context, appWidgetId, remoteViews, LotteryWidget::class.java)
                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
            }
        }
    }
    override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean,appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val remoteViews = RemoteViews(context.packageName, R.layout.lottery_widget)
        // 根据配置加载桌面
        loadWidgetByConfig(remoteViews, widgetCustomBean)
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a context that is
        // not an activity.
        val intent = Intent(context, LotteryActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // appWidgetId is used as the request code, which gives each widget instance its own
        // PendingIntent. With one shared code, FLAG_UPDATE_CURRENT would make all instances reuse
        // a single PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            appWidgetId,
            intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(R.id.lottery_img, pendingIntent)
        // 处理组件过期
        dealWidgetOverDue(context, appWidgetId, remoteViews, LotteryWidget::class.java)
        // dealWidgetOverDue runs before this push, so whatever it sets on remoteViews is included
        // in the update.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        // 设置定时任务，key：NEW_DAY
        setAlarmTask(context, appWidgetId, LotteryWidget::class.java, NEW_DAY)
    }

    /**
     * 根据配置加载桌面
     * @param remoteViews RemoteViews
     * @param widgetCustomBean WidgetCustomBean
     */
    private fun loadWidgetByConfig(remoteViews: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        bgSmallBitmapOrTransparent(remoteViews, R.id.iv_bg_img, widgetCustomBean)
    }

}
