/*
 * Fills the large weather widget's views from one weather lookup for the configured city code. It
 * sets the current conditions, air quality, today's range, a three-day forecast and the
 * background. The settings are read from the WidgetCustomBean held in the Ref wrapper, and the
 * fetch happens once before any view is written. When the lookup returns null, no view is touched,
 * so the binding keeps whatever it showed before. The background depends on the bean's custom
 * image path, colour and transparency flag, checked in that order.
 */
package com.prirovio.fundesktopcomponent.deskComponent.view

import android.view.View
import com.prirovio.fundesktopcomponent.databinding.ItemWeatherBig05WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.setWeatherImg
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather05BgMap
import com.prirovio.fundesktopcomponent.deskComponent.bean.weatherImgToResInt
import com.prirovio.fundesktopcomponent.deskComponent.bean.isDay
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import kotlin.jvm.internal.Ref

suspend fun updateWeatherBig05Widget(
    activity: OpenVIPWidgetActivity,
    widgetCustomBean: Ref.ObjectRef<WidgetCustomBean>,
    widgetBinding: ItemWeatherBig05WidgetBinding
) {
    val weatherInfo =
        WeatherUtils.getWeatherInfoByCity(activity.context, widgetCustomBean.element.citycode!!, false)
    if (weatherInfo != null) {
        widgetBinding.tvCity.text = weatherInfo.city
        widgetBinding.tvWeather.text = weatherInfo.weather
        // Quality strings longer than two characters are shown as they are. Shorter ones get the
        // "空气-" prefix, so a two-character value becomes "空气-" followed by that value.
        if (weatherInfo.aqi.quality.length > 2) {
            widgetBinding.tvAirQuality.text = weatherInfo.aqi.quality
        } else {
            widgetBinding.tvAirQuality.text = "空气-" + weatherInfo.aqi.quality
        }
        // Show only the integer part of the temperature
        if (weatherInfo.temp.contains(".")) {
            // Cuts at the first dot with no rounding: "23.7" gives "23°" and "-0.4" gives "-0°".
            val index = weatherInfo.temp.indexOf(".")
            widgetBinding.tvTemperature.text =
                weatherInfo.temp.substring(0, index) + "°"
        } else {
            widgetBinding.tvTemperature.text =
                weatherInfo.temp + "°"
        }
        // Today's range reads "今日/low°～high°", so low "12" and high "20" give "今日/12°～20°".
        widgetBinding.tvTemperatureRange.text =
            "今日" + "/" + weatherInfo.templow + "°" + "～" + weatherInfo.temphigh + "°"
        setWeatherImg(widgetBinding.ivWeatherImg, weatherInfo.img)
        // Forecast for the next three days
        if (weatherInfo.daily.size > 3) {
            // Index 0 is skipped, so the three slots show daily[1] to daily[3]. The size check of
            // more than three keeps index 3 in bounds. With three or fewer entries, the forecast
            // views keep their previous content.
            for (i in 1..3) {
                val dailyBean = weatherInfo.daily[i]
                // isDay decides for each entry whether its day or night icon is used.
                val showDay = isDay(dailyBean)
                when (i) {
                    1 -> {
                        widgetBinding.tvWeek01.text = dailyBean.week
                        widgetBinding.ivWeatherImg01.setImageResource(weatherImgToResInt(if (showDay) dailyBean.day.img else dailyBean.night.img))
                        // The range is the night low, then the day high, joined by a hyphen with
                        // no degree sign, e.g. "8-17".
                        widgetBinding.tvTemperatureRange01.text =
                            dailyBean.night.templow + "-" + dailyBean.day.temphigh
                    }

                    2 -> {
                        widgetBinding.tvWeek02.text = dailyBean.week
                        widgetBinding.ivWeatherImg02.setImageResource(weatherImgToResInt(if (showDay) dailyBean.day.img else dailyBean.night.img))
                        widgetBinding.tvTemperatureRange02.text =
                            dailyBean.night.templow + "-" + dailyBean.day.temphigh
                    }

                    3 -> {
                        widgetBinding.tvWeek03.text = dailyBean.week
                        widgetBinding.ivWeatherImg03.setImageResource(weatherImgToResInt(if (showDay) dailyBean.day.img else dailyBean.night.img))
                        widgetBinding.tvTemperatureRange03.text =
                            dailyBean.night.templow + "-" + dailyBean.day.temphigh
                    }
                }
            }
        }
        // A non-empty image path or any non-zero bgColor hands drawing to
        // bgSmallBitmapOrTransparent. A colour value of 0 counts as no colour.
        if (!widgetCustomBean.element.bgImagePath.isNullOrEmpty() || widgetCustomBean.element.bgColor != 0) {
            bgSmallBitmapOrTransparent(
                widgetBinding.ivBgImg,
                widgetCustomBean.element
            )
        } else {
            // With no customisation, the transparency flag hides the image view entirely.
            // Otherwise the default background is picked from the current weather image code.
            if (widgetCustomBean.element.isBgTransparent) {
                widgetBinding.ivBgImg.visibility = View.GONE
            } else {
                widgetBinding.ivBgImg.visibility = View.VISIBLE
                widgetBinding.ivBgImg.setImageResource(weather05BgMap(weatherInfo.img))
            }
        }
    }
}
