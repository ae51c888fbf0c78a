/*
 * Wraps one nullable, mutable list of internalRightsList entries as a data class.
 */
package com.prirovio.fundesktopcomponent.mine.bean

data class ExternalRightsParamsDTO(
    var internalRightsList: MutableList<internalRightsList>?,
)
