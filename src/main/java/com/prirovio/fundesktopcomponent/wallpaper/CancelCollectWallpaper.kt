/*
 * Removes a wallpaper from favourites by running the activity's cancel request on the IO
 * dispatcher, then, on success, clearing the favourite flag, refreshing the item at the given
 * position and broadcasting the change; the loading dialog is dismissed in finally whatever the
 * outcome.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.util.EventBusCollectNotifyEvent
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

suspend fun cancelCollectWallpaper(activity: WallpaperDetailActivity, wallpaper: WallpaperBean, position: Int) {
    try {
        // Resource type 3 is collected as type 2, every other resource type as type 3
        val collectType = when (wallpaper.resType) {
            3 -> 2
            else -> 3
        }

        val result = withContext(Dispatchers.IO) {
            activity.cancelCollectResult(wallpaper, collectType)
        }

        if (result.success) {
            activity.toast("取消收藏成功")
            wallpaper.isFavorite = false
            activity.wallpaperItemAdapter?.notifyCollectChanged(position)
            // The last argument 0 marks a removal; collecting posts 1 for the same resource type
            // and position.
            val event = EventBusCollectNotifyEvent(wallpaper.resType, position, 0)
            EventBus.getDefault().post(event)
        } else {
            activity.toast(result.message)
        }
    } catch (e: Exception) {
        activity.toast("取消收藏失败，请重试")
    } finally {
        activity.dismissLoadingDialog()
    }
}
