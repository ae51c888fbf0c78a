/*
 * Supplies the preview for style "017": create inflates the small worker calendar item layout and
 * wraps it, with the activity, in a WorkerCalendarSmallVH that is returned as a BaseWidgetVH.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemWorkerCalendarSmallWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WorkerCalendarSmallVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * styleCode = "017"
 */
class WorkerCalendarSmallCreator : WidgetPreviewCreator {

    /**
     * Must equal its key "017" in WidgetPreviewCreators.all; a mismatch makes that map's require
     * check throw on first access.
     */
    override val styleCode = "017"
    override val defaultSaveName = "打工人日历-小号"
    override val actionTip = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        val binding = ItemWorkerCalendarSmallWidgetBinding.inflate(LayoutInflater.from(activity) , parent , false)
        return WorkerCalendarSmallVH(activity ,  binding = binding)
    }
}
