/*
 * Decides whether and how to show an interstitial or full-screen ad for a scene. Both public entry
 * points store the context, scope and callback in fields, report onNoAd at once when the global ad
 * switch is 0, and otherwise request placement info on the IO dispatcher. The returned
 * providerCode routes either to a second request for self-owned material, shown in a dialog, or to
 * the CSJ loader with the slot id. Results reach the single stored callback, and onNoAd covers the
 * failure paths. Because that state lives in fields, a later show call replaces the context and
 * callback that earlier pending work will use.
 */
package com.prirovio.fundesktopcomponent.ad

import android.app.Activity
import android.content.Context
import com.prirovio.fundesktopcomponent.ad.csj.CsjAdSdk
import com.prirovio.fundesktopcomponent.ad.csj.CsjInterstitialLoader
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelfAdShowHelper {

    /**
     * Only set by the show entry points; showInterstitialAD and showFullScreenAD dereference it
     * with !!, so one of those entry points must run first.
     */
    private var context: Context? = null
    internal var callback: ShowAdCallback? = null
    private var lifecycleScope: CoroutineScope? = null

    /**
     *  展示插页广告
     */
    fun showInterstitialAd(
        context: Context,
        adScene: String,
        lifecycleScope: CoroutineScope,
        callback: ShowAdCallback
    ) {
        this.context = context
        this.callback = callback
        this.lifecycleScope = lifecycleScope

        // A switch value of 0 answers synchronously, with no network request and no coroutine.
        if (Constant.adSwitchStatus == 0) {
            callback.onNoAd()
            return
        }
        getAdInfo(adScene, AdType.INTERSTITIAL.value)
    }


    /**
     *  全屏广告
     */
    fun showFullScreenAd(
        context: Context,
        adScene: String,
        lifecycleScope: CoroutineScope,
        callback: ShowAdCallback
    ) {
        this.context = context
        this.callback = callback
        this.lifecycleScope = lifecycleScope

        if (Constant.adSwitchStatus == 0) {
            callback.onNoAd()
            return
        }
        getAdInfo(adScene, AdType.FULL_SCREEN_INSERTION.value)
    }


    private fun getAdInfo(adScene: String, adType: String) {
        // If no scope has been stored, nothing launches and the callback is never invoked.
        lifecycleScope?.launch {
            try {
                // Logged in and VIP gives "member", logged in without VIP gives "non_member", and
                // not logged in gives "guest".
                val userScope = if (UserInfoCache.isLogin()) {
                    if (UserInfoCache.isVip()) "member" else "non_member"
                } else {
                    "guest"
                }
                // Only the request runs on IO; dispatching and any dialog creation resume on the
                // scope's own dispatcher.
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getAdInfo(
                        ApiService.GetAdInfoBody(
                            Constant.uid,
                            adScene,
                            adType,
                            userScope
                        )
                    )
                }
                if (response.success) {
                    dispatchByProvider(adType, response.result)
                } else {
                    callback?.onNoAd()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onNoAd()
            }
        }
    }

    /**
     * 根据 providerCode 分发拉取对应的素材。
     *  - selfOwned → 走自有广告
     *  - csj       → 走穿山甲 SDK （只使用素材中的 providerSlotId）
     *  - 其它      → 记录日志，按无广告处理
     */
    private fun dispatchByProvider(adType: String, adResponse: AdResponse) {
        // Trimming plus ignoreCase means a code such as " CSJ " still selects the CSJ branch.
        val providerCode = adResponse.providerCode.trim()
        when {
            providerCode.equals("selfOwned", ignoreCase = true) -> {
                getSelfAdInfo(adType, adResponse)
            }
            providerCode.equals("csj", ignoreCase = true) -> {
                showCsjAd(adResponse)
            }
            else -> {
                L.e(TAG, "未知广告厂商 providerCode=${adResponse.providerCode}")
                callback?.onNoAd()
            }
        }
    }

    /**
     * 穿山甲 SDK 拉取并展示插屏广告。
     */
    private fun showCsjAd(adResponse: AdResponse) {
        // The CSJ loader is built from an Activity, so a non-Activity context or a finishing
        // Activity ends with onNoAd.
        val stateActivity = context as? Activity
        if (stateActivity == null || stateActivity.isFinishing) {
            callback?.onNoAd()
            return
        }
        // 在 loadAndShow 之前，如果还没 ready，直接视为 NoAd（不阻塞）
        if (!CsjAdSdk.isReady()) {
            L.e(TAG, "穿山甲 SDK 未就绪，跳过插屏")
            callback?.onNoAd()
            return
        }
        // On show, the placement id is reported first and onAdShow gets null material, since the
        // SDK supplies its own creative.
        val loader = CsjInterstitialLoader(stateActivity)
        loader.loadAndShow(
            codeId = adResponse.materialPayload.providerSlotId,
            onShow = {
                AdFinishReporter.report(adResponse.placementAdId)
                callback?.onAdShow(adResponse, null)
            },
            onClick = { callback?.onAdClick(adResponse, null) },
            onClose = { callback?.onAdClose() },
            onError = { callback?.onNoAd() }
        )
    }

    /**
     * Fetches the material for the provider slot id with the fixed value 1, then reports the
     * placement and notifies the callback before the dialog is shown.
     */
    private fun getSelfAdInfo(adType: String, adResponse: AdResponse) {
        lifecycleScope?.launch {
            try {
                // 向后台获取自有广告详细信息
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSelfAdInfo(
                        ApiService.GetSelfAdInfoBody(
                            Constant.uid,
                            adResponse.materialPayload.providerSlotId,
                            1
                        )
                    )
                }
                if (response.success) {
                    AdFinishReporter.report(adResponse.placementAdId)
                    // Any type other than the interstitial value, including full-screen insertion,
                    // falls through to the full-screen dialog.
                    if (adType == AdType.INTERSTITIAL.value) {
                        callback?.onAdShow(adResponse, response.result)
                        showInterstitialAD(adResponse, response.result)
                    } else {
                        callback?.onAdShow(adResponse, response.result)
                        showFullScreenAD(adResponse, response.result)
                    }
                } else {
                    callback?.onNoAd()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onNoAd()
            }
        }
    }

    /**
     * 展示插页广告
     */
    internal fun showInterstitialAD(adResponse: AdResponse, selfAdInfo: SelfAdMaterial) {
        // Throws if context was never stored; the tap handler forwards the helper's own adResponse
        // rather than the ad argument it receives.
        InterstitialAdDialog(context!!, adResponse, selfAdInfo,
            object : FullScreenAdTapCallback {
                override fun onAdTap(ad: AdResponse, material: SelfAdMaterial) {
                    callback?.onAdClick(adResponse, material)
                }
            },
            onClose = { callback?.onAdClose() }
        ).show()
    }

    /**
     * 展示全屏广告
     */
    internal fun showFullScreenAD(adResponse: AdResponse, selfAdInfo: SelfAdMaterial) {
        // Same flow as the interstitial dialog: taps go to onAdClick with the tapped material, and
        // closing goes to onAdClose.
        FullScreenAdDialog(context!!,
            adResponse = adResponse,
            selfAdMaterial = selfAdInfo,
            onAdTap = object : FullScreenAdTapCallback {
                override fun onAdTap(ad: AdResponse, material: SelfAdMaterial) {
                    callback?.onAdClick(adResponse, material)
                }
            },
            onClose = { callback?.onAdClose() }
        ).show()
    }


    /**
     * onAdClick is the only member without a default body, so every implementer must provide it;
     * the others default to doing nothing.
     */
    interface ShowAdCallback {
        fun onAdShow(adResponse: AdResponse, selfAdInfo: SelfAdMaterial?) {}
        fun onAdClick(adResponse: AdResponse, selfAdInfo: SelfAdMaterial?)
        fun onAdClose() {}
        fun onNoAd() {}
    }

    companion object {
        private const val TAG = "SelfAdShowHelper"
    }
}
