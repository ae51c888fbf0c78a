/*
 * Pairs a name string with an Int value; both are read-only.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

data class TimbreBean(val name: String, val timbreResInt: Int)
