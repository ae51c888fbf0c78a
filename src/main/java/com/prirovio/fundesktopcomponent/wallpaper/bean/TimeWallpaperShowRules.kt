/*
 * Holds one time-window rule (a code, a label, start and end time strings and a video URL) and
 * lets it travel in a Parcel. Fields are written and read in the same fixed order, so both lists
 * must change together.
 */
package com.prirovio.fundesktopcomponent.wallpaper.bean

import android.os.Parcel
import android.os.Parcelable

data class TimeWallpaperShowRules(
    val code: String,
    val label: String,
    val startTime: String,
    val endTime: String,
    val videoUrl: String
) : Parcelable {
    /**
     * Each readString result is forced non-null with !!, so a parcel holding a null string makes
     * this throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(label)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(videoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeWallpaperShowRules> {
        override fun createFromParcel(parcel: Parcel): TimeWallpaperShowRules {
            return TimeWallpaperShowRules(parcel)
        }

        override fun newArray(size: Int): Array<TimeWallpaperShowRules?> {
            return arrayOfNulls(size)
        }
    }
}
