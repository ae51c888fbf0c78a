/*
 * Shows one avatar passed in through the intent and lets the user preview it as a circle or a
 * square, collect or uncollect it, share it, open a custom editor, and save it to the photo album.
 * Tab clicks go through moveTabIndicator into applyHeadShape. That animates currentCornerRadius,
 * which the outline provider reads every time the outline is invalidated. Collect and save actions
 * without a cached user go through startLogin, which stores the bean and selectAction so the
 * one-key login callback or the code-login result can resume the action. Items with userRange 2
 * also need a membership check before saving. Saving asks for storage permission, then loads the
 * bitmap on the IO dispatcher, crops it to the previewed shape and writes a PNG to the public
 * Pictures folder.
 */
package com.prirovio.fundesktopcomponent.head

import android.animation.ValueAnimator
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.DecelerateInterpolator

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.databinding.ActivityHeadDetailsBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.mine.OpenVipDialog
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper
import com.prirovio.fundesktopcomponent.util.ApplyPermissionHelper
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.EventBusCollectNotifyEvent
import com.prirovio.fundesktopcomponent.util.ShareHelper
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.widget.LoadingDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.PermissionTipsDialog
import com.prirovio.fundesktopcomponent.widget.ShareDialog

import java.io.File
import java.io.FileOutputStream

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class HeadDetailsActivity : BaseActivity() {

    private lateinit var binding: ActivityHeadDetailsBinding

    /**
     * Read once from the intent; onCreate finishes the activity when it is null. Its isFavorite
     * flag is changed after collect and uncollect succeed, so later clicks choose the right
     * request.
     */
    private var wallpaperBean: WallpaperBean? = null

    /**
     * The bean captured by startLogin, read again only by activityLoginResultLauncher when the
     * code-login screen returns.
     */
    private var wallpaperBeanToLogin: WallpaperBean? = null

    private var position: Int = 0
    /**
     * Besides the preview, this index decides the saved shape (0 saves a circle, 1 a square) and
     * the "oval" flag in the save event.
     */
    private var selectedTabIndex = 0   // 0=圆形, 1=方形
    /**
     * Stays 0 until switchLayout is measured; moveTabIndicator keeps reposting itself while it is
     * 0.
     */
    private var tabIndicatorWidth = 0
    /**
     * The radius the outline provider uses; it is changed only by applyHeadShape and its animator.
     */
    private var currentCornerRadius = 0f
    private var shapeAnimator: ValueAnimator? = null
    /**
     * Set when a save starts and cleared in its finally block, so repeated taps during a save are
     * ignored.
     */
    private var isSaving = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityHeadDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // IntentCompat gives the typed getParcelableExtra call on every API level.
        wallpaperBean = IntentCompat.getParcelableExtra(intent, EXTRA_WALLPAPER_BEAN, WallpaperBean::class.java)
        position = intent.getIntExtra("position", 0)
        // The caller can ask for the square preview to be selected first; by default the circle is
        // selected.
        selectedTabIndex = if (intent.getBooleanExtra(EXTRA_DEFAULT_SQUARE_PREVIEW, false)) 1 else 0
        // The check runs after setContentView, and the early return skips every listener, so
        // nothing below sees a null bean.
        if (wallpaperBean == null) {
            MyToast(mContext, "头像数据错误").show()
            finish()
            return
        }
        if (wallpaperBean?.isFavorite == true) {
            binding.ivCollection.setImageResource(R.mipmap.ic_collect_black)
            binding.tvCollection.text = "已收藏"
        } else {
            binding.ivCollection.setImageResource(R.mipmap.ic_collect_black_no)
            binding.tvCollection.text = "收藏"
        }
        // Posted so the view has a size; applyHeadShape also reposts itself if width or height is
        // still 0.
        binding.headIv.post {
            applyHeadShape(selectedTabIndex, animate = false)
        }

        //加载头像
        Glide.with(this)
            .load(wallpaperBean?.coverUrl)
            .into(binding.headIv)
        // The posted shape change runs after onCreate returns, so this provider is already
        // installed when the outline is first invalidated.
        setupHeadOutline()
        clickListener()

        // Non-null here because the null case returned above.
        val jsonBean = getDetailsJson(wallpaperBean!!)
        insertCodeClickEvent(
            this, "view_avatar", jsonBean.toString(),
            "查看头像详情", TAG, TAG
        )
    }

    private fun clickListener() {
        binding.backIv.setOnClickListener { finish() }
        // The indicator width depends on the measured switch layout, so it is computed in a post.
        binding.switchLayout.post { initTabIndicator() }
        binding.ovalLayout.setOnClickListener { moveTabIndicator(0, animate = true) }
        binding.rectangleLayout.setOnClickListener { moveTabIndicator(1, animate = true) }
        // Without a cached user, login is started instead. Content that is not VIP-only is
        // collected after a successful login.
        binding.collectLayout.setOnClickListener {
            val wallpaper = wallpaperBean
            if (wallpaper == null) {
                MyToast(mContext, "头像数据错误").show()
                return@setOnClickListener
            }

            // selectAction 0 marks the pending action as collect for whichever login path
            // completes.
            if (UserInfoCache.getCache(this) == null) {
                selectAction = 0
                startLogin(wallpaper)
            } else {
                if (wallpaper.isFavorite) {
                    cancelCollectWallpaper(wallpaper)
                } else {
                    collectWallpaper(wallpaper)
                    val jsonBean = getDetailsJson(wallpaper)
                    insertCodeClickEvent(this, "click_collection_avatar", jsonBean.toString(), "收藏头像", "", "")
                }
            }
        }

        binding.shareTv.setOnClickListener {
            val wallpaper = wallpaperBean
            if (wallpaper == null) {
                MyToast(this, "头像数据有误").show()
                return@setOnClickListener
            }
            // The share link is built from the id and resType and is reused by every share target
            // below.
            val wxParams = ShareHelper.buildWallpaperShareUrl(
                "https://share.example/pages/avatarShare/index",
                wallpaper.id, wallpaper.resType, "headDetails"
            )
            // No dialog is created when coverUrl is null, and then every following ?. call does
            // nothing.
            val shareDialog = wallpaper.coverUrl?.let { ShareDialog(this, wxParams) }
            shareDialog?.show()
            // Captured per dialog; each target sets it, so the dismiss listener logs "null" only
            // when the dialog closed without any target being tapped.
            var isShare = false
            shareDialog?.binding?.doyin?.setOnClickListener { //分享抖音
                isShare = true
                ShareHelper.shareToDouyin(this)
                insertCodeShareClick(wallpaperBean!!, "douyin")
            }
            shareDialog?.binding?.wx?.setOnClickListener { //微信好友
                isShare = true
                ShareHelper.shareUrlToWX(
                    this, wxParams, "超绝头像分享给你", "海量手机壁纸组件，你的桌面美化大师", 1
                )
                insertCodeShareClick(wallpaperBean!!, "weixin")
            }
            shareDialog?.binding?.qq?.setOnClickListener { //分享qq
                isShare = true
                ShareHelper.shareToQQ(this, wxParams, "超绝头像分享给你", "海量手机壁纸组件，你的桌面美化大师")
                insertCodeShareClick(wallpaperBean!!, "qq")
            }
            shareDialog?.binding?.kuaishou?.setOnClickListener { //快手分享
                isShare = true
                ShareHelper.shareToKuaishou(this, wxParams)
                insertCodeShareClick(wallpaperBean!!, "kuaishou")
            }

            //关闭弹窗校验是否分享
            shareDialog?.setOnDismissListener {
                if (!isShare) {
                    insertCodeShareClick(wallpaperBean!!, "null")
                }
            }
        }

        //自定义头像
        binding.headCustomTv.setOnClickListener {
            val wallpaper = wallpaperBean
            if (wallpaper == null) {
                MyToast(mContext, "头像数据错误").show()
                return@setOnClickListener
            }
            val intent = Intent(this, HeadCustomActivity::class.java)
                .putExtra(EXTRA_WALLPAPER_BEAN, wallpaper)
            startActivity(intent)
        }

        binding.saveTv.setOnClickListener {
            judgeUserVipAndSave()
        }
    }

    /**
     * Adds the chosen target to the common details JSON before logging the share event.
     */
    private fun insertCodeShareClick(wallpaper: WallpaperBean, shareType: String) {
        val jsonBean = getDetailsJson(wallpaper)
        jsonBean.put("shareType", shareType)
        insertCodeClickEvent(
            this, "click_share_avatar", jsonBean.toString(),
            "分享头像", TAG, TAG
        )
    }

    /**
     * The save event is logged before coverUrl is checked, so a click is recorded even when the
     * address is blank. Then one of three paths is taken: login first, a membership check for
     * userRange 2, or a direct save.
     */
    private fun judgeUserVipAndSave() {
        val wallpaper = wallpaperBean ?: return
        val jsonBean = getDetailsJson(wallpaper)
        jsonBean.put("oval", selectedTabIndex == 0)
        insertCodeClickEvent(this, "click_save_avatar_to_album", jsonBean.toString(), "保存头像到相册", TAG, TAG)
        if (wallpaper.coverUrl.isNullOrBlank()) {
            MyToast(this, "图片地址无效").show()
            return
        }

        when {
            UserInfoCache.getCache(this) == null -> {
                // selectAction 1 makes a completed login continue with saving.
                selectAction = 1
                startLogin(wallpaper)
            }

            wallpaper.userRange == 2 -> {
                // The membership lookup is asynchronous; only a positive result saves, and any
                // other result opens the VIP flow.
                UserInfoMemberShipHelper(lifecycleScope).getMemberShip(
                    this,
                    object : UserInfoMemberShipHelper.MemberShipCallback {
                        override fun isVip(vip: Boolean) {
                            if (vip) {
                                saveToAlbum()
                            } else {
                                jumpToVipOpenActivity()
                            }
                        }
                    })
            }

            else -> saveToAlbum()
        }
    }

    /**
     * 0 means collect and 1 means save. It keeps its last value between clicks and is read only
     * when a login completes.
     */
    private var selectAction = 0

    /**
     * When one-key login fails, the code-login activity is launched through
     * activityLoginResultLauncher, and its result resumes the action.
     */
    private fun startLogin(wallpaperBean: WallpaperBean) {
        wallpaperBeanToLogin = wallpaperBean
        LoginHelper(lifecycleScope).startOneKeyLogin(this, "头像详情页", object : LoginHelper.LoginCallback {
            // For content that is not VIP-only, a login started from the collect button collects
            // and any other login saves.
            override fun onSuccess(userInfo: UserInfo) {
                // For userRange 2, a member (memberStatus 2) saves only when the login came from
                // the save button; a non-member is sent to the VIP flow.
                if (wallpaperBean.userRange == 2) {
                    if (userInfo.memberStatus == 2) {
                        if (selectAction == 1) {
                            saveToAlbum()
                        }
                    } else {
                        jumpToVipOpenActivity()
                    }
                } else if (selectAction == 0) {
                    // Skips the request if the item is already collected.
                    if (!wallpaperBean.isFavorite) collectWallpaper(wallpaperBean)
                } else {
                    saveToAlbum()
                }
            }

            override fun onOneKeyLoginFailure(entryPoint: String) {
                activityLoginResultLauncher.launch(
                    Intent(this@HeadDetailsActivity, CodeLoginDialogActivity::class.java)
                        .putExtra("entryPoint", entryPoint)
                )
            }
        })
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity is started.
     * It repeats the onSuccess decision, but reads membership from UserInfoCache because no
     * UserInfo is passed back.
     */
    private val activityLoginResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only result code 1100 resumes the pending action; any other result leaves it undone.
        if (it.resultCode == 1100) {
            wallpaperBeanToLogin?.apply {
                if (userRange == 2) {
                    val userInfo = UserInfoCache.getCache(this@HeadDetailsActivity)
                    if (userInfo?.memberStatus == 2) {
                        if (selectAction == 1) {
                            saveToAlbum()
                        }
                    } else {
                        jumpToVipOpenActivity()
                    }
                } else if (selectAction == 0) {
                    if (!isFavorite) collectWallpaper(this)
                } else {
                    saveToAlbum()
                }
            }
        }

    }

    /**
     * OpenVipTypeHelper decides the path; when it calls onOpenVipDialog, the VIP dialog fragment
     * is shown with the same source value.
     */
    internal fun jumpToVipOpenActivity() {
        OpenVipTypeHelper(lifecycleScope).jumpToOpenVipActivity(this, SourceFeature.VIP_HEAD.value,
            object : OpenVipTypeHelper.OnOpenVipCallBack {
                override fun onOpenVipDialog() {
                    super.onOpenVipDialog()
                    OpenVipDialog(SourceFeature.VIP_HEAD.value).show(supportFragmentManager, "OpenVipDialog")
                }
            })
    }

    private fun initTabIndicator() {
        // Each tab takes half of the inner width. For example, a width of 400 with 20 padding on
        // each side gives (400 - 40) / 2 = 180.
        tabIndicatorWidth =
            (binding.switchLayout.width - binding.switchLayout.paddingLeft - binding.switchLayout.paddingRight) / 2
        binding.tabIndicator.layoutParams = binding.tabIndicator.layoutParams.apply { width = tabIndicatorWidth }
        binding.tabIndicator.requestLayout()
        // Places the indicator on the initial tab without animation, which also applies the
        // initial head shape.
        moveTabIndicator(selectedTabIndex, animate = false)
    }

    private fun moveTabIndicator(tabIndex: Int, animate: Boolean) {
        // Clicks before measurement are deferred until initTabIndicator has set the width.
        if (tabIndicatorWidth == 0) {
            binding.switchLayout.post { moveTabIndicator(tabIndex, animate) }
            return
        }
        // A repeated animated click on the current tab is ignored, but non-animated calls still
        // reapply the position and shape.
        if (selectedTabIndex == tabIndex && animate) return
        selectedTabIndex = tabIndex
        // The indicator slides by whole tab widths: with 180, tab 1 moves to x = 180 and tab 0
        // moves back to 0.
        val targetX = tabIndicatorWidth.toFloat() * tabIndex
        // Cancels any running slide so a quick second click starts from the current position.
        binding.tabIndicator.animate().cancel()
        if (animate) {
            binding.tabIndicator.animate().translationX(targetX).setDuration(200).setInterpolator(
                DecelerateInterpolator()
            ).start()
        } else {
            binding.tabIndicator.translationX = targetX
        }
        // 选中的标签高亮，另一个取消选中
        if (tabIndex == 0) {
            binding.ovalIv.isSelected = true
            binding.rectangleIv.isSelected = false
        } else {
            binding.ovalIv.isSelected = false
            binding.rectangleIv.isSelected = true
        }
        // The head shape is switched in the same call, so the indicator and the preview stay in
        // step.
        applyHeadShape(tabIndex, animate)
    }

    private fun setupHeadOutline() {
        binding.headIv.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, currentCornerRadius)
            }
        }
        // Without clipping, the outline would only affect shadows and the image would stay
        // rectangular.
        binding.headIv.clipToOutline = true
    }

    private fun applyHeadShape(tabIndex: Int, animate: Boolean) {
        val headView = binding.headIv
        // Reposts until the view is laid out, because the circle radius depends on its size.
        if (headView.width == 0 || headView.height == 0) {
            headView.post { applyHeadShape(tabIndex, animate) }
            return
        }
        val targetCornerRadius = if (tabIndex == 0) {
            // The circle radius is half the shorter side: a 300 x 200 view gives 100. The square
            // uses 0.
            min(headView.width, headView.height) / 2f
        } else {
            0f
        }
        // Cancelled first so two animators never write currentCornerRadius at the same time.
        shapeAnimator?.cancel()
        // Without animation, or when the radius is already at the target, the value is set and
        // applied at once.
        if (!animate || currentCornerRadius == targetCornerRadius) {
            currentCornerRadius = targetCornerRadius
            headView.invalidateOutline()
            return
        }
        // Starts from the current radius, so reversing the shape mid-animation continues smoothly
        // from where it was.
        shapeAnimator = ValueAnimator.ofFloat(currentCornerRadius, targetCornerRadius).apply {
            duration = 250
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                currentCornerRadius = it.animatedValue as Float
                headView.invalidateOutline()
            }
            start()
        }
    }

    internal fun saveToAlbum() {
        // Ignores the request while a previous save is still running.
        if (isSaving) return
        val imageUrl = wallpaperBean?.coverUrl
        if (imageUrl != null && imageUrl.isBlank()) {
            MyToast(this, "图片地址无效").show()
            return
        }
        // XXPermissions checks the whole list as granted before saving directly.
        val permissions: Array<String> = arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO",
        )
        // 已经授权, 执行下一步逻辑
        if (XXPermissions.isGranted(this, permissions)) {
            doSaveToAlbum()
        } else {
            // 使用请求权限自定义弹窗
            showSavePermissionTips(permissions)
        }
    }

    private fun showSavePermissionTips(permissions: Array<String>) {
        // The explanation dialog comes first; the permission request starts only after the user
        // confirms, and the callback passed to ApplyPermissionHelper runs the save.
        val dialog = PermissionTipsDialog(this, "“爱用小组件”想访问您的存储权限", "爱用小组件需要您开启存储权限来完成头像保存到相册")
        dialog.show()
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            ApplyPermissionHelper().checkPermission(this, permissions) {
                doSaveToAlbum()
            }
        }
    }

    internal fun doSaveToAlbum() {
        isSaving = true
        val loading: LoadingDialog = LoadingDialog(this, "正在保存")
        loading.show()
        // The shape is read before the coroutine starts, so a tab change during the save does not
        // change the output.
        val isCircle = selectedTabIndex == 0
        lifecycleScope.launch {
            try {
                val saved = withContext(Dispatchers.IO) {
                    // Glide's submit().get() blocks until the bitmap is loaded, which is why it
                    // runs inside the IO context.
                    val rawBitmap = Glide.with(this@HeadDetailsActivity)
                        .asBitmap()
                        .load(wallpaperBean?.coverUrl)
                        .submit()
                        .get()
                    val finalBitmap = createShapedBitmap(rawBitmap, isCircle)
                    saveBitmapToGallery(finalBitmap)
                }
                // saved is false when a folder, MediaStore entry, stream or compression step
                // fails; exceptions go to the catch branch instead.
                if (saved) {
                    MyToast(this@HeadDetailsActivity, "保存成功，请到相册查看头像").show()
                } else {
                    MyToast(this@HeadDetailsActivity, "保存失败").show()
                }
            } catch (e: Exception) {
                MyToast(this@HeadDetailsActivity, "保存失败\r\n${e.message}").show()
            } finally {
                // Runs on every outcome, so the flag is cleared and the loading dialog closed even
                // after an exception.
                isSaving = false
                loading.dismiss()
            }
        }
    }

    /**
     * Crops the center square first. For a 1080 x 720 source, squareSide is 720, x = (1080 - 720)
     * / 2 = 180 and y = 0.
     */
    internal fun createShapedBitmap(source: Bitmap, isCircle: Boolean): Bitmap {
        val squareSide = min(source.width, source.height)
        val x = (source.width - squareSide) / 2
        val y = (source.height - squareSide) / 2
        // Android can return the source itself when the crop covers it entirely, which is why the
        // recycle step below compares against source.
        val squareBitmap = Bitmap.createBitmap(source, x, y, squareSide, squareSide)
        if (!isCircle) return squareBitmap

        val output = Bitmap.createBitmap(squareSide, squareSide, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The clamped shader paints the square's pixels inside the circle; the rest of the
            // ARGB_8888 output stays transparent.
            shader = BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val radius = squareSide / 2f
        // Center and radius are both half the side: 720 gives a circle of radius 360 centered at
        // (360, 360).
        canvas.drawCircle(radius, radius, radius, paint)
        if (squareBitmap != source) {
            squareBitmap.recycle()
        }
        return output
    }

    internal fun saveBitmapToGallery(bitmap: Bitmap): Boolean {
        // The millisecond timestamp gives each save its own file name.
        val fileName = "head_${System.currentTimeMillis()}.png"
        // Below Android Q, the file is written directly and then announced to the media scanner;
        // from Q on, it goes through MediaStore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val targetDir = File(picturesDir, "爱用小组件")
            // Returns false when the folder is missing and cannot be created.
            if (!targetDir.exists() && !targetDir.mkdirs()) return false
            val targetFile = File(targetDir, fileName)
            // The return inside use leaves the whole method, because use is inline; the stream is
            // still closed.
            FileOutputStream(targetFile).use { outputStream ->
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) return false
            }
            // The scan broadcast makes the new file visible in gallery apps.
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile)))
            return true
        }

        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/爱用小组件")
            // IS_PENDING 1 hides the entry from other apps until the bytes are written.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        // A null insert result means no entry was created, so the save reports failure.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        // A null stream or a failed compression both return false.
        contentResolver.openOutputStream(uri)?.use { outputStream ->
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) return false
        } ?: return false
        // The values are cleared so that the update below only resets IS_PENDING to 0, which
        // publishes the image.
        values.clear()
        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
        contentResolver.update(uri, values, null, null)
        return true
    }

    /**
     * Shows the loading dialog and sends the add request on the IO dispatcher. On success it marks
     * the bean as collected, updates the button and posts an EventBusCollectNotifyEvent with
     * position and 1.
     */
    private fun collectWallpaper(wallpaper: WallpaperBean) {
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    val request = ApiService.AddCollectBody(Constant.uid, wallpaper.id, 2)
                    RetrofitClient.getInstance().apiService.addCollect(request)
                }
                if (response.success) {
                    MyToast(mContext, "收藏成功\n可在个人中心查看").show()
                    wallpaper.isFavorite = true
                    binding.ivCollection.setImageResource(R.mipmap.ic_collect_black)
                    binding.tvCollection.text = "已收藏"
                    EventBus.getDefault()
                        .post(EventBusCollectNotifyEvent(7, position, 1))
                } else {
                    // When the server reports failure, its own message is shown.
                    toast(response.message)
                }
            } catch (e: Exception) {
                // Any exception, including network errors, produces one generic toast, and the
                // dialog is still closed in finally.
                toast("收藏失败，请重试")
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Mirrors collectWallpaper with the cancel request; on success it clears isFavorite, restores
     * the button and posts the event with 0 instead of 1.
     */
    private fun cancelCollectWallpaper(wallpaper: WallpaperBean) {
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    val request = ApiService.CancelCollectBody(Constant.uid, wallpaper.id, 2)
                    RetrofitClient.getInstance().apiService.cancelCollect(request)
                }
                if (response.success) {
                    toast("取消收藏成功")
                    wallpaper.isFavorite = false
                    binding.ivCollection.setImageResource(R.mipmap.ic_collect_black_no)
                    binding.tvCollection.text = "收藏"
                    EventBus.getDefault()
                        .post(EventBusCollectNotifyEvent(7, position, 0))
                } else {
                    toast(response.message)
                }
            } catch (e: Exception) {
                toast("取消收藏失败，请重试")
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops the update listener from touching the view after the activity is
        // destroyed.
        shapeAnimator?.cancel()
        super.onDestroy()
    }

    /**
     * Builds the shared analytics payload: isVip is true exactly when userRange is 2. If any put
     * throws, an empty object is returned so the event is still sent.
     */
    private fun getDetailsJson(wallpaperBean: WallpaperBean): JSONObject {
        return try {
            JSONObject().apply {
                put("isVip", wallpaperBean.userRange == 2)
                put("resId", wallpaperBean.id)
                put("resType", wallpaperBean.resType)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            JSONObject()
        }
    }


    companion object {
        /**
         * The same key is used when forwarding the bean to HeadCustomActivity.
         */
        const val EXTRA_WALLPAPER_BEAN = "wallpaper_bean"
        const val EXTRA_DEFAULT_SQUARE_PREVIEW = "default_square_preview"
    }
}
