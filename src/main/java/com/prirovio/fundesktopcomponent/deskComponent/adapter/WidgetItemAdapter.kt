/*
 * Fills a list with 15 copies of the item_wooden_fish_widget layout; onBindViewHolder sets
 * nothing, so every row shows the layout exactly as inflated.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.R

class WidgetItemAdapter : RecyclerView.Adapter<WidgetItemAdapter.WidgetItemVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetItemVH {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_wooden_fish_widget, parent, false)
        return WidgetItemVH(view)
    }

    override fun getItemCount(): Int {
        // Fixed count, independent of any data.
        return 15
    }

    override fun onBindViewHolder(holder: WidgetItemVH, position: Int) {

    }

    inner class WidgetItemVH(view: View) : RecyclerView.ViewHolder(view) {}
}
