/*
 * Holds one hourly weather entry as strings; only time can be reassigned.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

data class HourBean(var time: String, val weather: String, val temp: String, val img: String)
