/*
 * Detects touch wallpapers by functionType 8 and reads the upper and lower layer URLs from the
 * nested config. For static export it rewrites the bean to functionType 3.
 */
package com.prirovio.fundesktopcomponent.wallpaper.uihelper

import com.prirovio.fundesktopcomponent.wallpaper.bean.TouchWallpaperConfig
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

object TouchWallpaperUiHelper {

    fun isTouchWallpaper(bean: WallpaperBean): Boolean = bean.functionType == 8

    fun configOf(bean: WallpaperBean): TouchWallpaperConfig? = bean.touchWallpaperConfig

    fun upperLayerUrl(bean: WallpaperBean): String? =
        configOf(bean)?.upperLayerUrl?.ifBlank { null }

    fun lowerLayerUrl(bean: WallpaperBean): String? =
        configOf(bean)?.lowerLayerUrl?.ifBlank { null }

    /**
     * Valid only when both layer URLs are non-blank. A null config fails the check.
     */
    fun isConfigValid(bean: WallpaperBean): Boolean {
        return upperLayerUrl(bean) != null && lowerLayerUrl(bean) != null
    }

    fun beanForStaticExport(bean: WallpaperBean): WallpaperBean {
        if (!isTouchWallpaper(bean)) return bean
        return bean.copy(functionType = 3)
    }
}
