/*
 * Permission callback that starts the given mode on the activity whatever the outcome of the
 * permission request.
 */
package com.prirovio.fundesktopcomponent.jiewan.view

import com.hjq.permissions.OnPermissionCallback
import com.prirovio.fundesktopcomponent.jiewan.store.JiewanConfigStore

internal class NotificationPermissionCallback(
    private val activity: JiewanCustomActivity,
    private val mode: JiewanConfigStore.Mode
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        activity.enableAndStart(mode)
    }

    /**
     * A denial, even with doNotAskAgain set, still calls enableAndStart, so the mode runs without
     * the permission.
     */
    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        activity.enableAndStart(mode)
    }
}
