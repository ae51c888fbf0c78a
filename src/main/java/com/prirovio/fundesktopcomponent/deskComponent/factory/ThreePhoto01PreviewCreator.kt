/*
 * Creates the preview holder for style "014" and checks it before saving. create inflates
 * ItemThreePhoto01WidgetBinding without attaching it and wraps it in ThreePhotoStyle01VH.
 * validateBeforeSave runs WidgetPreviewValidate.requirePhotos with a required count of 3.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemThreePhoto01WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ThreePhotoStyle01VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/** 多图照片01-大号：需 3 张照片。 */
class ThreePhoto01PreviewCreator : WidgetPreviewCreator {

    override val styleCode = "014"
    override val defaultSaveName = "多图照片01-大号"

    override val actionTip = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // Passing false leaves attaching the inflated root to whoever uses the returned holder.
        val binding = ItemThreePhoto01WidgetBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return ThreePhotoStyle01VH(activity, binding = binding)
    }

    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation {
        // The 3 here and the "3" inside the last message string are separate literals, so both
        // must be changed together.
        return WidgetPreviewValidate.requirePhotos(
            vh,
            3,
            "请先更换照片",
            "请更换3张照片"
        )
    }
}
