/*
 * Feeds a banner carousel from a list of image resource ids. Each page is a full-size,
 * center-cropped ImageView built in code, and Glide loads the id for that page's position into it.
 */
package com.prirovio.fundesktopcomponent.mine.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(private val resIntList: MutableList<Int>) : BannerAdapter<Int, BannerImageAdapter.BannerImageVH>(resIntList) {
    override fun onBindView(holder: BannerImageVH, data: Int, position: Int, size: Int) {
        // Reads the id from resIntList by position instead of using the data argument.
        Glide.with(holder.itemImageView.context)
            .load(resIntList[position])
            .into(holder.itemImageView)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerImageVH {
        return BannerImageVH(ImageView(parent?.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
    }

    class BannerImageVH(val itemImageView: ImageView) : RecyclerView.ViewHolder(itemImageView)
}
