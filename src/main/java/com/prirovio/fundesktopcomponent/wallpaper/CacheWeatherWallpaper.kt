/*
 * Hands a weather wallpaper's whole config to WeatherWallpaperStore together with a city code, so
 * its resources are cached for that city.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WeatherWallpaperConfig
import com.prirovio.fundesktopcomponent.wallpaper.store.WeatherWallpaperStore

/**
 * 天气类壁盘缓存协程
 *
 * 按城市缓存天气类壁盘配置中的全部资源。
 */
suspend fun WallpaperDetailActivity.cacheWeatherWallpaper(
    wallpaperBean: WallpaperBean,
    config: WeatherWallpaperConfig,
    cityCode: String
): Boolean {
    // Only the id is taken from wallpaperBean, and the store's Boolean is returned unchanged.
    return WeatherWallpaperStore.cacheAllSlots(mContext, wallpaperBean.id, config, cityCode)
}
