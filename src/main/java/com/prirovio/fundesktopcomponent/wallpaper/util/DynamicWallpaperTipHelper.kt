package com.prirovio.fundesktopcomponent.wallpaper.util

import android.content.Context
import android.os.Build

import androidx.lifecycle.LifecycleCoroutineScope

import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.widget.HuaweiLiveWallpapersTipDialog
import com.prirovio.fundesktopcomponent.widget.SetLiveWallpapersServiceTipDialog

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dynamic Wallpaper Device Tips Unified Entry
 *
 *
 * Performs device-level tips before continuing:
 *  - Xiaomi: Show "Setting Live Wallpaper Service Tips" dialog
 *  - Huawei: Request the skin tutorial video; if one is found, show the Huawei tutorial video dialog
 *  - Others: Execute onContinue directly
 *
 *
 * After a dialog is confirmed, onContinue is called.
 * When the Huawei skin tutorial video request fails or returns no video, onContinue is called directly.
 */
object DynamicWallpaperTipHelper {

    /**
     * onContinue runs at most once per call: right away, after the confirm tap, or after the
     * Huawei request ends, unless the lifecycle owner is destroyed first.
     */
    fun runWithDeviceTip(
        context: Context,
        lifecycleScope: LifecycleCoroutineScope,
        onContinue: () -> Unit
    ) {
        // Xiaomi is checked before Huawei; only one branch runs because each one looks at
        // Build.MANUFACTURER.
        when {
            isMIUI() -> showMiuiTip(context, onContinue)
            isHuawei() -> showHuaweiTip(context, lifecycleScope, onContinue)
            else -> onContinue()
        }
    }

    /**
     * Xiaomi: Show "Setting Live Wallpaper Service Tips" dialog
     */
    private fun showMiuiTip(context: Context, onContinue: () -> Unit) {
        val ignore = SharedPreferencesHelper(context).getBoolean(
            "IS_IGNORE_LIVE_WALLPAPERS_TIP_DIALOG", false
        )
        // Once the ignore flag is set, the dialog is skipped for good and the flow goes on at
        // once.
        if (ignore) {
            onContinue()
        } else {
            val dialog = SetLiveWallpapersServiceTipDialog(context)
            dialog.show()
            // onContinue is bound only to the confirm button, so closing the dialog any other way
            // stops the flow here.
            dialog.binding.confirmTv.setOnClickListener {
                dialog.dismiss()
                onContinue()
            }
        }
    }

    /**
     * Huawei: Request skin tutorial video URL → Show dialog → Dismiss and proceed with onContinue.
     * If the request fails or the video is empty, proceed with onContinue directly.
     */
    private fun showHuaweiTip(
        context: Context,
        lifecycleScope: LifecycleCoroutineScope,
        onContinue: () -> Unit
    ) {
        val ignore = SharedPreferencesHelper(context).getBoolean(
            "IS_IGNORE_HUAWEI_LIVE_WALLPAPERS_TIP_DIALOG", false
        )
        if (ignore) {
            onContinue()
            return
        }
        // The coroutine is tied to the lifecycle scope, so if the owner is destroyed before the
        // response arrives, onContinue is never called.
        lifecycleScope.launch {
            try {
                // The network call runs on the IO dispatcher, while the dialog is shown back on
                // the scope's main dispatcher.
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSkinTeachVideo(Build.BRAND)
                }
                val videoUrl = if (response.success) {
                    // Only the entry with code "huawei_wallpaper" is used; when the response
                    // fails, the result is null, or no entry matches, the dialog is skipped.
                    response.result?.firstOrNull { it.code == "huawei_wallpaper" }?.videoUrl
                } else null
                if (!videoUrl.isNullOrEmpty()) {
                    val dialog = HuaweiLiveWallpapersTipDialog(context, videoUrl)
                    dialog.show()
                    dialog.binding.confirmTv.setOnClickListener {
                        dialog.dismiss()
                        onContinue()
                    }
                } else {
                    onContinue()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onContinue()
            }
        }
    }

    /**
     * The manufacturer match ignores case, so "xiaomi" and "XIAOMI" also match.
     */
    private fun isMIUI(): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)

    private fun isHuawei(): Boolean = Build.MANUFACTURER.equals("Huawei", ignoreCase = true)
}
