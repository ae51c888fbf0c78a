package com.prirovio.fundesktopcomponent.util

import android.util.Log

/**
 * 日志工具：isDebug 为 false 时不输出
 */
object L {
    var isDebug = true

    private const val DEFAULT_TAG = "TAG"

    fun d(tag: String, msg: String) {
        if (isDebug) Log.d(tag, msg)
    }

    fun d(msg: String) {
        if (isDebug) Log.d(DEFAULT_TAG, msg)
    }

    fun e(tag: String, msg: String) {
        if (isDebug) Log.e(tag, msg)
    }

    fun e(msg: String) {
        if (isDebug) Log.e(DEFAULT_TAG, msg)
    }
}
