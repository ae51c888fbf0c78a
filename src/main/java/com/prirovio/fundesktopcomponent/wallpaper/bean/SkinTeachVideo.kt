/*
 * Carries a video's code, name and URL, all required and non-null.
 */
package com.prirovio.fundesktopcomponent.wallpaper.bean

import androidx.annotation.Keep

@Keep
data class SkinTeachVideo(
    val code: String,
    val name: String,
    val videoUrl: String
)
