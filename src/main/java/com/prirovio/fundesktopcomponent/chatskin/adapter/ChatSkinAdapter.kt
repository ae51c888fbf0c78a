/*
 * Shows wallpaper covers in a RecyclerView, one holder per entry of wallpaperList. Each bind loads
 * coverPreviewUrl through Glide, falling back to coverUrl, with a placeholder color that cycles by
 * position. It also toggles ivFree from userRange. A tap on the image reports the bound position
 * through onItemClickFunction. The nested DiffUtil callback treats entries as the same item when
 * their ids match, and as unchanged when the entries are equal under equals.
 */
package com.prirovio.fundesktopcomponent.chatskin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemChatSkinBinding
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

class ChatSkinAdapter(
    private val context: Context,
    private val wallpaperList: ArrayList<WallpaperBean>,
) : RecyclerView.Adapter<ChatSkinAdapter.LiveWallpaperVH>() {

    /**
     * Receives the position that was passed to bind. While this is null, taps do nothing.
     */
    var onItemClickFunction: ((pos: Int) -> Unit)? = null

    inner class LiveWallpaperVH(private val binding: ItemChatSkinBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {

            // If loading fails, gray_c is shown. While loading, one of six colors is shown; for
            // example, position 7 gets list_item_color_02, because 7 % 6 = 1.
            Glide.with(context)
                .load(wallpaperList[position].coverPreviewUrl ?: wallpaperList[position].coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .error(R.color.gray_c)
                .placeholder(placeholderColors[position % 6])
                .into(binding.imgView)

            // Only userRange 2 hides ivFree, and every other value shows it. Both branches set
            // visibility so a recycled holder doesn't keep the state from its previous item.
            if (wallpaperList[position].userRange == 2) {
                binding.ivFree.visibility = View.GONE
            } else {
                binding.ivFree.visibility = View.VISIBLE
            }

            // The listener captures the position given to this bind call, not the holder's current
            // adapter position.
            binding.imgView.setOnClickListener {
                onItemClickFunction?.invoke(position)
            }
        }

    }

    /**
     * Holds six entries to match the % 6 in bind, so changing the count means changing that
     * divisor too.
     */
    private val placeholderColors = arrayOf(
        R.color.list_item_color_01,
        R.color.list_item_color_02,
        R.color.list_item_color_03,
        R.color.list_item_color_04,
        R.color.list_item_color_05,
        R.color.list_item_color_06
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveWallpaperVH {
        return LiveWallpaperVH(
            ItemChatSkinBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = wallpaperList.size

    override fun onBindViewHolder(holder: LiveWallpaperVH, position: Int) {
        holder.bind(position)
    }

    class WallpaperDiffCallback(
        private val oldList: List<WallpaperBean>,
        private val newList: List<WallpaperBean>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id // 使用壁纸ID判断是否是同一项
        }
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition] // 比较壁纸内容是否相同
        }
    }

    fun updateData(newList: List<WallpaperBean>) {
    }
}
