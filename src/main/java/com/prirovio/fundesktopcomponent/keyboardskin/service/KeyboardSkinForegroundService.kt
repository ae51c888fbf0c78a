/*
 * A foreground service keeps the keyboard skin state fresh by polling the stored config every 300
 * ms on the main thread while the screen is interactive. On each poll it either pushes the loaded
 * config into KeyboardSkinState or clears that state. Screen on and off broadcasts start and stop
 * the polling. onCreate registers that receiver and reads the initial interactive state before the
 * first onStartCommand uses it. The service stops itself once the config no longer loads, and it
 * is declared sticky so the system may recreate it after killing it.
 */
package com.prirovio.fundesktopcomponent.keyboardskin.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.keyboardskin.coordinator.KeyboardSkinState
import com.prirovio.fundesktopcomponent.keyboardskin.store.KeyboardSkinConfigStore
import com.prirovio.fundesktopcomponent.keyboardskin.ui.KeyboardSkinSetupActivity
import com.prirovio.fundesktopcomponent.keyboardskin.util.KeyboardSkinPermissionHelper
import com.prirovio.fundesktopcomponent.keyboardskin.util.KeyboardSkinServiceHelper

class KeyboardSkinForegroundService : Service() {

    companion object {
        private const val CHANNEL_ID = "keyboard_skin_channel"
        private const val CHANNEL_NAME = "键盘皮肤"
        private const val NOTIFICATION_ID = 1003
        private const val POLL_INTERVAL_MS = 300L

        fun start(context: Context) {
            val intent = Intent(context, KeyboardSkinForegroundService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, KeyboardSkinForegroundService::class.java))
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Guards startPolling so repeated screen-on broadcasts or start commands never queue a second
     * copy of pollRunnable.
     */
    private var isPollingActive = false
    private var isScreenReceiverRegistered = false
    /**
     * Starts as true but is overwritten in onCreate from PowerManager, before onStartCommand reads
     * it.
     */
    private var isScreenOn = true

    /**
     * Re-posts itself after each poll, so it keeps running every 300 ms until stopPolling removes
     * it. The first run comes right away from handler.post.
     */
    private val pollRunnable = object : Runnable {
        override fun run() {
            pollSkinState()
            handler.postDelayed(this, POLL_INTERVAL_MS)
        }
    }

    /**
     * Registered without a handler, so broadcasts arrive on the main thread, the same thread as
     * pollRunnable, and the flags need no locking. Screen-off clears the state at once because
     * stopping the polling means no later poll would clear it.
     */
    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: android.content.Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_ON -> {
                    isScreenOn = true
                    startPolling()
                }
                Intent.ACTION_SCREEN_OFF -> {
                    isScreenOn = false
                    KeyboardSkinState.clear()
                    stopPolling()
                }
            }
        }
    }

    /**
     * The receiver is registered before the interactive state is read, so a screen change between
     * the two steps is still delivered.
     */
    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        registerScreenReceiver()
        updateScreenOnState()
    }

    /**
     * Runs on every start() call. startForeground must follow promptly after
     * startForegroundService. The polling guard makes repeated calls harmless.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = buildNotification()
        if (Build.VERSION.SDK_INT >= 34) {
            ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, 1)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }

        if (isScreenOn) {
            startPolling()
        } else {
            stopPolling()
        }

        // With START_STICKY the system may restart the service with a null intent, which this
        // method ignores.
        return Service.START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Polling stops before the state is cleared, so no queued poll refills it afterwards.
     */
    override fun onDestroy() {
        stopPolling()
        unregisterScreenReceiver()
        KeyboardSkinState.clear()
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        KeyboardSkinServiceHelper.restoreIfNeeded(applicationContext)
        super.onTaskRemoved(rootIntent)
    }

    /**
     * A missing config stops the whole service. Missing permissions only clear the state and keep
     * polling, so the skin comes back on a later poll once the permissions are granted. Note that
     * hasEnabled already performs a full load, and the config is loaded a second time below.
     */
    private fun pollSkinState() {
        if (!KeyboardSkinConfigStore.hasEnabled(this)) {
            KeyboardSkinState.clear()
            stopSelf()
            return
        }

        if (!KeyboardSkinPermissionHelper.isAllPermissionGranted(this)) {
            KeyboardSkinState.clear()
            return
        }

        // 锁屏/灭屏时，不查询也不显示皮肤
        if (!isScreenOn) {
            KeyboardSkinState.clear()
            return
        }

        // Another null check follows because the config can change between the two reads.
        val config = KeyboardSkinConfigStore.load(this)
        if (config != null) {
            KeyboardSkinState.update(true, config)
        } else {
            KeyboardSkinState.clear()
        }
    }

    private fun updateScreenOnState() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // isInteractive is used here rather than the lock state, matching the SCREEN_ON and
        // SCREEN_OFF broadcasts.
        isScreenOn = powerManager.isInteractive
    }

    private fun startPolling() {
        // If the screen is off, nothing happens. The next SCREEN_ON broadcast starts polling
        // again.
        if (!isScreenOn) return
        if (isPollingActive) return
        isPollingActive = true
        // This removal is redundant given the flag, but it makes sure only one pending runnable
        // can exist.
        handler.removeCallbacks(pollRunnable)
        handler.post(pollRunnable)
    }

    private fun stopPolling() {
        isPollingActive = false
        handler.removeCallbacks(pollRunnable)
    }

    private fun registerScreenReceiver() {
        // The flag keeps unregister from being called on a receiver that was never registered,
        // which would throw IllegalArgumentException.
        if (isScreenReceiverRegistered) return
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        }
        registerReceiver(screenReceiver, filter)
        isScreenReceiverRegistered = true
    }

    private fun unregisterScreenReceiver() {
        if (!isScreenReceiverRegistered) return
        unregisterReceiver(screenReceiver)
        isScreenReceiverRegistered = false
    }

    /**
     * Channels exist only from API 26. IMPORTANCE_LOW keeps the ongoing notification silent.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "键盘皮肤服务运行中"
            }
            getSystemService(NotificationManager::class.java)!!
                .createNotificationChannel(channel)
        }
    }

    /**
     * Tapping the notification opens the setup activity. Request code 0 with FLAG_IMMUTABLE reuses
     * one PendingIntent for every rebuild.
     */
    private fun buildNotification(): Notification {
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, KeyboardSkinSetupActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("键盘皮肤")
            .setContentText("任意应用弹出键盘时即可看到效果")
            .setSmallIcon(R.mipmap.ic_logo)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }
}
