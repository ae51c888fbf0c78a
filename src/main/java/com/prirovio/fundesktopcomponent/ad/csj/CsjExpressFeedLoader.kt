/*
 * Loads a batch of native express feed ads through the ad SDK and hands back only those that
 * rendered successfully. load checks the held activity and SDK readiness, clamps the count and
 * builds an AdSlot, then renders each returned ad. Each render success or failure bumps a shared
 * counter in tryFinish, and once every ad has reported, the ready list is delivered on the UI
 * thread. Dislike choices and dismissals both go to onAdClosed, and callers release ads later with
 * destroy.
 */
package com.prirovio.fundesktopcomponent.ad.csj

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.prirovio.fundesktopcomponent.ad.AdFinishReporter
import com.prirovio.fundesktopcomponent.util.L
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * 穿山甲 Express 信息流广告加载器。
 *
 * 单次最多拉取 3 条。
 */
class CsjExpressFeedLoader(activity: Activity) {

    /**
     * Held weakly so a pending request does not keep the activity alive; load gives up once it is
     * collected.
     */
    private val activityRef = WeakReference(activity)

    /**
     * 加载 Express 信息流广告。
     *
     * @param codeId 穿山甲后台 Code ID
     * @param widthDp  期望宽度 dp
     * @param heightDp 期望高度 dp
     * @param count    本次拉取条数，限制在 1~3 之间
     * @param onResult 加载完成后回调，ads 为已渲染成功的 NativeExpressAd 列表
     */
    fun load(
        codeId: String,
        widthDp: Float,
        heightDp: Float,
        count: Int,
        onResult: (List<TTNativeExpressAd>) -> Unit,
        onAdClosed: (TTNativeExpressAd) -> Unit = {},
        placementAdId: String? = null
    ) {
        val activity = activityRef.get()
        // This early empty result is invoked directly on the caller's thread, unlike the
        // SDK-driven results below, which are posted to the UI thread.
        if (activity == null || activity.isFinishing) {
            onResult(emptyList())
            return
        }

        if (!CsjAdSdk.isReady()) {
            L.e(TAG, "SDK \u672a\u5c31\u7eea\uff0c\u8df3\u8fc7\u4fe1\u606f\u6d41\u8bf7\u6c42")
            onResult(emptyList())
            return
        }

        // Keeps the request between one and three ads, e.g. count 0 asks for 1 and count 5 asks
        // for 3.
        val adCount = count.coerceIn(1, MAX_COUNT_PER_REQUEST)
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setAdCount(adCount)
            .setExpressViewAcceptedSize(widthDp, heightDp)
            .setMediationAdSlot(MediationAdSlot.Builder().build())
            .build()

        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(
            adSlot,
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {
                    L.e(TAG, "\u4fe1\u606f\u6d41\u52a0\u8f7d\u5931\u8d25 code=$code msg=$message codeId=$codeId")
                    // A load failure still calls onResult with an empty list, so callers are not
                    // left waiting.
                    activity.runOnUiThread { onResult(emptyList()) }
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    if (ads.isNullOrEmpty()) {
                        activity.runOnUiThread { onResult(emptyList()) }
                        return
                    }

                    // readyAds, finished and total are shared by every ad's render callbacks;
                    // finished counts successes and failures alike, so the batch completes even if
                    // some ads fail to render.
                    val readyAds = mutableListOf<TTNativeExpressAd>()
                    val finished = AtomicInteger(0)
                    val total = ads.size

                    ads.forEach { expressAd ->
                        bindCloseListeners(activity, expressAd, onAdClosed)
                        expressAd.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                            override fun onAdShow(view: View?, type: Int) {
                                // Reported on every show event of any ad in the batch, using the
                                // same placementAdId.
                                AdFinishReporter.report(placementAdId)
                            }
                            override fun onAdClicked(view: View?, type: Int) {}
                            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                                L.e(TAG, "\u4fe1\u606f\u6d41\u6e32\u67d3\u5931\u8d25 code=$code msg=$msg")
                                tryFinish(finished, total, activity, onResult, readyAds)
                            }
                            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                                // Render callbacks may arrive on different threads, so adds are
                                // locked on the list itself.
                                synchronized(readyAds) { readyAds.add(expressAd) }
                                tryFinish(finished, total, activity, onResult, readyAds)
                            }
                            override fun onAdDismiss() {
                                // Dismissal goes to the same onAdClosed as a dislike selection.
                                activity.runOnUiThread { onAdClosed(expressAd) }
                            }
                        })
                        expressAd.render()
                    }
                }
            }
        )
    }

    /**
     * 绑定 dislike 回调：用户选择关闭后在 UI 线程回调 onAdClosed。
     */
    private fun bindCloseListeners(
        activity: Activity,
        expressAd: TTNativeExpressAd,
        onAdClosed: (TTNativeExpressAd) -> Unit
    ) {
        // The dislike flow reports closure only when the user selects an option; cancelling leaves
        // the ad in place.
        expressAd.setDislikeCallback(
            activity,
            object : TTAdDislike.DislikeInteractionCallback {
                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    activity.runOnUiThread { onAdClosed(expressAd) }
                }
                override fun onCancel() {}
                override fun onShow() {}
            }
        )
    }

    companion object {
        private const val TAG = "CsjExpressFeedLoader"
        private const val MAX_COUNT_PER_REQUEST = 3

        /**
         * 释放广告资源。
         */
        fun destroy(ads: List<TTNativeExpressAd>?) {
            // A null list does nothing, and a throwing destroy is ignored so the remaining ads
            // still get released.
            ads?.forEach { ad ->
                try { ad.destroy() } catch (_: Throwable) {}
            }
        }
    }

    private fun tryFinish(
        finished: AtomicInteger,
        total: Int,
        activity: Activity,
        onResult: (List<TTNativeExpressAd>) -> Unit,
        readyAds: MutableList<TTNativeExpressAd>
    ) {
        // With total 3 and outcomes success, fail, success, the third call sees done 3 and
        // delivers a copy holding the two rendered ads.
        val done = finished.incrementAndGet()
        if (done >= total) {
            activity.runOnUiThread { onResult(readyAds.toList()) }
        }
    }
}
