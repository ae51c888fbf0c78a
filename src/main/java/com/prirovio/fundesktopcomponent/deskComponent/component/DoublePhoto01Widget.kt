/*
 * Shows two user-chosen photos over a background in a widget. updateWidgetByWidgetCustomBean
 * builds RemoteViews and fills both photo slots from image file paths in the bean's
 * resourceImgPathMap. It then adds the click handling and the overdue handling and sends a full
 * update. A USER_INFO_CHANGE broadcast partially updates the widget with only dealWidgetOverDue's
 * changes, so the photos already shown are kept.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.scaleCompress

class DoublePhoto01Widget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == "com.prirovio.USER_INFO_CHANGE") {
            // A missing id extra falls back to 0.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val remoteViews = RemoteViews(
                context.packageName,
                R.layout.double_photo_widget
            )
            dealWidgetOverDue(context, appWidgetId, remoteViews, DoublePhoto01Widget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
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
        val remoteViews = RemoteViews(
            context.packageName,
            R.layout.double_photo_widget
        )

        loadWidgetByConfig(remoteViews, widgetCustomBean)
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, remoteViews, DoublePhoto01Widget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    private fun loadWidgetByConfig(remoteViews: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        // The path under key 29 fills iv_img01 and the one under key 31 fills iv_img02; a null map
        // or a missing key leaves that slot as the layout defines it.
        widgetCustomBean.resourceImgPathMap?.get(29)?.let {
            // decodeFile returns null for an unreadable path, and that slot is then left as the
            // layout's default.
            val originBitmap = BitmapFactory.decodeFile(it) ?: return@let
            // Bitmaps set on RemoteViews are parceled to the host process, so the decoded file
            // goes through scaleCompress before it is attached.
            val targetBitmap = originBitmap.scaleCompress()
            remoteViews.setImageViewBitmap(R.id.iv_img01, targetBitmap)
        }

        widgetCustomBean.resourceImgPathMap?.get(31)?.let {
            val originBitmap = BitmapFactory.decodeFile(it) ?: return@let
            val targetBitmap = originBitmap.scaleCompress()
            remoteViews.setImageViewBitmap(R.id.iv_img02, targetBitmap)
        }
        // In this layout the background goes on iv_bg_default rather than iv_bg_img.
        bgSmallBitmapOrTransparent(remoteViews, R.id.iv_bg_default, widgetCustomBean)
    }
}
