/*
 * Drives a widget that shows a configured label, a day count and the stored date split into
 * separate month and day views. updateWidgetByWidgetCustomBean renders everything through
 * loadWidgetByConfig. It writes the date and flag under widget-id-suffixed keys in the
 * "anniversary_data" preferences, replaces the layout and schedules a NEW_DAY alarm. On NEW_DAY,
 * onReceive reloads those two values and patches only the count view, while the user-info action
 * only reapplies dealWidgetOverDue.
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
import com.prirovio.fundesktopcomponent.util.getDaysBetweenDates
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.util.add0toHead

/**
 * 纪念日 - 小组件
 */
class Anniversary06Widget : BaseAppWidgetProvider() {
    /**
     * partiallyUpdateAppWidget merges just the actions set on each fresh RemoteViews, so the
     * label, month and day views keep their last fully rendered values.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.prirovio.USER_INFO_CHANGE" -> {
                // Without the extra, the id defaults to 0.
                val appWidgetId = intent.getIntExtra("appWidgetId", 0)
                val smallViews = RemoteViews(context.packageName, R.layout.widget_anniversary_06)
                dealWidgetOverDue(
                    context,
                    appWidgetId,
                    smallViews,
                    Anniversary06Widget::class.java
                )
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, smallViews)
            }
            // 每新的一天执行一次
            NEW_DAY -> {
                val appWidgetId = intent.getIntExtra("appWidgetId", 0)
                val smallViews = RemoteViews(context.packageName, R.layout.widget_anniversary_06)
                // 读取数据
                with(SharedPreferencesHelper(context, "anniversary_data")) {
                    // These keys are written only by updateWidgetByWidgetCustomBean below.
                    val date = getString("date_$appWidgetId")
                    val isContentSelectDay = getBoolean("isContentSelectDay_$appWidgetId")
                    try {
                        // One extra day is added when the flag is set, so 4 becomes 5.
                        val diffDay =
                            if (isContentSelectDay) {
                                getDaysBetweenDates(date) + 1
                            } else {
                                getDaysBetweenDates(date)
                            }
                        smallViews.setTextViewText(R.id.tv_day_count, diffDay.toString())
                    } catch (e: Throwable) {
                        // If getDaysBetweenDates throws for the stored value, the count shows a
                        // dash placeholder instead of a number.
                        smallViews.setTextViewText(R.id.tv_day_count, "— —")
                    }
                }
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, smallViews)
            }
        }
    }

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
        // Filled, given its click action and over-due handling, then sent in a single full update.
        val smallViews = RemoteViews(context.packageName, R.layout.widget_anniversary_06)
        // 加载 widget 数据
        loadWidgetByConfig(smallViews, widgetCustomBean)
        // 保存widget 数据
        with(SharedPreferencesHelper(context, "anniversary_data")) {
            // Null dates become an empty string, so later NEW_DAY reads always find a string under
            // this key.
            putString("date_$appWidgetId", widgetCustomBean.date ?: "")
            putBoolean("isContentSelectDay_$appWidgetId", widgetCustomBean.isContentSelectDay)
        }
        // 添加小组件跳转功能
        clickToWidgetCustomActivity(context, smallViews, widgetCustomBean, appWidgetId)
        // 处理小组件到期逻辑
        dealWidgetOverDue(context, appWidgetId, smallViews, Anniversary06Widget::class.java)
        // The full update resets every view to this RemoteViews; the alarm registered afterwards
        // drives the daily count refresh.
        appWidgetManager.updateAppWidget(appWidgetId, smallViews)
        // 添加定时任务
        setAlarmTask(context, appWidgetId, Anniversary06Widget::class.java, NEW_DAY)
    }

    /**根据配置文件加载 widget 配置*/
    private fun loadWidgetByConfig(smallViews: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        smallViews.setTextViewText(R.id.tv_event_name, "${widgetCustomBean.copy}已经")
        // 确保日期不为空
        widgetCustomBean.date?.let {
            // A throw anywhere in this block, such as substring(5) on a value under five
            // characters, clears month and day and shows the count placeholder.
            try {
                val diffDay =
                    if (widgetCustomBean.isContentSelectDay) {
                        getDaysBetweenDates(it) + 1
                    } else {
                        getDaysBetweenDates(it)
                    }
                smallViews.setTextViewText(R.id.tv_day_count, diffDay.toString())
                // Dropping five characters removes a four-digit year and its dash, and the rest is
                // split into month and day.
                val re = it.substring(5).split("-")
                // With any other part count, month and day are not set in this RemoteViews, so the
                // full update shows their layout defaults.
                if (re.size == 2) {
                    // Each part goes through add0toHead before display.
                    smallViews.setTextViewText(R.id.tv_event_date_month, add0toHead(re[0]))
                    smallViews.setTextViewText(R.id.tv_event_date_day, add0toHead(re[1]))
                }
            } catch (e: Throwable) {
                smallViews.setTextViewText(R.id.tv_day_count, "— —")
                smallViews.setTextViewText(R.id.tv_event_date_month, "")
                smallViews.setTextViewText(R.id.tv_event_date_day, "")
            }
        } ?: apply {
            // Reached only for a null date; when the date exists, the let block returns Unit,
            // which is non-null.
            smallViews.setTextViewText(R.id.tv_day_count, "— —")
            smallViews.setTextViewText(R.id.tv_event_date_month, "")
            smallViews.setTextViewText(R.id.tv_event_date_day, "")
        }
        // The same font colour is applied to all four text views.
        smallViews.setTextColor(
            R.id.tv_event_name,
            widgetCustomBean.fontColor
        )
        smallViews.setTextColor(
            R.id.tv_day_count,
            widgetCustomBean.fontColor
        )
        smallViews.setTextColor(
            R.id.tv_event_date_month,
            widgetCustomBean.fontColor
        )
        smallViews.setTextColor(
            R.id.tv_event_date_day,
            widgetCustomBean.fontColor
        )
        // 根据小组件透明度设置背景
        bgSmallBitmapOrTransparent(smallViews, R.id.iv_bg_img, widgetCustomBean)
    }
}
