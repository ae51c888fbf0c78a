/*
 * Passes a 3D wallpaper's list of frame image addresses to LenticularWallpaperStore under the
 * wallpaper's id.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.store.LenticularWallpaperStore

/**
 * 3D 类壁盘缓存协程
 *
 * 缓存所有帧图片
 */
suspend fun WallpaperDetailActivity.cacheLenticularWallpaper(
    wallpaperBean: WallpaperBean,
    frameUrls: List<String>
): Boolean {
    // The list is passed in its given order, and the store's Boolean is returned unchanged.
    return LenticularWallpaperStore.cacheFrames(mContext, wallpaperBean.id, frameUrls)
}
