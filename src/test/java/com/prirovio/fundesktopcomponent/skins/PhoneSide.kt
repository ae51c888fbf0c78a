package com.prirovio.fundesktopcomponent.skins

import android.accessibilityservice.AccessibilityService
import android.app.AppOpsManager
import android.app.Service
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.graphics.Rect
import android.os.Process
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityWindowInfo
import androidx.test.core.app.ApplicationProvider
import com.prirovio.fundesktopcomponent.keyboardskin.detector.KeyboardSkinAccessibilityService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowUsageStatsManager

/**
 * The phone's part in the skin and reminder jobs, as the system would do it: grant the overlay, usage-access and
 * accessibility permissions, run the services the app starts, bring another app to the front, show the keyboard.
 */
object PhoneSide {

    private val app: Context get() = ApplicationProvider.getApplicationContext()

    fun grantOverlay() = ShadowSettings.setCanDrawOverlays(true)

    fun grantUsageAccess() {
        val ops = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    /** Turns the keyboard-skin accessibility service on in settings and connects it, as the system does. */
    fun enableAccessibility(): KeyboardSkinAccessibilityService {
        Settings.Secure.putString(
            app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "${app.packageName}/${KeyboardSkinAccessibilityService::class.java.name}"
        )
        val service = Robolectric.setupService(KeyboardSkinAccessibilityService::class.java)
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        return service
    }

    /** Creates and starts every service the app asked the system to start. */
    fun runStartedServices(): List<Service> {
        val started = ArrayList<Service>()
        while (true) {
            val intent = shadowOf(app as android.app.Application).nextStartedService ?: return started
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Service>
            started += Robolectric.buildService(cls, intent).create().startCommand(0, started.size + 1).get()
        }
    }

    /** Another app comes to the front (the usage event the system records). */
    fun bringToFront(packageName: String) {
        val usm = app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        shadowOf(usm).addEvent(
            ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(packageName).setClass("$packageName.Main")
                .setEventType(UsageEvents.Event.ACTIVITY_RESUMED).setTimeStamp(System.currentTimeMillis() - 10).build()
        )
    }

    /** The soft keyboard opens at the bottom of the screen (or closes, with null). */
    fun keyboard(service: KeyboardSkinAccessibilityService, bounds: Rect?) {
        val windows = if (bounds == null) emptyList() else listOf(AccessibilityWindowInfo.obtain().also {
            shadowOf(it).setType(AccessibilityWindowInfo.TYPE_INPUT_METHOD)
            shadowOf(it).setBoundsInScreen(bounds)
        })
        shadowOf(service).setWindows(windows)
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOWS_CHANGED))
    }
}
