/*
 * Caches one ad placement response for the personal center bottom feed and tells listeners once a
 * usable codeId exists. fetchPlacementIfNeeded returns early when the ad switch is 0 or a codeId
 * is already cached. Otherwise a mutex-guarded flag lets only one request run at a time. The
 * response is stored and listeners are notified.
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

/**
 * 个人中心底部信息流广告位缓存。
 *
 * 缓存 [AdResponse]，codeId 取 `providerSlotId`，为空时取 `placementId`。
 */
object MineBottomAdStore {

    private const val TAG = "MineBottomAdStore"

    /**
     * Volatile so callers on other threads see the response written after the IO call.
     */
    @Volatile
    var adResponse: AdResponse? = null
        private set

    /**
     * Null when nothing is cached or both ids are blank; every readiness check tests this value.
     */
    val codeId: String?
        get() = adResponse?.materialPayload?.providerSlotId?.takeIf { it.isNotBlank() }
            ?: adResponse?.placementId?.takeIf { it.isNotBlank() }

    private val listeners = CopyOnWriteArrayList<() -> Unit>()
    private val mutex = Mutex()
    private var fetching = false

    fun addOnReadyListener(listener: () -> Unit) {
        listeners.add(listener)
        // The listener is added first, so when already ready it runs here and again on every later
        // notifyReady.
        if (!codeId.isNullOrBlank()) {
            listener.invoke()
        }
    }

    fun removeOnReadyListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    /** 拉取配置（广告开关关闭或已就绪则跳过）。 */
    suspend fun fetchPlacementIfNeeded() {
        if (Constant.adSwitchStatus == 0) return
        if (!codeId.isNullOrBlank()) {
            notifyReady()
            return
        }
        mutex.withLock {
            // Rechecked under the lock because another coroutine may have finished or started a
            // fetch since the earlier check.
            if (!codeId.isNullOrBlank() || fetching) return
            fetching = true
        }
        try {
            val userScope = resolveUserScope()
            val response = withContext(Dispatchers.IO) {
                RetrofitClient.getInstance().apiService.getAdInfo(
                    ApiService.GetAdInfoBody(
                        uid = Constant.uid,
                        adScene = AdScene.MINE_BOTTOM_LIST_AD.value,
                        adType = AdType.INFORMATION_FLOW.value,
                        userScope = userScope,
                    )
                )
            }
            val data = response.result
            // A successful reply with a null result counts as failure and leaves adResponse
            // unchanged.
            if (response.success && data != null) {
                adResponse = data
                L.e(TAG, "个人中心底部广告位就绪 codeId=$codeId provider=${data.providerCode}")
                notifyReady()
            } else {
                L.e(TAG, "getAdInfo 失败 message=${response.message}")
            }
        } catch (e: Exception) {
            L.e(TAG, "getAdInfo 异常: ${e.message}")
        } finally {
            // Cleared in finally so a failed or thrown request lets the next call retry.
            mutex.withLock { fetching = false }
        }
    }

    private fun notifyReady() {
        // runCatching keeps one throwing listener from skipping the rest.
        listeners.forEach { runCatching { it.invoke() } }
    }

    /**
     * Login is checked first, so a logged-out user is "guest" whatever the VIP state.
     */
    private fun resolveUserScope(): String = when {
        !UserInfoCache.isLogin() -> "guest"
        UserInfoCache.isVip() -> "member"
        else -> "non_member"
    }
}
