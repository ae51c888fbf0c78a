/*
 * Drives a home-screen widget that shows two user-chosen photos over a background. A full refresh
 * builds a new RemoteViews. It fills the photos and background from the WidgetCustomBean, attaches
 * the click target, applies expiry handling and replaces the whole widget. A user-info broadcast
 * instead merges only the expiry handling into what is already shown.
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

/**
 * 双图旋转桌面组件
 */
class DoublePhoto02Widget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (action == "com.prirovio.USER_INFO_CHANGE") {
            // The widget id falls back to 0 when the broadcast carries no id extra.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views = RemoteViews(
                context.packageName,
                R.layout.double_photo_rotate_widget
            )
            dealWidgetOverDue(context, appWidgetId, views, DoublePhoto02Widget::class.java)
            // partiallyUpdateAppWidget merges these actions into the current views, so the photos
            // and click target from the last full update stay in place.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    /**
     * 根据配置信息修改界面内容
     */
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val views = RemoteViews(context.packageName, R.layout.double_photo_rotate_widget)
        // Every setter has to be added before updateAppWidget, because that call replaces the
        // whole remote view rather than merging into it.
        loadWidgetByConfig(views, widgetCustomBean)
        //点击跳转处理
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        // 处理过期时间
        dealWidgetOverDue(context, appWidgetId, views, DoublePhoto02Widget::class.java)
        // 通知appWidgetManager对AppWidget进行更新
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Each photo path is looked up under key 35 or 37 in resourceImgPathMap. A missing map, a
     * missing key or a file BitmapFactory cannot decode returns from the let block and leaves that
     * ImageView at the layout's default. Otherwise the bitmap goes through scaleCompress before it
     * is handed to the RemoteViews. The background is set in every case.
     */
    private fun loadWidgetByConfig(views: RemoteViews, bean: WidgetCustomBean) {
        // 外圆图片
        val img01Path = bean.resourceImgPathMap?.get(35)
        img01Path?.let {
            val img01 = BitmapFactory.decodeFile(it) ?: return@let
            val img01Resize = img01.scaleCompress()
            views.setImageViewBitmap(R.id.iv_img01, img01Resize)
        }
        // 内圆图片
        val img02Path = bean.resourceImgPathMap?.get(37)
        img02Path?.let {
            val img02 = BitmapFactory.decodeFile(it) ?: return@let
            val img02Resize = img02.scaleCompress()
            views.setImageViewBitmap(R.id.iv_img02, img02Resize)
        }
        // 背景
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_default, bean)
    }
}
