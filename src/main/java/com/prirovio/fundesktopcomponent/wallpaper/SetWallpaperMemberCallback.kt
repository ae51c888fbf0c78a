/*
 * Routes a membership check for one wallpaper: members go straight to setting it through the
 * detail activity, and non-members are sent to the VIP opening page.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

class SetWallpaperMemberCallback(
    private val activity: WallpaperDetailActivity,
    private val wallpaperBean: WallpaperBean
) : UserInfoMemberShipHelper.MemberShipCallback {
    override fun isVip(isMember: Boolean) {
        if (isMember) {
            activity.routeSetWallpaper(wallpaperBean)
        } else {
            activity.jumpToVipOpenActivity()
        }
    }
}
