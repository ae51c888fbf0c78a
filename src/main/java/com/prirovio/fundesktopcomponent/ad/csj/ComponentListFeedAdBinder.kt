package com.prirovio.fundesktopcomponent.ad.csj

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.prirovio.fundesktopcomponent.util.Constant
import java.lang.ref.WeakReference

/**
 * 组件列表信息流广告：上下两个广告位（列表上半区之后、下半区之后）。
 * 广告位由 [ComponentListAdStore] 就绪后，通过 [CsjExpressFeedLoader] 拉取并放进容器；
 * 用户关闭后移除该位；列表数据重置时重新拉取；页面销毁时 [release]。
 */
class ComponentListFeedAdBinder(
    activity: Activity,
    topContainer: FrameLayout,
    bottomContainer: FrameLayout
) {
    private val activityRef = WeakReference(activity)
    private val containers = arrayOf(topContainer, bottomContainer)
    private val slotAds = arrayOfNulls<TTNativeExpressAd>(containers.size)
    private val dismissedSlots = BooleanArray(containers.size)
    private var feedLoader: CsjExpressFeedLoader? = null
    private var loadingAds = false
    private var released = false

    // 保存同一个实例，release 时才能从 store 中移除
    private val onAdSlotReady: () -> Unit = {
        activityRef.get()?.runOnUiThread { ensureAdsLoaded() }
    }

    init {
        // 没有广告时不占位
        containers.forEach { it.visibility = View.GONE }
        ComponentListAdStore.addOnReadyListener(onAdSlotReady)
    }

    /** 列表数据重新下发：关闭记录清空，旧广告释放后重新拉取。 */
    fun onPageDataReset() {
        if (released) return
        dismissedSlots.fill(false)
        clearSlots()
        ensureAdsLoaded()
    }

    fun release() {
        released = true
        ComponentListAdStore.removeOnReadyListener(onAdSlotReady)
        clearSlots()
        feedLoader = null
    }

    private fun ensureAdsLoaded() {
        if (released || loadingAds || Constant.adSwitchStatus == 0) return
        val codeId = ComponentListAdStore.getCodeId()
        if (codeId.isNullOrBlank()) return
        val missing = containers.indices.filter { !dismissedSlots[it] && slotAds[it] == null }
        if (missing.isEmpty()) return
        val activity = activityRef.get() ?: return
        val loader = feedLoader ?: CsjExpressFeedLoader(activity).also { feedLoader = it }
        loadingAds = true
        loader.load(
            codeId,
            resolveAdWidthDp(activity),
            0f,
            missing.size,
            { ads ->
                loadingAds = false
                var adIndex = 0
                if (!released) {
                    // 按顺序放进仍空着的广告位，多出来的释放
                    for (slot in missing) {
                        if (adIndex >= ads.size) break
                        if (dismissedSlots[slot] || slotAds[slot] != null) continue
                        showInSlot(slot, ads[adIndex++])
                    }
                }
                CsjExpressFeedLoader.destroy(ads.drop(adIndex))
            },
            { dismissAd(it) },
            ComponentListAdStore.adResponse?.placementAdId
        )
    }

    private fun showInSlot(slot: Int, ad: TTNativeExpressAd) {
        val adView = ad.expressAdView
        if (adView == null) {
            runCatching { ad.destroy() }
            return
        }
        val container = containers[slot]
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.removeAllViews()
        container.addView(
            adView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        )
        container.visibility = View.VISIBLE
        slotAds[slot] = ad
    }

    private fun dismissAd(ad: TTNativeExpressAd) {
        val slot = slotAds.indexOfFirst { it === ad }
        if (slot < 0) return
        // 用户关闭的位在本次列表数据内不再填充
        dismissedSlots[slot] = true
        clearSlot(slot)
    }

    private fun clearSlots() {
        containers.indices.forEach { clearSlot(it) }
    }

    private fun clearSlot(slot: Int) {
        slotAds[slot]?.let { runCatching { it.destroy() } }
        slotAds[slot] = null
        containers[slot].removeAllViews()
        containers[slot].visibility = View.GONE
    }

    private fun resolveAdWidthDp(activity: Activity): Float {
        val density = activity.resources.displayMetrics.density
        val widthPx = containers[0].width.takeIf { it > 0 } ?: activity.resources.displayMetrics.widthPixels
        return widthPx / density
    }
}
