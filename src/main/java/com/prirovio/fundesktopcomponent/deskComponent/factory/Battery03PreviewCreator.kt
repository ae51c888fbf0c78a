/*
 * Supplies the preview for battery style code "045". create inflates the layout and hands the
 * binding to Battery03VH. No validateBeforeSave override exists, so the interface default governs
 * saving.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemBattery03WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Battery03VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class Battery03PreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "045"
    override val defaultSaveName: String = "电量样式3-小号"
    /**
     * Declared as Nothing?, so no tip can ever be set here; only null fits that type.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // Passing parent with false gives correct layout params without adding the view; attaching
        // is left to the caller.
        val binding = ItemBattery03WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return Battery03VH(activity, binding = binding)
    }
}
