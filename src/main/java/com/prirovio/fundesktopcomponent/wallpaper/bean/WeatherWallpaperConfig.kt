/*
 * Carries three nullable wallpaper addresses, one per weather group, across Android Parcel
 * boundaries. The parcel stores no field names, so writeToParcel and createFromParcel must use the
 * same order: sunny, cloudy, rainy.
 */
package com.prirovio.fundesktopcomponent.wallpaper.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 天气壁纸信息
 *
 * @property sunnyUrl 清朗 壁纸地址
 * @property cloudyUrl 多云 壁纸地址
 * @property rainyUrl 雨雪 壁纸地址
 */
data class WeatherWallpaperConfig(
    val sunnyUrl: String?,
    val cloudyUrl: String?,
    val rainyUrl: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sunnyUrl)
        parcel.writeString(cloudyUrl)
        parcel.writeString(rainyUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeatherWallpaperConfig> {
        /**
         * Reads the three strings back by position, so a null written by writeString comes back as
         * null in the same slot.
         */
        override fun createFromParcel(parcel: Parcel): WeatherWallpaperConfig {
            return WeatherWallpaperConfig(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WeatherWallpaperConfig?> {
            return arrayOfNulls(size)
        }
    }


}
