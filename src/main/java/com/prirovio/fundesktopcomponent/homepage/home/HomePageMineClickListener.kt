/*
 * Handles taps from the mine page: type 0 selects the widgets tab and type 1 the wallpapers tab.
 * Other types change nothing.
 */
package com.prirovio.fundesktopcomponent.homepage.home

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.homepage.mine.MineFragment

class HomePageMineClickListener(private val activity: HomePageActivity) :
    MineFragment.OnMineClickChangeListener{
    override fun onMineClick(type: Int) {
        if (type == 0) {
            activity.binding.radioGroup.check(R.id.buttonWidgets)
        } else if (type == 1) {
            activity.binding.radioGroup.check(R.id.buttonWallpapers)
        }
    }

}
