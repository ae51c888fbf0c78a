/*
 * Reports whether the app holds the overlay permission and the usage-stats app op, and opens the
 * matching system settings screen when one is missing. The check methods only read the current
 * state. A grant made on a settings screen therefore shows up only in a later call. Both open
 * methods return as soon as the activity is started and report no result.
 */
package com.prirovio.fundesktopcomponent.chatskin.util

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings

/**
 * 聊天皮肤所需权限：悬浮窗 + 使用情况访问（充电动画、戒玩共用）。
 */
object ChatSkinPermissionHelper {

    fun hasOverlayPermission(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    /**
     * 使用情况访问权限：AppOps 中 GET_USAGE_STATS 为 MODE_ALLOWED 时视为已授权。
     */
    fun hasUsageStatsPermission(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // From Android Q the op is read with unsafeCheckOpNoThrow, because Q deprecated
        // checkOpNoThrow. Older releases still use checkOpNoThrow. Both are asked about this app's
        // own uid and package.
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOps.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName
            )
        } else {
            @Suppress("DEPRECATION")
            appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName
            )
        }
        // Only MODE_ALLOWED counts as granted. MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all
        // return false.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    fun isAllPermissionGranted(context: Context): Boolean {
        // && short-circuits, so when the overlay permission is missing the app op is never
        // queried.
        return hasOverlayPermission(context) && hasUsageStatsPermission(context)
    }

    fun openOverlaySettings(context: Context) {
        context.startActivity(
            Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${context.packageName}")
            ).apply {
                // NEW_TASK lets this start from a non-Activity context such as an application or
                // service context. The package: URI opens this app's own overlay page rather than
                // the full list.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    fun openUsageAccessSettings(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
                // This intent carries no package URI, so the general usage access list opens and
                // the user has to find the app there.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }
}
