/*
 * Shows a fixed list of already built view holders in a RecyclerView. getItemViewType returns the
 * position itself, so onCreateViewHolder hands out the holder stored at that index, and
 * onBindViewHolder only calls its bind.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder

class BaseAdapter(private var list: List<BaseViewHolder>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return list[viewType]
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
