/*
 * Renders a countdown widget that shows a label, a day count and the event date. The count runs to
 * or from a one-off date, or to the next monthly or yearly recurrence of it.
 * updateWidgetByWidgetCustomBean draws the views from the WidgetCustomBean and writes four values
 * into the "anniversary_data" preferences, each under a key suffixed with the widget id: date,
 * label, cycle type and the inclusive-count flag. It then schedules a NEW_DAY alarm. onReceive
 * handles that alarm by reading those preferences back and recomputing the label and count through
 * showCopyAndDaysByDateAndCycleType. A USER_INFO_CHANGE broadcast only reapplies
 * dealWidgetOverDue.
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
import com.prirovio.fundesktopcomponent.util.isLargeOfNow
import com.prirovio.fundesktopcomponent.util.setTimeToMidnight
import com.prirovio.fundesktopcomponent.util.LunarCalender
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import java.util.Calendar

class CountdownDays05Widget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == "com.prirovio.USER_INFO_CHANGE") {
            // A missing id extra falls back to 0, and that id is used as is for the update below.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val remoteViews = RemoteViews(
                context.packageName,
                R.layout.widget_countdown_days_05
            )
            dealWidgetOverDue(context, appWidgetId, remoteViews, CountdownDays05Widget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // A partial update keeps the texts, colors and background already on the host and
            // applies only what dealWidgetOverDue set.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } else if (intent.action == NEW_DAY) {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val remoteViews = RemoteViews(
                context.packageName,
                R.layout.widget_countdown_days_05
            )

            val sharedPreferencesHelper =
                SharedPreferencesHelper(context, "anniversary_data")

            // These keys are written in updateWidgetByWidgetCustomBean with the same id suffix; a
            // null bean date was saved there as an empty string, which sends
            // showCopyAndDaysByDateAndCycleType to its placeholder path.
            val date = sharedPreferencesHelper.getString("date_$appWidgetId")
            val isContentSelectDay =
                sharedPreferencesHelper.getBoolean("isContentSelectDay_$appWidgetId")
            val cycleType = sharedPreferencesHelper.getInt("cycleType_$appWidgetId", 0)
            val copy = sharedPreferencesHelper.getString("copy_$appWidgetId")

            showCopyAndDaysByDateAndCycleType(
                remoteViews,
                date,
                cycleType,
                copy,
                isContentSelectDay
            )

            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Only the label and count were recomputed, so the partial update leaves the event
            // date text, colors and background from the last full update in place, except where
            // the placeholder path also resets the date text.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(
            context,
            widgetCustomBean,
            appWidgetManager,
            appWidgetId
        )
        val remoteViews = RemoteViews(
            context.packageName,
            R.layout.widget_countdown_days_05
        )
        // This first draw renders from the bean directly, not from the preferences written just
        // below.
        loadWidgetByConfig(remoteViews, widgetCustomBean)
        val sharedPreferencesHelper =
            SharedPreferencesHelper(context, "anniversary_data")

        // 保存配置，供 NEW_DAY 刷新时重新计算天数
        sharedPreferencesHelper.putString("date_$appWidgetId", widgetCustomBean.date ?: "")
        sharedPreferencesHelper.putBoolean("isContentSelectDay_$appWidgetId",widgetCustomBean.isContentSelectDay)
        sharedPreferencesHelper.putInt("cycleType_$appWidgetId",widgetCustomBean.cycleType)
        // When the bean's label is null, loadWidgetByConfig above leaves the label and count unset
        // because its !! throws, while later NEW_DAY refreshes fall back to this fixed label.
        sharedPreferencesHelper.putString( "copy_$appWidgetId",widgetCustomBean.copy ?: "结婚纪念日")

        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, remoteViews, CountdownDays05Widget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        // Schedules the NEW_DAY broadcast handled in onReceive; it runs after the preference
        // writes, so a refresh finds the values saved.
        setAlarmTask(
            context,
            appWidgetId,
            CountdownDays05Widget::class.java,
            NEW_DAY
        )
    }

    private fun loadWidgetByConfig(remoteViews: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        // A null date or label makes a !! throw; the empty catch then skips the label and count
        // and leaves the layout defaults, while the date text, colors and background below are
        // still applied.
        try {
            val date = widgetCustomBean.date!!
            val cycleType = widgetCustomBean.cycleType
            val copy = widgetCustomBean.copy!!
            showCopyAndDaysByDateAndCycleType(
                remoteViews, date, cycleType, copy, widgetCustomBean.isContentSelectDay
            )
        } catch (e: Throwable) {

        }

        if (widgetCustomBean.isLunarDate) {
            // A lunar widget with a null date shows the dash placeholder.
            val date = widgetCustomBean.date ?: ""
            // The date is expected as year-month-day, for example "2024-06-10" gives 2024, 6 and
            // 10; any other number of parts shows the dash placeholder.
            val splitList = date.split("-")
            if (splitList.size == 3) {
                try {
                    val lunarDate = LunarCalender().getLunarStyle01String(
                        splitList[0].toInt(), splitList[1].toInt(), splitList[2].toInt()
                    )
                    remoteViews.setTextViewText(R.id.tv_event_date, lunarDate)
                } catch (e: Throwable) {
                    remoteViews.setTextViewText(R.id.tv_event_date, "----")
                }
            } else {
                remoteViews.setTextViewText(R.id.tv_event_date, "----")
            }
        } else {
            // Non-lunar dates are shown as the stored string, unconverted.
            remoteViews.setTextViewText(R.id.tv_event_date, widgetCustomBean.date)
        }

        remoteViews.setTextColor(R.id.tv_event_name, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_day_count, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_event_date, widgetCustomBean.fontColor)
        bgSmallBitmapOrTransparent(remoteViews, R.id.iv_bg_img, widgetCustomBean)
    }

    /**
     * Writes the label and day count for a stored date string. With cycleType 0 it compares a
     * one-off date to today, with 1 it counts to the next occurrence of its day of month, and with
     * 2 to the next occurrence of its month and day. Any other cycleType leaves the views
     * untouched. When isContentSelectDay is true, each count gets one added so the target day
     * itself is counted.
     */
    fun showCopyAndDaysByDateAndCycleType(
        remoteViews: RemoteViews,
        date: String,
        cycleType: Int,
        copy: String,
        isContentSelectDay: Boolean
    ) {
        // 如果日期为空，说明还没有配置日期，设置占位符
        if (date.isEmpty()) {
            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
            remoteViews.setTextViewText(R.id.tv_event_date, "----")
            return
        }
        when (cycleType) {
            0 -> {
                // Going by the labels they set, the branches treat 0 as today, 1 as a future date
                // and -1 as a past date; any other result leaves the views unchanged.
                when (date.isLargeOfNow()) {
                    0 -> {
                        remoteViews.setTextViewText(
                            R.id.tv_event_name,
                            "${copy} 今天"
                        )

                        // On the day itself the count is 0, or 1 when counted inclusively.
                        val days = if (isContentSelectDay) 1 else 0
                        remoteViews.setTextViewText(
                            R.id.tv_day_count,
                            "${days}"
                        )
                    }

                    1 -> {
                        remoteViews.setTextViewText(
                            R.id.tv_event_name,
                            "距${copy}还有"
                        )

                        val days = if (isContentSelectDay) date.getDaysBetweenDates() + 1 else
                            date.getDaysBetweenDates()

                        remoteViews.setTextViewText(
                            R.id.tv_day_count,
                            "${days}"
                        )
                    }

                    -1 -> {
                        remoteViews.setTextViewText(
                            R.id.tv_event_name,
                            "${copy}已经"
                        )

                        val days = if (isContentSelectDay) date.getDaysBetweenDates() + 1 else
                            date.getDaysBetweenDates()
                        remoteViews.setTextViewText(
                            R.id.tv_day_count,
                            "${days}"
                        )

                    }
                }
            }
            1 -> {
                // 每月重复一次
                val splitList = date.split("-")
                if (splitList.size != 3) {
                    remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                    remoteViews.setTextViewText(R.id.tv_event_date, "----")
                } else {
                    try {
                        // Only the day of month is used; the stored year and month are ignored for
                        // this cycle.
                        val day = splitList[2].toInt()
                        val targetCalendar = Calendar.getInstance()
                        val nowCalendar = Calendar.getInstance()
                        // 获取今年的时间
                        var targetYear = nowCalendar.get(Calendar.YEAR)
                        var targetMonth = nowCalendar.get(Calendar.MONTH)
                        // 只用保底日期是否已经过去即可
                        if (day < nowCalendar.get(Calendar.DAY_OF_MONTH)) {
                            // December rolls over to January of the next year, since Calendar
                            // months run from 0 to 11.
                            if (targetMonth == Calendar.DECEMBER) {
                                // 说明是跨年了
                                targetYear++
                                targetMonth = Calendar.JANUARY
                            } else {
                                targetMonth++
                            }
                        }

                        targetCalendar.set(Calendar.YEAR, targetYear)
                        targetCalendar.set(Calendar.MONTH, targetMonth)
                        targetCalendar.set(Calendar.DAY_OF_MONTH, day)
                        // Both calendars get the same normalization before subtracting, so the
                        // difference reflects whole days rather than the current time of day.
                        targetCalendar.setTimeToMidnight()
                        nowCalendar.setTimeToMidnight()

                        val diffInMillis = targetCalendar.timeInMillis - nowCalendar.timeInMillis
                        // A day is 86,400,000 ms; integer division drops any partial day.
                        val tempDays = (diffInMillis / (1000 * 60 * 60 * 24)).toInt()

                        remoteViews.setTextViewText(
                            R.id.tv_event_name,
                            "距${copy}还有"
                        )

                        val days = if (isContentSelectDay) Math.abs(tempDays) + 1 else
                            Math.abs(tempDays)
                        remoteViews.setTextViewText(
                            R.id.tv_day_count,
                            "${days}"
                        )
                    } catch (e: Throwable) {
                        // Non-numeric parts land here and show the same placeholders as a
                        // malformed date.
                        remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                        remoteViews.setTextViewText(R.id.tv_event_date, "----")
                    }
                }
            }

            2 -> {
                // 每年重复一次
                val splitList = date.split("-")
                if (splitList.size != 3) {
                    remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                    remoteViews.setTextViewText(R.id.tv_event_date, "----")
                } else {
                    try {
                        val day = splitList[2].toInt()
                        // The stored month is 1-based, which is why todayMonth adds 1 and each
                        // MONTH set subtracts 1.
                        val month = splitList[1].toInt()

                        val todayCalendar = Calendar.getInstance()
                        val targetCalendar = Calendar.getInstance()

                        //今年是多少年
                        var targetYear = todayCalendar.get(Calendar.YEAR)
                        val todayMonth = todayCalendar.get(Calendar.MONTH) + 1
                        // 今天是多少号
                        val todayDay = todayCalendar.get(Calendar.DAY_OF_MONTH)

                        // A month and day already past this year move to next year, while today or
                        // a later date stays in this year. Example: today June 1 and stored
                        // "1999-06-10" give June 10 of this year, 9 days away, or 10 counted
                        // inclusively. On June 10 itself the count is 0.
                        when {
                            todayMonth > month -> {
                                targetCalendar.set(Calendar.YEAR, targetYear + 1)
                                targetCalendar.set(Calendar.MONTH, month - 1)
                                targetCalendar.set(Calendar.DAY_OF_MONTH, day)
                            }

                            todayMonth == month -> {
                                if (todayDay < day) {
                                    targetCalendar.set(Calendar.YEAR, targetYear)
                                    targetCalendar.set(Calendar.MONTH, month - 1)
                                    targetCalendar.set(Calendar.DAY_OF_MONTH, day)
                                } else if (todayDay == day) {
                                    targetCalendar.set(Calendar.YEAR, targetYear)
                                    targetCalendar.set(Calendar.MONTH, month - 1)
                                    targetCalendar.set(Calendar.DAY_OF_MONTH, day)
                                } else {
                                    targetCalendar.set(Calendar.YEAR, targetYear + 1)
                                    targetCalendar.set(Calendar.MONTH, month - 1)
                                    targetCalendar.set(Calendar.DAY_OF_MONTH, day)
                                }

                            }

                            else -> {
                                targetCalendar.set(Calendar.YEAR, targetYear)
                                targetCalendar.set(Calendar.MONTH, month - 1)
                                targetCalendar.set(Calendar.DAY_OF_MONTH, day)
                            }
                        }

                        targetCalendar.setTimeToMidnight()
                        todayCalendar.setTimeToMidnight()

                        val diffInMillis =
                            targetCalendar.timeInMillis - todayCalendar.timeInMillis
                        // This uses the same whole-day conversion as the monthly case, so the
                        // result is the number of midnights between today and the target.
                        val tempDays = (diffInMillis / (1000 * 60 * 60 * 24)).toInt()

                        remoteViews.setTextViewText(
                            R.id.tv_event_name,
                            "距${copy}还有"
                        )

                        val days = if (isContentSelectDay) Math.abs(tempDays) + 1 else
                            Math.abs(tempDays)

                        remoteViews.setTextViewText(
                            R.id.tv_day_count,
                            "${days}"
                        )
                    } catch (e: Throwable) {
                        // Non-numeric parts land here and get the same placeholders as a date
                        // without three parts.
                        remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                        remoteViews.setTextViewText(R.id.tv_event_date, "----")
                    }
                }
            }
        }
    }
}
