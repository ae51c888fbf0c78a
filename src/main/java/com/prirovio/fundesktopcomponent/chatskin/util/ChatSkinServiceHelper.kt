/*
 * Keeps the chat-skin foreground service in step with the stored config and permission state,
 * always working on the application context. restoreIfNeeded starts the service only when
 * something is displayable, all permissions are granted and it is not already running.
 * syncAfterConfigChange always calls either start or stop: it stops when nothing is displayable or
 * a permission is missing.
 */
package com.prirovio.fundesktopcomponent.chatskin.util

import android.app.ActivityManager
import android.content.Context

import com.prirovio.fundesktopcomponent.chatskin.service.ChatSkinForegroundService
import com.prirovio.fundesktopcomponent.chatskin.store.ChatSkinConfigStore

object ChatSkinServiceHelper {

    fun restoreIfNeeded(context: Context) {
        val appContext = context.applicationContext
        if (!ChatSkinConfigStore.hasAnyDisplayable(appContext)) return
        if (!ChatSkinPermissionHelper.isAllPermissionGranted(appContext)) return
        // The running-service list is checked first, so start is called only when the service is
        // absent.
        if (!isServiceRunning(appContext)) {
            ChatSkinForegroundService.start(appContext)
        }
    }

    fun syncAfterConfigChange(context: Context) {
        val appContext = context.applicationContext
        if (!ChatSkinConfigStore.hasAnyDisplayable(appContext)) {
            ChatSkinForegroundService.stop(appContext)
            return
        }
        if (ChatSkinPermissionHelper.isAllPermissionGranted(appContext)) {
            ChatSkinForegroundService.start(appContext)
        } else {
            ChatSkinForegroundService.stop(appContext)
        }
    }

    @Suppress("DEPRECATION")
    private fun isServiceRunning(context: Context): Boolean {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches the service by its fully qualified class name against every running service this
        // call returns.
        return activityManager.getRunningServices(Int.MAX_VALUE).any {
            ChatSkinForegroundService::class.java.name == it.service.className
        }
    }
}
