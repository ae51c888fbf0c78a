package com.prirovio.fundesktopcomponent.wallpaper.service

import android.media.MediaPlayer

/**
 * 壁纸视频输出方式：默认经 GL 渲染器做居中裁剪（部分 ROM 的壁纸窗口不理会 MediaPlayer 的缩放模式，视频会被拉伸）；
 * GL 不可用时由 [LiveWallpaperVideoController] 回退为 MediaPlayer 直写 Surface。
 */
internal object LiveWallpaperVideoSurfaceHelper {

    /** 连续绑定 GL 输出失败达到该次数后，本次会话改为直写 */
    private const val MAX_GL_BIND_FAILURES = 3

    fun needsGlVideoRenderer(): Boolean = true

    fun maxGlBindFailures(): Int = MAX_GL_BIND_FAILURES

    /** 直写 Surface 时按居中裁剪铺满（视频尺寸未知时调用也不会出错） */
    fun applyCenterCropScaling(player: MediaPlayer) {
        runCatching {
            player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        }
    }
}
