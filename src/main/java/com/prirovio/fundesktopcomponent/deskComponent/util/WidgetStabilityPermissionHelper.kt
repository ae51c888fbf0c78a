/*
 * Gathers the widget-stability helpers: a persisted on/off flag for the enhancement feature,
 * checks and requests for notification permission and battery-optimization exemption, and a
 * shortcut to auto-start settings. The system work is delegated to XXPermissions and
 * WidgetStableUtil. countPendingPermissions combines the two checks into a count of outstanding
 * items.
 */
package com.prirovio.fundesktopcomponent.deskComponent.util

import android.content.Context
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.util.WidgetStableUtil

/**
 * 小组件稳定性权限协助
 */
object WidgetStabilityPermissionHelper {

    /**
     * The getter and setter share this preference key, so renaming it would leave values saved
     * under the old key unread.
     */
    private const val KEY_ENHANCE_ENABLED = "widget_stability_enhance_enabled"

    /**
     * This reads false until setEnhanceEnabled has stored a value.
     */
    fun isEnhanceEnabled(context: Context): Boolean {
        return SharedPreferencesHelper(context).getBoolean(KEY_ENHANCE_ENABLED, false)
    }

    fun setEnhanceEnabled(context: Context, enabled: Boolean) {
        SharedPreferencesHelper(context).putBoolean(KEY_ENHANCE_ENABLED, enabled)
    }

    fun hasNotificationPermission(context: Context): Boolean {
        return XXPermissions.isGranted(context, notificationPermissions())
    }

    /**
     * The same array feeds hasNotificationPermission, so a request made with it checks and asks
     * for the identical permission.
     */
    fun notificationPermissions(): Array<String> {
        return arrayOf("android.permission.POST_NOTIFICATIONS")
    }

    fun isBatteryOptimizationIgnored(context: Context): Boolean {
        return WidgetStableUtil.isIgnoringBatteryOptimizations(context)
    }

    fun requestBatteryOptimization(context: Context) {
        WidgetStableUtil.requestIgnoreBatteryOptimizations(context)
    }

    fun openAutoStartSettings(context: Context) {
        WidgetStableUtil.openAutoStartSettings(context)
    }

    /**
     * Only battery optimization and notification permission are counted, not auto-start, so the
     * result is 0 to 2; for example, it is 1 when notifications are granted but battery
     * optimization still applies.
     */
    fun countPendingPermissions(context: Context): Int {
        var count = 0
        if (!isBatteryOptimizationIgnored(context)) count++
        if (!hasNotificationPermission(context)) count++
        return count
    }
}
