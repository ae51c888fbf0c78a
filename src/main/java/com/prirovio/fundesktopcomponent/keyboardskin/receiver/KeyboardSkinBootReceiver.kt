/*
 * Starts the keyboard-skin foreground service after device boot, but only when a loadable skin
 * config exists and every permission that KeyboardSkinPermissionHelper checks is granted.
 */
package com.prirovio.fundesktopcomponent.keyboardskin.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.prirovio.fundesktopcomponent.keyboardskin.service.KeyboardSkinForegroundService
import com.prirovio.fundesktopcomponent.keyboardskin.store.KeyboardSkinConfigStore
import com.prirovio.fundesktopcomponent.keyboardskin.util.KeyboardSkinPermissionHelper

class KeyboardSkinBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or any other action ends here, so the receiver only reacts to boot
        // completion.
        if (intent?.action != Intent.ACTION_BOOT_COMPLETED) return
        if (!KeyboardSkinConfigStore.hasDisplayable(context)) return
        if (!KeyboardSkinPermissionHelper.isAllPermissionGranted(context)) return
        KeyboardSkinForegroundService.start(context)
    }
}
