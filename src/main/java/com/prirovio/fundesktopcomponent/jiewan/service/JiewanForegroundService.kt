/*
 * Runs a foreground service that ticks once per second on the main looper and counts usage
 * seconds. In SCREEN mode every tick counts; in the other modes a tick counts only while a target
 * package is detected in the foreground. Each counted second is written to JiewanConfigStore, and
 * home-screen widgets are refreshed when the whole-minute value changes. Reaching the threshold
 * shows an overlay reminder, and dismissing it zeroes the cycle. A screen-state receiver pauses
 * polling while the screen is off and resumes it on wake.
 */
package com.prirovio.fundesktopcomponent.jiewan.service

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
import com.prirovio.fundesktopcomponent.chatskin.detector.ForegroundAppDetector
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinPermissionHelper
import com.prirovio.fundesktopcomponent.deskComponent.component.JieWanWidget
import com.prirovio.fundesktopcomponent.jiewan.overlay.JiewanOverlayManager
import com.prirovio.fundesktopcomponent.jiewan.store.JiewanConfigStore
import com.prirovio.fundesktopcomponent.jiewan.tracker.JiewanUsageTracker
import com.prirovio.fundesktopcomponent.jiewan.util.JiewanServiceHelper
import com.prirovio.fundesktopcomponent.jiewan.view.JiewanCustomActivity

/**
 * 戒玩模式前台服务。
 * - 负责后台计时与提醒触发。
 * - 负责在用时分钟变化时刷新桌面组件。
 * - 在任务被移除后触发兜底恢复。
 */
class JiewanForegroundService : Service() {

    /**
     * The polling runnable and the dynamically registered receiver both run on the main thread, so
     * the mutable fields below are only touched from that one thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val tracker = JiewanUsageTracker()

    private var overlayManager: JiewanOverlayManager? = null
    private var config: JiewanConfigStore.Config? = null
    /**
     * Guards startPolling, because unlocking delivers both SCREEN_ON and USER_PRESENT and would
     * otherwise post the runnable twice.
     */
    private var isPollingActive = false
    private var isScreenReceiverRegistered = false
    private var isScreenOn = true
    /**
     * Starts at -1 so the first computed minute value, such as 0, always differs and triggers one
     * widget refresh.
     */
    private var lastPublishedUsedMinutes = -1

    /** 每隔 POLL_INTERVAL_MS 轮询一次。 */
    private val pollRunnable = object : Runnable {
        override fun run() {
            pollOnce()
            // The next run is posted even when pollOnce has just called stopSelf; the pending run
            // is removed later by stopPolling in onDestroy.
            handler.postDelayed(this, POLL_INTERVAL_MS)
        }
    }

    /** 亮屏时恢复轮询；灭屏时停止轮询，若弹窗正在显示则关闭并清零本轮计时。 */
    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_OFF -> {
                    isScreenOn = false
                    // A reminder closed by screen-off zeroes the in-memory cycle. Without a
                    // visible reminder, the accumulated seconds carry over to the next screen-on.
                    if (overlayManager?.isShowing == true) {
                        overlayManager?.hide()
                        tracker.resetCycle()
                    }
                    stopPolling()
                }

                Intent.ACTION_SCREEN_ON,
                Intent.ACTION_USER_PRESENT -> {
                    isScreenOn = true
                    ForegroundAppDetector.reset()
                    startPolling()
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Reuses the shared overlay instance, so isShowing reflects an overlay shown by any caller
        // of getInstance.
        overlayManager = JiewanOverlayManager.getInstance(this)
        createNotificationChannel()
        registerScreenReceiver()
        // Reads the real interactive state after registering, replacing the default of true, so
        // onStartCommand does not start polling on a dark screen.
        updateScreenOnState()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // startForeground runs before any check that can stop the service, because a service
        // launched with startForegroundService must enter the foreground promptly even if it is
        // about to stop.
        val notification = buildNotification()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceCompat.startForeground(
                this,
                NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }

        if (!ChatSkinPermissionHelper.isAllPermissionGranted(this)) {
            stopSelf()
            return START_NOT_STICKY
        }
        config = JiewanConfigStore.load(this)
        if (config == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        // Re-posts the notification with the freshly loaded config, since the first build may have
        // used a stale cached config; setOnlyAlertOnce keeps the update silent.
        getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, buildNotification())

        // 进入服务后先校正 used 秒数，避免跨天残留。
        tracker.ensureSameDay(this)
        ForegroundAppDetector.reset()
        if (isScreenOn) {
            startPolling()
        } else {
            stopPolling()
        }
        // If the system kills the service, it can be recreated with a null intent; that is
        // harmless here because the intent is never read.
        return START_STICKY
    }

    override fun onDestroy() {
        stopPolling()
        unregisterScreenReceiver()
        // Removes any visible reminder so it does not outlive the service.
        overlayManager?.hide()
        ForegroundAppDetector.reset()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onTaskRemoved(rootIntent: Intent?) {
        JiewanServiceHelper.restoreIfNeeded(applicationContext)
        super.onTaskRemoved(rootIntent)
    }

    /** 每次轮询先校验权限与配置，再按当前模式决定是否累计时长。 */
    private fun pollOnce() {
        // Permissions and config are re-read on every tick, so revoking a permission or clearing
        // the config stops the service within about one interval.
        if (!ChatSkinPermissionHelper.isAllPermissionGranted(this)) {
            stopSelf()
            return
        }
        val cfg = JiewanConfigStore.load(this)
        if (cfg == null) {
            stopSelf()
            return
        }
        this.config = cfg
        tracker.ensureSameDay(this)
        // No time is counted while the reminder is on screen, so the cycle restarts from the value
        // set by the dismiss callback.
        if (overlayManager?.isShowing == true) return
        if (!isScreenOn) return

        when (cfg.mode) {
            JiewanConfigStore.Mode.WECHAT,
            JiewanConfigStore.Mode.APPS -> {
                pollTargetApps(cfg)
            }

            JiewanConfigStore.Mode.SCREEN -> {
                pollScreen(cfg)
            }
        }
    }

    /** 微信模式/指定应用模式共用同一套计时逻辑。 */
    private fun pollTargetApps(cfg: JiewanConfigStore.Config) {
        // Only WECHAT falls back to its default package when the list is empty. APPS with an empty
        // list yields an empty set and returns without counting.
        val targets = if (cfg.mode == JiewanConfigStore.Mode.WECHAT && cfg.targetPackages.isEmpty()) {
            setOf("com.tencent.mm")
        } else {
            cfg.targetPackages.toSet()
        }
        if (targets.isEmpty()) return
        val currentPackage = ForegroundAppDetector.detect(this, targets).packageName

        // A null package, meaning nothing was detected, or a non-target app skips the tick
        // entirely, so that second is neither counted nor persisted.
        if (currentPackage != null && currentPackage in targets) {
            tracker.tickOneSecond()
            persistAndRefreshUsedMinutes()
            if (tracker.reached(cfg.thresholdSeconds)) {
                showReminder(cfg)
            }
        }
    }

    /** 屏幕计时模式下，每轮询一秒直接累计本轮时长。 */
    private fun pollScreen(cfg: JiewanConfigStore.Config) {
        tracker.tickOneSecond()
        persistAndRefreshUsedMinutes()
        if (tracker.reached(cfg.thresholdSeconds)) {
            showReminder(cfg)
        }
    }

    /** 将当前已用秒数写回配置，并在分钟变化时刷新桌面组件显示。 */
    private fun persistAndRefreshUsedMinutes() {
        // The store is written on every counted second, but widgets are only refreshed on a minute
        // change. For example, 119 s gives 1 and 120 s gives 2, which triggers one refresh.
        JiewanConfigStore.setUsedSeconds(this, tracker.cycleUsedSeconds)
        val usedMinutes = tracker.cycleUsedSeconds / 60
        if (usedMinutes != lastPublishedUsedMinutes) {
            lastPublishedUsedMinutes = usedMinutes
            JieWanWidget.refreshAll(this)
        }
    }

    private fun showReminder(cfg: JiewanConfigStore.Config) {
        val manager = overlayManager ?: return
        // Prevents stacking a second reminder when the threshold is still reached on a later tick.
        if (manager.isShowing) return
        val tip = JiewanOverlayManager.buildTipMessage(this, cfg)
        manager.show(cfg.webpUrl, cfg.displaySeconds, tip) {
            // 弹窗关闭后本轮清零，继续下一轮计时，并刷新桌面组件显示。
            tracker.resetCycle()
            JiewanConfigStore.setUsedSeconds(this, 0)
            // Matches the zeroed store value, so the next 0–59 seconds of counting cause no
            // further refresh.
            lastPublishedUsedMinutes = 0
            JieWanWidget.refreshAll(this)
        }
    }

    private fun startPolling() {
        if (isPollingActive) return
        isPollingActive = true
        // Clears any leftover pending run before posting, keeping at most one runnable queued.
        handler.removeCallbacks(pollRunnable)
        handler.post(pollRunnable)
    }

    private fun stopPolling() {
        // Clearing the flag unconditionally lets the next startPolling post again.
        isPollingActive = false
        handler.removeCallbacks(pollRunnable)
    }

    private fun updateScreenOnState() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        isScreenOn = powerManager.isInteractive
    }

    private fun registerScreenReceiver() {
        if (isScreenReceiverRegistered) return
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The receiver-export flag argument exists only from API 33, so older versions use the
            // two-argument overload.
            registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(screenReceiver, filter)
        }
        isScreenReceiverRegistered = true
    }

    private fun unregisterScreenReceiver() {
        if (!isScreenReceiverRegistered) return
        // runCatching swallows the IllegalArgumentException thrown if the receiver is no longer
        // registered.
        runCatching { unregisterReceiver(screenReceiver) }
        isScreenReceiverRegistered = false
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; older versions post without one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "戒玩模式服务运行中"
        }
        getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
    }

    private fun buildNotification(): Notification {
        // Tapping the notification opens JiewanCustomActivity. Request code 0 with FLAG_IMMUTABLE
        // means the same PendingIntent is reused on each build.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, JiewanCustomActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )

        // Falls back to loading from the store when nothing is cached yet, as on the first
        // onStartCommand. A null result there gives the generic text.
        val modeText = when (config?.mode ?: JiewanConfigStore.load(this)?.mode) {
            JiewanConfigStore.Mode.WECHAT -> "正在监听微信使用时长"
            JiewanConfigStore.Mode.APPS -> "正在监听指定应用"
            JiewanConfigStore.Mode.SCREEN -> "正在监听屏幕使用时长"
            null -> "戒玩模式运行中"
        }

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("戒玩模式")
            .setContentText(modeText)
            .setSmallIcon(R.mipmap.ic_logo)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
    }

    companion object {
        private const val CHANNEL_ID = "jiewan_channel"
        private const val CHANNEL_NAME = "戒玩模式"
        /**
         * startForeground and the later notify share this ID, so the update replaces the same
         * ongoing notification.
         */
        private const val NOTIFICATION_ID = 1004
        /**
         * tickOneSecond assumes each poll represents one second, so changing this interval would
         * misreport usage.
         */
        private const val POLL_INTERVAL_MS = 1000L

        fun start(context: Context) {
            val intent = Intent(context, JiewanForegroundService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a background start must use startForegroundService, which obliges
                // onStartCommand to call startForeground.
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stop(context: Context) {
            // Stopping triggers onDestroy, which halts polling, unregisters the receiver and hides
            // the overlay.
            context.stopService(Intent(context, JiewanForegroundService::class.java))
        }
    }
}
