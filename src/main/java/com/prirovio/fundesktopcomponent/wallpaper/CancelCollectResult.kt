/*
 * Sends a cancel-collect request for a wallpaper on behalf of the current user and returns the
 * server's result.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.api.BaseResult
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

/**
 * componentType is put into the request body without change, and the function suspends until the
 * API call returns.
 */
suspend fun WallpaperDetailActivity.cancelCollectResult(wallpaper: WallpaperBean, componentType: Int): BaseResult<String> {
    val apiService = RetrofitClient.getInstance().apiService
    // The body holds Constant.uid, the wallpaper's id and componentType, in that order.
    val body = ApiService.CancelCollectBody(Constant.uid, wallpaper.id, componentType)
    return apiService.cancelCollect(body)
}
