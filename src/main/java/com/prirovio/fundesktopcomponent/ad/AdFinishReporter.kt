/*
 * Reports that an ad finished by posting its placement id and the current epoch-millisecond time
 * on a background IO coroutine. Callers get nothing back, and the response or any exception is
 * only logged.
 */
package com.prirovio.fundesktopcomponent.ad

import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.util.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object AdFinishReporter {
    private const val TAG = "AdFinishReporter"
    /**
     * SupervisorJob keeps one failed report from cancelling the shared scope, so later reports
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun report(placementAdId: String?) {
        // Null or blank ids return at once without sending anything.
        val id = placementAdId?.takeIf { it.isNotBlank() } ?: return
        scope.launch {
            try {
                val api = RetrofitClient.getInstance().getApiService()
                val resp = api.finishAdAccess(
                    ApiService.AdFinishBody(placementAdId = id, timestamp = System.currentTimeMillis())
                )
                L.e(TAG, "finishAdAccess success=${resp.success} message=${resp.message}")
            } catch (e: Exception) {
                L.e(TAG, "finishAdAccess error: ${e.message}")
            }
        }
    }
}
