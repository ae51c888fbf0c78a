/*
 * Works like the large image adapter but with small layouts. Each WidgetsBean becomes a small tile
 * showing its name and a Glide-loaded cover, and one extra SMALL_TEXT row follows the last tile.
 * The position equal to dataList.size is the text row both in getItemViewType and in
 * onBindViewHolder, which casts the holder on that same test. Changing one test without the other
 * breaks the cast. Unlike the large image holder, this one sets no view visibility.
 */
package com.prirovio.fundesktopcomponent.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemPayShowImageSmallBinding
import com.prirovio.fundesktopcomponent.databinding.ItemSmallTextViewBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsBean
import com.prirovio.fundesktopcomponent.util.L

class PayShowWidgetImageAdapter( val mContext: Context,  val dataList: List<WidgetsBean>) :
    RecyclerView.Adapter<PayShowWidgetImageAdapter.BaseVVH>() {
    companion object{
        const val SMALL_IMG = 1
        const val SMALL_TEXT = 2
    }

    /**
     * Indexed by position % 6, so tiles 0 to 5 each get one color and tile 6 starts again at
     * list_item_color_01.
     */
    private val placeholderColors: Array<Int> = arrayOf(
        R.color.list_item_color_01,
        R.color.list_item_color_02,
        R.color.list_item_color_03,
        R.color.list_item_color_04,
        R.color.list_item_color_05,
        R.color.list_item_color_06
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVVH {
        return if (viewType == SMALL_TEXT ) {
            SmallLastVH( ItemSmallTextViewBinding.inflate(LayoutInflater.from(mContext),parent,false))
        } else {
            SmallImageShowVH( ItemPayShowImageSmallBinding.inflate(LayoutInflater.from(mContext),parent,false))
        }
    }

    override fun onBindViewHolder(holder: BaseVVH, position: Int) {
        if (position == dataList.size) {
            (holder as SmallLastVH).bind(position)
        }else{
            (holder as SmallImageShowVH).bind(position)
        }
    }

    // One extra trailing text item after the images
    override fun getItemCount(): Int {
        // For 3 records this gives 4 items: indices 0 to 2 are tiles and index 3 is the text row.
        return dataList.size+1
    }
    override fun getItemViewType(position: Int): Int {
        return if (position == dataList.size) {
            SMALL_TEXT
        } else {
            SMALL_IMG

        }
    }
    open inner class BaseVVH(view:View) : RecyclerView.ViewHolder(view)

    inner class SmallImageShowVH( val binding: ItemPayShowImageSmallBinding):BaseVVH(binding.root){
        fun bind(position: Int) {
            // The position is checked against dataList.size before indexing, so the text row's
            // index never gets through.
            if(position<dataList.size){
                binding.textName.text = dataList[position].name
                L.e("TAG", dataList[position].toString())
                // If the load fails the tile shows gray_c; until the image arrives, the rotating
                // placeholder color fills it.
                Glide.with(mContext)
                    .load(dataList[position].coverUrl)
                    .error(R.color.gray_c)
                    .placeholder(  placeholderColors[position%6] )
                    .into(binding.imageView)
            }
        }
    }

    inner class SmallLastVH( val binding: ItemSmallTextViewBinding):BaseVVH(binding.root) {
        fun bind(position: Int) {

        }
    }

}
