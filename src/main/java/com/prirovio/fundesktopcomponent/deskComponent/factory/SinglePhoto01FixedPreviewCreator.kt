/*
 * Builds the preview holder for style "013" and guards saving on its photo. create inflates
 * ItemSinglePhoto01FixedWidgetBinding without attaching it and passes it to
 * SinglePhotoStyle01FixedVH. validateBeforeSave hands the holder to
 * WidgetPreviewValidate.requirePhotos.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemSinglePhoto01FixedWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.SinglePhotoStyle01FixedVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/** 单图照片01-小号：保存前需先更换照片。 */
class SinglePhoto01FixedPreviewCreator : WidgetPreviewCreator {

    override val styleCode = "013"
    override val defaultSaveName = "单图照片01-小号"

    override val actionTip = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // Not attached here, because the caller receives the holder and places its view.
        val binding = ItemSinglePhoto01FixedWidgetBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return SinglePhotoStyle01FixedVH(activity, binding = binding)
    }

    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation {
        // requirePhotos supplies the default photo count; this style sets only the message used in
        // the empty case.
        return WidgetPreviewValidate.requirePhotos(vh, emptyMessage = "请先更换照片")
    }
}
