/*
 * Handles the result of the location permission request made before setting a weather wallpaper,
 * choosing between the detail activity's location settings dialog and its city selection dialog.
 * The wallpaper and city list are held only to pass on to the city dialog.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import android.widget.Toast
import com.hjq.permissions.OnPermissionCallback
import com.prirovio.fundesktopcomponent.deskComponent.bean.CityInfo
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

class ShowWeatherPermissionCallback(
    private val activity: WallpaperDetailActivity,
    private val wallpaperBean: WallpaperBean,
    private val cityList: ArrayList<CityInfo>
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        // A partial grant counts as a refusal: the user gets a toast and the settings dialog, not
        // city selection.
        if (!allGranted) {
            Toast.makeText(
                activity.mContext,
                "部分权限未正常授予",
                Toast.LENGTH_SHORT
            ).show()
            activity.showWeatherLocationSettingsDialog()
            return
        }

        activity.showWeatherCitySelectDialog(wallpaperBean, cityList)
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        // Only a permanent denial forces the settings dialog; an ordinary denial still opens city
        // selection, so a city can be picked without location access.
        if (doNotAskAgain) {
            Toast.makeText(
                activity.mContext,
                "设置天气壁纸需授权位置权限",
                Toast.LENGTH_SHORT
            ).show()
            activity.showWeatherLocationSettingsDialog()
        } else {
            activity.showWeatherCitySelectDialog(wallpaperBean, cityList)
        }
    }

}
