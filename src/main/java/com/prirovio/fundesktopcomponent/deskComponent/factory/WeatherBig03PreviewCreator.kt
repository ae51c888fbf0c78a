/*
 * Supplies the preview for weather style code "033". create wraps the inflated binding in
 * WeatherBig03VH. validateBeforeSave defers to WidgetPreviewValidate.requireCity with the holder
 * and activity, sharing that check with the other weather creators.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemWeatherBig03WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherBig03VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class WeatherBig03PreviewCreator : WidgetPreviewCreator {
    override val styleCode: String = "033"
    override val defaultSaveName: String = "天气样式3-大号"
    /**
     * Typed Nothing?, so this property can hold only null and no tip is shown.
     */
    override val actionTip: Nothing? = null

    override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
        // The view is inflated with parent's layout params but not attached; the caller adds it.
        val binding = ItemWeatherBig03WidgetBinding.inflate(LayoutInflater.from(activity), parent, false)
        return WeatherBig03VH(activity, binding = binding)
    }

    /**
     * Returns requireCity's result unchanged, so any change to the city rule belongs in
     * WidgetPreviewValidate.
     */
    override fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation =
        WidgetPreviewValidate.requireCity(vh, activity)
}
