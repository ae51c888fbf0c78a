/*
 * Shows a vertically paged, full-screen list of wallpapers passed in through the launching Intent,
 * and runs whatever preview suits the item snapped into view: plain or slot-based video, clock,
 * lenticular, gravity or touch preview. The scroll listener pauses everything while the list
 * moves. When the list settles, playCurrentVisibleItem re-reads the snapped position and
 * dispatches on functionType. Slot-based items (time, weather, emotion) keep a slot index per
 * position in timeSlotSelection, which a Handler timer or the video-ended callback advances. Item
 * actions (set, save, favorite, share, skins, charging animation) pass through login and
 * membership checks, then per-type cache-and-apply flows. Three guide overlays exclude each other
 * and remember a user dismissal in SharedPreferences.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.icu.util.Calendar
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Choreographer
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.BaseResult
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.charginganimation.ChargingAnimationDetailActivity
import com.prirovio.fundesktopcomponent.chatskin.ui.ChatSkinSetupActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityWallpaperDetailBinding
import com.prirovio.fundesktopcomponent.databinding.DialogShareBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.CityInfo
import com.prirovio.fundesktopcomponent.homepage.MyApplication
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.keyboardskin.ui.KeyboardSkinSetupActivity
import com.prirovio.fundesktopcomponent.mine.OpenVipDialog
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.util.LunarCalender
import com.prirovio.fundesktopcomponent.util.ShareHelper
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.wallpaper.adapter.WallpaperItemAdapter
import com.prirovio.fundesktopcomponent.wallpaper.bean.TimeWallpaperShowRules
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperResult
import com.prirovio.fundesktopcomponent.wallpaper.lenticular.LenticularTransitionType
import com.prirovio.fundesktopcomponent.wallpaper.service.ThreeDSensorController
import com.prirovio.fundesktopcomponent.wallpaper.store.LenticularWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.ClockWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.EmotionWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.GravityWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.LenticularWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.TimeWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.TouchWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.WeatherWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.DynamicWallpaperTipHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperDownloadHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperVideoPlaybackCoordinator
import com.prirovio.fundesktopcomponent.wallpaper.util.set3DLiveWallpaper
import com.prirovio.fundesktopcomponent.wallpaper.util.setClockLiveWallpaper
import com.prirovio.fundesktopcomponent.wallpaper.util.setEmotionLiveWallpaper
import com.prirovio.fundesktopcomponent.wallpaper.util.setLenticularLiveWallpaper
import com.prirovio.fundesktopcomponent.wallpaper.util.setTimeLiveWallpaper
import com.prirovio.fundesktopcomponent.wallpaper.util.setTouchLiveWallpaper
import com.prirovio.fundesktopcomponent.wallpaper.util.setWeatherLiveWallpaper
import com.prirovio.fundesktopcomponent.widget.LocationPremissionDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.PermissionTipsDialog
import com.prirovio.fundesktopcomponent.widget.SelectWallpaperTypeDialog
import com.prirovio.fundesktopcomponent.widget.ShareDialog
import com.prirovio.fundesktopcomponent.widget.WeatherWallpaperSelectCityDialog
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * 壁纸详情页
 *
 * Detail screen that pages vertically through a wallpaper list, one full-screen item at a time,
 * and starts the matching preview or video for whichever item is snapped into view.
 */
class WallpaperDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityWallpaperDetailBinding

    /**
     * Backing list for the adapter, indexed by adapter position throughout this class. Page loads
     * append to it and then notify the adapter of the inserted range.
     */
    private var currentWallpaperList: ArrayList<WallpaperBean>? = null
    /**
     * Position from the last previewFunction call. exitPreviewMode uses it to tell the adapter
     * which item leaves preview.
     */
    private var previewPosition = 0// 预览位置
    /**
     * Paging state of the last successful page response. It is set only on the home-page path, and
     * onScrolled reads it to choose the next page number.
     */
    private var currentPageData: WallpaperResult? = null
    /**
     * Read from the Intent. Scrolling to the end loads more pages only when this is true.
     */
    private var isHomePage = false
    /**
     * Job of the running page load. A new load starts only when this is null or completed, so
     * repeated flings to the end do not start overlapping requests.
     */
    private var currentJob: Job? = null
    internal var selectWallpaperBean: WallpaperBean? = null
    /**
     * Item and action chosen before a possible login: 2 means set and 3 means save. The login
     * result launcher replays the action and then resets it to 0.
     */
    internal var selectAction = 0
    /**
     * Item whose tap started a login. The login result launcher reads it to replay the pending
     * action.
     */
    private var wallpaperBeanToLogin: WallpaperBean? = null
    /**
     * Adapter position treated as current; it is -1 until the Intent is read. It is refreshed
     * whenever the list settles and is saved across recreation under DETAIL_POSITION.
     */
    private var currentPosition: Int = -1
    /**
     * Category id from the Intent on the home-page path. It goes into every analytics payload as
     * wallpaperCategoryId and otherwise stays empty.
     */
    internal var id = ""
    private var pendingLiveWallpaperDesktopTip = false

    /**
     * Visibility flags of the three guide overlays. Each maybeShow method hides the other two
     * before showing its own, so at most one overlay is on screen, and repeated show or hide calls
     * do nothing.
     */
    private var touchGuideVisible = false
    private var gravityGuideVisible = false
    private var featureTipGuideVisible = false
    /**
     * elapsedRealtime at the moment the gravity guide appeared. Tilt is ignored for
     * GRAVITY_GUIDE_AUTO_DISMISS_DELAY_MS after this.
     */
    private var gravityGuideShownAtMs = 0L
    /**
     * Start time of the current unbroken tilt above the threshold. 0 means no tilt is in progress.
     */
    private var gravityGuideTiltSinceMs = 0L
    /**
     * Controller and frame callback exist only while the gravity guide is showing and the activity
     * is resumed. stopGravityGuideSensor clears both.
     */
    private var gravityGuideSensor: ThreeDSensorController? = null
    private var gravityGuideFrameCallback: Choreographer.FrameCallback? = null

    /**
     * Preference key that a user dismissal sets to false. It differs for the gravity and the
     * lenticular variant of the guide.
     */
    private var gravityGuideDismissSpKey: String? = null
    /**
     * Preference key of the feature tip currently shown (weather or emotion). A user dismissal
     * sets it to false.
     */
    private var featureTipDismissSpKey: String? = null
    var wallpaperItemAdapter: WallpaperItemAdapter? = null
    /**
     * Created in initListAdapter. onPause and onDestroy check isInitialized because onCreate
     * returns before that point when the Intent data is missing.
     */
    private lateinit var videoPlaybackCoordinator: WallpaperVideoPlaybackCoordinator

    /**
     * 时段切换：记录每组的选中Index key=坐标，默认为0
     */
    private val timeSlotSelection = mutableMapOf<Int, Int>()
    /**
     * Main-looper handler, so carousel steps change views and playback on the UI thread.
     */
    private val timeSlotCarouselHandler = Handler(Looper.getMainLooper())
    /**
     * Position whose slots are cycling, or -1 when no carousel is active. Setting -1 ends the
     * self-reposting runnable and makes late video-end events a no-op.
     */
    private var timeSlotCarouselPosition = -1
    /**
     * Advances one slot, then reposts itself after TIME_SLOT_CAROUSEL_INTERVAL_MS while a carousel
     * position is set. Example: three playable time slots starting at index 0 go to 1, 2 and then
     * 0 at 2.5 s steps, until the list moves or the activity pauses.
     */
    private val timeSlotCarouselRunnable = object : Runnable {
        override fun run() {
            advanceTimeSlotCarousel()
            if (timeSlotCarouselPosition != -1) {
                timeSlotCarouselHandler.postDelayed(this, TIME_SLOT_CAROUSEL_INTERVAL_MS)
            }
        }
    }

    /**
     * 已激活重力预览的壁纸 ID
     */
    private val gravityPreviewActivatedIds = mutableSetOf<String>()

    /**
     * 上一次上报浏览时的位置
     */
    private var lastReportedViewPosition = -1

    /**
     * 停止滚动之后需要实时更新currentPosition
     */
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            // Dragging or settling stops every running preview. Only when the list is idle is the
            // snapped item resolved again and started.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // The position must be refreshed before playing, because
                        // playCurrentVisibleItem falls back to currentPosition when no item is
                        // fully visible.
                        updateCurrentPositionFromList()
                        playCurrentVisibleItem()
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING,
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        // Stopping the carousel first keeps a pending timed step from swapping the
                        // video in the middle of a scroll.
                        stopTimeSlotCarousel()
                        videoPlaybackCoordinator.pauseForScroll()
                        pauseSpecialPreviews()
                    }
                }
            }

            /**
             * 加载下一页
             */
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Pagination runs only on a downward scroll from the home page. It also needs the
                // last item to be visible, the page counter to allow it (pageNum <= pages) and no
                // earlier load still running. It then requests pageNum + 1.
                if (dy > 0 && isHomePage) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    if (lastVisibleItemPosition == currentWallpaperList!!.size - 1) {
                        if (currentPageData!!.pageNum <= currentPageData!!.pages) {
                            if (currentJob?.isCompleted == true || (currentJob == null)) {
                                getWallpaperList(currentPageData!!.pageNum + 1)
                            }
                        }
                    }
                }
            }
        }

    //设为壁纸
    private val setWallpaperFunction: (WallpaperBean) -> Unit = { wallpaperBean ->
        insertCodeClickEvent(this, "click_set_wallpaper", getDetailsJson(wallpaperBean).toString(), "设为壁纸", TAG,TAG)
        selectWallpaperBean = wallpaperBean
        selectAction = 2
        if (UserInfoCache.getCache(this) == null) {
            // Without a cached user, login starts. The login result launcher later replays action
            // 2 for this item.
            startLogin(wallpaperBean)
        } else {
            // Items with userRange 2 first go through a membership query whose callback receives
            // the item. Other items go straight to routing by functionType.
            if (wallpaperBean.userRange == 2) {
                UserInfoMemberShipHelper(lifecycleScope).getMemberShip(this, SetWallpaperMemberCallback(this, wallpaperBean))
            } else {
                routeSetWallpaper(wallpaperBean)
            }
        }
    }

    /**
     * Chat skin, keyboard skin and charging animation share one gate. The bean is first reduced to
     * its exported form, and it may open only as an image item with a cover (resType 3) or a video
     * item with a video URL (resType 4). Any other resType shows the image-address toast.
     */
    private val chatSkinFunction: (WallpaperBean) -> Unit = { wallpaperBean ->
        val exportBean = wallpaperBeanForExport(wallpaperBean)
        val canOpen = when (exportBean.resType) {
            3 -> !exportBean.coverUrl.isNullOrEmpty()
            4 -> !exportBean.videoUrl.isNullOrEmpty()
            else -> false
        }
        if (canOpen) {
            insertCodeClickEvent(this, "wallpaper_chat_skin_click", getDetailsJson(wallpaperBean).toString(), "点击聊天皮肤", TAG,TAG)
            val intent = Intent(this, ChatSkinSetupActivity::class.java)
            intent.putExtra("wallpaper_bean", exportBean)
            startActivity(intent)
        } else {
            MyToast(mContext, if (exportBean.resType == 4) "视频地址为空" else "壁纸图片地址为空").show()
        }
    }

    /**
     * Same gate as chatSkinFunction. Only the logged event and the target screen differ.
     */
    private val keyboardSkinFunction: (WallpaperBean) -> Unit = { wallpaperBean ->
        val exportBean = wallpaperBeanForExport(wallpaperBean)
        val canOpen = when (exportBean.resType) {
            3 -> !exportBean.coverUrl.isNullOrEmpty()
            4 -> !exportBean.videoUrl.isNullOrEmpty()
            else -> false
        }
        if (canOpen) {
            insertCodeClickEvent(this, "wallpaper_keyboard_skin_click", getDetailsJson(wallpaperBean).toString(), "点击键盘皮肤", TAG,TAG)
            val intent = Intent(this, KeyboardSkinSetupActivity::class.java)
            intent.putExtra("wallpaper_bean", exportBean)
            startActivity(intent)
        } else {
            MyToast(mContext, if (exportBean.resType == 4) "视频地址为空" else "壁纸图片地址为空").show()
        }
    }

    private val chargingAnimationFunction: (WallpaperBean) -> Unit = { wallpaperBean ->
        val exportBean = wallpaperBeanForExport(wallpaperBean)
        val canOpen = when (exportBean.resType) {
            3 -> !exportBean.coverUrl.isNullOrEmpty()
            4 -> !exportBean.videoUrl.isNullOrEmpty()
            else -> false
        }
        if (canOpen) {
            // The charging animation screen gets a one-item list at position 0, so it shows
            // exactly the exported bean.
            startActivity(
                Intent(this, ChargingAnimationDetailActivity::class.java)
                    .putExtra("currentPosition", 0)
                    .putExtra("styleCode", "charging_animation")
                    .putParcelableArrayListExtra("currentWallpaperList", arrayListOf(exportBean))
            )
        } else {
            MyToast(mContext, if (exportBean.resType == 4) "视频地址为空" else "壁纸图片地址为空").show()
        }
    }

    /**
     * The share URL is built from the item id, resType and the "wallpaperDetails" source. The
     * dialog appears only when the item has a cover URL. Each channel button marks the share as
     * done and logs its channel.
     */
    private val shareFunction: (WallpaperBean) -> Unit = { wallpaper ->
        val shareUrl = ShareHelper.buildWallpaperShareUrl("https://share.example/pages/share/index", wallpaper.id, wallpaper.resType, "wallpaperDetails")
        var dialogShareBinding: DialogShareBinding? = null
        val dialog = wallpaper.coverUrl?.let {
            ShareDialog(this, shareUrl) }
        dialog?.apply {
            show()
        }
        dialogShareBinding = dialog?.binding
        var isShare = false
        dialogShareBinding?.doyin?.setOnClickListener {
            isShare = true
            ShareHelper.shareToDouyin(this)
            insertCodeShareClick(wallpaper, "douyin")
        }

        dialogShareBinding?.wx?.setOnClickListener {
            isShare = true
            ShareHelper.shareUrlToWX(this, shareUrl, "超绝壁纸分享给你", "海量手机壁纸组件，你的桌面美化大师", 1)
            insertCodeShareClick(wallpaper, "weixin")
        }

        dialogShareBinding?.qq?.setOnClickListener {
            isShare = true
            ShareHelper.shareToQQ(this, shareUrl, "超绝壁纸分享给你", "海量手机壁纸组件，你的桌面美化大师")
            insertCodeShareClick(wallpaper, "qq")
        }

        dialogShareBinding?.kuaishou?.setOnClickListener {
            isShare = true
            ShareHelper.shareToKuaishou(this, shareUrl)
            insertCodeShareClick(wallpaper, "kuaishou")
        }
        dialog?.setOnDismissListener {
            if (!isShare) {
                insertCodeShareClick(wallpaper, "null")
            }
        }
    }

    /**
     * For logged-in users, isFavorite decides between collecting and cancelling; only collecting
     * is logged. The adapter index is passed on to both calls.
     */
    private val collectedWallpaperFunction: (WallpaperBean, Int) -> Unit = { wallpaperBean, index ->
        if (!UserInfoCache.isLogin()) {
            startLogin(wallpaperBean)
        } else {
            if (wallpaperBean.isFavorite) {
                cancelCollectWallpaper(wallpaperBean, index)
            } else {
                collectWallpaper(wallpaperBean, index)
                insertCodeClickEvent(this, "click_collection_wallpaper", getDetailsJson(wallpaperBean).toString(), "收藏壁纸", TAG,TAG)
            }
        }
    }

    /**
     * Save follows the same login and membership path as set. It uses action 3, so a login result
     * replays a download.
     */
    private val downLoadToLocalFunction: (WallpaperBean) -> Unit = { wallpaperBean ->
        insertCodeClickEvent(this, "click_save_wallpaper", getDetailsJson(wallpaperBean).toString(), "保存壁纸", TAG,TAG)
        selectWallpaperBean = wallpaperBean
        selectAction = 3
        if (UserInfoCache.getCache(this) == null) {
            startLogin(wallpaperBean)
        } else {
            if (wallpaperBean.userRange == 2) {
                UserInfoMemberShipHelper(lifecycleScope).getMemberShip(this, DownloadToLocalMemberShipCallback(this, wallpaperBean))
            } else {
                downloadWallpaper(wallpaperBean)
            }
        }
    }

    private val gestureDetector =
        GestureDetector(MyApplication.context, object : GestureDetector.SimpleOnGestureListener() {
            // 滑动的最小距离，避免误操作

            private var SWIPE_VELOCITY_THRESHOLD = 0

            private val SWIPE_THRESHOLD = 50


            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {

                if (e1 == null) return false

                val deltaX = e2.x - e1.x
                // 判断滑动是否足够大
                if (Math.abs(deltaX) > SWIPE_THRESHOLD && Math.abs(
                        velocityX
                    ) > SWIPE_VELOCITY_THRESHOLD
                ) {
                    if (deltaX > 0) {
                        // 滑动从左到右，显示时间日期
                        binding.timeDate.visibility = View.VISIBLE
                        binding.callPreviewLayout.visibility = View.GONE
                        binding.gifTips.visibility = View.GONE

                    } else {
                        // 滑动从右到左，显示通话展示图片
                        binding.timeDate.visibility = View.GONE
                        binding.callPreviewLayout.visibility = View.VISIBLE
                        binding.gifTips.visibility = View.GONE
                        SharedPreferencesHelper(this@WallpaperDetailActivity).putBoolean(
                            "IS_GIF_TIPS_SHOW",
                            true
                        )
                    }
                    return true
                }
                return false
            }
        })

    /**
     * Adapter callback for entering (isShow true) or leaving preview of the item at position. In
     * both modes the tip banner follows the first-run tip01 flag; only its text changes.
     */
    private val previewFunction: (Int, Boolean) -> Unit = { position, isShow ->
        previewPosition = position
        val preference = SharedPreferencesHelper(mContext)
        val isFirst = preference.getBoolean("IS_FIRST_TIP01_SHOW", true)
        binding.tipLayout.visibility = if (isFirst) View.VISIBLE else View.GONE
        if (isShow) {
            binding.tvTipContent.text = mContext.resources.getText(R.string.tip02)
        } else {
            binding.tvTipContent.text = mContext.resources.getText(R.string.tip01)
        }
        if (isShow) {
            // Entering preview hides all guide overlays and shows the time, the date and today's
            // lunar date.
            hideFeatureTipGuide(false)
            hideGravityGuide(false)
            hideTouchGuide(false)
            viewVisible(binding.previewLayout, binding.timeDate)
            viewGone(binding.callPreviewLayout)
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH) + 1 // 月份是0到11，所以需要加1
            val day = c.get(Calendar.DAY_OF_MONTH)
            val lunarString = LunarCalender().getLunarString(year, month, day)
            binding.tvLunar.text = lunarString
            currentWallpaperList?.let {
                if (it[position].resType == 4) {
                }
            }
        } else {
            // Leaving preview hides the preview views and offers the guide for the item's type
            // again: weather and emotion (6, 7) get the feature tip, and touch (8) gets the touch
            // guide.
            viewGone(binding.previewLayout, binding.timeDate, binding.callPreviewLayout, binding.gifTips)
            currentWallpaperList?.getOrNull(position)?.let {
                when (it.functionType) {
                    6, 7 -> maybeShowFeatureTipGuide(it)
                    8 -> maybeShowTouchWallpaperGuide(it)
                }
            }

        }
    }

    //登录回调
    val activityLoginResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == 1100) {
                // Result code 1100 marks a completed login here. The item saved by startLogin is
                // replayed with selectAction 2 (set) or 3 (save).
                wallpaperBeanToLogin?.let {
                    // For VIP-range items, the freshly cached user must have memberStatus 2.
                    // Otherwise the VIP opening flow starts instead of the action.
                    if (it.userRange == 2) {
                        val userInfo = UserInfoCache.getCache(this)
                        if (userInfo != null && userInfo.memberStatus == 2) {
                            when (selectAction) {
                                2 -> routeSetWallpaper(wallpaperBeanToLogin!!)
                                3 -> downloadWallpaper(wallpaperBeanToLogin!!)
                            }
                            selectAction = 0
                        } else {
                            jumpToVipOpenActivity()
                        }

                    } else {
                        when (selectAction) {
                            2 -> routeSetWallpaper(wallpaperBeanToLogin!!)
                            3 -> downloadWallpaper(wallpaperBeanToLogin!!)
                        }
                        selectAction = 0
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        customColorMode(this, "#00000000", false)
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityWallpaperDetailBinding.inflate(mLayoutInflater)
        setContentView(binding.root)
        L.e("TAG", "onCreate")
        // initData finishes the activity when the list or position is missing. Returning here
        // keeps initListAdapter from dereferencing the absent list.
        initData()
        if (isFinishing) return

        // 恢复列表位置
        if (savedInstanceState != null) {
            // A saved non-negative position overrides the Intent's, so recreation lands on the
            // item last viewed.
            savedInstanceState.getInt(DETAIL_POSITION, -1).takeIf { it >= 0 }?.let {
                currentPosition = it
            }
        }

        // Adapter setup must come after the position restore, because it scrolls to
        // currentPosition.
        initListAdapter()

        // 事件绑定
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.ivClose.setOnClickListener {
            binding.tipLayout.visibility = View.GONE
            SharedPreferencesHelper(mContext).putBoolean(TIP01_SHOW_KEY, false)
        }

        // The tip banner stays visible until the close button sets TIP01_SHOW_KEY to false.
        val tip01Show = SharedPreferencesHelper(mContext).getBoolean(TIP01_SHOW_KEY, true)
        binding.tipLayout.visibility = if (tip01Show) View.VISIBLE else View.GONE

        // 预览模式点击退出
        binding.previewLayout.setOnClickListener {
            // Any tap on the preview overlay leaves preview mode.
            exitPreviewMode()
        }

        // Tapping a guide overlay dismisses it for good through its preference key.
        binding.gravityGuideLayout.setOnClickListener {
            dismissGravityGuide()
        }

        binding.featureTipGuideLayout.setOnClickListener {
            dismissFeatureTipGuide()
        }

        binding.touchGuideLayout.setOnClickListener {
            dismissTouchGuide()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(DETAIL_POSITION, currentPosition)
        L.e("TAG", "onSaveInstanceState")
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        L.e("TAG", "onResume")
        if (pendingLiveWallpaperDesktopTip) {
            pendingLiveWallpaperDesktopTip = false
        }
        // Video and previews restart through a posted call. The gravity guide sensor, which
        // onPause stopped, restarts only if the guide is still showing.
        resumeCurrentVideo()
        resumeGravityGuideSensorIfNeeded()
        // Logged-in users get their cached profile refreshed. Later getCache reads, such as the
        // memberStatus check after a login result, then see fresh data.
        if (UserInfoCache.isLogin()) {
            getUserInfo()
        }
    }

    fun markPendingLiveWallpaperDesktopTip() {
        pendingLiveWallpaperDesktopTip = true
    }

    // 恢复视频播放
    private fun resumeCurrentVideo() {
        // The checks are repeated inside the posted block because the activity can finish between
        // posting and running.
        if (!isFinishing && !isDestroyed) {
            // 使用 RecyclerView 的 post 方法确保在布局完成后执行
            binding.recyclerview.post {
                if (!isFinishing && !isDestroyed) {
                    // The list may have been laid out at another item while paused. Restoring
                    // first makes playback start on currentPosition.
                    restoreListPositionIfNeeded()
                    playCurrentVisibleItem()
                }
            }
        }
    }

    /**
     * With full-screen pages and PagerSnapHelper, the first completely visible item is the snapped
     * one. Mid-scroll there may be none, so the first partly visible item and then currentPosition
     * are the fallbacks.
     */
    private fun getSnapPosition(): Int {
        val layoutManager = binding.recyclerview.layoutManager as? LinearLayoutManager ?: return currentPosition
        val firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        return when {
            firstCompletelyVisible != RecyclerView.NO_POSITION -> firstCompletelyVisible
            else -> layoutManager.findFirstVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION } ?: currentPosition
        }
    }

    /**
     * A negative result is ignored. That can happen only when currentPosition is still -1 and
     * nothing is laid out.
     */
    private fun updateCurrentPositionFromList() {
        val snapPosition = getSnapPosition()
        if (snapPosition >= 0) {
            currentPosition = snapPosition
        }
    }

    /**
     * Scrolls to currentPosition only when it differs from the completely visible item, so a list
     * already in place is not moved.
     */
    private fun restoreListPositionIfNeeded() {
        if (currentPosition < 0) return
        val layoutManager = binding.recyclerview.layoutManager as? LinearLayoutManager ?: return
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == currentPosition) return
        layoutManager.scrollToPosition(currentPosition)
    }

    /** 获取用户信息 **/
    private fun getUserInfo() {
        // The fetch runs on IO and hands its result back through a Ref. Only a success result
        // replaces the cache; any exception is dropped and the cache stays as it was.
        lifecycleScope.launch {
            var result: BaseResult<UserInfo>? = null
            try {
                withContext(Dispatchers.IO) {
                    val ref = Ref.ObjectRef<BaseResult<UserInfo>>()
                    fetchUserInfo(ref)
                    result = ref.element
                }
                if (result?.success == true) {
                    UserInfoCache.cache(this@WallpaperDetailActivity, result?.result)
                }
            } catch (e: Exception) {
                return@launch
            }
        }
    }

    /**
     * 接受Intent参数
     */
    private fun initData() {
        // The list and the start position are both required. An empty or missing list, or position
        // -1, shows a toast and finishes.
        currentWallpaperList = IntentCompat.getParcelableArrayListExtra(intent, "currentWallpaperList", WallpaperBean::class.java)
        currentPosition = intent.getIntExtra("currentPosition", -1)

        if (currentWallpaperList.isNullOrEmpty() || currentPosition == -1) {
            MyToast(mContext, "数据传递失败").show()
            finish()
            return
        }

        // Home-page entries also carry a category id and the page data that pagination continues
        // from.
        isHomePage = intent.getBooleanExtra("isHomePage", false)
        if (isHomePage) {
            id = intent.getStringExtra("id").toString()
            currentPageData = IntentCompat.getParcelableExtra(intent, "currentPageData", WallpaperResult::class.java)
        }
    }

    /**
     * Builds the vertical pager: fixed-size items, two cached off-screen views, PagerSnapHelper
     * for one-item snapping, and the scroll listener. The video coordinator is created first,
     * because the adapter receives it and its end callback drives the emotion carousel.
     */
    private fun initListAdapter() {
        binding.recyclerview.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        binding.recyclerview.setHasFixedSize(true)
        binding.recyclerview.setItemViewCacheSize(2)
        videoPlaybackCoordinator = WallpaperVideoPlaybackCoordinator(this).apply {
            setOnVideoEnded {
                onEmotionVideoPlaybackEnded()
            }
        }
        wallpaperItemAdapter =
            WallpaperItemAdapter(
                this,
                currentWallpaperList!!,
                binding.recyclerview,
                videoPlaybackCoordinator
            )
        binding.recyclerview.adapter = wallpaperItemAdapter
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.recyclerview)
        binding.recyclerview.addOnScrollListener(scrollListener)
        // Item actions in the adapter call back into the function fields of this activity.
        wallpaperItemAdapter?.setWallpaperFunction = setWallpaperFunction
        wallpaperItemAdapter?.shareFunction = shareFunction
        wallpaperItemAdapter?.collectedFunction = collectedWallpaperFunction
        wallpaperItemAdapter?.downLoadToLocalFunction = downLoadToLocalFunction
        wallpaperItemAdapter?.previewFunction = previewFunction
        wallpaperItemAdapter?.chatSkinFunction = chatSkinFunction
        wallpaperItemAdapter?.keyboardSkinFunction = keyboardSkinFunction
        wallpaperItemAdapter?.chargingAnimationFunction = chargingAnimationFunction
        // The adapter asks which slot to show at a position. Positions outside the list get slot
        // 0.
        wallpaperItemAdapter?.timeSlotIndexProvider = { position ->
            currentWallpaperList?.getOrNull(position)?.let { timeSlotIndexFor(position, it) } ?: 0
        }
        // A manual slot pick stores the index, plays that slot's video at once and restarts the
        // timer. The next automatic step therefore comes a full interval after the pick.
        wallpaperItemAdapter?.onTimeSlotSelected = { position, slotIndex, videoUrl ->
            timeSlotSelection[position] = slotIndex
            currentWallpaperList?.getOrNull(position)?.let { bean ->
                videoPlaybackCoordinator.playItem(
                    binding.recyclerview,
                    position,
                    bean,
                    videoUrl,
                    true,
                    shouldAdvanceEmotionOnComplete(bean)
                )
                restartTimeSlotCarouselTimer(position, bean)
            }
        }
        // 陀螺仪预览：在本页会话内记录已激活的壁纸 id（不持久化）
        wallpaperItemAdapter?.gravityPreviewActivatedIds = gravityPreviewActivatedIds
        // Ids are added to the set that was handed to the adapter, so activations last for this
        // page session only.
        wallpaperItemAdapter?.onGravityPreviewActivated = { wallpaperId ->
            gravityPreviewActivatedIds.add(wallpaperId)
        }
        // Jumps to the start item, then starts playback after layout has run so its view holder
        // exists.
        binding.recyclerview.scrollToPosition(currentPosition)
        binding.recyclerview.post { playCurrentVisibleItem() }
    }

    /**
     * 对当前对准焦点的壁纸启动对应的预览或视频播放
     */
    private fun playCurrentVisibleItem() {
        // Resolves the snapped position, stores it as current and starts the preview that matches
        // the item's functionType. Out-of-range positions return without starting anything. Every
        // branch ends by logging the view, and the log skips repeats of the same position.
        if (!isFinishing && !isDestroyed) {
            val snap = getSnapPosition()
            val position = if (snap != -1) snap else currentPosition
            if (position == -1) return
            currentPosition = position
            val list = currentWallpaperList ?: return
            if (position < 0 || position >= list.size) return
            val item = list[position]
            // 触摸壁纸（functionType=8）：停止时段轮播、视频和其他预览，展示触摸预览，按需显示触摸预览引导
            if (item.functionType == 8) {
                // A clock, gravity or lenticular preview left running on a neighbouring item is
                // paused before the touch preview appears.
                stopTimeSlotCarousel()
                videoPlaybackCoordinator.pauseForScroll()
                pauseSpecialPreviews()
                hideFeatureTipGuide(false)
                hideGravityGuide(false)
                (binding.recyclerview.findViewHolderForAdapterPosition(position) as? WallpaperItemAdapter.ItemViewHolder)
                    ?.showTouchWallpaperPreview()
                maybeShowTouchWallpaperGuide(item)
                reportViewWallpaperDetails(position)
                return
            }
            // 时钟壁纸（functionType=2）：暂停视频与其他预览，启动时钟预览
            if (item.functionType == 2) {
                stopTimeSlotCarousel()
                videoPlaybackCoordinator.pauseForScroll()
                pauseSpecialPreviews()
                hideFeatureTipGuide(false)
                hideTouchGuide(false)
                hideGravityGuide(false)
                // The clock preview starts only for a valid config. An invalid one still logs the
                // view but shows no running clock.
                if (ClockWallpaperUiHelper.isConfigValid(item)) {
                    startClockPreviewAt(position)
                }
                reportViewWallpaperDetails(position)
                return
            }
            // 光栅壁纸（functionType=5）：暂停视频，启动光栅预览，按需显示传感器引导
            if (item.functionType == 5) {
                stopTimeSlotCarousel()
                videoPlaybackCoordinator.pauseForScroll()
                hideFeatureTipGuide(false)
                hideTouchGuide(false)
                if (LenticularWallpaperUiHelper.isConfigValid(item)) {
                    startLenticularPreviewAt(position)
                }
                // The gravity guide is left to maybeShowSensorWallpaperGuide, which shows or hides
                // it for this item.
                maybeShowSensorWallpaperGuide(item)
                reportViewWallpaperDetails(position)
                return
            }
            // 陀螺仪壁纸（functionType=4）：停止时段轮播并暂停视频，启动陀螺仪预览，按需显示传感器引导
            if (item.functionType == 4) {
                stopTimeSlotCarousel()
                videoPlaybackCoordinator.pauseForScroll()
                hideFeatureTipGuide(false)
                hideTouchGuide(false)
                // The gravity preview is started directly, without a post, so it reaches the
                // holder only if that holder is already laid out.
                if (GravityWallpaperUiHelper.isConfigValid(item)) {
                    startGravityPreviewAt(position)
                }
                maybeShowSensorWallpaperGuide(item)
                reportViewWallpaperDetails(position)
                return
            }
            // 其他壁纸：隐藏陀螺仪与触摸引导，播放视频
            hideGravityGuide(false)
            hideTouchGuide(false)
            // 先停止时段轮播，播放开始后再按需重新启动
            stopTimeSlotCarousel()
            // For types 3, 6 and 7 the URL comes from the selected slot. Every other type passes
            // null as the URL.
            val videoUrl = when (item.functionType) {
                3 -> {
                    val rules = item.timeWallpaperShowRules
                    if (rules != null && rules.size >= 2) {
                        val idx = TimeWallpaperUiHelper.resolveInitialSlotIndex(rules)
                        timeSlotSelection[position] = idx
                        wallpaperItemAdapter?.applyTimeSlotSelection(position, idx, rules)
                    }
                    TimeWallpaperUiHelper.videoUrlForSlot(item, timeSlotIndexFor(position, item))
                }

                6 -> {
                    val weatherSlots = WeatherWallpaperUiHelper.slots(item)
                    if (weatherSlots != null && weatherSlots.size >= 2) {
                        val idx = WeatherWallpaperUiHelper.resolveInitialSlotIndex()
                        timeSlotSelection[position] = idx
                        wallpaperItemAdapter?.applyWeatherSlotSelection(position, idx, weatherSlots)
                    }
                    WeatherWallpaperUiHelper.videoUrlForSlot(item, timeSlotIndexFor(position, item))
                }

                7 -> {
                    val emotionSlots = EmotionWallpaperUiHelper.slots(item)
                    if (emotionSlots != null && emotionSlots.size >= 2) {
                        val idx = EmotionWallpaperUiHelper.resolveInitialSlotIndex()
                        timeSlotSelection[position] = idx
                        wallpaperItemAdapter?.applyEmotionSlotSelection(position, idx, emotionSlots)
                    }
                    EmotionWallpaperUiHelper.videoUrlForSlot(item, timeSlotIndexFor(position, item))
                }

                else -> null
            }
            // advanceEmotionOnComplete is true only for emotion items with at least two slots,
            // which lets the end of a video drive their carousel.
            videoPlaybackCoordinator.playItem(
                binding.recyclerview,
                position,
                item,
                videoUrl,
                advanceEmotionOnComplete = shouldAdvanceEmotionOnComplete(item)
            )
            // The carousel starts after playback. startTimeSlotCarousel returns early itself when
            // there are fewer than two slots.
            if (item.functionType == 3 || item.functionType == 6 || item.functionType == 7) {
                startTimeSlotCarousel(position, item)
            }
            // 天气/情绪壁纸：显示功能提示引导
            if (item.functionType == 6 || item.functionType == 7) {
                maybeShowFeatureTipGuide(item)
            } else {
                hideFeatureTipGuide(false)
            }
            // The next item's cover and videos are loaded ahead of time while this one plays.
            preloadAdjacentVideo(position, list)
            reportViewWallpaperDetails(position)
        }
    }

    /**
     * Returns the stored slot for a position. On the first read it stores the type's initial slot,
     * and later reads return the stored value until something overwrites it. Time items without
     * rules, and all other types, default to 0.
     */
    private fun timeSlotIndexFor(position: Int, bean: WallpaperBean): Int {
        return timeSlotSelection.getOrPut(position) {
            when (bean.functionType) {
                3 -> bean.timeWallpaperShowRules?.let(TimeWallpaperUiHelper::resolveInitialSlotIndex) ?: 0
                6 -> WeatherWallpaperUiHelper.resolveInitialSlotIndex()
                7 -> EmotionWallpaperUiHelper.resolveInitialSlotIndex()
                else -> 0
            }
        }
    }

    /**
     * Starts cycling only when there are two or more slots. It marks the position, preloads every
     * slot video and, for time and weather items, schedules the first timed step. Emotion items
     * get only the position and the preloads, because their steps come from
     * onEmotionVideoPlaybackEnded.
     */
    private fun startTimeSlotCarousel(position: Int, bean: WallpaperBean) {
        when (bean.functionType) {
            3 -> {
                val rules = bean.timeWallpaperShowRules ?: return
                if (rules.size < 2) return
                timeSlotCarouselPosition = position
                preloadTimeSlotVideos(rules)
                scheduleNextTimeSlotCarousel()
            }
            6 -> {
                val slots = WeatherWallpaperUiHelper.slots(bean) ?: return
                if (slots.size < 2) return
                timeSlotCarouselPosition = position
                slots.forEach { videoPlaybackCoordinator.preloadVideo(it.videoUrl) }
                scheduleNextTimeSlotCarousel()
            }
            7 -> {
                val slots = EmotionWallpaperUiHelper.slots(bean) ?: return
                if (slots.size < 2) return
                timeSlotCarouselPosition = position
                slots.forEach { videoPlaybackCoordinator.preloadVideo(it.videoUrl) }
                // 情绪多段视频由播放完毕回调 advance，不由 Handler 定时器驱动
            }
        }
    }

    /**
     * Same checks as startTimeSlotCarousel, without preloading. scheduleNextTimeSlotCarousel
     * removes the pending step first, so the interval restarts from now.
     */
    private fun restartTimeSlotCarouselTimer(position: Int, bean: WallpaperBean) {
        when (bean.functionType) {
            3 -> {
                val rules = bean.timeWallpaperShowRules ?: return
                if (rules.size < 2) return
                timeSlotCarouselPosition = position
                scheduleNextTimeSlotCarousel()
            }
            6 -> {
                val slots = WeatherWallpaperUiHelper.slots(bean) ?: return
                if (slots.size < 2) return
                timeSlotCarouselPosition = position
                scheduleNextTimeSlotCarousel()
            }
            7 -> {
                // 情绪多段视频由 onCompletion 驱动轮播，不使用定时器 carousel
                val slots = EmotionWallpaperUiHelper.slots(bean) ?: return
                if (slots.size < 2) return
                timeSlotCarouselPosition = position
            }
        }
    }

    /**
     * Example: an emotion item with 3 slots returns true. One with a single slot, or any
     * non-emotion item, returns false.
     */
    private fun shouldAdvanceEmotionOnComplete(bean: WallpaperBean): Boolean {
        if (bean.functionType != 7) return false
        val slots = EmotionWallpaperUiHelper.slots(bean) ?: return false
        return slots.size >= 2
    }

    /**
     * 情绪多段视频播放完毕的回调：若该项仍可见，直接切换到下一段。
     */
    private fun onEmotionVideoPlaybackEnded() {
        // Steps only if a carousel is active for an emotion item that is still the visible one.
        // After a scroll the carousel position is -1, so a late end event from the old video does
        // nothing.
        if (isFinishing || isDestroyed) return
        val position = timeSlotCarouselPosition.takeIf { it != -1 } ?: return
        val bean = currentWallpaperList?.getOrNull(position) ?: return
        if (bean.functionType != 7) return
        if (position != currentVisiblePosition()) return
        advanceTimeSlotCarousel()
    }

    /**
     * Unlike getSnapPosition this has no currentPosition fallback. With nothing laid out it
     * returns NO_POSITION (-1), which never equals an active carousel position.
     */
    private fun currentVisiblePosition(): Int {
        val layoutManager = binding.recyclerview.layoutManager as? LinearLayoutManager ?: return -1
        val completelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        return if (completelyVisible != RecyclerView.NO_POSITION) {
            completelyVisible
        } else {
            layoutManager.findFirstVisibleItemPosition()
        }
    }

    /**
     * Removing first leaves exactly one pending step. The delay has the same value as
     * TIME_SLOT_CAROUSEL_INTERVAL_MS.
     */
    private fun scheduleNextTimeSlotCarousel() {
        timeSlotCarouselHandler.removeCallbacks(timeSlotCarouselRunnable)
        // 情绪多段视频由 onCompletion 驱动 advance，不经过此处的定时器
        timeSlotCarouselHandler.postDelayed(timeSlotCarouselRunnable, 2500L)
    }

    /**
     * Setting -1 makes the running runnable stop reposting itself and makes
     * onEmotionVideoPlaybackEnded ignore further end events.
     */
    private fun stopTimeSlotCarousel() {
        timeSlotCarouselHandler.removeCallbacks(timeSlotCarouselRunnable)
        timeSlotCarouselPosition = -1
    }

    /**
     * One carousel step: find the next slot with a non-blank video, store it, update the adapter
     * and play it. Missing data, or fewer than two slots, stops the carousel. When no slot has a
     * video, the step is skipped without stopping, and for time and weather items the timer tries
     * again.
     */
    private fun advanceTimeSlotCarousel() {
        if (isFinishing || isDestroyed) {
            stopTimeSlotCarousel()
            return
        }
        val position = timeSlotCarouselPosition.takeIf { it != -1 } ?: return
        val bean = currentWallpaperList?.getOrNull(position) ?: run {
            stopTimeSlotCarousel()
            return
        }

        when (bean.functionType) {
            3 -> {
                val rules = bean.timeWallpaperShowRules ?: run {
                    stopTimeSlotCarousel()
                    return
                }
                if (rules.size < 2) {
                    stopTimeSlotCarousel()
                    return
                }
                // Example: rules with URLs only at slots 0 and 2, current slot 0, give next slot
                // 2. From 2 the search wraps round to 0.
                val current = timeSlotIndexFor(position, bean)
                val nextIndex = nextPlayableTimeSlot(rules, current) ?: return
                timeSlotSelection[position] = nextIndex
                wallpaperItemAdapter?.applyTimeSlotSelection(position, nextIndex, rules)
                val videoUrl = rules[nextIndex].videoUrl
                if (videoUrl.isNotBlank()) {
                    videoPlaybackCoordinator.playItem(binding.recyclerview, position, bean, videoUrl, fromTimeSlot = true)
                }
            }
            6 -> {
                val slots = WeatherWallpaperUiHelper.slots(bean) ?: run {
                    stopTimeSlotCarousel()
                    return
                }
                if (slots.size < 2) {
                    stopTimeSlotCarousel()
                    return
                }
                val currentSlot = timeSlotIndexFor(position, bean)
                val nextSlot = nextPlayableWeatherSlot(slots, currentSlot) ?: return
                timeSlotSelection[position] = nextSlot
                wallpaperItemAdapter?.applyWeatherSlotSelection(position, nextSlot, slots)
                val videoUrl = slots[nextSlot].videoUrl
                if (videoUrl.isNotBlank()) {
                    videoPlaybackCoordinator.playItem(binding.recyclerview, position, bean, videoUrl, fromTimeSlot = true)
                }
            }
            7 -> {
                val slots = EmotionWallpaperUiHelper.slots(bean) ?: run {
                    stopTimeSlotCarousel()
                    return
                }
                if (slots.size < 2) {
                    stopTimeSlotCarousel()
                    return
                }
                val currentSlot = timeSlotIndexFor(position, bean)
                val nextSlot = nextPlayableEmotionSlot(slots, currentSlot) ?: return
                timeSlotSelection[position] = nextSlot
                wallpaperItemAdapter?.applyEmotionSlotSelection(position, nextSlot, slots)
                val videoUrl = slots[nextSlot].videoUrl
                if (videoUrl.isNotBlank()) {
                    videoPlaybackCoordinator.playItem(binding.recyclerview, position, bean, videoUrl, fromTimeSlot = true, isEmotionSlot = true)
                }
            }
            else -> stopTimeSlotCarousel()
        }
    }

    /**
     * Scans forward from the slot after currentSlot and wraps once round the list, so the current
     * slot is checked last. Example: 3 slots, current 1, and only slot 1 has a URL. Offsets 1 and
     * 2 hit blank slots 2 and 0, and offset 3 returns 1. All blank, or an empty list, returns
     * null.
     */
    private fun nextPlayableWeatherSlot(
        slots: List<WeatherWallpaperUiHelper.WeatherSlot>,
        currentSlot: Int,
    ): Int? {
        for (offset in 1..slots.size) {
            val index = (currentSlot + offset) % slots.size
            if (slots[index].videoUrl.isNotBlank()) {
                return index
            }
        }
        return null
    }

    /**
     * Same wrap-round search as nextPlayableWeatherSlot, over emotion slots.
     */
    private fun nextPlayableEmotionSlot(
        slots: List<EmotionWallpaperUiHelper.EmotionSlot>,
        currentSlot: Int,
    ): Int? {
        for (offset in 1..slots.size) {
            val index = (currentSlot + offset) % slots.size
            if (slots[index].videoUrl.isNotBlank()) {
                return index
            }
        }
        return null
    }

    /**
     * Same search over time rules. With 4 rules and current slot 3, offset 1 checks index 0.
     */
    private fun nextPlayableTimeSlot(rules: List<TimeWallpaperShowRules>, currentSlot: Int): Int? {
        for (offset in 1..rules.size) {
            val index = (currentSlot + offset) % rules.size
            if (rules[index].videoUrl.isNotBlank()) {
                return index
            }
        }
        return null
    }

    /**
     * Passes the URL of every rule to the coordinator, blank ones included.
     */
    private fun preloadTimeSlotVideos(rules: List<TimeWallpaperShowRules>) {
        rules.forEach { videoPlaybackCoordinator.preloadVideo(it.videoUrl) }
    }


    /**
     * Matches by id rather than by reference. An id not found in the list falls back to
     * currentPosition.
     */
    private fun findWallpaperPosition(bean: WallpaperBean): Int {
        var position = currentWallpaperList?.indexOfFirst { it.id == bean.id } ?: -1
        if (position < 0) position = currentPosition
        return position
    }

    /**
     * Picks the bean variant for the slot stored in timeSlotSelection at that item's position, so
     * set and export use the selected slot. Other types pass through unchanged.
     */
    private fun wallpaperBeanForCurrentSlot(bean: WallpaperBean): WallpaperBean {
        val position = findWallpaperPosition(bean)
        return when (bean.functionType) {
            3 -> TimeWallpaperUiHelper.beanWithSlotVideo(bean, timeSlotIndexFor(position, bean))
            6 -> WeatherWallpaperUiHelper.beanWithSlotVideo(bean, timeSlotIndexFor(position, bean))
            7 -> EmotionWallpaperUiHelper.beanWithSlotVideo(bean, timeSlotIndexFor(position, bean))
            else -> bean
        }
    }

    /**
     * Passes the bean through each type helper in a fixed order (slot, touch, gravity, lenticular,
     * clock), each taking the previous result. Save, both skins and the charging animation all use
     * this form.
     */
    private fun wallpaperBeanForExport(bean: WallpaperBean): WallpaperBean {
        val slotBean = wallpaperBeanForCurrentSlot(bean)
        val typeBean = TouchWallpaperUiHelper.beanForStaticExport(slotBean)
        val gravityBean = GravityWallpaperUiHelper.beanForStaticExport(typeBean)
        val lenticularBean = LenticularWallpaperUiHelper.beanForStaticExport(gravityBean)
        return ClockWallpaperUiHelper.beanForStaticExport(lenticularBean)
    }

    /**
     * 预加载下一张壁纸的封面和视频
     */
    private fun preloadAdjacentVideo(position: Int, list: ArrayList<WallpaperBean>) {
        // Only the item directly below gets its cover and video loaded in advance. The cover goes
        // through Glide preload whenever it exists.
        val nextBean = list.getOrNull(position + 1) ?: return
        // 预加载封面
        nextBean.coverUrl?.let { Glide.with(this).load(it).preload() }
        // 预加载下一个视频
        // 这些类型不需要预加载视频，直接过滤掉
        if (nextBean.resType == 3 || nextBean.functionType == 4 || nextBean.functionType == 5
            || nextBean.functionType == 2 || nextBean.functionType == 8
        ) return
        // Slot-based types preload every slot video instead of the top-level video URL.
        if (nextBean.functionType == 3) {
            nextBean.timeWallpaperShowRules?.let { preloadTimeSlotVideos(it) }
            return
        }
        if (nextBean.functionType == 6) {
            WeatherWallpaperUiHelper.slots(nextBean)?.forEach { videoPlaybackCoordinator.preloadVideo(it.videoUrl) }
            return
        }
        if (nextBean.functionType == 7) {
            EmotionWallpaperUiHelper.slots(nextBean)?.forEach { videoPlaybackCoordinator.preloadVideo(it.videoUrl) }
            return
        }
        videoPlaybackCoordinator.preloadVideo(nextBean.videoUrl)
    }

    //启动指定position处的holder重力预览
    private fun startGravityPreviewAt(position: Int) {
        val holder = binding.recyclerview.findViewHolderForAdapterPosition(position) as? WallpaperItemAdapter.ItemViewHolder
        holder?.startGravityPreview()
    }

    //启动指定position处的holder时钟
    private fun startClockPreviewAt(position: Int) {
        // Posted so the holder is looked up after pending layout. If no holder is found, nothing
        // starts.
        binding.recyclerview.post {
            val holder = binding.recyclerview.findViewHolderForAdapterPosition(position) as? WallpaperItemAdapter.ItemViewHolder
            holder?.startClockPreview()
        }
    }

    //启动指定position处的holder复古
    private fun startLenticularPreviewAt(position: Int) {
        // Same posted lookup as the clock preview.
        binding.recyclerview.post {
            val holder = binding.recyclerview.findViewHolderForAdapterPosition(position) as? WallpaperItemAdapter.ItemViewHolder
            holder?.startLenticularPreview()
        }
    }

    /** 暂停所有可见 item 的重力预览 */
    private fun pauseGravityPreviews() {
        // Walks the attached child views only. Holders in the view cache are not visited.
        val recyclerView = binding.recyclerview
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
            (holder as? WallpaperItemAdapter.ItemViewHolder)?.pauseGravityPreview()
        }
    }

    /** 暂停所有可见 item 的时钟预览 */
    private fun pauseClockPreviews() {
        val recyclerView = binding.recyclerview
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
            (holder as? WallpaperItemAdapter.ItemViewHolder)?.pauseClockPreview()
        }
    }

    /** 暂停所有可见 item 的复古预览 */
    private fun pauseLenticularPreviews() {
        val recyclerView = binding.recyclerview
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
            (holder as? WallpaperItemAdapter.ItemViewHolder)?.pauseLenticularPreview()
        }
    }

    /** 暂停所有特殊预览（重力、时钟、复古） */
    private fun pauseSpecialPreviews() {
        // Called while the list moves, when the activity pauses, and when a clock or touch item
        // takes over.
        pauseGravityPreviews()
        pauseClockPreviews()
        pauseLenticularPreviews()
    }

    /**
     * 上报查看壁纸详情事件
     * @param position 当前停留的 item 在列表中的位置
     */
    private fun reportViewWallpaperDetails(position:Int){
        // Repeats for the same position are dropped. Scrolling A, B, A reports three times, while
        // resuming on the same item reports nothing new.
        if (lastReportedViewPosition == position) {
            return
        }
        lastReportedViewPosition = position
        insertCodeClickEvent(this,"view_wallpaper",getDetailsJson(currentWallpaperList!![position]).toString(),"查看壁纸详情",TAG,TAG)
    }

    /**
     * 准备行为上报需要的 detailJson
     */
    private fun getDetailsJson(mWallpaperBean: WallpaperBean):JSONObject{
        // wallpaperType is "静态" only for resType 3. wallpaperId and resId both carry the bean id,
        // and isVip means userRange == 2. Any JSON error yields an empty object, so callers that
        // add fields still get an object.
        return try {
            val detailJson = JSONObject()
            detailJson.put("wallpaperType",if (mWallpaperBean.resType == 3) "静态" else "动态")
            detailJson.put("wallpaperCategoryId", id)
            detailJson.put("wallpaperId",mWallpaperBean.id)
            detailJson.put("isVip", mWallpaperBean.userRange == 2)
            detailJson.put("resId",mWallpaperBean.id)
            detailJson.put("resType",mWallpaperBean.resType)
            detailJson
        }catch (e:Exception){
            e.printStackTrace()
            JSONObject()
        }
    }

    private fun getWallpaperList(page: Int) {
        // Stored in currentJob so onScrolled can tell whether a load is still in flight.
        currentJob = lifecycleScope.launch {
            // A failed request ends the coroutine silently. The list stays as it was, and the next
            // scroll to the end tries again.
            val result = try {
                withContext(Dispatchers.IO) {
                    fetchWallpaperList(this@WallpaperDetailActivity, page)
                }
            } catch (e: Exception) {
                return@launch
            }

            try {
                if (result.success) {
                    // Page data is replaced even when the page has no records, so the next request
                    // continues from the returned pageNum.
                    currentPageData = result.result
                    val records = result.result.records
                    if (!records.isNullOrEmpty()) {
                        // Example: with 20 items loaded and 10 new records, the records are
                        // appended and the adapter is notified of positions 20 to 29 only.
                        val insertPosition = currentWallpaperList?.size ?: 0
                        currentWallpaperList?.addAll(records)
                        wallpaperItemAdapter?.notifyItemRangeInserted(insertPosition, records.size)
                    }
                }
            } catch (e: Exception) {
                // 加载失败时忽略，保持现有列表
            }

        }
    }

    /**
     * 根据 functionType 分流到对应的设置流程
     */
    internal fun routeSetWallpaper(item: WallpaperBean) {
        // functionType picks the flow: 2 clock, 3 time, 4 gravity, 5 lenticular, 6 weather, 7
        // emotion, 8 touch. Any other value uses the type-selection dialog.
        when (item.functionType) {
            2 -> showSetClockWallpaperFlow(item)
            3 -> showSetTimeWallpaperFlow(item)
            4 -> showSetGravityWallpaperFlow(item)
            5 -> showSetLenticularWallpaperFlow(item)
            6 -> showSetWeatherWallpaperFlow(item)
            7 -> showSetEmotionWallpaperFlow(item)
            8 -> showSetTouchWallpaperFlow(item)
            else -> showSetWallpaperDialog(item)
        }
    }

    /** 流程2（时钟）：配置校验 → 缓存资源 → 设置动态壁纸 */
    private fun showSetClockWallpaperFlow(item: WallpaperBean) {
        // Each dynamic flow runs its apply step through
        // DynamicWallpaperTipHelper.runWithDeviceTip. The apply step validates the config, caches
        // resources on IO behind a loading dialog, and sets the live wallpaper only when caching
        // succeeded.
        DynamicWallpaperTipHelper.runWithDeviceTip(mContext, lifecycleScope) { applyClockWallpaper(item) }
    }

    private fun applyClockWallpaper(item: WallpaperBean) {
        if (!ClockWallpaperUiHelper.isConfigValid(item)) {
            MyToast(mContext, "时钟壁纸配置错误").show()
            return
        }
        // The !! relies on isConfigValid having passed. Missing background or dial URLs become
        // empty strings.
        val styleId = ClockWallpaperUiHelper.styleCode(item)!!
        val backgroundUrl = ClockWallpaperUiHelper.backgroundUrl(item).orEmpty()
        val dialImageUrl = ClockWallpaperUiHelper.dialImageUrl(item).orEmpty()
        lifecycleScope.launch {
            // The loading dialog covers only the IO caching. The wallpaper setter or the failure
            // toast runs after it closes.
            showLoadingDialog()
            val cacheSuccess = withContext(Dispatchers.IO) {
                cacheClockWallpaper(styleId, backgroundUrl, dialImageUrl)
            }
            dismissLoadingDialog()
            if (cacheSuccess) {
                setClockLiveWallpaper(styleId)
            } else {
                MyToast(mContext, "资源下载失败，请稍后重试").show()
            }
        }
    }

    /** 流程4（3D 重力）：配置校验 → 下载前景/背景资源 → 设置动态壁纸 */
    private fun showSetGravityWallpaperFlow(item: WallpaperBean) {
        DynamicWallpaperTipHelper.runWithDeviceTip(mContext, lifecycleScope) { applyGravityWallpaper(item) }
    }

    private fun applyGravityWallpaper(item: WallpaperBean) {
        if (!GravityWallpaperUiHelper.isConfigValid(item)) {
            MyToast(mContext, "3D壁纸配置错误").show()
            return
        }
        // Both URLs must be non-null once isConfigValid passed, which the !! depends on.
        val bgUrl = GravityWallpaperUiHelper.backgroundUrl(item)!!
        val fgUrl = GravityWallpaperUiHelper.foregroundUrl(item)!!
        lifecycleScope.launch {
            showLoadingDialog()
            // 下载前景/背景图到本地缓存
            val cacheSuccess = withContext(Dispatchers.IO) {
                cacheGravityWallpaper(item, bgUrl, fgUrl)
            }
            dismissLoadingDialog()
            if (cacheSuccess) {
                markPendingLiveWallpaperDesktopTip()
                set3DLiveWallpaper()
            } else {
                MyToast(mContext, "资源下载失败，请稍后重试").show()
            }
        }
    }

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
        // The layer URLs follow the same rule: validation first, then !!.
        val upperUrl = TouchWallpaperUiHelper.upperLayerUrl(wallpaperBean)!!
        val lowerUrl = TouchWallpaperUiHelper.lowerLayerUrl(wallpaperBean)!!
        lifecycleScope.launch {
            showLoadingDialog()
            val ok = withContext(Dispatchers.IO) {
                cacheTouchWallpaper(wallpaperBean, upperUrl, lowerUrl)
            }
            dismissLoadingDialog()
            if (ok) {
                markPendingLiveWallpaperDesktopTip()
                setTouchLiveWallpaper()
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
        val frameUrls = LenticularWallpaperUiHelper.frameUrls(wallpaperBean)!!
        lifecycleScope.launch {
            showLoadingDialog()
            val ok = withContext(Dispatchers.IO) {
                cacheLenticularWallpaper(wallpaperBean, frameUrls)
            }
            dismissLoadingDialog()
            if (ok) {
                // The crossfade transition is stored only after the frames cached, and before the
                // live wallpaper is set.
                LenticularWallpaperStore.saveTransitionType(
                    mContext, LenticularTransitionType.CROSSFADE
                )
                setLenticularLiveWallpaper()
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

    private fun applyTimeWallpaper(wallpaperBean: WallpaperBean) {
        val rules = wallpaperBean.timeWallpaperShowRules
        // Two or more rules are required, the same minimum the preview carousel uses.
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
                setTimeLiveWallpaper()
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
        // A valid config with null rules ends the flow without a message.
        val rules = wallpaperBean.emotionWallpaperShowRules ?: return
        lifecycleScope.launch {
            showLoadingDialog()
            val ok = withContext(Dispatchers.IO) {
                cacheEmotionWallpaper(wallpaperBean, rules)
            }
            dismissLoadingDialog()
            if (ok) {
                markPendingLiveWallpaperDesktopTip()
                setEmotionLiveWallpaper()
            } else {
                MyToast(mContext, "资源下载失败，请稍后重试").show()
            }
        }
    }

    /**
     * 天气壁纸：先拉取城市列表；已有定位权限时直接选择城市，否则先展示权限说明
     */
    private fun requestCityThenApplyWeatherWallpaper(wallpaperBean: WallpaperBean) {
        // Validation comes before any network call. The city list is then fetched on IO, and an
        // empty or null result stops the flow with a toast.
        if (!WeatherWallpaperUiHelper.isConfigValid(wallpaperBean)) {
            MyToast(mContext, "天气壁纸配置错误").show()
            return
        }
        lifecycleScope.launch {
            val locations = withContext(Dispatchers.IO) { fetchCityList(this@WallpaperDetailActivity) }
            if (locations.isNullOrEmpty()) {
                MyToast(mContext, "无法获取城市信息").show()
                return@launch
            }
            val locationPermissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            // If XXPermissions reports the location permissions as granted, the city dialog opens
            // directly. Otherwise an explanation dialog comes first.
            if (XXPermissions.isGranted(mContext, locationPermissions)) {
                showWeatherCitySelectDialog(wallpaperBean, locations)
                return@launch
            }
            showWeatherLocationPermissionTips(wallpaperBean, locations, locationPermissions)
        }
    }

    private fun showWeatherLocationPermissionTips(
        wallpaperBean: WallpaperBean,
        locations: ArrayList<CityInfo>,
        locationPermissions: Array<String>
    ) {
        // Permission is requested only after the user confirms the explanation. The result
        // callback receives the bean and the city list so the flow can continue.
        val tipsDialog = PermissionTipsDialog(
            this,
            "“爱用小组件”想获取您的位置信息",
            "爱用小组件需要您开启定位权限以定位你所在的城市"
        )
        tipsDialog.show()
        tipsDialog.binding.confirmTv.setOnClickListener {
            tipsDialog.dismiss()
            XXPermissions.with(this)
                .permission(locationPermissions)
                .request(
                    ShowWeatherPermissionCallback(
                        this,
                        wallpaperBean,
                        locations
                    )
                )
        }
    }

    /**
     * Opens this app's details page in system settings. A failure to start it is ignored.
     */
    internal fun showWeatherLocationSettingsDialog() {
        val locationPremissionTipsDialog = LocationPremissionDialog(
            this, "开启位置权限", "请允许应用获取定位的权限"
        )
        locationPremissionTipsDialog.binding.confirmTv.text = "去设置"
        locationPremissionTipsDialog.binding.confirmTv.setOnClickListener {
            locationPremissionTipsDialog.dismiss()
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.parse("package:$packageName")
                intent.data = uri
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
        locationPremissionTipsDialog.show()
    }

    internal fun showWeatherCitySelectDialog(
        wallpaperBean: WallpaperBean,
        locations: ArrayList<CityInfo>
    ) {
        // The VIP flag (userRange 2) is passed to the dialog. Confirming passes the selected city
        // id to applyWeatherWallpaper.
        val dialog = WeatherWallpaperSelectCityDialog(
            this, locations, null,
            wallpaperBean.userRange == 2
        )
        dialog.onConfirmSetWallpaper = { selectCid ->
            applyWeatherWallpaper(wallpaperBean, selectCid)
        }
        dialog.show()
    }

    /**
     * The config is checked again because confirmation arrives later through the dialog. A blank
     * city id asks the user to choose a city.
     */
    private fun applyWeatherWallpaper(wallpaperBean: WallpaperBean, selectCid: String) {
        val weatherWallpaperConfig = wallpaperBean.weatherWallpaperConfig
        if (weatherWallpaperConfig == null ||
            !WeatherWallpaperUiHelper.isConfigValid(wallpaperBean)
        ) {
            MyToast(mContext, "天气壁纸配置错误").show()
            return
        }
        if (selectCid.isBlank()) {
            MyToast(mContext, "请选择城市").show()
            return
        }
        lifecycleScope.launch {
            showLoadingDialog()
            val ok = withContext(Dispatchers.IO) {
                cacheWeatherWallpaper(wallpaperBean, weatherWallpaperConfig, selectCid)
            }
            dismissLoadingDialog()
            if (ok) {
                markPendingLiveWallpaperDesktopTip()
                setWeatherLiveWallpaper()
            } else {
                MyToast(mContext, "资源下载失败，请稍后重试").show()
            }
        }
    }

    /**
     * functionType 4 is sent to the gravity flow before any dialog. Items with resType 4 take the
     * dialog's tip path with argument 2. Other items show the dialog and log
     * set_wallpaper_success, with the chosen setType, on success.
     */
    private fun showSetWallpaperDialog(wallpaperBean: WallpaperBean) {
        if (wallpaperBean.functionType == 4) {
            showSetGravityWallpaperFlow(wallpaperBean)
            return
        }
        if (wallpaperBean.resType == 4) {
            SelectWallpaperTypeDialog(this, mContext, lifecycleScope, wallpaperBean)
                .showXiaomiTipDialog(mContext, 2, wallpaperBean, lifecycleScope)
        } else {
            val dialog = SelectWallpaperTypeDialog(this, mContext, lifecycleScope, wallpaperBean)
            dialog.show()
            dialog.listener = object : SelectWallpaperTypeDialog.OnSetWallpaperListener {
                override fun onSetWallpaperSuccess(type: String) {
                    val detailsJson = getDetailsJson(wallpaperBean)
                    detailsJson.put("setType", type)
                    insertCodeClickEvent(
                        this,
                        "set_wallpaper_success",
                        detailsJson.toString(),
                        "壁纸设置成功",
                        TAG,
                        TAG
                    )
                }
            }
        }
    }

    /**
     * The shared payload plus a shareType field, used for every share outcome.
     */
    private fun insertCodeShareClick(wallpaper: WallpaperBean, shareType: String) {
        val detailsJson = getDetailsJson(wallpaper)
        detailsJson.put("shareType", shareType)
        insertCodeClickEvent(
            this, "click_share_wallpaper", detailsJson.toString(), "分享壁纸", TAG, TAG
        )
    }

    /**
     * 取消收藏
     */
    private fun cancelCollectWallpaper(wallpaper: WallpaperBean, position: Int) {
        // The loading dialog is shown here. The overload that takes the activity does the rest
        // inside the coroutine.
        showLoadingDialog()
        lifecycleScope.launch {
            cancelCollectWallpaper(this@WallpaperDetailActivity, wallpaper, position)
        }
    }

    /**
     * 添加收藏
     */
    private fun collectWallpaper(wallpaper: WallpaperBean, position: Int) {
        // Same split as cancelCollectWallpaper: the loading dialog here, the work in the overload
        // that takes the activity.
        showLoadingDialog()
        lifecycleScope.launch {
            collectWallpaper(this@WallpaperDetailActivity, wallpaper, position)
        }
    }

    internal fun downloadWallpaper(wallpaperBean: WallpaperBean) {
        // Uses the exported form for the selected slot. It picks the cover for images (resType 3)
        // and the video URL for every other resType.
        val wb = wallpaperBeanForExport(wallpaperBean)
        val fileInfo = if (wb.resType == 3) {
            extractFileInfo(wb.coverUrl, "图片地址为空")
        } else {
            extractFileInfo(wb.videoUrl, "视频地址为空")
        }
        // A null pair means a toast has already been shown, so the download is skipped.
        val (fileUrl, fileName) = fileInfo ?: return
        val context = this
        // Example: a URL ending in /x/abc.mp4 is saved as abc.mp4 inside the app-specific external
        // Downloads directory.
        val savePath = getSavePath(context) + "/" + fileName
        val helper = WallpaperDownloadHelper(lifecycleScope)

        helper.downloadFile(context, fileUrl, savePath, WallpaperDownloadCallback())
    }

    // 辅助方法
    private fun extractFileInfo(url: String?, errorMsg: String): Pair<String, String>? {
        // The file name is whatever follows the last slash. A URL with no slash yields the whole
        // URL as the name.
        return if (!url.isNullOrEmpty()) {
            try {
                val fileName = url.substring(url.lastIndexOf("/") + 1)
                url to fileName
            } catch (e: Exception) {
                MyToast(this, "文件名解析失败").show()
                e.printStackTrace()
                null
            }
        } else {
            MyToast(this, errorMsg).show()
            null
        }
    }

    private fun getSavePath(context: Context): String {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath
    }

    /**
     * 退出预览模式
     */
    private fun exitPreviewMode() {
        // Updates the activity's views first, then notifies the adapter on a later main-loop pass.
        previewFunction(previewPosition, false)
        binding.recyclerview.post {
            wallpaperItemAdapter?.notifyPreviewChanged(previewPosition, false)
        }
    }

    private fun viewGone(vararg view: View) {
        view.forEach {
            it.visibility = GONE
        }
    }

    private fun viewVisible(vararg view: View) {
        view.forEach {
            it.visibility = VISIBLE
        }
    }

    private fun startLogin(wallpaperBean: WallpaperBean) {
        // Saved so the login result launcher can replay the pending action on this item.
        wallpaperBeanToLogin = wallpaperBean
        val loginHelper = LoginHelper(lifecycleScope)
        loginHelper.startOneKeyLogin(this, "壁纸详情页", StartLoginCallback(wallpaperBean, this))
    }

    internal fun jumpToVipOpenActivity() {
        // The dialog branch of the callback shows OpenVipDialog with the VIP wallpaper source. The
        // start-activity branch only calls the default.
        OpenVipTypeHelper(lifecycleScope).jumpToOpenVipActivity(
            this,
            SourceFeature.VIP_WALLPAPER.value,
            object : OpenVipTypeHelper.OnOpenVipCallBack {
                override fun onStartActivity() {
                    super.onStartActivity()
                }

                override fun onOpenVipDialog() {
                    super.onOpenVipDialog()
                    OpenVipDialog(SourceFeature.VIP_WALLPAPER.value).show(
                        supportFragmentManager,
                        "OpenVipDialog"
                    )
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // Pause stops the timer, video, previews and sensor. The guide visibility flags stay set,
        // so onResume can restart the gravity sensor.
        stopTimeSlotCarousel()
        if (::videoPlaybackCoordinator.isInitialized) {
            videoPlaybackCoordinator.pause()
        }
        pauseSpecialPreviews()
        stopGravityGuideSensor()
    }

    override fun onDestroy() {
        // The coordinator is released only here; onPause just pauses it.
        stopTimeSlotCarousel()
        stopGravityGuideSensor()
        if (::videoPlaybackCoordinator.isInitialized) {
            videoPlaybackCoordinator.release()
        }
        super.onDestroy()
    }

    /**
     * Chooses the gravity or the lenticular variant of the sensor guide, each with its own key and
     * title. Other items, or a key already dismissed, just hide the guide.
     */
    private fun maybeShowSensorWallpaperGuide(bean: WallpaperBean) {
        val (spKey, guideTitleRes) = when {
            GravityWallpaperUiHelper.isGravityWallpaper(bean) -> {
                "IS_FIRST_GRAVITY_TIP_SHOW" to R.string.gravity_guide_title_block
            }
            LenticularWallpaperUiHelper.isLenticularWallpaper(bean) -> {
                "IS_FIRST_LENTICULAR_TIP_SHOW" to R.string.lenticular_guide_title_block
            }
            else -> {
                hideGravityGuide(saveDismissed = false)
                return
            }
        }

        val shouldShow = SharedPreferencesHelper(mContext).getBoolean(spKey, true)
        if (!shouldShow) {
            hideGravityGuide(saveDismissed = false)
            return
        }
        hideFeatureTipGuide(saveDismissed = false)
        hideTouchGuide(saveDismissed = false)

        showGravityGuide(spKey, guideTitleRes)
    }

    /**
     * Weather and emotion items each get their own icon, texts and key; only emotion adds a note.
     * Other items, or a dismissed key, hide the tip.
     */
    private fun maybeShowFeatureTipGuide(bean: WallpaperBean) {
        val config = when {
            WeatherWallpaperUiHelper.isWeatherWallpaper(bean) -> {
                FeatureTipConfig(
                    spKey = "IS_FIRST_WEATHER_TIP_SHOW",
                    iconRes = R.mipmap.ic_tips_weather_wallpaper,
                    titleRes = R.string.weather_guide_title,
                    descRes = R.string.weather_guide_desc,
                    noteRes = null
                )
            }
            EmotionWallpaperUiHelper.isEmotionWallpaper(bean) -> {
                FeatureTipConfig(
                    spKey = "IS_FIRST_EMOTION_TIP_SHOW",
                    iconRes = R.mipmap.ic_tips_emotion_wallpaper,
                    titleRes = R.string.emotion_guide_title,
                    descRes = R.string.emotion_guide_desc,
                    noteRes = R.string.emotion_guide_note
                )
            }
            else -> {
                hideFeatureTipGuide(saveDismissed = false)
                return
            }
        }

        if (!SharedPreferencesHelper(mContext).getBoolean(config.spKey, true)) {
            hideFeatureTipGuide(saveDismissed = false)
            return
        }

        hideGravityGuide(saveDismissed = false)
        hideTouchGuide(saveDismissed = false)
        showFeatureTipGuide(config)
    }

    /**
     * The touch guide uses a single fixed key, and any non-touch item hides it.
     */
    private fun maybeShowTouchWallpaperGuide(bean: WallpaperBean) {
        if (!TouchWallpaperUiHelper.isTouchWallpaper(bean)) {
            hideTouchGuide(saveDismissed = false)
            return
        }

        val shouldShow = SharedPreferencesHelper(mContext).getBoolean("IS_FIRST_TOUCH_TIP_SHOW", true)
        if (!shouldShow) {
            hideTouchGuide(saveDismissed = false)
            return
        }
        hideFeatureTipGuide(saveDismissed = false)
        hideGravityGuide(saveDismissed = false)
        showTouchGuide()
    }

    /**
     * If the same key is already showing, there is nothing to do. A different key hides the old
     * tip without saving, then fills in and shows the new content.
     */
    private fun showFeatureTipGuide(config: FeatureTipConfig) {
        if (featureTipGuideVisible) {
            if (featureTipDismissSpKey == config.spKey) return
            hideFeatureTipGuide(saveDismissed = false)
        }
        featureTipDismissSpKey = config.spKey
        featureTipGuideVisible = true
        binding.ivFeatureTipIcon.setImageResource(config.iconRes)
        binding.tvFeatureTipTitle.setText(config.titleRes)
        binding.tvFeatureTipDesc.setText(config.descRes)
        if (config.noteRes != null) {
            binding.tvFeatureTipNote.visibility = View.VISIBLE
            binding.tvFeatureTipNote.text = buildFeatureTipNote(config.noteRes)
        } else {
            binding.tvFeatureTipNote.visibility = View.GONE
        }
        binding.featureTipGuideLayout.visibility = View.VISIBLE
    }

    // Highlights the double-tap hint inside the note in white.
    private fun buildFeatureTipNote(noteRes: Int): CharSequence {
        // Example: if the token starts at index 4, white covers indices 4 through 14, since the
        // token is 11 characters long. A note without the token is returned unstyled.
        val note = getString(noteRes)
        val token = "【双击熄屏/双击锁屏】"
        val start = note.indexOf(token)
        if (start < 0) return note
        return SpannableString(note).apply {
            setSpan(
                ForegroundColorSpan(Color.WHITE),
                start,
                start + token.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Only a user tap (or, for gravity, a held tilt) calls the dismiss methods, which save the
     * key. Hides from code pass false, so the guide can appear again.
     */
    private fun dismissFeatureTipGuide() {
        if (!featureTipGuideVisible) return
        hideFeatureTipGuide(saveDismissed = true)
    }

    /**
     * With saveDismissed true the key is written even if the overlay was already hidden. The key
     * field is cleared in both cases.
     */
    private fun hideFeatureTipGuide(saveDismissed: Boolean) {
        if (!featureTipGuideVisible && !saveDismissed) return
        featureTipGuideVisible = false
        binding.featureTipGuideLayout.visibility = View.GONE
        if (saveDismissed) {
            featureTipDismissSpKey?.let {
                SharedPreferencesHelper(mContext).putBoolean(it, false)
            }
        }
        featureTipDismissSpKey = null
    }

    /**
     * Resets the grace start and the tilt timer for this showing, then starts the shake animation
     * and the sensor loop.
     */
    private fun showGravityGuide(dismissSpKey: String, titleResId: Int) {
        if (gravityGuideVisible) {
            if (gravityGuideDismissSpKey == dismissSpKey) return
            hideGravityGuide(saveDismissed = false)
        }
        gravityGuideDismissSpKey = dismissSpKey
        gravityGuideVisible = true
        gravityGuideShownAtMs = SystemClock.elapsedRealtime()
        gravityGuideTiltSinceMs = 0L
        binding.tvGravityGuideTitle.setText(titleResId)
        binding.gravityGuideLayout.visibility = View.VISIBLE
        binding.ivGravityGuidePhone.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.anim_three_d_phone_shake)
        )
        startGravityGuideSensor()
    }

    private fun dismissGravityGuide() {
        if (!gravityGuideVisible) return
        hideGravityGuide(saveDismissed = true)
    }

    /**
     * Also stops the sensor loop and the shake animation.
     */
    private fun hideGravityGuide(saveDismissed: Boolean) {
        if (!gravityGuideVisible && !saveDismissed) return
        gravityGuideVisible = false
        gravityGuideTiltSinceMs = 0L
        binding.gravityGuideLayout.visibility = View.GONE
        binding.ivGravityGuidePhone.clearAnimation()
        stopGravityGuideSensor()
        if (saveDismissed) {
            gravityGuideDismissSpKey?.let {
                SharedPreferencesHelper(mContext).putBoolean(it, false)
            }
        }
        gravityGuideDismissSpKey = null
    }

    /**
     * Glide loads the animated drawable each time the guide shows. Hiding sets the image to null.
     */
    private fun showTouchGuide() {
        if (touchGuideVisible) return
        touchGuideVisible = true
        Glide.with(this)
            .load(R.drawable.gif_touch_wallpaper)
            .into(binding.ivTouchGuideGif)
        binding.touchGuideLayout.visibility = View.VISIBLE
    }

    private fun dismissTouchGuide() {
        if (!touchGuideVisible) return
        hideTouchGuide(saveDismissed = true)
    }

    private fun hideTouchGuide(saveDismissed: Boolean) {
        if (!touchGuideVisible && !saveDismissed) return
        touchGuideVisible = false
        binding.touchGuideLayout.visibility = View.GONE
        binding.ivTouchGuideGif.setImageDrawable(null)
        if (saveDismissed) {
            SharedPreferencesHelper(mContext).putBoolean("IS_FIRST_TOUCH_TIP_SHOW", false)
        }
    }

    /**
     * Any earlier controller and frame callback are stopped first, so only one loop runs. The
     * controller gets the current display rotation before it starts.
     */
    private fun startGravityGuideSensor() {
        stopGravityGuideSensor()
        val controller = ThreeDSensorController(applicationContext)
        gravityGuideSensor = controller
        controller.updateDisplayRotation(windowManager.defaultDisplay.rotation)
        controller.start()

        // Dismisses the guide once the phone has been held tilted long enough.
        val frameCallback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                // Once the guide is hidden, the loop ends because nothing reposts.
                if (!gravityGuideVisible) return
                controller.tick(frameTimeNanos)

                val now = SystemClock.elapsedRealtime()
                // During the grace period the controller still ticks, but tilt is ignored.
                if (now - gravityGuideShownAtMs < GRAVITY_GUIDE_AUTO_DISMISS_DELAY_MS) {
                    Choreographer.getInstance().postFrameCallback(this)
                    return
                }

                // Example: shown at 0 ms, a tilt of 0.7 from 1000 ms sets the start to 1000, and
                // the first frame at or after 1350 ms dismisses the guide and saves its key.
                // Dropping below 0.68 before then resets the start to 0.
                val tiltMagnitude = max(
                    abs(controller.pitch),
                    abs(controller.roll)
                )
                if (tiltMagnitude >= GRAVITY_GUIDE_TILT_THRESHOLD) {
                    if (gravityGuideTiltSinceMs == 0L) {
                        gravityGuideTiltSinceMs = now
                    } else if (now - gravityGuideTiltSinceMs >= GRAVITY_GUIDE_TILT_HOLD_MS) {
                        dismissGravityGuide()
                        return
                    }
                } else {
                    gravityGuideTiltSinceMs = 0L
                }

                Choreographer.getInstance().postFrameCallback(this)
            }
        }
        gravityGuideFrameCallback = frameCallback
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    /**
     * Runs when nothing is active, because both fields are null-checked. It is called before each
     * start, and on hide, pause and destroy.
     */
    private fun stopGravityGuideSensor() {
        gravityGuideFrameCallback?.let {
            Choreographer.getInstance().removeFrameCallback(it)
        }
        gravityGuideFrameCallback = null
        gravityGuideSensor?.stop()
        gravityGuideSensor = null
    }

    /**
     * The grace period is not applied again here, because gravityGuideShownAtMs keeps its original
     * value.
     */
    private fun resumeGravityGuideSensorIfNeeded() {
        if (!gravityGuideVisible) return
        startGravityGuideSensor()
    }

    private companion object {
        private const val KEY_DETAIL_POSITION = "detail_position"
        /**
         * Interval between automatic time and weather slot steps.
         */
        private const val TIME_SLOT_CAROUSEL_INTERVAL_MS = 2_500L
        /**
         * Compared against the larger of |pitch| and |roll| as read from ThreeDSensorController.
         */
        private const val GRAVITY_GUIDE_TILT_THRESHOLD = 0.68f
        private const val GRAVITY_GUIDE_SUSTAIN_MS = 350L
        private const val GRAVITY_GUIDE_GRACE_MS = 900L
        private const val TIP01_SHOW_KEY = "IS_FIRST_TIP01_SHOW"
        private const val DETAIL_POSITION = "detail_position"
        private const val GRAVITY_GUIDE_AUTO_DISMISS_DELAY_MS = 900L
        private const val GRAVITY_GUIDE_TILT_HOLD_MS = 350L

        /**
         * Content of one feature tip: preference key, icon, title, description and an optional
         * note. A null noteRes hides the note line.
         */
        private data class FeatureTipConfig(
            val spKey: String,
            val iconRes: Int,
            val titleRes: Int,
            val descRes: Int,
            val noteRes: Int?
        )
    }
}
