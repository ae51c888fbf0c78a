package com.prirovio.fundesktopcomponent.wallpaper.service

import com.prirovio.fundesktopcomponent.wallpaper.store.WeatherWallpaperStore

/**
 * 天气动态壁纸：按所选城市当前天气（晴 / 阴 / 雨）播放对应的本地视频，定时刷新天气并切换。
 */
class WeatherWallpaperService : BaseVideoWallpaperService() {

    override val logTag: String = "WeatherWallpaperService"

    override fun resolvePlayablePath(): String? =
        WeatherWallpaperStore.getCurrentPlayablePath(applicationContext)?.second

    override fun millisUntilNextCheck(): Long =
        WeatherWallpaperStore.millisUntilNextCheck(applicationContext)
}
