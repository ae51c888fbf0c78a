/*
 * Pairs an emotion name with its resource URL; both fields may be null.
 */
package com.prirovio.fundesktopcomponent.wallpaper.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EmotionWallpaperShowRule(
    val emotionName: String?,
    val resourceUrl: String?,
) : Parcelable
