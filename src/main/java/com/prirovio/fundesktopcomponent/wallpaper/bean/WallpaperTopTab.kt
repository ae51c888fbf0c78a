/*
 * Wraps a single list of top tab entries under childrenList.
 */
package com.prirovio.fundesktopcomponent.wallpaper.bean

data class WallpaperTopTab(
    val childrenList: List<WallpaperTopTabBean>
)
