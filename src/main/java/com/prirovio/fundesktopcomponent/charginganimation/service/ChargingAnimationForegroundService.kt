package com.prirovio.fundesktopcomponent.charginganimation.service

import android.app.KeyguardManager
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
import android.media.AudioManager
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.charginganimation.ChargingAnimationLockActivity
import com.prirovio.fundesktopcomponent.charginganimation.ChargingAnimationSettingActivity
import com.prirovio.fundesktopcomponent.charginganimation.overlay.ChargingAnimationOverlayManager
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationActiveStore
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationConfigStore
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingAnimationServiceHelper
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingBatteryStateTracker
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingSoundPreviewPlayer
import java.io.File

/**
 * 充电动画前台服务。
 * - 运行时监听电量广播（插电/拔电广播无法在清单中静态注册），交给 [ChargingBatteryStateTracker] 判定事件。
 * - 插电：锁屏时打开 [ChargingAnimationLockActivity]，未锁屏时显示悬浮窗，并播放充电提示音。
 * - 电量变化：刷新画面电量；拔电：关闭画面并播放断开提示音；充满：播放充满提示音。
 */
class ChargingAnimationForegroundService : Service() {

    companion object {
        private const val CHANNEL_ID = "charging_animation_channel"
        private const val CHANNEL_NAME = "充电动画"
        private const val NOTIFICATION_ID = 1005

        fun start(context: Context) {
            val intent = Intent(context, ChargingAnimationForegroundService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, ChargingAnimationForegroundService::class.java))
        }
    }

    private val tracker = ChargingBatteryStateTracker()
    private val soundPlayer = ChargingSoundPreviewPlayer()
    private var overlayManager: ChargingAnimationOverlayManager? = null
    private var isBatteryReceiverRegistered = false

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_BATTERY_CHANGED) onBatteryChanged(intent)
        }
    }

    override fun onCreate() {
        super.onCreate()
        overlayManager = ChargingAnimationOverlayManager.getInstance(this)
        createNotificationChannel()
        registerBatteryReceiver()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = buildNotification()
        // startForeground 须在任何 stopSelf 之前，否则 startForegroundService 启动的服务会被系统杀掉。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceCompat.startForeground(
                this, NOTIFICATION_ID, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        if (!ChargingAnimationServiceHelper.shouldKeepRunning(this)) {
            stopSelf()
            return START_NOT_STICKY
        }
        return START_STICKY
    }

    override fun onDestroy() {
        unregisterBatteryReceiver()
        soundPlayer.stop()
        overlayManager?.hide()
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        ChargingAnimationServiceHelper.restoreIfNeeded(applicationContext)
        super.onTaskRemoved(rootIntent)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun onBatteryChanged(intent: Intent) {
        val event = tracker.onBatteryChanged(intent)
        val percent = tracker.batteryPercent()
        val active = ChargingAnimationActiveStore.load(this)
        when (event) {
            ChargingBatteryStateTracker.Event.PLUGGED -> {
                showAnimation(percent)
                playSound(active?.soundChargePath)
            }

            ChargingBatteryStateTracker.Event.UNPLUGGED -> {
                ChargingAnimationLockActivity.dismiss(this)
                overlayManager?.hide()
                playSound(active?.soundDisconnectPath)
            }

            ChargingBatteryStateTracker.Event.FULL -> playSound(active?.soundFullPath)
            null -> Unit
        }
        // 两个画面未显示时均为空操作。
        ChargingAnimationLockActivity.updateBattery(this, percent)
        overlayManager?.updateBattery(percent)
    }

    private fun showAnimation(percent: Int) {
        if (!ChargingAnimationConfigStore.isAnimationEnabled(this)) return
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (keyguardManager.isKeyguardLocked) {
            ChargingAnimationLockActivity.show(this, percent)
        } else {
            overlayManager?.show(percent)
        }
    }

    /** 声音开关关闭、或开启「静音时不播放」且手机处于静音/振动时不播放。 */
    private fun playSound(path: String?) {
        if (path.isNullOrBlank() || !File(path).exists()) return
        if (!ChargingAnimationConfigStore.isSoundEnabled(this)) return
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (ChargingAnimationConfigStore.isMuteNoSound(this) &&
            audioManager.ringerMode != AudioManager.RINGER_MODE_NORMAL
        ) return
        soundPlayer.play(path)
    }

    private fun registerBatteryReceiver() {
        if (isBatteryReceiverRegistered) return
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // 电量广播为粘性广播，注册时返回当前状态，用它播种，避免把已在充电误判为刚插电。
        val sticky = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(batteryReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(batteryReceiver, filter)
        }
        tracker.seed(sticky)
        isBatteryReceiverRegistered = true
    }

    private fun unregisterBatteryReceiver() {
        if (!isBatteryReceiverRegistered) return
        runCatching { unregisterReceiver(batteryReceiver) }
        isBatteryReceiverRegistered = false
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(
            CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "充电动画服务运行中"
        }
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }

    private fun buildNotification(): Notification {
        val openIntent = PendingIntent.getActivity(
            this, 0,
            Intent(this, ChargingAnimationSettingActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(CHANNEL_NAME)
            .setContentText("正在运行，插上充电器即可看到效果")
            .setSmallIcon(R.mipmap.ic_logo)
            .setContentIntent(openIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }
}
