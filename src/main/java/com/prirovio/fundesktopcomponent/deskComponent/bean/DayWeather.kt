/*
 * The daytime part of a DailyBean: condition, high temperature and image.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

data class DayWeather(
    val weather: String,
    val temphigh: String,
    val img: String
)
