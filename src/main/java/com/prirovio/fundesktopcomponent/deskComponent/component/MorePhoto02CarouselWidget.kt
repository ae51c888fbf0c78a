/*
 * Drives a home-screen widget that alternates between two nested image-grid layouts. A full update
 * reads a per-widget boolean from the "carousel_photo_load_state" preferences and fills the
 * matching nested layout with up to ten photos. It then adds the background, click handling and
 * overdue check, pushes the views and arms a delayed runnable on WidgetData's shared handler. Each
 * run of that runnable draws the other layout, stores the flipped boolean and rearms. The stored
 * value therefore names the layout now on screen: true for the first, false for the second.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.RemoteViews

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgBigBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.scaleCompress
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.util.dealImageList

import java.util.ArrayList

class MorePhoto02CarouselWidget : BaseAppWidgetProvider() {
    companion object {
        /**
         * Pending flip runnable per widget id, held in the companion so it persists across
         * provider instances; scheduleNextAnim looks it up here to cancel the earlier post.
         */
        private val carouselRunnables = HashMap<Int, Runnable>()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.prirovio.USER_INFO_CHANGE" -> {
                // When the broadcast carries no widget id this falls back to
                // AppWidgetManager.INVALID_APPWIDGET_ID, which is passed on unchanged to
                // dealWidgetOverDue and the update.
                val appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
                )
                context.let {
                    val remoteViews = RemoteViews(
                        context.packageName,
                        R.layout.more_photo_02_carousel_widget
                    )
                    /**
                     * 判断桌面小组件是否过期
                     */
                    dealWidgetOverDue(context,appWidgetId,remoteViews,MorePhoto02CarouselWidget::class.java)
                    /**
                     * 更新小组件
                     */
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    // A partial update merges only the actions set on this fresh RemoteViews into
                    // the widget's current views, so the photos and background already shown are
                    // not reset to the bare layout.
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
                }
            }

        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val remoteViews: RemoteViews = RemoteViews(
            context.packageName,
            R.layout.more_photo_02_carousel_widget
        )
        val sharedPreferences = SharedPreferencesHelper(context,"carousel_photo_load_state")
        // A missing key reads as true, so a widget that has never flipped starts on the first
        // nested layout; only the runnable in scheduleNextAnim writes this key.
        val isLoadOriginalState = sharedPreferences.getBoolean(appWidgetId.toString(),true)
        //原始视图布局
        if (isLoadOriginalState){//加载原始状态
            loadWidgetByConfig(remoteViews,RemoteViews(context.packageName,R.layout.more_photo_02_carousel_widget_anim_first),widgetCustomBean)
        }else{  //加载滑动状态
            loadWidgetByConfig(remoteViews,RemoteViews(context.packageName,R.layout.more_photo_02_carousel_widget_anim_second),widgetCustomBean)
        }
        //设置点击事件
        clickToWidgetCustomActivity(context,remoteViews,widgetCustomBean,appWidgetId)
        // RemoteViews actions are applied in the order they were added, so whatever
        // dealWidgetOverDue sets on views already touched above wins.
        dealWidgetOverDue(context,appWidgetId,remoteViews,MorePhoto02CarouselWidget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        // Because scheduleNextAnim cancels this widget's pending flip first, each full update
        // restarts the 14 s countdown instead of adding a second timer.
        scheduleNextAnim(context,widgetCustomBean,appWidgetManager,appWidgetId)

    }
    /**
     * Posts the flip runnable 14000 ms ahead on the shared handler and removes that widget's
     * pending copy first, so at most one is queued per widget.
     */
    private fun scheduleNextAnim(context: Context,widgetCustomBean: WidgetCustomBean,appWidgetManager: AppWidgetManager,appWidgetId: Int){
        // A new runnable is made on each call and kept per widget id, so it holds the latest
        // context, bean and widget id.
        carouselRunnables[appWidgetId]?.let { WidgetData.instance.mHandler.removeCallbacks(it) }
        val runnable = Runnable {
                val sharedPreferencesHelper = SharedPreferencesHelper(context, "carousel_photo_load_state")
                // Example: stored true means the first layout is showing, so this run loads the
                // second and writes false; the next run reads false, loads the first and writes
                // true.
                val isLoadState = sharedPreferencesHelper.getBoolean(appWidgetId.toString(),true)
                val nextLoadState = !isLoadState
                val remoteViews: RemoteViews = RemoteViews(
                    context.packageName,
                    R.layout.more_photo_02_carousel_widget
                )
                if (!isLoadState){
                    loadWidgetByConfig(remoteViews,RemoteViews(context.packageName,R.layout.more_photo_02_carousel_widget_anim_first),widgetCustomBean)
                }else{
                    loadWidgetByConfig(remoteViews,RemoteViews(context.packageName,R.layout.more_photo_02_carousel_widget_anim_second),widgetCustomBean)
                }
                // Written before the update goes out, so a full update arriving later draws the
                // same layout this run shows.
                sharedPreferencesHelper.putBoolean(appWidgetId.toString(),nextLoadState)
                clickToWidgetCustomActivity(context,remoteViews,widgetCustomBean,appWidgetId)
                dealWidgetOverDue(context,appWidgetId,remoteViews,MorePhoto02CarouselWidget::class.java)
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
                WidgetData.instance.mHandler.postDelayed(carouselRunnables[appWidgetId]!!,14000)
                scheduleNextAnim(context,widgetCustomBean,appWidgetManager,appWidgetId)
        }
        carouselRunnables[appWidgetId] = runnable
        WidgetData.instance.mHandler.postDelayed(runnable,14000)
    }
    /**
     * Collects the values of resourceImgPathMap in the map's iteration order, giving an empty list
     * when the map is null. It fills the ten slots of the nested imageListViews from what
     * dealImageList returns, then swaps that layout into the outer views.
     */
    private fun loadWidgetByConfig(remoteViews: RemoteViews,imageListViews:RemoteViews,widgetCustomBean: WidgetCustomBean){
        val imgPathList = ArrayList<String>()
        widgetCustomBean.let { WidgetCustomBean ->
            WidgetCustomBean.resourceImgPathMap?.let { map ->
                map.values?.let {
                    for (imgPath: String in it) {
                        imgPathList.add(imgPath)
                    }
                }
            }
        }
        // Indexes 0 through 9 are read below, so the returned list has to hold at least ten
        // entries even when imgPathList has fewer paths.
        val targetImageList = dealImageList(imgPathList,10)
        targetImageList[0].let {
            // decodeFile returns null for a missing or unreadable file, and that slot is then left
            // as the layout has it.
            val bitmap = BitmapFactory.decodeFile(it) ?: return@let
            // Each decoded bitmap passes through scaleCompress with factor 0.2f before it is
            // placed in the RemoteViews.
            val resultBitmap = scaleCompress(bitmap, 0.2f)
            imageListViews.setImageViewBitmap(R.id.iv_target_img_01, resultBitmap)
        }
        targetImageList[1].let {
            val bitmap = BitmapFactory.decodeFile(it) ?: return@let
            val resultBitmap = scaleCompress(bitmap, 0.2f)
            imageListViews.setImageViewBitmap(R.id.iv_target_img_02, resultBitmap)
        }
        targetImageList[2].let {
            val bitmap = BitmapFactory.decodeFile(it) ?: return@let
            val resultBitmap = scaleCompress(bitmap, 0.2f)
            imageListViews.setImageViewBitmap(R.id.iv_target_img_03, resultBitmap)
        }
        targetImageList[3].let {
            val bitmap = BitmapFactory.decodeFile(it) ?: return@let
            val resultBitmap = scaleCompress(bitmap, 0.2f)
            imageListViews.setImageViewBitmap(R.id.iv_target_img_04, resultBitmap)
        }
        targetImageList[4].let {
            val bitmap = BitmapFactory.decodeFile(it) ?: return@let
            val resultBitmap = scaleCompress(bitmap, 0.2f)
            imageListViews.setImageViewBitmap(R.id.iv_target_img_05, resultBitmap)
        }
        // Same steps written inline: when decodeFile yields null, return@let leaves the lambda
        // before scaleCompress or setImageViewBitmap runs, so the slot keeps its layout default.
        targetImageList[5].let {
            imageListViews.setImageViewBitmap(R.id.iv_target_img_06, scaleCompress(BitmapFactory.decodeFile(it) ?: return@let, 0.2f))
        }
        targetImageList[6].let {
            imageListViews.setImageViewBitmap(R.id.iv_target_img_07, scaleCompress(BitmapFactory.decodeFile(it) ?: return@let, 0.2f))
        }
        targetImageList[7].let {
            imageListViews.setImageViewBitmap(R.id.iv_target_img_08, scaleCompress(BitmapFactory.decodeFile(it) ?: return@let, 0.2f))
        }
        targetImageList[8].let {
            imageListViews.setImageViewBitmap(R.id.iv_target_img_09, scaleCompress(BitmapFactory.decodeFile(it) ?: return@let, 0.2f))
        }
        targetImageList[9].let {
            imageListViews.setImageViewBitmap(R.id.iv_target_img_10, scaleCompress(BitmapFactory.decodeFile(it) ?: return@let, 0.2f))
        }
        // Clearing the container first leaves exactly one nested image layout inside
        // fl_image_layout when the views are applied.
        remoteViews.removeAllViews(R.id.fl_image_layout)
        remoteViews.addView(R.id.fl_image_layout,imageListViews)
        ///背景设置
        remoteViews.bgBigBitmapOrTransparent(R.id.iv_bg_img,widgetCustomBean)
    }
}
