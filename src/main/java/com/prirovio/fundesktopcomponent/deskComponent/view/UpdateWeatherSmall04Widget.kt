/*
 * Fills the small weather widget's views from one weather lookup for the configured city code. It
 * sets the city, conditions, truncated temperature, today's range, icons, an optional rain overlay
 * and the background. When the lookup returns null, the binding is left untouched. weather04ImgMap
 * turns the weather image code into the default illustration. That same mapped resource also
 * decides whether the rain overlay shows and, through weather04BgColorMap, which default
 * background colour is used.
 */
package com.prirovio.fundesktopcomponent.deskComponent.view

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemWeatherSmall04WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.setWeatherImg
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather04BgColorMap
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather04ImgMap
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import com.prirovio.fundesktopcomponent.util.createRoundedBitmap
import com.prirovio.fundesktopcomponent.util.dp2px
import kotlin.jvm.internal.Ref

suspend fun updateWeatherSmall04Widget(
    activity: OpenVIPWidgetActivity,
    widgetCustomBean: Ref.ObjectRef<WidgetCustomBean>,
    widgetBinding: ItemWeatherSmall04WidgetBinding
) {
    val weatherInfo =
        WeatherUtils.getWeatherInfoByCity(activity.context, widgetCustomBean.element.citycode!!, false)
    if (weatherInfo != null) {
        widgetBinding.tvCity.text = weatherInfo.city
        widgetBinding.tvWeather.text = weatherInfo.weather
        // Show only the integer part of the temperature
        if (weatherInfo.temp.contains(".")) {
            // Truncates at the first dot without rounding, e.g. "18.9" becomes "18°".
            val index = weatherInfo.temp.indexOf(".")
            widgetBinding.tvTemperature.text =
                weatherInfo.temp.substring(0, index) + "°"
        } else {
            widgetBinding.tvTemperature.text =
                weatherInfo.temp + "°"
        }
        // Low and high joined with a hyphen, e.g. "12°-20°".
        widgetBinding.tvTemperatureRange.text =
            weatherInfo.templow + "°" + "-" + weatherInfo.temphigh + "°"
        setWeatherImg(widgetBinding.ivWeatherImg, weatherInfo.img)
        widgetBinding.ivDefaultImg.setImageResource(weather04ImgMap(weatherInfo.img))
        // The overlay shows only when both conditions hold: the mapped illustration is
        // weather_04_img_02 and the weather text contains "雨". Either one alone hides it.
        if (weather04ImgMap(weatherInfo.img) == R.mipmap.weather_04_img_02 && weatherInfo.weather.contains(
                "雨"
            )
        ) {
            widgetBinding.ivRain.visibility = View.VISIBLE
        } else {
            widgetBinding.ivRain.visibility = View.GONE
        }
        // A custom image path or a non-zero bgColor takes precedence over both the transparency
        // flag and the default colour.
        if (!widgetCustomBean.element.bgImagePath.isNullOrEmpty() || widgetCustomBean.element.bgColor != 0) {
            bgSmallBitmapOrTransparent(
                widgetBinding.ivBgImg,
                widgetCustomBean.element
            )
        } else {
            if (widgetCustomBean.element.isBgTransparent) {
                widgetBinding.ivBgImg.visibility = View.GONE
            } else {
                widgetBinding.ivBgImg.visibility = View.VISIBLE
                // Default background: rounded bitmap filled with the weather-specific color
                widgetBinding.ivBgImg.setImageBitmap(createRoundedBitmap(
                    Bitmap.createBitmap(
                        widgetBinding.ivBgImg.width,
                        widgetBinding.ivBgImg.height,
                        Bitmap.Config.ARGB_8888
                    ).apply {
                        // Color.parseColor throws IllegalArgumentException if the mapped string is
                        // not a colour format it recognises.
                        this.eraseColor(
                            Color.parseColor(
                                weather04BgColorMap(
                                    weather04ImgMap(
                                        weatherInfo.img
                                    )
                                )
                            )
                        )
                    },
                    dp2px(120f).toInt(),
                    dp2px(70f).toInt(),
                    0f
                ))
            }
        }
    }
}
