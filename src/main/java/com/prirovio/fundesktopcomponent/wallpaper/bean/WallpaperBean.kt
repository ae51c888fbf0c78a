/*
 * Describes one wallpaper entry and packs it by hand into an Android Parcel so it can be passed
 * between components. writeToParcel emits the fields in declaration order, and the companion's
 * createFromParcel reads them back in that same order, so the two methods form a single wire
 * format that must change together. Nullable objects, lists and boxed primitives are preceded by a
 * 0/1 presence flag, while nullable strings and the string list rely on Parcel's own null
 * encoding. Nested configs and rule lists are written by their own writers, but two of them are
 * read back field by field here.
 */
package com.prirovio.fundesktopcomponent.wallpaper.bean

import android.os.Parcel
import android.os.Parcelable

data class WallpaperBean(
    val id: String,
    val coverUrl: String?,
    val videoUrl: String?,
    val name: String? = null,
    var userRange: Int,
    var resType: Int,
    var isFavorite: Boolean,
    var functionType: Int,
    var appStyleCode: String?,
    val skinType: Int? = 1,
    var timeWallpaperShowRules: List<TimeWallpaperShowRules>? = null,
    var gratingMaterialUrlList: List<String>? = null,
    var gravityWallpaperConfig: GravityWallpaperConfig? = null,
    var backgroundUrl: String? = null,
    var dialImageUrl: String? = null,
    var coverPreviewUrl: String? = null,
    var checked: Boolean? = false,
    var widgetWallpaperConfig: WidgetWallpaperConfig? = null,
    var weatherWallpaperConfig: WeatherWallpaperConfig? = null,
    var emotionWallpaperShowRules: List<EmotionWallpaperShowRule>? = null,
    var touchWallpaperConfig: TouchWallpaperConfig? = null,
    var signageText: String? = null,
) : Parcelable {
    /**
     * Reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    // Nullable non-string fields are preceded by a 0/1 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings need no presence flag because writeString encodes null itself and readString
        // restores it.
        parcel.writeString(id)
        parcel.writeString(coverUrl)
        parcel.writeString(videoUrl)
        parcel.writeString(name)
        parcel.writeInt(userRange)
        parcel.writeInt(resType)
        // The Boolean travels as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(functionType)
        parcel.writeString(appStyleCode)
        // skinType defaults to 1 but may be null, so a value of 3 is written as the ints 1 then 3,
        // and null is written as a single 0.
        if (skinType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(skinType!!)
        }
        if (timeWallpaperShowRules == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val list = timeWallpaperShowRules!!
            // The count precedes the elements so the reader loops exactly that many times; an
            // empty list writes 1 then 0 and reads back as an empty list, not null.
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, flags) }
        }
        // This list has no flag of its own, since writeStringList records null and
        // createStringArrayList returns null for it.
        parcel.writeStringList(gratingMaterialUrlList)
        if (gravityWallpaperConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            gravityWallpaperConfig!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(backgroundUrl)
        parcel.writeString(dialImageUrl)
        parcel.writeString(coverPreviewUrl)
        // A present checked takes two ints, so true becomes 1, 1 and false becomes 1, 0, while
        // null is a lone 0.
        if (this.checked == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.checked!!) 1 else 0)
        }
        if (widgetWallpaperConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            widgetWallpaperConfig!!.writeToParcel(parcel, flags)
        }
        if (weatherWallpaperConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            weatherWallpaperConfig!!.writeToParcel(parcel, flags)
        }
        if (emotionWallpaperShowRules == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // createFromParcel reads each emotion rule back as exactly two strings, so this writer
            // must keep that layout or every later field shifts.
            val list = emotionWallpaperShowRules!!
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, flags) }
        }
        if (touchWallpaperConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            touchWallpaperConfig!!.writeToParcel(parcel, flags)
        }
        // signageText is last on both sides, and any new field has to be added at the same
        // position in the writer and the reader.
        parcel.writeString(signageText)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
     * lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<WallpaperBean> {
        override fun createFromParcel(parcel: Parcel): WallpaperBean {
            return WallpaperBean(
                id = parcel.readString()!!,
                coverUrl = parcel.readString(),
                videoUrl = parcel.readString(),
                name = parcel.readString(),
                userRange = parcel.readInt(),
                resType = parcel.readInt(),
                isFavorite = parcel.readInt() != 0,
                functionType = parcel.readInt(),
                appStyleCode = parcel.readString(),
                skinType = if (parcel.readInt() != 0) parcel.readInt() else null,
                timeWallpaperShowRules = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<TimeWallpaperShowRules>(size).apply {
                        repeat(size) { add(TimeWallpaperShowRules.CREATOR.createFromParcel(parcel)) }
                    }
                } else null,
                gratingMaterialUrlList = parcel.createStringArrayList(),
                gravityWallpaperConfig = if (parcel.readInt() != 0) {
                    // @Parcelize 写入三个字符串（声明顺序），其 CREATOR 对 Kotlin 不可见，按同样顺序读回
                    GravityWallpaperConfig(parcel.readString(), parcel.readString(), parcel.readString())
                } else null,
                backgroundUrl = parcel.readString(),
                dialImageUrl = parcel.readString(),
                coverPreviewUrl = parcel.readString(),
                checked = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                widgetWallpaperConfig = if (parcel.readInt() != 0) {
                    WidgetWallpaperConfig.CREATOR.createFromParcel(parcel)
                } else null,
                weatherWallpaperConfig = if (parcel.readInt() != 0) {
                    WeatherWallpaperConfig.CREATOR.createFromParcel(parcel)
                } else null,
                emotionWallpaperShowRules = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<EmotionWallpaperShowRule>(size).apply {
                        // Arguments are evaluated left to right, so the first string read fills
                        // the first constructor parameter.
                        repeat(size) { add(EmotionWallpaperShowRule(parcel.readString(), parcel.readString())) }
                    }
                } else null,
                touchWallpaperConfig = if (parcel.readInt() != 0) {
                    TouchWallpaperConfig.CREATOR.createFromParcel(parcel)
                } else null,
                signageText = parcel.readString()
            )
        }

        /**
         * Returns an all-null array for the framework to fill when it unparcels arrays.
         */
        override fun newArray(size: Int): Array<WallpaperBean?> = arrayOfNulls(size)
    }
}
