package com.prirovio.fundesktopcomponent.deskComponent.component

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.prirovio.fundesktopcomponent.R
import java.util.Calendar

// 填充Grid视图
class CalendarBigWidgetSetService: RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // White is used when the intent carries no colour.
        val colorInt = intent.getIntExtra("fontColor", Color.WHITE)
        val (dates, currentDay) = monthDates()
        // The grid is built here and rebuilt for the current date whenever the data set changes.
        return CalendarWidgetFactory(applicationContext, dates, currentDay.toString(), colorInt)
    }

    companion object {
        /**
         * The weekday header, blanks up to the weekday of the 1st, then this month's days; with
         * today's day of the month.
         */
        fun monthDates(): Pair<ArrayList<String>, Int> {
            // 一周中的每一天
            val weekIntArray = arrayOf("日", "一", "二", "三", "四", "五", "六").toList()

            // 获取当前年月日和星期几
            val calendarInstance = Calendar.getInstance()
            val currentYear = calendarInstance.get(Calendar.YEAR)  // 获取当前公历年份
            val currentMonth = calendarInstance.get(Calendar.MONTH)  // 获取当前月份（从0开始）
            val currentDay = calendarInstance.get(Calendar.DAY_OF_MONTH)  // 获取当前日期

            // 获取当前月份的第一天是星期几，返回 1 (星期日) 到 7 (星期六)
            calendarInstance[Calendar.MONTH] = currentMonth
            // Moves to the 1st of the current month so DAY_OF_WEEK gives the weekday the grid starts
            // on.
            calendarInstance[Calendar.DAY_OF_MONTH] = 1
            val firstDayOfMonth = calendarInstance[Calendar.DAY_OF_WEEK]  // 返回1（星期日）到7（星期六）

            // 获取该月的天数
            val daysInMonth = calendarInstance.getActualMaximum(Calendar.DAY_OF_MONTH)

            // 生成日历数据
            val dates = ArrayList(weekIntArray)

            // Calendar 的 DAY_OF_WEEK 从 1（星期日）到 7（星期六）
            if (firstDayOfMonth > Calendar.SUNDAY) {
                // 添加月份的首天的占位符，空字符串代表没有数据
                for (i in 1 until firstDayOfMonth) {
                    dates.add("")
                }
            }

            // 添加该月的所有天数
            for (day in 1..daysInMonth) {
                dates.add(day.toString())
            }

            return dates to currentDay
        }
    }

    class CalendarWidgetFactory(val context: Context, private var dateList: ArrayList<String>, private var nowDay: String, private val colorInt: Int?) : RemoteViewsFactory {
        override fun onCreate() {
            Log.e("TAG", "onCreate: " + dateList.size )
        }

        override fun onDataSetChanged() {
            Log.e("TAG", "onDataSetChanged: 数据源改变" )
            val (dates, currentDay) = monthDates()
            dateList = dates
            nowDay = currentDay.toString()
        }

        override fun onDestroy() {
        }

        override fun getCount(): Int {
            return dateList.size
        }

        override fun getViewAt(position: Int): RemoteViews {
            // The today layout is matched by text, so blank cells and header labels never match a
            // day number; this cell does not take the custom colour.
            return if (nowDay == dateList[position]) {
                RemoteViews(context.packageName, R.layout.calendar_widget_item_now).apply {
                    setTextViewText(R.id.tv_date_item, dateList[position])
                }
            } else {
                RemoteViews(context.packageName, R.layout.calendar_widget_item).apply {
                    setTextViewText(R.id.tv_date_item, dateList[position])
                    if (colorInt != null) {
                        setTextColor(R.id.tv_date_item, colorInt)
                    }
                }
            }
        }

        override fun getLoadingView(): RemoteViews {
            return RemoteViews(context.packageName, R.layout.calendar_widget_item).apply {
                setTextViewText(R.id.tv_date_item, "0")
            }
        }

        /**
         * Two item layouts are used, the normal cell and the highlighted today cell.
         */
        override fun getViewTypeCount(): Int {
            return 2
        }

        /**
         * Position serves as id; the list only changes in onDataSetChanged, so ids stay stable.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

    }
}
