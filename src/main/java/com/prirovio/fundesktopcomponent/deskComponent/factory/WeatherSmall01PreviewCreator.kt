/*
 * Builds the preview for a small weather style: create inflates the layout into its holder, and
 * validateBeforeSave checks that holder for a city before saving, so the holder from create must
 * come first.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prirovio.fundesktopcomponent.databinding.ItemWeatherSmall01WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherSmall01VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * 天气-样式1（小号 031）。
 */
class WeatherSmall01PreviewCreator : WidgetPreviewCreator {

    /**
     * A string, so the leading zero of "031" is kept.
     */
    override val styleCode: String = "031"
    override val defaultSaveName: String = "天气样式1-小号"
    /**
     * Nothing? permits only null, so no tip is offered.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // Not attached to parent here; parent only lends layout params, and the caller adds the
        // view.
        val binding = ItemWeatherSmall01WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return WeatherSmall01VH(activity, binding = binding)
    }

    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation {
        // Unlike the date styles, this check receives the activity as well as the holder.
        return WidgetPreviewValidate.requireCity(vh, activity)
    }
}
