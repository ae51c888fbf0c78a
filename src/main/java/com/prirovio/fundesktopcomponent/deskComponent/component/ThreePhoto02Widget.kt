/*
 * Drives the rotating three-photo widget from a WidgetCustomBean. A full refresh runs the base
 * hook and fills a fresh layout. Paths under keys 61, 63 and 65 go into the first, second and
 * third image views after scaleCompress, with the large background. Click and expiry actions are
 * added last, and the widget's views are replaced. The USER_INFO_CHANGE broadcast sends a bare
 * layout holding only the expiry handling, also as a full update.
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

//三张图旋转-02
class ThreePhoto02Widget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == "com.prirovio.USER_INFO_CHANGE") {
            // The id falls back to 0 when the extra is absent.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val rv = RemoteViews(context.packageName, R.layout.three_photo_rotate_widget)
            dealWidgetOverDue(context, appWidgetId, rv, ThreePhoto02Widget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // updateAppWidget swaps in this RemoteViews as a whole, and it holds only the expiry
            // handling on the bare rotating layout, with no photos set.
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
        // Base handling comes first, then this widget builds its own layout.
        super.updateWidgetByWidgetCustomBean(
            context, widgetCustomBean, appWidgetManager, appWidgetId
        )
        val rv = RemoteViews(context.packageName, R.layout.three_photo_rotate_widget)
        // The photos and background are set before clickToWidgetCustomActivity and
        // dealWidgetOverDue, so those later actions take effect last on any view they also set.
        loadWidgetByConfig(rv, widgetCustomBean)
        clickToWidgetCustomActivity(context, rv, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, rv, ThreePhoto02Widget::class.java)
        // Every refresh sends a complete RemoteViews, because updateAppWidget drops whatever the
        // previous one had set.
        appWidgetManager.updateAppWidget(appWidgetId, rv)
    }

    /**
     * 根据缓存中的配置更新窗口信息
     */
    private fun loadWidgetByConfig(
        rv: RemoteViews,
        widgetCustomBean: WidgetCustomBean
    ) {
        // The keys map to slots in order: 61 to the first view, 63 to the second and 65 to the
        // third. A missing key skips only its own slot.
        widgetCustomBean.resourceImgPathMap?.get(61)
            ?.let {
                // A null from decodeFile leaves that slot unset.
                val bitmap = BitmapFactory.decodeFile(it) ?: return@let
                val scaledBitmap = bitmap.scaleCompress()
                rv.setImageViewBitmap(
                    R.id.iv_img01,
                    scaledBitmap
                )
            }
        // Key 63 fills the second view. A missing key or an undecodable file leaves it as in the
        // layout.
        widgetCustomBean.resourceImgPathMap?.get(63)
            ?.let {
                val bitmap = BitmapFactory.decodeFile(it) ?: return@let
                val scaledBitmap = bitmap.scaleCompress()
                rv.setImageViewBitmap(
                    R.id.iv_img02,
                    scaledBitmap
                )
            }
        // Key 65 fills the third view, under the same rules as the other slots.
        widgetCustomBean.resourceImgPathMap?.get(65)
            ?.let {
                val bitmap = BitmapFactory.decodeFile(it) ?: return@let
                val scaledBitmap = bitmap.scaleCompress()
                rv.setImageViewBitmap(
                    R.id.iv_img03,
                    scaledBitmap
                )
            }
        // The large background is set regardless of how many photo slots were filled.
        rv.bgBigBitmapOrTransparent(R.id.iv_bg_default, widgetCustomBean)
    }

}
