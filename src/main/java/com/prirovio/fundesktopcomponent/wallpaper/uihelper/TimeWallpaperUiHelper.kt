/*
 * Supplies preview values for time wallpapers: the first slot to show, a fallback preview time,
 * the current date text, and a bean copy carrying a chosen slot's video.
 */
package com.prirovio.fundesktopcomponent.wallpaper.uihelper

import com.prirovio.fundesktopcomponent.wallpaper.bean.TimeWallpaperShowRules
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.util.TimeWallpaperResolver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeWallpaperUiHelper {

    fun resolveInitialSlotIndex(rules: List<TimeWallpaperShowRules>): Int {
        val current = TimeWallpaperResolver.resolveCurrentRule(rules) ?: return 0
        // Matches by code because the resolver returns a rule, not an index. No current rule, or
        // no match (-1), both fall back to slot 0.
        return rules.indexOfFirst { it.code == current.code }.coerceAtLeast(0)
    }

    fun previewTimeForRule(rule: TimeWallpaperShowRules): String {
        // A blank startTime falls back to 12:00.
        return rule.startTime.ifBlank { null } ?: "12:00"
    }

    fun formatPreviewDate(): String {
        return SimpleDateFormat("M月d日EEE", Locale.CHINA).format(Date())
    }

    fun videoUrlForSlot(bean: WallpaperBean, slotIndex: Int): String? {
        // Indexes the raw rule list directly. An out-of-range index or a blank videoUrl gives
        // null, and beanWithSlotVideo then returns the bean unchanged.
        return bean.timeWallpaperShowRules?.getOrNull(slotIndex)?.videoUrl?.ifBlank { null }
    }

    fun beanWithSlotVideo(bean: WallpaperBean, slotIndex: Int): WallpaperBean {
        val url = videoUrlForSlot(bean, slotIndex) ?: return bean
        return bean.copy(videoUrl = url)
    }
}
