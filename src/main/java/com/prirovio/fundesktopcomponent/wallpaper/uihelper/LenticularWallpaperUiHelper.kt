/*
 * Reads and validates the frame image URLs of a lenticular wallpaper, which is functionType 5. For
 * static export it converts the bean to functionType 3.
 */
package com.prirovio.fundesktopcomponent.wallpaper.uihelper

import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

/**
 * 光栅壁纸 UI 侧配置判断。
 *
 * 帧素材来自 `gratingMaterialUrlList`，有效帧数为 2-4。
 */
object LenticularWallpaperUiHelper {

    const val MIN_FRAME_COUNT = 2
    const val MAX_FRAME_COUNT = 4
    const val FRAME_COUNT = 3

    fun isLenticularWallpaper(bean: WallpaperBean): Boolean {
        return bean.functionType == 5
    }

    /**
     * URLs are trimmed and blanks dropped before counting. So five entries with one blank give
     * four frames and pass, while two entries with one blank give one frame and return null.
     */
    fun frameUrls(bean: WallpaperBean): List<String>? {
        val urls = bean.gratingMaterialUrlList
            ?.map { it.trim() }
            ?.filter { it.isNotBlank() }
            ?: return null
        return urls.takeIf { it.size in MIN_FRAME_COUNT..MAX_FRAME_COUNT }
    }

    fun isValidFrameCount(count: Int): Boolean = count in MIN_FRAME_COUNT..MAX_FRAME_COUNT

    fun isConfigValid(bean: WallpaperBean): Boolean {
        return frameUrls(bean) != null
    }

    fun beanForStaticExport(bean: WallpaperBean): WallpaperBean {
        if (!isLenticularWallpaper(bean)) return bean
        return bean.copy(functionType = 3)
    }
}
