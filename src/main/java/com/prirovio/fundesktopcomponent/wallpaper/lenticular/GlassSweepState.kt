/*
 * Holds a sweep's progress, source and target indices, and direction.
 */
package com.prirovio.fundesktopcomponent.wallpaper.lenticular

internal data class GlassSweepState(
    val progress: Float,
    val sourceIndex: Int,
    val targetIndex: Int,
    val fromRight: Boolean,
)
