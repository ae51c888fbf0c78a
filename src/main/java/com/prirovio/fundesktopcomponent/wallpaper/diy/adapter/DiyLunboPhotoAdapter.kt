/*
 * Binds a list of photo file paths to a RecyclerView, where an empty string marks the slot for
 * adding a photo. Filled slots load the image with Glide and show a delete button. The listener
 * receives the position for add and delete taps.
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
import com.prirovio.fundesktopcomponent.databinding.ItemDiyLunboPhotoBinding
import java.io.File

class DiyLunboPhotoAdapter(private val context: Context, private val list: List<String>) :
    RecyclerView.Adapter<DiyLunboPhotoAdapter.ViewHolder>() {

    var listener: OnItemClickChangeListener? =null

    inner class ViewHolder(val binding: ItemDiyLunboPhotoBinding):  RecyclerView.ViewHolder(binding.root);

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyLunboPhotoAdapter.ViewHolder {
        return ViewHolder(ItemDiyLunboPhotoBinding.inflate(LayoutInflater.from(context),parent,false))
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: DiyLunboPhotoAdapter.ViewHolder, position: Int) {
        val binding = holder.binding
        // An empty entry shows the placeholder and hides delete, so a GONE delete view receives no
        // taps in this slot.
        if(list[position]==""){
            binding.imageView.setImageResource(R.mipmap.ic_diy_add_photo)
            binding.deleteIv.visibility = View.GONE
        }else{
            val path = list[position]
            val file = File(path)
            Glide.with(context)
                .load(path)
                .signature(ObjectKey("${path}_${file.lastModified()}"))
                .centerCrop()
                .into(binding.imageView)
            binding.deleteIv.visibility = View.VISIBLE
        }

        // The check runs when the tap happens, not at bind time, so a tap on a filled image does
        // nothing.
        binding.imageView.setOnClickListener {
            if(list[position]=="")
                listener?.onAddPhoto(position)
        }
        binding.deleteIv.setOnClickListener {
            listener?.onDeletePhoto(position)
        }
    }

    interface OnItemClickChangeListener {
        fun onAddPhoto(position: Int)
        fun onDeletePhoto(position: Int)
    }

}
