/*
 * Builds the three-photo style 2 preview through ThreePhotoStyle02VH. Before saving, the view
 * holder must pass a photo requirement with a count of three and two user-facing messages.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemThreePhoto02WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ThreePhotoStyle02VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class ThreePhoto02PreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "022"
    override val defaultSaveName: String = "多图照片02-大号"
    /**
     * Typed Nothing?, so this override can only be null and the style shows no tap hint.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        val binding = ItemThreePhoto02WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ThreePhotoStyle02VH(activity, binding = binding)
    }

    /**
     * The count 3 and the second message, which itself says three photos, must be changed
     * together, or the prompt will stop matching the count that is enforced.
     */
    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity) =
        WidgetPreviewValidate.requirePhotos(
            vh,
            3,
            "请先更换照片",
            "请更换3张照片"
        )
}
