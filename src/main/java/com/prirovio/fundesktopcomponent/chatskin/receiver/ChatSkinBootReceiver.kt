/*
 * Acts as a boot-time gate: each check returns early, so the service start at the end runs only
 * after the action, config and permission checks pass in that order.
 */
package com.prirovio.fundesktopcomponent.chatskin.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.prirovio.fundesktopcomponent.chatskin.service.ChatSkinForegroundService
import com.prirovio.fundesktopcomponent.chatskin.store.ChatSkinConfigStore
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinPermissionHelper

/**
 * 开机接收器：收到 BOOT_COMPLETED 广播后，若存在已启用的配置，
 * 且所需权限均已授予，则自动拉起前台服务。
 */
class ChatSkinBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or null action ends here, before any config or permission lookup happens.
        val action = intent?.action ?: return
        if (action != Intent.ACTION_BOOT_COMPLETED) return

        if (!ChatSkinConfigStore.hasAnyEnabled(context)) return
        if (!ChatSkinPermissionHelper.isAllPermissionGranted(context)) return

        ChatSkinForegroundService.start(context)
    }
}
