package com.prirovio.fundesktopcomponent.wallpaper.uihelper

import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WeatherWallpaperConfig

/**
 * Weather Wallpaper UI Normalization Definition Class
 *
 * Used to uniformly process data mapping, validation, and slot rules of weather wallpapers.
 */
object WeatherWallpaperUiHelper {

    // Weather bucket codes
    const val BUCKET_SUNNY  = "sunny"
    const val BUCKET_CLOUDY = "cloudy"
    const val BUCKET_RAINY  = "rainy"

    /**
     * A single weather wallpaper bucket slot
     */
    data class WeatherSlot(
        val code: String,      // Weather bucket code: sunny/cloudy/rainy
        val label: String,     // Display label: Sunny/Cloudy/Rainy
        val videoUrl: String   // Bucket video URL
    )

    /**
     * Check if the bean is a weather wallpaper type
     */
    fun isWeatherWallpaper(bean: WallpaperBean): Boolean {
        /**
         * The value 6 is the functionType that marks a weather wallpaper; every other value is
         * treated as a regular wallpaper.
         */
        return bean.functionType == 6
    }

    /**
     * Configuration validity check: the sunny, cloudy and rainy video URLs must all be present. Any missing is considered invalid.
     */
    fun isConfigValid(bean: WallpaperBean): Boolean {
        // A missing config makes the check fail at once, so callers never have to test
        // weatherWallpaperConfig for null themselves.
        val cfg = bean.weatherWallpaperConfig ?: return false
        return !cfg.sunnyUrl.isNullOrBlank()
            && !cfg.cloudyUrl.isNullOrBlank()
            && !cfg.rainyUrl.isNullOrBlank()
    }

    /**
     * Based on WeatherWallpaperConfig, directly construct three bucket slots; missing URLs become empty strings
     */
    fun slots(config: WeatherWallpaperConfig): List<WeatherSlot> = listOf(
        WeatherSlot(BUCKET_SUNNY,  "晴", config.sunnyUrl  ?: ""),
        WeatherSlot(BUCKET_CLOUDY, "阴", config.cloudyUrl ?: ""),
        WeatherSlot(BUCKET_RAINY,  "雨", config.rainyUrl  ?: "")
    )

    /**
     * Generate three fixed slots from bean.weatherWallpaperConfig
     *
     * @return null if the config is missing or any slot's video URL is blank,
     *         otherwise the three slots.
     */
    fun slots(bean: WallpaperBean): List<WeatherSlot>? {
        // This follows the same rule as isConfigValid: the three slots come back together only
        // when all three URLs are non-blank, otherwise null.
        val cfg = bean.weatherWallpaperConfig ?: return null
        val list = slots(cfg)
        // A single blank URL drops all three slots, so a caller never gets a partial set where the
        // indexes would shift.
        return if (list.all { it.videoUrl.isNotBlank() }) list else null
    }

    /**
     * Get the video URL of the specified slot (index: 0=sunny 1=cloudy 2=rainy).
     * Returns null if there are no slots, the index is out of range, or the URL is blank.
     */
    fun videoUrlForSlot(bean: WallpaperBean, slotIndex: Int): String? {
        val slots = slots(bean) ?: return null
        // Any slotIndex outside 0..2 gives null instead of throwing, so callers may pass an
        // unchecked index.
        return slots.getOrNull(slotIndex)?.videoUrl?.takeIf { it.isNotBlank() }
    }

    /**
     * Copy the bean with videoUrl replaced by the video of the given slot.
     *
     * @return New bean with the slot's video, or the bean itself (not a copy) if no slot video is available
     */
    fun beanWithSlotVideo(bean: WallpaperBean, slotIndex: Int): WallpaperBean {
        // When no video is found, the same instance is returned, so callers can compare by
        // identity to tell that nothing changed.
        val url = videoUrlForSlot(bean, slotIndex) ?: return bean
        // Overwrite bean.videoUrl only, other fields unchanged
        return bean.copy(videoUrl = url)
    }

    /**
     * Initial slot index when a weather wallpaper is first shown (index 0=sunny).
     */
    fun resolveInitialSlotIndex(): Int = 0
}
