/*
 * Implements a tap-counter widget that plays a sound and counts taps. Configuration builds the
 * main layout and a text-animation layout. It attaches a broadcast PendingIntent carrying the
 * widget id, that animation layout and an audio resource id, then schedules a NEW_DAY alarm. Each
 * CLICK_EVENT plays the sound, swaps in the animation views, then increments and shows the count
 * stored under the widget id in "wooden_fish_counts". NEW_DAY clears the whole preference file,
 * and USER_INFO_CHANGE only reapplies the base class's overdue handling.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.util.Log
import android.widget.RemoteViews

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.releaseFinishedPlayers
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

class WoodenFishWidget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.getAction()
        Log.e(TAG, "onReceive:$action ")
        if (BaseAppWidgetProvider.CLICK_EVENT == action) {
            val appWidgetId =
                intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

            //播放音频
            val timbre = intent.getIntExtra("timbre", -1)
            // -1 is the default when the intent has no timbre extra, and in that case no sound is
            // played.
            if (timbre != -1) {
                try {
                    //播放音频
                    WidgetData.instance.mediaPlayerList.releaseFinishedPlayers()
                    // If create returns null, start throws. The catch below turns any playback
                    // failure into a log line, and the count still increments.
                    val mediaPlayer = MediaPlayer.create(context, timbre)
                    mediaPlayer.start()
                    WidgetData.instance.mediaPlayerList.add(mediaPlayer)
                } catch (e: Exception) {
                    Log.e(TAG, "bind: 音频播放出错")
                }
            }

            // These are the views parcelled into the PendingIntent at configuration time. If they
            // are absent, the animation step is skipped.
            val copyViews = intent.getParcelableExtra<RemoteViews>("copyViews")
            //添加动画效果
            val views = RemoteViews(context.packageName, R.layout.widget_wooden_fish)
            copyViews?.let { doAnimation(context, views, it) }
            //次数保存在配置缓存内
            val woodenFishCounts = SharedPreferencesHelper(context, "wooden_fish_counts").getInt(
                appWidgetId.toString(), 0) + 1
            //保存次数
            views.setTextViewText(R.id.tv_info, "今日${woodenFishCounts}次")
            // Read, increment, show, then save. For example, a stored 4 displays "今日5次" and writes
            // 5. The key is the widget id as a string.
            SharedPreferencesHelper(context, "wooden_fish_counts").putInt(
                appWidgetId.toString(), woodenFishCounts)
            //更新次数
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        } else if (BaseAppWidgetProvider.NEW_DAY == action) {
            val appWidgetId =
                intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            // clear() wipes the counts of every wooden-fish widget, not just this id. Each
            // widget's own alarm then resets its displayed text.
            val views = RemoteViews(context.packageName, R.layout.widget_wooden_fish)
            //保存0次
            SharedPreferencesHelper(context, "wooden_fish_counts").clear()
            //更新次数
            views.setTextViewText(R.id.tv_info, "今日0次")
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        } else if ("com.prirovio.USER_INFO_CHANGE" == action) {
            val appWidgetId =
                intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            val views = RemoteViews(context.packageName, R.layout.widget_wooden_fish)
            dealWidgetOverDue(context, appWidgetId, views, WoodenFishWidget::class.java)
            // 更新小部件
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        var views = RemoteViews(context.packageName, R.layout.widget_wooden_fish)
        val copyViews = RemoteViews(context.packageName, R.layout.widget_wooden_fish_text_anim)
        loadWidgetByConfig(views, copyViews, widgetCustomBean)
        //敲木鱼次数
        val woodenFishCounts = SharedPreferencesHelper(context, "wooden_fish_counts").getInt(appWidgetId.toString(), 0)
        // A zero count leaves the layout's default text in place.
        if (woodenFishCounts != 0) {
            views.setTextViewText(R.id.tv_info, "今日${woodenFishCounts}次")
        }
        //点击监听改变视图,同时添加定时任务，间隔一天后归零
        val intent = Intent(context, WoodenFishWidget::class.java)

        intent.action = BaseAppWidgetProvider.CLICK_EVENT
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)

        // The animation layout travels inside the intent, so the click handler can add it without
        // rebuilding it from the configuration.
        intent.putExtra("copyViews", copyViews)
        intent.putExtra("timbre", widgetCustomBean.audioResInt)

        // Using appWidgetId as the request code gives each widget its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras, so the latest copy text and timbre are used.
        val pendingIntent =
            PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        views.setOnClickPendingIntent(R.id.rl_wooden_fish, pendingIntent)
        
        dealWidgetOverDue(context, appWidgetId, views, WoodenFishWidget::class.java)
        // 更新小部件
        appWidgetManager.updateAppWidget(appWidgetId, views)
        //定时归零
        setAlarmTask(context, appWidgetId, WoodenFishWidget::class.java, BaseAppWidgetProvider.NEW_DAY)
    }

    /**
     * The copy text and colour go to the animation layout, and only the count's colour and the
     * background go to the main layout.
     */
    private fun loadWidgetByConfig(views: RemoteViews, copyViews: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        copyViews.setTextViewText(R.id.tv_copy, widgetCustomBean.copy)
        copyViews.setTextColor(R.id.tv_copy, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_info, widgetCustomBean.fontColor)
        bgSmallBitmapOrTransparent(views, R.id.iv_bg_img, widgetCustomBean)
    }

    /**
     * 加载木鱼动画视图以及文案视图
     */
    private fun doAnimation(context: Context?, remoteViews: RemoteViews?, copyViews: RemoteViews) {
        // Emptying rl_wooden_fish before adding a fresh animation layout makes each tap replace
        // the previous animation views rather than append to them.
        remoteViews?.removeAllViews(R.id.rl_wooden_fish)
        val views = RemoteViews(context?.packageName, R.layout.widget_wooden_fish_anim)
        remoteViews?.addView(R.id.rl_wooden_fish, views)

        remoteViews?.addView(R.id.rl_love_text, copyViews)
    }

}
