/*
 * Describes how often the carousel changes image as a type constant plus a minute count. The label
 * getter turns this into display text. The preset function builds the fixed choices, and a custom
 * frequency has to be built directly with the constructor.
 */
package com.prirovio.fundesktopcomponent.wallpaper.diy.util

data class DiyLunboFrequency(
    val type: Int,
    val minutes: Int = 0
) {
    val label: String
        get() = when (type) {
            TYPE_UNLOCK -> "每次解锁"
            TYPE_MIN_5 -> "5分钟"
            TYPE_MIN_15 -> "15分钟"
            TYPE_HOUR_1 -> "1小时"
            TYPE_HOUR_3 -> "3小时"
            TYPE_DAY_1 -> "1天"
            // Clamping affects only the text, not the stored value. For example, minutes 0 shows
            // as 1, and 2000 shows as 1440.
            TYPE_CUSTOM -> "${minutes.coerceIn(MIN_CUSTOM, MAX_CUSTOM)}分钟"
            else -> "1小时"
        }

    companion object {
        const val TYPE_UNLOCK = 0
        const val TYPE_MIN_5 = 1
        const val TYPE_MIN_15 = 2
        const val TYPE_HOUR_1 = 3
        const val TYPE_HOUR_3 = 4
        const val TYPE_DAY_1 = 5
        const val TYPE_CUSTOM = 6

        const val MIN_CUSTOM = 1
        const val MAX_CUSTOM = 24 * 60

        /**
         * Identical to preset(TYPE_HOUR_1).
         */
        val DEFAULT = DiyLunboFrequency(TYPE_HOUR_1, minutes = 60)

        /**
         * TYPE_CUSTOM and unknown types both return DEFAULT, and TYPE_UNLOCK carries 0 minutes.
         */
        fun preset(type: Int): DiyLunboFrequency = when (type) {
            TYPE_UNLOCK -> DiyLunboFrequency(TYPE_UNLOCK, minutes = 0)
            TYPE_MIN_5 -> DiyLunboFrequency(TYPE_MIN_5, minutes = 5)
            TYPE_MIN_15 -> DiyLunboFrequency(TYPE_MIN_15, minutes = 15)
            TYPE_HOUR_1 -> DiyLunboFrequency(TYPE_HOUR_1, minutes = 60)
            TYPE_HOUR_3 -> DiyLunboFrequency(TYPE_HOUR_3, minutes = 180)
            TYPE_DAY_1 -> DiyLunboFrequency(TYPE_DAY_1, minutes = 24 * 60)
            else -> DEFAULT
        }
    }
}
