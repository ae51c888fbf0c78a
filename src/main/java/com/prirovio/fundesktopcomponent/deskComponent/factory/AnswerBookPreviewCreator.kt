/*
 * Describes the small answer-book style to the widget customisation screen through three fixed
 * properties, and create builds its view holder around a newly inflated layout.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemAnswerBookWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.AnswerBookVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/** [002] 答案之书-小号 */
class AnswerBookPreviewCreator : WidgetPreviewCreator {
    /**
     * Kept as a string so the leading zeros of "002" are preserved.
     */
    override val styleCode: String = "002"
    override val defaultSaveName: String = "答案之书-小号"
    override val actionTip: String = "点击组件获得答案"

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // Passing false lets parent supply layout params without attaching the view; the caller
        // adds it.
        val binding = ItemAnswerBookWidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return AnswerBookVH(activity, binding = binding)
    }
}
