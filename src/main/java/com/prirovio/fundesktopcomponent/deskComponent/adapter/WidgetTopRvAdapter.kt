/*
 * Shows category entries as a cover image with the category name under the image and forwards taps
 * to an optional listener by position. Unlike WidgetTabRvAdapter, it keeps no selection state and
 * uses a single view type. Any navigation or selection on tap is left to whoever implements
 * OnItemClickChangeListener.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.databinding.ItemWidgetTopBinding
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleItem

class WidgetTopRvAdapter(private val context: Context, private val list: List<TitleItem>) :
    RecyclerView.Adapter<WidgetTopRvAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemWidgetTopBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    var listener: OnItemClickChangeListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemWidgetTopBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        // The cover is loaded with no placeholder, so a reused holder may show the previous image
        // until the load finishes.
        Glide
            .with(context)
            .load(list[position].coverUrl)
            .into(holder.binding.imageView)
        holder.binding.textView.text = list[position].name
        binding.root.setOnClickListener {
            // The position captured at bind time is what is reported; nothing happens when no
            // listener is set.
            listener?.onItemClick(position)
        }
    }

    /**
     * Only a position is passed, so the implementer looks up the item in its own copy of the list.
     */
    interface OnItemClickChangeListener {
        fun onItemClick(position: Int)
    }
}
