/*
 * Shows a vertical list of WidgetsResult groups, one row per group, with the group name as the
 * title above a horizontal nested RecyclerView of its records. On each bind the nested adapter is
 * chosen by the group name. Names that contain the marker text get PayShowWidgetImageAdapter, and
 * all others get PayShowImageAdapter; both are given the same records list.
 */
package com.prirovio.fundesktopcomponent.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.databinding.ItemPayShowBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsResult

class PayShowAdapter(val mContext: Context, val dataList:ArrayList<WidgetsResult>)
    : RecyclerView.Adapter<PayShowAdapter.ImageShowVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageShowVH {
        return ImageShowVH(ItemPayShowBinding.inflate(LayoutInflater.from(mContext), parent, false))
    }

    override fun onBindViewHolder(holder: ImageShowVH, position: Int) {
       holder.bind(position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

   /**
    * Declared inner so it can read the outer dataList and mContext; bind indexes dataList directly
    * by the adapter position.
    */
   inner class ImageShowVH(val binding:ItemPayShowBinding):RecyclerView.ViewHolder(binding.root){
       fun bind(position:Int){
           binding.textTitle.text = dataList[position].name

           // A new horizontal layout manager is attached on every bind, so a recycled row never
           // keeps layout state from the group it showed before.
           binding.recyclerViewImage.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)
           // When records is null the adapter is cleared, so a recycled row shows no items.
           binding.recyclerViewImage.adapter = null
           dataList[position].records?.let {
               // Widget groups are shown with the small-image adapter
               if(dataList[position].name.contains("组件")){
                   binding.recyclerViewImage.adapter = PayShowWidgetImageAdapter(mContext,it)
               } else{
                   binding.recyclerViewImage.adapter = PayShowImageAdapter(mContext,it)
               }
           }
       }
   }
}
