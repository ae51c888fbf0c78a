/*
 * Fills a calendar grid with one cell per string in dateList and inflates a fresh view for every
 * cell. The cell whose text equals nowDay uses the separate now layout and keeps that layout's own
 * text color. Every other cell is colored with textColor, which defaults to white.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.prirovio.fundesktopcomponent.R

import java.util.ArrayList

class CalendarBigAdapter(
    var dateList: ArrayList<String>,

    val nowDay: String,

    ) : android.widget.BaseAdapter() {

    /**
     * The setter's JVM name is changed so it does not clash with the explicit setTextColor method,
     * which has the same signature. A new color reaches only cells built by later getView calls.
     */
    @set:JvmName("textColor") var textColor = Color.WHITE
    fun setTextColor(value: Int) {
        textColor = value
    }

    override fun getCount(): Int {
        return dateList.size
    }

    override fun getItem(position: Int): Any {
        return dateList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getViewTypeCount(): Int {
        return 2
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Exact string equality decides which cell is "now"; if no entry matches nowDay, every
        // cell uses the plain layout.
        val view = if (nowDay == dateList[position]) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.calendar_widget_item_now, parent, false).apply {
                    findViewById<TextView>(R.id.tv_date_item)!!.text = dateList[position]
                }
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.calendar_widget_item, parent, false)
                .apply {
                    findViewById<TextView>(R.id.tv_date_item)!!.apply {
                        text = dateList[position]
                        setTextColor(textColor)
                    }

                }
        }

        return view
    }
}
