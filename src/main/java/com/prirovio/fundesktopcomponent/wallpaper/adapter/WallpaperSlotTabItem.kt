/*
 * One slot's label and video URL; a blank URL blocks tap selection.
 */
package com.prirovio.fundesktopcomponent.wallpaper.adapter

data class WallpaperSlotTabItem(
    val label: String,
    val videoUrl: String,
)
