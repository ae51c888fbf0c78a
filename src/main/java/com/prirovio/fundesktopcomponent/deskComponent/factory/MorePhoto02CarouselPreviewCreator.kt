/*
 * Produces the preview holder for style "024" and blocks saving until photos are present. create
 * inflates the binding without attaching it and hands it to MorePhotoStyle02CarouselVH.
 * validateBeforeSave then passes the holder to WidgetPreviewValidate.requirePhotos.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemMorePhoto02CarouselWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.MorePhotoStyle02CarouselVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/** 滚动相册-大号：保存前需先选择照片。 */
class MorePhoto02CarouselPreviewCreator : WidgetPreviewCreator {

    override val styleCode = "024"
    override val defaultSaveName = "滚动相册-大号"

    override val actionTip = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        val binding = ItemMorePhoto02CarouselWidgetBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return MorePhotoStyle02CarouselVH(activity, binding = binding)
    }

    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation {
        // No count is given, so requirePhotos falls back to its own default for how many photos
        // are needed. Only the empty-case message is set, by name.
        return WidgetPreviewValidate.requirePhotos(vh, emptyMessage = "请先选择照片")
    }
}
