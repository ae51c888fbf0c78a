/*
 * Background WorkManager job that calls startAppForegroundService with its context.
 */
package com.prirovio.fundesktopcomponent.deskComponent.configure

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class StartForegroundServiceWorker(val context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        startAppForegroundService(context)
        // Success is reported unconditionally; only a thrown exception marks the work as failed.
        return Result.success()
    }
}
