/*
 * Persists one LoginInfo as Gson JSON under the LOGIN_INFO preference key: cache writes it,
 * getCache reads it back and clear removes it.
 */
package com.prirovio.fundesktopcomponent.homepage.login.bean

import android.content.Context

import com.google.gson.Gson
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

/**
 * 缓存登录的返回信息
 */
class LoginInfoCache {

    companion object {

        fun cache(context: Context, data: LoginInfo?) {
            SharedPreferencesHelper(context).putString("LOGIN_INFO", Gson().toJson(data))
        }

        fun getCache(context: Context): LoginInfo? {
            val json = SharedPreferencesHelper(context).getString("LOGIN_INFO")
            // An empty stored string means nothing was cached, so null is returned without
            // parsing.
            if (json.isEmpty()) return null
            return Gson().fromJson(json, LoginInfo::class.java)
        }

        fun clear(context: Context) {
            SharedPreferencesHelper(context).remove("LOGIN_INFO")
        }
    }
}
