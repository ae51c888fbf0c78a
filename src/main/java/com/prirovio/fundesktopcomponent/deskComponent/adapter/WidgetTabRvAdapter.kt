/*
 * Renders category tabs, each shown as an icon when it has a non-empty coverUrl and as its name
 * otherwise. The tab at currentPosition gets the selected background. getItemViewType reports
 * selection as the view type, and onBindViewHolder reads that type back. A tap only reports the
 * position to listener; the adapter never changes currentPosition itself. The caller has to set
 * currentPosition and refresh the items for the highlight to move.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemWidgetTabBinding
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleItem

class WidgetTabRvAdapter(private val context: Context, private val list: List<TitleItem>) :
    RecyclerView.Adapter<WidgetTabRvAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemWidgetTabBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    private val selectedType = 1
    private val normalType = 2
    /**
     * The JVM setter is renamed so it does not clash with the explicit setCurrentPosition below,
     * which would otherwise have the same JVM signature.
     */
    @set:JvmName("currentPosition") var currentPosition = 0
    /**
     * Setting the value does not notify the adapter; the highlight changes only once the affected
     * tabs are rebound.
     */
    fun setCurrentPosition(value: Int) {
        currentPosition = value
    }
    var listener: OnItemClickChangeListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemWidgetTabBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        // 无图标时显示文字
        if (list[position].coverUrl == null) {
            binding.tabImage.visibility = View.GONE
            binding.textView.visibility = View.VISIBLE
            binding.textView.text = list[position].name
        } else if ((list[position].coverUrl?.length ?: 0) > 0) {
            binding.tabImage.visibility = View.VISIBLE
            binding.textView.visibility = View.GONE
            Glide
                .with(context)
                .load(list[position].coverUrl)
                .into(binding.tabImage)
        } else {
            binding.tabImage.visibility = View.GONE
            binding.textView.visibility = View.VISIBLE
            binding.textView.text = list[position].name
        }

        // Because selection is the view type, RecyclerView keeps separate holder pools for
        // selected and normal tabs.
        if (getItemViewType(position) == selectedType) {
            holder.binding.itemLayout.setBackgroundResource(R.drawable.shape_widget_tab_selected)
        } else {
            // Resource id 0 removes the background, so a reused holder loses the old highlight.
            holder.binding.itemLayout.setBackgroundResource(0)
        }
        holder.binding.root.setOnClickListener {
            // The position captured here is the one from this bind; with no listener set, a tap
            // does nothing.
            listener?.onItemClickChange(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position == currentPosition) {
            return selectedType
        } else {
            return normalType
        }
    }


    interface OnItemClickChangeListener {
        fun onItemClickChange(position: Int)
    }
}
