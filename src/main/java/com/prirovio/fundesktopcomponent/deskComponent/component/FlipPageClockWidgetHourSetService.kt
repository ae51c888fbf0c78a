/*
 * Supplies the hour flipper's items: onGetViewFactory reads the time format and font colour from
 * the adapter intent and gives them to a factory that turns each string from getHourDataList into
 * one text item. The host reads items by position through getCount and getViewAt. The list is
 * rebuilt on each onDataSetChanged, which the widget triggers during every full update.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.getHourDataList

class FlipPageClockWidgetHourSetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        // With a null intent both values are null; the format then falls back to 24 below, while
        // the colour stays null and getViewAt keeps the layout's own text colour.
        val timeFormat = intent?.getIntExtra("timeFormat", 24)
        val colorInt = intent?.getIntExtra("fontColor", Color.WHITE)
        Log.e("TAG", "onGetViewFactory: $timeFormat")
        return FlipPageClockWidgetFactory(applicationContext, timeFormat ?: 24, colorInt)
    }

    class FlipPageClockWidgetFactory(val context: Context, val timeFormat: Int, private val colorInt: Int?) : RemoteViewsFactory {

        /**
         * Filled at construction so getCount has a size before the first onDataSetChanged; later
         * rebuilt from the same timeFormat, which is fixed for this factory.
         */
        private var dateList: ArrayList<String> = getHourDataList(timeFormat)

        override fun onCreate() {
            Log.e("TAG", "onCreate: " + dateList.size)
        }

        override fun onDataSetChanged() {
            dateList = getHourDataList(timeFormat)
            Log.e("TAG", "HourSetService onDataSetChanged: 数据源改变")
            for (item in dateList) {
                Log.e("TAG", "onDataSetChanged: $item")
            }
        }
        override fun getCount(): Int = dateList.size

        override fun getViewAt(position: Int): RemoteViews {
            val itemView = RemoteViews(context.packageName, R.layout.item_flip_clock_2x4_widget)
            itemView.setTextViewText(R.id.tv_flip_text, dateList[position])
            if(colorInt != null) {
                itemView.setTextColor(R.id.tv_flip_text,colorInt)
            }
            return itemView
        }

        override fun getLoadingView(): RemoteViews {
            val itemView = RemoteViews(context.packageName, R.layout.item_flip_clock_2x4_widget)
            itemView.setTextViewText(R.id.tv_flip_text, "0")
            return itemView
        }

        override fun getViewTypeCount(): Int = 1
        override fun getItemId(position: Int): Long = position.toLong()
        /**
         * Ids equal positions, so they stay stable only while the list keeps the same order and
         * length.
         */
        override fun hasStableIds(): Boolean = true
        override fun onDestroy() {
        }
    }
}
