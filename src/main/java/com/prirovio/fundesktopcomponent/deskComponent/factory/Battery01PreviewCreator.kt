/*
 * Supplies the preview for battery style code "043". create inflates the layout and wraps the
 * binding in Battery01VH. No save check is overridden, so the WidgetPreviewCreator default
 * applies.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemBattery01WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Battery01VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class Battery01PreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "043"
    override val defaultSaveName: String = "电量样式1-小号"
    /**
     * Typed Nothing?, so this override can only ever be null and no tip text is exposed.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // attachToRoot is false, so parent only supplies layout params and the caller adds the
        // view itself.
        val binding = ItemBattery01WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return Battery01VH(activity, binding = binding)
    }
}
