/*
 * Drives a home-screen air-conditioner widget whose taps toggle an on/off look. A full update
 * builds the layout from the saved configuration and styles it through loadWidgetByConfig. It also
 * attaches a broadcast that returns to onReceive with the widget id and an optional sound
 * resource. Each tap reads a per-widget boolean from the "running_state" preferences, shows or
 * hides the wind views, and plays the sound only when switching on. It then stores the flipped
 * value and pushes a partial update. The user-info-change broadcast only reapplies
 * dealWidgetOverDue as a partial update.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.releaseFinishedPlayers
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgBigBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

class AirConditionWidget : BaseAppWidgetProvider() {

    /**
     * super is called first for every action; after that only the click action and the user-info
     * action get extra work here, and any other action is left alone.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (CLICK_EVENT == action) {
            // The key "appWidgetId" is the value of AppWidgetManager.EXTRA_APPWIDGET_ID, which the
            // click intent below uses, so this reads the id put there; a missing extra yields 0.
            val widgetId = intent.getIntExtra("appWidgetId", 0)
            // -1 means no sound was configured and matches the check further down.
            val audioResInt: Int = intent.getIntExtra("openAudio", -1)
            val views = RemoteViews(context.packageName, R.layout.air_condition_widget)
            //获取当前组件状态
            val sp = SharedPreferencesHelper(context, "running_state")
            // State is keyed by the widget id as text, so each placed widget toggles on its own; a
            // widget that was never tapped reads false and takes the "off" branch.
            val runningState: Boolean = sp.getBoolean(widgetId.toString(), false)
            if (runningState) {
                //运行中，点击变为不可见
                views.setViewVisibility(R.id.ll_wind, View.INVISIBLE)
                views.setViewVisibility(R.id.iv_air_open, View.INVISIBLE)
            } else {
                //未运行，点击变为可见
                views.setViewVisibility(R.id.ll_wind, View.VISIBLE)
                views.setViewVisibility(R.id.iv_air_open, View.VISIBLE)
                if (audioResInt != -1) {
                    try {
                        //释放并移除已不在播放的MediaPlayer
                        WidgetData.instance.mediaPlayerList.releaseFinishedPlayers()
                        // If create returns null, the start call throws; the catch logs it and the
                        // toggle below still completes.
                        val mediaPlayer = MediaPlayer.create(context, audioResInt)
                        mediaPlayer.start()
                        // The player is kept in the shared list so that later taps can find it and
                        // release it.
                        WidgetData.instance.mediaPlayerList.add(mediaPlayer)
                    } catch (e: Exception) {
                        Log.e(TAG, "bind: 音频播放出错")
                    }
                }
            }
            // Stored whether or not audio played, so the next tap takes the opposite branch: off,
            // then on, then off again.
            sp.putBoolean(widgetId.toString(), !runningState)
            // A partial update merges only these visibility changes, so the text, images and click
            // handler set by the last full update stay in place.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, views)
        } else if ("com.prirovio.USER_INFO_CHANGE" == action) {
            val widgetId = intent.getIntExtra("appWidgetId", 0)
            val views = RemoteViews(context.packageName, R.layout.air_condition_widget)
            dealWidgetOverDue(context, widgetId, views, AirConditionWidget::class.java)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, views)
        }
    }

    /**
     * Full rebuild: the fresh RemoteViews starts from the layout defaults, then gets the style,
     * click target and expiry handling before it replaces the widget's whole view.
     */
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
    ) {
        super.updateWidgetByWidgetCustomBean(
            context,
            widgetCustomBean,
            appWidgetManager,
            appWidgetId
        )
        val views = RemoteViews(context.packageName, R.layout.air_condition_widget)
        loadWidgetByConfig(views, widgetCustomBean)
        //绑定点击事件
        val clickIntent = Intent(context, AirConditionWidget::class.java).apply {
            action = CLICK_EVENT
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Rebuilt on every full update, so a changed sound choice reaches the next tap.
            putExtra("openAudio", widgetCustomBean.audioResInt)
        }
        // The widget id as request code keeps one PendingIntent per widget, and
        // FLAG_UPDATE_CURRENT swaps in the new extras instead of keeping stale ones; Android 12
        // and later require an explicit mutability flag.
        val clickPendingIntent = PendingIntent.getBroadcast(
            context, appWidgetId, clickIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        views.setOnClickPendingIntent(R.id.ll_air_condition, clickPendingIntent)
        dealWidgetOverDue(context, appWidgetId, views, AirConditionWidget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Picks the extra images from the style's closed-state resource id. Styles 01 and 02 show both
     * face and foot images, 03 to 08 show only the face, and the default style hides both. An id
     * that matches no branch leaves both views as the layout defines them.
     */
    private fun loadWidgetByConfig(views: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        val airConditionStyleRes = widgetCustomBean.airConditionStyleRes
        when (airConditionStyleRes) {
            R.mipmap.air_style_default_close -> {
                views.setViewVisibility(R.id.iv_face, View.GONE)
                views.setViewVisibility(R.id.iv_foot, View.GONE)
            }

            R.mipmap.air_style_01_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.VISIBLE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_01_face)
                views.setImageViewResource(R.id.iv_foot, R.mipmap.air_style_01_foot)
            }

            R.mipmap.air_style_02_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.VISIBLE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_02_face)
                views.setImageViewResource(R.id.iv_foot, R.mipmap.air_style_02_foot)
            }

            R.mipmap.air_style_03_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.GONE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_03_face)
            }

            R.mipmap.air_style_04_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.GONE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_04_face)
            }

            R.mipmap.air_style_05_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.GONE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_05_face)
            }

            R.mipmap.air_style_06_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.GONE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_06_face)
            }

            R.mipmap.air_style_07_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.GONE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_07_face)
            }

            R.mipmap.air_style_08_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.GONE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_08_face)
            }
        }
        // For a temperature of 26, this shows "❄26℃ " with a trailing space.
        views.setTextViewText(R.id.tv_temperature, "❄" + widgetCustomBean.temperature + "℃ ")
        views.bgBigBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }
}
