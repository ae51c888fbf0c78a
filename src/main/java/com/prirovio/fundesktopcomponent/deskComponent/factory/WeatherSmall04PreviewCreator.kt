/*
 * Supplies the preview for weather style code "034". create inflates the layout and hands the
 * binding to WeatherSmall04VH. validateBeforeSave delegates to WidgetPreviewValidate.requireCity,
 * the check shared with the three other weather creators.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemWeatherSmall04WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherSmall04VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class WeatherSmall04PreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "034"
    override val defaultSaveName: String = "天气样式4-小号"
    /**
     * Only null fits Nothing?, so this style never exposes an action tip.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // Inflated against parent for layout params, with attachToRoot false so the caller decides
        // where the view goes.
        val binding = ItemWeatherSmall04WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return WeatherSmall04VH(activity, binding = binding)
    }

    /**
     * requireCity's result is returned unchanged; keep this call in step with the other weather
     * creators if the check changes.
     */
    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation =
        WidgetPreviewValidate.requireCity(vh, activity)
}
