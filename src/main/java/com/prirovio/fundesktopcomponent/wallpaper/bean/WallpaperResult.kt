/*
 * Wraps one page of wallpaper records with its paging counts and carries it through a Parcel.
 * writeToParcel and createFromParcel share one layout: a null flag, then the size and records if
 * present, then pages, pageNum, pageSize and total.
 */
package com.prirovio.fundesktopcomponent.wallpaper.bean

import android.os.Parcel
import android.os.Parcelable

data class WallpaperResult(
    val records: List<WallpaperBean>?,
    val pages: Int,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null marker, then size and each record
        if (records == null) {
            // 0 marks a null list. An empty list writes 1 then size 0, so it reads back empty, not
            // null.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(records.size)
            for (item in records) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(pages)
        parcel.writeInt(pageNum)
        parcel.writeInt(pageSize)
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WallpaperResult> {
        override fun createFromParcel(parcel: Parcel): WallpaperResult {
            val records = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Reads exactly size records in order. Each WallpaperBean must consume only what
                // its own writeToParcel wrote, or the counts after it are misread.
                List(size) { WallpaperBean.CREATOR.createFromParcel(parcel) }
            }
            return WallpaperResult(
                records,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WallpaperResult?> {
            return arrayOfNulls(size)
        }
    }
}
