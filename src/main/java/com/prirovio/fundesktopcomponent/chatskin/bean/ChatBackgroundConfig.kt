/*
 * Holds a chat background choice: wallpaper path, URL, name, transparency and resource type.
 * Transparency is kept within 0.2–0.8, and the companion converts it to an overlay alpha and to
 * and from a seek bar position.
 */
package com.prirovio.fundesktopcomponent.chatskin.bean

import kotlin.math.roundToInt

data class ChatBackgroundConfig(
    val wallpaperPath: String,
    val wallpaperUrl: String,
    val wallpaperName: String,
    val alpha: Float,
    val resType: Int = RES_TYPE_STATIC,
    val enabled: Boolean = true,
) {

    fun overlayAlpha(): Float = alpha.coerceIn(MIN_ALPHA, MAX_ALPHA)

    // 透明度 0.2~0.8 -> 遮罩 alpha 0.8~0.2（透明越大遮罩越浅）
    fun toOverlayViewAlpha(): Float = toOverlayViewAlpha(alpha)

    companion object {

        const val RES_TYPE_STATIC = 3
        const val RES_TYPE_DYNAMIC = 4

        const val MIN_ALPHA = 0.2f
        const val MAX_ALPHA = 0.8f

        // 默认透明度
        const val DEFAULT_ALPHA = 0.65f

        // resType is ignored, so every type shares one range and one default.
        fun minAlpha(resType: Int): Float = MIN_ALPHA
        fun maxAlpha(resType: Int): Float = MAX_ALPHA
        fun defaultAlpha(resType: Int): Float = DEFAULT_ALPHA

        fun isSupportedResType(resType: Int): Boolean =
            resType == RES_TYPE_STATIC || resType == RES_TYPE_DYNAMIC

        // The input is clamped first; for example, 0.65 gives 0.35, and 0.1 is raised to 0.2,
        // which gives 0.8.
        fun toOverlayViewAlpha(transparency: Float): Float {
            val t = transparency.coerceIn(MIN_ALPHA, MAX_ALPHA)
            return 1f - t
        }

        // This is a linear map with no clamping: progress 50 of 100 gives 50 * 0.6 / 100 + 0.2 =
        // 0.5. Progress above seekMax yields values past 0.8.
        fun seekProgressToAlpha(progress: Int, seekMax: Int = 100): Float {
            val range = MAX_ALPHA - MIN_ALPHA
            return progress * range / seekMax + MIN_ALPHA
        }

        // This is the inverse of seekProgressToAlpha, with clamping at both ends; for example,
        // 0.65 gives 0.45 / 0.6 * 100 = 75.
        fun alphaToSeekProgress(alpha: Float, seekMax: Int = 100): Int {
            val a = alpha.coerceIn(MIN_ALPHA, MAX_ALPHA)
            val range = MAX_ALPHA - MIN_ALPHA
            return ((a - MIN_ALPHA) / range * seekMax).roundToInt().coerceIn(0, seekMax)
        }

        // The value is formatted unclamped and rounded, so 0.65 becomes "65%".
        fun formatAlphaPercent(alpha: Float): String = "${(alpha * 100).roundToInt()}%"

    }
}
