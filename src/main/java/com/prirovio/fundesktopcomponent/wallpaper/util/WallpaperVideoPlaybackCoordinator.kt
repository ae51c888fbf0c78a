package com.prirovio.fundesktopcomponent.wallpaper.util

import android.content.Context
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.cache.WallpaperVideoCache
import java.util.Collections
import java.util.WeakHashMap

/**
 * 详情列表的视频播放协调：整页共用一个 ExoPlayer（经 [WallpaperVideoCache] 缓存播放），
 * 只挂到当前对准的 [WallpaperVideoPreviewHolder] 上，首帧出来后再隐藏封面。
 *
 * 普通视频循环播放；情绪多段视频不循环，播完回调 [setOnVideoEnded] 由页面切到下一段。
 *
 * @param preloadForward true 时预加载请求立即执行；false 时等当前视频就绪后再执行，避免与当前视频抢带宽
 */
class WallpaperVideoPlaybackCoordinator(
    context: Context,
    private val preloadForward: Boolean = false
) {
    private val appContext = context.applicationContext
    private var player: ExoPlayer? = null
    private var currentHolder: WallpaperVideoPreviewHolder? = null
    private var currentPosition = RecyclerView.NO_POSITION
    private var currentUrl: String? = null
    private var notifyEndOfVideo = false
    private var onVideoEnded: (() -> Unit)? = null
    /** 当前视频就绪前暂存的预加载地址（只保留最新一个） */
    private var pendingPreloadUrl: String? = null

    private val playerListener = object : Player.Listener {
        override fun onRenderedFirstFrame() {
            currentHolder?.hideCover()
            currentHolder?.hideLoading()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    currentHolder?.hideLoading()
                    flushPendingPreload()
                }
                Player.STATE_ENDED -> {
                    // 仅情绪多段视频不循环，会走到播放结束
                    if (notifyEndOfVideo) {
                        onVideoEnded?.invoke()
                    }
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            L.e("WallpaperVideoPlayback: play error ${error.message} url=$currentUrl")
            currentHolder?.hideLoading()
            currentHolder?.showCover()
            flushPendingPreload()
        }
    }

    init {
        instances.add(this)
    }

    fun setOnVideoEnded(callback: () -> Unit) {
        onVideoEnded = callback
    }

    /**
     * 在 position 对应的列表项上播放视频。
     *
     * @param videoUrl 为 null 时播放 bean.videoUrl（时段/天气/情绪传入所选分段的视频）
     * @param fromTimeSlot 同一项内切换分段：保留当前画面，不回到封面
     * @param advanceEmotionOnComplete 情绪多段视频：不循环，播完回调 onVideoEnded
     * @param isEmotionSlot 情绪分段轮播切换过来的视频，同样播完回调
     */
    fun playItem(
        recyclerView: RecyclerView,
        position: Int,
        bean: WallpaperBean,
        videoUrl: String? = null,
        fromTimeSlot: Boolean = false,
        advanceEmotionOnComplete: Boolean = false,
        isEmotionSlot: Boolean = false
    ) {
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? WallpaperVideoPreviewHolder
        val url = (videoUrl ?: bean.videoUrl)?.takeIf { it.isNotBlank() }
        // 静态图或无视频地址：停掉当前视频，列表项保持封面
        if (holder == null || url == null || bean.resType == 3) {
            pause()
            if (holder != null && holder !== currentHolder) {
                holder.showCover()
                holder.hideLoading()
            }
            return
        }
        val exoPlayer = obtainPlayer()
        notifyEndOfVideo = advanceEmotionOnComplete || isEmotionSlot
        exoPlayer.repeatMode = if (notifyEndOfVideo) Player.REPEAT_MODE_OFF else Player.REPEAT_MODE_ONE

        val sameHolder = holder === currentHolder
        if (!sameHolder) {
            currentHolder?.let {
                it.detachPlayerView()
                it.showCover()
                it.hideLoading()
            }
            currentHolder = holder
        }
        holder.getPreviewPlayerView().player = exoPlayer

        // 同一项同一视频：继续播放即可
        if (position == currentPosition && url == currentUrl &&
            exoPlayer.playbackState != Player.STATE_IDLE
        ) {
            if (exoPlayer.playbackState == Player.STATE_ENDED) {
                exoPlayer.seekTo(0)
            }
            exoPlayer.play()
            return
        }

        currentPosition = position
        currentUrl = url
        if (!(sameHolder && fromTimeSlot)) {
            holder.showCover()
        }
        holder.showLoadingIfDynamic()
        WallpaperCachedVideoPlayer.prepare(appContext, exoPlayer, url)
        exoPlayer.playWhenReady = true
    }

    /** 滑动中暂停，停止后由页面重新 playItem */
    fun pauseForScroll() {
        player?.pause()
    }

    fun pause() {
        player?.pause()
    }

    fun release() {
        instances.remove(this)
        currentHolder?.detachPlayerView()
        currentHolder = null
        currentPosition = RecyclerView.NO_POSITION
        currentUrl = null
        pendingPreloadUrl = null
        WallpaperVideoCache.cancelPreload()
        player?.removeListener(playerListener)
        player?.release()
        player = null
    }

    fun preloadVideo(videoUrl: String?) {
        if (videoUrl.isNullOrBlank()) return
        val exoPlayer = player
        // 当前视频仍在缓冲时，预加载推迟到就绪之后
        if (!preloadForward && exoPlayer != null && exoPlayer.playWhenReady &&
            exoPlayer.playbackState == Player.STATE_BUFFERING
        ) {
            pendingPreloadUrl = videoUrl
            return
        }
        WallpaperVideoCache.preloadVideo(appContext, videoUrl)
    }

    fun isPlayingAt(position: Int): Boolean {
        if (position == RecyclerView.NO_POSITION || position != currentPosition) return false
        return player?.playWhenReady == true
    }

    /** 列表项被回收：若它正挂着播放器，解除并停止播放 */
    fun onHolderRecycled(holder: WallpaperVideoPreviewHolder) {
        if (holder !== currentHolder) return
        holder.detachPlayerView()
        currentHolder = null
        currentPosition = RecyclerView.NO_POSITION
        player?.pause()
    }

    private fun obtainPlayer(): ExoPlayer {
        player?.let { return it }
        return ExoPlayer.Builder(appContext).build().also {
            // 壁纸预览不出声
            it.volume = 0f
            it.addListener(playerListener)
            player = it
        }
    }

    private fun flushPendingPreload() {
        val url = pendingPreloadUrl ?: return
        pendingPreloadUrl = null
        WallpaperVideoCache.preloadVideo(appContext, url)
    }

    /** 进入系统动态壁纸预览前停下并释放解码器，让壁纸服务拿到硬件解码资源 */
    private fun stopForLiveWallpaperPreview() {
        val exoPlayer = player ?: return
        exoPlayer.stop()
        // 回来后重新 prepare
        currentPosition = RecyclerView.NO_POSITION
        currentUrl = null
    }

    companion object {
        private val instances: MutableSet<WallpaperVideoPlaybackCoordinator> =
            Collections.newSetFromMap(WeakHashMap())

        fun notifyEnteringLiveWallpaperPreview() {
            instances.toList().forEach { it.stopForLiveWallpaperPreview() }
        }
    }
}
