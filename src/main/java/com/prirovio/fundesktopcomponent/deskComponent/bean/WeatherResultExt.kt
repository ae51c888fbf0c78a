/*
 * Turns weather data into display choices for the UI: whether it is currently day, and which icon,
 * background or colour to show for a weather code string. Each mapper is a plain lookup from code
 * to resource, with its own fallback. Only weatherImgToResInt marks an unknown code with -1, which
 * setWeatherImg turns into a hidden ImageView. weather04BgColorMap takes the resource id returned
 * by weather04ImgMap. Day detection compares "HH:mm" strings against the device clock in the
 * default time zone.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

import android.view.View
import android.widget.ImageView
import com.prirovio.fundesktopcomponent.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Day means sunrise is strictly before the current minute and sunset is at or after it. Example:
 * at 14:30 with sunrise "06:10" and sunset "18:45", the first call gives false, negated to true,
 * and the second gives true, so the result is true. At exactly the sunrise minute the result is
 * false.
 */
fun isDay(dailyBean: DailyBean): Boolean {
    return !isBigTimeOfNow(dailyBean.sunrise) && isBigTimeOfNow(dailyBean.sunset)
}

// True when the given "HH:mm" time is at or after the current time of day.
private fun isBigTimeOfNow(dateTimeStr: String): Boolean {
    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
        timeZone = TimeZone.getDefault()
    }
    val now = sdf.format(Date(System.currentTimeMillis()))
    val nowTimeArr = now.split(":")
    val dateTimeArr = dateTimeStr.split(":")
    // A string that does not split into exactly two parts falls through to false. A malformed
    // sunrise therefore counts as passed, and a malformed sunset makes isDay false. Non-numeric
    // parts make toInt throw NumberFormatException.
    if (nowTimeArr.size == 2 && dateTimeArr.size == 2) {
        val nowHour = nowTimeArr[0].toInt()
        val nowMin = nowTimeArr[1].toInt()
        val hour = dateTimeArr[0].toInt()
        val min = dateTimeArr[1].toInt()
        // Hours are compared first, and minutes only break a tie within the same hour, so seconds
        // are ignored. Example: "09:05" against now 08:59 is true through the hour branch.
        if (hour == nowHour) {
            return min >= nowMin
        } else if (hour > nowHour) {
            return true
        }
    }
    return false
}

/**
 * Several codes share one icon; for example "9" to "12" and "22" to "25" all give weather_10. Any
 * unlisted code returns -1 rather than a resource id, so callers must check for it before using
 * the result.
 */
fun weatherImgToResInt(weatherImg: String): Int {
    return when (weatherImg) {
        "0" -> R.mipmap.weather_0
        "1" -> R.mipmap.weather_1
        "2" -> R.mipmap.weather_2
        "3" -> R.mipmap.weather_3
        "4" -> R.mipmap.weather_4
        "6" -> R.mipmap.weather_6
        "7" -> R.mipmap.weather_7
        "8" -> R.mipmap.weather_8
        "9", "10", "11", "12" -> R.mipmap.weather_10
        "13", "14" -> R.mipmap.weather_14
        "15" -> R.mipmap.weather_15
        "16" -> R.mipmap.weather_16
        "17" -> R.mipmap.weather_17
        "18" -> R.mipmap.weather_18
        "20" -> R.mipmap.weather_20
        "21" -> R.mipmap.weather_8
        "22", "23", "24", "25" -> R.mipmap.weather_10
        "26" -> R.mipmap.weather_15
        "27" -> R.mipmap.weather_16
        "28" -> R.mipmap.weather_17
        "29", "30" -> R.mipmap.weather_30
        "31" -> R.mipmap.weather_20
        "32" -> R.mipmap.weather_18
        "53", "54", "55", "56" -> R.mipmap.weather_53
        "57", "58" -> R.mipmap.weather_18
        "301" -> R.mipmap.weather_8
        "302" -> R.mipmap.weather_15
        "49" -> R.mipmap.weather_18
        else -> -1
    }
}

fun setWeatherImg(imageView: ImageView, weatherImg: String) {
    val weatherRes = weatherImgToResInt(weatherImg)
    // INVISIBLE hides the view but keeps its layout space. The image set earlier is not cleared,
    // only hidden.
    if(weatherRes == -1) {
        imageView.visibility = View.INVISIBLE
    }else {
        imageView.visibility = View.VISIBLE
        imageView.setImageResource(weatherRes)
    }
}

/**
 * Unlike weatherImgToResInt, unknown codes fall back to weather_shadow_02, so this always returns
 * a usable resource id.
 */
fun weather02BgMap(img: String): Int {
    return when (img) {
        "0" -> R.mipmap.weather_shadow_01
        "1", "2" -> R.mipmap.weather_shadow_02
        "3", "4" -> R.mipmap.weather_shadow_03
        "6" -> R.mipmap.weather_shadow_04
        "7", "8", "9" -> R.mipmap.weather_shadow_03
        "10", "11", "12" -> R.mipmap.weather_shadow_03
        "13", "14", "15", "16", "17" -> R.mipmap.weather_shadow_04
        "18" -> R.mipmap.weather_shadow_02
        "20" -> R.mipmap.weather_shadow_05
        "21", "22", "23", "24", "25" -> R.mipmap.weather_shadow_03
        "26", "27", "28" -> R.mipmap.weather_shadow_04
        "29" -> R.mipmap.weather_shadow_05
        "30", "31" -> R.mipmap.weather_shadow_05
        "32" -> R.mipmap.weather_shadow_02
        "53", "54", "55", "56" -> R.mipmap.weather_shadow_03
        "57", "58" -> R.mipmap.weather_shadow_02
        "301" -> R.mipmap.weather_shadow_03
        "302" -> R.mipmap.weather_shadow_04
        else -> R.mipmap.weather_shadow_02
    }
}

/**
 * Unknown codes fall back to weather_04_img_02, and every result is one of the four ids that
 * weather04BgColorMap recognises.
 */
fun weather04ImgMap(img: String): Int {
    return when (img) {
        "0", "1" -> R.mipmap.weather_04_img_01
        "2", "3", "4" -> R.mipmap.weather_04_img_02
        "6" -> R.mipmap.weather_04_img_03
        "7", "8", "9" -> R.mipmap.weather_04_img_02
        "10", "11", "12" -> R.mipmap.weather_04_img_02
        "13", "14", "15", "16", "17" -> R.mipmap.weather_04_img_03
        "18" -> R.mipmap.weather_04_img_02
        "20" -> R.mipmap.weather_04_img_04
        "21", "22", "23", "24", "25" -> R.mipmap.weather_04_img_02
        "26", "27", "28" -> R.mipmap.weather_04_img_03
        "29" -> R.mipmap.weather_04_img_04
        "30", "31" -> R.mipmap.weather_04_img_04
        "32" -> R.mipmap.weather_04_img_02
        "53", "54", "55", "56", "57", "58" -> R.mipmap.weather_04_img_02
        "301" -> R.mipmap.weather_04_img_02
        "302" -> R.mipmap.weather_04_img_03
        else -> R.mipmap.weather_04_img_02
    }
}

/**
 * Any id other than the four images gets the same colour as img_02. Example: code "6" maps to
 * weather_04_img_03, which gives "#88BAF5".
 */
fun weather04BgColorMap(imgRes: Int): String {
    return when (imgRes) {
        R.mipmap.weather_04_img_01 -> "#9AC7F3"
        R.mipmap.weather_04_img_02 -> "#7A8DE0"
        R.mipmap.weather_04_img_03 -> "#88BAF5"
        R.mipmap.weather_04_img_04 -> "#87D5FF"
        else -> "#7A8DE0"
    }
}

/**
 * Groups codes the same way as weather04ImgMap but with three drawables. Codes that get
 * weather_04_img_04 there ("20", "29", "30", "31") share weather_05_bg_01 with "0" and "1" here,
 * and unknown codes fall back to weather_05_bg_02.
 */
fun weather05BgMap(img: String): Int {
    return when (img) {
        "0", "1" -> R.drawable.weather_05_bg_01
        "2", "3", "4" -> R.drawable.weather_05_bg_02
        "6" -> R.drawable.weather_05_bg_03
        "7", "8", "9" -> R.drawable.weather_05_bg_02
        "10", "11", "12" -> R.drawable.weather_05_bg_02
        "13", "14", "15", "16", "17" -> R.drawable.weather_05_bg_03
        "18" -> R.drawable.weather_05_bg_02
        "20" -> R.drawable.weather_05_bg_01
        "21", "22", "23", "24", "25" -> R.drawable.weather_05_bg_02
        "26", "27", "28" -> R.drawable.weather_05_bg_03
        "29" -> R.drawable.weather_05_bg_01
        "30", "31" -> R.drawable.weather_05_bg_01
        "32" -> R.drawable.weather_05_bg_02
        "53", "54", "55", "56", "57", "58" -> R.drawable.weather_05_bg_02
        "301" -> R.drawable.weather_05_bg_02
        "302" -> R.drawable.weather_05_bg_03
        else -> R.drawable.weather_05_bg_02
    }
}
