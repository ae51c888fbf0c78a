/*
 * Supplies the preview for style "007": create inflates the small incense item layout and wraps it
 * in an ElectIncenseSmallVH. It carries the same actionTip text as the "006" creator.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemElectIncenseSmallWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ElectIncenseSmallVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * styleCode = "007"
 */
class ElectIncenseSmallCreator : WidgetPreviewCreator {

    override val styleCode = "007"
    override val defaultSaveName = "电子上香-小号"
    override val actionTip = "点击组件点燃或熄灭香"

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // With attachToParent false, the caller must add the view itself; parent only lends its
        // layout params to the inflated root.
        val binding = ItemElectIncenseSmallWidgetBinding.inflate(LayoutInflater.from(activity) , parent , false)
        return ElectIncenseSmallVH(activity ,  binding = binding)
    }
}
