/*
 * Pairs two catalog kinds with the string code each carries.
 */
package com.prirovio.fundesktopcomponent.deskComponent.model

enum class CatalogCode(val value: String) {
    COMPONENT_TOP_AREA("desktopComponentKingKongArea"),
    COMPONENT_CATEGORY("desktop_component_category_list")
}
