/*
 * Passes a gravity wallpaper's background and foreground image addresses to GravityWallpaperStore
 * under the wallpaper's id.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.store.GravityWallpaperStore

/**
 * 重力类壁盘缓存协程
 *
 * 缓存重力类壁盘的背景图和前景图。
 */
suspend fun WallpaperDetailActivity.cacheGravityWallpaper(
    wallpaperBean: WallpaperBean,
    bgUrl: String,
    fgUrl: String
): Boolean {
    // The order of the arguments matters: bgUrl comes before fgUrl. The store's Boolean is
    // returned as is.
    return GravityWallpaperStore.cacheLayers(mContext, wallpaperBean.id, bgUrl, fgUrl)
}
