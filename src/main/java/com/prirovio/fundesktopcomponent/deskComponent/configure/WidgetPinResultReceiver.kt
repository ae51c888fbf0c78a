/*
 * Handles broadcasts whose action is "add_widget_action". It shows a long toast built from the
 * widgetName extra, then passes the context to
 * NotificationPermissionHelper.requestAfterFeatureSuccess.
 */
package com.prirovio.fundesktopcomponent.deskComponent.configure

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.prirovio.fundesktopcomponent.util.NotificationPermissionHelper

class WidgetPinResultReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        Log.e("TAG", "添加widget onReceive: " + intent)
        if ("add_widget_action" == intent?.action) {
            // Shows only the text before the first "-", or the whole name if it has none. A
            // missing extra skips the toast but not the follow-up call.
            intent.getStringExtra("widgetName")?.let {
                Toast.makeText(
                    context,
                    "${it.split("-")[0]} 添加成功",
                    Toast.LENGTH_LONG
                ).show()
            }
            context?.let {
                NotificationPermissionHelper.requestAfterFeatureSuccess(
                    it
                )
            }
        }
    }
}
