/*
 * Any wallpaper click selects the widgets tab. The type argument is ignored.
 */
package com.prirovio.fundesktopcomponent.homepage.home

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.wallpaper.WallpapersFragment

class HomePageWallpaperClickListener(private val activity: HomePageActivity) :
    WallpapersFragment.OnWallpaperClickChangeListener {
    override fun onWallpaperClick(type: Int) {
        activity.binding.radioGroup.check(R.id.buttonWidgets)
    }
}
