/*
 * Turns the WallpaperBean from the launching intent into a chat background for the selected app
 * targets, with a live preview and an opacity slider. onCreate builds the preview: a Glide image,
 * or a muted looping ExoPlayer for resType 4. Both the apply button and the manual-setup row log a
 * click and need a cached user. Wallpapers with userRange 2 also need membership. Applying checks
 * overlay and usage-access permissions, downloads the file if absent, saves a config per target
 * and syncs the service. Manual setup opens ManualSetupActivity instead. selectedTargets,
 * currentAlpha and previewPlayer hold the state these paths share.
 */
package com.prirovio.fundesktopcomponent.chatskin.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.chatskin.bean.AppTarget
import com.prirovio.fundesktopcomponent.chatskin.bean.ChatBackgroundConfig
import com.prirovio.fundesktopcomponent.chatskin.store.ChatSkinConfigStore
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinPermissionHelper
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinServiceHelper
import com.prirovio.fundesktopcomponent.databinding.ActivityChatSkinSetupBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.mine.OpenVipDialog
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper
import com.prirovio.fundesktopcomponent.mine.bean.MySkinRecord
import com.prirovio.fundesktopcomponent.mine.util.MySkinStore
import com.prirovio.fundesktopcomponent.util.FileCopyUtil
import com.prirovio.fundesktopcomponent.wallpaper.bean.SkinTeachVideo
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperCachedVideoPlayer
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperDownloadHelper
import com.prirovio.fundesktopcomponent.widget.ApplyXFCPermissionDialog
import com.prirovio.fundesktopcomponent.widget.ExplainTipDialog
import com.prirovio.fundesktopcomponent.widget.LoadingDialog
import com.prirovio.fundesktopcomponent.widget.LockBackgroundTutorialDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.TipsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

/**
 * The launching intent must carry a WallpaperBean under EXTRA_WALLPAPER_BEAN; without it the
 * screen shows a toast and finishes at once.
 */
class ChatSkinSetupActivity : BaseActivity() {

    companion object {
        /**
         * Callers put the parcelable WallpaperBean under this key, and onCreate reads it back with
         * IntentCompat.
         */
        const val EXTRA_WALLPAPER_BEAN = "wallpaper_bean"
        /**
         * Code of the teach-video entry shown after a successful apply; the tutorial icon instead
         * looks for the entry with code permission.
         */
        private const val LOCK_BACKGROUND_TUTORIAL_CODE = "lock_tutorial"
    }

    /**
     * Inflated before the wallpaper check in onCreate, so onDestroy can still reach it when the
     * activity finishes early.
     */
    private lateinit var binding: ActivityChatSkinSetupBinding

    /**
     * Null only when the intent lacked the extra, and onCreate then finishes.
     */
    private var wallpaperBean: WallpaperBean? = null

    /**
     * Apps the skin is saved for. It starts with both targets, and toggleTarget refuses to remove
     * the last one, so saveAndStartService writes at least one config.
     */
    private val selectedTargets = mutableSetOf(AppTarget.WECHAT, AppTarget.QQ)
    /**
     * Chooses which mock chat screenshot the preview shows; it is independent of selectedTargets.
     */
    private var previewTarget: AppTarget = AppTarget.WECHAT
    /**
     * Opacity chosen on the slider and written into the saved config. onCreate overwrites this
     * start value with the per-resType default from ChatBackgroundConfig.
     */
    private var currentAlpha: Float = 0.65f
    /**
     * Non-null only while a resType 4 preview is showing. It is paused in onPause, resumed in
     * onResume and released in onDestroy.
     */
    private var previewPlayer: ExoPlayer? = null
    /**
     * Remembers the wallpaper across login, because the code-login result only carries a result
     * code.
     */
    private var wallpaperBeanToLogin: WallpaperBean? = null
    /**
     * Half the inner width of the preview toggle, measured after layout. It stays 0 until then,
     * and while it is 0 indicator moves snap instead of animating.
     */
    private var toggleTabWidth: Int = 0

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires.
     */
    val activityLoginResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 1100) {
            wallpaperBeanToLogin?.let {
                if (it.userRange == 2) {
                    val userInfo = UserInfoCache.getCache(this@ChatSkinSetupActivity)
                    if (userInfo?.memberStatus != 2) {
                        jumpToVipOpenActivity()
                    }
                } else {
                    it
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityChatSkinSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The class-typed IntentCompat overload returns null when the extra is missing or of
        // another type.
        wallpaperBean = IntentCompat.getParcelableExtra(
            intent,
            EXTRA_WALLPAPER_BEAN,
            WallpaperBean::class.java
        )
        if (wallpaperBean == null) {
            MyToast(mContext, "壁纸数据错误").show()
            finish()
            return
        }

        // This must run before initViews, which places the slider from currentAlpha.
        currentAlpha = ChatBackgroundConfig.defaultAlpha(wallpaperBean!!.resType)

        // initViews sets the slider and its label first, and loadPreview then builds the preview
        // view with the same alpha.
        initViews()
        loadPreview()
        updatePermissionTip()
    }

    override fun onResume() {
        super.onResume()
        updatePermissionTip()
        // The flag is set when the permission dialog sent the user to system settings. On return,
        // if a permission is still missing, the next one is asked for. Granting both does not
        // restart applyChatSkin, so the user taps apply again.
        if (pendingPermissionAfterSettings) {
            pendingPermissionAfterSettings = false
            if (!ChatSkinPermissionHelper.isAllPermissionGranted(this)) {
                showPermissionDialog()
            }
        }
        // Restarts the muted loop paused in onPause; only dynamic wallpapers have a player.
        if (wallpaperBean?.resType == 4) {
            previewPlayer?.play()
        }
    }

    override fun onPause() {
        previewPlayer?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        releasePreviewPlayer()
        super.onDestroy()
    }

    private fun initViews() {
        binding.ivBack.setOnClickListener { finish() }
        binding.jaochengIv.setOnClickListener { getSkinTeachVideo() }
        binding.llManualSetup.setOnClickListener { openManualSetup() }

        initPreviewToggle()

        // Every progress change, user-made or set in code, recomputes currentAlpha, the percent
        // label and the live preview opacity.
        binding.seekAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val seekMax = binding.seekAlpha.max
                currentAlpha = ChatBackgroundConfig.seekProgressToAlpha(progress, seekMax)
                binding.tvAlphaValue.text = ChatBackgroundConfig.formatAlphaPercent(currentAlpha)
                updatePreviewAlpha()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // The listener is attached first, so setting the initial progress can run it. currentAlpha
        // then becomes the alpha mapped back from the slider position, which may differ from the
        // default.
        val seekMax = binding.seekAlpha.max
        binding.seekAlpha.progress =
            ChatBackgroundConfig.alphaToSeekProgress(currentAlpha, seekMax)
        binding.tvAlphaValue.text = ChatBackgroundConfig.formatAlphaPercent(currentAlpha)

        binding.llTargetWechat.setOnClickListener {
            toggleTarget(AppTarget.WECHAT)
        }
        binding.llTargetQq.setOnClickListener {
            toggleTarget(AppTarget.QQ)
        }
        updateTargetUi()

        // Apply goes through login and membership checks before anything is saved.
        binding.btnApply.setOnClickListener {
            judgeUserVip()
        }
    }

    /**
     * Fetches the teach-video list for this device brand on the IO dispatcher, then shows the
     * result on the main thread. A failed result and a thrown exception both end in the same
     * toast.
     */
    fun getSkinTeachVideo() {
        lifecycleScope.launch {
            try {
                val baseResult = withContext(Dispatchers.IO) {
                    val phoneBrand = Build.BRAND
                    RetrofitClient.getInstance().apiService.getSkinTeachVideo(phoneBrand)
                }
                if (baseResult.success) {
                    showChatSkinTeachDialog(baseResult.result)
                } else {
                    MyToast(mContext, "教程加载中，请稍后再试").show()
                }
            } catch (e: Exception) {
                MyToast(mContext, "教程加载中，请稍后再试").show()
            }
        }
    }

    /**
     * Uses the first entry whose code is permission. A null list, no match or an empty URL all
     * fall back to the toast.
     */
    private fun showChatSkinTeachDialog(result: List<SkinTeachVideo>?) {
        val videoUrl = result
            ?.firstOrNull { it.code == "permission" }
            ?.videoUrl

        if (!videoUrl.isNullOrEmpty()) {
            ExplainTipDialog(this, "设置聊天皮肤教程", videoUrl).show()
        } else {
            MyToast(mContext, "教程加载中，请稍后再试").show()
        }
    }

    private fun initPreviewToggle() {
        // Widths are known only after layout, so this runs as a posted block. It sizes the
        // indicator to one tab and places it under the current previewTarget. For example, a 600px
        // container with 20px padding on each side gives (600-20-20)/2 = 280, so the QQ tab sits
        // at translationX 280.
        binding.previewToggle.flPreviewToggle.post {
            val tabArea = binding.previewToggle.flPreviewToggle
            toggleTabWidth = (tabArea.width - tabArea.paddingLeft - tabArea.paddingRight) / 2
            binding.previewToggle.viewToggleIndicator.updateLayoutParams {
                width = toggleTabWidth
            }
            binding.previewToggle.viewToggleIndicator.translationX =
                if (previewTarget == AppTarget.WECHAT) 0f else toggleTabWidth.toFloat()
        }

        binding.previewToggle.tvPreviewWechat.setOnClickListener {
            selectPreviewTarget(AppTarget.WECHAT, animated = true)
        }
        binding.previewToggle.tvPreviewQq.setOnClickListener {
            selectPreviewTarget(AppTarget.QQ, animated = true)
        }

        // Called directly because previewTarget already equals WECHAT, and selectPreviewTarget
        // would return early without setting the selected states and image.
        applyPreviewTarget(AppTarget.WECHAT, animated = false)
    }

    private fun selectPreviewTarget(target: AppTarget, animated: Boolean) {
        // Ignoring a tap on the active tab keeps the image from fading out and back in.
        if (previewTarget == target) return
        applyPreviewTarget(target, animated)
    }

    private fun applyPreviewTarget(target: AppTarget, animated: Boolean) {
        previewTarget = target
        updatePreviewToggleUi(target, animated)
        updateMockPreviewImage(target, animated)
    }

    private fun updatePreviewToggleUi(target: AppTarget, animated: Boolean) {
        val isWechat = target == AppTarget.WECHAT
        binding.previewToggle.tvPreviewWechat.isSelected = isWechat
        binding.previewToggle.tvPreviewQq.isSelected = !isWechat

        val indicatorTx = if (isWechat) 0f else toggleTabWidth.toFloat()
        val indicator = binding.previewToggle.viewToggleIndicator
        // Before layout toggleTabWidth is 0, so the indicator snaps into place, and the posted
        // block in initPreviewToggle later fixes its position.
        if (!animated || toggleTabWidth == 0) {
            indicator.translationX = indicatorTx
            return
        }
        indicator.animate()
            .translationX(indicatorTx)
            .setDuration(220)
            .start()
    }

    private fun updateMockPreviewImage(target: AppTarget, animated: Boolean) {
        val imageRes = if (target == AppTarget.WECHAT) {
            R.mipmap.img_skin_wx
        } else {
            R.mipmap.img_skin_qq
        }

        val imageView = binding.ivChatMockPreview
        if (!animated) {
            imageView.setImageResource(imageRes)
            imageView.alpha = 1f
            imageView.translationX = 0f
            return
        }

        // This is a two-phase swap. The old image fades out while sliding 36 one way; at the end
        // the image is replaced and enters from the other side. For WECHAT it moves to -36, jumps
        // to 36, then settles at 0 with full alpha.
        val slideOffset = if (target == AppTarget.WECHAT) -36f else 36f
        // Cancelling stops a running swap so quick taps don't stack animations; a cancelled
        // animation's end action does not run, and the new one starts from the current alpha and
        // offset.
        imageView.animate().cancel()
        imageView.animate()
            .alpha(0f)
            .translationX(slideOffset)
            .setDuration(140)
            .withEndAction {
                imageView.setImageResource(imageRes)
                imageView.translationX = -slideOffset
                imageView.animate()
                    .alpha(1f)
                    .translationX(0f)
                    .setDuration(200)
                    .start()
            }
            .start()
    }

    private fun updatePreviewAlpha() {
        // The slider value is mapped through toOverlayViewAlpha before it reaches a view. The view
        // chosen by resType matches the one loadPreview made visible.
        val overlayAlpha = ChatBackgroundConfig.toOverlayViewAlpha(currentAlpha)
        val bean = wallpaperBean ?: return
        if (bean.resType == 4) {
            binding.playerWallpaper.alpha = overlayAlpha
        } else {
            binding.ivSkinOverlay.alpha = overlayAlpha
        }
    }

    private fun loadPreview() {
        val bean = wallpaperBean ?: return
        if (bean.resType == 4) {
            // This notice appears only for dynamic wallpapers, whose preview player is also muted.
            binding.tvSkinOnlyNoVoice.visibility = View.VISIBLE
            loadDynamicPreview(bean)
        } else {
            loadStaticPreview(bean)
        }
        binding.tvAlphaValue.text = ChatBackgroundConfig.formatAlphaPercent(currentAlpha)
    }

    private fun loadStaticPreview(bean: WallpaperBean) {
        val coverUrl = bean.coverUrl
        // Without a cover URL there is nothing to preview or download, so the screen closes.
        if (coverUrl.isNullOrEmpty()) {
            MyToast(mContext, "壁纸图片地址为空").show()
            finish()
            return
        }

        binding.playerWallpaper.visibility = View.GONE
        binding.ivSkinOverlay.visibility = View.VISIBLE
        Glide.with(this)
            .load(coverUrl)
            .into(binding.ivSkinOverlay)
        binding.ivSkinOverlay.alpha = ChatBackgroundConfig.toOverlayViewAlpha(currentAlpha)
    }

    private fun loadDynamicPreview(bean: WallpaperBean) {
        val videoUrl = bean.videoUrl
        if (videoUrl.isNullOrEmpty()) {
            MyToast(mContext, "视频地址为空").show()
            finish()
            return
        }

        binding.ivSkinOverlay.visibility = View.GONE
        binding.playerWallpaper.visibility = View.VISIBLE
        binding.playerWallpaper.useController = false
        // Any earlier player is released first, so only one ExoPlayer is held at a time.
        releasePreviewPlayer()

        val player = ExoPlayer.Builder(this).build()
        // The player loops forever, is muted and starts as soon as it is ready. Setting up the
        // media source is left to WallpaperCachedVideoPlayer.prepare.
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.volume = 0f
        player.playWhenReady = true
        binding.playerWallpaper.player = player
        WallpaperCachedVideoPlayer.prepare(this, player, videoUrl)
        previewPlayer = player
        // Applies the current opacity at once, because the slider listener only updates it on
        // later changes.
        binding.playerWallpaper.alpha = ChatBackgroundConfig.toOverlayViewAlpha(currentAlpha)
    }

    private fun releasePreviewPlayer() {
        // The view is detached before the release so it never holds a released player. When no
        // player exists, this only clears the view.
        binding.playerWallpaper.player = null
        previewPlayer?.release()
        previewPlayer = null
    }

    private fun toggleTarget(target: AppTarget) {
        // A target can't be removed if it would leave the set empty. With only QQ selected,
        // tapping QQ shows a toast and changes nothing.
        if (selectedTargets.contains(target)) {
            if (selectedTargets.size == 1) {
                MyToast(mContext, "请至少选择一个应用").show()
                return
            }
            selectedTargets.remove(target)
        } else {
            selectedTargets.add(target)
        }
        updateTargetUi()
    }

    private fun updateTargetUi() {
        // Selection shows only through each ImageView's isSelected flag.
        updateTargetButton(
            binding.ivTargetWechat,
            selectedTargets.contains(AppTarget.WECHAT)
        )
        updateTargetButton(binding.ivTargetQq, selectedTargets.contains(AppTarget.QQ))
    }

    private fun updateTargetButton(imageView: ImageView, selected: Boolean) {
        imageView.isSelected = selected
    }

    private fun updatePermissionTip() {
        // Both states are read again on every resume, so returning from settings refreshes them.
        val hasOverlay = ChatSkinPermissionHelper.hasOverlayPermission(this)
        val hasUsage = ChatSkinPermissionHelper.hasUsageStatsPermission(this)

        "显示在其他应用上层：${if (hasOverlay) "已开启" else "未开启"}\n" +
                "使用情况访问：${if (hasUsage) "已开启" else "未开启"}"
    }

    private fun judgeUserVip() {
        // The click is logged before any check, so it is recorded even when login or membership
        // stops the flow.
        insertCodeClickEvent(
            this,
            "click_set_chat_skin",
            getDetailsJson(wallpaperBean!!).toString(),
            "设为聊天皮肤",
            TAG,
            TAG
        )
        // No cached user means the user is not logged in. Login starts and apply stops here; after
        // login the user taps apply again.
        UserInfoCache.getCache(this) ?: run {
            startLogin(wallpaperBean = wallpaperBean!!)
            return
        }
        val bean = wallpaperBean
        // userRange 2 marks a members-only wallpaper. The membership lookup is asynchronous, and
        // applyChatSkin runs from its callback.
        if (bean != null && bean.userRange == 2) {
            UserInfoMemberShipHelper(lifecycleScope).getMemberShip(this,
                object : UserInfoMemberShipHelper.MemberShipCallback {
                    override fun isVip(isVip: Boolean) {
                        if (isVip) {
                            applyChatSkin()
                        } else {
                            jumpToVipOpenActivity()
                        }
                    }
                })
        } else {
            applyChatSkin()
        }
    }

    /**
     * Set just before a system settings screen opens, and read once in onResume.
     */
    private var pendingPermissionAfterSettings = false

    /**
     * On one-key login success, a member-only wallpaper sends non-members to the membership flow.
     * If one-key login fails, the code-login screen opens and its result is handled by
     * activityLoginResultLauncher.
     */
    private fun startLogin(wallpaperBean: WallpaperBean) {
        // Kept for activityLoginResultLauncher, which needs the wallpaper's userRange after the
        // code-login screen returns.
        wallpaperBeanToLogin = wallpaperBean
        val loginHelper = LoginHelper(lifecycleScope)
        loginHelper.startOneKeyLogin(this, "皮肤设置页", object : LoginHelper.LoginCallback {
            override fun onSuccess(userInfo: UserInfo) {
                // memberStatus 2 counts as membership here, the same rule as in the launcher
                // callback.
                if (wallpaperBean.userRange == 2) {
                    if (userInfo.memberStatus == 2) {
                        return
                    }
                    jumpToVipOpenActivity()
                }
            }

            override fun onOneKeyLoginFailure(from: String) {
                // The from value is passed on as the entryPoint extra.
                val intent = Intent(
                    this@ChatSkinSetupActivity,
                    CodeLoginDialogActivity::class.java
                ).putExtra("entryPoint", from)
                activityLoginResultLauncher.launch(intent)
            }
        })
    }

    fun jumpToVipOpenActivity() {
        // OpenVipTypeHelper decides between opening a screen and asking for a dialog. Only the
        // dialog case adds behaviour here: an OpenVipDialog tagged with the chat-skin source
        // feature.
        OpenVipTypeHelper(lifecycleScope).jumpToOpenVipActivity(this,
            SourceFeature.VIP_CHAT_SKIN.value,
            object : OpenVipTypeHelper.OnOpenVipCallBack {
                override fun onStartActivity() {
                    super.onStartActivity()
                }

                override fun onOpenVipDialog() {
                    super.onOpenVipDialog()
                    OpenVipDialog(SourceFeature.VIP_CHAT_SKIN.value)
                        .show(
                            supportFragmentManager,
                            "OpenVipDialog"
                        )
                }
            })
    }

    private fun openManualSetup() {
        insertCodeClickEvent(
            this,
            "click_set_chat_skin_self",
            getDetailsJson(wallpaperBean!!).toString(),
            "手动设为聊天皮肤",
            TAG,
            TAG
        )
        val bean = wallpaperBean ?: return
        UserInfoCache.getCache(this) ?: run {
            startLogin(wallpaperBean = bean)
            return
        }
        if (bean.userRange == 2) {
            UserInfoMemberShipHelper(lifecycleScope).getMemberShip(this,
                object : UserInfoMemberShipHelper.MemberShipCallback {
                    override fun isVip(isVip: Boolean) {
                        if (isVip) {
                            toDownloadSkin(wallpaperBean)
                        } else {
                            jumpToVipOpenActivity()
                        }
                    }
                })
        } else {
            toDownloadSkin(wallpaperBean)
        }
    }

    private fun toDownloadSkin(wallpaperBean: WallpaperBean?) {
        if (wallpaperBean == null) return
        // Files are cached by the last path segment of their URL, so a repeat request for the same
        // wallpaper reuses the file.
        val fileInfo = extractFileInfo(wallpaperBean) ?: return
        val (url, fileName) = fileInfo
        val filePath = "${getSavePath()}/$fileName"

        // A file already on disk is first copied to the gallery. A fresh download goes straight to
        // ManualSetupActivity.
        if (File(filePath).exists()) {
            saveToGalleryAndOpenManualSetup(filePath)
        } else {
            WallpaperDownloadHelper(lifecycleScope).downloadFile(
                mContext,
                url,
                filePath,
                object : WallpaperDownloadHelper.DownloadCallback {
                    override fun onSuccess(filePath: String) {
                        navigateToManualSetup()
                    }
                })
        }
    }

    private fun saveToGalleryAndOpenManualSetup(filePath: String) {
        // A loading dialog covers the copy, which runs on the IO dispatcher. The dialog is
        // dismissed on both success and failure, and only success opens manual setup.
        val progressDialog = LoadingDialog(mContext, "正在设置")
        progressDialog.show()
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    FileCopyUtil.putFileToGallery(mContext, File(filePath))
                }
                progressDialog.dismiss()
                navigateToManualSetup()
            } catch (e: Exception) {
                MyToast(mContext, "文件保存失败\r\n${e.message}").show()
                progressDialog.dismiss()
            }
        }
    }

    private fun navigateToManualSetup() {
        startActivity(Intent(this@ChatSkinSetupActivity, ManualSetupActivity::class.java))
    }

    private fun applyChatSkin() {
        // Stops at the first missing permission and asks for it. Granting it does not resume this
        // call.
        if (!ChatSkinPermissionHelper.isAllPermissionGranted(this)) {
            showPermissionDialog()
            return
        }

        val bean = wallpaperBean ?: return

        val fileInfo = extractFileInfo(bean) ?: return
        val (url, fileName) = fileInfo
        val filePath = "${getSavePath()}/$fileName"

        // A previously downloaded file is reused. Otherwise the config is saved only from the
        // download success callback.
        if (File(filePath).exists()) {
            saveAndStartService(filePath, url, bean.resType)
        } else {
            // 文件不存在，先下载，再应用
            WallpaperDownloadHelper(lifecycleScope).downloadFile(
                mContext,
                url,
                filePath,
                object : WallpaperDownloadHelper.DownloadCallback {
                    override fun onSuccess(filePath: String) {
                        saveAndStartService(filePath, url, bean.resType)
                    }
                })
        }
    }


    private fun extractFileInfo(bean: WallpaperBean): Pair<String, String>? {
        // resType 3 uses coverUrl and resType 4 uses videoUrl. Any other type, or an empty URL,
        // shows a toast and returns null so callers stop.
        val (url, errorMsg) = when (bean.resType) {
            3 -> bean.coverUrl to "壁纸图片地址为空" // 静态壁纸
            4 -> bean.videoUrl to "视频地址为空" // 动态壁纸
            else -> {
                MyToast(mContext, "不支持的壁纸类型").show()
                return null
            }
        }

        if (url.isNullOrEmpty()) {
            MyToast(mContext, errorMsg).show()
            return null
        }

        return try {
            // The file name is the text after the last slash, so a URL ending in /files/skin.mp4
            // gives skin.mp4. With no slash, lastIndexOf is -1 and the whole URL is used.
            val fileName = url.substring(url.lastIndexOf("/") + 1)
            url to fileName
        } catch (e: Exception) {
            MyToast(mContext, "文件名解析失败").show()
            null
        }
    }

    private fun saveAndStartService(filePath: String, remoteUrl: String, resType: Int) {
        val bean = wallpaperBean ?: return

        // One config is built from the local file, the remote URL and the current slider alpha. A
        // missing wallpaper name becomes an empty string.
        val config = ChatBackgroundConfig(
            wallpaperPath = filePath,
            wallpaperUrl = remoteUrl,
            wallpaperName = bean.name ?: "",
            alpha = currentAlpha,
            resType = resType,
            enabled = true,
        )

        // The same values are stored under each selected target; a deselected target's stored
        // config is not touched here.
        selectedTargets.forEach { target ->
            ChatSkinConfigStore.save(this, target, config.copy(enabled = true))
        }
        // The skin is also recorded in the user's skin list, together with the cover URL and the
        // chosen targets.
        MySkinStore.addChatSkin(this, MySkinRecord.fromChatConfig(config, bean.coverUrl, selectedTargets))
        // This runs after every target's config is stored, so the service sync reads the new
        // configs.
        ChatSkinServiceHelper.syncAfterConfigChange(this@ChatSkinSetupActivity)
        showSetSuccessTipsDialog()
    }

    private fun showSetSuccessTipsDialog() {
        // The dialog can't be cancelled and its cancel button is hidden. Confirm is the only way
        // out, and it leads to the tutorial step.
        TipsDialog(this@ChatSkinSetupActivity, "设置成功", "如需取消设置请在【我的】-【功能设置】-【皮肤设置】关闭皮肤展示").apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            binding.cancelTv.visibility = View.GONE
            binding.line2.visibility = View.GONE
            binding.confirmTv.setOnClickListener {
                dismiss()
                showLockBackgroundTutorialDialog()
            }
        }.show()
    }

    private fun showLockBackgroundTutorialDialog() {
        // Every outcome finishes the activity: when the tutorial dialog closes, when no lock
        // tutorial entry exists, or on an error. The loading dialog is dismissed in finally on all
        // paths.
        lifecycleScope.launch {
            try {
                showLoadingDialog()
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance()
                        .apiService
                        .getSkinTeachVideo(Build.BRAND)
                }
                val videoUrl = result.result
                    ?.firstOrNull { it.code == LOCK_BACKGROUND_TUTORIAL_CODE }
                    ?.videoUrl
                if (result.success && !videoUrl.isNullOrEmpty()) {
                    LockBackgroundTutorialDialog(
                        context = this@ChatSkinSetupActivity,
                        videoUrl = videoUrl
                    ) { finish() }.show()
                } else {
                    finish()
                }
            } catch (e: Exception) {
                finish()
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    private fun showPermissionDialog() {
        // Asks for one permission at a time, overlay first. If both are granted, nothing is shown.
        when {
            !ChatSkinPermissionHelper.hasOverlayPermission(this) ->
                showApplyXfcPermissionDialog(type = 0)

            !ChatSkinPermissionHelper.hasUsageStatsPermission(this) ->
                showApplyXfcPermissionDialog(type = 1)
        }
    }

    private fun showApplyXfcPermissionDialog(type: Int) {
        val dialog = ApplyXFCPermissionDialog(this)
        dialog.show()
        // type 0 means overlay and type 1 means usage access. The same number picks the title, the
        // event name and the settings screen.
        val eventName = when (type) {
            0 -> {
                dialog.binding.title.text = "悬浮窗权限申请"
                "apply_xfc_permission"
            }

            1 -> {
                dialog.binding.title.text = "使用情况访问权限申请"
                "apply_user_permission"
            }

            else -> ""
        }
        dialog.binding.cancelTv.setOnClickListener {
            dialog.dismiss()
            val actionJson = JSONObject().apply {
                put("action", "refuse")
            }.toString()
            // A refusal is logged under the event name chosen above and leaves the flag unset.
            insertCodeClickEvent(this, eventName, actionJson, "", "", "")
        }
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            // Set before leaving for settings, so onResume re-checks on return and asks for the
            // next missing permission.
            pendingPermissionAfterSettings = true
            when (type) {
                0 -> {
                    val actionJson = JSONObject().apply {
                        put("action", "agree")
                    }.toString()
                    insertCodeClickEvent(this, eventName, actionJson, "", "", "")
                    ChatSkinPermissionHelper.openOverlaySettings(this@ChatSkinSetupActivity)
                }

                1 -> {
                    val actionJson = JSONObject().apply {
                        put("action", "agree")
                    }.toString()
                    insertCodeClickEvent(this, eventName, actionJson, "", "", "")
                    ChatSkinPermissionHelper.openUsageAccessSettings(this@ChatSkinSetupActivity)
                }
            }
        }
    }

    private fun getSavePath(): String {
        // This is the app-specific external Downloads directory; both download paths and the
        // existence checks resolve files here.
        return getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath
    }

    /**
     * Click-event details. Any resType other than 3 is labelled dynamic, and the wallpaper id is
     * written under both wallpaperId and resId.
     */
    private fun getDetailsJson(wallpaperBean: WallpaperBean): JSONObject {
        return try {
            JSONObject().apply {
                put("wallpaperType", if (wallpaperBean.resType == 3) "静态" else "动态")
                put("wallpaperId", wallpaperBean.id)
                put("isVip", wallpaperBean.userRange == 2)
                put("resId", wallpaperBean.id)
                put("resType", wallpaperBean.resType)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            JSONObject()
        }
    }
}
