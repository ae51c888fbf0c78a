/*
 * Fetches user info, catalog titles, widget lists and component details through the shared
 * Retrofit client's API service, and reads and writes a local file cache of catalog title items.
 * The network methods are suspend functions that return the service's BaseResult unchanged. The
 * cache methods switch to the IO dispatcher so that file access runs on the IO pool. The
 * repository keeps no state of its own beyond the context.
 */
package com.prirovio.fundesktopcomponent.deskComponent.repository

import android.content.Context

import com.prirovio.fundesktopcomponent.api.BaseResult
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsResult
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.util.FileCache
import com.prirovio.fundesktopcomponent.wallpaper.bean.ResDetailsBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WidgetRepository(private val context: Context) {

    suspend fun getUserInfo(): BaseResult<UserInfo> {
        return RetrofitClient.getInstance().getApiService().getUserInfo()
    }

    suspend fun getCatalogList(styleCode: String): BaseResult<TitleBean> {
        val result = RetrofitClient.getInstance().getApiService()
            .getCatalogList(styleCode)
        return result
    }

    suspend fun getWidgetsList(catalogId: String): BaseResult<WidgetsResult> {
        return RetrofitClient.getInstance().getApiService().getWidgetsList(id = catalogId)
    }

    suspend fun readCache(): List<TitleItem>? {
        return withContext(Dispatchers.IO) {
            // Passes the application context rather than the given one, so a short-lived context
            // is not handed to the cache.
            return@withContext FileCache.readWidgetsListData(context.applicationContext)
        }
    }

    suspend fun cacheWidgetsListData(result: List<TitleItem>?) {
        return withContext(Dispatchers.IO) {
            FileCache.cacheWidgetsListData(context.applicationContext, result)
        }
    }

    suspend fun getWidgetsDetail(
        componentType: Int,
        componentId: String,
    ): BaseResult<ResDetailsBean> {
        return RetrofitClient.getInstance().getApiService()
            .getComponentDetails(componentType, componentId)
    }
}
