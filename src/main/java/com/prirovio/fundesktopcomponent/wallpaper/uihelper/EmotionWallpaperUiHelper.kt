/*
 * Builds playable emotion slots, each with a code, label and video URL, from a bean's emotion show
 * rules. It can also copy a chosen slot's video into the bean. Every lookup rebuilds the slot list
 * from the bean.
 */
package com.prirovio.fundesktopcomponent.wallpaper.uihelper

import com.prirovio.fundesktopcomponent.wallpaper.bean.EmotionWallpaperShowRule
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

/**
 * 情绪壁纸 UI 侧配置判断。
 *
 * `emotionWallpaperShowRules` 中有效的情绪槽位至少 2 个时配置才有效。
 */
object EmotionWallpaperUiHelper {
    data class EmotionSlot(
        val code: String,
        val label: String,
        val videoUrl: String,
    )

    /**
     * Rules with a missing or blank resourceUrl are dropped, but code and fallback label keep the
     * rule's original index. For example, rules [a, blank, c] give emotion_0 and emotion_2.
     */
    fun slots(rules: List<EmotionWallpaperShowRule>): List<EmotionSlot> {
        return rules
            .mapIndexedNotNull { index, rule ->
                val url = rule.resourceUrl?.trim().orEmpty()
                if (url.isBlank()) return@mapIndexedNotNull null
                val label = rule.emotionName?.trim().orEmpty().ifBlank { "情绪${index + 1}" }
                EmotionSlot(
                    code = "emotion_$index",
                    label = label,
                    videoUrl = url,
                )
            }
    }

    fun isEmotionWallpaper(bean: WallpaperBean): Boolean {
        return bean.functionType == 7
    }

    fun isConfigValid(bean: WallpaperBean): Boolean {
        return (slots(bean)?.size ?: 0) >= 2
    }

    /**
     * Returns null when there are no rules or fewer than two usable slots, so a single slot is
     * treated like none.
     */
    fun slots(bean: WallpaperBean): List<EmotionSlot>? {
        val rules = bean.emotionWallpaperShowRules ?: return null
        val slotList = slots(rules)
        return slotList.takeIf { it.size >= 2 }
    }

    fun resolveInitialSlotIndex(): Int {
        return 0
    }

    /**
     * slotIndex counts positions in the filtered slot list, not in the raw rules.
     */
    fun videoUrlForSlot(bean: WallpaperBean, slotIndex: Int): String? =
        slots(bean)?.getOrNull(slotIndex)?.videoUrl?.ifBlank { null }

    fun beanWithSlotVideo(bean: WallpaperBean, slotIndex: Int): WallpaperBean {
        val url = videoUrlForSlot(bean, slotIndex) ?: return bean
        return bean.copy(videoUrl = url)
    }
}
