/*
 * Schedules StartForegroundServiceWorker through WorkManager in two ways: a unique periodic
 * request every 15 minutes, and a one-off expedited request enqueued without a unique name.
 */
package com.prirovio.fundesktopcomponent.deskComponent.configure

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class WorkerTool {

    companion object {
        /**
         * 开启前台服务
         */
        fun runStartForegroundServiceWorker(context: Context) {

            // 15 minutes is WorkManager's minimum periodic interval; a shorter value would be
            // raised to it.
            val startForegroundServiceWorkerRequest =
                PeriodicWorkRequestBuilder<StartForegroundServiceWorker>(
                    15,
                    TimeUnit.MINUTES
                ).build()

            // 以唯一名称入队，重复调用时更新已有的周期任务
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "start_foregroundService_worker",
                ExistingPeriodicWorkPolicy.UPDATE,
                startForegroundServiceWorkerRequest
            )
        }

        fun oneTimeStartForegroundServiceWorker(context: Context) {

            // 加急配额不足时按普通任务执行
            val workRequest = OneTimeWorkRequestBuilder<StartForegroundServiceWorker>()
                .setExpedited(
                    OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                )
                .build()

            // This request is not unique, so each call adds another one, and it can run alongside
            // the periodic worker.
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }
}
