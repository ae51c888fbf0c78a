package com.prirovio.fundesktopcomponent.util

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences 读写工具，name 为空时使用应用默认的配置文件
 */
class SharedPreferencesHelper(context: Context, name: String = DEFAULT_NAME) {

    companion object {
        private const val DEFAULT_NAME = "fundesktopcomponent_config"
    }

    private val sp: SharedPreferences =
        context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String): String = sp.getString(key, "") ?: ""

    fun getString(key: String, defValue: String): String = sp.getString(key, defValue) ?: defValue

    fun putString(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean = sp.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getInt(key: String, defValue: Int = 0): Int = sp.getInt(key, defValue)

    fun putInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun getLong(key: String, defValue: Long = 0L): Long = sp.getLong(key, defValue)

    fun putLong(key: String, value: Long) {
        sp.edit().putLong(key, value).apply()
    }

    fun getFloat(key: String, defValue: Float = 0f): Float = sp.getFloat(key, defValue)

    fun putFloat(key: String, value: Float) {
        sp.edit().putFloat(key, value).apply()
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    fun clear() {
        sp.edit().clear().apply()
    }
}
