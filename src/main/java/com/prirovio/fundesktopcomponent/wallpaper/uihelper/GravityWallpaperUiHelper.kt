/*
 * Detects gravity wallpapers by functionType 4 and reads background and foreground URLs from the
 * nested config. For static export it rewrites the bean to functionType 3.
 */
package com.prirovio.fundesktopcomponent.wallpaper.uihelper

import com.prirovio.fundesktopcomponent.wallpaper.bean.GravityWallpaperConfig
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

object GravityWallpaperUiHelper {

    fun isGravityWallpaper(bean: WallpaperBean): Boolean =
        bean.functionType == 4

    fun configOf(bean: WallpaperBean): GravityWallpaperConfig? = bean.gravityWallpaperConfig

    fun backgroundUrl(bean: WallpaperBean): String? =
        configOf(bean)?.backgroundUrl?.ifBlank { null }

    fun foregroundUrl(bean: WallpaperBean): String? =
        configOf(bean)?.foregroundUrl?.ifBlank { null }

    /**
     * Both layers must be non-blank. A missing config makes both URLs null and the check false.
     */
    fun isConfigValid(bean: WallpaperBean): Boolean {
        return backgroundUrl(bean) != null && foregroundUrl(bean) != null
    }

    fun beanForStaticExport(bean: WallpaperBean): WallpaperBean {
        if (!isGravityWallpaper(bean)) return bean
        return bean.copy(functionType = 3)
    }
}
