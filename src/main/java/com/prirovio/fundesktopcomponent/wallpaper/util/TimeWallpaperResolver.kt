/*
 * Picks which time-of-day wallpaper rule applies now and works out how long until the next rule
 * boundary, so a caller can re-resolve at that moment. Each rule's startTime and endTime are
 * parsed as "H:mm" into minutes since midnight, and a window covers its start but not its end. A
 * window whose start is not before its end wraps past midnight. resolveCurrentRule and
 * millisUntilNextBoundary share the parsing and read the same Calendar fields.
 */
package com.prirovio.fundesktopcomponent.wallpaper.util

import com.prirovio.fundesktopcomponent.wallpaper.bean.TimeWallpaperShowRules
import java.util.Calendar

object TimeWallpaperResolver {

    fun resolveCurrentRule(
        rules: List<TimeWallpaperShowRules>,
        calendar: Calendar = Calendar.getInstance()
    ): TimeWallpaperShowRules? {
        if (rules.isEmpty()) {
            return null
        }

        // A lone rule is returned without any time check, even if its times do not parse.
        if (rules.size == 1) {
            return rules[0]
        }

        // Minutes since midnight; for example 14:30 gives 870.
        val nowMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)

        // Windows may overlap, so list order decides: the earliest active rule wins.
        rules.forEach { rule ->
            if (isRuleActive(nowMinutes, rule)) {
                return rule
            }
        }

        // Fall back to the first rule when none is active.
        return rules.first()
    }

    fun isRuleActive(nowMinutes: Int, rule: TimeWallpaperShowRules): Boolean {
        // A rule with an unparseable start or end is never active, though it can still be the
        // fallback.
        val startMinutes = parseMinutes(rule.startTime) ?: return false
        val endMinutes = parseMinutes(rule.endTime) ?: return false
        return isInRange(nowMinutes, startMinutes, endMinutes)
    }

    fun parseMinutes(time: String): Int? {
        // "08:30" gives 510; "24:00", "12:60" and "8:30:00" all give null.
        val parts = time.trim().split(":")
        if (parts.size != 2) {
            return null
        }

        val hour = parts[0].toIntOrNull() ?: return null
        val minute = parts[1].toIntOrNull() ?: return null
        if (hour !in 0..23 || minute !in 0..59) {
            return null
        }

        return hour * 60 + minute
    }

    fun millisUntilNextBoundary(
        rules: List<TimeWallpaperShowRules>,
        calendar: Calendar = Calendar.getInstance()
    ): Long {
        // The set drops a time shared by several rules, such as one rule's end that is another's
        // start.
        val boundaries = linkedSetOf<Int>()
        rules.forEach { rule ->
            parseMinutes(rule.startTime)?.let { boundaries.add(it) }
            parseMinutes(rule.endTime)?.let { boundaries.add(it) }
        }

        if (boundaries.isEmpty()) {
            // With no parseable times, the caller is asked to check again in one minute.
            return 60_000L
        }

        val nowMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        val nowMillis = calendar.get(Calendar.SECOND) * 1_000L +
            calendar.get(Calendar.MILLISECOND)
        val sortedBoundaries = boundaries.sorted()
        // Strictly greater, so at exactly a boundary minute the following boundary is chosen.
        val next = sortedBoundaries.firstOrNull { it > nowMinutes }
        val deltaMinutes = if (next != null) {
            next - nowMinutes
        } else {
            // No boundary left today, so count to the earliest one tomorrow: at 23:00 (1380) with
            // earliest 06:00 (360), 1440 - 1380 + 360 = 420 minutes.
            1_440 - nowMinutes + sortedBoundaries.first()
        }

        // Takes off the part of the current minute already gone: at 10:15:20.500 with next
        // boundary 10:30, 15 × 60000 - 20500 = 879500 ms.
        return deltaMinutes * 60_000L - nowMillis
    }

    // A range whose start is not before its end wraps past midnight.
    fun isInRange(nowMinutes: Int, startMinutes: Int, endMinutes: Int): Boolean {
        return if (startMinutes < endMinutes) {
            nowMinutes >= startMinutes && nowMinutes < endMinutes
        } else {
            // For 22:00–06:00, 23:00 and 05:59 match but 06:00 does not. When start equals end,
            // every minute matches, so the rule covers the whole day.
            nowMinutes >= startMinutes || nowMinutes < endMinutes
        }
    }
}
