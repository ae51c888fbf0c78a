/*
 * Stops AppForegroundService whenever any broadcast reaches this receiver; the intent's action and
 * extras are never inspected.
 */
package com.prirovio.fundesktopcomponent.deskComponent.configure

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class StopServiceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val serviceIntent = Intent(context, AppForegroundService::class.java)
        // Has no effect if the service is not running.
        context.stopService(serviceIntent)
    }
}
