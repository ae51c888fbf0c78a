/*
 * Supplies the calendar grid's cells. onGetViewFactory builds a list of seven weekday header
 * labels followed by the dates from getDateArrayOfWeekAll. It hands that list, today's day number
 * and the font colour to CalendarWidgetFactory. The host asks the factory for the count and then
 * for one view per position. A cell whose text equals today's number gets the highlight layout,
 * and all others get the plain layout in the chosen colour. onDataSetChanged keeps the seven
 * headers and fetches the dates again, so the headers must stay first.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.TypedValue
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.deskComponent.bean.getDateArrayOfWeekAll

import java.util.ArrayList
import java.util.Calendar

class CalendarSmallWidgetSetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // The colour defaults to -1 when the extra is absent. It is a non-null Int here, so the
        // factory's colorInt is never null on this path.
        val fontColor = intent.getIntExtra("fontColor",-1)
        val headArray = listOf("日", "一", "二", "三", "四", "五", "六")
        // Calendar.DATE is the day of the month, turned into a string such as "5" so it can be
        // compared with the cell texts.
        val dateOfMonthOfToday = Calendar.getInstance()[Calendar.DATE]
        val fullDateArray = ArrayList(headArray)
        fullDateArray.addAll(getDateArrayOfWeekAll())
        return CalendarWidgetFactory(this.applicationContext, fullDateArray, dateOfMonthOfToday.toString(),fontColor)
    }


    /**
     * Builds one RemoteViews per grid cell; onDataSetChanged rebuilds the list for today.
     */
    class CalendarWidgetFactory(
        val context: Context,
        private var dateList: ArrayList<String>,
        private var nowDay:String,
        private val colorInt:Int?
    ) : RemoteViewsFactory {
        override fun onCreate() {
            Log.e("TAG", "onCreate: " + dateList.size)
        }

        override fun onDataSetChanged() {
            Log.e("TAG", "onDataSetChanged: 数据源改变")
            nowDay = Calendar.getInstance()[Calendar.DATE].toString()
            // take(7) relies on the first seven entries being the headers added in
            // onGetViewFactory. Only the dates after them are replaced by a fresh call.
            dateList = ArrayList(dateList.take(7)).apply { addAll(getDateArrayOfWeekAll()) }
        }

        override fun onDestroy() {}
        /**
         * The count is the seven headers plus however many dates getDateArrayOfWeekAll returned.
         */
        override fun getCount(): Int {
            return dateList.size
        }

        override fun getViewAt(i: Int): RemoteViews? {
            // This is a string comparison: on the 5th the cell "5" matches, while the header
            // labels are not digits and never match.
            return if(nowDay== dateList[i]){
                //给今天添加背景
                val view: RemoteViews =
                    RemoteViews(context.packageName, R.layout.calendar_widget_item_now)
                view.setTextViewText(R.id.tv_date_item, dateList[i])
                view.setTextViewTextSize(R.id.tv_date_item, TypedValue.COMPLEX_UNIT_SP, 10f)
                view
            }else{
                //没有背景
                val view: RemoteViews =
                    RemoteViews(context.packageName, R.layout.calendar_widget_item)
                view.setTextViewText(R.id.tv_date_item, dateList[i])
                view.setTextViewTextSize(R.id.tv_date_item, TypedValue.COMPLEX_UNIT_SP, 10f)
                // Only plain cells take the configured colour, so today's cell keeps the text
                // colour its own layout defines.
                colorInt?.let {
                    view.setTextColor(R.id.tv_date_item,it)
                }
                view
            }
        }

        override fun getLoadingView(): RemoteViews {
            val view: RemoteViews = RemoteViews(context.packageName, R.layout.calendar_widget_item)
            view.setTextViewText(R.id.tv_date_item, "0")
            return view
        }

        /**
         * The count is two because getViewAt and getLoadingView use exactly two layouts between
         * them.
         */
        override fun getViewTypeCount(): Int {
            return 2
        }

        /**
         * Position doubles as the id, which stays stable as the list only changes in
         * onDataSetChanged.
         */
        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }
    }
}
