package com.prirovio.fundesktopcomponent.keyboardskin.bean

import kotlin.math.roundToInt

/**
 * 键盘皮肤配置。
 * - alpha：皮肤透明度设定值（0.2~0.8），直接作为键盘上方皮肤视图的 alpha（与设置页预览一致）
 * - cropOffsetY：全屏皮肤的纵向裁剪位置，0 显示底部、1 显示顶部
 * - isMiniSkin：迷你皮肤铺满键盘区域；否则按 cropOffsetY 裁剪
 */
data class KeyboardSkinConfig(
    val wallpaperPath: String,
    val wallpaperUrl: String,
    val wallpaperName: String,
    val alpha: Float = DEFAULT_ALPHA,
    val cropOffsetY: Float = 0f,
    val isMiniSkin: Boolean = false,
    val resType: Int = RES_TYPE_STATIC,
    val enabled: Boolean = true,
) {

    companion object {

        const val RES_TYPE_STATIC = 3
        const val RES_TYPE_DYNAMIC = 4

        const val MIN_ALPHA = 0.2f
        const val MAX_ALPHA = 0.8f

        // 默认透明度
        const val DEFAULT_ALPHA = 0.6f

        // 存储值限制在 0.2~0.8
        fun overlayAlpha(alpha: Float): Float = alpha.coerceIn(MIN_ALPHA, MAX_ALPHA)

        // 键盘皮肤视图 alpha 与设定值一致（限制在 0.2~0.8）
        fun toOverlayViewAlpha(alpha: Float): Float = overlayAlpha(alpha)

        // 进度 0~seekMax 线性映射到 0.2~0.8
        fun seekProgressToAlpha(progress: Int, seekMax: Int = 100): Float {
            val range = MAX_ALPHA - MIN_ALPHA
            return progress * range / seekMax + MIN_ALPHA
        }

        fun alphaToSeekProgress(alpha: Float, seekMax: Int = 100): Int {
            val a = alpha.coerceIn(MIN_ALPHA, MAX_ALPHA)
            val range = MAX_ALPHA - MIN_ALPHA
            return ((a - MIN_ALPHA) / range * seekMax).roundToInt().coerceIn(0, seekMax)
        }

        fun formatAlphaPercent(alpha: Float): String = "${(alpha * 100).roundToInt()}%"
    }
}
