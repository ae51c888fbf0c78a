/*
 * Supplies the preview for style "011": create inflates ItemFortunaCharmsWidgetBinding and wraps
 * it, with the activity, in a FortuneCharmsVH that is returned as a BaseWidgetVH.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemFortunaCharmsWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.FortuneCharmsVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * styleCode = "011"
 */
class FortuneCharmsSmallCreator : WidgetPreviewCreator {

    /**
     * Must equal its key "011" in WidgetPreviewCreators.all, or that map's require check throws
     * when the map is first built.
     */
    override val styleCode = "011"
    override val defaultSaveName = "财富符-小号"
    override val actionTip = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        val binding = ItemFortunaCharmsWidgetBinding.inflate(LayoutInflater.from(activity) , parent , false)
        return FortuneCharmsVH(activity ,  binding = binding)
    }
}
