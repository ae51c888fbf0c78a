/*
 * Feeds prebuilt widget view holders into a banner. Each position reports its own index as the
 * view type, so onCreateHolder returns the holder stored at that index instead of inflating one.
 * Binding only calls that holder's bind.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.youth.banner.adapter.BannerAdapter

class BannerWidgetAdapter(private val viewHolderList: List<BaseWidgetVH>) :
    BannerAdapter<BaseWidgetVH, BaseWidgetVH>(viewHolderList) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseWidgetVH {
        return viewHolderList[viewType]
    }

    override fun onBindView(
        holder: BaseWidgetVH?,
        data: BaseWidgetVH?,
        position: Int,
        size: Int
    ) {
        holder?.bind()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
