/*
 * Builds the cells of the larger calendar widget grid from date strings, with 6dip text. An entry
 * equal to nowDay gets the calendar_widget_item_now layout and keeps that layout's own text color.
 * Every other cell uses calendar_widget_item tinted with textColor.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.prirovio.fundesktopcomponent.R
import java.util.ArrayList

class MyWidgetCalendarBigAdapter(var dateList: ArrayList<String>, val nowDay: String) : BaseAdapter() {

    /**
     * Applied only to cells that are not today's date; set it before the grid requests views.
     */
    var textColor = Color.WHITE

    override fun getCount(): Int {
        return dateList.size
    }

    override fun getItem(position: Int): Any {
        return dateList[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        lateinit var view: View
        // Matching is plain string equality, so every entry equal to nowDay, duplicates included,
        // gets the today layout.
        if (nowDay == dateList.get(position)) {
            // convertView is ignored, so a fresh view is inflated on every call.
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.calendar_widget_item_now, parent, false)
            val tvDate = view.findViewById<TextView>(R.id.tv_date_item)!!
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6f)
            tvDate.text = dateList.get(position)
        } else {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.calendar_widget_item, parent, false)
            val tvDate = view.findViewById<TextView>(R.id.tv_date_item)!!
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6f)
            tvDate.text = dateList.get(position)
            tvDate.setTextColor(textColor)
        }

        return view
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getViewTypeCount(): Int {
        return 2
    }
}
