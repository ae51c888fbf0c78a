/*
 * Decides when to show a notification-permission tips dialog and, once the user taps confirm, asks
 * for POST_NOTIFICATIONS. There are two entry points. After a feature succeeds,
 * requestAfterFeatureSuccess either shows the dialog or, if no live FragmentActivity is available,
 * stores a pending flag in shared preferences that consumePendingRequest replays later. The push
 * prompt in requestForPushIfNeeded is guarded by its own stored flag so it appears at most once.
 * Both entry points stop early if the permission is already granted.
 */
package com.prirovio.fundesktopcomponent.util

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.widget.PermissionTipsDialog

object NotificationPermissionHelper {
    /**
     * Set only when no usable activity could host the dialog, and cleared once the dialog is shown
     * or the permission is found granted.
     */
    private const val KEY_PENDING_REQUEST = "pending_notification_permission_request"
    private const val KEY_PUSH_PERMISSION_ASKED = "jpush_notification_permission_asked"

    fun requestAfterFeatureSuccess(context: Context) {
        if (XXPermissions.isGranted(context, Permission.POST_NOTIFICATIONS)) {
            clearPending(context)
            return
        }

        val fragmentActivity = context as? FragmentActivity
        // A non-activity context, or an activity that is finishing or destroyed, cannot host the
        // dialog, so the request is deferred instead.
        if (fragmentActivity == null || fragmentActivity.isFinishing || fragmentActivity.isDestroyed) {
            markPending(context)
            return
        }

        // Cleared before showing, so a deferred request is replayed only once, even if the user
        // dismisses the dialog.
        clearPending(context)
        showPermissionTipsDialog(
            fragmentActivity,
            "为了保证桌面组件的正常运行,\n爱用小组件需要您开启app通知权限"
        )
    }

    fun requestForPushIfNeeded(activity: FragmentActivity) {
        if (XXPermissions.isGranted(activity, Permission.POST_NOTIFICATIONS)) {
            // Marking the prompt as asked when the permission is already granted means a later
            // revocation will not bring this prompt back.
            SharedPreferencesHelper(activity.applicationContext).putBoolean(KEY_PUSH_PERMISSION_ASKED, true)
            return
        }

        val sharedPreferencesHelper = SharedPreferencesHelper(activity.applicationContext)
        if (sharedPreferencesHelper.getBoolean(KEY_PUSH_PERMISSION_ASKED, false)) {
            return
        }

        // Written before the dialog appears, so dismissing it still counts as asked.
        sharedPreferencesHelper.putBoolean(KEY_PUSH_PERMISSION_ASKED, true)
        showPermissionTipsDialog(
            activity,
            "开启通知权限后，可及时收到活动与内容更新提醒"
        )
    }

    fun consumePendingRequest(activity: FragmentActivity) {
        if (!SharedPreferencesHelper(activity).getBoolean(KEY_PENDING_REQUEST, false)) {
            return
        }

        requestAfterFeatureSuccess(activity)
    }

    private fun markPending(context: Context) {
        SharedPreferencesHelper(context.applicationContext).putBoolean(KEY_PENDING_REQUEST, true)
    }

    private fun clearPending(context: Context) {
        SharedPreferencesHelper(context.applicationContext).putBoolean(KEY_PENDING_REQUEST, false)
    }

    private fun showPermissionTipsDialog(activity: FragmentActivity, tips: String) {
        if (XXPermissions.isGranted(activity, Permission.POST_NOTIFICATIONS)) {
            return
        }

        val permissionTipsDialog = PermissionTipsDialog(activity, tips, "")
        permissionTipsDialog.show()
        permissionTipsDialog.binding.content.visibility = View.GONE
        permissionTipsDialog.binding.confirmTv.setOnClickListener {
            permissionTipsDialog.dismiss()
            applyPermission(activity)
        }
    }

    private fun applyPermission(activity: FragmentActivity) {
        XXPermissions.with(activity)
            .permission(Permission.POST_NOTIFICATIONS)
            .request(object : OnPermissionCallback {
                // Nothing further to do once the permission is granted.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) = Unit

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // When never is true, the system will not prompt again, so the toast sends the
                    // user to the settings; an ordinary denial ends silently.
                    if (never) {
                        Toast.makeText(activity, "被拒绝授权，请手动授予通知权限", Toast.LENGTH_LONG)
                            .show()
                    }
                }
            })
    }
}
