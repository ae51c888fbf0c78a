/*
 * Supplies the preview for style "016": create inflates the large worker calendar item layout and
 * wraps it, with the activity, in a WorkerCalendarBigVH that is returned as a BaseWidgetVH.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemWorkerCalendarBigWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WorkerCalendarBigVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * styleCode = "016"
 */
class WorkerCalendarBigCreator : WidgetPreviewCreator {

    override val styleCode = "016"
    override val defaultSaveName = "打工人日历-大号"
    override val actionTip = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        val binding = ItemWorkerCalendarBigWidgetBinding.inflate(LayoutInflater.from(activity) , parent , false)
        // Each call builds a fresh binding and view holder; the creator keeps no reference to
        // either.
        return WorkerCalendarBigVH(activity ,  binding = binding)
    }
}
