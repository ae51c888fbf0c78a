/*
 * Result type for pre-save checks: success, or a failure message with an optional recovery action.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

sealed class WidgetSaveValidation {
    data object Success : WidgetSaveValidation()
    data class Failed(val message: String, val recover: (() -> Unit)? = null) : WidgetSaveValidation()
}
