/*
 * Hands all show rules of a time wallpaper to TimeWallpaperStore in one call, keyed by the
 * wallpaper's id.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.wallpaper.bean.TimeWallpaperShowRules
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.store.TimeWallpaperStore

/**
 * 时间类壁盘缓存协程
 *
 * 缓存时间类壁盘的全部展示规则。
 */
suspend fun WallpaperDetailActivity.cacheTimeWallpaper(
    wallpaperBean: WallpaperBean,
    rules: List<TimeWallpaperShowRules>
): Boolean {
    // Only the id is taken from wallpaperBean, and the store's Boolean is returned unchanged.
    return TimeWallpaperStore.cacheAllRules(mContext, wallpaperBean.id, rules)
}
