/*
 * Values for ChargingSoundBean.eventType, matching that field's connected, disconnected and
 * fully-charged codes.
 */
package com.prirovio.fundesktopcomponent.charginganimation.bean

object ChargingSoundEventType {
    const val CONNECTED = 1
    const val DISCONNECTED = 2
    const val FULL = 3
}
