/*
 * Creates a high-importance notification channel and posts a membership-expiry notification on it
 * that opens HomePageActivity when tapped. The channel id string is shared by both functions, so
 * on Android 8 and later createHighPriorityChannel must run before sendOpenVipNotification posts
 * anything. If POST_NOTIFICATIONS is not granted, a toast is shown instead of the notification.
 */
package com.prirovio.fundesktopcomponent.util

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.homepage.home.HomePageActivity

// 渠道创建
fun createHighPriorityChannel(context: Context) {
    // Notification channels exist only from API 26; older devices rely on the builder's priority
    // and defaults instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Must match the channel id passed to NotificationCompat.Builder below.
        val channelId = "bzw_channel_id"
        val channelName = "爱用小组件通知"
        val importance = NotificationManager.IMPORTANCE_HIGH

        val channel = NotificationChannel(channelId, channelName, importance).apply {
            description = "弹窗通知渠道"
            enableLights(true)
            lightColor = Color.RED
        }

        channel.enableVibration(true)

        val notificationManager = context.getSystemService(NotificationManager::class.java)
        // Calling this again with an existing id does not reset the importance the user has chosen
        // for that channel.
        notificationManager!!.createNotificationChannel(channel)
    }
}

// 发送通知
fun sendOpenVipNotification(context: Context) {
    val intent = Intent(context, HomePageActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Request code 0 with FLAG_IMMUTABLE, which Android 12 and later require for every
    // PendingIntent.
    val pendingIntent : PendingIntent = PendingIntent.getActivity(
        context, 0, intent, PendingIntent.FLAG_IMMUTABLE
    )
    val builder = NotificationCompat.Builder(context, "bzw_channel_id")
        .setContentTitle("爱用小组件会员到期")
        .setContentText("点击进入应用，解锁我的组件")
        .setSmallIcon(R.mipmap.ic_logo)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setDefaults(NotificationCompat.DEFAULT_ALL)
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)

    if (ActivityCompat.checkSelfPermission(
            context,
            POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        Toast.makeText(
            context, "请打开应用通知权限，保证功能的正常使用",
            Toast.LENGTH_LONG).show()
        return
    }

    // The fixed id 1 makes a new post replace an earlier expiry notification that is still
    // showing.
    NotificationManagerCompat.from(context).notify(1, builder.build())
}
