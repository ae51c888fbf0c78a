/*
 * Drives a home-screen widget that shows a user-chosen image over a small background.
 * updateWidgetByWidgetCustomBean loads the image stored under key 53 of resourceImgPathMap and
 * sets the background. It then attaches a tap handler through clickToWidgetCustomActivity, applies
 * dealWidgetOverDue and pushes the full layout. When the user-info broadcast arrives, only the
 * overdue handling is reapplied as a partial update.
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

class FortuneCharmsWidget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Any other action is left to the base provider's onReceive.
        if (intent.action == "com.prirovio.USER_INFO_CHANGE") {//用户信息发生变化
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            val views = RemoteViews(context.packageName, R.layout.fortune_charms_widget)
            dealWidgetOverDue(context,appWidgetId,views,FortuneCharmsWidget::class.java)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Order matters: content and click handler are set before dealWidgetOverDue, so the overdue
     * handling is applied last and can override them before updateAppWidget sends everything.
     */
    override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        //创建要更新的视图
        val views = RemoteViews(context.packageName, R.layout.fortune_charms_widget)
        //视图个性化处理，比如加载不同的icon或者文字啥的
        loadWidgetByConfig(views, widgetCustomBean)
        //创建点击事件
        clickToWidgetCustomActivity(context,views,widgetCustomBean,appWidgetId)
        //待处理的过期后的逻辑
        dealWidgetOverDue(context,appWidgetId,views,FortuneCharmsWidget::class.java)
        //更新 widget 最后一步
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    private fun loadWidgetByConfig(views: RemoteViews,widgetCustomBean: WidgetCustomBean) {
        // 53：静态图片资源的键
        widgetCustomBean.resourceImgPathMap?.get(53)?.let {
            // decodeFile returns null for an unreadable path, and no image is then set.
            val bitmap= BitmapFactory.decodeFile(it) ?: return@let
            // Bitmaps set on RemoteViews are parcelled to the widget host, so the scaled copy is
            // sent instead of the decoded file.
            val scaledBitmap = bitmap.scaleCompress()
            //设置图片到控件
            views.setImageViewBitmap(R.id.iv_target_img, scaledBitmap)
        }
        //背景传入小图
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }
}
