/*
 * Adds a wallpaper to favourites: sends an add-collect body with Constant.uid, the wallpaper id
 * and the mapped type through the shared Retrofit service on the IO dispatcher, then updates the
 * favourite flag, the adapter item at position and event subscribers; failures show a toast and
 * the loading dialog is dismissed in finally.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.EventBusCollectNotifyEvent
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.widget.MyToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

suspend fun collectWallpaper(activity: WallpaperDetailActivity, wallpaper: WallpaperBean, position: Int) {
    try {
        // Resource type 3 is collected as type 2, every other resource type as type 3
        val type = when (wallpaper.resType) {
            3 -> 2
            else -> 3
        }

        // Only the request runs on IO; the UI updates below resume on the caller's dispatcher once
        // withContext returns.
        val result = withContext(Dispatchers.IO) {
            val body = ApiService.AddCollectBody(
                Constant.uid,
                wallpaper.id,
                type,
            )
            RetrofitClient.getInstance().apiService.addCollect(body)
        }

        if (result.success) {

            MyToast(activity.mContext, "收藏成功\n可在个人中心查看").show()
            wallpaper.isFavorite = true
            activity.wallpaperItemAdapter?.notifyCollectChanged(position)
            // Status 1 marks an addition; cancelling posts 0 for the same fields.
            val event = EventBusCollectNotifyEvent(wallpaper.resType, position, 1)
            EventBus.getDefault().post(event)
        } else {
            activity.toast(result.message)
        }
    } catch (e: Exception) {
        activity.toast("收藏失败，请重试")
    } finally {
        activity.dismissLoadingDialog()
    }
}
