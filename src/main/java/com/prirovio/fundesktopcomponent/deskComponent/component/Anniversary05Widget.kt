/*
 * Drives a home-screen widget that shows a configured label, a day count for a stored date, and
 * that date either as month-day or as a lunar string. updateWidgetByWidgetCustomBean does a full
 * render through loadWidgetByConfig. It then saves the date and flag to the "anniversary_data"
 * preferences under keys ending in the widget id, pushes the whole layout and schedules a NEW_DAY
 * alarm. On NEW_DAY, onReceive reads those saved values back to refresh only the count, so the
 * daily refresh depends on values that only a full render writes.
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
import com.prirovio.fundesktopcomponent.util.LunarCalender
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

/**
 * 纪念日 - 小组件
 */
class Anniversary05Widget : BaseAppWidgetProvider() {
    /**
     * Both branches send a fresh RemoteViews through partiallyUpdateAppWidget, so only the views
     * touched here change and the rest keep what the last full update set.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.prirovio.USER_INFO_CHANGE" -> {
                // A missing extra yields widget id 0.
                val appWidgetId = intent.getIntExtra("appWidgetId", 0)
                val smallViews = RemoteViews(context.packageName, R.layout.widget_anniversary_05)
                dealWidgetOverDue(
                    context,
                    appWidgetId,
                    smallViews,
                    Anniversary05Widget::class.java
                )
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, smallViews)
            }
            // 每新的一天执行一次
            NEW_DAY -> {
                val appWidgetId = intent.getIntExtra("appWidgetId", 0)
                val smallViews = RemoteViews(context.packageName, R.layout.widget_anniversary_05)
                // 读取数据
                with(SharedPreferencesHelper(context, "anniversary_data")) {
                    // These values are written by updateWidgetByWidgetCustomBean, which stores an
                    // empty string when the configured date was null.
                    val date = getString("date_$appWidgetId")
                    val isContentSelectDay = getBoolean("isContentSelectDay_$appWidgetId")
                    try {
                        // With the flag set, one is added, so a result of 10 from
                        // getDaysBetweenDates shows as 11.
                        val diffDay =
                            if (isContentSelectDay) {
                                getDaysBetweenDates(date) + 1
                            } else {
                                getDaysBetweenDates(date)
                            }
                        smallViews.setTextViewText(R.id.tv_day_count, diffDay.toString())
                    } catch (e: Throwable) {
                        // Any throw while computing the count, such as on a stored value
                        // getDaysBetweenDates cannot handle, shows a dash placeholder.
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
        // The views are filled before the preferences are written, and the write happens whether
        // or not the date could be parsed.
        val smallViews = RemoteViews(context.packageName, R.layout.widget_anniversary_05)
        // 加载 widget 数据
        loadWidgetByConfig(smallViews, widgetCustomBean)
        // 保存widget 数据
        with(SharedPreferencesHelper(context, "anniversary_data")) {
            // A null date is stored as an empty string, so the key always exists for the NEW_DAY
            // read.
            putString("date_$appWidgetId", widgetCustomBean.date ?: "")
            putBoolean("isContentSelectDay_$appWidgetId", widgetCustomBean.isContentSelectDay)
        }
        // 添加小组件跳转功能
        clickToWidgetCustomActivity(context, smallViews, widgetCustomBean, appWidgetId)
        // 处理小组件到期逻辑
        dealWidgetOverDue(context, appWidgetId, smallViews, Anniversary05Widget::class.java)
        // Unlike the partial updates in onReceive, this replaces the whole layout; the alarm set
        // next is what later delivers NEW_DAY for this widget id.
        appWidgetManager.updateAppWidget(appWidgetId, smallViews)
        // 添加定时任务
        setAlarmTask(context, appWidgetId, Anniversary05Widget::class.java, NEW_DAY)
    }

    /**根据配置文件加载 widget 配置*/
    private fun loadWidgetByConfig(smallViews: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        smallViews.setTextViewText(R.id.tv_event_name, "${widgetCustomBean.copy}已经")
        // 确保日期不为空
        widgetCustomBean.date?.let {
            // Any throw inside, including substring(5) on a date shorter than five characters,
            // sets both count and date to placeholders.
            try {
                val diffDay =
                    if (widgetCustomBean.isContentSelectDay) {
                        getDaysBetweenDates(it) + 1
                    } else {
                        getDaysBetweenDates(it)
                    }
                smallViews.setTextViewText(R.id.tv_day_count, diffDay.toString())
                // 是否显示农历
                if (widgetCustomBean.isLunarDate) {
                    // Expects year-month-day separated by dashes; each of the three parts is
                    // parsed as an integer for LunarCalender.
                    val re = it.split("-")
                    if (re.size == 3) {
                        try {
                            val lunarData =
                                LunarCalender().getLunarStyle01String(
                                    re[0].toInt(),
                                    re[1].toInt(),
                                    re[2].toInt()
                                )
                            // The first three characters of the lunar string are dropped; a bad
                            // number or a short string lands in the inner catch and shows ----.
                            smallViews.setTextViewText(R.id.tv_event_date, lunarData.substring(3))
                        } catch (e: Throwable) {
                            smallViews.setTextViewText(R.id.tv_event_date, "----")
                        }
                        // Leaves the let block early, but it still yields Unit, which is non-null,
                        // so the elvis branch does not run.
                        return@let
                    }
                    // Reached only when the date does not split into exactly three parts.
                    smallViews.setTextViewText(R.id.tv_event_date, "----")
                } else {
                    // Drops five characters, which for a four-digit year and its dash leaves
                    // month-day.
                    smallViews.setTextViewText(R.id.tv_event_date, it.substring(5))
                }
            } catch (e: Throwable) {
                smallViews.setTextViewText(R.id.tv_day_count, "— —")
                smallViews.setTextViewText(R.id.tv_event_date, "----")
            }
        } ?: apply {
            // Runs only for a null date, since the let block otherwise returns a non-null Unit.
            smallViews.setTextViewText(R.id.tv_day_count, "— —")
            smallViews.setTextViewText(R.id.tv_event_date, "----")
        }
        smallViews.setTextColor(
            R.id.tv_event_name,
            widgetCustomBean.fontColor
        )
        smallViews.setTextColor(
            R.id.tv_day_count,
            widgetCustomBean.fontColor
        )
        smallViews.setTextColor(
            R.id.tv_event_date,
            widgetCustomBean.fontColor
        )
        // 根据小组件透明度设置背景
        bgSmallBitmapOrTransparent(smallViews, R.id.iv_bg_img, widgetCustomBean)
    }
}
