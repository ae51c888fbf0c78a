/*
 * Supplies the preview for style "025": create inflates the 2x2 calendar item layout and passes
 * the binding, with the activity, to a CalendarSmallVH, returned as a BaseWidgetVH.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemCalendar2x2WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.CalendarSmallVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * styleCode = "025"
 */
class CalendarSmallCreator : WidgetPreviewCreator {

    /**
     * Must equal the key "025" used for this creator in WidgetPreviewCreators.all, or that map's
     * require check throws when the map is first built.
     */
    override val styleCode = "025"
    override val defaultSaveName = "日历-小号"
    override val actionTip = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        val binding = ItemCalendar2x2WidgetBinding.inflate(LayoutInflater.from(activity) , parent , false)
        return CalendarSmallVH(activity , binding = binding)
    }
}
