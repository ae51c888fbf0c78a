/*
 * Drives a home-screen widget that counts taps per widget instance and plays a short sound and
 * text animation on each tap. updateWidgetByWidgetCustomBean builds the full layout from the saved
 * config and restores the stored count. It also wires a click broadcast that carries the widget
 * id, an audio resource and a ready-made text-animation RemoteViews, then schedules the NEW_DAY
 * alarm. onReceive handles that click by incrementing the count in the "wooden_fish_counts" store,
 * keyed by the widget id as a string. NEW_DAY clears the store, and the user-info action only
 * reapplies dealWidgetOverDue.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.RemoteViews
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

class FortunaWoodenFishWidget : BaseAppWidgetProvider() {

    /**
     * Each branch builds a fresh RemoteViews and applies it with partiallyUpdateAppWidget, so only
     * the properties set in that branch change on the widget and the rest of the layout keeps its
     * current state.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (CLICK_EVENT == action) { //widget上的view被点击时
            // If the extra is missing, INVALID_APPWIDGET_ID (0) is used, so the count is read and
            // written under key "0".
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            // -1 is the "no sound" marker; any other value is passed to MediaPlayer.create as a
            // raw resource id.
            val timbre = intent.getIntExtra("timbre", -1)
            if (timbre != -1) {
                try {
                    // create returns null on failure, so the try also covers the resulting null
                    // start call, logging instead of crashing the receiver. The player is released
                    // once it has played.
                    MediaPlayer.create(context, timbre).apply { setOnCompletionListener { it.release() } }.start()
                } catch (e: Exception) {
                    Log.e(TAG, "bind: 音频播放出错")
                }
            }

            // This is the copyTextViews built in updateWidgetByWidgetCustomBean and stored in the
            // PendingIntent extras; it is null when the extra is absent.
            val animateView = intent.getParcelableExtra("copyViews") as RemoteViews?

            val views = RemoteViews(context.packageName, R.layout.widget_fortuna_wooden_fish)
            //把动画view添加进去
            if (animateView != null) {
                // Emptying the container first keeps repeated taps from stacking several copies of
                // the animated text.
                views.removeAllViews(R.id.love_text_layout)
                views.addView(R.id.love_text_layout, animateView)
            }

            val sharedPreferences = SharedPreferencesHelper(context, "wooden_fish_counts")
            // Example: a stored 3 becomes 4, shows "今日4次", and 4 is written back.
            var count = sharedPreferences.getInt("$appWidgetId", 0)
            //改变木鱼值
            views.setTextViewText(R.id.tv_info, "今日${++count}次")
            sharedPreferences.putInt("$appWidgetId", count)//重新把次数存进去
            // Below API 28 only the counter and the animated text change; the image swap and timed
            // revert happen only on 28 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 重置动图
                views.setImageViewResource(R.id.iv_fortuna, R.drawable.fortuna_anim_gif)
                // 延时0.2秒
                Handler(Looper.getMainLooper()).postDelayed({
                    // 停止重置动图，复原，否则会一直转
                    views.setImageViewResource(R.id.iv_fortuna, R.mipmap.fortuna)
                    views.removeAllViews(R.id.love_text_layout)
                    // Sent 200 ms after the immediate update below, so the animated image shows
                    // briefly before being replaced.
                    AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
                }, 200)
            }
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        } else if (action == NEW_DAY) { // 新的一天清空木鱼值
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            val views = RemoteViews(context.packageName, R.layout.widget_fortuna_wooden_fish)
            val sharedPreferences = SharedPreferencesHelper(context, "wooden_fish_counts")
            // clear() is called on the whole count store rather than on this widget's key, while
            // the text is reset only for this appWidgetId.
            sharedPreferences.clear()
            //改变木鱼值
            views.setTextViewText(R.id.tv_info, "今日0次")
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        }else if (action == "com.prirovio.USER_INFO_CHANGE") {//用户信息发生变化
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            val views = RemoteViews(context.packageName, R.layout.widget_fortuna_wooden_fish)
            dealWidgetOverDue(context,appWidgetId,views,FortunaWoodenFishWidget::class.java)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Full rebuild path: it uses updateAppWidget rather than a partial update, so every view
     * property is set from the config here.
     */
    override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        //创建要更新的视图
        val views = RemoteViews(context.packageName, R.layout.widget_fortuna_wooden_fish)
        //视图个性化处理，比如加载不同的icon或者文字啥的
        val copyTextViews = RemoteViews(context.packageName, R.layout.widget_fortuna_wooden_fish_text_anim)
        loadWidgetByConfig(views, copyTextViews, widgetCustomBean)
        //初始化木鱼值
        val sharedPreferences = SharedPreferencesHelper(context, "wooden_fish_counts")
        val count = sharedPreferences.getInt("$appWidgetId", 0)
        // A count of 0 leaves whatever default text the layout defines.
        if (count != 0) {
            views.setTextViewText(R.id.tv_info, "今日${count}次")
        }
        //创建点击事件
        val intent = Intent(context, FortunaWoodenFishWidget::class.java)
        //action
        intent.action = CLICK_EVENT
        //appWidgetId 用来SP存木鱼值
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        intent.putExtra("copyViews", copyTextViews)
        // 设置音频资源（如果有的话
        intent.putExtra("timbre", widgetCustomBean.audioResInt)
        // Using appWidgetId as the request code keeps each widget's PendingIntent separate;
        // FLAG_UPDATE_CURRENT replaces the extras (sound, copy views) when the config is
        // reapplied.
        val broadcast = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        //设置到控件点击事件中去
        views.setOnClickPendingIntent(R.id.rl_fortuna, broadcast)
        //待处理的过期后的逻辑
        dealWidgetOverDue(context,appWidgetId,views,FortunaWoodenFishWidget::class.java)
        //更新 widget 最后一步
        appWidgetManager.updateAppWidget(appWidgetId, views)
        //点击任务更新完成，开始设置定时任务
        setAlarmTask(context, appWidgetId, FortunaWoodenFishWidget::class.java, NEW_DAY)
    }

    /**
     * fontColor goes to both the animated copy text and the counter text so they match.
     */
    private fun loadWidgetByConfig(views: RemoteViews, copyViews: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        //文字
        copyViews.setTextViewText(R.id.tv_copy, widgetCustomBean.copy)
        //配色字体
        copyViews.setTextColor(R.id.tv_copy, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_info, widgetCustomBean.fontColor)
        //背景传入小图
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }
}
