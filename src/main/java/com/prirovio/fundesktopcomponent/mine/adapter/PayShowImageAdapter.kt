/*
 * Turns a list of WidgetsBean into a horizontal strip of large image cards followed by one
 * trailing text row. getItemViewType marks the position equal to the list size as BIG_TEXT, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder repeats the same position test
 * to cast the holder, so these three must stay in step or the cast fails. Each card shows the
 * record's name and loads its cover with Glide, with a rotating placeholder color and a gray color
 * on error.
 */
package com.prirovio.fundesktopcomponent.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemPayShowImageBinding
import com.prirovio.fundesktopcomponent.databinding.ItemTextViewBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsBean
import com.prirovio.fundesktopcomponent.util.L

class PayShowImageAdapter( val mContext: Context,  val dataList: List<WidgetsBean>) :
    RecyclerView.Adapter<PayShowImageAdapter.BaseVVH>() {
    companion object{
        const val BIG_IMG = 3
        const val BIG_TEXT = 4
    }

    /**
     * Six placeholder colors picked by position modulo 6; for example, position 7 uses index 1,
     * list_item_color_02.
     */
    private val placeholderColors: Array<Int>
            = arrayOf(
        R.color.list_item_color_01,
        R.color.list_item_color_02,
        R.color.list_item_color_03,
        R.color.list_item_color_04,
        R.color.list_item_color_05,
        R.color.list_item_color_06
    )
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVVH {
        return if (viewType == BIG_TEXT ) {
             LastVH(ItemTextViewBinding.inflate(LayoutInflater.from(mContext),parent,false))
         } else {
             ImageShowVH( ItemPayShowImageBinding.inflate(LayoutInflater.from(mContext),parent,false))
         }
    }

    override fun onBindViewHolder(holder: BaseVVH, position: Int) {
        if (position == dataList.size) {
            (holder as LastVH).bind(position)
        }else{
            (holder as ImageShowVH).bind(position)
        }
    }

    // One extra trailing text item after the images
    override fun getItemCount(): Int {
        // With 4 records this returns 5: positions 0 to 3 are images and 4 is the text row. An
        // empty list still yields the single text row.
        return dataList.size+1
    }
    override fun getItemViewType(position: Int): Int {
        return if (position == dataList.size) {
            BIG_TEXT
        } else {
            BIG_IMG
        }
    }
    open inner class BaseVVH(view:View) : RecyclerView.ViewHolder(view)

    inner class ImageShowVH( val binding: ItemPayShowImageBinding):BaseVVH(binding.root){
        fun bind(position: Int) {
            // The guard keeps the index inside dataList; the text row at index size is bound by
            // LastVH and never reaches this holder.
            if(position<dataList.size){
                binding.textName.text = dataList[position].name
                L.e("TAG", dataList[position].toString())
                binding.cardView.visibility = View.VISIBLE
                Glide.with(mContext)
                    .load(dataList[position].coverUrl)
                    .error(R.color.gray_c)
                    .placeholder(  placeholderColors[position%6] )
                    .into(binding.imageView)
            }
        }
    }

    inner class LastVH( val binding: ItemTextViewBinding):BaseVVH(binding.root) {
        fun bind(position: Int) {
        }
    }

}
