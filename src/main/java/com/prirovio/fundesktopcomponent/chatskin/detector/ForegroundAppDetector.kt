package com.prirovio.fundesktopcomponent.chatskin.detector

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context

/**
 * 前台应用检测（基于 UsageStatsManager 事件，需要「使用情况访问」权限）。
 *
 * 每次只查询上次查询之后的新事件：
 * - 有新的前台事件 → 返回该包名，CONFIRMED；
 * - 目标应用进入后台且之后没有新的前台事件 → 包名为 null，CONFIRMED；
 * - 没有新事件 → 返回缓存的上次前台包名，CACHED；
 * - 从未检测到 → UNKNOWN。
 * reset() 后首次查询向前回看 [INITIAL_LOOKBACK_MS]，用于找回当前前台应用。
 */
object ForegroundAppDetector {

    enum class Confidence {
        CONFIRMED,
        CACHED,
        UNKNOWN
    }

    data class Result(
        val packageName: String?,
        val confidence: Confidence
    )

    private const val INITIAL_LOOKBACK_MS = 60 * 60 * 1000L

    /** 与上次查询窗口重叠的毫秒数，避免边界事件漏掉 */
    private const val OVERLAP_MS = 1000L

    private var lastPackage: String? = null
    private var lastQueryEnd = 0L
    private var hasDetected = false

    @Synchronized
    fun reset() {
        lastPackage = null
        lastQueryEnd = 0L
        hasDetected = false
    }

    @Synchronized
    fun detect(context: Context, targets: Set<String>): Result {
        val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager
            ?: return cachedResult()
        val now = System.currentTimeMillis()
        val begin = if (lastQueryEnd > 0L) lastQueryEnd - OVERLAP_MS else now - INITIAL_LOOKBACK_MS
        val events = runCatching { usm.queryEvents(begin, now) }.getOrNull()
        lastQueryEnd = now
        if (events == null) return cachedResult()

        var foundEvent = false
        var current = lastPackage
        val event = UsageEvents.Event()
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            when (event.eventType) {
                UsageEvents.Event.ACTIVITY_RESUMED -> {
                    current = event.packageName
                    foundEvent = true
                }

                UsageEvents.Event.ACTIVITY_PAUSED -> {
                    // 目标应用退到后台且之后再无前台事件时，视为已离开目标
                    if (event.packageName == current && event.packageName in targets) {
                        current = null
                        foundEvent = true
                    }
                }
            }
        }
        if (!foundEvent) return cachedResult()
        lastPackage = current
        hasDetected = true
        return Result(current, Confidence.CONFIRMED)
    }

    private fun cachedResult(): Result {
        return if (hasDetected) {
            Result(lastPackage, Confidence.CACHED)
        } else {
            Result(null, Confidence.UNKNOWN)
        }
    }
}
