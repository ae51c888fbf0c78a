package com.prirovio.fundesktopcomponent.util

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * 获取应用的版本名与版本号
 */
object AppVersionUtil {

    fun getAppVersionName(context: Context?): String {
        if (context == null) return ""
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getAppVersionCode(context: Context?): Int {
        if (context == null) return 0
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            PackageInfoCompat.getLongVersionCode(info).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
