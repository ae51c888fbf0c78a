/*
 * Holds one city's weather snapshot: identifiers, date, week, temperatures, an Aqi, the condition,
 * an image and the daily and hourly lists.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

import java.util.ArrayList

/**
 * The daily and hourly lists are mutable ArrayLists, so their contents can change even though the
 * references cannot.
 */
data class WeatherInfo(
    val city: String,
    val cityid: Int,
    val citycode: String,
    val date: String,
    val week: String,
    val temp: String,
    val temphigh: String,
    val templow: String,
    val aqi: Aqi,
    val daily: ArrayList<DailyBean>,
    val weather: String,
    val img: String,
    val hourly: ArrayList<HourBean>
)
