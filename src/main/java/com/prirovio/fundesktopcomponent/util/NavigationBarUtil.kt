package com.prirovio.fundesktopcomponent.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager

/**
 * 判断屏幕底部是否有导航栏
 */
object NavigationBarUtil {

    fun hasNavigationBar(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context is Activity) {
            val insets = context.window?.decorView?.rootWindowInsets ?: return false
            return insets.getInsets(WindowInsets.Type.navigationBars()).bottom > 0
        }
        // 真实屏幕高度大于可用高度时，差值即导航栏
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        val display = windowManager.defaultDisplay
        val realSize = Point()
        val size = Point()
        @Suppress("DEPRECATION")
        display.getRealSize(realSize)
        @Suppress("DEPRECATION")
        display.getSize(size)
        return realSize.y != size.y || realSize.x != size.x
    }
}
