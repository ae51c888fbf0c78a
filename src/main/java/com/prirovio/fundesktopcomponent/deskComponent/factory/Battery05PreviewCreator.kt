/*
 * Describes the small battery style 5 to the widget customisation screen and builds its view
 * holder around a newly inflated layout.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemBattery05WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Battery05VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/** [047] 电量样式5 小号 */
class Battery05PreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "047"
    override val defaultSaveName: String = "电量样式5-小号"
    /**
     * Typed Nothing?, so null is the only value it can hold, and this style shows no action tip.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // With false, the root stays detached and parent only provides its layout params.
        val binding = ItemBattery05WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return Battery05VH(activity, binding = binding)
    }
}
