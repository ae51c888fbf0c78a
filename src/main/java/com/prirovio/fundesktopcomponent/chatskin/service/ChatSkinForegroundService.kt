/*
 * Keeps a foreground service that polls every 250 ms which app is in front and shows or hides the
 * chat overlay to match. Screen broadcasts start and stop the polling loop, and onStartCommand
 * posts the notification and restarts polling. Each poll checks the config, permissions and screen
 * state before asking ForegroundAppDetector and the config store. isScreenOn, isPollingActive and
 * hideConfirmCount are shared by the receiver, the lifecycle callbacks and the poll, all of which
 * run on the main thread.
 */
package com.prirovio.fundesktopcomponent.chatskin.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.chatskin.bean.AppTarget
import com.prirovio.fundesktopcomponent.chatskin.bean.ChatBackgroundConfig
import com.prirovio.fundesktopcomponent.chatskin.detector.ForegroundAppDetector
import com.prirovio.fundesktopcomponent.chatskin.overlay.ChatSkinOverlayManager
import com.prirovio.fundesktopcomponent.chatskin.store.ChatSkinConfigStore
import com.prirovio.fundesktopcomponent.chatskin.ui.ChatSkinSetupActivity
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinPermissionHelper
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinServiceHelper

class ChatSkinForegroundService : Service() {

    companion object {
        private const val CHANNEL_ID = "chat_background_channel"
        private const val CHANNEL_NAME = "聊天皮肤"
        private const val NOTIFICATION_ID = 1002
        /**
         * Delay between the end of one poll and the start of the next, counted from when
         * pollForegroundApp returns.
         */
        private const val POLL_INTERVAL_MS = 250L

        /** 累计多少轮 CONFIRMED 且不是目标 App 才执行 hide()，防止误判闪烁 */
        private const val HIDE_CONFIRM_THRESHOLD = 2

        /**
         * On API 26+ startForegroundService obliges the service to call startForeground soon
         * after, which onStartCommand does first.
         */
        fun start(context: Context) {
            val intent = Intent(context, ChatSkinForegroundService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, ChatSkinForegroundService::class.java))
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private var overlayManager: ChatSkinOverlayManager? = null
    private var isScreenOn = true
    private var isScreenReceiverRegistered = false
    /**
     * Guards startPolling so that repeated SCREEN_ON and USER_PRESENT broadcasts or repeated start
     * commands never queue a second loop.
     */
    private var isPollingActive = false

    /** hide 确认计数，达到阈值才真正 hide */
    private var hideConfirmCount = 0

    /**
     * The runnable reposts itself after every poll, including one that called stopSelf; the loop
     * ends only when stopPolling removes the pending callback, as onDestroy does.
     */
    private val pollRunnable = object : Runnable {
        override fun run() {
            pollForegroundApp()
            handler.postDelayed(this, POLL_INTERVAL_MS)
        }
    }

    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // Screen-on and unlock both clear the hide counter and detector state, so readings
                // from before the screen went off cannot count toward a hide; when both arrive,
                // the second startPolling call is ignored.
                Intent.ACTION_SCREEN_ON,
                Intent.ACTION_USER_PRESENT -> {
                    isScreenOn = true
                    hideConfirmCount = 0
                    ForegroundAppDetector.reset()
                    startPolling()
                }

                // Screen off hides the overlay at once, without waiting for the confirmation
                // threshold.
                Intent.ACTION_SCREEN_OFF -> {
                    isScreenOn = false
                    hideConfirmCount = 0
                    overlayManager?.hide()
                    stopPolling()
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        overlayManager = ChatSkinOverlayManager.getInstance(this)
        createNotificationChannel()
        registerScreenReceiver()
        // The field starts as true and the receiver only reports later changes, so the real screen
        // state is read here.
        updateScreenOnState()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = buildNotification()
        // On API 34 and above the foreground service type is passed explicitly; older versions use
        // the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceCompat.startForeground(
                this, NOTIFICATION_ID, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        // Every start command, including a sticky restart with a null intent, clears the counter
        // and the detector state before polling resumes.
        hideConfirmCount = 0
        ForegroundAppDetector.reset()
        if (isScreenOn) {
            startPolling()
        } else {
            stopPolling()
        }
        return START_STICKY
    }

    override fun onDestroy() {
        stopPolling()
        unregisterScreenReceiver()
        overlayManager?.hide()
        ForegroundAppDetector.reset()
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        ChatSkinServiceHelper.restoreIfNeeded(applicationContext)
        super.onTaskRemoved(rootIntent)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    // ── 轮询核心 ──────────────────────────────────────────────

    private fun pollForegroundApp() {
        // With nothing displayable, the service stops itself. The next two checks only hide the
        // overlay and keep polling, so it can return once permissions or the screen come back.
        if (!ChatSkinConfigStore.hasAnyDisplayable(this)) {
            overlayManager?.hide()
            stopSelf()
            return
        }

        if (!ChatSkinPermissionHelper.isAllPermissionGranted(this)) {
            overlayManager?.hide()
            return
        }

        if (!isScreenOn) {
            overlayManager?.hide()
            return
        }

        val manager = overlayManager ?: return
        val targetPackages = collectEnabledTargetPackages()
        val result = ForegroundAppDetector.detect(this, targetPackages)

        // 核心展示逻辑：只关心"当前前台是不是目标 App"
        val packageName = result.packageName
        // A null package means the detector named no app. The lookup is skipped and the poll falls
        // through to the branch that does nothing.
        val matchedTarget: ChatBackgroundConfig? = if (packageName != null)
            ChatSkinConfigStore.loadForPackage(this, packageName)
        else null

        // A match resets the counter and calls show on every poll, even while the overlay is
        // already showing.
        if (matchedTarget != null) {
            // 当前前台就是目标 App → 立刻显示
            hideConfirmCount = 0
            manager.show(matchedTarget.wallpaperPath, matchedTarget.overlayAlpha(), matchedTarget.resType)
        } else if (result.confidence == ForegroundAppDetector.Confidence.CONFIRMED
            && result.packageName != null) {
            // 确认不是目标 App → 计数确认后再隐藏（防止单轮误判）
            hideConfirmCount++
            if (hideConfirmCount >= HIDE_CONFIRM_THRESHOLD && manager.isShowing()) {
                // With a threshold of 2, the first confirmed non-target poll sets the count to 1
                // and keeps the overlay. The second sets it to 2 and hides it. Unconfirmed polls
                // leave the count unchanged, so those two polls need not be consecutive. The count
                // resets only on a match, a screen change or a start command.
                manager.hide()
            }
        }
        // 其余情况：不做任何操作，保持当前状态
    }

    /**
     * A target's package is included when load returns a non-null config for it; whether anything
     * is shown is decided later by loadForPackage.
     */
    private fun collectEnabledTargetPackages(): Set<String> {
        return AppTarget.entries
            .mapNotNull { target ->
                if (ChatSkinConfigStore.load(this, target) != null) target.packageName else null
            }
            .toSet()
    }

    private fun updateScreenOnState() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        isScreenOn = powerManager.isInteractive
    }

    private fun startPolling() {
        // removeCallbacks before post keeps a single pending run, and the first poll runs on the
        // next main-loop turn rather than after 250 ms.
        if (!isScreenOn || isPollingActive) return
        isPollingActive = true
        handler.removeCallbacks(pollRunnable)
        handler.post(pollRunnable)
    }

    private fun stopPolling() {
        // Clearing the flag lets a later startPolling begin a new loop.
        isPollingActive = false
        handler.removeCallbacks(pollRunnable)
    }

    private fun registerScreenReceiver() {
        // The flag keeps registration and unregistration paired, since unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        if (isScreenReceiverRegistered) return
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        registerReceiver(screenReceiver, filter)
        isScreenReceiverRegistered = true
    }

    private fun unregisterScreenReceiver() {
        if (!isScreenReceiverRegistered) return
        unregisterReceiver(screenReceiver)
        isScreenReceiverRegistered = false
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created in onCreate, so the channel exists before onStartCommand posts a
            // notification to it; low importance means it makes no sound.
            val channel = NotificationChannel(
                CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "聊天皮肤服务运行中"
            }
            val nm = getSystemService(NotificationManager::class.java)!!
            nm.createNotificationChannel(channel)
        }
    }

    private fun buildNotification(): Notification {
        // Tapping the notification opens the setup screen; FLAG_IMMUTABLE is required for
        // PendingIntents when targeting API 31+.
        val openIntent = PendingIntent.getActivity(
            this, 0,
            Intent(this, ChatSkinSetupActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(CHANNEL_NAME)
            .setContentText("正在运行，打开微信/QQ即可看到效果")
            .setSmallIcon(R.mipmap.ic_logo)
            .setContentIntent(openIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }
}
