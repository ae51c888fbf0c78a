/*
 * Lets the user pick up to nine photos, choose a carousel mode and a change frequency, then saves
 * them as a carousel work and sets them as a live wallpaper. photoList holds the chosen frame
 * paths, with an empty string at index 0 as the "add" tile while fewer than nine are chosen.
 * gallerySourceUris follows the non-empty frames by order so the picker can pre-check them. On
 * creation, state comes from the saved bundle first and otherwise from a work id in the intent.
 * Applying needs at least two photos, a logged-in user and a member check, and then saves off the
 * main thread before setting the wallpaper.
 */
package com.prirovio.fundesktopcomponent.wallpaper.diy

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.databinding.ActivityDiyLunboBinding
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
import com.prirovio.fundesktopcomponent.wallpaper.diy.adapter.DiyLunboPhotoAdapter
import com.prirovio.fundesktopcomponent.wallpaper.diy.util.DiyLunboCarouselMode
import com.prirovio.fundesktopcomponent.wallpaper.diy.util.DiyLunboFrequency
import com.prirovio.fundesktopcomponent.wallpaper.diy.widget.DiyLunboCarouselModeDialog
import com.prirovio.fundesktopcomponent.wallpaper.diy.widget.DiyLunboFrequencyDialog
import com.prirovio.fundesktopcomponent.wallpaper.store.DiyLunboWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.util.DynamicWallpaperTipHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.setDiyLunboLiveWallpaper
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.PermissionTipsDialog
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 设置 DIY 轮播壁纸。
 */
class DiyLunboActivity : BaseActivity() {

    /**
     * Inflated first in onCreate; every later setup step reads views through it.
     */
    lateinit var binding: ActivityDiyLunboBinding

    /** 非空时为「修改轮播」，使用同一作品 id 覆盖帧与配置。 */
    var editingWorkId: String? = null

    /**
     * Shares the photoList instance, so each change to photoList is followed by
     * notifyDataSetChanged.
     */
    private lateinit var photoAdapter: DiyLunboPhotoAdapter

    /**
     * Starts with just the add tile. Empty strings are never frames, and ensureAddSlotVisible
     * keeps at most one, at index 0.
     */
    private val photoList = mutableListOf("")

    /** 与 [photoList] 中非空帧一一对应，用于 Matisse 回显勾选。 */
    private val gallerySourceUris = mutableListOf<Uri>()

    /**
     * Request code matched in onActivityResult to pick out the Matisse picker result.
     */
    private val selectPhotoCode = 10010

    /**
     * Caps the picker, every restore path and the add-tile logic.
     */
    private val maxPhotoCount = 9

    /**
     * Only AUTO enables the frequency row (see updateFrequencyRowEnabled).
     */
    var carouselMode: DiyLunboCarouselMode = DiyLunboCarouselMode.AUTO

    var frequency: DiyLunboFrequency = DiyLunboFrequency.DEFAULT

    /**
     * Null when the intent has no "sourceFeature" extra. It is only sent with the click event.
     */
    private var sourceFeature: String? = ""

    /**
     * Result of the code-login screen. Only result code 1100 is acted on, and membership is then
     * read from the user cache rather than from the result data.
     */
    private val loginResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != 1100) return@registerForActivityResult
            if (UserInfoCache.getCache(this)?.memberStatus == 2) {
                applyAsWallpaper()
            } else {
                jumpToVipOpenActivity()
            }
        }

    /**
     * setupPhotoList must run before any restore, because applySelectedPhotos calls
     * notifyDataSetChanged on the lateinit adapter. bindSettings runs after restore so the labels
     * show the restored mode and frequency.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityDiyLunboBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        sourceFeature = intent.getStringExtra("sourceFeature")

        setupPhotoList()
        // When the bundle restores state, the intent's work id is ignored.
        val restored = restoreUiState(savedInstanceState)
        if (!restored) {
            restoreFromWorkIfNeeded()
        }
        bindSettings()
        setupClicks()
        refreshPhotoCount()
        updateFrequencyRowEnabled()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_WORK_ID, editingWorkId)
        // Only real frames are saved, not the add tile; applySelectedPhotos adds the tile back on
        // restore.
        outState.putStringArrayList(STATE_PHOTOS, ArrayList(photoList.filter { it.isNotEmpty() }))
        outState.putStringArrayList(STATE_SOURCE_URIS, ArrayList(gallerySourceUris.map { it.toString() }))
        outState.putString(STATE_MODE, carouselMode.name)
        outState.putInt(STATE_FREQ_TYPE, frequency.type)
        outState.putInt(STATE_FREQ_MINUTES, frequency.minutes)
    }

    /**
     * 页面重建后，从 [savedInstanceState] 恢复已选照片与轮播配置。
     *
     * @return 是否已从 [savedInstanceState] 恢复，调用方可跳过对 intent 的恢复
     */
    private fun restoreUiState(savedInstanceState: Bundle?): Boolean {
        // First launch has no bundle, so the caller falls back to the intent.
        if (savedInstanceState == null) return false
        editingWorkId = savedInstanceState.getString(STATE_WORK_ID)
        val wid = editingWorkId
        // A stored LUNBO work is used only when the bundle holds no photo list; otherwise the
        // bundle's frames and settings win, because they may hold edits not yet saved.
        if (!wid.isNullOrBlank() && !savedInstanceState.containsKey(STATE_PHOTOS)) {
            // Only a stored work of type LUNBO is applied. Any other result falls through to the
            // bundle values.
            val rec = MyWorkStore.getById(this, wid)
            if (rec != null && rec.type == MyWorkRecord.WorkType.LUNBO) {
                applyLunboRecord(rec)
                return true
            }
        }
        val paths = savedInstanceState.getStringArrayList(STATE_PHOTOS)?.filter { it.isNotEmpty() }.orEmpty()
        // Returns false only when there are neither frames nor a work id. With a work id but no
        // frames, the mode and frequency are still restored and true is returned.
        if (paths.isEmpty() && wid.isNullOrBlank()) return false
        if (paths.isNotEmpty()) {
            val uriStrings = savedInstanceState.getStringArrayList(STATE_SOURCE_URIS)
            applySelectedPhotos(paths.take(maxPhotoCount), parseSourceUris(uriStrings))
        }
        val modeName = savedInstanceState.getString(STATE_MODE) ?: DiyLunboCarouselMode.AUTO.name
        // An unknown or renamed enum name falls back to AUTO instead of throwing.
        carouselMode = runCatching { DiyLunboCarouselMode.valueOf(modeName) }
            .getOrDefault(DiyLunboCarouselMode.AUTO)
        val freqType = savedInstanceState.getInt(STATE_FREQ_TYPE, DiyLunboFrequency.DEFAULT.type)
        val freqMinutes = savedInstanceState.getInt(STATE_FREQ_MINUTES, DiyLunboFrequency.DEFAULT.minutes)
        // Custom minutes are clamped into MIN_CUSTOM..MAX_CUSTOM. Any other type is rebuilt
        // through preset.
        frequency = if (freqType == DiyLunboFrequency.TYPE_CUSTOM) {
            DiyLunboFrequency(
                type = DiyLunboFrequency.TYPE_CUSTOM,
                minutes = freqMinutes.coerceIn(DiyLunboFrequency.MIN_CUSTOM, DiyLunboFrequency.MAX_CUSTOM)
            )
        } else {
            DiyLunboFrequency.preset(freqType)
        }
        return true
    }

    private fun restoreFromWorkIfNeeded() {
        // Returns quietly when there is no id, no stored record, or the record is not a carousel
        // work.
        val workId = intent.getStringExtra(EXTRA_WORK_ID) ?: return
        val rec = MyWorkStore.getById(this, workId) ?: return
        if (rec.type != MyWorkRecord.WorkType.LUNBO) return
        applyLunboRecord(rec)
    }

    /**
     * Copies a stored work into the screen: id, up to nine frames with their gallery URIs, mode
     * and frequency.
     */
    private fun applyLunboRecord(rec: MyWorkRecord) {
        editingWorkId = rec.id
        val paths = rec.framePaths.filter { it.isNotEmpty() }
        if (paths.isNotEmpty()) {
            applySelectedPhotos(paths.take(maxPhotoCount), parseSourceUris(rec.sourceUris))
        }
        carouselMode = runCatching {
            DiyLunboCarouselMode.valueOf(rec.lunboMode ?: DiyLunboCarouselMode.AUTO.name)
        }.getOrDefault(DiyLunboCarouselMode.AUTO)
        // A missing frequency type means DEFAULT. A custom type with no stored minutes uses 60
        // before clamping.
        frequency = when (val ft = rec.lunboFreqType) {
            null -> DiyLunboFrequency.DEFAULT
            DiyLunboFrequency.TYPE_CUSTOM -> DiyLunboFrequency(
                type = DiyLunboFrequency.TYPE_CUSTOM,
                minutes = (rec.lunboFreqMinutes ?: 60).coerceIn(DiyLunboFrequency.MIN_CUSTOM, DiyLunboFrequency.MAX_CUSTOM)
            )
            else -> DiyLunboFrequency.preset(ft)
        }
    }

    /**
     * Blank strings and strings that fail to parse are dropped, so the result can be shorter than
     * the input.
     */
    private fun parseSourceUris(raw: List<String>?): List<Uri> {
        if (raw.isNullOrEmpty()) return emptyList()
        return raw.mapNotNull { s ->
            s.takeIf { it.isNotBlank() }?.let { runCatching { Uri.parse(it) }.getOrNull() }
        }
    }

    /**
     * The delete and add callbacks of the 3-column grid go to removePhotoAt and selectPhoto. The
     * add callback ignores its position.
     */
    private fun setupPhotoList() {
        val context = this
        photoAdapter = DiyLunboPhotoAdapter(context, photoList)
        photoAdapter.listener = object : DiyLunboPhotoAdapter.OnItemClickChangeListener {
            override fun onDeletePhoto(position: Int) {
                removePhotoAt(position)
            }

            override fun onAddPhoto(position: Int) {
                selectPhoto()
            }
        }
        binding.rvPhotos.layoutManager = GridLayoutManager(context, 3)
        binding.rvPhotos.adapter = photoAdapter
        binding.rvPhotos.itemAnimator = null
        binding.rvPhotos.isNestedScrollingEnabled = false
    }

    /**
     * Shows the current mode and frequency labels. It must run after state is restored.
     */
    private fun bindSettings() {
        binding.tvModeValue.text = carouselMode.label
        binding.tvFrequencyValue.text = frequency.label
    }

    private fun setupClicks() = with(binding) {
        backIv.setOnClickListener { finish() }

        // Choosing a mode also refreshes the frequency row, because only AUTO uses a frequency.
        rowMode.setOnClickListener {
            DiyLunboCarouselModeDialog(this@DiyLunboActivity, carouselMode) { mode ->
                carouselMode = mode
                binding.tvModeValue.text = mode.label
                updateFrequencyRowEnabled()
            }.show()
        }

        rowFrequency.setOnClickListener {
            // In DOUBLE_TAP mode a toast is shown and the frequency dialog does not open.
            if (carouselMode == DiyLunboCarouselMode.DOUBLE_TAP) {
                MyToast(this@DiyLunboActivity, "双击模式下无需设置换图频率").show()
                return@setOnClickListener
            }
            DiyLunboFrequencyDialog(this@DiyLunboActivity, frequency) { selected ->
                frequency = selected
                binding.tvFrequencyValue.text = selected.label
            }.show()
        }

        // The click is logged before any checks, so it is recorded even when applying stops early.
        btnSetWallpaper.setOnClickListener {
            insetClick()
            checkLoginAndVipThenApply()
        }
    }

    /**
     * Any exception from building the JSON or logging is swallowed, so the button flow still
     * continues.
     */
    private fun insetClick() {
        try {
            val params = JSONObject()
            params.put("source_feature", sourceFeature)
            insertCodeClickEvent(
                this, "click_set_diy_lunbo",
                params.toString(), "点击设置diy轮播壁纸", "", ""
            )
        } catch (_: Exception) {
        }
    }

    private fun updateFrequencyRowEnabled() {
        // AUTO gives full alpha, the main color and the red arrow. Every other mode dims the row
        // to 0.4 and uses gray.
        val enable = carouselMode == DiyLunboCarouselMode.AUTO
        binding.rowFrequency.isEnabled = enable
        binding.rowFrequency.alpha = if (enable) 1f else 0.4f
        val colorRes = if (enable) R.color.main_color else R.color.gray_9a
        binding.tvFrequencyValue.setTextColor(ContextCompat.getColor(this, colorRes))
        val arrow = if (enable) R.mipmap.ic_more_red else R.mipmap.ic_more_gray_9a
        binding.tvFrequencyValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, arrow, 0)
    }

    /**
     * 设置壁纸前：至少 2 张照片 → 登录 → VIP 校验，再落库并设系统壁纸。
     */
    private fun checkLoginAndVipThenApply() {
        // Counts only non-empty frames, so the add tile never counts toward the minimum of two.
        if (selectedPhotoCount() < 2) {
            MyToast(this, "请上传多张照片").show()
            return
        }
        // With no cached user the login flow runs, and its callbacks decide between applying and
        // the member page.
        val cache = UserInfoCache.getCache(this)
        if (cache == null) {
            startLogin()
            return
        }
        // The member check is asynchronous, and its callback chooses between applying and the
        // member page.
        UserInfoMemberShipHelper(lifecycleScope)
            .getMemberShip(this, object : UserInfoMemberShipHelper.MemberShipCallback {
                override fun isVip(isVip: Boolean) {
                    if (isVip) {
                        applyAsWallpaper()
                    } else {
                        jumpToVipOpenActivity()
                    }
                }
            })
    }

    /**
     * Tries one-key login first. If that fails, the code-login screen opens through
     * loginResultLauncher, which repeats the same member branch.
     */
    private fun startLogin() {
        LoginHelper(lifecycleScope)
            .startOneKeyLogin(this, "DIY轮播壁纸", object : LoginHelper.LoginCallback {
                override fun onSuccess(userInfo: UserInfo) {
                    // A memberStatus of 2 goes straight to applying, the same test
                    // loginResultLauncher uses.
                    if (userInfo.memberStatus == 2) {
                        applyAsWallpaper()
                    } else {
                        jumpToVipOpenActivity()
                    }
                }

                override fun onOneKeyLoginFailure(entryPoint: String) {
                    val intent = Intent(this@DiyLunboActivity, CodeLoginDialogActivity::class.java)
                        .putExtra("entryPoint", entryPoint)
                    loginResultLauncher.launch(intent)
                }
            })
    }

    /**
     * The helper either starts an activity or asks for the in-page dialog. Only the dialog case is
     * handled here, by showing OpenVipDialog.
     */
    private fun jumpToVipOpenActivity() {
        OpenVipTypeHelper(lifecycleScope).jumpToOpenVipActivity(
            this, SourceFeature.DIY_LUNBO_WALLPAPER.value,
            object : OpenVipTypeHelper.OnOpenVipCallBack {
                override fun onStartActivity() {
                    super.onStartActivity()
                }

                override fun onOpenVipDialog() {
                    super.onOpenVipDialog()
                    val vipDialog = OpenVipDialog(SourceFeature.DIY_LUNBO_WALLPAPER.value)
                    vipDialog.show(this@DiyLunboActivity.supportFragmentManager, "OpenVipDialog")
                }
            }
        )
    }

    private fun applyAsWallpaper() {
        // The path list and URI strings are snapshotted on the main thread before the coroutine
        // starts.
        val paths = photoList.filter { it.isNotEmpty() }
        if (paths.isEmpty()) {
            MyToast(this, "请上传照片").show()
            return
        }
        val sourceUris = gallerySourceUris.map { it.toString() }
        showLoadingDialog("处理中")
        lifecycleScope.launch {
            // Yields null if saveAndActivate returns null or archiving fails. Either case ends in
            // the failure toast after the loading dialog closes.
            val canonicalId = withContext(Dispatchers.IO) {
                val saved = DiyLunboWallpaperStore.saveAndActivate(
                    context = this@DiyLunboActivity,
                    sourcePaths = paths,
                    mode = carouselMode,
                    frequency = frequency,
                    existingWorkId = editingWorkId
                ) ?: return@withContext null
                // Archives the absolute paths returned by the store, not the picker paths, along
                // with the same mode, frequency and URI strings.
                val ok = MyWorkStore.archiveActiveLunbo(
                    context = this@DiyLunboActivity,
                    workId = saved.workId,
                    mode = carouselMode,
                    frequency = frequency,
                    sourcePaths = saved.absolutePaths,
                    gallerySourceUris = sourceUris
                )
                if (!ok) return@withContext null
                // Updated only after both steps succeed, so a failed save leaves the previous id
                // in place.
                editingWorkId = saved.workId
                saved.workId
            }
            dismissLoadingDialog()

            if (canonicalId == null) {
                MyToast(this@DiyLunboActivity, "照片保存失败，请重试").show()
                return@launch
            }
            // The live wallpaper is set through the device tip helper, and only after the frames
            // are saved.
            DynamicWallpaperTipHelper.runWithDeviceTip(this@DiyLunboActivity, lifecycleScope) {
                setDiyLunboLiveWallpaper()
            }
        }
    }

    private fun selectPhoto() {
        // Both permissions must already be granted to open the album directly. Otherwise an
        // explanation dialog is shown first.
        val permissions = arrayOf(
            "android.permission.CAMERA",
            "android.permission.READ_MEDIA_IMAGES"
        )
        if (XXPermissions.isGranted(this, permissions)) {
            openAlbum()
        } else {
            showPermissionTipsDialog(permissions)
        }
    }

    private fun showPermissionTipsDialog(permissions: Array<out String>) {
        val permissionTipsDialog = PermissionTipsDialog(
            this, "“爱用小组件”想访问您的照片",
            "爱用小组件需要您开启相机和存储权限来完成轮播壁纸选图"
        )
        permissionTipsDialog.show()
        // The confirm button closes the tips dialog and then requests the permissions. The album
        // opens only from the grant callback.
        permissionTipsDialog.binding.confirmTv.setOnClickListener {
            permissionTipsDialog.dismiss()
            ApplyPermissionHelper().checkPermission(this, permissions) {
                openAlbum()
            }
        }
    }

    private fun openAlbum() {
        val spec = Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .showSingleMediaType(true)
            .maxSelectable(maxPhotoCount)
        // Pre-checks the current selection by gallery URI when any are known. Otherwise, for
        // example after restoring a work with no stored URIs, it pre-checks by file path.
        if (gallerySourceUris.isNotEmpty()) {
            spec.setSelectedList(gallerySourceUris.toMutableList())
        } else {
            spec.setSelectedPaths(photoList.filter { it.isNotEmpty() })
        }
        // Camera capture is enabled and uses the app's "$packageName.fileProvider" authority.
        spec.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .showPreview(false)
            .capture(true)
            .captureStrategy(CaptureStrategy(true, "$packageName.fileProvider"))
            .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
            .imageEngine(GlideEngine())
            .forResult(selectPhotoCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns no data and is ignored.
        if (data != null && requestCode == selectPhotoCode) {
            val photos = Matisse.obtainPathResult(data)
            val uris = Matisse.obtainResult(data) ?: emptyList()
            if (photos != null && photos.isNotEmpty()) {
                MyToast(this@DiyLunboActivity, "已添加${photos.size}张").show()
                // The picker result replaces the whole selection rather than adding to it, because
                // the picker was pre-seeded with the current frames. The toast counts the photos
                // returned before the cap is applied.
                applySelectedPhotos(photos.take(maxPhotoCount), uris.take(maxPhotoCount))
            }
        }
    }

    private fun removePhotoAt(position: Int) {
        // Out-of-range positions and the add tile itself are ignored.
        if (position < 0 || position >= photoList.size) return
        if (photoList[position].isEmpty()) return
        // Maps the grid position to a frame index by skipping the add tile. For example, with ["",
        // a, b, c] and position 2 (b), one non-empty entry comes before it, so URI 1 is removed.
        val sourceIndex = photoList.take(position).count { it.isNotEmpty() }
        photoList.removeAt(position)
        // Guarded because the URI list can be shorter than the frame list.
        if (sourceIndex in gallerySourceUris.indices) {
            gallerySourceUris.removeAt(sourceIndex)
        }
        // After deleting from a full set of nine, this puts the add tile back.
        ensureAddSlotVisible()
        refreshPhotoCount()
        photoAdapter.notifyDataSetChanged()
    }

    /**
     * Replaces both lists at once. With no URIs given, gallerySourceUris ends up empty and
     * openAlbum falls back to path selection.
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

    /**
     * Keeps the add tile in step with the frame count. For example, with nine frames and a tile,
     * the tile is removed; with eight frames and no tile, "" is inserted at index 0.
     */
    private fun ensureAddSlotVisible() {
        val hasAddSlot = photoList.firstOrNull() == ""
        when {
            selectedPhotoCount() >= maxPhotoCount -> {
                if (hasAddSlot) photoList.removeAt(0)
            }
            !hasAddSlot -> photoList.add(0, "")
        }
    }

    private fun selectedPhotoCount(): Int {
        return photoList.count { it.isNotEmpty() }
    }

    /**
     * Shows something like "(3/9)". It is called after every change to photoList.
     */
    private fun refreshPhotoCount() {
        binding.tvPhotoTitle.text = "(${selectedPhotoCount()}/$maxPhotoCount)"
    }

    companion object {
        const val EXTRA_WORK_ID = "extra_work_id"

        private const val STATE_WORK_ID = "state_work_id"
        private const val STATE_PHOTOS = "state_photos"
        private const val STATE_SOURCE_URIS = "state_source_uris"
        private const val STATE_MODE = "state_mode"
        private const val STATE_FREQ_TYPE = "state_freq_type"
        private const val STATE_FREQ_MINUTES = "state_freq_minutes"

        /**
         * Blank values are left out of the intent, so restoreFromWorkIfNeeded returns early and
         * the screen opens empty.
         */
        fun start(activity: Activity, workId: String? = null, sourceFeature: String? = null) {
            val intent = Intent(activity, DiyLunboActivity::class.java)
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
