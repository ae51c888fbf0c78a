package com.prirovio.fundesktopcomponent.wallpaper.util

import androidx.media3.ui.PlayerView

/**
 * 可被 [WallpaperVideoPlaybackCoordinator] 挂载播放器的列表项（壁纸详情、充电动画详情）。
 */
interface WallpaperVideoPreviewHolder {

    /** 协调器把共享播放器挂到这个 PlayerView 上 */
    fun getPreviewPlayerView(): PlayerView

    fun showCover()

    fun hideCover()

    /** 仅动态资源显示加载中 */
    fun showLoadingIfDynamic()

    fun hideLoading()

    /** 解除播放器（保留最后一帧） */
    fun detachPlayerView()
}
