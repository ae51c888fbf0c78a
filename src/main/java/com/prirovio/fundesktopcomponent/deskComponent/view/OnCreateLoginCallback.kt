/*
 * Handles login results for OpenVIPWidgetActivity: when one-key login fails it opens
 * CodeLoginDialogActivity and passes the entry point along as the "entryPoint" extra, while a
 * successful login does nothing here.
 */
package com.prirovio.fundesktopcomponent.deskComponent.view

import android.content.Intent
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity

class OnCreateLoginCallback(private val activity: OpenVIPWidgetActivity) :
    LoginHelper.LoginCallback {
    override fun onOneKeyLoginFailure(entryPoint: String) {
        activity.startActivity(
            Intent(
                activity,
                CodeLoginDialogActivity::class.java
            ).putExtra("entryPoint", entryPoint)
        )
    }

    override fun onSuccess(userInfo: UserInfo) {}
}
