/*
 * Shows a RecyclerView of WallpaperBean items, each with a cover image, a name and a checked or
 * unchecked frame. The adapter keeps a reference to the list given at construction and reads it
 * directly, so getItemCount and every bind reflect whatever that list holds at that moment. Taps
 * on an item's frame are passed as an adapter position to the optional onItemClickFunction set by
 * the caller. A nested DiffUtil callback compares two lists by id for identity and by equals for
 * content.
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
import com.prirovio.fundesktopcomponent.databinding.ItemHeadHangingListBinding
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

class AvatarHangingListAdapter(
    private val context: Context,
    private val wallpaperList: ArrayList<WallpaperBean>
) : RecyclerView.Adapter<AvatarHangingListAdapter.LiveWallpaperVH>() {

    /**
     * Null by default, so taps do nothing until the caller assigns it.
     */
    var onItemClickFunction: ((position: Int) -> Unit)? = null

    inner class LiveWallpaperVH(private val binding: ItemHeadHangingListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // An id equal to the string "0" gets a fixed local image instead of a network load.
            // Every other item loads its preview URL, falling back to coverUrl when the preview is
            // null.
            if (wallpaperList[position].id == "0") {
                binding.imageVIew.setImageResource(R.mipmap.ic_head_hanging_no)
            } else {
                // Glide caches on disk and keeps the memory cache on. A failed load shows the
                // gray_c color.
                Glide.with(context)
                    .load(wallpaperList[position].coverPreviewUrl ?: wallpaperList[position].coverUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .error(R.color.gray_c)
                    .into(binding.imageVIew)
            }
            binding.nameTv.text = wallpaperList[position].name
            // checked is nullable, so null counts as unchecked. Both branches set the icon and the
            // background, so a recycled holder never keeps the previous item's state.
            if (wallpaperList[position].checked == true) {
                binding.ivCheck.visibility = View.VISIBLE
                binding.layout_2.setBackgroundResource(R.drawable.shape_bg_head_hanging_check)
            } else {
                binding.ivCheck.visibility = View.GONE
                binding.layout_2.setBackgroundResource(R.drawable.shape_bg_head_hanging_normal)
            }
            // The listener captures the position passed to bind, so it reports the index as of the
            // last bind of this holder.
            binding.layout_2.setOnClickListener {
                onItemClickFunction?.invoke(position)
            }
        }
    }

    fun updateData(newList: List<WallpaperBean>) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveWallpaperVH {
        val binding = ItemHeadHangingListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return LiveWallpaperVH(binding)
    }

    override fun onBindViewHolder(holder: LiveWallpaperVH, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return wallpaperList.size
    }

    /**
     * Items count as the same when their ids match. Contents are compared with WallpaperBean's
     * equals.
     */
    class WallpaperDiffCallback(
        private val oldList: List<WallpaperBean>,
        private val newList: List<WallpaperBean>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

}
