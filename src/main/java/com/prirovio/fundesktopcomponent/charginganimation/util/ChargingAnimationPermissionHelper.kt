/*
 * Reports and opens settings for the four permission categories the charging animation relies on:
 * overlay, battery optimization exemption, lock-screen display and background popup. Overlay and
 * battery checks are forwarded to other helpers. The lock-screen and background checks only give
 * an answer when isXiaomiFamily or isVivoFamily matches, and return null on other devices or when
 * the check throws. isPermissionGranted treats that null as not granted, while
 * countPendingPermissions treats it as resolved. ensureLockScreenPermissionGuide combines both
 * nullable results with a stored guide-done flag to decide whether to show a dialog.
 */
package com.prirovio.fundesktopcomponent.charginganimation.util

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.view.View
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationConfigStore
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinPermissionHelper
import com.prirovio.fundesktopcomponent.deskComponent.bean.getDeviceManufacturer
import com.prirovio.fundesktopcomponent.util.WidgetStableUtil
import com.prirovio.fundesktopcomponent.widget.TipsDialog
import java.util.Locale

/**
 * 动效权限与悬浮窗辅助，优先复用 chatskin 的实现。
 */
object ChargingAnimationPermissionHelper {

    /**
     * Op codes passed to checkMiuiAppOp for the lock-screen and background-start checks.
     */
    private const val MIUI_OP_SHOW_WHEN_LOCKED = 10020
    private const val MIUI_OP_BACKGROUND_START_ACTIVITY = 10021

    /**
     * 需要“主动申请/系统设置页操作”的类别。
     */
    fun countablePermissionTypes(): List<PermissionType> = listOf(
        PermissionType.OVERLAY,
        PermissionType.BATTERY,
        PermissionType.LOCK_SCREEN,
        PermissionType.BACKGROUND_POPUP
    )

    /**
     * The == true comparisons turn null into false, so on devices matching neither family
     * LOCK_SCREEN and BACKGROUND_POPUP always report not granted here.
     */
    fun isPermissionGranted(context: Context, type: PermissionType): Boolean {
        return when (type) {
            PermissionType.OVERLAY -> hasOverlayPermission(context)
            PermissionType.BATTERY -> isBatteryOptimizationIgnored(context)
            PermissionType.LOCK_SCREEN -> hasLockScreenShowPermission(context) == true
            PermissionType.BACKGROUND_POPUP -> hasBackgroundPopupPermission(context) == true
        }
    }

    /**
     * The when in isPermissionGranted has no else branch, so a new constant needs a branch there.
     * The declaration order differs from countablePermissionTypes, so ordinal is not list
     * position.
     */
    enum class PermissionType {
        LOCK_SCREEN,
        BACKGROUND_POPUP,
        OVERLAY,
        BATTERY
    }

    fun hasOverlayPermission(context: Context): Boolean {
        return ChatSkinPermissionHelper.hasOverlayPermission(context)
    }

    fun openOverlaySettings(context: Context) {
        ChatSkinPermissionHelper.openOverlaySettings(context)
    }

    fun isBatteryOptimizationIgnored(context: Context): Boolean {
        return WidgetStableUtil.isIgnoringBatteryOptimizations(context)
    }

    fun requestBatteryOptimization(context: Context) {
        WidgetStableUtil.requestIgnoreBatteryOptimizations(context)
    }

    /** null=非小米/vivo 或无法检测。 */
    fun hasLockScreenShowPermission(context: Context): Boolean? {
        // isXiaomiFamily is tested first, so a device whose names match both families takes the
        // app-op path.
        return when {
            isXiaomiFamily() -> checkMiuiAppOp(context, MIUI_OP_SHOW_WHEN_LOCKED)
            isVivoFamily() -> checkVivoPermission(
                context,
                "content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action"
            )
            else -> null
        }
    }

    /**
     * Same fallback rules as hasLockScreenShowPermission, using the other op code and provider
     * path.
     */
    fun hasBackgroundPopupPermission(context: Context): Boolean? {
        return when {
            isXiaomiFamily() -> checkMiuiAppOp(context, MIUI_OP_BACKGROUND_START_ACTIVITY)
            isVivoFamily() -> checkVivoPermission(
                context,
                "content://com.vivo.permissionmanager.provider.permission/start_bg_activity"
            )
            else -> null
        }
    }

    /**
     * 统一跳转：优先应用详情（miui 尝试 PERM_EDITOR，失败会走系统详情）。
     */
    fun openAppDetailsSettings(context: Context) {
        // openMiuiPermissionEditor returns false only when startActivity throws, and only then
        // does this fall through to the system app details page.
        if (isXiaomiFamily() && openMiuiPermissionEditor(context)) return
        openSystemAppDetails(context)
    }

    /**
     * Both settings entries lead to the same page, since the guide dialog asks the user to enable
     * both permissions there.
     */
    fun openLockScreenSettings(context: Context) = openAppDetailsSettings(context)

    fun openBackgroundPopupSettings(context: Context) = openAppDetailsSettings(context)

    /**
     * 校验动效关键权限；未通过则展示引导。
     * @return true 表示正在展示引导。
     */
    fun ensureLockScreenPermissionGuide(
        context: Context,
        force: Boolean = false,
        onContinue: (() -> Unit)? = null
    ): Boolean {
        val lockScreen = hasLockScreenShowPermission(context)
        val background = hasBackgroundPopupPermission(context)
        val lockScreenOk = lockScreen == true
        val backgroundOk = background == true
        // Both explicitly granted: nothing is shown and false is returned.
        if (lockScreenOk && backgroundOk) return false

        // 任一权限明确未开启时总是引导
        if (lockScreen == false || background == false) {
            showLockScreenPermissionGuide(context, onContinue)
            return true
        }

        // Reached only when neither result is false and at least one is null. For example, on a
        // device where both return null, the first call shows the guide, and after the user taps
        // the cancel button later calls return false unless force is true.
        if (!force && ChargingAnimationConfigStore.isLockScreenGuideDone(context)) {
            return false
        }
        showLockScreenPermissionGuide(context, onContinue)
        return true
    }

    private fun showLockScreenPermissionGuide(context: Context, onContinue: (() -> Unit)?) {
        val dialog = TipsDialog(
            context,
            "开启锁屏显示权限",
            "锁屏插电展示充电动画需要开启「锁屏显示」和「后台弹出界面」。请在应用详情中打开相关权限。"
        )
        // Back press and outside taps cannot close it, so the user must pick one of the two
        // buttons.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // With a continuation the cancel button acts as "continue"; otherwise it only
        // acknowledges.
        dialog.binding.cancelTv.text = if (onContinue != null) "已开启，继续" else "知道了"
        dialog.binding.cancelTv.visibility = View.VISIBLE
        dialog.binding.line2.visibility = View.VISIBLE
        dialog.binding.confirmTv.text = "去开启"
        // Going to settings neither sets the guide-done flag nor calls onContinue, so the guide
        // can appear again on the next check.
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            openAppDetailsSettings(context)
        }
        // This is the only path that marks the guide done.
        dialog.binding.cancelTv.setOnClickListener {
            dialog.dismiss()
            ChargingAnimationConfigStore.setLockScreenGuideDone(context, true)
            onContinue?.invoke()
        }
        dialog.show()
    }

    /** 待申请的权限总数。 */
    fun countPendingPermissions(context: Context): Int {
        // Here null counts as resolved, so on devices matching neither family only overlay and
        // battery can be pending. Example: overlay granted, battery not, lock screen null,
        // background false gives [true, false, true, false] and a count of 2.
        val lockScreenResolved = hasLockScreenShowPermission(context) != false
        val backgroundPopupResolved = hasBackgroundPopupPermission(context) != false
        return listOf(
            hasOverlayPermission(context),
            isBatteryOptimizationIgnored(context),
            lockScreenResolved,
            backgroundPopupResolved
        ).count { !it }
    }

    private fun openSystemAppDetails(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Failure to start the settings screen is swallowed with no fallback.
        runCatching { context.startActivity(intent) }
    }

    /**
     * Uses an explicit component, so a missing activity throws inside runCatching and yields
     * false.
     */
    private fun openMiuiPermissionEditor(context: Context): Boolean {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR").apply {
            setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
            putExtra("extra_pkgname", context.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return runCatching {
            context.startActivity(intent)
            true
        }.getOrDefault(false)
    }

    private fun checkMiuiAppOp(context: Context, op: Int): Boolean? {
        return try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // The int-op overload of checkOpNoThrow is looked up by reflection. Any exception,
            // whether from the lookup, invoke or the cast, returns null rather than false.
            val method = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            (method.invoke(appOps, op, Process.myUid(), context.packageName) as Int) == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            null
        }
    }

    private fun checkVivoPermission(context: Context, uriString: String): Boolean? {
        return try {
            val uri = Uri.parse(uriString)
            val cursor: Cursor? = context.contentResolver.query(
                uri,
                null,
                "pkgname = ?",
                arrayOf(context.packageName),
                null
            )
            // A null cursor makes the whole result null through ?.use.
            cursor?.use {
                // No row for this package, or no currentstate column, means the state is unknown,
                // so return null.
                if (!it.moveToFirst()) return null
                val idx = it.getColumnIndex("currentstate")
                if (idx < 0) return null
                // A currentstate of 0 counts as granted; any other value counts as not granted.
                it.getInt(idx) == 0
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun isXiaomiFamily(): Boolean {
        // Both manufacturer and brand are lowercased with Locale.ROOT and matched by substring, so
        // either one containing a listed token is enough.
        val m = getDeviceManufacturer().lowercase(Locale.ROOT)
        val b = Build.BRAND.orEmpty().lowercase(Locale.ROOT)
        return listOf(m, b).any {
            it.contains("xiaomi") || it.contains("redmi") || it.contains("poco")
        }
    }

    private fun isVivoFamily(): Boolean {
        // Same manufacturer/brand substring matching as isXiaomiFamily, with this family's tokens.
        val m = getDeviceManufacturer().lowercase(Locale.ROOT)
        val b = Build.BRAND.orEmpty().lowercase(Locale.ROOT)
        return listOf(m, b).any {
            it.contains("vivo") || it.contains("iqoo")
        }
    }
}
