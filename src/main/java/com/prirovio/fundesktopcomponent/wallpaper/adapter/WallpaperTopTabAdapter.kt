/*
 * Lists WallpaperTopTabBean entries, each showing its name and its coverUrl image loaded with
 * Glide, and passes a tapped entry to onItemClickChange. Unlike TitleAdapter, it keeps no
 * selection state, and every row is styled the same way.
 */
package com.prirovio.fundesktopcomponent.wallpaper.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.databinding.ItemWallpaperTopTabBinding
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperTopTabBean

/**
 * Glide requests use this constructor context rather than the item view's context.
 */
internal class WallpaperTopTabAdapter(val context: Context, private val titleList: List<WallpaperTopTabBean>) :
    RecyclerView.Adapter<WallpaperTopTabAdapter.SmallTitleVH>(){
    var onItemClickChange: ((titleSelected: WallpaperTopTabBean) -> Unit) ?= null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmallTitleVH {
        return SmallTitleVH(
            ItemWallpaperTopTabBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return titleList.size
    }

    override fun onBindViewHolder(holder: SmallTitleVH, position: Int) {
        // getItemViewType is not overridden, so viewType is always the default 0, and bind does
        // not use it.
        holder.bind(position, getItemViewType(position))
    }

    inner class SmallTitleVH(private val binding: ItemWallpaperTopTabBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, viewType: Int) {
            binding.textView.text = titleList[position].name
            Glide.with(context).load(titleList[position].coverUrl).into(
                binding.imageView
            )
            // The listener is reassigned on every bind and captures the bound position, so a
            // recycled row reports the entry it currently displays.
            binding.llItem.setOnClickListener {
                onItemClickChange?.invoke(titleList[position])
            }
        }

    }
}
