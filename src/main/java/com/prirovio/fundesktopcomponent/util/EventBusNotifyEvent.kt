/*
 * Carries an integer result plus an optional code defaulting to empty.
 */
package com.prirovio.fundesktopcomponent.util

data class EventBusNotifyEvent(
  val result: Int,
  val code: String? = ""
)
