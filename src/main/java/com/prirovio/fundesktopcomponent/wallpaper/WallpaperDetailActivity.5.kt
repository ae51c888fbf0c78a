package com.prirovio.fundesktopcomponent.wallpaper

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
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
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.TouchWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.WeatherWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperVideoPlaybackCoordinator

class WallpaperDetailActivity : BaseActivity() {
    /** 壁纸详情 所对应的 全局视图 */
    private lateinit var binding: ActivityWallpaperDetailBinding

    /**
     * 壁纸列表，用于控制左右切换，提供当前壁纸在列表中的位置
     */
    private var currentWallpaperList: ArrayList<WallpaperBean>? = null

    private lateinit var videoPlaybackCoordinator: WallpaperVideoPlaybackCoordinator

    /** 壁纸详情 所对应的 适配器 */
    private var wallpaperItemAdapter: WallpaperItemAdapter? = null

    /** 当前壁纸的对应下标 */
    private var currentPosition = -1

    /** 每个列表位置当前选中的分段（时段 / 天气 / 情绪）索引 */
    private val timeSlotSelection = mutableMapOf<Int, Int>()
    private val timeSlotCarouselHandler = Handler(Looper.getMainLooper())
    private var timeSlotCarouselPosition = -1

    private fun timeSlotIndexFor(position: Int, bean: WallpaperBean): Int {
        // getOrPut computes the initial slot once per position and keeps it, so later calls return
        // the user's or carousel's current choice rather than recomputing it.
        return timeSlotSelection.getOrPut(position) {
            when (bean.functionType) {
                // Time wallpapers without rules fall back to slot 0.
                3 -> bean.timeWallpaperShowRules?.let(TimeWallpaperUiHelper::resolveInitialSlotIndex) ?: 0
                6 -> WeatherWallpaperUiHelper.resolveInitialSlotIndex()
                7 -> EmotionWallpaperUiHelper.resolveInitialSlotIndex()
                else -> 0
            }
        }
    }

    private fun startTimeSlotCarousel(position: Int, bean: WallpaperBean) {
        when (bean.functionType) {
            3 -> {
                val rules = bean.timeWallpaperShowRules ?: return
                // One slot has nothing to rotate to, so no carousel is started and
                // timeSlotCarouselPosition stays unchanged.
                if (rules.size < 2) return
                timeSlotCarouselPosition = position
                // All slot videos are preloaded before the first tick so each switch can start
                // without waiting for the network.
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
     * Same checks as startTimeSlotCarousel but without preloading, for resuming an item whose
     * videos were already requested.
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
     * True only for emotion wallpapers with at least two slots, the case where playback completion
     * drives the switch.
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
        if (isFinishing || isDestroyed) return
        // -1 is the "no carousel" sentinel set by stopTimeSlotCarousel; a completion arriving
        // after a stop or page change is dropped here.
        val position = timeSlotCarouselPosition.takeIf { it != -1 } ?: return
        val bean = currentWallpaperList?.getOrNull(position) ?: return
        if (bean.functionType != 7) return
        // Only advance when the carousel item is the one on screen, so a late completion from a
        // scrolled-away item does not switch its slot.
        if (position != currentVisiblePosition()) return
        advanceTimeSlotCarousel()
    }

    private fun currentVisiblePosition(): Int {
        // Prefers the fully visible item and falls back to the first partly visible one during a
        // scroll; -1 if the layout manager is not linear.
        val layoutManager = binding.recyclerview.layoutManager as? LinearLayoutManager ?: return -1
        val completelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        return if (completelyVisible != RecyclerView.NO_POSITION) {
            completelyVisible
        } else {
            layoutManager.findFirstVisibleItemPosition()
        }
    }

    private fun scheduleNextTimeSlotCarousel() {
        // Removing first keeps at most one pending tick, so repeated starts or restarts do not
        // stack timers.
        timeSlotCarouselHandler.removeCallbacks(timeSlotCarouselRunnable)
        // 情绪多段视频由 onCompletion 驱动 advance，不经过此处的定时器
        timeSlotCarouselHandler.postDelayed(timeSlotCarouselRunnable, 2500L)
    }

    private fun stopTimeSlotCarousel() {
        timeSlotCarouselHandler.removeCallbacks(timeSlotCarouselRunnable)
        timeSlotCarouselPosition = -1
    }

    private fun advanceTimeSlotCarousel() {
        // A tick that lands after the activity is closing clears the timer and sentinel instead of
        // touching views.
        if (isFinishing || isDestroyed) {
            stopTimeSlotCarousel()
            return
        }
        val position = timeSlotCarouselPosition.takeIf { it != -1 } ?: return
        // The list may have changed since scheduling; an out-of-range position ends the carousel.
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
                val current = timeSlotIndexFor(position, bean)
                // A null result means no slot has a video; the carousel is left as is rather than
                // stopped, so the timer will not be rescheduled from here.
                val nextIndex = nextPlayableTimeSlot(rules, current) ?: return
                // The selection is stored before the adapter and player are updated, so
                // wallpaperBeanForCurrentSlot and later ticks read the new slot.
                timeSlotSelection[position] = nextIndex
                wallpaperItemAdapter?.applyTimeSlotSelection(position, nextIndex, rules)
                val videoUrl = rules[nextIndex].videoUrl
                if (videoUrl.isNotBlank()) {
                    // fromTimeSlot marks this as a slot switch within the same item. A blank url
                    // still moves the selection but leaves the current video playing.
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

    private fun nextPlayableWeatherSlot(
        slots: List<WeatherWallpaperUiHelper.WeatherSlot>,
        currentSlot: Int,
    ): Int? {
        for (offset in 1..slots.size) {
            // Starting at offset 1 tries every other slot first; offset == size wraps back to the
            // current slot, so a lone playable slot is replayed. Example: size 3, current 2 gives
            // 0, 1, 2. Returns null only when every videoUrl is blank.
            val index = (currentSlot + offset) % slots.size
            if (slots[index].videoUrl.isNotBlank()) {
                return index
            }
        }
        return null
    }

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

    private fun nextPlayableTimeSlot(rules: List<TimeWallpaperShowRules>, currentSlot: Int): Int? {
        for (offset in 1..rules.size) {
            val index = (currentSlot + offset) % rules.size
            if (rules[index].videoUrl.isNotBlank()) {
                return index
            }
        }
        return null
    }

    private fun preloadTimeSlotVideos(rules: List<TimeWallpaperShowRules>) {
        rules.forEach { videoPlaybackCoordinator.preloadVideo(it.videoUrl) }
    }


    private fun findWallpaperPosition(bean: WallpaperBean): Int {
        // Items are matched by id. If the bean is not in the list, or the list is null, the
        // current position is used so slot lookup still has a key.
        var position = currentWallpaperList?.indexOfFirst { it.id == bean.id } ?: -1
        if (position < 0) position = currentPosition
        return position
    }

    private fun wallpaperBeanForCurrentSlot(bean: WallpaperBean): WallpaperBean {
        val position = findWallpaperPosition(bean)
        return when (bean.functionType) {
            // Returns a bean whose video is that of the selected slot; the slot index is created
            // on first use if no selection exists.
            3 -> TimeWallpaperUiHelper.beanWithSlotVideo(bean, timeSlotIndexFor(position, bean))
            6 -> WeatherWallpaperUiHelper.beanWithSlotVideo(bean, timeSlotIndexFor(position, bean))
            7 -> EmotionWallpaperUiHelper.beanWithSlotVideo(bean, timeSlotIndexFor(position, bean))
            else -> bean
        }
    }

    private fun wallpaperBeanForExport(bean: WallpaperBean): WallpaperBean {
        // Each helper takes the previous result, so the order decides which conversion sees which
        // fields; the slot video is chosen first.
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
        // Only the following item is preloaded; at the end of the list nothing happens.
        val nextBean = list.getOrNull(position + 1) ?: return
        // 预加载封面
        nextBean.coverUrl?.let { Glide.with(this).load(it).preload() }
        // 预加载下一个视频
        // 这些类型不需要预加载视频，直接过滤掉
        if (nextBean.resType == 3 || nextBean.functionType == 4 || nextBean.functionType == 5
            || nextBean.functionType == 2 || nextBean.functionType == 8
        ) return
        // Multi-slot types preload every slot video instead of the single videoUrl.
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

}
