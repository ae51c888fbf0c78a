/*
 * Holds a jump target as an Int type, a URL and an id, all reassignable.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

data class JumpUrlData(
    var type: Int,
    var url: String,
    var id: String
)
