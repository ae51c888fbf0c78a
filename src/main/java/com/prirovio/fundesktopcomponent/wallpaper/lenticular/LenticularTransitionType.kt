/*
 * Lists the lenticular transition styles, each with an int storageValue, a string resource for its
 * title, an enabled flag and a fullTiltDegrees value. fromStorage turns a stored int back into an
 * entry and falls back to CROSSFADE for unknown values.
 */
package com.prirovio.fundesktopcomponent.wallpaper.lenticular

import androidx.annotation.StringRes
import com.prirovio.fundesktopcomponent.R

enum class LenticularTransitionType(
    val storageValue: Int,
    @StringRes val titleResId: Int,
    val enabled: Boolean,
    val fullTiltDegrees: Float,
) {
    CROSSFADE(
        storageValue = 0,
        titleResId = R.string.lenticular_transition_crossfade,
        enabled = true,
        fullTiltDegrees = 30f,
    ),
    VERTICAL_GLASS(
        storageValue = 1,
        titleResId = R.string.lenticular_transition_vertical_glass,
        enabled = true,
        fullTiltDegrees = 18f,
    ),
    SLIDE(
        storageValue = 2,
        titleResId = R.string.lenticular_transition_slide,
        enabled = true,
        fullTiltDegrees = 18f,
    ),
    SCALE(
        storageValue = 3,
        titleResId = R.string.lenticular_transition_scale,
        enabled = false,
        fullTiltDegrees = 30f,
    ),
    LENTICULAR_LENS(
        storageValue = 4,
        titleResId = R.string.lenticular_transition_lenticular_lens,
        enabled = true,
        fullTiltDegrees = 28f,
    ),
    ;

    companion object {
        /**
         * The storage values 0..4 are distinct, so each one matches exactly one entry; any other
         * int, such as -1 or 7, returns CROSSFADE.
         */
        fun fromStorage(value: Int): LenticularTransitionType =
            entries.firstOrNull { it.storageValue == value } ?: CROSSFADE
    }
}
