/*
 * Creates the preview for style "023" and checks it before saving. create inflates
 * ItemSinglePhoto01CarouselWidgetBinding unattached and wraps it in SinglePhotoStyle01CarouselVH.
 * validateBeforeSave defers to WidgetPreviewValidate.requirePhotos.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemSinglePhoto01CarouselWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.SinglePhotoStyle01CarouselVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/** 单图轮播-小号：保存前需先选择照片。 */
class SinglePhoto01CarouselPreviewCreator : WidgetPreviewCreator {

    override val styleCode = "023"
    override val defaultSaveName = "单图轮播-小号"

    override val actionTip = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // Passing false with the parent means layout params come from the parent while attachment
        // stays with the caller.
        val binding = ItemSinglePhoto01CarouselWidgetBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return SinglePhotoStyle01CarouselVH(activity, binding = binding)
    }

    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation {
        // The count argument is omitted, so the default from requirePhotos applies, and only
        // emptyMessage is overridden.
        return WidgetPreviewValidate.requirePhotos(vh, emptyMessage = "请先选择照片")
    }
}
