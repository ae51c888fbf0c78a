/*
 * Creates the preview for style "021" and guards its save. create inflates
 * ItemDoublePhoto02WidgetBinding unattached and hands it to DoublePhotoStyle02VH.
 * validateBeforeSave delegates to WidgetPreviewValidate.requirePhotos with a required count of 2
 * and two message strings.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemDoublePhoto02WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.DoublePhotoStyle02VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/** 双图照片02-小号：需 2 张照片。 */
class DoublePhoto02PreviewCreator : WidgetPreviewCreator {

    /**
     * Kept as a String, so the leading zero in "021" survives.
     */
    override val styleCode = "021"
    override val defaultSaveName = "双图照片02-小号"

    override val actionTip = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        val binding = ItemDoublePhoto02WidgetBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return DoublePhotoStyle02VH(activity, binding = binding)
    }

    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation {
        // The value from requirePhotos is returned as is, so this style adds no checks of its own.
        return WidgetPreviewValidate.requirePhotos(
            vh,
            2,
            "请先更换照片",
            "请更换2张照片"
        )
    }
}
