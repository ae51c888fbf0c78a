/*
 * Shows wallpaper beans as keyboard skin tiles in a RecyclerView. Binding a holder loads the
 * bean's preview image with Glide, dims it with an overlay, shows or hides a free badge, and
 * routes taps on the image to onItemClickFunction with the item's position. The adapter keeps the
 * caller's list by reference, so the caller must notify the adapter after changing it.
 * WallpaperDiffCallback compares two lists, by id and then by equality, for DiffUtil.
 */
package com.prirovio.fundesktopcomponent.keyboardskin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemKeyboardSkinBinding
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

import java.util.ArrayList

/**
 * 键盘皮肤列表适配器
 */
class KeyboardSkinAdapter(
    private val context: Context,
    private val wallpaperList: ArrayList<WallpaperBean>
) : RecyclerView.Adapter<KeyboardSkinAdapter.LiveWallpaperVH>() {

    // 颜色资源数组，用于占位符
    private val placeholderColors = arrayOf(
        R.color.list_item_color_01,
        R.color.list_item_color_02,
        R.color.list_item_color_03,
        R.color.list_item_color_04,
        R.color.list_item_color_05,
        R.color.list_item_color_06
    )

    // 点击事件监听
    var onItemClickFunction: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveWallpaperVH {
        // With attachToRoot false, RecyclerView attaches the row itself.
        val binding = ItemKeyboardSkinBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LiveWallpaperVH(binding)
    }

    override fun getItemCount(): Int = wallpaperList.size

    override fun onBindViewHolder(holder: LiveWallpaperVH, position: Int) {
        holder.bind(position)
    }

    /**
     * View Holder
     */
    inner class LiveWallpaperVH(
        private val binding: ItemKeyboardSkinBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Loads coverPreviewUrl, falling back to coverUrl only when it is null, not when it is
         * blank. Images are cached on disk and in memory. While loading, the placeholder colour
         * cycles by position: position 7 uses index 7 % 6 = 1, the second colour. On failure the
         * tile shows gray_c.
         */
        fun bind(position: Int) {
            // 加载预览图
            Glide.with(context)
                .load(wallpaperList[position].coverPreviewUrl ?: wallpaperList[position].coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .error(R.color.gray_c)
                .placeholder(placeholderColors[position % placeholderColors.size])
                .into(binding.imgView)

            // 遮罩层透明度
            binding.ivSkinOverlay.alpha = 0.6f

            // 根据 userRange 控制免费标签的显示
            if (wallpaperList[position].userRange == 2) {
                // Only userRange 2 hides the free badge; any other value shows it.
                binding.ivFree.visibility = View.GONE
            } else {
                binding.ivFree.visibility = View.VISIBLE
            }

            // 设置点击事件
            binding.imgView.setOnClickListener {
                // Passes the position captured when bound, not the holder's current adapter
                // position.
                onItemClickFunction?.invoke(position)
            }
        }
    }

    /**
     * DiffUtil Callback
     */
    class WallpaperDiffCallback(
        private val oldList: List<WallpaperBean>,
        private val newList: List<WallpaperBean>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Two items count as the same item when their ids match, whatever their other fields hold.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        /**
         * Contents are compared with WallpaperBean's equals.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    /**
     * 更新数据（当前不做任何处理）
     */
    fun updateData(newList: List<WallpaperBean>) {
    }
}
