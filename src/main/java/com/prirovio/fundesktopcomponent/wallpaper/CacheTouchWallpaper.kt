/*
 * Passes a touch wallpaper's upper and lower layer image addresses to TouchWallpaperStore under
 * the wallpaper's id.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.store.TouchWallpaperStore

/**
 * 触感类壁盘缓存协程
 *
 * 缓存触感类壁盘的上下两层图片。
 */
suspend fun WallpaperDetailActivity.cacheTouchWallpaper(
    wallpaperBean: WallpaperBean,
    upperUrl: String,
    lowerUrl: String
): Boolean {
    // The upper layer goes before the lower layer in the call, and the store's Boolean is returned
    // unchanged.
    return TouchWallpaperStore.cacheLayers(mContext, wallpaperBean.id, upperUrl, lowerUrl)
}
