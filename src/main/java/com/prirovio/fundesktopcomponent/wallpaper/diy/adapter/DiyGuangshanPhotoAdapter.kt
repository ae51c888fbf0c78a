/*
 * Binds a list of photo file paths to a RecyclerView, where an empty string marks an "add photo"
 * slot instead of a photo. Each item shows either the add placeholder or the image loaded with
 * Glide, along with delete and set-main controls. Taps are passed to the listener with the
 * position that was bound. The first non-empty path in the list is shown as the main photo, and
 * every other photo offers set-main.
 */
package com.prirovio.fundesktopcomponent.wallpaper.diy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemDiyGuangshanPhotoBinding
import java.io.File

class DiyGuangshanPhotoAdapter(private val context: Context, private val list: List<String>) :
    RecyclerView.Adapter<DiyGuangshanPhotoAdapter.ViewHolder>() {

    /**
     * Assigned by the caller; while it is null, every tap is ignored.
     */
    var listener: OnItemClickChangeListener? =null

    inner class ViewHolder(val binding: ItemDiyGuangshanPhotoBinding):  RecyclerView.ViewHolder(binding.root);

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyGuangshanPhotoAdapter.ViewHolder {
        return ViewHolder(ItemDiyGuangshanPhotoBinding.inflate(LayoutInflater.from(context),parent,false))
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: DiyGuangshanPhotoAdapter.ViewHolder, position: Int) {
        val binding = holder.binding
        val path = list[position]
        // Holders are recycled, so both branches reset every view and click listener they touch;
        // otherwise a reused holder would keep the previous item's state.
        if (path.isEmpty()) {
            binding.imageView.setImageResource(R.mipmap.ic_diy_add_photo)
            binding.deleteIv.visibility = View.GONE
            binding.tvMainTag.visibility = View.GONE
            binding.tvSetMain.visibility = View.GONE
            binding.imageView.setOnClickListener { listener?.onAddPhoto(position) }
            binding.tvSetMain.setOnClickListener(null)
        } else {
            val file = File(path)
            Glide.with(context)
                .load(path)
                .signature(ObjectKey("${path}_${file.lastModified()}"))
                .centerCrop()
                .into(binding.imageView)
            binding.deleteIv.visibility = View.VISIBLE
            // The list is scanned on every bind. For example, ["", "a", "b"] gives mainIndex 1, so
            // position 1 shows the main tag and position 2 shows set-main.
            val mainIndex = list.indexOfFirst { it.isNotEmpty() }
            val isMain = position == mainIndex
            binding.tvMainTag.visibility = if (isMain) View.VISIBLE else View.GONE
            binding.tvSetMain.visibility = if (isMain) View.GONE else View.VISIBLE
            binding.imageView.setOnClickListener(null)
            binding.tvSetMain.setOnClickListener { listener?.onSelectMain(position) }
        }
        // The position is captured when the item is bound, so the caller must notify the adapter
        // after changing the list, or later taps report stale positions.
        binding.deleteIv.setOnClickListener { listener?.onDeletePhoto(position) }
    }

    interface OnItemClickChangeListener {
        fun onAddPhoto(position: Int)
        fun onSelectMain(position: Int)
        fun onDeletePhoto(position: Int)
    }

}
