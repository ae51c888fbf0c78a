/*
 * Describes one titled entry with optional cover and jump URLs and mutable, nullable child
 * widgets.
 */
package com.prirovio.fundesktopcomponent.wallpaper.bean

import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsBean

data class TitleItem(
    val id: String,
    val name: String,
    val coverUrl: String?,
    val jumpUrl: String?,
    var childrenList: List<WidgetsBean>?
)
