/*
 * Plays a video from a URL in a PlayerView and keeps the view hidden until there is a picture to
 * show. bind configures the view, shows the optional loading view, builds an ExoPlayer with short
 * buffer limits and starts it paused. A listener then reveals the view and turns playback on,
 * either when the first frame is rendered or when the player reaches READY. The caller keeps the
 * returned player and must hand it back to release together with the same view.
 */
package com.prirovio.fundesktopcomponent.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

object TutorialVideoPlayerHelper {

    /**
     * 绑定并开始播放给定 URI 的视频。
     * [PlayerView.shutterBackgroundColor]=透明，渲染出首帧后再显示画面并隐藏 loading。
     *
     * @param loadingView 可选，在首帧前显示
     * @return ExoPlayer 实例，可用于后续 release；videoUrl 为空时返回 null
     */
    fun bind(
        context: Context,
        playerView: PlayerView,
        videoUrl: String,
        loadingView: View? = null,
        repeatMode: Int = Player.REPEAT_MODE_OFF,
        volume: Float = 1f,
    ): ExoPlayer? {
        // Nothing is configured or built for an empty URL, so callers get null; release accepts a
        // null player.
        if (videoUrl.isEmpty()) return null

        // 1. 透明 shutter，重置时保留画面，不显示缓冲圈
        playerView.setShutterBackgroundColor(Color.TRANSPARENT)
        playerView.setKeepContentOnPlayerReset(true)
        playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
        playerView.setUseController(true)

        // 2. 初始为 loading 态，首帧前隐藏 PlayerView
        loadingView?.visibility = View.VISIBLE
        // Alpha 0 hides the view but keeps it laid out, so the player can still render into it;
        // revealPlayer sets alpha back to 1.
        playerView.alpha = 0f

        // 3. 缩短缓冲：1.5s 即可起播
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                /* minBufferMs = */ 1500,
                /* maxBufferMs = */ 5000,
                /* bufferForPlaybackMs = */ 250,
                /* bufferForPlaybackAfterRebufferMs = */ 500,
            )
            .build()

        // The builder checks that both playback thresholds (250 and 500 ms) are at or below
        // minBufferMs (1500), and that maxBufferMs (5000) is at least minBufferMs.
        val player = ExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .build()
            .apply {
                this.repeatMode = repeatMode
                this.volume = volume
                // The player stays paused after prepare; playback is switched on only from the
                // listener below.
                playWhenReady = false
            }

        player.addListener(object : Player.Listener {
            override fun onRenderedFirstFrame() {
                revealPlayer(playerView, loadingView)
                // First-frame path: the picture is revealed and playback is switched on if it is
                // not already playing.
                if (!player.isPlaying) player.playWhenReady = true
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    // state=READY 时兜底显示画面并开始播放
                    if (playerView.alpha < 1f) revealPlayer(playerView, loadingView)
                    if (!player.playWhenReady) player.playWhenReady = true
                }
            }
        })

        // The listener is attached before prepare, so neither callback can fire before it exists.
        playerView.player = player
        player.setMediaItem(MediaItem.fromUri(videoUrl))
        player.prepare()
        return player
    }

    private fun revealPlayer(playerView: PlayerView, loadingView: View?) {
        loadingView?.visibility = View.GONE
        playerView.alpha = 1f
    }

    /**
     * 释放播放器，应与 [bind] 配套在适当生命周期调用
     */
    fun release(player: ExoPlayer?, playerView: PlayerView) {
        // The view is detached first so it no longer points at a released player.
        playerView.player = null
        player?.release()
    }
}
