/*
 * Holds night weather: condition, low temperature and image, all as strings.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

data class NightWeather(val weather: String, val templow: String, val img: String)
