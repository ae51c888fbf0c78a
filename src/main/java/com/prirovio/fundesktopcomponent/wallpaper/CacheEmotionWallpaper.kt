/*
 * Hands every show rule of an emotion wallpaper to EmotionWallpaperStore in one call, keyed by the
 * wallpaper's id and using the activity's context.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.wallpaper.bean.EmotionWallpaperShowRule
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.store.EmotionWallpaperStore

/**
 * 情绪类壁盘缓存协程
 *
 * 缓存情绪类壁盘的全部展示规则。
 */
suspend fun WallpaperDetailActivity.cacheEmotionWallpaper(
    wallpaperBean: WallpaperBean,
    rules: List<EmotionWallpaperShowRule>
): Boolean {
    // Only the id is taken from wallpaperBean, and the store's Boolean is returned unchanged.
    return EmotionWallpaperStore.cacheAllRules(mContext, wallpaperBean.id, rules)
}
