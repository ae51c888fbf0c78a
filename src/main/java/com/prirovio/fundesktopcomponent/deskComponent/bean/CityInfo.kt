/*
 * One entry of a city hierarchy; parentid points at another entry's cityid.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

data class CityInfo(
    val cityid: Int,
    val parentid: Int,
    val citycode: String,
    var city: String
)
