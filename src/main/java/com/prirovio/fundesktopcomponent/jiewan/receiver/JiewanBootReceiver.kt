/*
 * Starts the usage-limit foreground service after the device finishes booting, but only when the
 * broadcast is ACTION_BOOT_COMPLETED, JiewanConfigStore reports the mode enabled, and
 * ChatSkinPermissionHelper reports every permission granted; any failed check just returns.
 */
package com.prirovio.fundesktopcomponent.jiewan.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinPermissionHelper
import com.prirovio.fundesktopcomponent.jiewan.service.JiewanForegroundService
import com.prirovio.fundesktopcomponent.jiewan.store.JiewanConfigStore

/**
 * 开机自启广播
 * 设备开机后，在戒玩模式已开启且权限齐全时拉起前台服务。
 */
class JiewanBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != Intent.ACTION_BOOT_COMPLETED) return
        if (!JiewanConfigStore.isEnabled(context)) return
        if (!ChatSkinPermissionHelper.isAllPermissionGranted(context)) return
        JiewanForegroundService.start(context)
    }
}
