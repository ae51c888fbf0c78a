/*
 * Describes the small battery style 6 to the widget customisation screen and builds its view
 * holder around a newly inflated layout.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemBattery06WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Battery06VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/** [048] 电量样式6 小号 */
class Battery06PreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "048"
    override val defaultSaveName: String = "电量样式6-小号"
    /**
     * Typed Nothing?, so null is the only value it can hold, and this style shows no action tip.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // With false, the root stays detached and parent only provides its layout params.
        val binding = ItemBattery06WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return Battery06VH(activity, binding = binding)
    }
}
