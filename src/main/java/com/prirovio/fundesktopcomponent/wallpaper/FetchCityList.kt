/*
 * Loads the city list via WeatherUtils with the activity's context and returns its nullable result
 * unchanged.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.deskComponent.bean.CityInfo
import com.prirovio.fundesktopcomponent.util.WeatherUtils

suspend fun fetchCityList(activity: WallpaperDetailActivity): ArrayList<CityInfo>? {
    return WeatherUtils.getCityListInfo(activity.mContext)
}
