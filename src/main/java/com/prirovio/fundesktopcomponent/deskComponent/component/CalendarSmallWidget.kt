/*
 * Renders a small calendar widget with a month/day label, a weekday name and a grid whose cells
 * come from CalendarSmallWidgetSetService's factory. updateWidgetByWidgetCustomBean does the full
 * render from the stored settings and pushes it with updateAppWidget. It then passes NEW_DAY to
 * setAlarmTask. onReceive answers NEW_DAY by rewriting both labels and reloading the grid, and
 * answers USER_INFO_CHANGE by running dealWidgetOverDue. Both of these paths push partial updates.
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

class CalendarSmallWidget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (NEW_DAY == action) {
            // If the intent has no appWidgetId extra, the id falls back to 0.
            val widgetID = intent.getIntExtra("appWidgetId", 0)
            // This fresh RemoteViews carries no font colour, background or click action; a partial
            // update keeps those settings already applied to the widget, and the grid keeps its
            // adapter intent with its fontColor and only reloads its data.
            val v: RemoteViews = RemoteViews(context.packageName, R.layout.widget_calendar_small)
            val now = Calendar.getInstance()
            val year = now[Calendar.YEAR]
            // Calendar.MONTH is zero-based, so March (2) becomes 3, and on 15 March the label
            // reads "3/15".
            val month = now[Calendar.MONTH] + 1
            val day = now[Calendar.DAY_OF_MONTH]
            val week = now[Calendar.DAY_OF_WEEK]
            // This makes the grid factory run onDataSetChanged, which recomputes today's number
            // and the date cells, so the highlight moves to the new day.
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widgetID, R.id.grid_view)
            v.setTextViewText(R.id.tv_date, "$month/$day")
            var weekNum = ""
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps
            // to its Chinese weekday name.
            when (week) {
                1 -> weekNum = "星期日"
                2 -> weekNum = "星期一"
                3 -> weekNum = "星期二"
                4 -> weekNum = "星期三"
                5 -> weekNum = "星期四"
                6 -> weekNum = "星期五"
                7 -> weekNum = "星期六"
            }
            v.setTextViewText(R.id.tv_week, weekNum)
            val manager = AppWidgetManager.getInstance(context)
            manager.partiallyUpdateAppWidget(widgetID, v)
        } else if ("com.prirovio.USER_INFO_CHANGE" == action) {
            val widgetID = intent.getIntExtra("appWidgetId", 0)
            val v: RemoteViews =
                RemoteViews(context.packageName, R.layout.widget_calendar_small)
            // v starts empty, so the partial update below pushes only what dealWidgetOverDue puts
            // on it.
            dealWidgetOverDue(context, widgetID, v, this::class.java)
            val manager = AppWidgetManager.getInstance(context)
            manager.partiallyUpdateAppWidget(widgetID, v)
        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context,widgetCustomBean,appWidgetManager,appWidgetId)
        val views:RemoteViews  = RemoteViews(context.packageName,R.layout.widget_calendar_small)
        val now = Calendar.getInstance()
        val month = now[Calendar.MONTH] + 1
        val day = now[Calendar.DAY_OF_MONTH]
        val week = now[Calendar.DAY_OF_WEEK]
        // The font colour reaches the service as an intent extra and is applied to every date cell
        // except today's.
        val intent = Intent(context, CalendarSmallWidgetSetService::class.java)
        intent.putExtra("fontColor",widgetCustomBean.fontColor)
        views?.setRemoteAdapter(R.id.grid_view, intent)

        views?.setTextColor(R.id.tv_date,widgetCustomBean.fontColor)
        views?.setTextViewText(R.id.tv_date, "$month/$day")
        var weekNum = ""
        when (week) {
            1 -> weekNum = "星期日"
            2 -> weekNum = "星期一"
            3 -> weekNum = "星期二"
            4 -> weekNum = "星期三"
            5 -> weekNum = "星期四"
            6 -> weekNum = "星期五"
            7 -> weekNum = "星期六"
        }
        views?.setTextColor(R.id.tv_week,widgetCustomBean.fontColor)
        views?.setTextViewText(R.id.tv_week, weekNum)

        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img,widgetCustomBean)
        // The click action and dealWidgetOverDue must edit views before updateAppWidget, because
        // that full update replaces the widget's whole view set with views.
        clickToWidgetCustomActivity(context,views,widgetCustomBean,appWidgetId)

        dealWidgetOverDue(context,appWidgetId,views,this::class.java)
        appWidgetManager.updateAppWidget(appWidgetId,views)
        // NEW_DAY is the same action onReceive handles to refresh the labels and the grid.
        setAlarmTask(context,appWidgetId,this::class.java, NEW_DAY)
    }
}
