/*
 * Previews a wallpaper under a keyboard overlay and, on confirmation, saves it as a mini keyboard
 * skin. The wallpaper can be a static image or a looping muted video, and a seek bar sets how
 * opaque the overlay is. onCreate reads the WallpaperBean from the intent, initViews wires the
 * controls, and loadPreview picks the image or video path. The apply button runs judgeUserVip,
 * then login if needed, then a membership check when userRange is 2, then applyKeyboardSkin. That
 * reuses or downloads the file and hands it to saveAndStartService, which stores the config and
 * shows the success and tutorial dialogs before the page finishes. wallpaperBean, currentAlpha and
 * previewPlayer are shared by all these steps.
 */
package com.prirovio.fundesktopcomponent.keyboardskin.ui

import android.content.Intent
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.databinding.ActivityMiniKeyboardSkinSetupBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.keyboardskin.bean.KeyboardSkinConfig
import com.prirovio.fundesktopcomponent.keyboardskin.store.KeyboardSkinConfigStore
import com.prirovio.fundesktopcomponent.keyboardskin.util.KeyboardSkinPermissionHelper
import com.prirovio.fundesktopcomponent.keyboardskin.util.KeyboardSkinServiceHelper
import com.prirovio.fundesktopcomponent.mine.OpenVipDialog
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper
import com.prirovio.fundesktopcomponent.mine.bean.MySkinRecord
import com.prirovio.fundesktopcomponent.mine.util.MySkinStore
import com.prirovio.fundesktopcomponent.wallpaper.bean.SkinTeachVideo
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperCachedVideoPlayer
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperDownloadHelper
import com.prirovio.fundesktopcomponent.widget.ExplainTipDialog
import com.prirovio.fundesktopcomponent.widget.LockBackgroundTutorialDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.TipsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

/**
 * 键盘皮肤设置页：预览 + 透明度调节
 */
class MiniKeyboardSkinSetupActivity : BaseActivity() {

    /**
     * EXTRA_WALLPAPER_BEAN is the intent key read in onCreate. LOCK_BACKGROUND_TUTORIAL_CODE
     * selects the entry in the teach-video list by its code field.
     */
    companion object {
        const val EXTRA_WALLPAPER_BEAN = "wallpaper_bean"
        private const val LOCK_BACKGROUND_TUTORIAL_CODE = "lock_tutorial"
    }

    /**
     * Assigned in onCreate before initViews and loadPreview, so every later use sees an inflated
     * binding.
     */
    private lateinit var binding: ActivityMiniKeyboardSkinSetupBinding

    /**
     * Null only when the intent lacks the extra, and then onCreate finishes before any other
     * method runs. That is what the later non-null assertions rely on.
     */
    private var wallpaperBean: WallpaperBean? = null
    /**
     * The bean kept while login runs, so the login result handler can check its userRange after
     * coming back from CodeLoginDialogActivity.
     */
    private var wallpaperBeanToLogin: WallpaperBean? = null
    /**
     * Non-null only after loadDynamicPreview, so onResume, onPause and releasePreviewPlayer use
     * safe calls that do nothing for static previews.
     */
    private var previewPlayer: ExoPlayer? = null
    /**
     * Seeds the seek bar at 0.6 and follows every progress change. It drives the preview overlay
     * directly but is passed through overlayAlpha before it is saved.
     */
    private var currentAlpha = 0.6f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityMiniKeyboardSkinSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // IntentCompat gives the typed parcelable lookup on every API level.
        wallpaperBean = IntentCompat.getParcelableExtra(intent, EXTRA_WALLPAPER_BEAN, WallpaperBean::class.java)

        // Returning right after finish keeps initViews and loadPreview from running without a
        // bean.
        if (wallpaperBean == null) {
            MyToast(mContext, "壁纸数据错误").show()
            finish()
            return
        }

        initViews()
        loadPreview()
    }

    override fun onResume() {
        super.onResume()
        // Only video previews have a player to resume, and the type check mirrors loadPreview's
        // choice.
        if (wallpaperBean?.resType == 4) {
            previewPlayer?.play()
        }
    }

    override fun onPause() {
        // Pausing here stops the muted loop from running while the page is hidden.
        previewPlayer?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Detaches and releases the player so it does not outlive the activity.
        releasePreviewPlayer()
        super.onDestroy()
    }

    /**
     * Created as a property initializer, so it is registered before the activity starts, as the
     * result API requires. Only result code 1100 is acted on. This handler never applies the skin:
     * it opens the VIP flow only for userRange 2 and a non-member, and otherwise does nothing.
     */
    val activityLoginResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 1100) {
            if (wallpaperBeanToLogin?.userRange == 2) {
                // A null cache also gives a status other than 2, so it too leads to the VIP flow.
                if (UserInfoCache.getCache(this)?.memberStatus != 2) {
                    jumpToVipOpenActivity()
                }
            }
        }
    }

    private fun initViews() {
        binding.ivBack.setOnClickListener { finish() }
        binding.jiaochengTv.setOnClickListener { getSkinTeachVideo() }
        binding.seekAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Converts the bar's progress to an alpha using the bar's own max and applies it
                // to the overlay live.
                currentAlpha = KeyboardSkinConfig.seekProgressToAlpha(progress, binding.seekAlpha.max)
                binding.tvAlphaValue.text = KeyboardSkinConfig.formatAlphaPercent(currentAlpha)
                updateOverlayAlpha()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
        })
        // The listener is registered first, so if this assignment changes the progress, the
        // callback also updates the label and overlay.
        binding.seekAlpha.progress = KeyboardSkinConfig.alphaToSeekProgress(currentAlpha, binding.seekAlpha.max)
        binding.tvAlphaValue.text = KeyboardSkinConfig.formatAlphaPercent(currentAlpha)
        binding.btnApply.setOnClickListener { judgeUserVip() }

        // Posted so the outline is installed once the view is attached, rather than during
        // inflation.
        binding.flPreview.post {
            applyPreviewRoundClip()
        }
    }

    /**
     * Queries the teach videos for the device's Build.BRAND off the main thread, then shows the
     * dialog back on the main thread. A failed response and a thrown exception both show the same
     * toast.
     */
    fun getSkinTeachVideo() {
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSkinTeachVideo(Build.BRAND)
                }
                if (result.success) {
                    showChatSkinTeachDialog(result.result)
                } else {
                    MyToast(mContext, "教程加载中，请稍后再试").show()
                }
            } catch (e: Exception) {
                MyToast(mContext, "教程加载中，请稍后再试").show()
            }
        }
    }

    private fun showChatSkinTeachDialog(data: List<SkinTeachVideo>?) {
        // Takes the first entry whose code is keyboard_skin. A null list, no match or an empty URL
        // all end in the toast below.
        val videoUrl = data?.find { it.code == "keyboard_skin" }?.videoUrl
        if (videoUrl.isNullOrEmpty()) {
            MyToast(mContext, "教程加载中，请稍后再试").show()
            return
        }
        ExplainTipDialog(this, "设置键盘皮肤教程", videoUrl).show()
    }

    private fun applyPreviewRoundClip() {
        // 12dp converted to pixels, for example 36px at density 3.0.
        val radiusPx = 12f * resources.displayMetrics.density
        val provider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
            }
        }
        binding.flPreview.apply {
            // The same provider is set on the container and on the player view, so both are
            // clipped to the rounded rectangle.
            clipChildren = true
            outlineProvider = provider
            clipToOutline = true
        }
        binding.playerWallpaper.apply {
            outlineProvider = provider
            clipToOutline = true
        }
    }

    private fun updateOverlayAlpha() {
        // Only the overlay layer changes; the wallpaper under it stays fully opaque.
        binding.flKeyboardOverlay.alpha = currentAlpha
    }

    private fun loadPreview() {
        // resType 4 takes the video path and every other value takes the image path, although
        // extractFileInfo supports only 3 and 4.
        val bean = wallpaperBean ?: return
        if (bean.resType == 4) {
            loadDynamicPreview(bean)
        } else {
            loadStaticPreview(bean)
        }
        // Runs after either branch so the overlay starts at currentAlpha.
        updateOverlayAlpha()
    }

    private fun loadStaticPreview(bean: WallpaperBean) {
        val imageUrl = bean.coverUrl
        // Without a cover URL there is nothing to preview, so the page closes.
        if (imageUrl.isNullOrEmpty()) {
            MyToast(mContext, "壁纸图片地址为空").show()
            finish()
            return
        }
        binding.playerWallpaper.visibility = View.GONE
        binding.ivWallpaper.visibility = View.VISIBLE
        Glide.with(this)
            .load(imageUrl)
            .into(binding.ivWallpaper)
    }

    private fun loadDynamicPreview(bean: WallpaperBean) {
        val videoUrl = bean.videoUrl
        if (videoUrl.isNullOrEmpty()) {
            MyToast(mContext, "视频地址为空").show()
            finish()
            return
        }
        binding.ivWallpaper.visibility = View.GONE
        binding.playerWallpaper.visibility = View.VISIBLE
        // Releasing any earlier player first keeps at most one ExoPlayer alive.
        releasePreviewPlayer()
        previewPlayer = ExoPlayer.Builder(this).build().apply {
            // Loops the single item, muted, and starts playing as soon as preparation completes.
            repeatMode = Player.REPEAT_MODE_ONE
            volume = 0f
            playWhenReady = true
        }
        binding.playerWallpaper.player = previewPlayer
        // Loading the URL is left to WallpaperCachedVideoPlayer. The assertion holds because the
        // player was assigned just above.
        WallpaperCachedVideoPlayer.prepare(this, previewPlayer!!, videoUrl)
    }

    private fun releasePreviewPlayer() {
        // The view is detached before release so it never holds a released player.
        binding.playerWallpaper.player = null
        previewPlayer?.release()
        previewPlayer = null
    }

    private fun judgeUserVip() {
        // Safe because onCreate finishes the page when the bean is missing.
        val bean = wallpaperBean!!
        val detailsJson = getDetailsJson(bean)
        // The click event is logged before any login or VIP check, so every tap is recorded.
        insertCodeClickEvent(this, "click_set_keyboard_skin", detailsJson.toString(), "设为键盘皮肤", TAG, TAG)
        // With no cached user it logs in first; userRange 2 needs a membership query; any other
        // value applies directly.
        if (UserInfoCache.getCache(this) == null) {
            startLogin(wallpaperBean!!)
        } else {
            if (wallpaperBean != null && wallpaperBean!!.userRange == 2) {
                val userInfoMemberShipHelper = UserInfoMemberShipHelper(lifecycleScope)
                userInfoMemberShipHelper.getMemberShip(
                    context = this,
                    memberShipCallback = object : UserInfoMemberShipHelper.MemberShipCallback {
                        override fun isVip(vip: Boolean) {
                            if (vip) {
                                applyKeyboardSkin()
                            } else {
                                jumpToVipOpenActivity()
                            }
                        }
                    }
                )
            } else {
                applyKeyboardSkin()
            }
        }
    }

    private fun startLogin(wallpaperBean: WallpaperBean) {
        // Kept so the code-login result handler can still read userRange.
        wallpaperBeanToLogin = wallpaperBean
        LoginHelper(lifecycleScope).startOneKeyLogin(this, "键盘设置页", object : LoginHelper.LoginCallback {
            override fun onSuccess(userInfo: UserInfo) {
                // Uses the captured parameter and repeats judgeUserVip's rule after a successful
                // one-key login.
                if (wallpaperBean.userRange == 2) {
                    val userInfoMemberShipHelper = UserInfoMemberShipHelper(lifecycleScope)
                    userInfoMemberShipHelper.getMemberShip(
                        context = this@MiniKeyboardSkinSetupActivity,
                        memberShipCallback = object : UserInfoMemberShipHelper.MemberShipCallback {
                            override fun isVip(vip: Boolean) {
                                if (vip) {
                                    applyKeyboardSkin()
                                } else {
                                    jumpToVipOpenActivity()
                                }
                            }
                        }
                    )
                } else {
                    applyKeyboardSkin()
                }
            }

            // When one-key login fails it falls back to CodeLoginDialogActivity, whose result
            // reaches activityLoginResultLauncher.
            override fun onOneKeyLoginFailure(entryPoint: String) {
                activityLoginResultLauncher.launch(
                    Intent(
                        this@MiniKeyboardSkinSetupActivity,
                        CodeLoginDialogActivity::class.java
                    ).putExtra("entryPoint", entryPoint)
                )
            }
        })
    }

    /**
     * OpenVipTypeHelper decides between starting a page and the dialog path. Only the dialog path
     * adds behaviour, showing OpenVipDialog tagged with the keyboard-skin source.
     */
    internal fun jumpToVipOpenActivity() {
        val openVipTypeHelper = OpenVipTypeHelper(lifecycleScope)
        openVipTypeHelper.jumpToOpenVipActivity(this, SourceFeature.VIP_KEYBOARD_SKIN.value, object : OpenVipTypeHelper.OnOpenVipCallBack {
            override fun onStartActivity() {
                super.onStartActivity()
            }

            override fun onOpenVipDialog() {
                super.onOpenVipDialog()
                OpenVipDialog(sourceFeature = SourceFeature.VIP_KEYBOARD_SKIN.value).show(supportFragmentManager, "OpenVipDialog")
            }
        })
    }

    private fun applyKeyboardSkin() {
        // Without the permissions it only shows the dialog and returns, so the user must tap apply
        // again after granting them.
        if (!KeyboardSkinPermissionHelper.isAllPermissionGranted(this)) {
            showPermissionDialog()
            return
        }

        val bean = wallpaperBean ?: return
        val fileInfo = extractFileInfo(bean) ?: return
        val (remoteUrl, fileName) = fileInfo
        // The file name comes from the URL's last segment, for example a URL ending in
        // /skins/b.mp4 is stored as <Downloads dir>/b.mp4.
        val localPath = "${getSavePath()}/$fileName"

        // An existing file with that name is reused without downloading, so different URLs with
        // the same last segment share one file.
        if (java.io.File(localPath).exists()) {
            saveAndStartService(localPath, remoteUrl, bean.resType)
            return
        }
        // Only success is handled here; on any other outcome this method does nothing further.
        WallpaperDownloadHelper(lifecycleScope).downloadFile(
            mContext = mContext,
            fileUrl = remoteUrl,
            filePath = localPath,
            downloadCallback = object : WallpaperDownloadHelper.DownloadCallback {
                override fun onSuccess(localPath: String) {
                    saveAndStartService(localPath, remoteUrl, bean.resType)
                }
            }
        )
    }

    private fun saveAndStartService(
        filePath: String,
        remoteUrl: String,
        resType: Int
    ) {
        // The bean supplies the name and cover URL, and a null bean stops the save.
        val bean = wallpaperBean ?: return
        val config = KeyboardSkinConfig(
            wallpaperPath = filePath,
            wallpaperUrl = remoteUrl,
            wallpaperName = bean.name ?: "",
            alpha = KeyboardSkinConfig.overlayAlpha(currentAlpha),
            cropOffsetY = 0f,
            isMiniSkin = true,
            resType = resType,
            enabled = true
        )
        // Order matters: the config and the my-skins record are stored before the service sync so
        // the sync reads the new config.
        KeyboardSkinConfigStore.save(this, config)
        MySkinStore.addKeyboardSkin(
            this,
            MySkinRecord.fromKeyboardConfig(config, bean.coverUrl)
        )
        KeyboardSkinServiceHelper.syncAfterConfigChange(this)
        showSetSuccessTipsDialog()
    }

    /** 设置成功提示弹窗（仅保留确定按钮） */
    private fun showSetSuccessTipsDialog() {
        val dialog = TipsDialog(
            this,
            "设置成功",
            "如需取消设置请在【我的】-【功能设置】-【皮肤设置】关闭皮肤展示"
        )
        // Neither back nor an outside touch closes it, and cancel with its divider is hidden, so
        // confirm is the only way forward.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.binding.cancelTv.visibility = View.GONE
        dialog.binding.line2.visibility = View.GONE
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            // Dismisses first, then starts the tutorial lookup, which ends by finishing the page.
            showLockBackgroundTutorialDialog()
        }
        dialog.show()
    }

    /** 键盘皮肤设置完成后展示锁屏保持后台的教程视频，无教程时直接关闭页面 */
    private fun showLockBackgroundTutorialDialog() {
        lifecycleScope.launch {
            try {
                // The finally block dismisses the loading dialog on success, on a failed response
                // and on an exception alike.
                showLoadingDialog()
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSkinTeachVideo(Build.BRAND)
                }
                // A null list or no matching code gives a null URL, which leads to an immediate
                // finish.
                val videoUrl = result.result?.find { it.code == LOCK_BACKGROUND_TUTORIAL_CODE }?.videoUrl
                if (result.success && !videoUrl.isNullOrEmpty()) {
                    // The page finishes only when the tutorial dialog's callback runs.
                    LockBackgroundTutorialDialog(
                        this@MiniKeyboardSkinSetupActivity,
                        videoUrl
                    ) {
                        // 教程弹窗回调后关闭键盘皮肤设置页
                        finish()
                    }.show()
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
        // Both buttons log apply_wza_permission with action refuse or agree; only agree opens the
        // accessibility settings.
        val dialog = ApplyWZAPermissionDialog(this)
        dialog.show()
        dialog.binding.cancelTv.setOnClickListener {
            dialog.dismiss()
            val eventMap = JSONObject()
            eventMap.put("action","refuse")
            insertCodeClickEvent(this, "apply_wza_permission", eventMap.toString(), "", "", "")
        }
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            val eventMap = JSONObject()
            eventMap.put("action","agree")
            insertCodeClickEvent(this, "apply_wza_permission", eventMap.toString(), "", "", "")
            KeyboardSkinPermissionHelper.openAccessibilitySettings(this)
        }
    }

    private fun extractFileInfo(bean: WallpaperBean): Pair<String, String>? {
        // Type 3 downloads the cover image and type 4 the video; any other type shows a toast and
        // returns null.
        val (remoteUrl, emptyTip) = when (bean.resType) {
            3 -> bean.coverUrl to "壁纸图片地址为空"
            4 -> bean.videoUrl to "视频地址为空"
            else -> {
                MyToast(mContext, "不支持的壁纸类型").show()
                return null
            }
        }
        if (remoteUrl.isNullOrEmpty()) {
            MyToast(mContext, emptyTip).show()
            return null
        }
        return try {
            // Keeps the text after the last slash. With no slash, lastIndexOf gives -1, so the
            // whole URL is used; a trailing slash yields an empty name.
            val fileName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1)
            remoteUrl to fileName
        } catch (e: Exception) {
            MyToast(mContext, "文件名解析失败").show()
            null
        }
    }

    private fun getSavePath(): String {
        // Files go in the app-specific external Downloads directory.
        return getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath
    }

    private fun getDetailsJson(wallpaperBean: WallpaperBean): JSONObject {
        return try {
            JSONObject().apply {
                // Type 3 is labelled static and every other type dynamic; the same id is written
                // under both wallpaperId and resId.
                put("wallpaperType", if (wallpaperBean.resType == 3) "静态" else "动态")
                put("wallpaperId", wallpaperBean.id)
                put("isVip", wallpaperBean.userRange == 2)
                put("resId", wallpaperBean.id)
                put("resType", wallpaperBean.resType)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            JSONObject()
        }
    }
}
