/*
 * Shows a manual setup screen with WeChat and QQ tabs, each with its own step text and tutorial
 * video. On create it wires the click handlers, then fetches the tutorial video list for the
 * device brand off the main thread. Only if that request reports success are the two URLs stored
 * and the WeChat tab applied. Each tab change updates the selection, the step text and the video,
 * releasing any earlier player first. The player pauses and resumes with the activity and is
 * released on destroy.
 */
package com.prirovio.fundesktopcomponent.chatskin.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.chatskin.bean.AppTarget
import com.prirovio.fundesktopcomponent.databinding.ActivityManualSetupBinding
import com.prirovio.fundesktopcomponent.wallpaper.bean.SkinTeachVideo
import com.prirovio.fundesktopcomponent.widget.TutorialVideoPlayerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ManualSetupActivity : BaseActivity() {

    private lateinit var binding: ActivityManualSetupBinding
    private var tutorialPlayer: ExoPlayer? = null

    private var currentTarget = AppTarget.WECHAT
    /**
     * Both URLs stay empty until a successful fetch, and become null when no video carries the
     * matching code. Either case makes loadTutorialVideo show no video.
     */
    private var wxVideoUrl: String? = ""
    private var qqVideoUrl: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityManualSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 设置点击监听
        initViews()
        getSkinTeachVideo()
    }

    fun getSkinTeachVideo() {
        lifecycleScope.launch {
            try {
                // The brand lookup and request run on the IO dispatcher, and the result comes back
                // on the main thread for UI work. If the call throws or success is not true,
                // selectTarget is never called, so neither tab is marked selected.
                val result = withContext(Dispatchers.IO) {
                    val brand = android.os.Build.BRAND
                    RetrofitClient.getInstance().apiService.getSkinTeachVideo(brand)
                }
                if (result.success == true) {
                    val videos = result.result
                    showChatSkinTeachDialog(videos)
                }
            } catch (e: Exception) {
                // 加载失败时忽略
            }
        }
    }

    private fun showChatSkinTeachDialog(videos: List<SkinTeachVideo>?) {
        wxVideoUrl = videos?.find { it.code == "wechat_chat_background" }?.videoUrl
        qqVideoUrl = videos?.find { it.code == "qq_chat_background" }?.videoUrl
        // The value false is needed here because currentTarget already starts as WECHAT; with
        // true, the early return would skip this first setup.
        selectTarget(AppTarget.WECHAT, animated = false)
    }

    override fun onResume() {
        super.onResume()
        // Before any video is bound, tutorialPlayer is null, so resume and pause do nothing.
        tutorialPlayer?.play()
    }

    override fun onPause() {
        tutorialPlayer?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        releaseTutorialPlayer()
        super.onDestroy()
    }

    private fun initViews() {
        // 返回按钮
        binding.ivBack.setOnClickListener {
            finish()
        }
        // Tab 切换
        binding.tvTabWechat.setOnClickListener {
            selectTarget(AppTarget.WECHAT, animated = true)
        }
        binding.tvTabQq.setOnClickListener {
            selectTarget(AppTarget.QQ, animated = true)
        }
        // 完成按钮
        binding.btnComplete.setOnClickListener {
            // 不执行任何操作，只关闭当前页面
            finish()
        }
        binding.tvTryAuto.setOnClickListener {
            // 不执行任何操作，只关闭当前页面
            finish()
        }
    }

    private fun selectTarget(target: AppTarget, animated: Boolean) {
        // Taps on the tab that is already current return early, so the video does not reload.
        // Calls with animated false always apply.
        if (currentTarget == target && animated) return
        currentTarget = target
        val isWechat = (target == AppTarget.WECHAT)
        binding.tvTabWechat.isSelected = isWechat
        binding.tvTabQq.isSelected = !isWechat
        if (isWechat) {
            binding.tvStepTitle.text = "1. 打开微信"
            binding.tvStepDescWx.visibility = View.VISIBLE
            binding.tvStepDescQq.visibility = View.GONE
        } else {
            binding.tvStepTitle.text = "1. 打开QQ"
            binding.tvStepDescWx.visibility = View.GONE
            binding.tvStepDescQq.visibility = View.VISIBLE
        }
        loadTutorialVideo(target)
    }

    private fun loadTutorialVideo(target: AppTarget) {
        val videoUrl = when (target) {
            AppTarget.WECHAT -> wxVideoUrl // 微信教程视频URL
            AppTarget.QQ -> qqVideoUrl  // QQ教程视频URL
        }
        if (!videoUrl.isNullOrEmpty()) {
            // The old player is released before a new one is bound, so this field holds at most
            // one player.
            releaseTutorialPlayer()
            tutorialPlayer = TutorialVideoPlayerHelper.bind(
                this,
                binding.playerView,
                videoUrl,
                binding.videoLoading,
                1
            )
        } else {
            // With no URL, any earlier player is still released, the loading view is hidden and
            // the player view is made fully opaque.
            releaseTutorialPlayer()
            binding.videoLoading.visibility = View.GONE
            binding.playerView.alpha = 1f
        }
    }

    private fun releaseTutorialPlayer() {
        TutorialVideoPlayerHelper.release(tutorialPlayer, binding.playerView)
        // Clearing the field keeps later pause, resume and release calls from reaching a player
        // that was already released.
        tutorialPlayer = null
    }
}
