package com.prirovio.fundesktopcomponent.util

import android.content.Context
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.widget.MyToast

/**
 * 申请运行时权限，全部授予后回调 onGranted
 */
class ApplyPermissionHelper {

    fun checkPermission(context: Context, permissions: Array<out String>, onGranted: (() -> Unit)?) {
        XXPermissions.with(context)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        onGranted?.invoke()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    MyToast(context, "未获得所需权限").show()
                }
            })
    }
}
