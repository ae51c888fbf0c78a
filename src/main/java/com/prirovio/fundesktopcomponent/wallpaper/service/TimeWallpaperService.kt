package com.prirovio.fundesktopcomponent.wallpaper.service

import com.prirovio.fundesktopcomponent.wallpaper.store.TimeWallpaperStore

/**
 * 时间动态壁纸：按当前时间落在哪个时段播放对应的本地视频，到下一个时段边界时切换。
 */
class TimeWallpaperService : BaseVideoWallpaperService() {

    override val logTag: String = "TimeWallpaperService"

    override fun resolvePlayablePath(): String? =
        TimeWallpaperStore.getCurrentPlayablePath(applicationContext)

    override fun millisUntilNextCheck(): Long =
        TimeWallpaperStore.millisUntilNextSwitch(applicationContext)
}
