package com.prirovio.fundesktopcomponent.wallpaper

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityWallpaperDetailBinding
import com.prirovio.fundesktopcomponent.wallpaper.adapter.WallpaperItemAdapter
import com.prirovio.fundesktopcomponent.wallpaper.bean.TimeWallpaperShowRules
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.ClockWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.EmotionWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.GravityWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.LenticularWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.TimeWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.WeatherWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperVideoPlaybackCoordinator

/**
 * Detail screen that pages vertically through a wallpaper list, one full-screen item at a time,
 * and starts the matching preview or video for whichever item is snapped into view.
 */
class WallpaperDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityWallpaperDetailBinding
    var currentWallpaperList: ArrayList<WallpaperBean>? = null
        private set
    private var currentPosition = -1
    private var wallpaperItemAdapter: WallpaperItemAdapter? = null
    private lateinit var videoPlaybackCoordinator: WallpaperVideoPlaybackCoordinator

    /** 已手动选择时段的模板（key=列表位置），用于滑出可见区后恢复时保持所选时段 */
    private val timeSlotSelection = mutableMapOf<Int, Int>()

    /** 本次进入页面内已激活过陀螺仪预览的壁纸 id，不持久化 */
    private val gravityPreviewActivatedIds = mutableSetOf<String>()

    private val setWallpaperFunction: (WallpaperBean) -> Unit
    private val chatSkinFunction: (WallpaperBean) -> Unit
    private val keyboardSkinFunction: (WallpaperBean) -> Unit
    private val chargingAnimationFunction: (WallpaperBean) -> Unit
    private val shareFunction: (WallpaperBean) -> Unit
    private val collectedWallpaperFunction: (WallpaperBean, Int) -> Unit
    private val downLoadToLocalFunction: (WallpaperBean) -> Unit
    private val previewFunction: (Int, Boolean) -> Unit

    private fun initListAdapter() {
        binding.recyclerview.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        binding.recyclerview.setHasFixedSize(true)
        // A small cache keeps the neighbouring pages bound, so coming back to them does not rebind
        // them and lose their preview state.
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
        // Snapping makes exactly one item the focus after a fling, which is what getSnapPosition
        // reads in playCurrentVisibleItem.
        pagerSnapHelper.attachToRecyclerView(binding.recyclerview)
        binding.recyclerview.addOnScrollListener(scrollListener)
        wallpaperItemAdapter?.setSetWallpaperFunction(setWallpaperFunction)
        wallpaperItemAdapter?.setShareFunction(shareFunction)
        wallpaperItemAdapter?.setCollectedFunction(collectedWallpaperFunction)
        wallpaperItemAdapter?.setDownLoadToLocalFunction(downLoadToLocalFunction)
        wallpaperItemAdapter?.setPreviewFunction(previewFunction)
        wallpaperItemAdapter?.setChatSkinFunction(chatSkinFunction)
        wallpaperItemAdapter?.setKeyboardSkinFunction(keyboardSkinFunction)
        wallpaperItemAdapter?.setChargingAnimationFunction(chargingAnimationFunction)
        // Falls back to slot 0 when the position has no item in the current list.
        wallpaperItemAdapter?.setTimeSlotIndexProvider { position ->
            currentWallpaperList?.getOrNull(position)?.let { timeSlotIndexFor(position, it) } ?: 0
        }
        wallpaperItemAdapter?.setOnTimeSlotSelected { position, slotIndex, videoUrl ->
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
                // A manual pick restarts the carousel timer, so the automatic switch waits a full
                // interval after the user's choice.
                restartTimeSlotCarouselTimer(position, bean)
            }
        }
        // 陀螺仪预览：在本页会话内记录已激活的壁纸 id（不持久化）
        wallpaperItemAdapter?.setGravityPreviewActivatedIds(gravityPreviewActivatedIds)
        // Ids are kept only in memory for this visit, so the gravity preview counts as unused
        // again the next time the page opens.
        wallpaperItemAdapter?.setOnGravityPreviewActivated { wallpaperId ->
            gravityPreviewActivatedIds.add(wallpaperId)
        }
        binding.recyclerview.scrollToPosition(currentPosition)
        // Deferred until after layout so the scrolled-to view holder exists and the snap position
        // can be read; isFinishing and isDestroyed are checked because the page may close before
        // this runs.
        binding.recyclerview.post { playCurrentVisibleItem() }
    }

    /**
     * 对当前对准焦点的壁纸启动对应的预览或视频播放
     */
    private fun playCurrentVisibleItem() {
        if (!isFinishing && !isDestroyed) {
            val snap = getSnapPosition()
            // Before the first layout or between snaps no view may be snapped, so the last known
            // position is used; if both are -1 there is nothing to play.
            val position = if (snap != -1) snap else currentPosition
            if (position == -1) return
            currentPosition = position
            val list = currentWallpaperList ?: return
            // Guards against a stale position after the list shrank; an out-of-range index would
            // throw on the lookup below.
            if (position < 0 || position >= list.size) return
            val item = list[position]
            // 触摸壁纸（functionType=8）：停止时段轮播、视频和其他预览，展示触摸预览，按需显示触摸预览引导
            if (item.functionType == 8) {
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
            val videoUrl = when (item.functionType) {
                3 -> {
                    val rules = item.timeWallpaperShowRules
                    // A slot picker only makes sense with two or more rules; with one or none, no
                    // selection is stored and the slot index comes from timeSlotIndexFor alone.
                    if (rules != null && rules.size >= 2) {
                        val idx = TimeWallpaperUiHelper.resolveInitialSlotIndex(rules)
                        // Starting the item again overwrites any slot the user chose by hand with
                        // the resolved initial slot.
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
            videoPlaybackCoordinator.playItem(
                binding.recyclerview,
                position,
                item,
                videoUrl,
                advanceEmotionOnComplete = shouldAdvanceEmotionOnComplete(item)
            )
            if (item.functionType == 3 || item.functionType == 6 || item.functionType == 7) {
                startTimeSlotCarousel(position, item)
            }
            // 天气/情绪壁纸：显示功能提示引导
            if (item.functionType == 6 || item.functionType == 7) {
                maybeShowFeatureTipGuide(item)
            } else {
                hideFeatureTipGuide(false)
            }
            // Runs only after the current item has started so that preloading the neighbours does
            // not delay it.
            preloadAdjacentVideo(position, list)
            reportViewWallpaperDetails(position)
        }
    }
}
