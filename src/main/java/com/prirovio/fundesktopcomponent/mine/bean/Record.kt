/*
 * Holds one item's data in a data class whose first nineteen properties are read-only, while the
 * trailing wallpaper settings are nullable vars defaulting to null, so a Record can be built
 * without them and filled in later.
 */
package com.prirovio.fundesktopcomponent.mine.bean

import com.prirovio.fundesktopcomponent.wallpaper.bean.EmotionWallpaperShowRule
import com.prirovio.fundesktopcomponent.wallpaper.bean.GravityWallpaperConfig
import com.prirovio.fundesktopcomponent.wallpaper.bean.TimeWallpaperShowRules
import com.prirovio.fundesktopcomponent.wallpaper.bean.WeatherWallpaperConfig

/**
 * backgroundUrl and dialImageUrl are typed Any, so callers must check their runtime type; the
 * generated equals and hashCode also read the mutable vars.
 */
data class Record(
    val adUnlockFlag: Int,
    val appStyleCode: String,
    val backgroundUrl: Any,
    val category: Int,
    val coverPreviewUrl: String,
    val coverUrl: String,
    val dialImageUrl: Any,
    val functionType: Int,
    val id: String,
    val isFavorite: Boolean,
    val name: String,
    val payFlag: Int,
    val resId: String,
    val resName: String,
    val resStatus: Int,
    val resType: Int,
    val status: Int,
    val userRange: Int,
    val videoUrl: String,

    var timeWallpaperShowRules: List<TimeWallpaperShowRules>? = null,

    var gratingMaterialUrlList: List<String>? = null,

    var gravityWallpaperConfig: GravityWallpaperConfig? = null,

    var weatherWallpaperConfig: WeatherWallpaperConfig? = null,
    // 情绪壁纸配置
    var emotionWallpaperShowRules: List<EmotionWallpaperShowRule>? = null
)
