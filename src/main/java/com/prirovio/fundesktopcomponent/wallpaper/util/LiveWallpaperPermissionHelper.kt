package com.prirovio.fundesktopcomponent.wallpaper.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.util.WidgetStableUtil

/**
 * Live wallpaper permission detection and request unified entry
 *
 * Wraps storage permission, battery optimization, auto-start, etc.,
 * so upper layers do not reference XXPermissions and WidgetStableUtil directly.
 */
object LiveWallpaperPermissionHelper {

    /** Storage permission array */
    fun storagePermissions() = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_MEDIA_VIDEO"
    )

    /** Check if storage permission is granted */
    fun hasStoragePermission(context: Context): Boolean =
        XXPermissions.isGranted(context, storagePermissions())

    /** Whether the device is made by Xiaomi */
    fun isXiaomiDevice(): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)

    /** Open the app details settings page */
    fun openXiaomiWallpaperServiceSettings(context: Context) {
        // Both the package scheme and the app's own package name are needed for the settings
        // screen to open on this app's details page.
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
            // NEW_TASK is added because context may not be an Activity, and starting an activity
            // from a non-Activity context needs this flag.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** Whether battery optimization is ignored */
    fun isBatteryOptimizationIgnored(context: Context): Boolean =
        WidgetStableUtil.isIgnoringBatteryOptimizations(context)

    /** Request battery optimization whitelist */
    fun requestBatteryOptimization(context: Context) {
        WidgetStableUtil.requestIgnoreBatteryOptimizations(context)
    }

    /** Open auto-start settings */
    fun openAutoStartSettings(context: Context) {
        WidgetStableUtil.openAutoStartSettings(context)
    }

    /**
     * Check whether specified permission type is granted
     * @return true represents permission already granted, false represents still needs to be requested
     *
     * XIAOMI_WALLPAPER_SERVICE / AUTOSTART cannot be detected, always false.
     */
    fun isPermissionGranted(context: Context, type: PermissionType): Boolean = when (type) {
        // The when has no else branch, so adding a new PermissionType will not compile until it
        // gets an answer here.
        PermissionType.STORAGE                -> hasStoragePermission(context)
        PermissionType.BATTERY                -> isBatteryOptimizationIgnored(context)
        // These two settings cannot be read back, so they always report false and should not be
        // used to decide whether a request is still needed.
        PermissionType.XIAOMI_WALLPAPER_SERVICE -> false
        PermissionType.AUTOSTART              -> false
    }

    /**
     * Count how many of the countable permission types are not yet granted on current device.
     */
    fun countPendingPermissions(context: Context): Int =
        countablePermissionTypes().count { !isPermissionGranted(context, it) }

    /** Permission types included in the pending count */
    fun countablePermissionTypes(): List<PermissionType> = listOf(
        PermissionType.STORAGE,
        PermissionType.BATTERY
    )

    /**
     * The order of the enum values carries no meaning; countablePermissionTypes sets its own
     * order.
     */
    enum class PermissionType {
        /** Storage permission */
        STORAGE,
        /** Xiaomi "Setting Live Wallpaper Service" */
        XIAOMI_WALLPAPER_SERVICE,
        /** Battery whitelist */
        BATTERY,
        /** Auto-start */
        AUTOSTART
    }
}
