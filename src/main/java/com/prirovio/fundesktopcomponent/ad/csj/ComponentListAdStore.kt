/*
 * Caches the component-list ad placement and fetches it with only one request in flight at a time.
 * fetchPlacementIfNeeded asks the ad API for an information-flow ad in the component-list scene,
 * stores the result and calls every registered ready listener. A listener added after the
 * placement is known is also called at once. Readiness means getCodeId returns a non-blank id.
 */
package com.prirovio.fundesktopcomponent.ad.csj

import com.prirovio.fundesktopcomponent.ad.AdResponse
import com.prirovio.fundesktopcomponent.ad.AdScene
import com.prirovio.fundesktopcomponent.ad.AdType
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.L
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object ComponentListAdStore {
    private const val TAG = "ComponentListAdStore"

    @Volatile
    var adResponse: AdResponse? = null
        private set

    private var fetching = false
    private val mutex = Mutex()
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    fun getCodeId(): String? {
        val ad = adResponse ?: return null
        // Blank ids are skipped, so a blank providerSlotId with placementId "123" gives "123", and
        // both blank give null.
        val codeId = ad.materialPayload?.providerSlotId?.takeIf { it.isNotBlank() }
            ?: ad.placementId?.takeIf { it.isNotBlank() }
        return codeId
    }

    fun addOnReadyListener(listener: () -> Unit) {
        listeners += listener
        if (!getCodeId().isNullOrBlank()) {
            listener()
        }
    }

    fun removeOnReadyListener(listener: () -> Unit) {
        listeners -= listener
    }

    suspend fun fetchPlacementIfNeeded() {
        // A switch status of 0 turns fetching off, so listeners are never notified.
        if (Constant.adSwitchStatus == 0) return
        if (!getCodeId().isNullOrBlank()) {
            notifyReady()
            return
        }
        mutex.withLock {
            // Checking and setting fetching under the lock lets one caller run the request; other
            // callers return at once without waiting for its result.
            if (!getCodeId().isNullOrBlank() || fetching) return
            fetching = true
        }

        try {
            val userScope = resolveUserScope()
            val result = withContext(Dispatchers.IO) {
                RetrofitClient.getInstance().apiService.getAdInfo(
                    ApiService.GetAdInfoBody(
                        uid = Constant.uid,
                        adScene = AdScene.COMPONENT_LIST_AD.value,
                        adType = AdType.INFORMATION_FLOW.value,
                        userScope = userScope
                    )
                )
            }
            val ad = result.result
            if (result.success && ad != null) {
                adResponse = ad
                L.e(TAG, "组件列表广告位就绪 codeId=${getCodeId()} provider=${ad.providerCode}")
                notifyReady()
            } else {
                L.e(TAG, "getAdInfo 失败 message=${result.message}")
            }
        } catch (e: Exception) {
            L.e(TAG, "getAdInfo 异常: ${e.message}")
        } finally {
            // Cleared even after a failure or exception, so a later call can retry.
            mutex.withLock {
                fetching = false
            }
        }
    }

    private fun notifyReady() {
        // A listener that throws is ignored so the remaining listeners still run.
        listeners.forEach { runCatching { it.invoke() } }
    }

    private fun resolveUserScope(): String {
        // Guests send "guest"; logged-in users send "member" or "non_member" depending on VIP
        // status.
        if (!UserInfoCache.isLogin()) return "guest"
        return if (UserInfoCache.isVip()) "member" else "non_member"
    }
}
