/*
 * Resumes the action the user picked on the wallpaper detail screen once login finishes. On
 * success it checks the wallpaper's user range and the user's member status, then runs the pending
 * action kept in the activity's selectAction. If one-key login fails, it opens the code login
 * screen through the activity's result launcher.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import android.content.Intent
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

class StartLoginCallback(
    private val wallpaperBean: WallpaperBean,
    private val activity: WallpaperDetailActivity
) : LoginHelper.LoginCallback {
    override fun onSuccess(mUserInfo: UserInfo) {
        // Wallpapers with userRange 2 need memberStatus 2; any other wallpaper runs the pending
        // action for every logged-in user.
        if (wallpaperBean.userRange == 2) {
            //判断是否已开通VIP
            if (mUserInfo.memberStatus == 2) {
                // selectAction 2 sets the wallpaper and 3 downloads it; any other value does
                // nothing.
                when (activity.selectAction) {
                    2 -> activity.routeSetWallpaper(wallpaperBean)
                    3 -> activity.downloadWallpaper(wallpaperBean)
                }
                // Resetting to 0 stops a later login success from replaying the same action; the
                // non-VIP branch leaves it unchanged.
                activity.selectAction = 0
            } else {//如果没有开通VIP，跳转到VIP开通页面
                activity.jumpToVipOpenActivity()
            }
        } else {
            when (activity.selectAction) {
                2 -> activity.routeSetWallpaper(wallpaperBean)
                3 -> activity.downloadWallpaper(wallpaperBean)
            }
            activity.selectAction = 0
        }
    }

    override fun onOneKeyLoginFailure(entryPoint: String) {
        val intent = Intent(
            activity,
            CodeLoginDialogActivity::class.java
        ).putExtra("entryPoint", entryPoint)
        // The entry point goes along as an extra, so the code login screen receives where login
        // started.
        activity.activityLoginResultLauncher.launch(intent)
    }

}
