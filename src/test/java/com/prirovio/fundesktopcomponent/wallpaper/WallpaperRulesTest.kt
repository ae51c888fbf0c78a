/*
 * Checks that WeatherWallpaperResolver.resolveBucket maps an icon code plus a weather text to one
 * of the buckets "sunny", "cloudy" or "rainy". It also covers an empty code and an empty text.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.wallpaper.util.WeatherWallpaperResolver
import org.junit.Assert.assertEquals
import org.junit.Test

/** Rules the live wallpapers rest on. */
class WallpaperRulesTest {

    @Test
    fun weatherIconCodesPickTheWallpaperBucketAndUnknownCodesFallBackToTheText() {
        assertEquals("sunny", WeatherWallpaperResolver.resolveBucket("0", "晴"))
        assertEquals("cloudy", WeatherWallpaperResolver.resolveBucket("2", "阴"))
        assertEquals("cloudy", WeatherWallpaperResolver.resolveBucket("53", "霾"))
        // A snow text with code "14" is still expected in the "rainy" bucket.
        assertEquals("rainy", WeatherWallpaperResolver.resolveBucket("14", "中雪"))
        assertEquals("rainy", WeatherWallpaperResolver.resolveBucket("301", "雨"))
        assertEquals("rainy", WeatherWallpaperResolver.resolveBucket("99", "小雨转晴"))
        assertEquals("sunny", WeatherWallpaperResolver.resolveBucket("", "晴"))
        // With both the code and the text empty, the expected bucket is "cloudy".
        assertEquals("cloudy", WeatherWallpaperResolver.resolveBucket("", ""))
    }
}
