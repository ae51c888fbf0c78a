/*
 * Requests a full-screen video ad through TTAdSdk for one code id and shows it when the SDK
 * reports the material cached, with a delayed fallback show after load in case no cached callback
 * arrives. Three atomic flags coordinate the callbacks: listenerBound attaches the interaction
 * listener once, showStarted lets only one path call showFullScreenVideoAd, and finished lets only
 * one of onError or onClose reach the caller. The activity is held weakly, and caller callbacks
 * are posted to its UI thread. The flags are never reset, so a second loadAndShow on the same
 * instance cannot show again or report a second close or error.
 */
package com.prirovio.fundesktopcomponent.ad.csj

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.prirovio.fundesktopcomponent.util.L
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 穿山甲插屏（全屏视频）加载与展示封装。
 * 先 load，再等物料回调展示；成功、失败与关闭只回调一次。
 */
class CsjInterstitialLoader(activity: Activity) {
    private val activityRef = WeakReference(activity)
    private var fullScreenAd: TTFullScreenVideoAd? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private val showStarted = AtomicBoolean(false)
    private val finished = AtomicBoolean(false)
    private val listenerBound = AtomicBoolean(false)

    fun loadAndShow(
        codeId: String,
        onShow: () -> Unit,
        onClick: () -> Unit,
        onClose: () -> Unit,
        onError: () -> Unit
    ) {
        // These two early failures call onError directly rather than through notifyError, so
        // finished stays false.
        val activity = activityRef.get()
        if (activity == null || activity.isFinishing) {
            onError()
            return
        }
        if (!CsjAdSdk.isReady()) {
            L.e(TAG, "SDK 未就绪，跳过插屏请求")
            onError()
            return
        }
        L.e(TAG, "开始请求插屏 codeId=$codeId")
        val mediationSlot = MediationAdSlot.Builder().build()
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setOrientation(1)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setMediationAdSlot(mediationSlot)
            .build()
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        adNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                L.e(TAG, "插屏加载失败 code=$code msg=$message codeId=$codeId")
                notifyError(onError)
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                if (ad == null) {
                    L.e(TAG, "onFullScreenVideoAdLoad ad=null")
                    notifyError(onError)
                    return
                }
                L.e(TAG, "插屏物料加载完成")
                // Storing the ad lets the no-argument cached callback and the null-ad cached
                // callback still find it.
                fullScreenAd = ad
                // Binding here, before any show, means onAdShow and onAdClose are wired even when
                // the fallback path does the showing.
                bindInteraction(ad, onShow, onClick, onClose)
                // cached 未回调时，这里做一次延迟兜底展示。
                mainHandler.postDelayed(
                    {
                        // If cached arrives 300 ms after load, showStarted is already true at 800
                        // ms and this does nothing; if cached never arrives, tryShow runs at 800
                        // ms.
                        if (!showStarted.get() && !finished.get()) {
                            L.e(TAG, "cached 未回调，load 后兜底 show")
                            tryShow(ad, onShow, onClick, onClose, onError)
                        }
                    },
                    SHOW_FALLBACK_DELAY_MS
                )
            }

            @Deprecated("Deprecated in Java")
            override fun onFullScreenVideoCached() {
                // 无参回调使用 load 时保存的广告对象。
                val ad = fullScreenAd ?: return
                L.e(TAG, "插屏 cached(无参)，准备展示")
                tryShow(ad, onShow, onClick, onClose, onError)
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                if (ad == null) {
                    // 尚未展示且没有缓存的广告对象时按失败处理。
                    if (!showStarted.get() && fullScreenAd == null) {
                        L.e(TAG, "onFullScreenVideoCached(ad)=null 且无缓存")
                        notifyError(onError)
                    }
                    return
                }
                L.e(TAG, "插屏 cached，准备展示")
                fullScreenAd = ad
                tryShow(ad, onShow, onClick, onClose, onError)
            }
        })
    }

    private fun bindInteraction(ad: TTFullScreenVideoAd, onShow: () -> Unit, onClick: () -> Unit, onClose: () -> Unit) {
        // Both the load callback and tryShow call this, and compareAndSet keeps it to one
        // listener.
        if (!listenerBound.compareAndSet(false, true)) return
        val activity = activityRef.get() ?: return
        ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                L.e(TAG, "插屏 onAdShow")
                activity.runOnUiThread { onShow() }
            }

            override fun onAdVideoBarClick() {
                L.e(TAG, "插屏 onAdVideoBarClick")
                activity.runOnUiThread { onClick() }
            }

            override fun onAdClose() {
                L.e(TAG, "插屏 onAdClose")
                // A close after an error was already reported is dropped by notifyOnce.
                clearAd()
                notifyOnce {
                    activity.runOnUiThread { onClose() }
                }
            }

            override fun onVideoComplete() = Unit

            override fun onSkippedVideo() = Unit
        })
    }

    private fun tryShow(
        ad: TTFullScreenVideoAd,
        onShow: () -> Unit,
        onClick: () -> Unit,
        onClose: () -> Unit,
        onError: () -> Unit
    ) {
        val activity = activityRef.get()
        // This check comes before the showStarted test, so an invalid activity reports an error
        // even if another path already began showing; notifyOnce keeps the caller to one report.
        if (activity == null || activity.isFinishing) {
            L.e(TAG, "tryShow 时 Activity 无效")
            notifyError(onError)
            return
        }
        // Only the first of the cached callbacks and the delayed fallback gets past here.
        if (!showStarted.compareAndSet(false, true)) return
        bindInteraction(ad, onShow, onClick, onClose)
        activity.runOnUiThread {
            try {
                L.e(TAG, "调用 showFullScreenVideoAd")
                ad.showFullScreenVideoAd(activity)
                // 关闭由 onAdClose 回调处理。
                fullScreenAd = null
            } catch (e: Exception) {
                L.e(TAG, "插屏展示异常: ${e.message}")
                clearAd()
                notifyError(onError)
            }
        }
    }

    private fun notifyError(onError: () -> Unit) {
        clearAd()
        notifyOnce {
            // When the activity has been collected, onError runs on the calling thread instead.
            activityRef.get()?.runOnUiThread { onError() } ?: onError()
        }
    }

    private fun notifyOnce(block: () -> Unit) {
        // compareAndSet makes whichever of error or close comes first the only one delivered.
        if (finished.compareAndSet(false, true)) block()
    }

    private fun clearAd() {
        fullScreenAd = null
    }

    companion object {
        private const val TAG = "CsjInterstitialLoader"
        /**
         * Measured from the load callback, not from the request.
         */
        private const val SHOW_FALLBACK_DELAY_MS = 800L
    }
}
