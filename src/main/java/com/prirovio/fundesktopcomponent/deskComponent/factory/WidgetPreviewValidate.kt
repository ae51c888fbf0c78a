/*
 * Checks a widget view holder's custom bean before saving and reports the outcome as a
 * WidgetSaveValidation. The photo check reads the resource image map, the event check reads the
 * date, and the city check reads the city code. A missing city gives a Failed result whose recover
 * action starts a weather city fetch.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.CityVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherBig02VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherBig03VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherBig05VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherSmall01VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherSmall04VH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

internal object WidgetPreviewValidate {

    /**
     * A null requiredCount only demands at least one photo, while a given count must match the map
     * size exactly. For example, requiredCount 3 with two entries yields "请更换3张照片" unless
     * countMessage overrides it.
     */
    fun requirePhotos(
        vh: BaseWidgetVH,
        requiredCount: Int? = null,
        emptyMessage: String = "请先更换照片",
        countMessage: String? = null
    ): WidgetSaveValidation {
        val map = vh.widgetCustomBean.resourceImgPathMap
        // A null map and an empty map both fail with emptyMessage.
        if (map.isNullOrEmpty()) {
            return WidgetSaveValidation.Failed(emptyMessage)
        }
        if (requiredCount != null && map.size != requiredCount) {
            return WidgetSaveValidation.Failed(countMessage ?: "请更换${requiredCount}张照片")
        }
        return WidgetSaveValidation.Success
    }

    fun requireEventDate(vh: BaseWidgetVH): WidgetSaveValidation {
        if (vh.widgetCustomBean.date == null) {
            return WidgetSaveValidation.Failed("请选择事件时间")
        }
        return WidgetSaveValidation.Success
    }

    fun requireCity(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation {
        if (vh.widgetCustomBean.citycode == null) {
            // The lambda defers obtainCityVH and the fetch until the caller invokes recover.
            return WidgetSaveValidation.Failed("请选择地区") {
                triggerWeatherCityFetch(vh, activity.obtainCityVH())
            }
        }
        return WidgetSaveValidation.Success
    }

    private fun triggerWeatherCityFetch(vh: BaseWidgetVH, cityVH: CityVH) {
        // Only the five weather holders react; any other holder type falls through the when and
        // nothing happens.
        when (vh) {
            is WeatherSmall01VH -> vh.getCityWeatherInfo(cityVH)
            is WeatherBig02VH -> vh.getCityWeatherInfo(cityVH)
            is WeatherBig03VH -> vh.getCityWeatherInfo(cityVH)
            is WeatherSmall04VH -> vh.getCityWeatherInfo(cityVH)
            is WeatherBig05VH -> vh.getCityWeatherInfo(cityVH)
        }
    }
}
