/*
 * Supplies the preview for weather style code "032". create inflates the layout into
 * WeatherBig02VH. Before saving, validateBeforeSave hands the holder and activity to
 * WidgetPreviewValidate.requireCity, so the save rule lives in that shared helper.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemWeatherBig02WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherBig02VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class WeatherBig02PreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "032"
    override val defaultSaveName: String = "天气样式2-大号"
    /**
     * Nothing? allows only null, so no action tip is offered for this style.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // false leaves attaching to the caller; parent only resolves layout params.
        val binding = ItemWeatherBig02WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return WeatherBig02VH(activity, binding = binding)
    }

    /**
     * Expression body returns requireCity's WidgetSaveValidation unchanged. The other weather
     * creators make the same call.
     */
    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation =
        WidgetPreviewValidate.requireCity(vh, activity)
}
