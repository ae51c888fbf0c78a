/*
 * Decides whether the charging-animation foreground service should run, and starts or stops it to
 * match. The service is needed only when an active resource exists and animation or sound is
 * enabled. restoreIfNeeded starts the service only if it is needed and not already listed as
 * running. syncAfterConfigChange starts it whenever it is needed; otherwise it stops the service
 * and hides the overlay. Both switch to the application context first.
 */
package com.prirovio.fundesktopcomponent.charginganimation.util

import android.app.ActivityManager
import android.content.Context
import com.prirovio.fundesktopcomponent.charginganimation.overlay.ChargingAnimationOverlayManager
import com.prirovio.fundesktopcomponent.charginganimation.service.ChargingAnimationForegroundService
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationActiveStore
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationConfigStore

/**
 * 根据配置决定是否需要常驻前台服务。
 */
object ChargingAnimationServiceHelper {

    fun shouldKeepRunning(context: Context): Boolean {
        // Without an active resource the switches do not matter.
        if (!ChargingAnimationActiveStore.hasActiveResource(context)) return false
        return ChargingAnimationConfigStore.isAnimationEnabled(context) ||
            ChargingAnimationConfigStore.isSoundEnabled(context)
    }

    fun restoreIfNeeded(context: Context) {
        val appContext = context.applicationContext
        if (!shouldKeepRunning(appContext)) return
        // Skips the start if a service with this class name already appears in the running list.
        if (!isServiceRunning(appContext)) {
            ChargingAnimationForegroundService.start(appContext)
        }
    }

    fun syncAfterConfigChange(context: Context) {
        val appContext = context.applicationContext
        if (!shouldKeepRunning(appContext)) {
            ChargingAnimationForegroundService.stop(appContext)
            // The overlay is hidden as well, so a stopped service leaves no animation on screen.
            ChargingAnimationOverlayManager.getInstance(appContext).hide()
            return
        }
        // Unlike restoreIfNeeded there is no running check, so every config change that keeps the
        // service needed issues a start.
        ChargingAnimationForegroundService.start(appContext)
    }

    private fun isServiceRunning(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        return am.getRunningServices(Integer.MAX_VALUE).any {
            ChargingAnimationForegroundService::class.java.name == it.service.className
        }
    }
}
