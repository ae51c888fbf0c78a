/*
 * Sets up the preview for a fourth small countdown style that needs only an event date: create
 * wraps the inflated layout in its holder, and validateBeforeSave checks that holder before
 * saving.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prirovio.fundesktopcomponent.databinding.ItemCountdownDays04WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.CountdownDays04VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * 倒数日-样式4（小号 038）：仅事件日期。
 */
class CountdownDays04PreviewCreator : WidgetPreviewCreator {

    /**
     * Text, not a number, so "038" keeps its leading zero.
     */
    override val styleCode: String = "038"
    override val defaultSaveName: String = "倒数日样式4-小号"
    /**
     * Nothing? leaves null as the sole value, so this style shows no tip.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // attachToRoot false: the view is not yet placed in parent, which only provides layout
        // params.
        val binding = ItemCountdownDays04WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return CountdownDays04VH(activity, binding = binding)
    }

    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation {
        // Passes only the holder to the shared date check; activity stays unused.
        return WidgetPreviewValidate.requireEventDate(vh)
    }
}
