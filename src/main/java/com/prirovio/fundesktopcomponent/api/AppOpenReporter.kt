/*
 * Sends an app-open report to the server at most once per three-second window, fed by two signals:
 * each process foreground transition seen after install(), and explicit reportColdStart() calls.
 * Both paths go through report(). It drops the call when the token is blank. Otherwise it stamps
 * the shared lastReportAt under a lock, then launches the network call on an IO coroutine.
 * markExpectingColdStart() makes the next onStart skip its report, so a cold start that the caller
 * reports itself is counted once even if the two signals are more than three seconds apart.
 */
package com.prirovio.fundesktopcomponent.api

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 打开应用（app 进入前台）上报：
 *  - 信号一：ProcessLifecycleOwner 的 foreground（app 切到前台）
 *  - 信号二：冷启动，由 reportColdStart() 上报
 *
 * 防重：
 *  - 两类信号都进同一个公共入口，统一做 3 秒内只上报一次的连发防抖
 */
object AppOpenReporter {

    /**
     * Debounce window in milliseconds of SystemClock.elapsedRealtime().
     */
    private const val MIN_INTERVAL_MS = 3_000L

    /**
     * SupervisorJob keeps the scope usable if one report coroutine fails.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val reportLock = Any()

    /**
     * Starts at 0, so the first report passes unless elapsedRealtime is still under 3000 ms.
     */
    @Volatile private var lastReportAt = 0L
    @Volatile private var installed = false

    fun install() {
        // Repeated calls return here, so a second observer is not added.
        if (installed) return
        installed = true
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            // The process lifecycle reaches onStart when the app's first activity starts after all
            // of them had stopped.
            override fun onStart(owner: LifecycleOwner) {
                // skipNextForeground：开屏冷启动时预先置 true，下一次 onStart 由 reportColdStart() 上报，这里跳过
                     if (skipNextForeground) {
                         skipNextForeground = false
                         L.e("AppOpenReporter", "skip foreground：开屏冷启动已接管")
                         return
                     }
                report("foreground")
            }
        })
    }

    /**
     * Set by markExpectingColdStart() and cleared by the first onStart that reads it, so it
     * suppresses one foreground report at most.
     */
    @Volatile private var skipNextForeground = false

    /**
     * 标记下一次 onStart 是开屏冷启动触发的，跳过 foreground 信号
     */
    fun markExpectingColdStart() {
        skipNextForeground = true
    }

    /**
     * 上报一次 app-open（cold_start）
     */
    fun reportColdStart() {
        report("cold_start")
    }

    private fun report(from: String) {
        // A blank token skips the report without touching lastReportAt, so a later call can still
        // report.
        if (Constant.token.isBlank()) {
            L.e("AppOpenReporter", "skip reportAppOpen($from): token 为空")
            return
        }
        synchronized(reportLock) {
            val now = SystemClock.elapsedRealtime()
            // Example: a report at 10000 ms blocks a call at 12000 ms (2000 < 3000), but one at
            // 13500 ms passes.
            if (now - lastReportAt < MIN_INTERVAL_MS) {
                L.e("AppOpenReporter", "skip duplicate reportAppOpen($from)")
                return
            }
            // The time is stamped before the request, so a request that later fails still blocks
            // reports for three seconds.
            lastReportAt = now
        }
        // The call does not wait for the request, and the outcome is only logged.
        scope.launch {
            try {
                val result = RetrofitClient.getInstance()
                    .apiService
                    .reportAppOpen()
                L.e("AppOpenReporter", "reportAppOpen($from) success=${result.success} message=${result.message}")
            } catch (e: Exception) {
                L.e("AppOpenReporter", "reportAppOpen($from) error: ${e.message}")
            }
        }
    }
}
