/*
 * Builds the preview for anniversary style 1 by inflating its layout into Anniversary01VH. Before
 * this style can be saved, the view holder must pass an event-date check.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary01WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Anniversary01VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class Anniversary01PreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "026"
    override val defaultSaveName: String = "纪念日样式1-小号"
    /**
     * The type Nothing? means this property can only hold null, so this style never shows a tap
     * hint.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // parent supplies layout params, but the view is not attached here; the caller that
        // receives the view holder attaches it.
        val binding = ItemAnniversary01WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return Anniversary01VH(activity, binding = binding)
    }

    /**
     * The result type is whatever requireEventDate returns. The check reads only the view holder,
     * and activity goes unused here.
     */
    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity) =
        WidgetPreviewValidate.requireEventDate(vh)
}
