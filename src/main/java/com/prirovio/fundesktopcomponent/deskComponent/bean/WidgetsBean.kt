/*
 * Describes one desktop widget and makes it Parcelable by hand, writing nine constructor fields in
 * a fixed order that the nested Creator reads back.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

import android.os.Parcel
import android.os.Parcelable

data class WidgetsBean(
    val id: String = "",
    val name: String = "",
    val resId: String = "",
    val resType: Int = -1,
    val componentStyleCode: String,
    val coverUrl: String = "",
    val userRange: Int = -1,
    val jumpUrl: String? = "",   // 可选配字段
    val cornerUrl: String? = ""   // 可选配,图标链接
):Parcelable{
    /**
     * Declared in the body, so equals, copy and the parcel skip it, and a rebuilt instance has
     * null here.
     */
    var coverPreviewUrl:String?=null
        private set

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(resId)
        out.writeInt(resType)
        out.writeString(componentStyleCode)
        out.writeString(coverUrl)
        out.writeInt(userRange)
        out.writeString(jumpUrl)
        out.writeString(cornerUrl)
    }

    class Creator(): Parcelable.Creator<WidgetsBean>{
        override fun createFromParcel(parcel: Parcel): WidgetsBean {
            // The five non-null strings use !!, so a null read throws, while jumpUrl and cornerUrl
            // may come back null.
            return WidgetsBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WidgetsBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        /**
         * Android looks up this static CREATOR field when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetsBean> = Creator()
    }
}
