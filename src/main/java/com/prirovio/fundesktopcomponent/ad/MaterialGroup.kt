/*
 * Holds a material's position, type and URL; type defaults to an empty string, the others to null.
 */
package com.prirovio.fundesktopcomponent.ad

data class MaterialGroup(
    val groupPosition: String? = null,
    val materialType: String? = "",
    val materialUrl: String? = null
)
