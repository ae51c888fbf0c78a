/*
 * Renders a small clock widget with 12-hour and 24-hour time views, a week view, a date text and a
 * lunar date line, styled from a WidgetCustomBean. A full update computes the lunar text and
 * applies format, colours and the small background through loadWidgetByConfig. It then adds the
 * click action and dealWidgetOverDue, pushes everything with updateAppWidget and passes NEW_DAY to
 * setAlarmTask. On NEW_DAY, onReceive rewrites only the lunar line, and on USER_INFO_CHANGE it
 * runs dealWidgetOverDue. Both use partial updates for the id in the appWidgetId extra, which
 * defaults to 0.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.LunarCalender

import java.util.Calendar

class ClockSmallWidget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val action = intent.action
        if (action == NEW_DAY) {
            //处理跨天
            val widgetID = intent.getIntExtra("appWidgetId", 0)
            // A new RemoteViews with only the lunar text set; colours, visibility and click
            // actions from the full update stay, as it is pushed as a partial update.
            val v: RemoteViews =
                RemoteViews(context.packageName, R.layout.clock_small_widget)
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            // Calendar.MONTH is zero-based, so adding 1 gives the calendar month, and 20 December
            // reaches getLunarString as 12 and 20.
            val date = calendar[Calendar.DAY_OF_MONTH]
            val lunar = LunarCalender().getLunarString(year, month, date)
            v.setTextViewText(R.id.tv_lunar,lunar)
            val manager = AppWidgetManager.getInstance(context)
            manager.partiallyUpdateAppWidget(widgetID,v)
        }else if("com.prirovio.USER_INFO_CHANGE"==action){
            val widgetID = intent.getIntExtra("appWidgetId",0)
            val v: RemoteViews =
                RemoteViews(context.packageName, R.layout.clock_small_widget)
            // Nothing else is set on v, so this partial update changes only what dealWidgetOverDue
            // writes.
            dealWidgetOverDue(context, widgetID, v, this::class.java)
            val manager = AppWidgetManager.getInstance(context)
            manager.partiallyUpdateAppWidget(widgetID,v)
        }

    }

    override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        super.updateWidgetByWidgetCustomBean(context,widgetCustomBean,appWidgetManager,appWidgetId)
        val views:RemoteViews  = RemoteViews(context.packageName,R.layout.clock_small_widget)
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val date = calendar[Calendar.DAY_OF_MONTH]
        val lunar = LunarCalender().getLunarString(year, month, date)
        views.setTextViewText(R.id.tv_lunar,lunar)

        // The configuration, click action and dealWidgetOverDue must all land on views before
        // updateAppWidget, since that call swaps in views as the whole view set.
        loadWidgetByConfig(views,widgetCustomBean)
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context,appWidgetId,views,this::class.java)
        appWidgetManager.updateAppWidget(appWidgetId,views)
        // The NEW_DAY action passed here is the one onReceive matches to redraw the lunar line.
        setAlarmTask(context,appWidgetId,this::class.java, NEW_DAY)
    }

    private fun loadWidgetByConfig(views: RemoteViews,widgetCustomBean : WidgetCustomBean){

        // A timeFormat other than 12 or 24 matches neither branch, so the time views keep the
        // visibility from the layout.
        if (widgetCustomBean.timeFormat==12){
            views.setViewVisibility(R.id.tc_time_12,View.VISIBLE)
            views.setViewVisibility(R.id.tc_time_24,View.GONE)
        }else if (widgetCustomBean.timeFormat==24){
            views.setViewVisibility(R.id.tc_time_12,View.GONE)
            views.setViewVisibility(R.id.tc_time_24,View.VISIBLE)
        }
        views.setTextColor(R.id.tc_time_12, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tc_time_24, widgetCustomBean.fontColor)
        // The week view is coloured here, but this class never sets its text.
        views.setTextColor(R.id.week, widgetCustomBean.fontColor)
        views.setTextColor(R.id.dateText, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_lunar, widgetCustomBean.fontColor)
        // The small-size background helper fills iv_bg_img from the bean, as in the small calendar
        // widget.
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img,widgetCustomBean)
    }
}
