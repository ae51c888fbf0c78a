/*
 * Reports whether this app's KeyboardSkinAccessibilityService is enabled and opens the system
 * accessibility page. It first parses the secure setting that lists enabled services, then falls
 * back to AccessibilityManager's list of enabled services. The first check that matches returns
 * true. isAllPermissionGranted currently checks only that permission.
 */
package com.prirovio.fundesktopcomponent.keyboardskin.util

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager
import com.prirovio.fundesktopcomponent.keyboardskin.detector.KeyboardSkinAccessibilityService

object KeyboardSkinPermissionHelper {

    fun hasAccessibilityPermission(context: Context): Boolean {
        // 优先检查系统设置中的已启用无障碍服务字符串。
        if (isAccessibilityServiceEnabledInSettings(context)) {
            return true
        }

        // 兜底逻辑：通过 AccessibilityManager 检查已启用的服务。
        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // When accessibility is turned off system-wide, the service list is not queried at all.
        if (!accessibilityManager.isEnabled) {
            return false
        }

        val expectedServiceName = KeyboardSkinAccessibilityService::class.java.name
        // FEEDBACK_ALL_MASK includes services of every feedback type, so the match does not depend
        // on how the service declares its feedback.
        val enabledServices: List<AccessibilityServiceInfo> =
            accessibilityManager.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_ALL_MASK
            )
        return enabledServices.any { serviceInfo ->
            val serviceName = serviceInfo.resolveInfo?.serviceInfo?.name
            // A match is either the exact class name or any class ending in
            // ".KeyboardSkinAccessibilityService", so a class with that simple name in another
            // package also counts.
            serviceName == expectedServiceName || serviceName?.endsWith(".KeyboardSkinAccessibilityService") == true
        }
    }

    /**
     * The setting holds colon-separated flattened component names, for example
     * "pkgA/pkgA.Svc:pkgB/pkgB.Other". A null or empty value means nothing is enabled.
     */
    private fun isAccessibilityServiceEnabledInSettings(context: Context): Boolean {
        val enabledServicesSetting = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false

        if (enabledServicesSetting.isEmpty()) {
            return false
        }

        val expectedComponentName = ComponentName(
            context.packageName,
            KeyboardSkinAccessibilityService::class.java.name
        )

        // flattenToString yields "package/fully.qualified.Class", the form compared against each
        // entry.
        val expectedFlatName = expectedComponentName.flattenToString()

        val splitter =
            TextUtils.SimpleStringSplitter(':').apply {
                setString(enabledServicesSetting)
            }

        while (splitter.hasNext()) {
            // The comparison ignores case, so an entry that differs only in letter case still
            // matches.
            if (splitter.next().equals(expectedFlatName, ignoreCase = true)) {
                return true
            }
        }

        return false
    }

    fun isAllPermissionGranted(context: Context): Boolean {
        return hasAccessibilityPermission(context)
    }

    fun openAccessibilitySettings(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).apply {
                // NEW_TASK is needed because the context may not be an Activity, for example an
                // application context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }
}
