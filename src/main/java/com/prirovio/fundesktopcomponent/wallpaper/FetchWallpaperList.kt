/*
 * Fetches one page of wallpapers for the activity's id through the shared Retrofit service,
 * returning the raw BaseResult for the caller to check.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.api.BaseResult
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperResult

suspend fun fetchWallpaperList(activity: WallpaperDetailActivity, page: Int): BaseResult<WallpaperResult> {
    val apiService = RetrofitClient.getInstance().apiService
    return apiService.getWallpaperList(activity.id, page)
}
