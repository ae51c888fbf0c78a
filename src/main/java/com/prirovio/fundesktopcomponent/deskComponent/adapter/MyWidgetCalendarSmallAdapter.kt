/*
 * Builds the cells of the smaller calendar widget grid from date strings, using 9dip text. An
 * entry equal to nowDay is drawn with calendar_widget_item_now and that layout's own colors. Every
 * other entry uses calendar_widget_item tinted with textColor.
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

class MyWidgetCalendarSmallAdapter(var dateList: ArrayList<String>, val nowDay: String) :
    BaseAdapter() {

    /**
     * Only non-today cells use this color; change it before the grid asks for its views.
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
        // Any string equal to nowDay is treated as today, so repeated matching strings are all
        // highlighted.
        if (nowDay == dateList.get(position)) {
            // convertView is never reused; every call inflates a new cell.
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.calendar_widget_item_now, parent, false)
            val tvDate = view.findViewById<TextView>(R.id.tv_date_item)!!
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
            tvDate.text = dateList.get(position)
        } else {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.calendar_widget_item, parent, false)
            val tvDate = view.findViewById<TextView>(R.id.tv_date_item)!!
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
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
