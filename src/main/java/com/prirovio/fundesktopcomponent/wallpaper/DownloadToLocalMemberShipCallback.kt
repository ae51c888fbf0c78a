/*
 * Membership check callback for a local download: a non-VIP result sends the user to the VIP page,
 * while a VIP result starts the wallpaper download through the activity.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

class DownloadToLocalMemberShipCallback(
    private val activity: WallpaperDetailActivity,
    private val wallpaperBean: WallpaperBean
) : UserInfoMemberShipHelper.MemberShipCallback {
    override fun isVip(vip: Boolean) {
        if (!vip) {
            activity.jumpToVipOpenActivity()
        } else {
            activity.downloadWallpaper(wallpaperBean)
        }
    }
}
