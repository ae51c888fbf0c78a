package com.prirovio.fundesktopcomponent.wallpaper.lenticular

/**
 * Placement of each frame on screen: uniform scale and pixel offset applied before drawing the
 * bitmap.
 */
data class LenticularFrameMetrics(
        val scale: Float = 1f,
        val baseDx: Float = 0f,
        val baseDy: Float = 0f
)
