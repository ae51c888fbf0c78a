package com.prirovio.fundesktopcomponent.wallpaper

import androidx.lifecycle.lifecycleScope
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.lenticular.LenticularTransitionType
import com.prirovio.fundesktopcomponent.wallpaper.store.LenticularWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.EmotionWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.LenticularWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.TouchWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.DynamicWallpaperTipHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.setEmotionLiveWallpaper
import com.prirovio.fundesktopcomponent.wallpaper.util.setLenticularLiveWallpaper
import com.prirovio.fundesktopcomponent.wallpaper.util.setTimeLiveWallpaper
import com.prirovio.fundesktopcomponent.wallpaper.util.setTouchLiveWallpaper
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Flows that check a dynamic wallpaper's config, cache its resources off the
// main thread and then set it as the live wallpaper.
class WallpaperDetailActivity : BaseActivity() {

    /**
     * Each show flow passes its apply step to runWithDeviceTip along with lifecycleScope, so any
     * work that helper launches is cancelled with the activity.
     */
    private fun showSetTouchWallpaperFlow(wallpaperBean: WallpaperBean) {
        DynamicWallpaperTipHelper.runWithDeviceTip(mContext, lifecycleScope) {
            applyTouchWallpaper(wallpaperBean)
        }
    }

    private fun applyTouchWallpaper(wallpaperBean: WallpaperBean) {
        if (!TouchWallpaperUiHelper.isConfigValid(wallpaperBean)) {
            MyToast(mContext, "触碰壁纸配置错误").show()
            return
        }
        // The !! relies on isConfigValid having just returned true for this bean; a config that
        // passes validation but lacks a layer URL throws here.
        val upperUrl = TouchWallpaperUiHelper.upperLayerUrl(wallpaperBean)!!
        val lowerUrl = TouchWallpaperUiHelper.lowerLayerUrl(wallpaperBean)!!
        // Launched in lifecycleScope, so leaving the activity cancels the download and the
        // wallpaper is never set.
        lifecycleScope.launch {
            showLoadingDialog()
            // Downloading and caching run on the IO dispatcher so the loading dialog stays
            // responsive; the result is read back on the main thread.
            val ok = withContext(Dispatchers.IO) {
                cacheTouchWallpaper(wallpaperBean, upperUrl, lowerUrl)
            }
            // The dialog is dismissed before branching so it closes on both success and failure.
            dismissLoadingDialog()
            if (ok) {
                // The desktop tip is marked before the live wallpaper is set, on success only.
                markPendingLiveWallpaperDesktopTip()
                setTouchLiveWallpaper(this@WallpaperDetailActivity)
            } else {
                MyToast(mContext, "资源下载失败，请稍后重试").show()
            }
        }
    }

    private fun showSetLenticularWallpaperFlow(wallpaperBean: WallpaperBean) {
        DynamicWallpaperTipHelper.runWithDeviceTip(mContext, lifecycleScope) {
            applyLenticularWallpaper(wallpaperBean)
        }
    }

    private fun applyLenticularWallpaper(wallpaperBean: WallpaperBean) {
        if (!LenticularWallpaperUiHelper.isConfigValid(wallpaperBean)) {
            MyToast(mContext, "光栅壁纸配置错误").show()
            return
        }
        // Same contract as the touch flow: a valid lenticular config must yield a non-null frame
        // URL list.
        val frameUrls = LenticularWallpaperUiHelper.frameUrls(wallpaperBean)!!
        lifecycleScope.launch {
            showLoadingDialog()
            val ok = withContext(Dispatchers.IO) {
                cacheLenticularWallpaper(wallpaperBean, frameUrls)
            }
            dismissLoadingDialog()
            if (ok) {
                // The transition type is saved before the wallpaper is set so it is already stored
                // when the live wallpaper is applied.
                LenticularWallpaperStore.saveTransitionType(
                    mContext, LenticularTransitionType.CROSSFADE
                )
                setLenticularLiveWallpaper(this@WallpaperDetailActivity)
            } else {
                MyToast(mContext, "资源下载失败，请稍后重试").show()
            }
        }
    }

    private fun showSetTimeWallpaperFlow(wallpaperBean: WallpaperBean) {
        DynamicWallpaperTipHelper.runWithDeviceTip(mContext, lifecycleScope) {
            applyTimeWallpaper(wallpaperBean)
        }
    }

    /**
     * A time wallpaper needs at least two show rules; null, empty and single-rule lists are all
     * rejected before any download starts.
     */
    private fun applyTimeWallpaper(wallpaperBean: WallpaperBean) {
        val rules = wallpaperBean.timeWallpaperShowRules
        if (rules.isNullOrEmpty() || rules.size < 2) {
            MyToast(mContext, "时间壁纸配置错误").show()
            return
        }
        lifecycleScope.launch {
            showLoadingDialog()
            val ok = withContext(Dispatchers.IO) {
                cacheTimeWallpaper(wallpaperBean, rules)
            }
            dismissLoadingDialog()
            if (ok) {
                markPendingLiveWallpaperDesktopTip()
                setTimeLiveWallpaper(this@WallpaperDetailActivity)
            } else {
                MyToast(mContext, "资源下载失败，请稍后重试").show()
            }
        }
    }

    private fun showSetWeatherWallpaperFlow(wallpaperBean: WallpaperBean) {
        DynamicWallpaperTipHelper.runWithDeviceTip(mContext, lifecycleScope) {
            requestCityThenApplyWeatherWallpaper(wallpaperBean)
        }
    }

    private fun showSetEmotionWallpaperFlow(wallpaperBean: WallpaperBean) {
        DynamicWallpaperTipHelper.runWithDeviceTip(mContext, lifecycleScope) {
            applyEmotionWallpaper(wallpaperBean)
        }
    }

    private fun applyEmotionWallpaper(wallpaperBean: WallpaperBean) {
        if (!EmotionWallpaperUiHelper.isConfigValid(wallpaperBean)) {
            MyToast(mContext, "情绪壁纸配置错误").show()
            return
        }
        // The bare return is silent, with no toast; it only triggers if isConfigValid accepts a
        // bean whose rules are null.
        val rules = wallpaperBean.emotionWallpaperShowRules ?: return
        lifecycleScope.launch {
            showLoadingDialog()
            val ok = withContext(Dispatchers.IO) {
                cacheEmotionWallpaper(wallpaperBean, rules)
            }
            dismissLoadingDialog()
            if (ok) {
                markPendingLiveWallpaperDesktopTip()
                setEmotionLiveWallpaper(this@WallpaperDetailActivity)
            } else {
                MyToast(mContext, "资源下载失败，请稍后重试").show()
            }
        }
    }
}
