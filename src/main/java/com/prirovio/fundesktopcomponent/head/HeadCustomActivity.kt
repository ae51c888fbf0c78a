/*
 * Lets the user preview the avatar passed in the launching intent, add an optional decoration
 * picked from a paged grid with category tabs, and save the result to the gallery as a PNG.
 * onCreate loads the avatar and requests the category list. The first category loads the first
 * page of decorations, and scrolling to the end fetches later pages through the shared currentJob.
 * Tapping a decoration marks it checked and shows it either as a full frame or as a rotated corner
 * badge. Saving logs a click event, passes login, membership and storage-permission checks, then
 * redraws the on-screen view geometry into a bitmap so the saved file matches the preview.
 */
package com.prirovio.fundesktopcomponent.head

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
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

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.databinding.ActivityHeadCustomBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.mine.OpenVipDialog
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper
import com.prirovio.fundesktopcomponent.util.ApplyPermissionHelper
import com.prirovio.fundesktopcomponent.util.CenterLayoutManager
import com.prirovio.fundesktopcomponent.util.dp2px
import com.prirovio.fundesktopcomponent.wallpaper.adapter.TitleAdapter
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleItem
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperResult
import com.prirovio.fundesktopcomponent.wallpaper.bean.WidgetWallpaperConfig
import com.prirovio.fundesktopcomponent.widget.LoadingDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.PermissionTipsDialog

import java.io.File
import java.io.FileOutputStream
import java.util.Locale

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class HeadCustomActivity : BaseActivity() {

    private lateinit var binding: ActivityHeadCustomBinding
    /**
     * Read from the intent extra "wallpaper_bean". onCreate finishes the activity when it is null,
     * so later code can rely on it being set.
     */
    private var wallpaperBean: WallpaperBean? = null
    /**
     * Set only when login starts. The login result callback requires it to be non-null before it
     * continues the pending save.
     */
    private var wallpaperBeanToLogin: WallpaperBean? = null
    /**
     * The grid item last tapped. The placeholder with id "0" can also be selected, and it means no
     * decoration.
     */
    private var selectedHangingBean: WallpaperBean? = null

    /**
     * Read by the outline provider each time the outline is rebuilt. It stays 0 (square corners)
     * until applyCircleShape sets it to half the shorter side.
     */
    private var currentCornerRadius: Float = 0f
    /**
     * Names that get TILT_LEFT_HANGING_ROTATION when the backend supplies no angle.
     */
    private val tiltLeftHangingNames = setOf("奖杯", "足球 2026", "红牌", "黄牌")
    private var titleAdapter: TitleAdapter? = null
    /**
     * page and id form the query for getHangingWallpaperList. id is the selected category, and
     * page restarts at 1 on each category change.
     */
    var page = 1
    var id = ""
    /**
     * Holds the latest list request. A new request cancels it, and the scroll listener only asks
     * for a next page once it has completed.
     */
    var currentJob: Job? = null
    /**
     * Blocks overlapping saves from repeated taps. It is set just before the background work
     * starts and cleared in its finally block.
     */
    private var isSaving = false
    private val hangingList = arrayListOf<WallpaperBean>()
    private val hangingListAdapter by lazy { AvatarHangingListAdapter(this, hangingList) }
    /**
     * Paging info from the last successful response. The scroll listener uses it to compute the
     * next page number.
     */
    private var currentPageData: WallpaperResult? = null

    /**
     * Receives the result of the code-login screen, which is opened when one-key login fails.
     */
    private val activityLoginResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != 1100) {
            return@registerForActivityResult
        }
        wallpaperBeanToLogin?.let {
            if (needVipForSave()) {
                val userInfoCache = UserInfoCache.getCache(this)
                // Membership is read from the cached user info, whereas judgeUserVipAndSave asks
                // UserInfoMemberShipHelper.
                if (userInfoCache?.memberStatus == 2) {
                    saveCustomHead()
                } else {
                    jumpToVipOpenActivity()
                }
            } else {
                saveCustomHead()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityHeadCustomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // IntentCompat reads the typed Parcelable in a way that works on both old and new API
        // levels.
        wallpaperBean = IntentCompat.getParcelableExtra(intent, "wallpaper_bean", WallpaperBean::class.java)
        if (wallpaperBean == null) {
            MyToast(mContext, "头像数据错误").show()
            finish()
            return
        }
        initHeadIv()
        initAdapter()
        getCategoryList()
        binding.backIv.setOnClickListener { finish() }
        binding.saveTv.setOnClickListener { judgeUserVipAndSave() }
    }

    /**
     * Builds the analytics payload, with isVip true when userRange is 2. On any exception it
     * returns an empty object, so the caller's later put still works.
     */
    private fun getDetailsJson(wallpaperBean: WallpaperBean): JSONObject {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("isVip", wallpaperBean.userRange == 2)
            jsonObject.put("resId", wallpaperBean.id)
            jsonObject.put("resType", wallpaperBean.resType)
            return jsonObject
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return JSONObject()
    }

    /**
     * True if either the avatar or the chosen decoration has userRange 2. The placeholder has
     * userRange 0, so selecting it adds no requirement.
     */
    private fun needVipForSave(): Boolean {
        return wallpaperBean?.userRange == 2 || selectedHangingBean?.userRange == 2
    }

    /**
     * Records the click, then branches three ways: no cached user leads to login; a cached user
     * with a paid item leads to a membership lookup; everything else saves directly. Example: a
     * signed-in user with a free avatar and a decoration with userRange 2 goes to getMemberShip,
     * and isVip false opens the membership route.
     */
    private fun judgeUserVipAndSave() {
        val wallpaperBean = wallpaperBean ?: return
        val detailsJson = getDetailsJson(wallpaperBean)
        // hangingId is null when nothing has been selected yet.
        detailsJson.put("hangingId", selectedHangingBean?.id)
        val extendData = detailsJson.toString()
        insertCodeClickEvent(
            this,
            "click_save_avatar_on_custom",
            extendData,
            "保存定制头像",
            TAG,
            TAG
        )
        val userInfoCache = UserInfoCache.getCache(this)
        if (userInfoCache == null) {
            startLogin(wallpaperBean)
        } else {
            if (needVipForSave()) {
                val userInfoMemberShipHelper = UserInfoMemberShipHelper(lifecycleScope)
                userInfoMemberShipHelper.getMemberShip(this, object : UserInfoMemberShipHelper.MemberShipCallback {
                    override fun isVip(isVip: Boolean) {
                        if (isVip) {
                            saveCustomHead()
                        } else {
                            jumpToVipOpenActivity()
                        }
                    }
                })
            } else {
                saveCustomHead()
            }
        }
    }

    /**
     * Both login outcomes end in the same membership check. Success uses memberStatus from the
     * returned user. Failure hands off to the code-login screen, whose result reaches
     * activityLoginResultLauncher.
     */
    private fun startLogin(wallpaperBean: WallpaperBean) {
        // Remembered so the launcher callback knows a save is pending.
        wallpaperBeanToLogin = wallpaperBean
        val loginHelper = LoginHelper(lifecycleScope)
        loginHelper.startOneKeyLogin(this, "头像定制页", object : LoginHelper.LoginCallback {
            override fun onSuccess(userInfo: UserInfo) {
                if (needVipForSave()) {
                    if (userInfo.memberStatus == 2) {
                        saveCustomHead()
                    } else {
                        jumpToVipOpenActivity()
                    }
                } else {
                    saveCustomHead()
                }
            }

            override fun onOneKeyLoginFailure(loginPage: String) {
                val intent = Intent(this@HeadCustomActivity, CodeLoginDialogActivity::class.java)
                intent.putExtra("entryPoint", loginPage)
                activityLoginResultLauncher.launch(intent)
            }
        })
    }

    /**
     * OpenVipTypeHelper decides how membership is offered. Only the dialog route does extra work
     * here: it shows OpenVipDialog tagged with the avatar feature source.
     */
    private fun jumpToVipOpenActivity() {
        val openVipTypeHelper = OpenVipTypeHelper(lifecycleScope)
        openVipTypeHelper.jumpToOpenVipActivity(this, SourceFeature.VIP_HEAD.value, object : OpenVipTypeHelper.OnOpenVipCallBack {
            override fun onStartActivity() {
                super.onStartActivity()
            }

            override fun onOpenVipDialog() {
                super.onOpenVipDialog()
                OpenVipDialog(SourceFeature.VIP_HEAD.value).show(supportFragmentManager, "OpenVipDialog")
            }
        })
    }

    /**
     * The outline provider is installed before the post, so that applyCircleShape's
     * invalidateOutline has a provider to recompute.
     */
    private fun initHeadIv() {
        Glide.with(this).load(wallpaperBean?.coverUrl).into(binding.headIv)
        setupHeadOutline()
        // Posted because the view has no size yet during onCreate.
        binding.headIv.post { applyCircleShape() }
    }

    private fun setupHeadOutline() {
        binding.headIv.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // currentCornerRadius is read on every call, so a change to it only shows after
                // invalidateOutline.
                outline.setRoundRect(0, 0, view.width, view.height, currentCornerRadius)
            }
        }
        // Without clipping, the outline would shape only the shadow, not the drawn image.
        binding.headIv.clipToOutline = true
    }

    /**
     * Turns the rounded rect into a circle. For a 200x160 view the radius becomes 80, so the
     * shorter sides round fully.
     */
    private fun applyCircleShape() {
        val headIv = binding.headIv
        if (headIv.width == 0 || headIv.height == 0) {
            // Retries on the next frame until layout gives the view a nonzero size.
            headIv.post { applyCircleShape() }
            return
        }
        currentCornerRadius = min(headIv.width, headIv.height) / 2f
        headIv.invalidateOutline()
    }

    /**
     * The placeholder item (id "0") and any item without a cover count as no decoration.
     */
    private fun hasValidHanging(): Boolean {
        val hangingBean = selectedHangingBean ?: return false
        return hangingBean.id != "0" && !hangingBean.coverUrl.isNullOrBlank()
    }

    /**
     * A backend angle always wins, even 0. Otherwise, names in tiltLeftHangingNames or the
     * spaceless variant get -30 degrees, and everything else gets 45.
     */
    private fun resolveHangingRotation(bean: WallpaperBean?): Float {
        val backendAngle = bean?.widgetWallpaperConfig?.angle
        if (backendAngle != null) {
            return backendAngle.toFloat()
        }
        val name = bean?.name?.trim()
        return if (name == "足球2026" || tiltLeftHangingNames.contains(name)) {
            TILT_LEFT_HANGING_ROTATION
        } else {
            DEFAULT_HANGING_ROTATION
        }
    }

    /**
     * Ignores surrounding whitespace and case, so " Avatar_Frame " matches.
     */
    private fun isAvatarFrame(config: WidgetWallpaperConfig?): Boolean {
        return config?.widgetType?.trim()?.equals(WIDGET_AVATAR_FRAME, ignoreCase = true) == true
    }

    /**
     * Exactly one overlay view is visible at a time. The other is hidden and its drawable cleared,
     * so doSaveCustomHead, which picks the overlay by visibility, never takes a stale one.
     */
    private fun applySelectedHangingPreview(bean: WallpaperBean?) {
        if (bean == null || bean.id == "0" || bean.coverUrl.isNullOrBlank()) {
            binding.hangingIv.visibility = View.GONE
            binding.hangingIv.setImageDrawable(null)
            binding.avatarFrameIv.visibility = View.GONE
            binding.avatarFrameIv.setImageDrawable(null)
            return
        }
        val isFrame = isAvatarFrame(bean.widgetWallpaperConfig)
        val rotation = resolveHangingRotation(bean)
        // A frame keeps its position from the layout; only corner badges are moved by
        // applyHangingCornerPosition.
        if (isFrame) {
            binding.hangingIv.visibility = View.GONE
            binding.hangingIv.setImageDrawable(null)
            binding.avatarFrameIv.visibility = View.VISIBLE
            binding.avatarFrameIv.rotation = rotation
            Glide.with(this).load(bean.coverUrl).into(binding.avatarFrameIv)
        } else {
            binding.avatarFrameIv.visibility = View.GONE
            binding.avatarFrameIv.setImageDrawable(null)
            binding.hangingIv.visibility = View.VISIBLE
            binding.hangingIv.rotation = rotation
            applyHangingCornerPosition(bean.widgetWallpaperConfig?.widgetType)
            Glide.with(this).load(bean.coverUrl).into(binding.hangingIv)
        }
    }

    /**
     * Clears all four constraints and margins first, so constraints from an earlier selection
     * cannot remain beside the new ones. It then pins the badge to one corner with 10dp margins.
     */
    private fun applyHangingCornerPosition(widgetType: String?) {
        val hangingIv = binding.hangingIv
        val layoutParams = hangingIv.layoutParams as ConstraintLayout.LayoutParams
        val margin = 10f.dp2px().toInt()
        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
        layoutParams.topMargin = 0
        layoutParams.bottomMargin = 0
        layoutParams.marginStart = 0
        layoutParams.marginEnd = 0
        // Lowercased with Locale.ROOT so matching does not depend on the device locale. A missing
        // or unrecognised type pins the badge to the top right.
        when (widgetType?.trim()?.lowercase(Locale.ROOT)) {
            WIDGET_TOP_LEFT -> {
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topMargin = margin
                layoutParams.marginStart = margin
            }
            WIDGET_BOTTOM_LEFT -> {
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.bottomMargin = margin
                layoutParams.marginStart = margin
            }
            WIDGET_BOTTOM_RIGHT -> {
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.bottomMargin = margin
                layoutParams.marginEnd = margin
            }
            WIDGET_TOP_RIGHT,
            null -> {
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topMargin = margin
                layoutParams.marginEnd = margin
            }
            else -> {
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topMargin = margin
                layoutParams.marginEnd = margin
            }
        }
        // Reassigning the params is what makes the view lay itself out again with the new
        // constraints.
        hangingIv.layoutParams = layoutParams
    }

    /**
     * Returns early while a save is running. XXPermissions checks the listed permissions together;
     * if any is missing, the explanation dialog comes first.
     */
    private fun saveCustomHead() {
        if (isSaving) return
        val permissions = arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO"
        )
        if (XXPermissions.isGranted(this, permissions)) {
            doSaveCustomHead()
        } else {
            showSavePermissionTips(permissions)
        }
    }

    /**
     * Permissions are requested through ApplyPermissionHelper only after the user confirms this
     * dialog. Its callback runs the save.
     */
    private fun showSavePermissionTips(permissions: Array<String>) {
        val dialog = PermissionTipsDialog(
            this,
            "“爱用小组件”想访问您的存储权限",
            "爱用小组件需要您开启存储权限来完成头像保存到相册"
        )
        dialog.show()
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            val permissionHelper = ApplyPermissionHelper()
            permissionHelper.checkPermission(this, permissions) {
                doSaveCustomHead()
            }
        }
    }

    /**
     * Reads all view geometry on the main thread before switching threads, so the background work
     * uses plain numbers instead of touching views.
     */
    private fun doSaveCustomHead() {
        val wallpaper = wallpaperBean
        val headUrl = wallpaper?.coverUrl
        if (headUrl.isNullOrBlank()) {
            MyToast(this, "头像地址为空").show()
            return
        }
        val hasHanging = hasValidHanging()
        val hangingUrl = if (hasHanging) selectedHangingBean?.coverUrl else null
        if (hasHanging && hangingUrl.isNullOrBlank()) {
            MyToast(this, "挂件地址为空").show()
            return
        }
        val previewLayout = binding.previewLayout
        val headIv = binding.headIv
        // Picks the overlay by visibility, which matches what applySelectedHangingPreview is
        // showing.
        val overlayIv = when {
            binding.avatarFrameIv.visibility == View.VISIBLE -> binding.avatarFrameIv
            binding.hangingIv.visibility == View.VISIBLE -> binding.hangingIv
            else -> null
        }
        // A zero-size preview is reported to the user rather than retried.
        if (previewLayout.width == 0 || previewLayout.height == 0) {
            MyToast(this, "预览未就绪，请稍后重试").show()
            return
        }
        val previewWidth = previewLayout.width
        val previewHeight = previewLayout.height
        val headLeft = headIv.left
        val headTop = headIv.top
        val headWidth = headIv.width
        val headHeight = headIv.height
        if (headWidth == 0 || headHeight == 0) {
            // A zero-size avatar view instead retries on its next frame.
            headIv.post { doSaveCustomHead() }
            return
        }
        val hangingLeft = overlayIv?.left ?: 0
        val hangingTop = overlayIv?.top ?: 0
        val hangingWidth = overlayIv?.width ?: 0
        val hangingHeight = overlayIv?.height ?: 0
        val hangingRotation = overlayIv?.rotation ?: 0f
        // Only waits for layout when a decoration is selected. With none, zero sizes simply mean
        // nothing extra is drawn.
        if (hasHanging && (hangingWidth == 0 || hangingHeight == 0)) {
            overlayIv?.post { doSaveCustomHead() }
            return
        }
        // Set after every early return, so a retry or a failed check never leaves the flag stuck.
        isSaving = true
        val loadingDialog = LoadingDialog(this, "正在保存")
        loadingDialog.show()
        lifecycleScope.launch {
            try {
                // Glide's submit().get() blocks, so both downloads run on the IO dispatcher.
                val saved = withContext(Dispatchers.IO) {
                    val headBitmap = Glide.with(this@HeadCustomActivity)
                        .asBitmap()
                        .load(headUrl)
                        .submit()
                        .get()
                    val hangingBitmap = if (!hasHanging || hangingUrl.isNullOrBlank()) {
                        null
                    } else {
                        Glide.with(this@HeadCustomActivity)
                            .asBitmap()
                            .load(hangingUrl)
                            .submit()
                            .get()
                    }
                    val composedBitmap = composePreviewBitmap(
                        headBitmap = headBitmap,
                        hangingBitmap = hangingBitmap,
                        previewW = previewWidth,
                        previewH = previewHeight,
                        headLeft = headLeft,
                        headTop = headTop,
                        headW = headWidth,
                        headH = headHeight,
                        hangingLeft = hangingLeft,
                        hangingTop = hangingTop,
                        hangingW = hangingWidth,
                        hangingH = hangingHeight,
                        hangingRotation = hangingRotation
                    )
                    saveBitmapToGallery(composedBitmap)
                }
                // saved is false when a step in saveBitmapToGallery fails without throwing. Thrown
                // errors, including failed downloads, reach the catch and show their message.
                if (saved) {
                    MyToast(this@HeadCustomActivity, "保存成功，请到相册查看头像").show()
                } else {
                    MyToast(this@HeadCustomActivity, "保存失败").show()
                }
            } catch (e: Exception) {
                MyToast(this@HeadCustomActivity, "保存失败\r\n${e.message}").show()
            } finally {
                isSaving = false
                loadingDialog.dismiss()
            }
        }
    }

    /**
     * Redraws the preview on white at view pixel size. The avatar is cropped to a circle at its
     * view position. The decoration is then scaled to its view size, moved to its view position
     * and rotated about its own center.
     */
    private fun composePreviewBitmap(
        headBitmap: Bitmap,
        hangingBitmap: Bitmap?,
        previewW: Int,
        previewH: Int,
        headLeft: Int,
        headTop: Int,
        headW: Int,
        headH: Int,
        hangingLeft: Int,
        hangingTop: Int,
        hangingW: Int,
        hangingH: Int,
        hangingRotation: Float
    ): Bitmap {
        val outputBitmap = Bitmap.createBitmap(previewW, previewH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBitmap)
        canvas.drawColor(Color.WHITE)
        val circleHeadBitmap = createCircleBitmap(headBitmap, headW, headH)
        canvas.drawBitmap(circleHeadBitmap, headLeft.toFloat(), headTop.toFloat(), null)
        // createCircleBitmap builds a new output bitmap. The identity check keeps Glide's source
        // bitmap from being recycled.
        if (circleHeadBitmap !== headBitmap) {
            circleHeadBitmap.recycle()
        }
        if (hangingBitmap != null && hangingW > 0 && hangingH > 0) {
            val scaledHanging = Bitmap.createScaledBitmap(hangingBitmap, hangingW, hangingH, true)
            val matrix = Matrix().apply {
                // Translates first, then rotates around the translated center. Example: left 300,
                // top 20, size 80x80 and 45 degrees rotates around (340, 60).
                postTranslate(hangingLeft.toFloat(), hangingTop.toFloat())
                postRotate(
                    hangingRotation,
                    hangingLeft + hangingW / 2f,
                    hangingTop + hangingH / 2f
                )
            }
            canvas.drawBitmap(scaledHanging, matrix, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
            // createScaledBitmap can return the source itself when the size already matches.
            // Recycling it then would free Glide's bitmap.
            if (scaledHanging !== hangingBitmap) {
                scaledHanging.recycle()
            }
        }
        return outputBitmap
    }

    /**
     * Center-crops the source to a square, scales it to the target size and paints it through a
     * circle shader. Example: a 400x300 source gives a 300x300 crop starting at x=50, scaled to
     * 200x200 and drawn as a circle of radius 100 at (100,100). Pixels outside the circle stay
     * transparent.
     */
    private fun createCircleBitmap(source: Bitmap, targetW: Int, targetH: Int): Bitmap {
        val size = min(source.width, source.height)
        val squareBitmap = Bitmap.createBitmap(
            source,
            (source.width - size) / 2,
            (source.height - size) / 2,
            size,
            size
        )
        val scaledBitmap = Bitmap.createScaledBitmap(squareBitmap, targetW, targetH, true)
        // Bitmap.createBitmap can return the source when the crop covers all of it, so only a real
        // intermediate copy is recycled.
        if (squareBitmap !== source && squareBitmap !== scaledBitmap) {
            squareBitmap.recycle()
        }
        val outputBitmap = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(
            scaledBitmap,
            Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP
        )
        // In a non-square target the circle uses the shorter side, leaving transparent strips on
        // the longer side.
        canvas.drawCircle(targetW / 2f, targetH / 2f, min(targetW, targetH) / 2f, paint)
        // The shader was needed only for the draw above, so the scaled copy can be freed now.
        if (scaledBitmap !== source) {
            scaledBitmap.recycle()
        }
        return outputBitmap
    }

    /**
     * Below Android 10 it writes straight into the public Pictures folder and broadcasts a media
     * scan. From Android 10 on, it inserts a MediaStore row marked pending, writes through the
     * content resolver, then clears the pending flag. It returns false when the folder, insert,
     * stream or compress step fails.
     */
    private fun saveBitmapToGallery(bitmap: Bitmap): Boolean {
        // The millisecond timestamp keeps file names distinct between saves.
        val fileName = "head_custom_${System.currentTimeMillis()}.png"
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val appDir = File(picturesDir, "爱用小组件")
            if (!appDir.exists() && !appDir.mkdirs()) {
                return false
            }
            val imageFile = File(appDir, fileName)
            val saved = FileOutputStream(imageFile).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }
            if (!saved) {
                return false
            }
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)))
            true
        } else {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/爱用小组件")
                // IS_PENDING keeps the entry hidden from other apps until the write finishes.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return false
            val outputStream = contentResolver.openOutputStream(uri) ?: return false
            val saved = outputStream.use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            }
            if (!saved) {
                return false
            }
            // Cleared first so the update touches only IS_PENDING.
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            contentResolver.update(uri, values, null, null)
            true
        }
    }

    /**
     * Fetches the categories for the fixed catalog key. On an exception or an empty result, no
     * tabs appear and no list loads.
     */
    private fun getCategoryList() {
        lifecycleScope.launch {
            try {
                val getCatalogListResult = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getCatalogList("hanging_wallpaper")
                }
                if (getCatalogListResult.success == true && getCatalogListResult.result?.childrenList?.isNotEmpty() == true) {
                    val childrenList = getCatalogListResult.result.childrenList
                    initTitleAdapter(childrenList)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A single category hides the tab bar, but its content still loads.
     */
    private fun initTitleAdapter(titleList: List<TitleItem>) {
        val listSize = titleList.size
        if (listSize == 1) {
            binding.rvTitle.visibility = View.GONE
        } else {
            binding.rvTitle.visibility = View.VISIBLE
        }
        val layoutManager = CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvTitle.layoutManager = layoutManager
        titleAdapter = TitleAdapter(titleList)
        // Switching tabs restarts paging at 1, shows the loading dialog and scrolls the grid to
        // the top. The new request cancels any one still in flight.
        titleAdapter?.onItemClickChange = { position ->
            binding.rvTitle.smoothScrollToPosition(position)
            id = titleList[position].id
            page = 1
            showLoadingDialog()
            getHangingWallpaperList()
            binding.rvContent.smoothScrollToPosition(0)
        }
        binding.rvTitle.adapter = titleAdapter
        // Loads the first category without a loading dialog; later tab switches show one.
        if (titleList.isNotEmpty()) {
            id = titleList[0].id
            getHangingWallpaperList()
        }
    }

    /**
     * Page 1 replaces the list, and when it has records it first inserts a placeholder with id "0"
     * meaning no decoration. Later pages append to the list. The loading dialog is dismissed in
     * finally whatever the outcome.
     */
    private fun getHangingWallpaperList() {
        currentJob?.cancel()
        currentJob = lifecycleScope.launch {
            try {
                val wallpaperResult = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getWallpaperList(id, page)
                }
                if (wallpaperResult.success == true) {
                    currentPageData = wallpaperResult.result
                    if (page == 1) {
                        hangingList.clear()
                        if (wallpaperResult.result?.records?.isNotEmpty() == true) {
                            // The placeholder is added only when the page has records, so an empty
                            // category shows noResultLayout instead.
                            hangingList.add(
                                WallpaperBean(
                                    "0", null, null, "无装饰", 0, 0, false, 0,
                                    null, null, null, null, null
                                )
                            )
                        }
                        wallpaperResult.result?.records?.let { hangingList.addAll(it) }
                        hangingListAdapter.notifyDataSetChanged()
                        if (hangingList.isEmpty()) {
                            binding.noResultLayout.visibility = View.VISIBLE
                        } else {
                            binding.noResultLayout.visibility = View.GONE
                        }
                    } else {
                        // Example: with 31 items and a next page of 30, this notifies an insertion
                        // at index 31 of 30 items.
                        val oldSize = hangingList.size
                        wallpaperResult.result?.records?.let {
                            hangingList.addAll(it)
                            hangingListAdapter.notifyItemRangeInserted(oldSize, it.size)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    private fun initAdapter() {
        // 初始化 RecyclerView
        binding.rvContent.layoutManager = GridLayoutManager(this, 3)
        binding.rvContent.adapter = hangingListAdapter
        //内容列表点击事件
        hangingListAdapter.onItemClickFunction = { position ->
            for (i in hangingList.indices) {
                // Keeps a single selection: the tapped item becomes checked and selected, and
                // every other item is unchecked. The full refresh redraws the old check mark.
                if (i == position) {
                    hangingList[i].checked = true
                    selectedHangingBean = hangingList[i]
                } else {
                    hangingList[i].checked = false
                }
            }
            hangingListAdapter.notifyDataSetChanged()
            applySelectedHangingPreview(selectedHangingBean)
        }

        // 内容列表滑动监听
        binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can request more items.
                if (dy > 0) {
                    val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
                    val lastVisibleItemPosition =
                        gridLayoutManager.findLastVisibleItemPosition()//获取当前屏幕最后一个条目的位置
                    val currentPageData = currentPageData
                    // Requests the next page when the last item is visible, the last response has
                    // pageNum <= pages, and the previous request has completed. Example: pageNum 2
                    // of pages 5 loads page 3.
                    if (lastVisibleItemPosition == hangingList.size - 1 && currentPageData != null) {
                        if (currentPageData.pageNum <= currentPageData.pages) {
                            // While currentJob is null no request has started yet, so no next page
                            // is requested.
                            if (currentJob != null && currentJob?.isCompleted == true) {
                                page = currentPageData.pageNum + 1
                                getHangingWallpaperList()
                            }
                        }
                    }
                }
            }
        })
    }

    private companion object {
        /**
         * Degrees assigned to View.rotation, where positive values turn clockwise.
         */
        private const val DEFAULT_HANGING_ROTATION = 45f
        private const val TILT_LEFT_HANGING_ROTATION = -30f
        /**
         * widgetType values: the frame type is compared ignoring case, while corner types are
         * compared after lowercasing.
         */
        private const val WIDGET_AVATAR_FRAME = "avatar_frame"
        private const val WIDGET_TOP_LEFT = "top_left"
        private const val WIDGET_TOP_RIGHT = "top_right"
        private const val WIDGET_BOTTOM_LEFT = "bottom_left"
        private const val WIDGET_BOTTOM_RIGHT = "bottom_right"
    }
}
