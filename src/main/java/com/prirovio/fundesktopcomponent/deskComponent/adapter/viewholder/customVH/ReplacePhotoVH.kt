/*
 * Binds a row that shows the photo type label and passes taps on its upload view to
 * uploadImgClick.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import com.prirovio.fundesktopcomponent.databinding.CustomItemReplacePhotoBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder

class ReplacePhotoVH(var binding: CustomItemReplacePhotoBinding, private var typeName: String) :
    BaseViewHolder(binding.root) {

    /**
     * JvmName keeps this setter from clashing with setUploadImgClick on the JVM; the callback is
     * read when tapped, so it may be set after bind.
     */
    @set:JvmName("uploadImgClick") var uploadImgClick: (() -> Unit)? = null
    fun setUploadImgClick(value: (() -> Unit)?) {
        uploadImgClick = value
    }

    override fun bind() {
        binding.tvPhotoName.text = typeName
        binding.tvUpload.setOnClickListener {
            uploadImgClick?.invoke()
        }
    }
}
