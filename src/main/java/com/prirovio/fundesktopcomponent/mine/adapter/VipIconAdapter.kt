/*
 * Shows a row of drawable icons from resource ids, one per item. The item at currentPosition gets
 * view type 1 and all others get type 2. A click on an item reports its position to the optional
 * listener, and nothing in this adapter changes currentPosition.
 */
package com.prirovio.fundesktopcomponent.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.databinding.ItemVipIconBinding

class VipIconAdapter( private val titleList: List<Int>)
    : RecyclerView.Adapter<VipIconAdapter.ViewHolder>() {

    /**
     * Read only in getItemViewType, so after changing it the caller must notify the adapter before
     * rows get their new type. For example, with 0, position 0 is type 1 and position 2 is type 2.
     */
    var currentPosition = 0
    private var selectedType = 1
    val normalType = 2

    interface OnItemClickChangeListener {
        fun onItemClick(position: Int)
    }

    var listener: OnItemClickChangeListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemVipIconBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,false
            )
        )
    }

    override fun getItemCount(): Int {
        return titleList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == currentPosition) {
            selectedType
        } else {
            normalType
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
       holder.bind(position,getItemViewType(position))
    }


    inner class ViewHolder(private val binding: ItemVipIconBinding)
        :RecyclerView.ViewHolder(binding.root){
        fun bind(position:Int,type:Int){
            binding.imageView.setImageResource(titleList[position])
            binding.root.setOnClickListener {
                // Reports the position captured when this holder was last bound; nothing happens
                // if no listener is set.
                listener?.onItemClick(position)
            }
        }
    }

}
