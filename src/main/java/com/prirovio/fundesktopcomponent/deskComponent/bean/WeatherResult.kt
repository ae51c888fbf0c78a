/*
 * Wraps a WeatherInfo together with an Int status and a message string.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

data class WeatherResult(
    val status: Int,
    val msg: String,
    val result: WeatherInfo
)
