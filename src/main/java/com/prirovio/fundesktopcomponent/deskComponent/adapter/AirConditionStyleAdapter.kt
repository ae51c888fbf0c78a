/*
 * Shows a list of air-conditioner style images in which position 0 is a fixed default item and
 * each later position shows the drawable resource at that index of array. Clicking a style stores
 * its position in selectedPosition, reports it through onItemClick and rebinds the whole list, so
 * only the clicked style shows its select mark. Clicking the default resets the selection to -1
 * but still reports position 0.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.prirovio.fundesktopcomponent.databinding.AirConditionDefaultBinding
import com.prirovio.fundesktopcomponent.databinding.AirConditionStyleItemBinding

class AirConditionStyleAdapter(val array: IntArray) :
    RecyclerView.Adapter<AirConditionStyleAdapter.AirConditionBaseVH>() {

    var onItemClick: ((Int) -> Unit)? = null
    /**
     * -1 means no style is selected; the default item never reads this field, so then no row shows
     * a mark.
     */
    var selectedPosition = -1
    inner class AirConditionStyleItemVH(val binding: AirConditionStyleItemBinding) :
        AirConditionBaseVH(binding.root) {
        override fun bind(position: Int) {
            // array[0] is never drawn because position 0 always binds the default holder, yet it
            // still counts toward getItemCount.
            binding.ivStyleImg.setImageResource(array[position])
            if (selectedPosition == position) {

                binding.ivSelectState.visibility = View.VISIBLE
            } else {
                binding.ivSelectState.visibility = View.GONE
            }
            binding.ivStyleImg.setOnClickListener {
                selectedPosition = position
                onItemClick?.invoke(position)
                // A full rebind clears the mark on the previously selected row, whose position is
                // not kept anywhere else.
                notifyDataSetChanged()
            }
        }
    }

    inner class DefaultVH(val binding: AirConditionDefaultBinding) :
        AirConditionBaseVH(binding.root) {
        override fun bind(position: Int) {
            binding.ivDefaultStyle.setOnClickListener {
                selectedPosition = -1
                onItemClick?.invoke(position)
                notifyDataSetChanged()
            }
        }
    }

    abstract class AirConditionBaseVH(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AirConditionBaseVH {
        return if (viewType == 0) {
            DefaultVH(
                AirConditionDefaultBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            AirConditionStyleItemVH(
                AirConditionStyleItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }
    }

    override fun getItemCount() = array.size

    override fun onBindViewHolder(holder: AirConditionBaseVH, position: Int) {
        // The casts below hold because getItemViewType returns 0 only for position 0, and
        // onCreateViewHolder builds a DefaultVH only for type 0.
        holder.setIsRecyclable(false)
        if (position == 0) {
            (holder as DefaultVH).bind(position)
        } else {
            (holder as AirConditionStyleItemVH).bind(position)
        }

    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

}
