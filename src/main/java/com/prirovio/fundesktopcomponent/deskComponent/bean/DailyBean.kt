/*
 * One day's weather: date, weekday, sunrise and sunset, and separate night and day weather.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

data class DailyBean(//一天天气信息
    val date: String,
    val week: String,
    val sunrise: String,
    val sunset: String,
    val night: NightWeather,
    val day: DayWeather
)
