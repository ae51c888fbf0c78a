/*
 * Turns battery-changed intents into plug, unplug and full events by comparing each parsed
 * snapshot with the previous state. seed records the current state without emitting anything.
 * Without seeding, the first onBatteryChanged call seeds silently and returns null. Percent is
 * refreshed on every call, while the charging and full flags drive the transitions.
 */
package com.prirovio.fundesktopcomponent.charginganimation.util

import android.content.Intent
import android.os.BatteryManager

/**
 * 充电触发状态机：拔插为单次事件；「充满触发」仅在充电中 非充满→充满 的转变时触发一次。
 */
class ChargingBatteryStateTracker {

    enum class Event { PLUGGED, UNPLUGGED, FULL }

    private var lastCharging = false
    private var lastFull = false
    /**
     * Stays 0 until an intent arrives, and parse also gives 0 when the level extra is missing.
     */
    private var lastPercent = 0
    private var seeded = false

    val isCharging: Boolean get() = lastCharging
    val isFull: Boolean get() = lastFull
    fun batteryPercent(): Int = lastPercent
    val isSeeded: Boolean get() = seeded

    /** 以当前电量播种，不补发历史事件。 */
    fun seed(intent: Intent?) {
        // A null intent leaves the tracker unseeded, so the next onBatteryChanged does the
        // seeding.
        if (intent == null) return
        val snapshot = parse(intent)
        lastCharging = snapshot.charging
        lastFull = snapshot.full
        lastPercent = snapshot.percent
        seeded = true
    }

    fun onBatteryChanged(intent: Intent): Event? {
        val snapshot = parse(intent)
        lastPercent = snapshot.percent

        // The first intent after construction never produces an event, even if it reports
        // charging.
        if (!seeded) {
            lastCharging = snapshot.charging
            lastFull = snapshot.full
            seeded = true
            return null
        }

        // Plug and unplug are checked first, so FULL implies charging before and after. Example:
        // charging, not full, then status FULL gives FULL. Plugging straight into a full battery
        // gives PLUGGED and sets lastFull, so no FULL follows.
        val event = when {
            !lastCharging && snapshot.charging -> Event.PLUGGED
            lastCharging && !snapshot.charging -> Event.UNPLUGGED
            lastCharging && !lastFull && snapshot.full -> Event.FULL
            else -> null
        }

        lastCharging = snapshot.charging
        lastFull = snapshot.full
        return event
    }

    private fun parse(intent: Intent): Snapshot {
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        // Scale is forced to at least 1 to avoid division by zero. Example: level 45, scale 50
        // gives 90 percent.
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100).coerceAtLeast(1)
        val percent = if (level >= 0) (level * 100 / scale).coerceIn(0, 100) else 0

        // A FULL status also counts as charging, so a full battery on the charger is not reported
        // as unplugged.
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
            status == BatteryManager.BATTERY_STATUS_FULL
        // 100 percent counts as full even when the status still says CHARGING.
        val full = status == BatteryManager.BATTERY_STATUS_FULL || percent >= 100

        return Snapshot(charging = charging, full = full, percent = percent)
    }

    private data class Snapshot(
        val charging: Boolean,
        val full: Boolean,
        val percent: Int
    )
}
