/*
 * Turns each stored path into a full-size, centre-cropped ImageView for an AdapterViewFlipper,
 * using the position as the item ID.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * 单图轮播预览（AdapterViewFlipper）的图片适配器，数据为本地图片路径。
 * 同包下的 BaseAdapter 是 RecyclerView 的适配器，所以这里写全名。
 */
class SingleImageFlipperAdapter(
    private val context: Context,
    private val imagePathList: List<String>
) : android.widget.BaseAdapter() {

    override fun getCount(): Int = imagePathList.size

    override fun getItem(position: Int): Any = imagePathList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused only when it is an ImageView; anything else is dropped and a
        // new match_parent view is built.
        val imageView = (convertView as? ImageView) ?: ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // The path is parsed into a Uri on every call, so the image is loaded again each time a
        // page is shown.
        imageView.setImageURI(Uri.parse(imagePathList[position]))
        return imageView
    }
}
