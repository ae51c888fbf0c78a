/*
 * Shows quit-play resource rules as image tiles, and each tile's frame and caption image follow
 * the rule's isChecked flag. Each bind has Glide load the static image and then either the
 * selected or the unselected caption URL. A tap only reports the position through
 * onItemClickFunction; the adapter never changes isChecked itself.
 */
package com.prirovio.fundesktopcomponent.jiewan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemJiwanResListBinding
import com.prirovio.fundesktopcomponent.jiewan.bean.QuitPlayResourceRule

import java.util.ArrayList

class JiewanResListAdapter(
    private val context: Context,
    private val ruleList: ArrayList<QuitPlayResourceRule>,
) : RecyclerView.Adapter<JiewanResListAdapter.LiveWallpaperVH>() {

    /**
     * Receives the tapped row's position; while it is null, taps do nothing.
     */
    var onItemClickFunction: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LiveWallpaperVH {
        return LiveWallpaperVH(
            ItemJiwanResListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return ruleList.size
    }

    override fun onBindViewHolder(holder: LiveWallpaperVH, position: Int) {
        holder.bind(position)
    }

    /**
     * This is an inner class so that bind can read the adapter's ruleList, context and click
     * callback.
     */
    inner class LiveWallpaperVH(private val binding: ItemJiwanResListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = ruleList[position]
            // Caching on disk and keeping the memory cache on let a rebind after a toggle reuse
            // images that were already fetched.
            Glide.with(context)
                .load(item.staticResourceUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(binding.imageView)
            // Background and label image both follow item.isChecked, so toggling isChecked needs a
            // rebind to show.
            if (item.isChecked) {
                binding.layout_2.setBackgroundResource(R.mipmap.bg_jiewan_res_selected)
            } else {
                binding.layout_2.setBackgroundResource(R.mipmap.bg_jiewan_res_select_no)
            }
            // Glide loading into the same view replaces that view's earlier request, so a recycled
            // tile never ends up with a stale caption.
            Glide.with(context)
                .load(
                    if (item.isChecked) {
                        item.selectedTextResourceUrl
                    } else {
                        item.unselectedTextResourceUrl
                    }
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.nameIv)
            // The position reported is the one given at bind time, not the holder's current
            // adapter position.
            binding.root.setOnClickListener {
                onItemClickFunction?.invoke(position)
            }
        }
    }

}
