/*
 * Prepares the preview for a fifth small countdown style driven by the event date only; the holder
 * that create returns is later handed to validateBeforeSave, which gates the save on that date.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prirovio.fundesktopcomponent.databinding.ItemCountdownDays05WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.CountdownDays05VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * 倒数日-样式5（小号 039）：仅事件日期。
 */
class CountdownDays05PreviewCreator : WidgetPreviewCreator {

    /**
     * Kept as a string so the leading zero is not dropped.
     */
    override val styleCode: String = "039"
    override val defaultSaveName: String = "倒数日样式5-小号"
    /**
     * Typed Nothing?, so it is fixed at null.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // Built detached; parent gives layout params, and attaching is up to the caller.
        val binding = ItemCountdownDays05WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return CountdownDays05VH(activity, binding = binding)
    }

    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation {
        // Only the event date in the holder decides whether saving may continue.
        return WidgetPreviewValidate.requireEventDate(vh)
    }
}
