/*
 * Fetches a single information-flow ad placement for the wallpaper list, caches the response, and
 * tells registered listeners once a code id can be read from it. fetchPlacementIfNeeded checks the
 * ad switch first. It then uses a mutex-guarded fetching flag, so overlapping callers send only
 * one request. An unsuccessful or throwing request leaves adResponse null, so the next call tries
 * again.
 */
package com.prirovio.fundesktopcomponent.ad.csj

import com.prirovio.fundesktopcomponent.ad.AdResponse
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
 * 壁纸列表插入广告（信息流）预取 store。
 *
 * <p>负责 getAdInfo 请求、codeId 解析以及就绪监听。
 *
 * <p>设计：
 * <ul>
 *     <li>codeId 优先级：[AdResponse.materialPayload.providerSlotId] &gt; [AdResponse.placementId]。</li>
 *     <li>只在 [com.prirovio.fundesktopcomponent.util.Constant.adSwitchStatus] != 0 时拉广告，
 *         关闭开关省掉一次 getAdInfo 接口调用。</li>
 * </ul>
 */
object WallpaperListAdStore {

    private const val TAG = "WallpaperListAdStore"

    /**
     * Held only around the check-and-set of fetching, not the network call, so a second caller
     * returns at once instead of waiting.
     */
    private val mutex = Mutex()
    @Volatile
    var adResponse: AdResponse? = null
        private set
    /**
     * Read and written only inside mutex.withLock.
     */
    private var fetching: Boolean = false

    /** 广告就绪监听器集合；使用 [CopyOnWriteArrayList] 避免在 listener 中增删时抛并发修改异常。 */
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    /** 返回就绪后的 codeId，未拉到广告前返回 null。 */
    fun getCodeId(): String? {
        val ad = adResponse ?: return null
        // Example: providerSlotId "" with placementId "p1" gives "p1"; if both are blank the
        // result is null and the store counts as not ready.
        return ad.materialPayload?.providerSlotId?.takeIf { it.isNotBlank() }
            ?: ad.placementId?.takeIf { it.isNotBlank() }
    }

    /**
     * 注册"广告就绪"回调。回调在调用 fetchPlacementIfNeeded 的线程执行，
     * 调用方务必自行切到主线程再刷新 UI。
     *
     * <p>如果回调注册时广告已经就绪（[getCodeId] 非 null），会立即回调一次。
     */
    fun addOnReadyListener(listener: () -> Unit) {
        listeners.add(listener)
        // Every later fetchPlacementIfNeeded call while ready invokes the listener again, so
        // listeners must tolerate repeated calls.
        if (!getCodeId().isNullOrBlank()) listener()
    }

    /** 与 [addOnReadyListener] 配对使用。 */
    fun removeOnReadyListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    /**
     * 拉取壁纸列表广告位。
     *
     * <p>注意：
     * <ul>
     *     <li>[Constant.adSwitchStatus] == 0 时整个开关关闭，直接 return，省网络。</li>
     *     <li>已就绪直接返回；正在拉取时直接返回，避免并发重复请求。</li>
     *     <li>请求失败仅 log，不抛异常。</li>
     * </ul>
     */
    suspend fun fetchPlacementIfNeeded() {
        if (Constant.adSwitchStatus == 0) return
        if (!getCodeId().isNullOrBlank()) {
            // 已就绪，补发一次 notify
            notifyReady()
            return
        }
        mutex.withLock {
            // Re-checks under the lock because another fetch may have finished since the unlocked
            // check; return here leaves the whole function, since withLock is inline.
            if (!getCodeId().isNullOrBlank() || fetching) return
            fetching = true
        }
        try {
            try {
                val userScope = resolveUserScope()
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getAdInfo(
                        ApiService.GetAdInfoBody(
                            uid = Constant.uid,
                            adScene = com.prirovio.fundesktopcomponent.ad.AdScene.WALLPAPER_LIST_AD.value,
                            adType = com.prirovio.fundesktopcomponent.ad.AdType.INFORMATION_FLOW.value,
                            userScope = userScope
                        )
                    )
                }
                val result = response.result
                if (response.success && result != null) {
                    // Assigned only on success with a non-null result.
                    adResponse = result
                    L.e(
                        TAG,
                        "壁纸列表广告位就绪 codeId=${getCodeId()} provider=${result.providerCode}"
                    )
                    notifyReady()
                } else {
                    L.e(TAG, "getAdInfo 失败 message=${response.message}")
                }
            } catch (e: Exception) {
                L.e(TAG, "getAdInfo 异常: ${e.message}")
            }
        } finally {
            // Runs after success, failure or exception, so a failed attempt never blocks later
            // fetches.
            mutex.withLock { fetching = false }
        }
    }

    private fun notifyReady() {
        // 用 runCatching 包一层：单个 listener 抛错不影响其它 listener。
        listeners.forEach { runCatching { it.invoke() } }
    }

    /**
     * Login is checked first, so a logged-out user maps to "guest" whatever isVip returns.
     */
    private fun resolveUserScope(): String = when {
        !UserInfoCache.isLogin() -> "guest"
        UserInfoCache.isVip() -> "member"
        else -> "non_member"
    }
}
