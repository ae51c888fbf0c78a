/*
 * Classifies a wallpaper bean as a clock wallpaper, checks that its clock fields are filled, and
 * makes a copy for static export. Each method reads only the bean passed in.
 */
package com.prirovio.fundesktopcomponent.wallpaper.uihelper

import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.clock.ClockStyleRegistry

object ClockWallpaperUiHelper {

    fun isClockWallpaper(bean: WallpaperBean): Boolean {
        return bean.functionType == 2 ||
            bean.appStyleCode in ClockStyleRegistry.supportedStyleCodes
    }

    /**
     * A clock bean counts as configured only when its style code, background URL and dial image
     * URL are all present and not blank.
     */
    fun isConfigValid(bean: WallpaperBean): Boolean {
        return isClockWallpaper(bean) &&
            !bean.appStyleCode.isNullOrBlank() &&
            !backgroundUrl(bean).isNullOrBlank() &&
            !dialImageUrl(bean).isNullOrBlank()
    }

    fun backgroundUrl(bean: WallpaperBean): String? = bean.backgroundUrl?.ifBlank { null }

    fun dialImageUrl(bean: WallpaperBean): String? = bean.dialImageUrl?.ifBlank { null }

    fun styleCode(bean: WallpaperBean): String? = bean.appStyleCode

    /**
     * Non-clock beans pass through unchanged. Clock beans get a copy with functionType 3.
     */
    fun beanForStaticExport(bean: WallpaperBean): WallpaperBean {
        if (!isClockWallpaper(bean)) return bean
        return bean.copy(functionType = 3)
    }
}
