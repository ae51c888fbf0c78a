/*
 * Fetches user info through the shared Retrofit service and writes it into the passed ObjectRef's
 * element rather than returning it.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.api.BaseResult
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo

import kotlin.jvm.internal.Ref

suspend fun fetchUserInfo(result: Ref.ObjectRef<BaseResult<UserInfo>>) {
    val apiService = RetrofitClient.getInstance().apiService
    result.element = apiService.getUserInfo()
}
