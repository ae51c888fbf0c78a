/*
 * Drives a three-photo widget from a WidgetCustomBean. A full refresh runs the base hook and fills
 * a fresh layout. Paths under keys 41, 43 and 45 go into the first, second and third image views,
 * each passed through scaleCompress, with the large background behind them. The click and expiry
 * actions are then added, and the views are replaced with updateAppWidget. The USER_INFO_CHANGE
 * broadcast applies only the expiry handling through a partial update, so the photos already shown
 * are kept.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgBigBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.scaleCompress

//三张图-01
class ThreePhoto01Widget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // On this broadcast the three photo slots are left as they are; only the expiry handling is
        // applied, as a partial update.
        if (intent.action == "com.prirovio.USER_INFO_CHANGE") {
            // Without the id extra, the id is 0.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val rv = RemoteViews(context.packageName, R.layout.three_photo_widget)
            dealWidgetOverDue(context, appWidgetId, rv, ThreePhoto01Widget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Unlike updateAppWidget, this merges only the actions in rv into the current views.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv)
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
        // The base hook runs before the layout is built.
        super.updateWidgetByWidgetCustomBean(
            context, widgetCustomBean, appWidgetManager, appWidgetId
        )
        val rv = RemoteViews(context.packageName, R.layout.three_photo_widget)
        // Photos and background are set before the click and expiry actions. Since actions apply
        // in the order they were added, the later ones win on any view they share.
        loadWidgetByConfig(rv, widgetCustomBean)
        clickToWidgetCustomActivity(context, rv, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, rv, ThreePhoto01Widget::class.java)
        // This full update replaces the widget's views, so all three slots must be filled on every
        // refresh.
        appWidgetManager.updateAppWidget(appWidgetId, rv)
    }

    /**
     * 根据缓存中的配置更新窗口信息
     */
    private fun loadWidgetByConfig(
        rv: RemoteViews,
        widgetCustomBean: WidgetCustomBean
    ) {
        // Each of the three slots is handled on its own. For example, if keys 41 and 45 are
        // present but 43 is missing, the first and third views get images and the second stays as
        // the layout defines it.
        widgetCustomBean.resourceImgPathMap?.get(41)
            ?.let {
                // A null from decodeFile leaves that slot unset.
                val bitmap = BitmapFactory.decodeFile(it) ?: return@let
                val scaledBitmap = bitmap.scaleCompress()
                rv.setImageViewBitmap(
                    R.id.iv_img01,
                    scaledBitmap
                )
            }
        // Key 43 feeds the middle view. A missing key or an undecodable file leaves only that view
        // unset.
        widgetCustomBean.resourceImgPathMap?.get(43)
            ?.let {
                val bitmap = BitmapFactory.decodeFile(it) ?: return@let
                val scaledBitmap = bitmap.scaleCompress()
                rv.setImageViewBitmap(
                    R.id.iv_img02,
                    scaledBitmap
                )
            }
        // Key 45 feeds the third view, under the same rules as the other two slots.
        widgetCustomBean.resourceImgPathMap?.get(45)
            ?.let {
                val bitmap = BitmapFactory.decodeFile(it) ?: return@let
                val scaledBitmap = bitmap.scaleCompress()
                rv.setImageViewBitmap(
                    R.id.iv_img03,
                    scaledBitmap
                )
            }
        // The large background is applied even when no photo slot was filled.
        rv.bgBigBitmapOrTransparent(R.id.iv_bg_default, widgetCustomBean)
    }

}
