/*
 * Bottom-sheet tip that touching outside does not close. It offers a button to open the wallpaper
 * service settings, a "no more tips" toggle stored in SharedPreferences, and a tutorial video. The
 * video URL is fetched on IO by device brand inside a MainScope, and the first entry with a
 * matching code goes to TutorialVideoPlayerHelper. With no URL, the player card is hidden. dismiss
 * cancels the scope and releases the player.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.media3.exoplayer.ExoPlayer
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.databinding.DialogSetLiveWallpapersTipBinding
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.LiveWallpaperPermissionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 小米设备设置动态壁纸前的提示：需先在系统设置里允许「设置动态壁纸服务」。
 * 「去设置」打开应用详情页；教程视频来自壁纸教程视频接口（code 为 xiaomi_wallpaper 的条目），没有时隐藏播放器。
 */
class SetLiveWallpapersServiceTipDialog(context: Context) : Dialog(context) {

    val binding = DialogSetLiveWallpapersTipBinding.inflate(layoutInflater)
    private var itemPlayer: ExoPlayer? = null
    /**
     * Owned by this dialog and cancelled in dismiss.
     */
    private val scope = MainScope()

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.confirmTv.setOnClickListener {
            dismiss()
        }

        binding.settingTv.setOnClickListener {
            // Any exception from opening the settings is swallowed, and the dialog stays open.
            runCatching { LiveWallpaperPermissionHelper.openXiaomiWallpaperServiceSettings(context) }
        }

        // 与华为提示框相同：每次点击切换「不再提示」
        binding.llNoMoreTips.setOnClickListener {
            val sp = SharedPreferencesHelper(context)
            // The stored flag is read on each tap. When it is false, the checked ring is shown and
            // true is stored; the next tap reverses both.
            val enabled = sp.getBoolean("IS_IGNORE_LIVE_WALLPAPERS_TIP_DIALOG", false)
            if (!enabled) {
                binding.ivChecked.setImageResource(R.mipmap.checked_ring)
            } else {
                binding.ivChecked.setImageResource(R.mipmap.no_check_ring)
            }
            sp.putBoolean("IS_IGNORE_LIVE_WALLPAPERS_TIP_DIALOG", !enabled)
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        loadTutorialVideo(context)
    }

    private fun loadTutorialVideo(context: Context) {
        binding.videoLoading.visibility = View.VISIBLE
        scope.launch {
            val videoUrl = try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSkinTeachVideo(Build.BRAND)
                }
                // A failed response, a null result list, no matching entry or any exception all
                // lead to null, which hides the video card.
                if (response.success) {
                    response.result?.firstOrNull { it.code == "xiaomi_wallpaper" }?.videoUrl
                } else null
            } catch (e: Exception) {
                null
            }
            if (videoUrl.isNullOrEmpty()) {
                binding.videoLoading.visibility = View.GONE
                binding.cardView.visibility = View.GONE
                return@launch
            }
            itemPlayer = TutorialVideoPlayerHelper.bind(
                context = context,
                playerView = binding.playerView,
                videoUrl = videoUrl,
                loadingView = binding.videoLoading
            )
        }
    }

    /**
     * The player is released on every dismiss path, after the window is gone.
     */
    override fun dismiss() {
        super.dismiss()
        // Cancelling stops a fetch still in flight, so it cannot bind a player after release has
        // run.
        scope.cancel()
        TutorialVideoPlayerHelper.release(itemPlayer, binding.playerView)
        // Cleared so that a second dismiss passes null to release instead of the old player.
        itemPlayer = null
    }
}
