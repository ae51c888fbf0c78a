/*
 * Saves a clock wallpaper's style code and image addresses through ClockWallpaperStore, then
 * reports whether the clock assets for that style are ready.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.wallpaper.store.ClockWallpaperStore

/**
 * 表盘类壁盘缓存协程
 *
 * 保存表盘样式、背景图和表盘图地址，
 * 并检查该样式的时钟资源是否就绪。
 */
suspend fun WallpaperDetailActivity.cacheClockWallpaper(
    styleCode: String,
    bgUrl: String,
    dialUrl: String
): Boolean {
    // The save runs before the asset check, and its outcome does not affect the Boolean that is
    // returned.
    ClockWallpaperStore.save(mContext, styleCode, bgUrl, dialUrl)
    // 确保 styleCode 对应的时钟资源就绪
    return ClockWallpaperStore.ensureClockAssets(mContext, styleCode)
}
