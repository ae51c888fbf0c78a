/*
 * Carries two optional layer URLs, upper then lower, through a Parcel.
 */
package com.prirovio.fundesktopcomponent.wallpaper.bean

import android.os.Parcel
import android.os.Parcelable

data class TouchWallpaperConfig(
    val upperLayerUrl: String?,
    val lowerLayerUrl: String?
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes. A null URL comes back as null, since both
     * fields are nullable and no !! is applied.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(upperLayerUrl)
        parcel.writeString(lowerLayerUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TouchWallpaperConfig> {
        override fun createFromParcel(parcel: Parcel): TouchWallpaperConfig =
            TouchWallpaperConfig(parcel)

        override fun newArray(size: Int): Array<TouchWallpaperConfig?> = arrayOfNulls(size)
    }
}
