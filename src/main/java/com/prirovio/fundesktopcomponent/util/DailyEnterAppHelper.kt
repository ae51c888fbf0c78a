package com.prirovio.fundesktopcomponent.util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 记录“每日首次进入APP”：保存最近一次标记的日期
 */
object DailyEnterAppHelper {

    private const val KEY_LAST_ENTER_DATE = "daily_enter_app_date"

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    fun isTodayFirstEnter(context: Context): Boolean {
        return SharedPreferencesHelper(context).getString(KEY_LAST_ENTER_DATE) != today()
    }

    fun markTodayEntered(context: Context) {
        SharedPreferencesHelper(context).putString(KEY_LAST_ENTER_DATE, today())
    }
}
