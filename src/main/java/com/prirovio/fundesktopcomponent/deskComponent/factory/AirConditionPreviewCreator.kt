/*
 * Builds the preview for the air-conditioner widget style by reporting a fixed style code, default
 * save name and tap hint, and by inflating the widget layout into its view holder. There is no
 * validateBeforeSave override, so saving uses the interface's own version.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemAirConditionWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.AirConditionVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class AirConditionPreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "001"
    override val defaultSaveName: String = "夏日空调-大号"
    override val actionTip: String = "点击组件可打开或关闭空调"

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // Passing false for attachToParent keeps the view detached, so the caller stays
        // responsible for adding it to parent.
        val binding = ItemAirConditionWidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return AirConditionVH(activity, binding = binding)
    }
}
