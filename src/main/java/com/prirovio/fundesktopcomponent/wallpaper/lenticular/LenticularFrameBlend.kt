package com.prirovio.fundesktopcomponent.wallpaper.lenticular

/**
 * Continuous blend between adjacent frames in the loaded sequence.
 *
 * [blendFactor] is the progress toward [toIndex]:
 * - 0 → fully [fromIndex]
 * - 1 → fully [toIndex]
 */
data class LenticularFrameBlend(
        val fromIndex: Int,
        val toIndex: Int,
        val blendFactor: Float
)
