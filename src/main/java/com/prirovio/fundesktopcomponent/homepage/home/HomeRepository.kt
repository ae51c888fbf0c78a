/*
 * Thin suspend wrappers over the shared RetrofitClient apiService. Each returns the BaseResult
 * unchanged, with no caching or error handling, so network exceptions reach the calling coroutine.
 * Call them from a coroutine.
 */
package com.prirovio.fundesktopcomponent.homepage.home

import com.prirovio.fundesktopcomponent.api.BaseResult
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.mine.bean.VersionInfo
import com.prirovio.fundesktopcomponent.wallpaper.bean.ResDetailsBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

class HomeRepository {

    //获取最新版本号
    suspend fun getVersion(): BaseResult<VersionInfo> {
        return RetrofitClient.getInstance().apiService.getVersionInfo()
    }

    //获取用户信息
    suspend fun getUserInfo(): BaseResult<UserInfo> {
        return RetrofitClient.getInstance().apiService.getUserInfo()
    }


    /**
     * The API takes the type first and the id second, so the arguments are swapped here. The same
     * order applies in getComponentDetails.
     */
    suspend fun getResDetails(resId: String, resType: Int): BaseResult<WallpaperBean> {
        return RetrofitClient.getInstance().apiService.getResDetails(resType, resId)
    }

    suspend fun getComponentDetails(resId: String, resType: Int): BaseResult<ResDetailsBean> {
        return RetrofitClient.getInstance().apiService.getComponentDetails(resType, resId)
    }

}
