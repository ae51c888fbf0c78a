/*
 * Shows background choices in one list: first one row per entry of imagePathList, then one row per
 * color string in colorArray. getItemViewType splits the rows at imagePathList.size, and color
 * rows subtract that size to index colorArray. A click updates selectedPosition, rebinds the whole
 * list so only that row shows its check mark, and passes the chosen path or color string to
 * onItemClick.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.BgAlbumItemBinding
import com.prirovio.fundesktopcomponent.databinding.BgColorItemBinding
import com.prirovio.fundesktopcomponent.util.createRoundedBitmap
import com.prirovio.fundesktopcomponent.util.dp2px

import java.util.ArrayList

class BgColorAdapter(
    val context: Context,
    val colorArray: Array<String>,
    val imagePathList: ArrayList<String>
) :
    RecyclerView.Adapter<BgColorAdapter.BgColorBaseVH>() {

    companion object {
        const val IMAGE_TYPE = 1
        const val COLOR_TYPE = 2
    }

    var onItemClick: ((String) -> Unit)? = null
    /**
     * Adapter position of the checked row, counted across both sections; -1 checks none.
     */
    var selectedPosition: Int = -1

    inner class BgColorItemVH(val binding: BgColorItemBinding) : BgColorBaseVH(binding.root) {
        override fun bind(position: Int) {
            // Example: with 2 image paths, position 2 reads colorArray[0] and position 5 reads
            // colorArray[3].
            val color = colorArray[position - imagePathList.size]
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every colorArray entry must be a color string it accepts.
            binding.cardViewColor.setCardBackgroundColor(Color.parseColor(color))
            if (selectedPosition == position) {
                binding.ivChecked.visibility = View.VISIBLE
            } else {
                binding.ivChecked.visibility = View.GONE
            }
            binding.cardViewColor.setOnClickListener {
                selectedPosition = position
                onItemClick?.invoke(colorArray[position - imagePathList.size])
                notifyDataSetChanged()
            }
        }
    }

    inner class BgImageItemVH(val binding: BgAlbumItemBinding) : BgColorBaseVH(binding.root) {
        override fun bind(position: Int) {
            val imagePath = imagePathList[position]
            // The strings "-1" and "0" select bundled mipmaps instead of being read as file paths.
            if (imagePath == "-1") {
                val defaultImage = R.mipmap.default_bg_color
                binding.image.setImageResource(defaultImage)
            } else if (imagePath == "0") {
                val bitmap = R.mipmap.album
                binding.image.setImageResource(bitmap)
            } else {
                val bitmap = BitmapFactory.decodeFile(imagePath)
                // The decoded bitmap is scaled to 38dp square with rounded corners; a file that
                // cannot be decoded shows no image.
                binding.image.setImageBitmap(
                    bitmap?.createRoundedBitmap(
                        dp2px(38f).toInt(),
                        dp2px(38f).toInt()
                    )
                )
            }
            if (selectedPosition == position) {
                binding.ivChecked.visibility = View.VISIBLE
            } else {
                binding.ivChecked.visibility = View.GONE
            }

            binding.itemLayout.setOnClickListener {
                // Positions 0 and 1 never become selected. Position 0 clears the selection, while
                // position 1 leaves it unchanged. Every image click, including these two, still
                // passes its path to onItemClick.
                if (position != 0 && position != 1) {
                    selectedPosition = position
                    notifyDataSetChanged()
                }
                if (position == 0) {
                    selectedPosition = -1
                    notifyDataSetChanged()
                }
                onItemClick?.invoke(imagePath)
            }
        }

    }

    abstract class BgColorBaseVH(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(position: Int)
    }

    override fun getItemViewType(position: Int): Int {
        // Images always come first: position 3 with 3 image paths is the first color row.
        return if (position < imagePathList.size) IMAGE_TYPE else COLOR_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BgColorBaseVH {
        return if (viewType == IMAGE_TYPE) {
            BgImageItemVH(
                BgAlbumItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            BgColorItemVH(
                BgColorItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * The count covers both sections, and a color row exists only for positions from
     * imagePathList.size upward.
     */
    override fun getItemCount(): Int {
        return colorArray.size + imagePathList.size
    }

    override fun onBindViewHolder(holder: BgColorBaseVH, position: Int) {
        // The casts below hold because the same getItemViewType split decided which holder
        // onCreateViewHolder built for this position.
        holder.setIsRecyclable(false)
        if (getItemViewType(position) == IMAGE_TYPE) {
            (holder as BgImageItemVH).bind(position)
        } else {
            (holder as BgColorItemVH).bind(position)
        }
    }


}
