/*
 * Lists chosen photos as URI strings, plus placeholder entries equal to "0" that show an add-photo
 * icon instead of an image. Both the add tap and the delete tap report only the position through
 * onItemClick. The listener must therefore read imagePathList at that position to tell adding from
 * deleting.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.SelectPhotoItemBinding
import java.util.ArrayList

class SelectPhotoListAdapter(val imagePathList: ArrayList<String>) :
    RecyclerView.Adapter<SelectPhotoListAdapter.ImageItemVH>() {

    var onItemClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageItemVH {
        val binding =
            SelectPhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageItemVH(binding)
    }

    override fun getItemCount(): Int {
        return imagePathList.size
    }

    override fun onBindViewHolder(holder: ImageItemVH, position: Int) {
        holder.bind(position)
    }

    inner class ImageItemVH(val binding: SelectPhotoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val s = imagePathList[position]
            // The "0" sentinel marks the add slot, which has no delete button.
            if (s == "0") {
                binding.delete.visibility = View.GONE
                binding.image.setImageResource(R.mipmap.ic_add_photo)
            } else {
                binding.delete.visibility = View.VISIBLE
                // Any other string is parsed as a URI and loaded directly into the image view.
                binding.image.setImageURI(Uri.parse(s))
            }

            binding.itemLayout.setOnClickListener {
                // The list is read again at click time, but position is the one captured at bind,
                // so the list and the bound rows need to stay in step.
                if (imagePathList[position] == "0") {
                    onItemClick?.invoke(position)
                }
            }
            binding.delete.setOnClickListener {
                if (imagePathList[position] != "0") {
                    onItemClick?.invoke(position)
                }
            }

        }

    }

}
