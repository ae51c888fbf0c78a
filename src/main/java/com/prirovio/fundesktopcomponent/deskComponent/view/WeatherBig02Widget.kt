/*
 * Fills the large weather widget layout for one configured city. bind() fetches a WeatherInfo
 * through WeatherUtils for the bean's citycode. It writes the city, description, whole-degree
 * temperature, low–high range and weather icon into the binding, then chooses the background. With
 * no custom image or colour, the background is either hidden or a weather-dependent picture
 * rounded to 120×70 dp; otherwise bgSmallBitmapOrTransparent applies the user's choice. bind()
 * suspends, so it must run inside a coroutine.
 */
package com.prirovio.fundesktopcomponent.deskComponent.view

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import com.prirovio.fundesktopcomponent.databinding.ItemWeatherBig02WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.WeatherInfo
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.bean.setWeatherImg
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather02BgMap
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.createRoundedBitmap
import com.prirovio.fundesktopcomponent.util.dp2px
import com.prirovio.fundesktopcomponent.util.WeatherUtils

class WeatherBig02Widget(val activity: OpenVIPWidgetActivity, val widgetCustomBean: WidgetCustomBean, val widgetBinding: ItemWeatherBig02WidgetBinding) {

    suspend fun bind() {
        // The !! throws if citycode is null, and if no weather info comes back the views keep
        // whatever they showed before.
        val weatherInfo: WeatherInfo? = WeatherUtils.getWeatherInfoByCity(activity.context, widgetCustomBean.citycode!!, false)
        if (weatherInfo != null) {
            widgetBinding.tvCity.text = weatherInfo.city
            widgetBinding.tvDesc.text = weatherInfo.weather
            // The fraction is cut, not rounded: "23.6" has its dot at index 2, so the text becomes
            // "23°".
            if (weatherInfo.temp.contains(".")) {
                // 截取小数点前的字符串
                val index = weatherInfo.temp.indexOf(".")
                widgetBinding.tvTemperature.text = weatherInfo.temp.substring(0,index) + "°"
            } else {
                widgetBinding.tvTemperature.text = weatherInfo.temp + "°"
            }
            widgetBinding.tvTemperatureRange.text = weatherInfo.templow + "°～" + weatherInfo.temphigh + "°"
            setWeatherImg(widgetBinding.ivWeatherImg,weatherInfo.img)

            // A null or empty image path and a bgColor of 0 together mean no custom background was
            // chosen.
            if (widgetCustomBean.bgImagePath.isNullOrEmpty() && widgetCustomBean.bgColor == 0) {
                if (widgetCustomBean.isBgTransparent) {
                    widgetBinding.ivBgImg.visibility = View.GONE
                } else {
                    widgetBinding.ivBgImg.visibility = View.VISIBLE
                    val bitmap = BitmapFactory.decodeResource(activity.context.resources, weather02BgMap(weatherInfo.img))
                    val roundedBitmap = createRoundedBitmap(bitmap, dp2px(120f).toInt(), dp2px(70f).toInt(),0.1f)
                    widgetBinding.ivBgImg.setImageBitmap(roundedBitmap)
                    widgetBinding.ivBgImg.setBackgroundColor(Color.TRANSPARENT)
                }
            } else {
                bgSmallBitmapOrTransparent(widgetBinding.ivBgImg,widgetCustomBean)
            }
        }
    }
}
