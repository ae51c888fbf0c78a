/*
 * Lets the user pick two to four images into a grid, delete them or move one to the front, and
 * save them as a DIY Guangshan live wallpaper after login and membership checks. `photoList`,
 * which the adapter shares, and `gallerySourceUris` are kept in the same order, and the empty add
 * placeholder sits in front of the images when there are fewer than four. Every edit path, whether
 * picker result, delete, set-main or restore, rewrites these lists and then calls
 * `notifyDataSetChanged`. The apply button validates the count, then goes through one-key or code
 * login, then a membership query. Only after that does `applyAsWallpaper` save and archive the
 * images on the IO dispatcher and set the live wallpaper.
 */
package com.prirovio.fundesktopcomponent.wallpaper.diy

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.databinding.ActivityDiyGuangshanBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.mine.OpenVipDialog
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper
import com.prirovio.fundesktopcomponent.mine.bean.MyWorkRecord
import com.prirovio.fundesktopcomponent.mine.util.MyWorkStore
import com.prirovio.fundesktopcomponent.util.ApplyPermissionHelper
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.wallpaper.diy.adapter.DiyGuangshanPhotoAdapter
import com.prirovio.fundesktopcomponent.wallpaper.diy.widget.DiyGuangshanGuideDialog
import com.prirovio.fundesktopcomponent.wallpaper.store.DiyGuangshanWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.util.DynamicWallpaperTipHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.setDiyGuangshanLiveWallpaper
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.PermissionTipsDialog
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * DIY 光栅壁纸（2~4 张图）。登录 → VIP → 保存图并设置动态壁纸。
 */
class DiyGuangshanActivity : BaseActivity() {

    /**
     * Assigned in `onCreate` before `setupPhotoList` and `refreshPhotoCount` read it.
     */
    private lateinit var binding: ActivityDiyGuangshanBinding
    private lateinit var photoAdapter: DiyGuangshanPhotoAdapter

    /** 与适配器共享：index0 为空串表示加号 */
    private val photoList = mutableListOf("")

    /** Matisse 选图 URI，供回填勾选 */
    private val gallerySourceUris = mutableListOf<Uri>()

    private val selectPhotoCode = 10011
    private val maxPhotoCount = 4
    private val minPhotoCount = 2
    /**
     * Null means a new work. It is set from a restored bundle or work record, or after a save
     * succeeds, and it is passed to `saveAndActivate`, so a second save reuses the same id. A
     * non-null value also stops the guide from showing automatically.
     */
    internal var editingWorkId: String? = null

    /**
     * Ignores the placeholder, so `["", a, b]` gives 2.
     */
    private val galleryPhotoCount: Int
        get() = photoList.count { it.isNotEmpty() }

    private var guideDialog: DiyGuangshanGuideDialog? = null
    private val guideHandler = Handler(Looper.getMainLooper())
    /**
     * Posted with a 500 ms delay in `onCreate` and removed in `onDestroy`.
     */
    private val showGuideRunnable = Runnable { showGuideDialogIfNeeded() }

    /**
     * Read from the intent extra and may be null; it is only sent with the click event.
     */
    private var sourceFeature: String? = ""

    override fun onDestroy() {
        // Drops the pending post so the guide cannot open after destruction, and closes any open
        // guide dialog before the window goes away.
        guideHandler.removeCallbacks(showGuideRunnable)
        guideDialog?.dismiss()
        guideDialog = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_WORK_ID, editingWorkId)
        // The placeholder is filtered out, so only real paths are saved; `putStringArrayList`
        // needs an `ArrayList`.
        outState.putStringArrayList(
            STATE_PHOTOS,
            ArrayList(photoList.filter { it.isNotEmpty() })
        )
        // Stored as strings and turned back into URIs by `parseSourceUris`.
        outState.putStringArrayList(
            STATE_SOURCE_URIS,
            ArrayList(gallerySourceUris.map { it.toString() })
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this@DiyGuangshanActivity as Activity, "#FFFFFF", true)
        binding = ActivityDiyGuangshanBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        sourceFeature = intent.getStringExtra("sourceFeature")

        // Must run before any restore, because `applySelectedPhotos` notifies `photoAdapter`.
        setupPhotoList()
        // Bundle state wins; the work id from the intent is read only when `restoreUiState`
        // returns false, as on a fresh launch.
        val restored = restoreUiState(savedInstanceState)
        if (!restored) {
            restoreFromWorkIfNeeded()
        }
        setupClicks()
        refreshPhotoCount()
        // The guide opens automatically only for a new, empty work while the first-use flag is
        // still set.
        if (editingWorkId == null && galleryPhotoCount == 0 && shouldAutoShowGuide()) {
            guideHandler.postDelayed(showGuideRunnable, 500)
        }
    }

    private fun setupPhotoList() {
        photoAdapter = DiyGuangshanPhotoAdapter(this, photoList)
        photoAdapter.listener = object : DiyGuangshanPhotoAdapter.OnItemClickChangeListener {
            override fun onDeletePhoto(position: Int) {
                removePhotoAt(position)
            }

            override fun onAddPhoto(position: Int) {
                selectPhoto()
            }

            override fun onSelectMain(position: Int) {
                setAsMainPhoto(position)
            }
        }
        binding.rvPhotos.apply {
            layoutManager = GridLayoutManager(this@DiyGuangshanActivity, 3)
            adapter = photoAdapter
            itemAnimator = null
            isNestedScrollingEnabled = false
        }
    }

    private fun setupClicks() {
        binding.backIv.setOnClickListener { finish() }
        binding.jiaochengTv.setOnClickListener { showGuideDialogIfNeeded(force = true) }
        binding.btnSetWallpaper.setOnClickListener {
            insetClick()
            checkLoginAndVipThenApply()
        }
    }

    /**
     * Builds the click-event payload; any exception is swallowed so tracking cannot stop the apply
     * flow that follows.
     */
    private fun insetClick() {
        try {
            val params = JSONObject()
            params.put("source_feature", sourceFeature)
            insertCodeClickEvent(
                this,
                "click_set_diy_guangshan",
                params.toString(),
                "点击设置diy光栅壁纸", "", ""
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Moves the chosen image to the first image slot and moves its URI to index 0. Example:
     * `photoList ["", a, b, c]`, position 3 gives `firstGallery` 1 and `sourceIndex` 2; it becomes
     * `["", c, a, b]`, and the URIs `[ua, ub, uc]` become `[uc, ua, ub]`.
     */
    private fun setAsMainPhoto(position: Int) {
        if (position !in photoList.indices) return
        val path = photoList[position]
        if (path.isEmpty()) return
        val firstGallery = photoList.indexOfFirst { it.isNotEmpty() }
        if (position == firstGallery) return

        val sourceIndex = photoList.take(position).count { it.isNotEmpty() }
        photoList.removeAt(position)
        photoList.add(firstGallery.coerceAtMost(photoList.size), path)

        // URIs are reordered only when the index exists, so a URI list shorter than the paths is
        // left as it is.
        if (sourceIndex in gallerySourceUris.indices && gallerySourceUris.size > 1) {
            val uri = gallerySourceUris.removeAt(sourceIndex)
            gallerySourceUris.add(0, uri)
        }

        // The image count does not change, so `refreshPhotoCount` is not needed here.
        photoAdapter.notifyDataSetChanged()
        MyToast(this, "已设为主图").show()
    }

    /**
     * The count is checked before login. Then, with no cached user, the login flow runs; otherwise
     * the membership query decides between applying and opening the membership page.
     */
    private fun checkLoginAndVipThenApply() {
        val count = galleryPhotoCount
        if (count < minPhotoCount) {
            MyToast(this, "请上传${minPhotoCount}~${maxPhotoCount}张图片").show()
            return
        }
        if (count > maxPhotoCount) {
            MyToast(this, "最多上传${maxPhotoCount}张图片").show()
            return
        }

        if (UserInfoCache.getCache(this@DiyGuangshanActivity) == null) {
            startLogin()
            return
        }
        UserInfoMemberShipHelper(lifecycleScope).getMemberShip(
            this@DiyGuangshanActivity,
            object : UserInfoMemberShipHelper.MemberShipCallback {
                override fun isVip(vip: Boolean) {
                    if (vip) {
                        applyAsWallpaper()
                    } else {
                        jumpToVipOpenActivity()
                    }
                }
            })
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is created,
     * as the Activity Result API requires. Result code 1100 is treated as logged in and
     * `memberStatus` 2 as a member; any other result code does nothing.
     */
    private val loginResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == 1100) {
                val cache = UserInfoCache.getCache(this)
                if (cache != null && cache.memberStatus == 2) {
                    applyAsWallpaper()
                } else {
                    jumpToVipOpenActivity()
                }
            }
        }

    /**
     * One-key login is tried first. On failure it falls back to the code-login activity through
     * `loginResultLauncher`, whose result takes the same member or VIP-page branches.
     */
    private fun startLogin() {
        val helper = LoginHelper(lifecycleScope)
        helper.startOneKeyLogin(this, "DIY光栅壁纸", object : LoginHelper.LoginCallback {
            override fun onSuccess(userInfo: UserInfo) {
                if (userInfo.memberStatus == 2) {
                    applyAsWallpaper()
                } else {
                    jumpToVipOpenActivity()
                }
            }

            override fun onOneKeyLoginFailure(entryPoint: String) {
                val intent = Intent(this@DiyGuangshanActivity, CodeLoginDialogActivity::class.java)
                    .putExtra("entryPoint", entryPoint)
                loginResultLauncher.launch(intent)
            }
        })
    }

    /**
     * The helper decides where to go; when it calls back for a dialog, `OpenVipDialog` is shown
     * with the same feature tag.
     */
    private fun jumpToVipOpenActivity() {
        val helper = OpenVipTypeHelper(lifecycleScope)
        helper.jumpToOpenVipActivity(
            this@DiyGuangshanActivity,
            SourceFeature.DIY_GUANGSHAN_WALLPAPER.value,
            object : OpenVipTypeHelper.OnOpenVipCallBack {
                override fun onOpenVipDialog() {
                    super.onOpenVipDialog()
                    OpenVipDialog(SourceFeature.DIY_GUANGSHAN_WALLPAPER.value).show(
                        supportFragmentManager,
                        "OpenVipDialog"
                    )
                }
            })
    }

    /**
     * The count is checked again because this is also reached from login and membership callbacks.
     * The snapshots copy both lists, so the IO block does not read lists that the main thread may
     * change.
     */
    private fun applyAsWallpaper() {
        val gallerySnapshot = photoList.filter { it.isNotEmpty() }.toMutableList()
        if (gallerySnapshot.size < minPhotoCount) {
            MyToast(this, "请上传${minPhotoCount}~${maxPhotoCount}张图片").show()
            return
        }
        if (gallerySnapshot.size > maxPhotoCount) {
            MyToast(this, "最多上传${maxPhotoCount}张图片").show()
            return
        }
        val uriSnapshot = gallerySourceUris.map { it.toString() }

        showLoadingDialog("处理中")
        lifecycleScope.launch {
            // Returns null if either the save or the archive fails. `editingWorkId` is updated
            // only when both succeed, so a failed save keeps the earlier id.
            val workId = withContext(Dispatchers.IO) {
                val saved = DiyGuangshanWallpaperStore.saveAndActivate(
                    this@DiyGuangshanActivity,
                    gallerySnapshot,
                    editingWorkId
                ) ?: return@withContext null
                val archived = MyWorkStore.archiveActiveGuangshan(
                    this@DiyGuangshanActivity,
                    saved.workId,
                    saved.absolutePaths,
                    uriSnapshot
                )
                if (!archived) return@withContext null
                editingWorkId = saved.workId
                saved.workId
            }
            // Closed before either outcome, so the loading dialog never stays open.
            dismissLoadingDialog()
            if (workId == null) {
                MyToast(this@DiyGuangshanActivity, "照片保存失败，请重试").show()
                return@launch
            }
            DynamicWallpaperTipHelper.runWithDeviceTip(this@DiyGuangshanActivity, lifecycleScope) {
                setDiyGuangshanLiveWallpaper()
            }
        }
    }

    /**
     * Returns true whenever the bundle supplied state, even a work id with no photos. Example:
     * `workId` "w" and an empty photo list skip the record lookup (the key exists), skip
     * `applySelectedPhotos` and return true. The list keeps only its placeholder, and the intent's
     * work is not loaded.
     */
    private fun restoreUiState(savedInstanceState: Bundle?): Boolean {
        val saved = savedInstanceState ?: return false
        val workId = saved.getString(STATE_WORK_ID)
        editingWorkId = workId
        if (!workId.isNullOrBlank() && !saved.containsKey(STATE_PHOTOS)) {
            // Photos stored in the work record are used only when the bundle holds no photo list,
            // and only when the record is still a GUANGSHAN work.
            MyWorkStore.getById(this, workId)?.let { record ->
                if (record.type == MyWorkRecord.WorkType.GUANGSHAN) {
                    applyGuangshanRecord(record)
                    return true
                }
            }
        }
        // Empty entries are dropped and the list is cut to four before it is applied.
        val paths = saved.getStringArrayList(STATE_PHOTOS)
            ?.filter { it.isNotEmpty() }
            .orEmpty()
        if (paths.isEmpty() && workId.isNullOrBlank()) return false
        if (paths.isNotEmpty()) {
            applySelectedPhotos(
                paths.take(maxPhotoCount),
                parseSourceUris(saved.getStringArrayList(STATE_SOURCE_URIS))
            )
        }
        return true
    }

    private fun restoreFromWorkIfNeeded() {
        // Any missing extra, missing record or other work type returns silently and leaves the
        // empty grid.
        val workId = intent.getStringExtra(EXTRA_WORK_ID) ?: return
        val record = MyWorkStore.getById(this, workId) ?: return
        if (record.type != MyWorkRecord.WorkType.GUANGSHAN) return
        applyGuangshanRecord(record)
    }

    private fun applyGuangshanRecord(record: MyWorkRecord) {
        // Set even when the record has no frames, so a later save still targets this record.
        editingWorkId = record.id
        val paths = record.framePaths.filter { it.isNotEmpty() }
        if (paths.isEmpty()) return
        applySelectedPhotos(paths.take(maxPhotoCount), parseSourceUris(record.sourceUris))
    }

    private fun parseSourceUris(raw: List<String>?): List<Uri> {
        if (raw.isNullOrEmpty()) return emptyList()
        // Blank entries and strings that fail to parse are dropped, so the URI list can be shorter
        // than the path list; index-based URI updates then skip.
        return raw.mapNotNull { s -> s.takeIf { it.isNotBlank() }?.let { runCatching { Uri.parse(it) }.getOrNull() } }
    }

    /**
     * Defaults to true; only the dialog callback in `showGuideDialogIfNeeded` clears it.
     */
    private fun shouldAutoShowGuide(): Boolean {
        return SharedPreferencesHelper(this)
            .getBoolean("IS_FIRST_DIY_GUANGSHAN_GUIDE_SHOW", true)
    }

    private fun markGuideShown() {
        SharedPreferencesHelper(this)
            .putBoolean("IS_FIRST_DIY_GUANGSHAN_GUIDE_SHOW", false)
    }

    /**
     * `force` from the tutorial button bypasses the first-use flag but not the finishing,
     * destroyed or already-showing checks.
     */
    private fun showGuideDialogIfNeeded(force: Boolean = false) {
        if (isFinishing || isDestroyed) return
        guideDialog?.takeIf { it.isShowing }?.let { return }
        if (!force && !shouldAutoShowGuide()) return
        // The callback marks the guide as seen and clears the reference, so a later call can
        // create a new dialog.
        val dialog = DiyGuangshanGuideDialog(this) {
            markGuideShown()
            guideDialog = null
        }
        dialog.show()
        guideDialog = dialog
    }

    private fun selectPhoto() {
        // Both permissions must already be granted to open the picker at once; otherwise the tips
        // dialog runs the request first.
        val permission = arrayOf(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_MEDIA_IMAGES
        )
        if (XXPermissions.isGranted(this, permission)) {
            openAlbum()
        } else {
            showPermissionTipsDialog(permission)
        }
    }

    private fun showPermissionTipsDialog(permissions: Array<String>) {
        val tipsDialog = PermissionTipsDialog(
            this,
            "“爱用小组件”想访问您的照片",
            "爱用小组件需要您开启相机和存储权限来完成光栅壁纸选图"
        )
        tipsDialog.show()
        // Confirm closes the tips and starts the request; the picker opens only from the helper's
        // granted callback.
        tipsDialog.binding.confirmTv.setOnClickListener {
            tipsDialog.dismiss()
            ApplyPermissionHelper().checkPermission(this, permissions) {
                openAlbum()
            }
        }
    }

    /**
     * Preselects the current images in the picker. URIs are preferred, and the paths are used only
     * when no URIs exist, as after restoring a record without URIs.
     */
    internal fun openAlbum() {
        val spec = Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .showSingleMediaType(true)
            .maxSelectable(maxPhotoCount)
        // Passes a copy, so the picker does not hold the live list.
        if (gallerySourceUris.isNotEmpty()) {
            spec.setSelectedList(ArrayList(gallerySourceUris))
        } else {
            spec.setSelectedPaths(ArrayList(photoList.filter { it.isNotEmpty() }))
        }
        spec.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .showPreview(false)
            .capture(true)
            .captureStrategy(CaptureStrategy(true, "$packageName.fileProvider"))
            .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
            .imageEngine(GlideEngine())
            .forResult(selectPhotoCode)
    }

    /**
     * Ignores other request codes, null data and empty results. Any other result replaces the
     * whole selection, cut to four; the URIs may be empty.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null || requestCode != selectPhotoCode) return
        val paths = Matisse.obtainPathResult(data) ?: return
        if (paths.isEmpty()) return
        val uris = Matisse.obtainResult(data).orEmpty()
        MyToast(this, "已选择${paths.size}张").show()
        applySelectedPhotos(paths.take(maxPhotoCount).toMutableList(), uris.take(maxPhotoCount))
    }

    /** 移除指定图片，后续图片自动前移 */
    private fun removePhotoAt(position: Int) {
        if (position !in photoList.indices) return
        if (photoList[position].isEmpty()) return
        // Turns the adapter position into an index among images only, which is the index into
        // `gallerySourceUris`; the placeholder is not counted.
        val sourceIndex = photoList.take(position).count { it.isNotEmpty() }
        photoList.removeAt(position)
        if (sourceIndex in gallerySourceUris.indices) {
            gallerySourceUris.removeAt(sourceIndex)
        }
        // Deleting from a full grid of four, which has no placeholder, puts the add slot back at
        // index 0.
        ensureAddSlotVisible()
        refreshPhotoCount()
        photoAdapter.notifyDataSetChanged()
    }

    /** 图片满时去掉加号，不足时保留加号在首位 */
    private fun ensureAddSlotVisible() {
        // Only index 0 is checked; the placeholder is never placed anywhere else.
        val hasAddSlot = photoList.firstOrNull() == ""
        if (galleryPhotoCount >= maxPhotoCount) {
            if (hasAddSlot) photoList.removeAt(0)
        } else {
            if (!hasAddSlot) photoList.add(0, "")
        }
    }

    /**
     * Replaces both lists. Two paths give `["", a, b]`, while four give `[a, b, c, d]` with no add
     * slot.
     */
    private fun applySelectedPhotos(paths: List<String>, sourceUris: List<Uri>? = null) {
        photoList.clear()
        photoList.addAll(paths)
        gallerySourceUris.clear()
        if (!sourceUris.isNullOrEmpty()) {
            gallerySourceUris.addAll(sourceUris.take(maxPhotoCount))
        }
        ensureAddSlotVisible()
        refreshPhotoCount()
        photoAdapter.notifyDataSetChanged()
    }

    private fun refreshPhotoCount() {
        // Shows the image count against the maximum, for example `(2/4)`.
        binding.tvPhotoTitle.text = "($galleryPhotoCount/$maxPhotoCount)"
    }

    companion object {
        /**
         * Read by `restoreFromWorkIfNeeded`; set by `start`.
         */
        const val EXTRA_WORK_ID = "extra_work_id"

        private const val STATE_WORK_ID = "state_work_id"
        private const val STATE_PHOTOS = "state_photos"
        private const val STATE_SOURCE_URIS = "state_source_uris"

        /**
         * Null or blank arguments are not put in the intent, so the receiver reads null and starts
         * a new work with no source tag.
         */
        fun start(activity: Activity, workId: String? = null, sourceFeature: String? = null) {
            val intent = Intent(activity, DiyGuangshanActivity::class.java)
            if (!workId.isNullOrBlank()) {
                intent.putExtra(EXTRA_WORK_ID, workId)
            }
            if (!sourceFeature.isNullOrBlank()) {
                intent.putExtra("sourceFeature", sourceFeature)
            }
            activity.startActivity(intent)
        }
    }
}
