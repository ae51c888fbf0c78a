/*
 * Describes the small dial clock style to the widget customisation screen and builds its
 * DialClockSmallVH around a newly inflated 2x2 layout.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemDialClock2x2WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.DialClockSmallVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/** [019] 表盘时钟-小号 */
class DialClock2x2PreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "019"
    override val defaultSaveName: String = "表盘时钟-小号"
    /**
     * Typed Nothing?, so null is the only value it can hold, and this style shows no action tip.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // With false, the root stays detached and parent only provides its layout params for
        // sizing.
        val binding = ItemDialClock2x2WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return DialClockSmallVH(activity, binding = binding)
    }
}
