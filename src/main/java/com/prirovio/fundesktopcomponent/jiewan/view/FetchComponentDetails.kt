/*
 * Suspends while asking the shared Retrofit API service for the details of the activity's
 * componentResId, returning the wrapped result.
 */
package com.prirovio.fundesktopcomponent.jiewan.view

import com.prirovio.fundesktopcomponent.api.BaseResult
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.wallpaper.bean.ResDetailsBean

internal suspend fun JiewanCustomActivity.fetchComponentDetails(): BaseResult<ResDetailsBean> {
    val apiService = RetrofitClient.getInstance().apiService
    return apiService.getComponentDetails(1, componentResId)
}
