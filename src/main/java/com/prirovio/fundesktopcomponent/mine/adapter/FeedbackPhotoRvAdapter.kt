/*
 * Shows feedback attachments as a list whose first cell is always an add button. The other cells
 * load list entries, given as strings, through Glide, and entries that FileMediaTypeHelper reports
 * as video get a play badge. Add and delete taps reach listener with the bound position, and the
 * adapter never edits list itself.
 */
package com.prirovio.fundesktopcomponent.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemFeedbackPhotoBinding
import com.prirovio.fundesktopcomponent.mine.util.FileMediaTypeHelper

class FeedbackPhotoRvAdapter(
        private val context: Context, private val list: MutableList<String>
    ): RecyclerView.Adapter<FeedbackPhotoRvAdapter.ViewHolder>() {
        var listener: OnItemClickChangeListener?=null
        inner class ViewHolder(val binding: ItemFeedbackPhotoBinding): RecyclerView.ViewHolder(binding.root){}
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding= ItemFeedbackPhotoBinding.inflate(
                LayoutInflater.from(context),
                parent, false
            )
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            with(holder.binding){
                // 第0项为添加图片入口
                if (position==0){
                    imageView.setImageResource(R.mipmap.ic_add_photo)
                    deleteIv.visibility=View.GONE
                    ivPlay.visibility = View.GONE
                }else{
                    // list[0] is never displayed, so index 0 must hold a placeholder and real
                    // entries start at index 1. An empty list shows nothing, not even the add
                    // cell.
                    val data=list[position]
                    val isVideo = FileMediaTypeHelper.isVideo(data)
                    Glide.with(context)
                        .load(data)
                        .centerCrop()
                        .into(imageView)
                    deleteIv.visibility=View.VISIBLE
                    ivPlay.visibility = if (isVideo) View.VISIBLE else View.GONE
                }
                imageView.setOnClickListener {
                    // The image tap is wired on every row, but only row 0 reports it, as an add
                    // request.
                    if (position==0)
                        listener?.onAddPhoto(position)
                }
                deleteIv.setOnClickListener {
                    // Row 0 hides this button, so delete requests come only for entries at index 1
                    // or later.
                    listener?.onDeletePhoto(position)
                }
            }
        }
        interface OnItemClickChangeListener {
            fun onAddPhoto(position:Int)
            fun onDeletePhoto(position:Int)
        }

}
