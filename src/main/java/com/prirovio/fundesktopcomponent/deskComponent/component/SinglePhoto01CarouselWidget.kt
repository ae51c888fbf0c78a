/*
 * Builds a single-photo widget whose images come from a collection adapter rather than bitmaps set
 * directly. A full update gathers the configured image paths and packs them, with the widget id,
 * into an intent for SinglePhoto01CarouselWidgetSetService. That intent is bound as the remote
 * adapter of one of five flipper views, chosen by carouseTime, while the other four are hidden.
 * Background, click handling and the overdue check are added before the views are pushed. A custom
 * broadcast only reruns the overdue check through a partial update.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean

import java.util.ArrayList

/**
 * 单图轮播01实现
 *
 */
class SinglePhoto01CarouselWidget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.prirovio.USER_INFO_CHANGE" -> {
                // A missing extra yields INVALID_APPWIDGET_ID, which still goes to
                // dealWidgetOverDue and partiallyUpdateAppWidget.
                val appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
                )
                context.let {
                    val remoteViews = RemoteViews(
                        context.packageName,
                        R.layout.single_photo_01_carousel_widget
                    )
                    /**
                     * 判断桌面小组件是否过期
                     */
                    dealWidgetOverDue(context,appWidgetId,remoteViews,SinglePhoto01CarouselWidget::class.java)
                    /**
                     * 更新小组件
                     */
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    // The partial update merges only the actions set here into the current views,
                    // so the bound flipper and background stay as they are.
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
                }
            }

        }
    }

    //将需要修改的widgetId的UI，远程实例化并更新
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val remoteViews: RemoteViews = RemoteViews(
            context.packageName,
            R.layout.single_photo_01_carousel_widget
        )
        loadWidgetByConfig(context,remoteViews,widgetCustomBean,appWidgetManager,appWidgetId)
        //设置点击事件
        clickToWidgetCustomActivity(context,remoteViews,widgetCustomBean,appWidgetId)
        // Added after the content and click actions, so RemoteViews applies whatever it sets last
        // and it takes precedence on any view set earlier.
        dealWidgetOverDue(context,appWidgetId,remoteViews,SinglePhoto01CarouselWidget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
    /**
     * Path order follows the iteration order of resourceImgPathMap's values; a null map leaves the
     * list empty.
     */
    private fun loadWidgetByConfig(context: Context, remoteViews: RemoteViews, widgetCustomBean: WidgetCustomBean,appWidgetManager: AppWidgetManager,appWidgetId: Int){
        val imgPathList = ArrayList<String>()
        //装配资源
        widgetCustomBean.let { WidgetCustomBean ->
            WidgetCustomBean.resourceImgPathMap?.let { map ->
                map.values?.let {
                    for (imgPath: String in it) {
                        imgPathList.add(imgPath)
                    }
                }
            }
        }
        // With no paths, no adapter is bound and flipper visibility keeps the layout's defaults;
        // only the background below is applied.
        if(imgPathList.size != 0){
            val intent: Intent = Intent(context, SinglePhoto01CarouselWidgetSetService::class.java)
            intent.putStringArrayListExtra("dataList",imgPathList)
            // The service gets the path list under "dataList" and the widget id under
            // "appWidgetId".
            intent.putExtra("appWidgetId",appWidgetId)
            // Intent.filterEquals ignores extras, so without a data URI built from the intent's
            // own contents, widgets with different ids or lists would produce equal intents and
            // could be handed the same cached adapter.
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            // carouseTime is compared in milliseconds: 5*60*1000 is 300000, so a value of 300000
            // takes the second branch, shows adapter_view_flipper_5 and hides the other four. A
            // value outside the five listed periods matches no branch, and visibility and adapters
            // are left untouched.
            when(widgetCustomBean.carouseTime){
                1 *60* 1000 -> {
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_1,View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_5,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_10,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_20,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_30,View.GONE)
                    remoteViews.setRemoteAdapter(R.id.adapter_view_flipper_1,intent)
                    // Tells the host that this collection's data changed, so an adapter already
                    // bound for this widget fetches its items again and picks up a new path list.
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.adapter_view_flipper_1)
                }
                5 *60* 1000 ->{
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_1,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_5,View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_10,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_20,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_30,View.GONE)
                    remoteViews.setRemoteAdapter(R.id.adapter_view_flipper_5,intent)
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.adapter_view_flipper_5)
                }
                10 *60 * 1000 ->{
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_1,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_5,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_10,View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_20,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_30,View.GONE)
                    remoteViews.setRemoteAdapter(R.id.adapter_view_flipper_10,intent)
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.adapter_view_flipper_10)
                }
                20 *60* 1000 ->{
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_1,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_5,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_10,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_20,View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_30,View.GONE)
                    remoteViews.setRemoteAdapter(R.id.adapter_view_flipper_20,intent)
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.adapter_view_flipper_20)
                }
                30 *60* 1000 ->{
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_1,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_5,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_10,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_20,View.GONE)
                    remoteViews.setViewVisibility(R.id.adapter_view_flipper_30,View.VISIBLE)
                    remoteViews.setRemoteAdapter(R.id.adapter_view_flipper_30,intent)
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.adapter_view_flipper_30)
                }

            }
        }
        ///背景设置
        remoteViews.bgSmallBitmapOrTransparent(R.id.iv_bg_img,widgetCustomBean)
    }
}
