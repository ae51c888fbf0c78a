/*
 * Binds a read-only list of collected items to cards showing a cover, a free badge and a
 * cancel-collect icon. Taps are reported to OnItemClickChangeListener by position. The adapter
 * never changes the list, so the host must change its data and notify the adapter itself.
 */
package com.prirovio.fundesktopcomponent.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemMyCollectBinding
import com.prirovio.fundesktopcomponent.mine.bean.Record
import com.prirovio.fundesktopcomponent.util.dp2px

class MyCollectRvAdapter(
    private val context: Context,
    private val list: List<Record>
) : RecyclerView.Adapter<MyCollectRvAdapter.ViewHolder>() {

    var listener: OnItemClickChangeListener? = null

    interface OnItemClickChangeListener {
        fun onCancelCollect(position: Int)
        fun onItemClick(position: Int)
    }

    inner class ViewHolder(val binding: ItemMyCollectBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemMyCollectBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val model = list[position]

        // Rows whose functionType is 100 get a 162dp card and every other type gets 288dp. Because
        // the height is set on every bind, a recycled view never keeps the other height.
        val totalHeight = if (model.functionType == 100) 162f.dp2px().toInt() else 288f.dp2px().toInt()
        binding.layout_2.updateLayoutParams<ViewGroup.LayoutParams> { height = totalHeight }

        // An empty coverPreviewUrl falls back to coverUrl.
        Glide.with(context)
            .load(model.coverPreviewUrl.takeIf { it.isNotEmpty() } ?: model.coverUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .error(R.color.gray_c)
            .placeholder(R.color.gray_c)
            .into(binding.imageView)

        // Both branches set visibility because holders are reused. Only userRange 2 hides the
        // badge.
        if (model.userRange == 2) {
            binding.ivFree.visibility = View.GONE
        }else{
            binding.ivFree.visibility = View.VISIBLE
        }

        // The position captured here is the one at bind time, and it is passed to the listener as
        // is.
        binding.collectIv.setOnClickListener { listener?.onCancelCollect(position) }
        binding.root.setOnClickListener { listener?.onItemClick(position) }
    }
}
