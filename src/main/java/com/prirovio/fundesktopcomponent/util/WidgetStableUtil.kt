/*
 * Companion helpers that check or request the system settings that let the app keep running in the
 * background: battery-optimization exemption, presence among the enabled notification listeners,
 * and the auto-start page of the device maker. openAutoStartSettings picks an explicit settings
 * activity by matching the lowercased manufacturer name. It falls back to showManualGuideDialog
 * when no name matches or when the launch throws, and it calls the optional callback only on that
 * fallback path. Nothing is cached between calls; each check reads the system afresh.
 */
package com.prirovio.fundesktopcomponent.util

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.widget.Toast
import java.util.Locale

class WidgetStableUtil {

    companion object {
        /**
         * 是否已忽略电池优化
         */
        fun isIgnoringBatteryOptimizations(context: Context): Boolean {
            val pm: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // Asks PowerManager about this app's own package name, so the answer covers only this
            // app.
            return pm.isIgnoringBatteryOptimizations(context.packageName)
        }

        /**
         * 请求忽略电池优化
         */
        fun requestIgnoreBatteryOptimizations(context: Context) {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                // The package: URI points the system prompt at this app alone. Only
                // ActivityNotFoundException is caught, so any other failure propagates to the
                // caller.
                data = Uri.parse("package:${context.packageName}")
            }
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // 若不支持，则提示用户手动设置
                Toast.makeText(context, "请手动到设置中关闭电池优化", Toast.LENGTH_SHORT).show()
            }
        }


        /**
         * 检测本应用是否在已启用的通知监听器列表中
         */
        fun isAutoStartEnabled(context: Context): Boolean {
            val pkg = context.packageName
            // The setting holds the enabled listener component names in one string, so a substring
            // match on the package name decides the result; a null or empty value gives false.
            val flat = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
            return if (!TextUtils.isEmpty(flat)) flat.contains(pkg) else false
        }


        /**
         * 打开自启动权限设置页（带回调）
         * @param context 上下文
         * @param callback 显示手动引导弹窗后调用
         */
        fun openAutoStartSettings(context: Context, callback: (() -> Unit)? = null) {
            val intent = Intent()
            // Lowercasing lets the contains checks below match however the maker string is cased;
            // the first matching branch wins.
            val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())

            try {
                when {
                    // 小米
                    manufacturer.contains("xiaomi") -> {
                        // Each branch sets an explicit component; if that activity does not exist
                        // on the device, startActivity throws and the catch falls back to the
                        // dialog.
                        intent.component = ComponentName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"
                        )
                    }
                    // 华为
                    manufacturer.contains("huawei") -> {
                        intent.component = ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                        )
                    }
                    // OPPO
                    manufacturer.contains("oppo") -> {
                        intent.component = ComponentName(
                            "com.coloros.safecenter",
                            "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                        )
                    }
                    // vivo
                    manufacturer.contains("vivo") -> {
                        intent.component = ComponentName(
                            "com.vivo.abe",
                            "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"
                        )
                    }
                    else -> {
                        // 其他手机：弹出手动引导弹窗
                        showManualGuideDialog(context)
                        // The callback runs only on the fallback paths, never after a successful
                        // launch.
                        callback?.invoke()
                        return
                    }
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                // 任何异常（如Activity不存在、权限不足）降级为手动引导
                showManualGuideDialog(context)
                callback?.invoke()
            }
        }

        /**
         * 弹出手动设置开启自启动的流程弹窗
         */
        private fun showManualGuideDialog(context: Context) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("开启自启动权限")
            builder.setMessage(
                "请按以下步骤操作：\n" +
                        "1. 进入手机设置\n" +
                        "2. 找到「电池」或「应用管理」\n" +
                        "3. 允许应用后台运行"
            )
            // A null listener means the button only dismisses the dialog.
            builder.setPositiveButton("确定", null)
            // AlertDialog needs a context that can host a window, such as an Activity.
            builder.show()
        }
    }

}
