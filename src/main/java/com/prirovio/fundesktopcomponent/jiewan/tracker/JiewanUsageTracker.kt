/*
 * Counts seconds of use in memory and ties the count to a calendar day saved in JiewanConfigStore;
 * callers run ensureSameDay before ticking so a new date zeroes both copies, and reached compares
 * the count with a threshold.
 */
package com.prirovio.fundesktopcomponent.jiewan.tracker

import android.content.Context
import com.prirovio.fundesktopcomponent.jiewan.store.JiewanConfigStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 戒玩累计计时（按日历日期重置）。
 */
class JiewanUsageTracker {
    @Volatile
    var cycleUsedSeconds: Int = 0
        private set

    fun ensureSameDay(context: Context) {
        val today = todayKey()
        val storedDay = JiewanConfigStore.getCycleDay(context)

        if (storedDay != today) {
            cycleUsedSeconds = 0
            JiewanConfigStore.setUsedSeconds(context, 0)
            JiewanConfigStore.setCycleDay(context, today)
        } else if (cycleUsedSeconds == 0) {
            cycleUsedSeconds = JiewanConfigStore.getUsedSeconds(context)
        }
    }

    fun tickOneSecond() {
        cycleUsedSeconds++
    }

    fun resetCycle() {
        cycleUsedSeconds = 0
    }

    fun reached(thresholdSeconds: Int): Boolean = cycleUsedSeconds >= thresholdSeconds

    private fun todayKey(): String =
        SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
}
