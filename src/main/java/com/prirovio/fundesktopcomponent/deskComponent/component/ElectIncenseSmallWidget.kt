/*
 * Drives a small incense widget whose iv_fire view is switched on and off by tapping. A full
 * refresh puts the small background on iv_bg_img and routes taps on R.id.image to a CLICK_EVENT
 * broadcast addressed to this provider with the widget id. It then runs expiry handling and
 * replaces the widget. Each tap reads and inverts a lit flag kept per widget id in the
 * "running_state" preferences, and sends only the fire change as a partial update.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

/**
 * 电子香炉
 */
class ElectIncenseSmallWidget: BaseAppWidgetProvider(){

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (action == CLICK_EVENT) {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views = RemoteViews(context.packageName, R.layout.elect_incense_widget)
            // 每次点击切换点燃状态
            val shared = SharedPreferencesHelper(context, "running_state")
            // A missing entry reads as false. The first tap therefore shows the fire and stores
            // true, the next hides it and stores false, and so on alternately.
            val state = shared.getBoolean(appWidgetId.toString(), false)
            if (state) {
                views.setViewVisibility(R.id.iv_fire, View.INVISIBLE)
            } else {
                views.setViewVisibility(R.id.iv_fire, View.VISIBLE)
                // Only API 28 and later get the animated drawable. On older versions the view
                // becomes visible with the image from the layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    views.setImageViewResource(R.id.iv_fire, R.drawable.elect_incense_anim_gif)
                }
            }
            shared.putBoolean(appWidgetId.toString(), !state)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Because the update is partial, the background and click binding set by the last full
            // refresh survive the tap.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        } else if (action == "com.prirovio.USER_INFO_CHANGE") {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views = RemoteViews(context.packageName, R.layout.elect_incense_widget)
            // A user-info broadcast applies the expiry handling only, as a partial update, so the
            // background and click target stay.
            dealWidgetOverDue(context, appWidgetId, views, ElectIncenseSmallWidget::class.java)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val views = RemoteViews(context.packageName, R.layout.elect_incense_widget)

        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)

        val intent = Intent(context, ElectIncenseSmallWidget::class.java)
        intent.action = CLICK_EVENT
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Passing the widget id as request code gives every widget its own PendingIntent, since
        // intents differing only in extras would otherwise match. FLAG_UPDATE_CURRENT swaps in the
        // current extras.
        val pi =
            PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )

        views.setOnClickPendingIntent(R.id.image, pi)

        dealWidgetOverDue(context, appWidgetId, views, ElectIncenseSmallWidget::class.java)
        // updateAppWidget replaces the whole remote view, so every step above has to run before
        // it.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
