/*
 * Identified, named catalog holding a non-null list of CatalogBean children.
 */
package com.prirovio.fundesktopcomponent.deskComponent.model

data class CatalogResult(
    val id: String,
    val name: String,
    val childrenList: List<CatalogBean>
)
