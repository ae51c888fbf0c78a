/*
 * Holds the settings of one desktop widget and carries them across Android Parcels. writeToParcel
 * writes each constructor field in a fixed order, and the nested Creator reads them back in
 * exactly that order to rebuild the object. The companion's CREATOR is what the Parcelable
 * framework looks up to do the reading. Adding, removing or reordering a field means changing both
 * methods together; otherwise every later read picks up the wrong value.
 */
package com.prirovio.fundesktopcomponent.deskComponent.configure

import android.os.Parcel
import android.os.Parcelable

import java.util.HashMap

/**
 * widgetType has no default, so every construction must supply it, while the other fields fall
 * back to sentinels such as -1 or empty strings.
 */
data class WidgetCustomBean(
    var userRange: Int = -1,
    var widgetName: String = "",
    var widgetType: String,
    var widgetColumnName: String? = null,
    var widgetId: Int = -1,
    @get:JvmName("copy") var copy: String? = null,
    @set:JvmName("fontColor") var fontColor: Int = -1,
    @set:JvmName("bgColor") var bgColor: Int = -1,
    var bgImagePath: String? = null, // 背景图片路径

    var audioResInt: Int = -1,// 铃声
    var isBgTransparent: Boolean = false,
    var timeFormat: Int = 12,// 12 / 24
    var resourceImgPathMap: HashMap<Int, String>? = null,
    var carouseTime: Int = 60 * 1000,
    var isInvalid: Boolean = false,
    var isOverDue: Boolean = false,
    var temperature: String? = "23",//空调
    var airConditionStyleRes: Int = -1,//空调配置的图片
    var isHaveCustom: Boolean = false,
    var date: String? = null,
    var isLunarDate: Boolean = false,
    var isContentSelectDay: Boolean = false,

    var cycleType: Int = 0,
    var citycode: String?=null,
    var resId: String = "",
    var resType: Int = -1
) : Parcelable{
    fun getCopy(): String? = copy
    fun setFontColor(value: Int) {
        fontColor = value
    }
    fun setBgColor(value: Int) {
        bgColor = value
    }
    override fun describeContents(): Int {
        // Returning 0 reports that the parcel holds no special objects such as file descriptors.
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(userRange)
        dest.writeString(widgetName)
        dest.writeString(widgetType)
        dest.writeString(widgetColumnName)
        dest.writeInt(widgetId)
        dest.writeString(copy)
        dest.writeInt(fontColor)
        dest.writeInt(bgColor)
        dest.writeString(bgImagePath)
        dest.writeInt(audioResInt)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader turns them back with
        // != 0.
        dest.writeInt(if (isBgTransparent) 1 else 0)
        dest.writeInt(timeFormat)
        // The map is framed so the reader knows how much to consume: 0 for null, otherwise 1, the
        // size, then key/value pairs; the map {3: "a"} writes 1, 1, 3, "a".
        if (resourceImgPathMap == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(resourceImgPathMap!!.size)
            for ((key, value) in resourceImgPathMap!!.entries) {
                dest.writeInt(key!!)
                dest.writeString(value)
            }
        }
        dest.writeInt(carouseTime)
        dest.writeInt(if (isInvalid) 1 else 0)
        dest.writeInt(if (isOverDue) 1 else 0)
        dest.writeString(temperature)
        dest.writeInt(airConditionStyleRes)
        dest.writeInt(if (isHaveCustom) 1 else 0)
        dest.writeString(date)
        dest.writeInt(if (isLunarDate) 1 else 0)
        dest.writeInt(if (isContentSelectDay) 1 else 0)
        dest.writeInt(cycleType)
        dest.writeString(citycode)
        dest.writeString(resId)
        dest.writeInt(resType)
    }
    /**
     * Reads fields in the same order writeToParcel wrote them; the order is positional, not by
     * name.
     */
    class Creator : Parcelable.Creator<WidgetCustomBean> {
        override fun createFromParcel(source: Parcel): WidgetCustomBean {
            val userRange = source.readInt()
            val widgetName = source.readString()
            val widgetType = source.readString()
            val widgetColumnName = source.readString()
            val widgetId = source.readInt()
            val copy = source.readString()
            val fontColor = source.readInt()
            val bgColor = source.readInt()
            val bgImagePath = source.readString()

            val audioResInt = source.readInt()
            val isBgTransparent = source.readInt() != 0
            val timeFormat = source.readInt()
            // a leading 0 marks a null map
            val resourceImgPathMap: HashMap<Int, String?>?
            when (source.readInt()) {
                0 -> {
                    resourceImgPathMap = null
                }
                else -> {
                    // The written count sets both the loop bound and the map's initial capacity.
                    val array_size: Int = source.readInt()
                    resourceImgPathMap = java.util.HashMap<Int, String?>(array_size)
                    for (i in 0 until array_size) {
                        // A repeated key would overwrite the earlier entry, leaving the map
                        // smaller than the count.
                        resourceImgPathMap[source.readInt()] = source.readString()
                    }
                }
            }
            val carouseTime = source.readInt()
            val isInvalid = source.readInt() != 0
            val isOverDue = source.readInt() != 0
            val temperature = source.readString()
            val airConditionStyleRes = source.readInt()
            val isHaveCustom = source.readInt() != 0
            val date = source.readString()
            val isLunarDate = source.readInt() != 0
            val isContentSelectDay = source.readInt() != 0
            val cycleType = source.readInt()
            val citycode=source.readString()
            val resId = source.readString()
            val resType = source.readInt()
            // widgetName, widgetType and resId are forced non-null and throw if the parcel held
            // null there; the map's values are cast to non-null Strings without a check.
            @Suppress("UNCHECKED_CAST")
            return WidgetCustomBean(
                userRange, widgetName!!, widgetType!!, widgetColumnName, widgetId, copy,
                fontColor, bgColor, bgImagePath, audioResInt, isBgTransparent, timeFormat,
                resourceImgPathMap as HashMap<Int, String>?,
                carouseTime, isInvalid, isOverDue, temperature, airConditionStyleRes, isHaveCustom,
                date, isLunarDate, isContentSelectDay, cycleType, citycode, resId!!, resType)
        }

        /**
         * Fills a new array with nulls for the framework to populate.
         */
        override fun newArray(size: Int): Array<WidgetCustomBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        /**
         * JvmField exposes CREATOR as a plain static field, the form the Parcelable framework
         * looks for.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetCustomBean> = Creator()
    }
}
