/*
 * Decides whether the keyboard skin foreground service should run. Two conditions must both hold:
 * a displayable skin is stored, and accessibility permission is granted. restoreIfNeeded only ever
 * starts the service, and only when it is not already running. syncAfterConfigChange starts or
 * stops it to match the current state. Both use the application context.
 */
package com.prirovio.fundesktopcomponent.keyboardskin.util

import android.app.ActivityManager
import android.content.Context
import com.prirovio.fundesktopcomponent.keyboardskin.service.KeyboardSkinForegroundService
import com.prirovio.fundesktopcomponent.keyboardskin.store.KeyboardSkinConfigStore

object KeyboardSkinServiceHelper {

    fun restoreIfNeeded(context: Context) {
        val appContext = context.applicationContext
        if (!KeyboardSkinConfigStore.hasDisplayable(appContext)) {
            return
        }
        if (!KeyboardSkinPermissionHelper.isAllPermissionGranted(appContext)) {
            return
        }
        // Skips a redundant start when the service is already running.
        if (!isServiceRunning(appContext)) {
            KeyboardSkinForegroundService.start(appContext)
        }
    }

    fun syncAfterConfigChange(context: Context) {
        val appContext = context.applicationContext
        if (!KeyboardSkinConfigStore.hasDisplayable(appContext)) {
            // With nothing to display, the service is stopped whatever the permission state.
            KeyboardSkinForegroundService.stop(appContext)
            return
        }
        if (KeyboardSkinPermissionHelper.isAllPermissionGranted(appContext)) {
            KeyboardSkinForegroundService.start(appContext)
        } else {
            KeyboardSkinForegroundService.stop(appContext)
        }
    }

    private fun isServiceRunning(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // On newer Android versions this deprecated call returns only the caller's own services,
        // which is enough to find this app's service. Entries are matched by class name.
        @Suppress("DEPRECATION")
        return activityManager.getRunningServices(Integer.MAX_VALUE).any { service ->
            KeyboardSkinForegroundService::class.java.name == service.service.className
        }
    }
}
