/*
 * Shows a bottom-anchored sheet with toggles for widget stability: auto-start, ignoring battery
 * optimization, and notification permission. While the dialog is built, it reads the battery and
 * notification states once into local flags and sets each toggle image from them. The click
 * handlers read those same flags. Taps hand off to WidgetStableUtil for system settings, or to a
 * PermissionTipsDialog that asks XXPermissions for notification permission once confirmed.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.DialogWidgetStabilityBinding
import com.prirovio.fundesktopcomponent.util.WidgetStableUtil

/**
 * 小组件稳定性弹窗
 */
class WidgetStabilityDialog(context: Context) : Dialog(context) {

    val binding: DialogWidgetStabilityBinding

    init {
        // Android requires this before setContentView; requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWidgetStabilityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 获取对话框窗口
        val window = window!!
        // A full-width window with wrap-content height and bottom gravity turns the dialog into a
        // bottom sheet.
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.BOTTOM // 设置弹窗在底部
        window.attributes = layoutParams

        // 为窗口设置背景
        window.setBackgroundDrawableResource(android.R.color.transparent)



        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // Both flags default to false, so if either check throws, both toggles show the not-opened
        // image and taps go down the request paths.
        var isIgnoringBattery = false
        var isHaveNotice = false
        try {
            // 检查是否已经忽略电池优化
             isIgnoringBattery = WidgetStableUtil.isIgnoringBatteryOptimizations(context)
             Log.e("TAG","onCreate: isIgnoringBattery = $isIgnoringBattery ")

             isHaveNotice = XXPermissions.isGranted(context, arrayOf(Permission.POST_NOTIFICATIONS))
        }catch (t:Throwable){
            Log.e("TAG","t:$t ")
        }

        if (isIgnoringBattery){
            binding.ivPowerSaving.setImageResource(R.mipmap.btn_opened)
        }else{
            binding.ivPowerSaving.setImageResource(R.mipmap.btn_no_open)
        }


        //通知权限
        if (isHaveNotice){
            binding.ivNotice.setImageResource(R.mipmap.btn_opened)
        }else{
            binding.ivNotice.setImageResource(R.mipmap.btn_no_open)
        }


        //自启动
        binding.ivSelfStarting.setOnClickListener {
            WidgetStableUtil.openAutoStartSettings(context)
        }

        // 忽略电池优化
        binding.ivPowerSaving.setOnClickListener {
            // When optimization is already ignored, the tap does nothing.
            if (isIgnoringBattery){
            }else{
                WidgetStableUtil.requestIgnoreBatteryOptimizations(context)
            }
        }


        binding.ivNotice.setOnClickListener {
            if (isHaveNotice){
            }else{
                // The explanation dialog comes first; the system request starts only from its
                // confirm button.
                showPermissionTipsDialog(context, arrayOf(Permission.POST_NOTIFICATIONS))
            }
        }


    }

    private fun showPermissionTipsDialog(
        context: Context,
        permissions: Array<String>
    ) {
        val permissionTipsDialog = PermissionTipsDialog(context, "权限设置", "为了保证桌面组件的正常运行，爱用小组件需要您开启app通知权限")
        permissionTipsDialog.show()
        permissionTipsDialog.binding.confirmTv.setOnClickListener {
            // The tips dialog closes before the permission request starts.
            permissionTipsDialog.dismiss()
            XXPermissions.with(context)
                .permission(permissions)
                .request(object : OnPermissionCallback {
                    // A grant changes nothing here; the flag and the notification image keep the
                    // values set when the dialog was built.
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        // The toast appears only when the denial is permanent; an ordinary denial
                        // is silent.
                        if (never) {
                            Toast.makeText(context, "被拒绝授权，请手动授予通知权限", Toast.LENGTH_LONG).show()
                        }
                    }
                })
        }
    }
}
