/*
 * Binds a horizontal list of chosen image paths and shows how many real images it holds. The "0"
 * add marker is always the last entry. Tapping the marker reports -1 so the owner can call
 * updateImageList. Tapping an image reports its index and removes it. The adapter shares
 * imagePathList, so changes show after notifyDataSetChanged.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.databinding.CustomItemSelectPhotoBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.SelectPhotoListAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder

class SelectPhotoVH(val context: Context, var binding: CustomItemSelectPhotoBinding) :
    BaseViewHolder(binding.root) {

    var onItemClick: ((position: Int) -> Unit)? = null

    // "0" marks the trailing add-photo entry
    var imagePathList = ArrayList<String>().apply { add("0") }
    private var selectPhotoListAdapter: SelectPhotoListAdapter? = null
    override fun bind() {
        // Subtracting one leaves out the marker, so the starting list ["0"] shows 0.
        binding.tvCount.text = (imagePathList.size - 1).toString()
        binding.rvBackground.run {
            layoutManager = LinearLayoutManager(this@SelectPhotoVH.context, RecyclerView.HORIZONTAL, false)
            selectPhotoListAdapter = SelectPhotoListAdapter(imagePathList)
            selectPhotoListAdapter!!.onItemClick = { position ->
                if (imagePathList[position] == "0") {
                    onItemClick?.invoke(-1)
                } else {
                    // The index is reported before removal, so it refers to the list as it was
                    // when tapped.
                    onItemClick?.invoke(position)
                    imagePathList.removeAt(position)
                    selectPhotoListAdapter?.notifyDataSetChanged()
                    binding.tvCount.text = (imagePathList.size - 1).toString()
                }
            }

            adapter = selectPhotoListAdapter
        }
    }

    /**
     * Moving the marker keeps it last: ["a","0"] plus "b" becomes ["a","b","0"], and the count
     * becomes 2.
     */
    fun updateImageList(imgPath: String) {
        imagePathList.remove("0")
        imagePathList.add(imgPath)
        imagePathList.add("0")
        selectPhotoListAdapter?.notifyDataSetChanged()
        binding.tvCount.text = (imagePathList.size - 1).toString()
    }
}
