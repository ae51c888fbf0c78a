/*
 * Creates the anniversary style 3 preview by inflating its binding into Anniversary03VH. Saving is
 * allowed only after the event-date validation on that view holder.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary03WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Anniversary03VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class Anniversary03PreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "028"
    override val defaultSaveName: String = "纪念日样式3-小号"
    /**
     * Because the type is Nothing?, null is the only value this field can hold, so no tap hint is
     * offered for this style.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // The layout is inflated against parent for its params but is left unattached for the
        // caller to place.
        val binding = ItemAnniversary03WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return Anniversary03VH(activity, binding = binding)
    }

    /**
     * The save check is shared with the other anniversary styles and looks only at the view
     * holder.
     */
    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity) =
        WidgetPreviewValidate.requireEventDate(vh)
}
