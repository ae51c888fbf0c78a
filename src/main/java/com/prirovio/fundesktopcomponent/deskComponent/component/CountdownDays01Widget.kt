/*
 * Drives a home-screen countdown-days widget that shows an event text, a day count and the event
 * date. A configuration update renders everything through loadWidgetByConfig, saves the date,
 * cycle type, copy text and inclusive-count flag under keys suffixed with the widget id, pushes a
 * full update and registers a NEW_DAY alarm. Each NEW_DAY broadcast reads those saved values back
 * and recomputes only the count and its label through showCopyAndDaysByDateAndCycleType. Because
 * of this, saving must happen before any NEW_DAY refresh, or the refresh has nothing to read.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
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

/**
 * 倒数日——小组件
 */
class CountdownDays01Widget:BaseAppWidgetProvider() {
    /**
     * super runs first so the base provider still handles its standard widget broadcasts; the two
     * custom actions below are extra branches on top of it.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        //处理自定义业务
        val action: String? = intent.getAction()
        if ("com.prirovio.USER_INFO_CHANGE" == action) {
            // A broadcast without the extra falls back to id 0.
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            // The RemoteViews starts empty, so the partial update carries only what
            // dealWidgetOverDue sets on it.
            val remoteViews =
                RemoteViews(context.getPackageName(), R.layout.widget_countdown_days_01)
            //过期判断交由父类处理
            dealWidgetOverDue(
                context,
                appWidgetId,
                remoteViews,
                CountdownDays01Widget::class.java
            )
            val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
            // partiallyUpdateAppWidget merges what was set on this RemoteViews into the current
            // view.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } else if (NEW_DAY == action) {
            // This branch is reached through the alarm that updateWidgetByWidgetCustomBean
            // registers with NEW_DAY for this class.
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val remoteViews =
                RemoteViews(context.getPackageName(), R.layout.widget_countdown_days_01)

            //通过Id直接读取对应的文件信息
            val sp= SharedPreferencesHelper(context,"anniversary_data")
            // These keys match the ones written in updateWidgetByWidgetCustomBean. Values are kept
            // per widget id, so several instances do not overwrite one another.
            val date = sp.getString("date_$appWidgetId")
            val isSelectDay = sp.getBoolean("isContentSelectDay_$appWidgetId")
            // A missing cycle type reads as 0, the one-off countdown.
            val cycleType=sp.getInt("cycleType_$appWidgetId", 0)
            val copy = sp.getString("copy_$appWidgetId")

            // Colors, background and the lunar date text are not reapplied here. Only the count
            // and event label change, and the partial update keeps the rest as it was.
            showCopyAndDaysByDateAndCycleType(remoteViews,date, cycleType, copy, isSelectDay)

            val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
            // Only the count and its label are set on this fresh RemoteViews before the partial
            // update.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // The parent runs its own update work before this widget's layout is built.
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        // Each configuration builds a fresh RemoteViews and sends it through updateAppWidget, so
        // the view is replaced wholesale, unlike the partial updates in onReceive.
        val remoteViews =
            RemoteViews(context.getPackageName(), R.layout.widget_countdown_days_01)

        //根据传递参数，更新widget
        loadWidgetByConfig(remoteViews, widgetCustomBean)

        //存储必要信息，方便刷新时恢复UI
        val sp= SharedPreferencesHelper(context,"anniversary_data")
        // A null date is stored as an empty string, which later makes the NEW_DAY refresh show
        // dashes.
        sp.putString("date_$appWidgetId", widgetCustomBean.date ?:"")
        sp.putBoolean("isContentSelectDay_$appWidgetId", widgetCustomBean.isContentSelectDay)
        sp.putInt("cycleType_$appWidgetId", widgetCustomBean.cycleType )
        // A null copy is stored as the default text, so daily refreshes always have a label to
        // build on.
        sp.putString("copy_$appWidgetId", widgetCustomBean.copy ?:"上岸")


        //点击跳转到编辑界面
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId )

        //过期判断处理，交由父类处理
        dealWidgetOverDue(
            context,
            appWidgetId,
            remoteViews,
            CountdownDays01Widget::class.java
        )
        // The NEW_DAY alarm is set only after this update, naming this class, so that onReceive
        // can recompute the count later.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        //设置跨天处理
        setAlarmTask(
            context,
            appWidgetId,
            CountdownDays01Widget::class.java,
            BaseAppWidgetProvider.Companion.NEW_DAY
        )
    }



    /**
     * 根据WidgetCustomBean配置,widget类.
     *
     * @param remoteViews
     * @param widgetCustomBean
     */
    private fun loadWidgetByConfig(
        remoteViews: RemoteViews,
        widgetCustomBean: WidgetCustomBean
    )
    {
        //倒计时逻辑处理
        try {
            // The !! throws on a null date or copy. The empty catch then leaves the count and
            // label untouched, while the rest of this method still runs.
            val date = widgetCustomBean.date!!
            val cycleType = widgetCustomBean.cycleType
            val copy = widgetCustomBean.copy!!
            showCopyAndDaysByDateAndCycleType(
                remoteViews,
                date,
                cycleType,
                copy,
                widgetCustomBean.isContentSelectDay
            )
        } catch (e: Throwable) {
        }


        //事件日期
        //阴历判断
        if (widgetCustomBean.isLunarDate) {
            // A lunar flag with a null date shows dashes, as any other shape does.
            val date = widgetCustomBean.date ?: ""
            // Only a three-part value such as "2024-2-10" reaches the lunar conversion. Any other
            // shape shows dashes.
            val dateStrings = date.split("-").toTypedArray()
            if (dateStrings.size == 3) {
                try {
                    // A part that is not an integer throws NumberFormatException, which the catch
                    // turns into dashes.
                    val lunarString = LunarCalender().getLunarStyle01String(
                        Integer.parseInt(dateStrings[0]),
                        Integer.parseInt(dateStrings[1]),
                        Integer.parseInt(dateStrings[2])
                    )
                    remoteViews.setTextViewText(R.id.tv_event_date, lunarString)
                } catch (e: Throwable) {
                    remoteViews.setTextViewText(R.id.tv_event_date, "----")
                }
            } else {
                remoteViews.setTextViewText(R.id.tv_event_date, "----")
            }
        } else {
            // This runs after showCopyAndDaysByDateAndCycleType, so the raw date text replaces any
            // dashes that method put on tv_event_date.
            remoteViews.setTextViewText(R.id.tv_event_date, widgetCustomBean.date)
        }

        //字体颜色配置
        remoteViews.setTextColor(R.id.tv_event_name, widgetCustomBean.fontColor)
        // The name, count, day label and date all share one font color.
        remoteViews.setTextColor(R.id.tv_day_count, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_day, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_event_date, widgetCustomBean.fontColor)

        //背景色
        val bgImgPath = widgetCustomBean.bgImagePath
        // A custom background is applied only for a non-empty image path or a color other than the
        // preset one. Otherwise the layout's own background is left in place.
        if (
            ( bgImgPath!= null && !TextUtils.isEmpty(bgImgPath)) ||
            widgetCustomBean.bgColor != Color.parseColor("#FFBCD0")
        ) {
            //有背景图或非预设背景色时设置自定义背景
            remoteViews.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        }
    }


    /**
     * Both the configuration path and the daily refresh call this method. cycleType 0 counts
     * against a fixed date, 1 repeats monthly and 2 repeats yearly; any other value sets nothing.
     */
    fun showCopyAndDaysByDateAndCycleType(
        remoteViews: RemoteViews,
        date: String,
        cycleType: Int,
        copy: String,
        isContentSelectDay: Boolean,
    ) {
        // An empty date means there is nothing to count, so the count and the date both show
        // placeholders.
        if (date.isEmpty()) {
            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
            remoteViews.setTextViewText(R.id.tv_event_date, "----")
        } else if (cycleType == 0) {
            // The result chooses the branch: -1 takes the elapsed label, 0 the same-day label and
            // 1 the remaining label. The when below has no else, so any other value leaves the
            // views unchanged.
            val nowIsBig = isLargeOfNow(date)
            if (nowIsBig == -1) { //已经
                remoteViews.setTextViewText(R.id.tv_event_name, copy + "已经")
                // With isContentSelectDay the count includes the event day itself. For example, a
                // gap of 5 shows as 6.
                val days =
                    if (isContentSelectDay) getDaysBetweenDates(date) + 1 else getDaysBetweenDates(
                        date
                    )
                remoteViews.setTextViewText(R.id.tv_day_count, days.toString())
            } else {
                when (nowIsBig) {
                    0 -> {
                        remoteViews.setTextViewText(R.id.tv_event_name, copy + " 今天")
                        if (isContentSelectDay) {
                            // On the event day the plain count is 0, and the inclusive count is 1.
                            remoteViews.setTextViewText(R.id.tv_day_count, "1")
                        } else {
                            remoteViews.setTextViewText(R.id.tv_day_count, "0")
                        }
                    } //今天

                    1 -> {
                        remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                        val days =
                            if (isContentSelectDay) getDaysBetweenDates(date) + 1 else getDaysBetweenDates(
                                date
                            )
                        remoteViews.setTextViewText(R.id.tv_day_count, days.toString())
                    }//还剩
                }
            }
        } else if (cycleType == 1) {
            //每月循环
            val parts = date.split("-").toTypedArray()
            // Only the day part is used. The year and month of the stored date are ignored for a
            // monthly cycle.
            if (parts.size == 3) {
                try {
                    val day = parts[2]
                    val dayT = Integer.parseInt(day)

                    // Both calendars start at the current instant, and theCalendar then has its
                    // year, month and day overwritten.
                    val now = Calendar.getInstance()
                    val theCalendar = Calendar.getInstance()
                    var nowYear = now[Calendar.YEAR]
                    var nowMonth = now[Calendar.MONTH]

                    //说明这号这个月已经过了，顺延到下个月
                    if (dayT < now[Calendar.DATE]) {
                        // A day already passed in December wraps to January of the next year. For
                        // example, day 5 on Dec 20 targets Jan 5, which is 16 days away.
                        if (nowMonth == Calendar.DECEMBER) {
                            nowYear += 1
                            nowMonth = Calendar.JANUARY
                        } else {
                            nowMonth += 1
                        }
                    }
                    theCalendar[Calendar.YEAR] = nowYear
                    theCalendar[Calendar.MONTH] = nowMonth
                    theCalendar[Calendar.DATE] = dayT

                    //最后将时分秒，设置为0点0分0秒
                    setTimeToMidnight(theCalendar)
                    // Both calendars are moved to midnight, so the millisecond gap is a whole
                    // number of days before it is divided.
                    setTimeToMidnight(now)


                    val nowCalendarTime = theCalendar.timeInMillis
                    val yesterdayTime = now.timeInMillis

                    // For example, day 25 seen on the 10th gives a gap of 15 days. The same day
                    // gives 0, because only earlier days roll over to the next month.
                    val daysDiff = Math.abs(((nowCalendarTime - yesterdayTime) / (24 * 60 * 60 * 1000)).toInt())

                    //放置----
                    remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                    if (isContentSelectDay) {
                        remoteViews.setTextViewText(R.id.tv_day_count, (daysDiff + 1).toString())
                    } else {
                        remoteViews.setTextViewText(R.id.tv_day_count, daysDiff.toString() + "")
                    }
                } catch (e: Throwable) {
                    // A day part that does not parse lands here and shows placeholders, just like
                    // a wrongly shaped date.
                    remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                    remoteViews.setTextViewText(R.id.tv_event_date, "----")
                }
            } else {
                remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                remoteViews.setTextViewText(R.id.tv_event_date, "----")
            }
        } else if (cycleType == 2) {
            //每年循环
            val parts = date.split("-").toTypedArray()
            if (parts.size == 3) {
                try {
                    val month = parts[1]
                    val day = parts[2]
                    val dayT = Integer.parseInt(day)
                    val monthT = Integer.parseInt(month)

                    val now = Calendar.getInstance()
                    val theCalendar = Calendar.getInstance()
                    var nowYear = now[Calendar.YEAR]
                    // Calendar.MONTH is zero-based, so 1 is added to compare it with the month
                    // parsed from the text.
                    val thisMonth = now[Calendar.MONTH] + 1
                    var thisDate = now[Calendar.DATE]

                    // If the month has already passed this year, the next occurrence falls next
                    // year.
                    if (thisMonth > monthT) {
                        //今年的这个月已经过了
                        nowYear = nowYear + 1
                        theCalendar[Calendar.YEAR] = nowYear
                        theCalendar[Calendar.MONTH] = monthT - 1 //月份从0开始
                        theCalendar[Calendar.DATE] = dayT
                    } else if (thisMonth == monthT) {
                        //当前日期小于被选择日期
                        if (thisDate < dayT) {
                            theCalendar[Calendar.YEAR] = nowYear
                            theCalendar[Calendar.MONTH] = monthT - 1 //月份从0开始
                            theCalendar[Calendar.DATE] = dayT
                        } else if (thisDate == dayT) {
                            //等于
                            theCalendar[Calendar.YEAR] = nowYear
                            // A matching day stays in this year, which gives a gap of 0 and a
                            // count of "0", or "1" when inclusive.
                            theCalendar[Calendar.MONTH] = monthT - 1 //月份从0开始
                            theCalendar[Calendar.DATE] = dayT
                        } else {
                            //大于---次年
                            nowYear = nowYear + 1
                            // Once the day is past within the same month, the target moves to next
                            // year.
                            theCalendar[Calendar.YEAR] = nowYear
                            theCalendar[Calendar.MONTH] = monthT - 1 //月份从0开始
                            theCalendar[Calendar.DATE] = dayT
                        }
                    } else {
                        // A later month is still ahead this year.
                        theCalendar[Calendar.YEAR] = nowYear
                        theCalendar[Calendar.MONTH] = monthT - 1 //月份从0开始
                        theCalendar[Calendar.DATE] = dayT
                    }
                    //最后将时分秒，设置为0点0分0秒
                    setTimeToMidnight(theCalendar)

                    setTimeToMidnight(now)


                    val nowCalendarTime = theCalendar.timeInMillis
                    val yesterdayTime = now.timeInMillis

                    // For example, today 2024-03-10 with the date xxxx-03-05 targets 2025-03-05,
                    // which is 360 days away.
                    val daysDiff = Math.abs(((nowCalendarTime - yesterdayTime) / (24 * 60 * 60 * 1000)).toInt())

                    //放置----
                    remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                    if (isContentSelectDay) {
                        remoteViews.setTextViewText(R.id.tv_day_count, (daysDiff + 1).toString())
                    } else {
                        remoteViews.setTextViewText(R.id.tv_day_count, "$daysDiff")
                    }
                } catch (e: Throwable) {
                    // A month or day that does not parse shows the same placeholders as a wrongly
                    // shaped date.
                    remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                    remoteViews.setTextViewText(R.id.tv_event_date, "----")
                }
            } else {
                remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                remoteViews.setTextViewText(R.id.tv_event_date, "----")
            }
        }
    }

}
