/*
 * Decides whether JiewanForegroundService should run from two conditions: the feature enabled in
 * JiewanConfigStore and ChatSkinPermissionHelper reporting every permission granted.
 * restoreIfNeeded starts the service only when it is not already running, while
 * syncAfterConfigChange starts or stops it on every call without checking.
 */
package com.prirovio.fundesktopcomponent.jiewan.util

import android.app.ActivityManager
import android.content.Context
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinPermissionHelper
import com.prirovio.fundesktopcomponent.jiewan.service.JiewanForegroundService
import com.prirovio.fundesktopcomponent.jiewan.store.JiewanConfigStore

/**
 * 戒玩服务的启动、停止与恢复。
 */
object JiewanServiceHelper {

    fun restoreIfNeeded(context: Context) {
        val app = context.applicationContext
        if (!JiewanConfigStore.isEnabled(app)) return
        if (!ChatSkinPermissionHelper.isAllPermissionGranted(app)) return
        if (!isServiceRunning(app)) {
            JiewanForegroundService.start(app)
        }
    }

    fun syncAfterConfigChange(context: Context) {
        val app = context.applicationContext
        if (!JiewanConfigStore.isEnabled(app)) {
            JiewanForegroundService.stop(app)
            return
        }
        if (ChatSkinPermissionHelper.isAllPermissionGranted(app)) {
            JiewanForegroundService.start(app)
        } else {
            JiewanForegroundService.stop(app)
        }
    }

    private fun isServiceRunning(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        return am.getRunningServices(Int.MAX_VALUE).any {
            // Matches by fully qualified class name against the services ActivityManager reports
            // as running.
            JiewanForegroundService::class.java.name == it.service.className
        }
    }
}
