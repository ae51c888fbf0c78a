/*
 * Catalog entry with nullable links and a widget list reassignable after construction.
 */
package com.prirovio.fundesktopcomponent.deskComponent.model

import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsBean

data class CatalogBean(
    val id: String,
    val name: String,
    val coverUrl: String?,
    val jumpUrl: String?,
    var childrenList: List<WidgetsBean>?
)
