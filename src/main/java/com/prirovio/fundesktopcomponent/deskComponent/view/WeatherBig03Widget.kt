/*
 * Fills the large weather widget that shows current conditions plus a strip of four hourly slots.
 * bind() loads WeatherInfo for the configured citycode and reads the local hour from the device
 * clock. It then walks the 24-entry hourly list and keeps the first four entries whose hour is
 * later than now. Those entries fill the slots with an hour label, icon and temperature. A parse
 * error in that step is swallowed, so the current weather, temperature and background are still
 * set afterwards.
 */
package com.prirovio.fundesktopcomponent.deskComponent.view

import com.prirovio.fundesktopcomponent.databinding.ItemWeatherBig03WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.HourBean
import com.prirovio.fundesktopcomponent.deskComponent.bean.WeatherInfo
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.bean.weatherImgToResInt
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.WeatherUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class WeatherBig03Widget(val activity: OpenVIPWidgetActivity, val widgetCustomBean: WidgetCustomBean, val widgetBinding: ItemWeatherBig03WidgetBinding) {

    suspend fun bind() {
        // The !! throws if citycode is null, and a null result leaves every view unchanged.
        val weatherInfo: WeatherInfo? = WeatherUtils.getWeatherInfoByCity(activity.context, widgetCustomBean.citycode!!, false)
        if (weatherInfo != null) {
            widgetBinding.tvCity.text = weatherInfo.city
            // The time is formatted in the default time zone so the hour matches the device clock,
            // e.g. "14:30" gives currentHour 14.
            val timeString =
                SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
                    timeZone = TimeZone.getDefault()
                }.format(Date(System.currentTimeMillis()))
            val times = timeString.split(":")
            try {
                val currentHourList: java.util.ArrayList<HourBean> = java.util.ArrayList()
                if (times.size == 2) {
                    val currentHour = times[0].toInt()
                    // Hourly data is used only when there are exactly 24 entries; any other count
                    // leaves the list empty and the slots untouched.
                    if (weatherInfo.hourly.size == 24) {
                        for (currentH in weatherInfo.hourly) {
                            val timess = currentH.time.split(":")
                            if (timess.size == 2) {
                                // Only strictly later hours are taken, in list order: at 14:30 an
                                // entry "14:00" is skipped and "15:00" is taken, and the loop
                                // stops once four are collected.
                                if (timess[0].toInt() > currentHour && currentHourList.size < 4) {
                                    currentHourList.add(currentH)
                                }
                                if (currentHourList.size > 3) {
                                    break
                                }
                            }
                        }
                    }
                }
                // With fewer than four matches all four slots stay as they were, for example at
                // 21:05 when the hours run 00 to 23 and only 22 and 23 qualify.
                if (currentHourList.size == 4) {
                    for (i in 0 until currentHourList.size) {
                        val timess = currentHourList[i]
                        // Rewrites the bean's own time field to the bare hour with a suffix, so
                        // "09:00" becomes "9点"; the change stays on that HourBean inside
                        // weatherInfo.hourly.
                        timess.time = "${timess.time.split(":")[0].toInt()}点"
                        when (i) {
                            0 -> {
                                widgetBinding.tvTime01.text = timess.time
                                widgetBinding.ivImage01.setImageResource(weatherImgToResInt(timess.img))
                                widgetBinding.tvTemperature01.text = timess.temp + "°"
                            }
                            1 -> {
                                widgetBinding.tvTime02.text = timess.time
                                widgetBinding.ivImage02.setImageResource(weatherImgToResInt(timess.img))
                                widgetBinding.tvTemperature02.text = timess.temp + "°"
                            }
                            2 -> {
                                widgetBinding.tvTime03.text = timess.time
                                widgetBinding.ivImage03.setImageResource(weatherImgToResInt(timess.img))
                                widgetBinding.tvTemperature03.text = timess.temp + "°"
                            }
                            3 -> {
                                widgetBinding.tvTime04.text = timess.time
                                widgetBinding.ivImage04.setImageResource(weatherImgToResInt(timess.img))
                                widgetBinding.tvTemperature04.text = timess.temp + "°"
                            }
                        }
                    }
                }
            } catch (e: Exception) {}

            // This runs after the try block, so a bad hourly time does not stop the current
            // weather from showing.
            widgetBinding.tvWeather.text = weatherInfo.weather
            if (weatherInfo.temp.contains(".")) {
                // 截取小数点前的字符串
                val index = weatherInfo.temp.indexOf(".")
                widgetBinding.tvTemperature.text = weatherInfo.temp.substring(0,index) + "°"
            } else {
                widgetBinding.tvTemperature.text = weatherInfo.temp + "°"
            }
            bgSmallBitmapOrTransparent(widgetBinding.ivBgImg,widgetCustomBean)
        }
    }
}
