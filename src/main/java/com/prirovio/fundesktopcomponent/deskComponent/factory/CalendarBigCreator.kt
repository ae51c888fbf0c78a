/*
 * Supplies the preview for style "003": create inflates the 2x4 calendar item layout and passes
 * the binding, with the activity, to a new CalendarBigVH that is returned as a BaseWidgetVH.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemCalendar2x4WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.CalendarBigVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * styleCode = "003"
 */
class CalendarBigCreator : WidgetPreviewCreator {

    override val styleCode = "003"
    override val defaultSaveName = "日历-大号"
    override val actionTip = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // Passing false leaves attaching the view to the caller; parent only lends its layout
        // params to the inflated root.
        val binding = ItemCalendar2x4WidgetBinding.inflate(LayoutInflater.from(activity) , parent , false)
        return CalendarBigVH(activity , binding = binding)
    }
}
