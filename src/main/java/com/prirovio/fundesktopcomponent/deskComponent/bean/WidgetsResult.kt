/*
 * Groups widget records under an id and name, and records may be null or reassigned.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

data class WidgetsResult(
    val id:String,
    val name:String,
    var records:List<WidgetsBean>? = null
)
