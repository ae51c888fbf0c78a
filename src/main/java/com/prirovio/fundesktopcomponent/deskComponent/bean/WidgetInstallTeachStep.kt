/*
 * Holds one step of widget-install instructions, with an optional tip.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

data class WidgetInstallTeachStep(
    val title: String,
    val description: String,
    val tip: String? = null
)
