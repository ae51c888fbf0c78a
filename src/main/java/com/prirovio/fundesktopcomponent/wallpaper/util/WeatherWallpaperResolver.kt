package com.prirovio.fundesktopcomponent.wallpaper.util

import com.prirovio.fundesktopcomponent.wallpaper.uihelper.WeatherWallpaperUiHelper

/**
 * 天气 → 天气壁纸分档（晴 / 阴 / 雨）。
 *
 * img 为天气接口的天气图标码（与 weather02BgMap 同一套）：0 晴；1、2、18、20、29~32、53~58 多云/阴/雾/沙尘；
 * 3~17、19、21~28、301、302 雨雪。未知图标码再看天气文字。
 */
object WeatherWallpaperResolver {

    private val cloudyCodes = setOf("1", "2", "18", "20", "29", "30", "31", "32", "53", "54", "55", "56", "57", "58")
    private val rainyCodes = (3..17).map { it.toString() }.toSet() +
        (21..28).map { it.toString() } + setOf("19", "301", "302")

    fun resolveBucket(img: String, weather: String): String {
        return when (img.trim()) {
            "0" -> WeatherWallpaperUiHelper.BUCKET_SUNNY
            in cloudyCodes -> WeatherWallpaperUiHelper.BUCKET_CLOUDY
            in rainyCodes -> WeatherWallpaperUiHelper.BUCKET_RAINY
            else -> when {
                weather.contains("雨") || weather.contains("雪") || weather.contains("冰雹") ->
                    WeatherWallpaperUiHelper.BUCKET_RAINY
                weather.contains("晴") -> WeatherWallpaperUiHelper.BUCKET_SUNNY
                else -> WeatherWallpaperUiHelper.BUCKET_CLOUDY
            }
        }
    }
}
