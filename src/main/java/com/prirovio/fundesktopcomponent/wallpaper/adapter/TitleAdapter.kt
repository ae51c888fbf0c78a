/*
 * Renders a list of title entries in which the entry at currentPosition is styled as selected
 * (bold, main color, shaded background) and every other entry is styled plainly. getItemViewType
 * compares each position with currentPosition, and onBindViewHolder passes the resulting type to
 * the holder, which picks the styling from it. A click stores the tapped index in currentPosition,
 * rebinds every row with notifyDataSetChanged, and then reports the new index through
 * onItemClickChange.
 */
package com.prirovio.fundesktopcomponent.wallpaper.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemSmallTitleViewBinding
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleItem

internal class TitleAdapter(private val titleList: List<TitleItem>) :
RecyclerView.Adapter<TitleAdapter.SmallTitleVH>(){
    /**
     * Runs after currentPosition has changed and the rebind was requested, so the listener
     * receives the new selection.
     */
    var onItemClickChange: ((position:Int) -> Unit) ?= null

    /**
     * Index of the highlighted title, starting at 0 so the first entry is highlighted at first;
     * assigning it from outside does not refresh any rows by itself.
     */
    @SuppressLint("NotifyDataSetChanged")
    var currentPosition = 0
    private val selectedType = 1
    val normalType = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmallTitleVH {
        return SmallTitleVH(
            ItemSmallTitleViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return titleList.size
    }

    /**
     * Example: with currentPosition 2, position 2 returns 1 and positions 0, 1 and 3 return 2;
     * bind styles each row by this value.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == currentPosition){
            selectedType
        }else{
            normalType
        }
    }

    override fun onBindViewHolder(holder: SmallTitleVH, position: Int) {
        holder.bind(position, getItemViewType(position))
    }

    @SuppressLint("NotifyDataSetChanged")
    inner class SmallTitleVH(private val binding: ItemSmallTitleViewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, viewType: Int) {
            binding.tvTitle.text = titleList[position].name

            if (viewType == normalType){
                binding.tvTitle.typeface = Typeface.DEFAULT
                binding.tvTitle.setTextColor(binding.root.context.getColor(R.color.main_black))
                binding.tvTitle.setBackgroundResource(R.drawable.shape_bg_tab_selected_no)
            }else{
                binding.tvTitle.typeface = Typeface.DEFAULT_BOLD
                binding.tvTitle.setTextColor(binding.root.context.getColor(R.color.main_color))
                binding.tvTitle.setBackgroundResource(R.drawable.shape_bg_e6)
            }

            // The click listener captures the position passed to this bind call, and each bind
            // replaces the listener, so a recycled row reports its current index.
            binding.llItem.setOnClickListener {
                currentPosition = position
                // A full rebind is used because both the previously selected row and the newly
                // selected row change their view type and styling.
                notifyDataSetChanged()
                onItemClickChange?.invoke(currentPosition)
            }
        }

    }
}
