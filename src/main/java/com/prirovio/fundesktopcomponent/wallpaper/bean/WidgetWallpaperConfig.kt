/*
 * Carries a nullable widget type and size angle through an Android Parcel. writeToParcel stores
 * the angle as a presence flag, followed by the value only when it is present. createFromParcel
 * reads that flag first to decide whether a second int follows.
 */
package com.prirovio.fundesktopcomponent.wallpaper.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 失效插件壁纸信息
 *
 * @property widgetType 插件类型
 * @property angle 插件尺寸角度
 */
data class WidgetWallpaperConfig(
    val widgetType: String?,
    val angle: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(widgetType)
        // 先写入是否为空的标记，再写入角度值
        if (angle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(angle)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WidgetWallpaperConfig> {
        override fun createFromParcel(parcel: Parcel): WidgetWallpaperConfig {
            // Reads in the order the fields were written: string, then flag, then the optional
            // int. For example, angle 90 is stored as 1, 90, while a null angle is stored as a
            // single 0.
            return WidgetWallpaperConfig(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WidgetWallpaperConfig?> {
            return arrayOfNulls(size)
        }
    }
}
