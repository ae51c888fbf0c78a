/*
 * Reacts to a membership check: a member account only gets a toast saying no opening is needed,
 * and any other account is sent to OpenVIPWidgetActivity's VIP opening screen.
 */
package com.prirovio.fundesktopcomponent.deskComponent.view

import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.widget.MyToast

class OnCreateMemberShipCallback(private val activity: OpenVIPWidgetActivity) :
    UserInfoMemberShipHelper.MemberShipCallback {
    override fun isVip(isVip: Boolean) {
        if (isVip) {
            MyToast(activity.mContext,"当前账号已是会员，无需开通").show()
        } else {
            activity.jumpToVipOpenActivity()
        }
    }
}
