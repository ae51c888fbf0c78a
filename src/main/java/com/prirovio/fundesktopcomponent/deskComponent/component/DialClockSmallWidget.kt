/*
 * Drives an analog dial clock widget whose dial and hands are built from drawables with the
 * configured font color. updateWidgetByWidgetCustomBean builds fresh RemoteViews and swaps in the
 * dial and hand images on Android 12 or later. It then adds the background, the click handling
 * from clickToWidgetCustomActivity and the overdue handling before sending a full update. A
 * USER_INFO_CHANGE broadcast reapplies only dealWidgetOverDue.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import android.widget.RemoteViews
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.drawableHandToBitmap
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.drawableToBitmap
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean

/**
 * Implementation of App Widget functionality.
 * 表盘时钟
 */
class DialClockSmallWidget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == "com.prirovio.USER_INFO_CHANGE") {
            // A missing id extra falls back to 0.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val remoteViews = RemoteViews(
                context.packageName,
                R.layout.dial_clock_small_widget
            )
            dealWidgetOverDue(context, appWidgetId, remoteViews, DialClockSmallWidget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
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
        val remoteViews = RemoteViews(context.packageName, R.layout.dial_clock_small_widget)
        // setIcon and the AnalogClock setDial, setHourHand and setMinuteHand methods exist only
        // from API 31, so older devices keep the dial and hands defined in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews.setIcon(
                R.id.analog_clock, "setDial", Icon.createWithBitmap(
                    drawableToBitmap(
                        context, R.drawable.dial, widgetCustomBean.fontColor
                    )
                )
            )

            // The hour and minute hands both go through drawableHandToBitmap, while the dial uses
            // drawableToBitmap; each receives the same font color.
            remoteViews.setIcon(
                R.id.analog_clock, "setHourHand", Icon.createWithBitmap(
                    drawableHandToBitmap(
                        context,
                        R.drawable.hand_hour, widgetCustomBean.fontColor
                    )
                )
            )

            remoteViews.setIcon(
                R.id.analog_clock, "setMinuteHand", Icon.createWithBitmap(
                    drawableHandToBitmap(
                        context,
                        R.drawable.hand_min, widgetCustomBean.fontColor
                    )
                )
            )
        }
        bgSmallBitmapOrTransparent(remoteViews, R.id.iv_bg_img, widgetCustomBean)
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, remoteViews, DialClockSmallWidget::class.java)
        // This is sent last, so every action set above travels in one RemoteViews.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)

    }
}
