/*
 * Fills the small weather widget for the configured city with the name, air quality, description,
 * whole-degree temperature, low–high range and icon, all from one WeatherUtils lookup. It sets no
 * background, and a null lookup leaves the views unchanged.
 */
package com.prirovio.fundesktopcomponent.deskComponent.view

import com.prirovio.fundesktopcomponent.databinding.ItemWeatherSmall01WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.WeatherInfo
import com.prirovio.fundesktopcomponent.deskComponent.bean.setWeatherImg
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.WeatherUtils

class WeatherSmall01Widget(val activity: OpenVIPWidgetActivity, val widgetCustomBean: WidgetCustomBean, val widgetBinding: ItemWeatherSmall01WidgetBinding) {

    suspend fun bind() {
        val weatherInfo: WeatherInfo? = WeatherUtils.getWeatherInfoByCity(activity.context, widgetCustomBean.citycode!!, false)
        if (weatherInfo != null) {
            widgetBinding.tvCity.text = weatherInfo.city
            // Quality text longer than two characters is shown as it is, while text of two
            // characters or fewer gets the "空气-" prefix first.
            if (weatherInfo.aqi.quality.length > 2) {
                widgetBinding.tvAirQuality.text = weatherInfo.aqi.quality
            } else {
                widgetBinding.tvAirQuality.text = "空气-" + weatherInfo.aqi.quality
            }
            widgetBinding.tvDesc.text = weatherInfo.weather
            // The decimal part is cut rather than rounded, so "-0.5" becomes "-0°".
            if (weatherInfo.temp.contains(".")) {
                // 截取小数点前的字符串
                val index = weatherInfo.temp.indexOf(".")
                widgetBinding.tvTemperature.text = weatherInfo.temp.substring(0,index) + "°"
            } else {
                widgetBinding.tvTemperature.text = weatherInfo.temp + "°"
            }
            widgetBinding.tvTemperatureRange.text = weatherInfo.templow + "°～" + weatherInfo.temphigh + "°"
            setWeatherImg(widgetBinding.ivWeatherImg,weatherInfo.img)
        }
    }
}
