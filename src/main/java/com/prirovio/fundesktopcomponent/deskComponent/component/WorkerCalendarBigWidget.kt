/*
 * Drives a five-day desktop calendar widget: for today it picks a Monday-to-Friday or a
 * Wednesday-to-Sunday window of day icons and labels, highlights today's slot, and shows a line on
 * how far off Friday is. updateWidgetByWidgetCustomBean builds the full view set from the date
 * part and the saved WidgetCustomBean, replaces the widget, and hands NEW_DAY to setAlarmTask.
 * When a NEW_DAY broadcast arrives, onReceive redraws only the date part through a partial update.
 * A user-info-change broadcast reapplies only the expiry handling. The provider keeps no state
 * between calls, and each pass builds new RemoteViews from the layout.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgBigBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.bean.getDateArrayOfWeek
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import java.util.Calendar

class WorkerCalendarBigWidget:BaseAppWidgetProvider() {

    /**
     * Runs the base handling first, then reacts to two actions; any other action gets nothing
     * beyond the base class. Kotlin's equals on the nullable action is null-safe, so a null action
     * matches neither branch.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context,intent)
        val action = intent.action
        if (action.equals(NEW_DAY)) {
            // A missing id extra yields 0, and the partial update below is then sent for id 0.
            val currentAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val remoteViews = RemoteViews(
                context.packageName,
                R.layout.worker_calendar_big_widget
            )
            // Only the date-driven views are rebuilt here; the custom colours and background from
            // loadWidgetByConfig stay, as this is a partial update.
            initDataWidgetView(remoteViews)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(currentAppWidgetId, remoteViews)
        } else if (action.equals("com.prirovio.USER_INFO_CHANGE")) {
            val currentAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val remoteViews = RemoteViews(
                context.packageName, R.layout.worker_calendar_big_widget
            )
            // Only the expiry handling is applied, on a fresh RemoteViews, so the partial update
            // carries just what dealWidgetOverDue sets and leaves the date views, colours and
            // background as last drawn.
            dealWidgetOverDue(context, currentAppWidgetId, remoteViews,WorkerCalendarBigWidget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(currentAppWidgetId, remoteViews)
        }
    }

    /**
     * Full rebuild for one widget id. The base call runs first, then date views, colours and
     * background, click handling and expiry handling all go onto one RemoteViews before it is
     * sent.
     */
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(
            context, widgetCustomBean, appWidgetManager,
            appWidgetId
        )
        val remoteViews = RemoteViews(context.packageName, R.layout.worker_calendar_big_widget)
        initDataWidgetView(remoteViews)
        loadWidgetByConfig(remoteViews, widgetCustomBean)
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)
        //自定义组件，如果有设置过期时间，则提示用户
        dealWidgetOverDue(context, appWidgetId, remoteViews, WorkerCalendarBigWidget::class.java)
        // updateAppWidget replaces the whole view set, so unlike the partial updates in onReceive
        // this RemoteViews must already carry the colours, background and click handling.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        // The alarm is requested after every full update with NEW_DAY as its action, which is the
        // action onReceive answers by refreshing the day views.
        setAlarmTask(context, appWidgetId,WorkerCalendarBigWidget::class.java, NEW_DAY)
    }

    /**
     * 初始化widget默认的信息和样式
     *
     * @param remoteViews 桌面组件的控件
     */
    private fun initDataWidgetView(remoteViews: RemoteViews) {
        // All three day-dependent choices below key off dayOfWeek, where Calendar numbers Sunday
        // as 1 through Saturday as 7.
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        var stateInfo = ""
        when (dayOfWeek) {
            Calendar.FRIDAY -> stateInfo = "今天周五啦"
            // With FRIDAY equal to 6, six minus today's constant gives the days left: Monday (2)
            // gives 4, and Thursday (5) gives 1. Friday gets "it's Friday today", and Saturday and
            // Sunday get "happy holiday".
            Calendar.MONDAY -> stateInfo = "距离周五，还有" + (6 - Calendar.MONDAY) + "天"
            Calendar.TUESDAY -> stateInfo = "距离周五，还有" + (6 - Calendar.TUESDAY) + "天"
            Calendar.WEDNESDAY -> stateInfo = "距离周五，还有" + (6 - Calendar.WEDNESDAY) + "天"
            Calendar.THURSDAY -> stateInfo = "距离周五，还有" + (6 - Calendar.THURSDAY) + "天"
            Calendar.SATURDAY -> stateInfo = "假期快乐"
            Calendar.SUNDAY -> stateInfo = "假期快乐"
            else -> {
            }
        }
        remoteViews.setTextViewText(R.id.tv_state_info, stateInfo)
        // Five icon slots: weekdays show Monday to Friday, while weekends shift the window to
        // Wednesday to Sunday, so Saturday and Sunday land in the last two slots and today is
        // always on screen.
        when (dayOfWeek) {
            Calendar.SATURDAY, Calendar.SUNDAY -> {
                remoteViews.setImageViewResource(R.id.image_01, R.mipmap.worker_wednesday)
                remoteViews.setImageViewResource(R.id.image_02, R.mipmap.worker_thursday)
                remoteViews.setImageViewResource(R.id.image_03, R.mipmap.worker_friday)
                remoteViews.setImageViewResource(R.id.image_04, R.mipmap.worker_saturday)
                remoteViews.setImageViewResource(R.id.image_05, R.mipmap.worker_sunday)
            }
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY -> {
                remoteViews.setImageViewResource(R.id.image_01, R.mipmap.worker_monday)
                remoteViews.setImageViewResource(R.id.image_02, R.mipmap.worker_tuesday)
                remoteViews.setImageViewResource(R.id.image_03, R.mipmap.worker_wednesday)
                remoteViews.setImageViewResource(R.id.image_04, R.mipmap.worker_thursday)
                remoteViews.setImageViewResource(R.id.image_05, R.mipmap.worker_friday)
            }
            else -> {
            }
        }
        // Each slot has a plain view and an _alpha twin, and each branch makes exactly one of
        // every pair visible; the plain one marks today's slot. Saturday is slot 4 of the
        // Wednesday-to-Sunday window, the same slot as Thursday in Monday-to-Friday, so they share
        // a branch. Sunday and Friday both take slot 5 and set the same pattern.
        when (dayOfWeek) {
            Calendar.SUNDAY -> {
                remoteViews.setViewVisibility(R.id.text_01, View.GONE)
                remoteViews.setViewVisibility(R.id.text_01_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_02, View.GONE)
                remoteViews.setViewVisibility(R.id.text_02_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_03, View.GONE)
                remoteViews.setViewVisibility(R.id.text_03_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_04, View.GONE)
                remoteViews.setViewVisibility(R.id.text_04_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_05, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_05_alpha, View.GONE)
            }
            Calendar.SATURDAY, Calendar.THURSDAY -> {
                remoteViews.setViewVisibility(R.id.text_01, View.GONE)
                remoteViews.setViewVisibility(R.id.text_01_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_02, View.GONE)
                remoteViews.setViewVisibility(R.id.text_02_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_03, View.GONE)
                remoteViews.setViewVisibility(R.id.text_03_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_04, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_04_alpha, View.GONE)
                remoteViews.setViewVisibility(R.id.text_05, View.GONE)
                remoteViews.setViewVisibility(R.id.text_05_alpha, View.VISIBLE)
            }
            Calendar.TUESDAY -> {
                remoteViews.setViewVisibility(R.id.text_01, View.GONE)
                remoteViews.setViewVisibility(R.id.text_01_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_02, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_02_alpha, View.GONE)
                remoteViews.setViewVisibility(R.id.text_03, View.GONE)
                remoteViews.setViewVisibility(R.id.text_03_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_04, View.GONE)
                remoteViews.setViewVisibility(R.id.text_04_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_05, View.GONE)
                remoteViews.setViewVisibility(R.id.text_05_alpha, View.VISIBLE)
            }
            Calendar.MONDAY -> {
                remoteViews.setViewVisibility(R.id.text_01, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_01_alpha, View.GONE)
                remoteViews.setViewVisibility(R.id.text_02, View.GONE)
                remoteViews.setViewVisibility(R.id.text_02_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_03, View.GONE)
                remoteViews.setViewVisibility(R.id.text_03_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_04, View.GONE)
                remoteViews.setViewVisibility(R.id.text_04_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_05, View.GONE)
                remoteViews.setViewVisibility(R.id.text_05_alpha, View.VISIBLE)
            }
            Calendar.WEDNESDAY -> {
                remoteViews.setViewVisibility(R.id.text_01, View.GONE)
                remoteViews.setViewVisibility(R.id.text_01_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_02, View.GONE)
                remoteViews.setViewVisibility(R.id.text_02_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_03, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_03_alpha, View.GONE)
                remoteViews.setViewVisibility(R.id.text_04, View.GONE)
                remoteViews.setViewVisibility(R.id.text_04_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_05, View.GONE)
                remoteViews.setViewVisibility(R.id.text_05_alpha, View.VISIBLE)
            }
            Calendar.FRIDAY -> {
                remoteViews.setViewVisibility(R.id.text_01, View.GONE)
                remoteViews.setViewVisibility(R.id.text_01_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_02, View.GONE)
                remoteViews.setViewVisibility(R.id.text_02_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_03, View.GONE)
                remoteViews.setViewVisibility(R.id.text_03_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_04, View.GONE)
                remoteViews.setViewVisibility(R.id.text_04_alpha, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_05, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text_05_alpha, View.GONE)
            }
            else -> {
            }
        }
        // The labels follow the same two windows as the icons, so label N always names the day
        // shown by icon N.
        var weekArray =  arrayOf<String>()
        when (dayOfWeek) {
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY  -> weekArray = arrayOf("周一", "周二", "周三", "周四", "周五")
            Calendar.SATURDAY, Calendar.SUNDAY -> weekArray = arrayOf("周三", "周四", "周五", "周六", "周日")
        }
        // Texts are written only when both arrays have five entries; otherwise the slots keep
        // whatever text they already hold. Each text is the weekday label, a newline, and the
        // entry at the same index from getDateArrayOfWeek.
        val dayofweek = getDateArrayOfWeek()
        if (weekArray.size == 5 && dayofweek.size == 5) {
            remoteViews.setTextViewText(R.id.text_01, weekArray[0] + "\n" + dayofweek[0])
            remoteViews.setTextViewText(R.id.text_02, weekArray[1] + "\n" + dayofweek[1])
            remoteViews.setTextViewText(R.id.text_03, weekArray[2] + "\n" + dayofweek[2])
            remoteViews.setTextViewText(R.id.text_04, weekArray[3] + "\n" + dayofweek[3])
            remoteViews.setTextViewText(R.id.text_05, weekArray[4] + "\n" + dayofweek[4])
            // Both twins get the same text, so a new day's visibility swap only changes which view
            // is shown, not what it says.
            remoteViews.setTextViewText(R.id.text_01_alpha, weekArray[0] + "\n" + dayofweek[0])
            remoteViews.setTextViewText(R.id.text_02_alpha, weekArray[1] + "\n" + dayofweek[1])
            remoteViews.setTextViewText(R.id.text_03_alpha, weekArray[2] + "\n" + dayofweek[2])
            remoteViews.setTextViewText(R.id.text_04_alpha, weekArray[3] + "\n" + dayofweek[3])
            remoteViews.setTextViewText(R.id.text_05_alpha, weekArray[4] + "\n" + dayofweek[4])
        }
    }

    /**
     * 根据配置文件中的配置加载
     *
     * @param remoteViews      桌面组件的控件
     * @param widgetCustomBean 配置文件的bean
     */
    private fun loadWidgetByConfig(
        remoteViews: RemoteViews,
        widgetCustomBean: WidgetCustomBean
    ) {
        // The font colour goes to the state line and to every day text, both twins included, since
        // either twin of a slot may be the visible one depending on the day.
        remoteViews.setTextColor(R.id.tv_state_info, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.text_01, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.text_02, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.text_03, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.text_04, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.text_05, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.text_01_alpha, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.text_02_alpha, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.text_03_alpha, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.text_04_alpha, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.text_05_alpha, widgetCustomBean.fontColor)
        // The background for image_bg is chosen from the bean by bgBigBitmapOrTransparent, which
        // also receives the view id to set.
        remoteViews.bgBigBitmapOrTransparent(R.id.image_bg, widgetCustomBean)
    }
}
