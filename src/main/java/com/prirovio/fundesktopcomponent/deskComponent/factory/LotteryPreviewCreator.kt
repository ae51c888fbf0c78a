/*
 * Supplies the lottery preview for style code "012". Unlike the battery and weather creators, it
 * exposes a non-null action tip. create wraps the inflated binding in LotteryVH.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemLotteryWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.LotteryVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class LotteryPreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "012"
    override val defaultSaveName: String = "抽奖-小号"
    /**
     * A non-null String is a valid narrowing of the interface's nullable property. The text reads
     * "tap the widget to start drawing lots".
     */
    override val actionTip: String = "点击组件开始抽签"

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // Inflated against parent for layout params only; the caller attaches the view.
        val binding = ItemLotteryWidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return LotteryVH(activity, binding = binding)
    }
}
