/*
 * Stores the fetched UserInfo as JSON under the USERINFO preference key and derives login,
 * membership and view visibility from it. cache compares the new profile with the previous copy
 * and, on a user or member status change, sends a broadcast and may reset the count_down_timer
 * preferences. The query methods reread the cache on every call.
 */
package com.prirovio.fundesktopcomponent.homepage.login.bean

import android.content.Context
import android.view.View

import com.google.gson.Gson
import com.prirovio.fundesktopcomponent.deskComponent.configure.sendMemberStateChangeBroadcast
import com.prirovio.fundesktopcomponent.homepage.MyApplication
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

/**
 * 功能描述: 用来缓存用户信息
 */
class UserInfoCache {

    companion object {

        const val CMCC_USER_TYPE: String = "CMCC_USER"
        const val OTHER_USER_TYPE : String = "OTHER_USER"

        fun cache(context: Context, data: UserInfo?) {
            val sharedPreferencesHelper = SharedPreferencesHelper(context)
            // Starts as changed, so a first cache with no previous copy counts as a change.
            var memberStatusChanged = true
            // 与旧缓存对比，用户和会员状态都未变时视为未改变
            val oldUserInfoJson = sharedPreferencesHelper.getString("USERINFO")
            // Gson writes a cached null as the text "null", which is skipped here like an empty
            // value.
            if(oldUserInfoJson.isNotEmpty() && oldUserInfoJson != "null") {
                val oldUserInfo = Gson().fromJson(oldUserInfoJson, UserInfo::class.java)
                // Same id and same memberStatus mean unchanged; a null data never matches, but the
                // broadcast below is skipped for null anyway.
                if(oldUserInfo.id == data?.id
                    && oldUserInfo.memberStatus == data?.memberStatus) {
                    memberStatusChanged = false
                }
            }
            val jsonString = Gson().toJson(data)
            sharedPreferencesHelper.putString("USERINFO", jsonString)
            if(data != null) {
                if (memberStatusChanged) {
                    L.e("TAG", "cache: 用户会员状态改变：$memberStatusChanged")
                    sendMemberStateChangeBroadcast(context)
                    // Status 2 is the member state used by isVip; any other status clears the
                    // count_down_timer preference file.
                    if(data.memberStatus != 2) {
                        SharedPreferencesHelper(context, "count_down_timer").clear()
                    }
                }
            }
        }

        fun getCache(context: Context): UserInfo? {
            val sharedPreferencesHelper = SharedPreferencesHelper(context)
            val json = sharedPreferencesHelper.getString("USERINFO")
            if (json.isEmpty()) return null
            return Gson().fromJson(json, UserInfo::class.java)
        }

        fun clear(context: Context) {
            val sharedPreferencesHelper = SharedPreferencesHelper(context)
            sharedPreferencesHelper.remove("USERINFO")
        }

        // 确认是否登录
        fun isLogin(): Boolean {
            return getCache(MyApplication.context) != null
        }

        // 确认是否是会员
        fun isVip(): Boolean {
            val userInfo = getCache(MyApplication.context)
            return userInfo != null && userInfo.memberStatus == 2
        }

        fun getMembershipType(context: Context): String {
            val userInfo = getCache(context)
            // Only a member (status 2) with memberType 3 is OTHER_USER; a non-member, any other
            // type or no cache gives CMCC_USER, e.g. status 2 with type 1 gives CMCC_USER.
            return if (userInfo != null
                && userInfo.memberStatus == 2
                && userInfo.memberType == 3) {
                OTHER_USER_TYPE
            } else {
                CMCC_USER_TYPE
            }
        }

        // 使用可变长参数
        fun dealViewVisibilityByMembershipType(vararg views: View) {
            // The first view supplies the context; with CMCC_USER all views become VISIBLE, with
            // OTHER_USER all become GONE.
            if(views.isEmpty()) return
            val context = views[0].context
            if(getMembershipType(context) == CMCC_USER_TYPE) {
                views.forEach {
                    it.visibility = View.VISIBLE
                }
            } else if(getMembershipType(views[0].context) == OTHER_USER_TYPE) {
                views.forEach {
                    it.visibility = View.GONE
                }
            }
        }
    }

}
