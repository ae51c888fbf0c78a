/*
 * A response holding a status, a message and the list of CityInfo entries.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

data class CityResult(
    val status: Int,
    val msg: String,
    val result: ArrayList<CityInfo>
)
