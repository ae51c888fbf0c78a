/*
 * Drives a single-photo widget from a WidgetCustomBean. A full refresh runs the base hook, fills a
 * fresh layout with the image under key 25 (passed through scaleCompress) and the small
 * background, adds the click and expiry actions, and replaces the widget's views with it. The
 * USER_INFO_CHANGE broadcast builds a bare layout with only the expiry handling and sends it as a
 * full update.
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

//单图小部件-02
class SinglePhoto02Widget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == "com.prirovio.USER_INFO_CHANGE") {
            // The id defaults to 0 when the extra is missing.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val rv =
                RemoteViews(context.packageName, R.layout.single_photo_02_widget)
            dealWidgetOverDue(context, appWidgetId, rv, SinglePhoto02Widget::class.java)
            var appWidgetManager = AppWidgetManager.getInstance(context)
            // updateAppWidget replaces the widget's views with this RemoteViews, which carries
            // only what dealWidgetOverDue sets on the bare layout and no photo.
            appWidgetManager.updateAppWidget(appWidgetId, rv)
        }
    }

    /**
     * 根据传入的 widgetCustomBean 更新 widget 信息
     */
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
    ) {
        // The base handling runs first, before the layout is filled.
        super.updateWidgetByWidgetCustomBean(
            context,
            widgetCustomBean,
            appWidgetManager,
            appWidgetId
        )
        val rv =
            RemoteViews(context.packageName, R.layout.single_photo_02_widget)
        // The content goes in before the click and expiry actions, so any view those later actions
        // touch ends with their values.
        loadWidgetByConfig(rv, widgetCustomBean)
        clickToWidgetCustomActivity(context, rv, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, rv, SinglePhoto02Widget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, rv)
    }

    /**
     * 根据缓存中的配置更新窗口信息
     */
    private fun loadWidgetByConfig(rv: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        // A null map or no entry for 25 skips the photo entirely. The background below is still
        // applied.
        widgetCustomBean.resourceImgPathMap?.get(25)
            ?.let {
                // decodeFile gives null for a missing or unreadable file, and the image view then
                // stays as the layout defines it.
                val bitmap = BitmapFactory.decodeFile(it) ?: return@let
                // The decoded bitmap is passed through scaleCompress before it is handed to
                // RemoteViews.
                val scaledBitmap = bitmap.scaleCompress()
                rv.setImageViewBitmap(
                    R.id.iv_target_img,
                    scaledBitmap
                )
            }
        rv.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }
}
