/*
 * Data class holding a required pay strategy code plus four nullable fields; the generated equals
 * compares all five.
 */
package com.prirovio.fundesktopcomponent.mine.bean

data class UserVipOpenType(val payStrategy: Int,
                           val promotionalLink: String?,
                           val promotionalChannel: String?,
                           val payAmount : String?,

                           val pageType : Int ?)
