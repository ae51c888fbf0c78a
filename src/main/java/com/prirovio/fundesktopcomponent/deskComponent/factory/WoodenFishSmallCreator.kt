/*
 * Supplies the preview for style "015": create inflates the wooden fish item layout and wraps it,
 * with the activity, in a WoodenFishVH, returned as a BaseWidgetVH.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemWoodenFishWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WoodenFishVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * styleCode = "015"
 */
class WoodenFishSmallCreator : WidgetPreviewCreator {

    override val styleCode = "015"
    override val defaultSaveName = "木鱼-小号"
    /**
     * Non-null here, unlike the calendar creators, so this style carries its own tap hint.
     */
    override val actionTip = "点击组件敲击木鱼"

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        val binding = ItemWoodenFishWidgetBinding.inflate(LayoutInflater.from(activity) , parent , false)
        return WoodenFishVH(activity ,  binding = binding)
    }
}
