package com.prirovio.fundesktopcomponent.wallpaper.service

import com.prirovio.fundesktopcomponent.wallpaper.store.LiveWallpaperStore

/**
 * 普通视频动态壁纸：循环播放 [LiveWallpaperStore] 中保存的视频（本地文件缺失时按保存的地址补下）。
 */
class VideoWallpaperService : BaseVideoWallpaperService() {

    override val logTag: String = "VideoWallpaperService"

    override fun resolvePlayablePath(): String? =
        LiveWallpaperStore.ensurePlayablePath(applicationContext)
}
