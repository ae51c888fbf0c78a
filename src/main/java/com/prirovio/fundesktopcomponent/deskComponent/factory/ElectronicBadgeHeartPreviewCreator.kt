/*
 * Describes the heart-shaped electronic badge style to the widget customisation screen and builds
 * its view holder around a newly inflated layout. Before saving, validateBeforeSave passes that
 * holder to the shared photo check and returns the WidgetSaveValidation it produces.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemElectronicBadgeHeartWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ElectronicBadgeHeartVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/** [051] 电子吧唧-心形 */
class ElectronicBadgeHeartPreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "051"
    override val defaultSaveName: String = "电子吧唧-心形"
    override val actionTip: String = "点击组件翻转吧唧"

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // With false, the root stays detached and parent only provides its layout params.
        val binding = ItemElectronicBadgeHeartWidgetBinding.inflate(
            LayoutInflater.from(activity),
            parent,
            false
        )
        return ElectronicBadgeHeartVH(activity, binding = binding)
    }

    override fun validateBeforeSave(
        vh: BaseWidgetVH,
        activity: WidgetCustomActivity
    ): WidgetSaveValidation {
        // Uses the shared requirePhotos check with this style's own prompt as emptyMessage;
        // activity is not read here.
        return WidgetPreviewValidate.requirePhotos(vh, emptyMessage = "请先更换照片")
    }
}
