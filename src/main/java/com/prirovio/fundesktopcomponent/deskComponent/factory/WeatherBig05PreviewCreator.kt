/*
 * Supplies the preview for weather style code "035". create wraps the inflated binding in
 * WeatherBig05VH. Before saving, validateBeforeSave passes the holder and activity to
 * WidgetPreviewValidate.requireCity, the same check used by the other weather creators here.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemWeatherBig05WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherBig05VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class WeatherBig05PreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "035"
    override val defaultSaveName: String = "天气样式5-小号"
    /**
     * Nothing? narrows the nullable interface property to null only, so there is no action tip.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // false keeps the view detached; parent supplies only its layout params.
        val binding = ItemWeatherBig05WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return WeatherBig05VH(activity, binding = binding)
    }

    /**
     * The WidgetSaveValidation from requireCity is returned as is; this creator adds no rule of
     * its own.
     */
    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation =
        WidgetPreviewValidate.requireCity(vh, activity)
}
