/*
 * Stores a saved skin, either keyboard or chat background, and converts it to and from the
 * matching config types. The keyboard path carries crop offset and mini-skin flags. The chat path
 * carries the names of the target apps. The record is written to a Parcel by hand, so
 * writeToParcel and createFromParcel must list the fields in the same order.
 */
package com.prirovio.fundesktopcomponent.mine.bean

import android.os.Parcel
import android.os.Parcelable
import com.prirovio.fundesktopcomponent.chatskin.bean.AppTarget
import com.prirovio.fundesktopcomponent.chatskin.bean.ChatBackgroundConfig
import com.prirovio.fundesktopcomponent.keyboardskin.bean.KeyboardSkinConfig

data class MySkinRecord(
    val wallpaperPath: String,
    val wallpaperUrl: String,
    val wallpaperName: String,
    val coverUrl: String,
    val resType: Int,
    val savedAt: Long = System.currentTimeMillis(),
    val alpha: Float = 0.65f,
    val cropOffsetY: Float = 0f,
    val isMiniSkin: Boolean = false,
    val chatTargetApps: List<String> = emptyList()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MySkinRecord> {
            // Reads the fields in exactly the order writeToParcel writes them. Moving a line on
            // either side shifts every later field.
            override fun createFromParcel(parcel: Parcel) = MySkinRecord(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!
            )

            override fun newArray(size: Int): Array<MySkinRecord?> = arrayOfNulls(size)
        }

        /**
         * A null coverUrl becomes an empty string. savedAt takes the current time, and
         * chatTargetApps stays empty.
         */
        fun fromKeyboardConfig(config: KeyboardSkinConfig, coverUrl: String?): MySkinRecord {
            return MySkinRecord(
                wallpaperPath = config.wallpaperPath,
                wallpaperUrl = config.wallpaperUrl,
                wallpaperName = config.wallpaperName,
                coverUrl = coverUrl.orEmpty(),
                resType = config.resType,
                alpha = config.alpha,
                cropOffsetY = config.cropOffsetY,
                isMiniSkin = config.isMiniSkin
            )
        }

        /**
         * cropOffsetY and isMiniSkin keep their defaults of 0f and false. Targets are kept only by
         * name, in the collection's iteration order.
         */
        fun fromChatConfig(
            config: ChatBackgroundConfig,
            coverUrl: String?,
            targets: Collection<AppTarget>
        ): MySkinRecord {
            return MySkinRecord(
                wallpaperPath = config.wallpaperPath,
                wallpaperUrl = config.wallpaperUrl,
                wallpaperName = config.wallpaperName,
                coverUrl = coverUrl.orEmpty(),
                resType = config.resType,
                alpha = config.alpha,
                chatTargetApps = targets.map { it.name }
            )
        }
    }

    /**
     * Alpha goes through KeyboardSkinConfig.overlayAlpha rather than being copied as stored.
     * coverUrl, savedAt and chatTargetApps are dropped, and the result is always enabled.
     */
    fun toKeyboardSkinConfig(): KeyboardSkinConfig {
        return KeyboardSkinConfig(
            wallpaperPath = wallpaperPath,
            wallpaperUrl = wallpaperUrl,
            wallpaperName = wallpaperName,
            alpha = KeyboardSkinConfig.overlayAlpha(alpha),
            cropOffsetY = cropOffsetY,
            isMiniSkin = isMiniSkin,
            resType = resType,
            enabled = true
        )
    }

    /**
     * Alpha is copied unchanged here. Crop offset and mini-skin flag are not passed, and enabled
     * is always true.
     */
    fun toChatBackgroundConfig(): ChatBackgroundConfig {
        return ChatBackgroundConfig(
            wallpaperPath = wallpaperPath,
            wallpaperUrl = wallpaperUrl,
            wallpaperName = wallpaperName,
            alpha = alpha,
            resType = resType,
            enabled = true
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(wallpaperPath)
        parcel.writeString(wallpaperUrl)
        parcel.writeString(wallpaperName)
        parcel.writeString(coverUrl)
        parcel.writeInt(resType)
        // Writing savedAt lets a restored record keep its original time instead of the constructor
        // default.
        parcel.writeLong(savedAt)
        parcel.writeFloat(alpha)
        parcel.writeFloat(cropOffsetY)
        // Booleans travel as 1 or 0 to match readInt() != 0 on the read side.
        parcel.writeInt(if (isMiniSkin) 1 else 0)
        parcel.writeStringList(chatTargetApps)
    }
}
