/*
 * Shows the available timbres as a selectable list and hands the chosen timbre's resource value to
 * onItemClick. selectedPosition decides which row gets the selected background, and only the first
 * row hides the VIP badge. Tapping a row updates selectedPosition and fires the callback.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.TimbreItemBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.TimbreBean

class TimbreAdapter(val context: Context, val timbreList: List<TimbreBean>) :
    RecyclerView.Adapter<TimbreAdapter.BaseVH>() {

    /**
     * Receives timbreResInt of the tapped entry, not its position.
     */
    var onItemClick: ((Int) -> Unit)? = null
    /**
     * Starts at 0, so the first timbre is highlighted before any tap.
     */
    var selectedPosition = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH {
        val binding = TimbreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TimbreItemVH(binding)
    }

    override fun getItemCount(): Int {
        return timbreList.size
    }

    override fun onBindViewHolder(holder: BaseVH, position: Int) {
        holder.bind(position)
    }

    abstract class BaseVH(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(position: Int)
    }

    inner class TimbreItemVH(val binding: TimbreItemBinding) : BaseVH(binding.root) {
        override fun bind(position: Int) {
            if (position == selectedPosition) {
                binding.itemLayout.setBackgroundResource(R.drawable.shape_bg_timbre_item_selected)
            } else {
                binding.itemLayout.setBackgroundResource(R.drawable.shape_bg_timbre_item_unselected)

            }
            // 除第一项外都显示VIP标签
            if (position == 0) {
                binding.imgVip.visibility = View.GONE
            } else {
                binding.imgVip.visibility = View.VISIBLE

            }
            binding.tvName.text = timbreList[position].name

            binding.itemLayout.setOnClickListener {
                // Only the stored index changes here; backgrounds reflect it the next time rows
                // are bound, since this adapter sends no change notification itself.
                selectedPosition = position
                onItemClick?.invoke(timbreList[position].timbreResInt)

            }

        }
    }
}
