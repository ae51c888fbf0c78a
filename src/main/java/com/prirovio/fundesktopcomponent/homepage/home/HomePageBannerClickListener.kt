/*
 * Handles banner taps by switching to the wallpapers tab. Type 2 then opens a static catalog and
 * type 3 a live catalog by id; any other type only switches the tab.
 */
package com.prirovio.fundesktopcomponent.homepage.home

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetsFragment

class HomePageBannerClickListener(private val activity: HomePageActivity) :
    WidgetsFragment.OnBannerClickChangeListener {
    override fun onBannerClick(type: Int, id: String) {
        activity.binding.radioGroup.check(R.id.buttonWallpapers)
        if (type == 2) {
            // The open call is posted to run after the tab change has been handled. If no
            // wallpapers fragment is resolved, the call is skipped.
            activity.binding.root.post {
                activity.resolveWallpapersFragment()?.openStaticCatalog(id)
            }
        } else if (type == 3) {
            activity.binding.root.post {
                activity.resolveWallpapersFragment()?.openLiveCatalog(id)
            }
        }
    }

}
