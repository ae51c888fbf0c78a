/*
 * Supplies the preview for style "010": create inflates ItemFortunaWoodenFishWidgetBinding and
 * wraps it in FortunaWoodenFishVH. validateBeforeSave is not overridden, so saving relies on the
 * default implementation in WidgetPreviewCreator.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemFortunaWoodenFishWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.FortunaWoodenFishVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * 财神木鱼-小号：点击组件敲击木鱼，保存前使用默认校验。
 */
class FortunaWoodenFishPreviewCreator : WidgetPreviewCreator {

    override val styleCode: String = "010"
    override val defaultSaveName: String = "财神木鱼-小号"
    /**
     * Unlike the photo creators, which set actionTip to null, this style supplies a tip string.
     */
    override val actionTip: String = "点击组件敲击木鱼"

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // Inflated with attachToParent false, so the caller decides when the view joins the
        // hierarchy.
        val binding = ItemFortunaWoodenFishWidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return FortunaWoodenFishVH(activity, binding = binding)
    }
}
