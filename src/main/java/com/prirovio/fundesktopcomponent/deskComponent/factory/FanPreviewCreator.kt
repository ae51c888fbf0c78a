/*
 * Creates the preview for the fan widget style, with a fixed style code, default save name and a
 * tap hint about toggling rotation. Saving has no override here and falls back to the interface's
 * version.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemFanWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.FanVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class FanPreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "008"
    override val defaultSaveName: String = "风扇-小号"
    override val actionTip: String = "点击组件停止或开启转动"

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // Inflating with attachToParent false returns a detached root that the receiver of FanVH
        // attaches itself.
        val binding = ItemFanWidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return FanVH(activity, binding = binding)
    }
}
