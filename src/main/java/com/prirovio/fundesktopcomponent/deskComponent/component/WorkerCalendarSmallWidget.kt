/*
 * Drives a one-day desktop calendar widget that shows today's month and day, a stacked
 * two-character weekday label, and a weekday icon. updateWidgetByWidgetCustomBean rebuilds
 * everything from the date and the saved WidgetCustomBean, replaces the widget and hands NEW_DAY
 * to setAlarmTask. onReceive then redraws only the date views on that action, or reapplies only
 * the expiry handling on the user-info-change action, each through a partial update.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import java.util.Calendar

class WorkerCalendarSmallWidget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (action.equals(NEW_DAY)) {
            // As in the large widget, a missing id falls back to 0, and only the day views are
            // redrawn; the configured colours and background stay, as this is a partial update.
            val currentAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val remoteViews = RemoteViews(
                context.packageName,
                R.layout.worker_calendar_small_widget
            )
            initDataWidgetView(remoteViews)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(currentAppWidgetId, remoteViews)
        } else if (action.equals("com.prirovio.USER_INFO_CHANGE")) {
            val currentAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val remoteViews = RemoteViews(
                context.packageName, R.layout.worker_calendar_small_widget
            )
            // Only expiry handling goes onto this fresh RemoteViews, so the partial update leaves
            // the date, week label and colours as they were.
            dealWidgetOverDue(context, currentAppWidgetId, remoteViews, WorkerCalendarSmallWidget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(currentAppWidgetId, remoteViews)
        }
    }

    /**
     * Same order as the large widget: base call, date views, colours and background, click
     * handling, expiry handling, full replace, then the alarm request.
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
        val remoteViews = RemoteViews(context.packageName, R.layout.worker_calendar_small_widget)
        initDataWidgetView(remoteViews)
        loadWidgetByConfig(remoteViews, widgetCustomBean)
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)
        //自定义组件，如果有设置过期时间，则提示用户
        dealWidgetOverDue(context, appWidgetId, remoteViews, WorkerCalendarSmallWidget::class.java)
        // A full replace, so everything the widget shows must already be on this RemoteViews.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        setAlarmTask(
            context, appWidgetId, WorkerCalendarSmallWidget::class.java,
            NEW_DAY
        )
    }

    /**
     * 初始化widget默认的信息和样式
     *
     * @param remoteViews 桌面组件的控件
     */
    private fun initDataWidgetView(remoteViews: RemoteViews) {
        val date = Calendar.getInstance()
        val year = date[Calendar.YEAR]
        // Calendar.MONTH is zero-based, hence the +1: in March it returns 2, which becomes 3 in
        // the text. DATE is the day of the month.
        val month = date[Calendar.MONTH] + 1
        val day = date[Calendar.DATE]
        val dayOfWeek = date[Calendar.DAY_OF_WEEK]
        var data = "$month" + "月" + day + "日"
        remoteViews.setTextViewText(R.id.tv_date, data)
        var weekData = ""
        var weekDrawableId = -1
        // Each label is 星, a newline, then the weekday numeral or 日, so it reads as two stacked
        // characters. The icon comes from the same mipmap set the large widget uses.
        when (dayOfWeek) {
            Calendar.MONDAY -> {
                weekData = "星\n一"
                weekDrawableId = R.mipmap.worker_monday
            }
            Calendar.TUESDAY -> {
                weekData = "星\n二"
                weekDrawableId = R.mipmap.worker_tuesday
            }
            Calendar.WEDNESDAY -> {
                weekData = "星\n三"
                weekDrawableId = R.mipmap.worker_wednesday
            }
            Calendar.THURSDAY -> {
                weekData = "星\n四"
                weekDrawableId = R.mipmap.worker_thursday
            }
            Calendar.FRIDAY -> {
                weekData = "星\n五"
                weekDrawableId = R.mipmap.worker_friday
            }
            Calendar.SATURDAY -> {
                weekData = "星\n六"
                weekDrawableId = R.mipmap.worker_saturday
            }
            Calendar.SUNDAY -> {
                weekData = "星\n日"
                weekDrawableId = R.mipmap.worker_sunday
            }
            else -> {
            }
        }
        remoteViews.setTextViewText(R.id.tv_week, weekData)
        remoteViews.setImageViewResource(R.id.image_week, weekDrawableId)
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
        // Only the two text views take the font colour; the weekday icon is left as drawn. The
        // background for image_bg is chosen from the bean by bgSmallBitmapOrTransparent.
        remoteViews.setTextColor(R.id.tv_week, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_date, widgetCustomBean.fontColor)
        remoteViews.bgSmallBitmapOrTransparent(R.id.image_bg, widgetCustomBean)
    }
}
