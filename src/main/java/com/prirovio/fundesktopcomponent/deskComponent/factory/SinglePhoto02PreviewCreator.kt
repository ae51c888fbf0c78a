/*
 * Supplies the preview for style "020" and its save check. create inflates
 * ItemSinglePhoto02WidgetBinding unattached and wraps it in SinglePhotoStyle02VH.
 * validateBeforeSave forwards the holder to WidgetPreviewValidate.requirePhotos.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemSinglePhoto02WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.SinglePhotoStyle02VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/** 单图照片02-小号：保存前需先更换照片。 */
class SinglePhoto02PreviewCreator : WidgetPreviewCreator {

    /**
     * A String code, so the leading zero in "020" is kept.
     */
    override val styleCode = "020"
    override val defaultSaveName = "单图照片02-小号"

    override val actionTip = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        val binding = ItemSinglePhoto02WidgetBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return SinglePhotoStyle02VH(activity, binding = binding)
    }

    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation {
        // With no count passed, requirePhotos uses its default, and only the empty-case message is
        // given, by name.
        return WidgetPreviewValidate.requirePhotos(vh, emptyMessage = "请先更换照片")
    }
}
