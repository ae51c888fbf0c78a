/*
 * Reads device and build details from the Android Build constants and the settings provider, and
 * writes each one to the debug log under the tag DeviceInfo. Only brand and model make up the
 * result of getDeviceInfo; every other value is logged and then dropped.
 */
package com.prirovio.fundesktopcomponent.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log

object DeviceInfoUtils {
  fun getDeviceInfo(context: Context): String {
    val model = Build.MODEL
    Log.d("DeviceInfo", "Device Model: $model")

    // Settings.Global.getString returns null when the setting is absent, and the log line then
    // shows null.
    val deviceName = Settings.Global.getString(context.contentResolver, "device_name")
    Log.d("DeviceInfo", "Device Name: $deviceName")

    val systemVersion = Build.VERSION.RELEASE
    Log.d("DeviceInfo", "System Version: $systemVersion")

    val sdkInt = Build.VERSION.SDK_INT
    Log.d("DeviceInfo", "SDK Version: $sdkInt")

    val manufacturer = Build.MANUFACTURER
    Log.d("DeviceInfo", "Manufacturer: $manufacturer")

    val brand = Build.BRAND
    Log.d("DeviceInfo", "Brand: $brand")

    val serial = Build.SERIAL
    Log.d("DeviceInfo", "Serial Number: $serial")

    val hardware = Build.HARDWARE
    Log.d("DeviceInfo", "Hardware: $hardware")

    val host = Build.HOST
    Log.d("DeviceInfo", "Host: $host")

    val user = Build.USER
    Log.d("DeviceInfo", "User: $user")

    val time = Build.TIME
    Log.d("DeviceInfo", "Build Time: $time")

    val display = Build.DISPLAY
    Log.d("DeviceInfo", "Build Display: $display")

    val id = Build.ID
    Log.d("DeviceInfo", "Build ID: $id")

    val buildFingerprint = Build.FINGERPRINT
    Log.d("DeviceInfo", "Build Fingerprint: $buildFingerprint")

    val cpuAbi = Build.CPU_ABI
    Log.d("DeviceInfo", "CPU ABI: $cpuAbi")

    val cpuAbi2: String? = Build.CPU_ABI2
    Log.d("DeviceInfo", "CPU ABI2: $cpuAbi2")

    // Joins brand and model with a hyphen, so a brand of google and a model of Pixel 7 give
    // google-Pixel 7.
    return "$brand-$model"
  }

  @SuppressLint("HardwareIds")
  fun getAndroidId(context: Context): String {
    // The !! assertion turns a null setting value into a NullPointerException instead of a null
    // return.
    return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)!!
  }
}
