/*
 * Supplies the banner library with WallpaperTopTabBean pages and loads each item's coverUrl into
 * the page image with Glide. Every bind shows the image view and hides bannerContainer. Tapping
 * the image passes that page's item to onItemClickFunction.
 */
package com.prirovio.fundesktopcomponent.wallpaper.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.databinding.ItemBannerBinding
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperTopTabBean
import com.youth.banner.adapter.BannerAdapter

internal class WallpaperBannerAdapter(private val bannerItemList: List<WallpaperTopTabBean>) :
    BannerAdapter<WallpaperTopTabBean, WallpaperBannerAdapter.BannerVH>(bannerItemList){
    var onItemClickFunction: ((bannerWallpaper: WallpaperTopTabBean) -> Unit) ?= null

    internal class BannerVH(val binding: ItemBannerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerVH {
        return BannerVH(
            ItemBannerBinding.inflate(
                LayoutInflater.from(parent?.context),
                parent,
                false
            )
        )
    }

    /**
     * Reads the item from bannerItemList by position instead of using the data argument, so
     * position must be a valid index into that list.
     */
    override fun onBindView(holder: BannerVH, data: WallpaperTopTabBean?, position: Int, size: Int) {
        // Both visibilities are set on every bind because holders are reused across pages and must
        // not keep a previous state.
        holder.binding.imageView.visibility = View.VISIBLE
        holder.binding.bannerContainer.visibility = View.GONE

        Glide.with(holder.binding.imageView.context)
            .load(bannerItemList[position].coverUrl)
            .into(holder.binding.imageView)

        // The listener is replaced on each bind, so a tap always reports the item bound at that
        // moment.
        holder.binding.imageView.setOnClickListener {
            onItemClickFunction?.invoke(bannerItemList[position])
        }
    }
}
