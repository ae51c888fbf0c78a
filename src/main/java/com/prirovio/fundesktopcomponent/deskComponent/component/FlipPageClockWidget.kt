/*
 * Drives a home-screen flip clock. A full update sets the lunar date, the AM/PM labels and two
 * adapter-backed flippers for hour and minute, whose items come from the two RemoteViewsServices
 * in this package. Per-widget runnables on the shared WidgetData handler advance each flipper by
 * one child and re-post themselves hourly or every minute, after a first delay that lines them up
 * with the next hour or minute boundary. The day-change alarm set at the end of a full update
 * comes back as NEW_DAY through onReceive, which refreshes only the lunar text and the labels.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgBigBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.LunarCalender
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 *  功能:翻页时钟
 */
class FlipPageClockWidget : BaseAppWidgetProvider() {

    /**
     * The flip runnables, one pair per placed widget, keyed by its id.
     */
    companion object {
        /**
         * Held in the companion so the runnables outlive the provider instance, which the
         * framework may create afresh for each broadcast; a later update for the same id can then
         * find and cancel the old one.
         */
        private val hourFlippingRunnables = HashMap<Int, Runnable>()
        private val minFlippingRunnables = HashMap<Int, Runnable>()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            NEW_DAY -> {
                // A missing id extra falls back to 0, so the partial update below then targets
                // widget id 0.
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val views = RemoteViews(
                    context.packageName, R.layout.flip_page_clock_widget
                )
                val calendar = Calendar.getInstance()
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH] + 1
                val day = calendar[Calendar.DAY_OF_MONTH]
                val calender = LunarCalender()
                val lunar = calender.getLunarString(year, month, day)
                views.setTextViewText(R.id.tv_lunar, lunar)
                // Puts the labels back in morning order whatever the current hour; only a full
                // update orders them by the hour.
                views.setTextViewText(R.id.text_up, "AM")
                views.setTextViewText(R.id.text_down, "PM")
                // A partial update keeps the flippers, adapters and click target from the last
                // full update and changes only these texts.
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
            }
            "com.prirovio.USER_INFO_CHANGE" -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val views = RemoteViews(
                    context.packageName, R.layout.flip_page_clock_widget
                )
                // Only the overdue state is reapplied, on a fresh RemoteViews holding just those
                // changes.
                dealWidgetOverDue(context, appWidgetId, views, FlipPageClockWidget::class.java)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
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
        val views = RemoteViews(
            context.packageName, R.layout.flip_page_clock_widget
        )
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val calender = LunarCalender()
        val lunar = calender.getLunarString(year, month, day)
        views.setTextViewText(R.id.tv_lunar, lunar)
        views.setTextColor(R.id.tv_lunar, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_date, widgetCustomBean.fontColor)

        views.setTextColor(R.id.text_up, widgetCustomBean.fontColor)
        views.setTextColor(R.id.text_down, widgetCustomBean.fontColor)

        // 获取当前时间
        // 创建SimpleDateFormat对象
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault()
        // 获取当前时间并格式化
        val nowTime = sdf.format(Date(System.currentTimeMillis()))
        Log.e(TAG, "bindCustomVH: nowTime = $nowTime")
        // The HH:mm:ss pattern gives three fields, e.g. "14:37:20" splits to ["14", "37", "20"].
        val splitTimeList = nowTime.split(":")

        if (splitTimeList.size == 3) {
            val hour = splitTimeList[0]
            val minute = splitTimeList[1]
            val second = splitTimeList[2]
            // HH runs 00–23, so 12 to 23 count as afternoon: at 14 the upper label reads PM and
            // the lower one AM.
            if (Integer.parseInt(hour) > 11) {
                views.setTextViewText(R.id.text_up, "PM")
                views.setTextViewText(R.id.text_down, "AM")
            } else {
                views.setTextViewText(R.id.text_up, "AM")
                views.setTextViewText(R.id.text_down, "PM")
            }

            // The runnable below captures this as a mutable closure variable, so each run bumps
            // the same counter and the flipper moves one child past the previous run.
            var hourChildIndex = 0 // 当前showNext的子项的位置

            // A new runnable is made on each full update and kept per widget id, so it holds this
            // widget's id and latest views; the one it replaces is taken off the handler.
            hourFlippingRunnables[appWidgetId]?.let { WidgetData.instance.mHandler.removeCallbacks(it) }
            // It also captures this views object, so every tick re-sends the whole layout of this
            // update with only the displayed child changed.
            hourFlippingRunnables[appWidgetId] = Runnable {
                hourChildIndex++
                views.setDisplayedChild(R.id.avf_hour, hourChildIndex)
                appWidgetManager.updateAppWidget(appWidgetId, views)
                hourFlippingRunnables[appWidgetId]?.let {
                    WidgetData.instance.mHandler.postDelayed(it, 60 * 60 * 1000)
                }
            }

            // At 14:37:20 this is 23, and the delay below comes to (23 × 60 − 20) s = 1360 s, so
            // the first hour flip lands at 15:00:00.
            val showRemainMinute = 60 - Integer.parseInt(minute)
            val showRemainSecond = Integer.parseInt(second)

            // Makes the host reload the hour list, running onDataSetChanged in the hour factory,
            // which rebuilds it.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.avf_hour)
            // The service reads timeFormat and fontColor from these extras when it builds its
            // factory.
            views.setRemoteAdapter(
                R.id.avf_hour, Intent(context, FlipPageClockWidgetHourSetService::class.java)
                    .putExtra("timeFormat", widgetCustomBean.timeFormat)
                    .putExtra("fontColor", widgetCustomBean.fontColor)
            )
            if (showRemainMinute == 0) {
                //立马就更新因此直接延时1小时
                hourFlippingRunnables[appWidgetId]?.let {
                    WidgetData.instance.mHandler.postDelayed(it, 60 * 60 * 1000)
                }
            } else {
                //先移除然后计算剩余时间后延时
                hourFlippingRunnables[appWidgetId]?.let {
                    WidgetData.instance.mHandler.removeCallbacks(it)
                    WidgetData.instance.mHandler.postDelayed(it, (showRemainMinute * 60 - showRemainSecond) * 1000L)
                }
            }
            // The flipper starts at its first child; later children are reached only through the
            // runnable's increments.
            views.setDisplayedChild(R.id.avf_hour, hourChildIndex)

            var minChildIndex = 0
            // Same per-widget runnable pattern as the hour one, re-posting itself every 60 s.
            minFlippingRunnables[appWidgetId]?.let { WidgetData.instance.mHandler.removeCallbacks(it) }
            minFlippingRunnables[appWidgetId] = Runnable {
                Log.e(TAG, "bind 111: 开始计时")
                minChildIndex++
                Log.e(TAG, "updateWidgetByWidgetCustomBean: $minChildIndex")
                // Same captured counter and views as the hour runnable, so each tick shows the
                // next minute child.
                views.setDisplayedChild(R.id.avf_min, minChildIndex)
                appWidgetManager.updateAppWidget(appWidgetId, views)
                minFlippingRunnables[appWidgetId]?.let {
                    WidgetData.instance.mHandler.postDelayed(it, 60 * 1000)
                }
            }

            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.avf_min)
            // Only the colour travels here; the minute list takes no time format.
            val intent = Intent(context, FlipPageClockWidgetMinuteSetService::class.java)
                .putExtra("fontColor", widgetCustomBean.fontColor)

            views.setRemoteAdapter(R.id.avf_min, intent)

            // Seconds to the next minute: at second 20 this is 40, so the first minute flip is
            // posted for 40 000 ms and then repeats every 60 s.
            val showRemainSecond2 = 60 - Integer.parseInt(second)
            if (showRemainSecond2 == 0) {
                //立马就更新因此直接延时1分钟
                minFlippingRunnables[appWidgetId]?.let {
                    WidgetData.instance.mHandler.postDelayed(it, 60 * 1000)
                }
            } else {
                //先移除然后计算剩余时间后延时
                minFlippingRunnables[appWidgetId]?.let {
                    WidgetData.instance.mHandler.removeCallbacks(it)
                    WidgetData.instance.mHandler.postDelayed(it, showRemainSecond2 * 1000L)
                }
            }

            views.setDisplayedChild(R.id.avf_min, minChildIndex)
        }

        // Background, click target and overdue state go onto the same views before the full
        // update, so the runnables, which hold this object, keep them on every tick.
        bgBigBitmapOrTransparent(views, R.id.iv_bg_img, widgetCustomBean)

        // 点击跳转
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)

        //处理小组件是否到期
        dealWidgetOverDue(context, appWidgetId, views, FlipPageClockWidget::class.java)
        //更新小组件
        appWidgetManager.updateAppWidget(appWidgetId, views)

        //跨天时更新农历
        setAlarmTask(context, appWidgetId, FlipPageClockWidget::class.java, BaseAppWidgetProvider.NEW_DAY)
    }

    /**
     * Clearing the runnables stops each from re-posting itself; posts already queued on mHandler
     * are not removed here.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        minFlippingRunnables.clear()
        hourFlippingRunnables.clear()
    }

}
