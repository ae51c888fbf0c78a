/*
 * Supplies the preview for battery style code "044". create inflates the layout and wraps the
 * binding in Battery02VH. Saving uses the WidgetPreviewCreator default check, since none is
 * overridden.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemBattery02WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Battery02VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class Battery02PreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "044"
    override val defaultSaveName: String = "电量样式2-小号"
    /**
     * Nothing? narrows the interface's nullable property, so this value can only be null.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // The view is inflated against parent for its layout params but left unattached (false),
        // so the caller places it.
        val binding = ItemBattery02WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return Battery02VH(activity, binding = binding)
    }
}
