/*
 * Shows each WallpaperBean as a grid cell with a Glide-loaded cover, its name and a badge, and
 * reports taps back to the caller. The Context and the list come in through the constructor. The
 * caller sets onItemClickFunction after construction, and it is read only when a tap happens, so
 * while it is null a tap does nothing.
 */
package com.prirovio.fundesktopcomponent.charginganimation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemChargingAnimationBinding
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

class ChargingAnimationAdapter(
    private val context: Context,
    private val dataList: ArrayList<WallpaperBean>
) : RecyclerView.Adapter<ChargingAnimationAdapter.VH>(){

    companion object {
        const val GRID_SPAN_COUNT = 2
    }

    /**
     * Placeholder colours cycle by position: with six colours, position 7 gives index 7 % 6 = 1,
     * which is list_item_color_02.
     */
    private val placeholderColors = arrayOf(
        R.color.list_item_color_01,
        R.color.list_item_color_02,
        R.color.list_item_color_03,
        R.color.list_item_color_04,
        R.color.list_item_color_05,
        R.color.list_item_color_06,
    )

    /**
     * The Int it receives is the position given to bind, which is the index into dataList, not a
     * field of the bean.
     */
    var onItemClickFunction: ((id: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemChargingAnimationBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(position)
    }

    inner class VH(private val binding: ItemChargingAnimationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val wallpaper = dataList[position]
            // Prefers coverPreviewUrl and falls back to coverUrl only when the preview URL is
            // null; an empty preview string is still loaded as is.
            Glide.with(context)
                .load(wallpaper.coverPreviewUrl ?: wallpaper.coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .error(R.color.gray_c)
                .placeholder(placeholderColors[position % placeholderColors.size])
                .into(binding.imgView)
            binding.tvName.text = wallpaper.name ?: ""
            // A userRange of 2 hides the badge; any other value, null included, shows it.
            binding.ivFree.visibility = if (wallpaper.userRange == 2) View.GONE else View.VISIBLE

            // The lambda captures the position passed to this bind call, so a tap reports the
            // position the row had when it was last bound.
            binding.root.setOnClickListener {
                onItemClickFunction?.invoke(position)
            }
        }
    }
}
