/*
 * Groups an identified, named title with the list of its child items.
 */
package com.prirovio.fundesktopcomponent.wallpaper.bean

data class TitleBean(
    val id: String,
    val name: String,
    val childrenList: List<TitleItem>
)
