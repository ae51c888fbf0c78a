/*
 * Drives a fixed-size single-photo widget from a WidgetCustomBean. A full refresh runs the base
 * hook first, then builds a fresh RemoteViews. It sets the photo from the path under key 21 and
 * the small background, adds the click action and expiry handling, and pushes everything with
 * updateAppWidget. The USER_INFO_CHANGE broadcast takes a shorter path: it applies only the expiry
 * handling as a partial update, leaving the shown photo alone.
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
import com.prirovio.fundesktopcomponent.util.createRoundedBitmap
import com.prirovio.fundesktopcomponent.util.dp2px

//单图固定尺寸小部件（165*165）-01
class SinglePhoto01FixedWidget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // On this broadcast only the expiry state is applied, as a partial update, so the images
        // already shown stay.
        if (intent.action == "com.prirovio.USER_INFO_CHANGE") {
            // An intent without the id extra yields 0, and that id is then both checked and
            // updated.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val rv =
                RemoteViews(context.packageName, R.layout.single_photo_01_fixed_widget)
            dealWidgetOverDue(context, appWidgetId, rv, SinglePhoto01FixedWidget::class.java)
            var appWidgetManager = AppWidgetManager.getInstance(context)
            // The partial update merges this RemoteViews into the widget's current views instead
            // of replacing them.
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
        // The base class's handling runs before this widget's layout is built.
        super.updateWidgetByWidgetCustomBean(
            context,
            widgetCustomBean,
            appWidgetManager,
            appWidgetId
        )
        val rv =
            RemoteViews(context.packageName, R.layout.single_photo_01_fixed_widget)
        // The content is set before the click and expiry actions. RemoteViews applies its actions
        // in the order they were added, so any view that dealWidgetOverDue also sets ends with its
        // value.
        loadWidgetByConfig(rv, widgetCustomBean)
        clickToWidgetCustomActivity(context, rv, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, rv, SinglePhoto01FixedWidget::class.java)
        // A full update replaces the widget's views, so the photo and background must be set on
        // this same RemoteViews on every refresh.
        appWidgetManager.updateAppWidget(appWidgetId, rv)
    }

    /**
     * 根据缓存中的配置更新窗口信息
     */
    private fun loadWidgetByConfig(rv: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        // If there is no map or no entry for 21, the photo view is left as the layout defines it.
        widgetCustomBean.resourceImgPathMap?.get(21)
            ?.let {
                // If the file cannot be decoded, decodeFile returns null and no image is set.
                val bitmap = BitmapFactory.decodeFile(it) ?: return@let
                rv.setImageViewBitmap(
                    R.id.iv_target_img,
                    bitmap.createRoundedBitmap(
                        dp2px(165f).toInt(),
                        dp2px(165f).toInt()
                    )
                )
            }
        // The background is applied whether or not a photo was set.
        rv.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }
}
