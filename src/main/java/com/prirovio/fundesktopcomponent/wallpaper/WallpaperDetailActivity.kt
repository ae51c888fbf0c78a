package com.prirovio.fundesktopcomponent.wallpaper

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityWallpaperDetailBinding
import com.prirovio.fundesktopcomponent.wallpaper.adapter.WallpaperItemAdapter
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperResult
import com.prirovio.fundesktopcomponent.wallpaper.service.ThreeDSensorController
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperVideoPlaybackCoordinator
import kotlinx.coroutines.Job

class WallpaperDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityWallpaperDetailBinding

    private var currentWallpaperList: ArrayList<WallpaperBean>? = null
    private var previewPosition = 0// 预览位置
    private var currentPageData: WallpaperResult? = null
    private var isHomePage = false
    private var currentJob: Job? = null
    private var selectWallpaperBean: WallpaperBean? = null
    private var selectAction = 0
    private var wallpaperBeanToLogin: WallpaperBean? = null
    /**
     * -1 means no current item has been resolved from the list yet.
     */
    private var currentPosition: Int = -1
    var id = ""
    private var pendingLiveWallpaperDesktopTip = false

    private var touchGuideVisible = false
    private var gravityGuideVisible = false
    private var featureTipGuideVisible = false
    private var gravityGuideShownAtMs = 0L
    private var gravityGuideTiltSinceMs = 0L
    private var gravityGuideSensor: ThreeDSensorController? = null
    private var gravityGuideFrameCallback: Choreographer.FrameCallback? = null

    private lateinit var gravityGuideDismissSpKey: String
    private lateinit var featureTipDismissSpKey: String
    private lateinit var wallpaperItemAdapter: WallpaperItemAdapter
    private lateinit var videoPlaybackCoordinator: WallpaperVideoPlaybackCoordinator

    /**
     * 时段切换：记录每组的选中Index key=坐标，默认为0
     */
    private val timeSlotSelection = mutableMapOf<Int, Int>()
    /**
     * Bound to the main looper so carousel steps run on the UI thread alongside the list.
     */
    private val timeSlotCarouselHandler = Handler(Looper.getMainLooper())
    private var timeSlotCarouselPosition = -1
    /**
     * Reposts itself every 2.5 s (TIME_SLOT_CAROUSEL_INTERVAL_MS) until advanceTimeSlotCarousel
     * leaves timeSlotCarouselPosition at -1, which ends the loop without removing callbacks.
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
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // Only once scrolling settles is the visible item re-read and its playback
                    // resumed, so playback follows the page the user actually stopped on.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        updateCurrentPositionFromList()
                        playCurrentVisibleItem()
                    }

                    // Dragging and settling both halt the carousel, video and special previews, so
                    // nothing animates while the list moves.
                    RecyclerView.SCROLL_STATE_DRAGGING,
                    RecyclerView.SCROLL_STATE_SETTLING -> {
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
                // Pagination is checked only on forward scrolls of the home feed; other sources of
                // the list never page.
                if (dy > 0 && isHomePage) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Reaching the last item triggers the next page; throws if the list or page
                    // data is still null at this point.
                    if (lastVisibleItemPosition == getCurrentWallpaperList()!!.size - 1) {
                        // Allows a request while pageNum equals pages, so the page after the last
                        // reported one may still be requested.
                        if (currentPageData!!.pageNum <= currentPageData!!.pages) {
                            // Only one page request at a time: a new load starts when no job
                            // exists or the previous one has completed.
                            if (getCurrentJob()?.isCompleted == true || (getCurrentJob() == null)) {
                                getWallpaperList(currentPageData!!.pageNum + 1)
                            }
                        }
                    }
                }
            }
        }

    //设为壁纸
    private val setWallpaperFunction: (WallpaperBean) -> Unit = { wallpaperBean ->
    }

    //设为聊天皮肤
    private val chatSkinFunction: (WallpaperBean) -> Unit = { wallpaperBean ->
    }

    //设为键盘皮肤
    private val keyboardSkinFunction: (WallpaperBean) -> Unit = { wallpaperBean ->
    }

    //设为充电动画
    private val chargingAnimationFunction: (WallpaperBean) -> Unit = { wallpaperBean ->
    }

    //分享
    private val shareFunction: (WallpaperBean) -> Unit = { wallpaperBean ->
    }

    //收藏
    private val collectedWallpaperFunction = { wallpaperBean: WallpaperBean, collectAction: Int ->
    }

    //下载到本地
    private val downLoadToLocalFunction = { wallpaperBean: WallpaperBean ->
    }

    //预览操作
    private val previewFunction: (Int, Boolean) -> Unit = { position, fromUser ->
    }

    /**
     * Lazy so the detector is built after the activity is attached; returning false leaves single
     * taps unconsumed.
     */
    private val gestureDetector by lazy {
        GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return false
            }
        })
    }

    //登录回调
    private val activityLogin1ResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Replays the collect action the user attempted before login, then clears it so a
                // later login result does not repeat it.
                wallpaperBeanToLogin?.let {
                    collectedWallpaperFunction(it, selectAction)
                    wallpaperBeanToLogin = null
                    selectAction = 0
                }
            }
        }

    private companion object {
        private const val KEY_DETAIL_POSITION = "detail_position"
        private const val TIME_SLOT_CAROUSEL_INTERVAL_MS = 2_500L
        /**
         * A tilt must pass 0.68 and hold for 350 ms (GRAVITY_GUIDE_SUSTAIN_MS) to count for the
         * gravity guide.
         */
        private const val GRAVITY_GUIDE_TILT_THRESHOLD = 0.68f
        private const val GRAVITY_GUIDE_SUSTAIN_MS = 350L
        private const val GRAVITY_GUIDE_GRACE_MS = 900L
    }
}
