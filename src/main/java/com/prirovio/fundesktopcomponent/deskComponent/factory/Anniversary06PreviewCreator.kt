/*
 * Builds the live preview for one small anniversary style: create inflates the layout into its
 * view holder, and validateBeforeSave later checks that same holder before saving, so create has
 * to run first.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary06WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Anniversary06VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * 纪念日-样式6（小号 041）。
 */
class Anniversary06PreviewCreator : WidgetPreviewCreator {

    /**
     * Kept as text, so the leading zero survives.
     */
    override val styleCode: String = "041"
    override val defaultSaveName: String = "纪念日样式6-小号"
    /**
     * Typed Nothing?, so this style can only ever report null.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // attachToRoot is false: parent only lends its layout params, and adding the view is left
        // to the caller.
        val binding = ItemAnniversary06WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return Anniversary06VH(activity, binding = binding)
    }

    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation {
        // Only the holder is passed on; activity goes unused for this style.
        return WidgetPreviewValidate.requireEventDate(vh)
    }
}
