package com.prirovio.fundesktopcomponent.deskComponent.configure

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.deskComponent.component.BatteryReceiver

/**
 * 启动桌面组件保活前台服务（由 StartForegroundServiceWorker 调用）
 */
fun startAppForegroundService(context: Context) {
    try {
        ContextCompat.startForegroundService(context, Intent(context, AppForegroundService::class.java))
    } catch (e: Exception) {
        // 后台不允许启动前台服务时（Android 12+ 的限制）只记录，等下一次 Worker 再试
        Log.e("AppForegroundService", "startAppForegroundService: ${e.message}")
    }
}

/**
 * 桌面组件保活前台服务：常驻通知让进程存活，
 * 并动态注册电量变化广播（ACTION_BATTERY_CHANGED 不能在清单中静态注册），供电池组件刷新。
 */
class AppForegroundService : Service() {

    private var batteryReceiver: BatteryReceiver? = null

    override fun onCreate() {
        super.onCreate()
        sInstance = this
        createNotificationChannel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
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
        // 有电池组件时需要监听电量
        registerBatteryReceiver()
        return START_STICKY
    }

    /**
     * 注册电量变化监听，重复调用只注册一次
     */
    fun registerBatteryReceiver() {
        if (batteryReceiver != null) {
            return
        }
        val receiver = BatteryReceiver()
        ContextCompat.registerReceiver(
            this,
            receiver,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        batteryReceiver = receiver
    }

    /**
     * 注销电量变化监听（没有电池组件时）
     */
    fun unRegisterBatteryReceiver() {
        batteryReceiver?.let {
            unregisterReceiver(it)
        }
        batteryReceiver = null
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, "桌面组件保活", NotificationManager.IMPORTANCE_LOW)
            channel.description = "保持桌面小组件正常刷新"
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }

    private fun buildNotification(): android.app.Notification {
        // 通知上的“关闭”按钮交给 StopServiceReceiver 停止本服务
        val stopIntent = PendingIntent.getBroadcast(
            this,
            0,
            Intent(this, StopServiceReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("爱用小组件")
            .setContentText("桌面组件正在运行")
            .setSmallIcon(R.mipmap.ic_logo)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .addAction(0, "关闭", stopIntent)
            .build()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        unRegisterBatteryReceiver()
        if (sInstance === this) {
            sInstance = null
        }
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "desk_component_keep_alive"
        private const val NOTIFICATION_ID = 1001

        @Volatile
        private var sInstance: AppForegroundService? = null

        /** Same as getInstance(), read as a property. */
        val instance: AppForegroundService?
            @JvmName("instance") get() = sInstance

        /**
         * 正在运行的服务实例，服务未运行时为 null
         */
        fun getInstance(): AppForegroundService? = sInstance
    }
}
