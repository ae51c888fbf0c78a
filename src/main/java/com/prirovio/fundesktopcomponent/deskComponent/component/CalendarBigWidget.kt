/*
 * Draws a large calendar widget: today's month/day, weekday and lunar date as text over a month
 * grid filled by CalendarBigWidgetSetService. The full update in updateWidgetByWidgetCustomBean
 * sets text, colours, background, click action and the grid adapter, then schedules a NEW_DAY
 * alarm for the widget. When NEW_DAY arrives, onReceive rewrites only the three text views and
 * reloads the grid data through a partial update. The USER_INFO_CHANGE action pushes just what
 * dealWidgetOverDue sets.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgBigBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.LunarCalender
import java.util.Calendar

class CalendarBigWidget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // The id and RemoteViews are built for every action, but only the two branches below send
        // them; an intent without an id yields INVALID_APPWIDGET_ID.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val remoteViews = RemoteViews(context.packageName, R.layout.calendar_big_widget)
        when (intent.action) {
            NEW_DAY -> {
                // 更新小部件
                val calendarInstance = Calendar.getInstance()
                val currentYear = calendarInstance.get(Calendar.YEAR)  // 获取当前公历年份
                val currentMonth = calendarInstance.get(Calendar.MONTH) + 1  // 获取当前月份（从0开始，所以+1）
                val currentDay = calendarInstance.get(Calendar.DAY_OF_MONTH)  // 获取当前日期
                val currentDayOfWeek = calendarInstance.get(Calendar.DAY_OF_WEEK)
                val lunarDataString = LunarCalender().getLunarString(currentYear, currentMonth, currentDay)
                // The grid keeps the adapter intent set by the full update, with its fontColor;
                // only its data is reloaded after a day change.
                AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.grid_view)
                // No zero padding: March 5 shows as 3/5.
                remoteViews.setTextViewText(R.id.tv_date, "$currentMonth/$currentDay")
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; any other value gives an
                // empty label.
                val str = when (currentDayOfWeek) {
                    1 -> "星期日"
                    2 -> "星期一"
                    3 -> "星期二"
                    4 -> "星期三"
                    5 -> "星期四"
                    6 -> "星期五"
                    7 -> "星期六"
                    else -> ""
                }
                remoteViews.setTextViewText(R.id.tv_week, str)
                // No setTextColor here; the colours from the full update stay because this is
                // merged as a partial update.
                remoteViews.setTextViewText(R.id.tv_lunar, lunarDataString)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
            "com.prirovio.USER_INFO_CHANGE" -> {
                // 更新小部件
                dealWidgetOverDue(context, appWidgetId, remoteViews, CalendarBigWidget::class.java)
                // 通知 AppWidgetManager 更新小部件
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)

            }
        }

    }

    override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val remoteViews = RemoteViews(context.packageName, R.layout.calendar_big_widget)

        val calendarInstance = Calendar.getInstance()
        val currentYear = calendarInstance.get(Calendar.YEAR)  // 获取当前公历年份
        val currentMonth = calendarInstance.get(Calendar.MONTH) + 1  // 获取当前月份（从0开始，所以+1）
        val currentDay = calendarInstance.get(Calendar.DAY_OF_MONTH)  // 获取当前日期
        val currentDayOfWeek = calendarInstance.get(Calendar.DAY_OF_WEEK)

        // Receives the 1-based month computed above, e.g. MONTH 2 becomes 3 for March.
        val lunarDataString = LunarCalender().getLunarString(currentYear, currentMonth, currentDay)

        // The service reads this fontColor for the grid cells, falling back to white; today's cell
        // uses its own layout without this colour.
        val serviceIntent = Intent(context, CalendarBigWidgetSetService::class.java).apply {
            putExtra("fontColor", widgetCustomBean.fontColor)
        }
        remoteViews.setRemoteAdapter(R.id.grid_view, serviceIntent)
        remoteViews.setTextColor(R.id.tv_date, widgetCustomBean.fontColor)
        remoteViews.setTextViewText(R.id.tv_date, "$currentMonth/$currentDay")
        // Same mapping as in the NEW_DAY branch, so a full update and a day change show the same
        // weekday text.
        val str = when (currentDayOfWeek) {
            1 -> "星期日"
            2 -> "星期一"
            3 -> "星期二"
            4 -> "星期三"
            5 -> "星期四"
            6 -> "星期五"
            7 -> "星期六"
            else -> ""
        }
        remoteViews.setTextColor(R.id.tv_week, widgetCustomBean.fontColor)
        remoteViews.setTextViewText(R.id.tv_week, str)
        remoteViews.setTextColor(R.id.tv_lunar, widgetCustomBean.fontColor)
        remoteViews.setTextViewText(R.id.tv_lunar, lunarDataString)

        remoteViews.bgBigBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)

        // Applied after the text, background and click setters in this same RemoteViews.
        dealWidgetOverDue(context, appWidgetId, remoteViews, CalendarBigWidget::class.java)

        // Partial updates from onReceive are not cached by the system, so this full update is the
        // state restored if the host reloads the widget.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)

        // The action passed is NEW_DAY, the one the first onReceive branch handles for this widget
        // id.
        setAlarmTask(context, appWidgetId, CalendarBigWidget::class.java, NEW_DAY)
    }

}
