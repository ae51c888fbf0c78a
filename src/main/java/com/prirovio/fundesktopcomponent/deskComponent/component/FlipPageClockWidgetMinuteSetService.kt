/*
 * Supplies the minute flipper's items the same way as the hour service, but from
 * getMinuteDataList, which takes no format, so only the font colour comes from the intent. Each
 * position becomes one text item in the shared flip-item layout. The list is reloaded on
 * onDataSetChanged, which the widget triggers during each full update.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.getMinuteDataList

class FlipPageClockWidgetMinuteSetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsService.RemoteViewsFactory {
        // A null intent leaves the colour null, so getViewAt skips setTextColor and keeps the
        // layout's colour; an intent without the extra gives white.
        val colorInt = intent?.getIntExtra("fontColor", Color.WHITE)
        return FlipPageClockWidgetFactory(applicationContext, colorInt)
    }

    class FlipPageClockWidgetFactory(val context: Context, private val colorInt: Int?) : RemoteViewsService.RemoteViewsFactory {

        /**
         * Filled at construction so getCount has a size before the host first calls
         * onDataSetChanged.
         */
        private var dateList: ArrayList<String> = getMinuteDataList()

        override fun onCreate() {
            Log.e("TAG", "onCreate: " + dateList.size)
        }

        override fun onDataSetChanged() {
            Log.e("TAG", "MinuteSetService onDataSetChanged: 数据源改变")
            dateList = getMinuteDataList()
            for (item in dateList) {
                Log.e("TAG", "MinuteSetService onDataSetChanged: $item")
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

        /**
         * Shown while an item is still being built; it carries the text "0" and no custom colour.
         */
        override fun getLoadingView(): RemoteViews {
            val itemView = RemoteViews(context.packageName, R.layout.item_flip_clock_2x4_widget)
            itemView.setTextViewText(R.id.tv_flip_text, "0")
            return itemView
        }

        override fun getViewTypeCount(): Int = 1
        override fun getItemId(position: Int): Long = position.toLong()
        override fun hasStableIds(): Boolean = true
        override fun onDestroy() {
        }
    }
}
