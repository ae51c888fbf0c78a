/*
 * Supplies the preview for battery style code "046". create inflates the layout and wraps the
 * binding in Battery04VH. Saving falls back to the WidgetPreviewCreator default check, since none
 * is overridden.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemBattery04WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Battery04VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class Battery04PreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "046"
    override val defaultSaveName: String = "电量样式4-小号"
    /**
     * Nothing? permits only null, so this creator never shows an action tip.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // false keeps the inflated view detached; parent serves only to resolve its layout params.
        val binding = ItemBattery04WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return Battery04VH(activity, binding = binding)
    }
}
