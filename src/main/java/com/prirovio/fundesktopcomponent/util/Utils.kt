/*
 * Standalone top-level helpers for pixel conversion, file download, string formatting, image-list
 * padding and binding, and acceleration magnitude. None of them keeps state, so they can be called
 * in any order.
 */
package com.prirovio.fundesktopcomponent.util

import android.content.res.Resources
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.widget.ImageView
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.sqrt

fun Float.dp2px(): Float {
    // Uses Resources.getSystem(), so the density comes from the device defaults, not from any
    // per-context configuration.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
}

fun Float.sp2px(): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
}

suspend fun File.downloadFromURL(url: String) {
    try {
        // Blocking network and file I/O runs on the IO dispatcher. Any exception is only logged,
        // so the caller returns normally whether or not the download worked.
        withContext(Dispatchers.IO) {
            val u = URL(url)
            val c = u.openConnection() as HttpURLConnection
            c.connect()
            val inputStream = c.inputStream
            val fos = FileOutputStream(this@downloadFromURL)
            val buffer = ByteArray(1024)
            var len = inputStream.read(buffer)
            // read returns -1 at the end of the stream, which ends the loop; each pass copies at
            // most 1024 bytes.
            while (len > 0) {
                fos.write(buffer, 0, len)
                len = inputStream.read(buffer)
            }
            fos.close()
            inputStream.close()
        }
    } catch (ex: Exception) {
        Log.e("TAG", "loadFile: ${ex.message}")
    }
}

fun desensitizePhoneNumber(phoneNumber: String?): String? {
    return if (phoneNumber?.length == 11) {
        // Keeps the first three and last four characters, e.g. "abcdefghijk" becomes
        // "abc****hijk"; null or any other length comes back unchanged.
        phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7)
    } else {
        phoneNumber
    }
}

fun ArrayList<String>.dealImageList(canSelectPhotoCount: Int): ArrayList<String> {
    val result: ArrayList<String> = ArrayList<String>()
    // Repeats the whole list, then adds a prefix of it, to reach exactly canSelectPhotoCount
    // items; e.g. 3 items and a count of 7 give two full copies plus the first item. An empty
    // list, or one longer than the count, gives an empty result.
    if (this.size != 0 && this.size <= canSelectPhotoCount) {
        val size: Int = this.size
        val div = canSelectPhotoCount / size
        if (div >= 1) {
            for (i in 1 until div + 1) {
                result.addAll(this)
            }
        }
        val remainder = canSelectPhotoCount % size
        if (remainder > 0) {
            for (i in 1 until remainder + 1) {
                result.add(this[i - 1])
            }
            return result
        }
    }
    return result
}


fun ArrayList<String>.putImageViewFromList(imageViewList: Array<ImageView>) {
    // Binds by index only when both sizes match; otherwise no view is touched.
    if (imageViewList.size != this.size) {
        return
    }
    for (i in indices) {
        imageViewList[i].setImageURI(Uri.parse(this[i]))
    }
}

fun String.add0toHead(): String {
    // Pads single characters only, e.g. "5" becomes "05".
    return if (this.length == 1) {
        "0$this"
    } else {
        this
    }
}


/**
 * 字符串数字去除末尾0（至个位），例如1.00会变成1
 */
fun stripTrailingZeros(value: String): String {
    return try {
        val bigDecimal = BigDecimal(value)
        // toPlainString avoids exponent form, so "100.0" gives "100", not "1E+2"; unparsable input
        // gives an empty string.
        bigDecimal.stripTrailingZeros().toPlainString()
    } catch (e: Exception) {
        ""
    }
}

/**
 * The length of an acceleration reading without gravity. A linear-acceleration sensor has none;
 * the raw accelerometer's length has standard gravity taken off, so a still phone reads near 0.
 */
fun accelerationWithoutGravity(x: Float, y: Float, z: Float, sensorType: Int?): Float {
    val magnitude = sqrt(x * x + y * y + z * z)
    // Any other sensor type, null included, returns the raw magnitude.
    return if (sensorType == Sensor.TYPE_ACCELEROMETER) abs(magnitude - SensorManager.GRAVITY_EARTH) else magnitude
}
