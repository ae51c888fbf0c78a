/*
 * Reacts to VIP purchase callbacks. Opening the dialog shows OpenVipDialog, carrying
 * sourceFeature, on the activity's fragment manager. onStartActivity only defers to the
 * interface's default.
 */
package com.prirovio.fundesktopcomponent.homepage.home

import com.prirovio.fundesktopcomponent.mine.OpenVipDialog
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper

class OpenVipCallback(
    private val sourceFeature: String,
    private val activity: HomePageActivity
) : OpenVipTypeHelper.OnOpenVipCallBack {

    override fun onStartActivity() {
        super.onStartActivity()
    }

    override fun onOpenVipDialog() {
        super.onOpenVipDialog()
        OpenVipDialog(sourceFeature).show(activity.supportFragmentManager, "OpenVipDialog")
    }
}
