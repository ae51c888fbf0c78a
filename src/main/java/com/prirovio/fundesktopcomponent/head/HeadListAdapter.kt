/*
 * Shows a RecyclerView of WallpaperBean covers, each loaded with Glide over a placeholder color
 * that cycles with position, plus a badge whose visibility depends on userRange. The adapter reads
 * the list passed to its constructor directly for both the count and each bind. Image taps are
 * passed as positions to the optional onItemClickFunction. A nested DiffUtil callback matches
 * items by id and compares their contents with WallpaperBean's equals.
 */
package com.prirovio.fundesktopcomponent.head

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemHeadListBinding
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

class HeadListAdapter(
    private val context: Context,
    private val wallpaperList: ArrayList<WallpaperBean>
) : RecyclerView.Adapter<HeadListAdapter.LiveWallpaperVH>() {

    var onItemClickFunction: ((position: Int) -> Unit)? = null

    /**
     * Six colors cycled by position as load placeholders. The modulus in bind must stay equal to
     * this array's size, or indexing can go out of range.
     */
    private val placeholderColors = arrayOf(
        R.color.list_item_color_01, R.color.list_item_color_02, R.color.list_item_color_03,
        R.color.list_item_color_04, R.color.list_item_color_05, R.color.list_item_color_06
    )

    inner class LiveWallpaperVH(private val binding: ItemHeadListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // Loads the preview URL, or coverUrl when the preview is null. For example, position 8
            // gets placeholder index 8 % 6 = 2, which is list_item_color_03, and a failed load
            // shows gray_c.
            Glide.with(context)
                .load(wallpaperList[position].coverPreviewUrl ?: wallpaperList[position].coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .error(R.color.gray_c)
                .placeholder(placeholderColors[position % 6])
                .into(binding.imgView)

            // Only a userRange of exactly 2 hides ivFree; any other value shows it. Setting both
            // branches resets recycled holders.
            if (wallpaperList[position].userRange == 2) {
                binding.ivFree.visibility = View.GONE
            } else {
                binding.ivFree.visibility = View.VISIBLE
            }
            // Reports the position captured when this holder was last bound.
            binding.imgView.setOnClickListener {
                onItemClickFunction?.invoke(position)
            }
        }
    }

    fun updateData(newList: List<WallpaperBean>) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveWallpaperVH {
        val binding = ItemHeadListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return LiveWallpaperVH(binding)
    }

    override fun onBindViewHolder(holder: LiveWallpaperVH, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return wallpaperList.size
    }

    class WallpaperDiffCallback(
        private val oldList: List<WallpaperBean>,
        private val newList: List<WallpaperBean>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Identity rule: two items are the same when their ids are equal under ==.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

}
