/*
 * Builds the preview holder for widget style "005" and decides whether it may be saved. create
 * inflates ItemDoublePhoto01WidgetBinding and wraps it in DoublePhotoStyle01VH. validateBeforeSave
 * later receives a holder and asks WidgetPreviewValidate.requirePhotos to check it against a count
 * of 2.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemDoublePhoto01WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.DoublePhotoStyle01VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/** 双图照片01-小号：需 2 张照片。 */
class DoublePhoto01PreviewCreator : WidgetPreviewCreator {

    override val styleCode = "005"
    override val defaultSaveName = "双图照片01-小号"

    /**
     * A null tip means this style supplies no action hint.
     */
    override val actionTip = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // Passing the parent with false gives the root view the parent's layout params but leaves
        // attaching it to the caller.
        val binding = ItemDoublePhoto01WidgetBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return DoublePhotoStyle01VH(activity, binding = binding)
    }

    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation {
        return WidgetPreviewValidate.requirePhotos(
            vh,
            2,
            "请先更换照片",
            "请更换2张照片"
        )
    }
}
