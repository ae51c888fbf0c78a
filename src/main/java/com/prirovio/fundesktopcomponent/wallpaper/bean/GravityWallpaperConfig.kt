/*
 * Holds nullable image URLs for the foreground, midground and background layers; @Parcelize
 * generates its Parcelable code.
 */
package com.prirovio.fundesktopcomponent.wallpaper.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GravityWallpaperConfig(
    //前景层
    val foregroundUrl: String?,
    //中景层
    val midgroundUrl: String?,
    //背景层
    val backgroundUrl: String?,
) : Parcelable
