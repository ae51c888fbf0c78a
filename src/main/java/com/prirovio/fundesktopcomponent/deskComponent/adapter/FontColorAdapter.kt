/*
 * Shows a row of font-color choices and reports the chosen color through onItemClick. Position 0
 * is a default entry, position 1 opens a color-picker dialog, and positions 2 onward show array
 * entries. getItemCount, getItemViewType, onBindViewHolder and the holders' bind methods must all
 * keep that same offset of two. The shared selectedPosition drives the check mark, and each choice
 * triggers a full notifyDataSetChanged so the mark moves.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.FontColorGradientItemBinding
import com.prirovio.fundesktopcomponent.databinding.FontColorItemBinding
import com.prirovio.fundesktopcomponent.widget.ColorPickerDialog

class FontColorAdapter(
    val context: Context,
    val array: IntArray
) :
    RecyclerView.Adapter<FontColorAdapter.FontColorBaseVH>() {
    /**
     * Receives the chosen color int, or -1 when the default entry at position 0 is tapped.
     */
    var onItemClick: ((Int) -> Unit)? = null
    /**
     * Adapter position of the checked plain swatch; -1 means none, which is also the value after a
     * color comes from the picker.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontColorBaseVH {
        if (viewType == 1) {
            val binding = FontColorGradientItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return FontColorGradientItemVH(binding)

        } else {
            val binding = FontColorItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return FontColorItemVH(binding)

        }

    }

    override fun getItemCount(): Int {
        // Two extra slots come before the colors: a 5-color array gives 7 items, with array[0] at
        // position 2.
        return array.size + 2
    }

    override fun onBindViewHolder(holder: FontColorBaseVH, position: Int) {
        // Keeps each holder out of the recycling pool, so a view is not reused for another
        // position.
        holder.setIsRecyclable(false)
        if (position == 1) {
            (holder as FontColorGradientItemVH).bind(position)
        } else {
            (holder as FontColorItemVH).bind(position)
        }

    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 1) 1 else 0

    }

    abstract class FontColorBaseVH(view: View) : RecyclerView.ViewHolder(view) {

        abstract fun bind(position: Int)
    }

    inner class FontColorItemVH(val binding: FontColorItemBinding) :
        FontColorBaseVH(
            binding.root
        ) {
        override fun bind(position: Int) {
            if (position == 0) {
                binding.cardViewColor.setBackgroundResource(R.mipmap.default_font_color)
            } else {
                // Position 2 maps to array[0], skipping the two leading slots.
                binding.cardViewColor.setCardBackgroundColor(array[position - 2])

            }
            // The default entry never shows the check mark, even when it is the selected position.
            if (selectedPosition == position && position != 0) {
                binding.ivChecked.visibility = View.VISIBLE
            } else {
                binding.ivChecked.visibility = View.GONE
            }

            binding.cardViewColor.setOnClickListener {
                selectedPosition = position
                onItemClick?.invoke(if (position == 0) -1 else array[position - 2])
                notifyDataSetChanged()
            }
        }
    }

    inner class FontColorGradientItemVH(val binding: FontColorGradientItemBinding) :
        FontColorBaseVH(binding.root) {
        override fun bind(position: Int) {
            binding.colorGradientView.setOnClickListener {
                ColorPickerDialog(context).apply {
                    // A picked custom color clears the plain-swatch selection, so no check mark
                    // stays visible.
                    pickColor = {
                        selectedPosition = -1
                        onItemClick?.invoke(it)
                        notifyDataSetChanged()
                    }
                    show()
                }
            }
        }
    }
}
