/*
 * Lets the user turn a widget stability option on or off and open the system settings or
 * permission requests that help the widget keep running. The switch reads and writes the enhance
 * flag through WidgetStabilityPermissionHelper, and suppressSwitchCallback stops the refresh code
 * from writing a value back while it sets the switch. Battery and notification buttons show
 * granted or not-granted styling based on helper checks, while the auto-start and lock-recent
 * buttons always show the same enabled "check" style. Switch and button state is read again in
 * every onResume, so leaving for a settings page and coming back updates the screen. The
 * notification request goes through an explanation dialog first and then through XXPermissions.
 */
package com.prirovio.fundesktopcomponent.mine.view.functionsetting

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityWidgetStabilitySettingBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.deviceManufacturer
import com.prirovio.fundesktopcomponent.deskComponent.util.WidgetStabilityPermissionHelper
import com.prirovio.fundesktopcomponent.widget.PermissionTipsDialog

/**
 * 小组件稳定设置页面
 */
class WidgetStabilitySettingActivity : BaseActivity() {
    private lateinit var binding: ActivityWidgetStabilitySettingBinding
    /**
     * True only around the setChecked call in refreshSwitchState; while it is set, the switch
     * listener returns without calling setEnhanceEnabled.
     */
    private var suppressSwitchCallback = false
    /**
     * Set just before the auto-start or battery settings screen is opened. onResume clears it and
     * refreshes the buttons.
     */
    private var pendingPermissionAfterSettings = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityWidgetStabilitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backIv.setOnClickListener { finish() }
        setupTutorialEntry()
        setupSwitch()
        setupPermissionActions()
        setupBottomTip()
        refreshUi()
    }

    override fun onResume() {
        super.onResume()
        // The user may have changed these settings outside the app, so the switch and the buttons
        // are read again on every return to this screen.
        refreshSwitchState()
        refreshPermissionButtons()
        if (pendingPermissionAfterSettings) {
            pendingPermissionAfterSettings = false
            refreshPermissionButtons()
        }
    }

    private fun refreshUi() {
        refreshSwitchState()
        refreshPermissionButtons()
    }

    /**
     * 只有小米、OPPO、vivo 显示手机小组件教程入口
     */
    private fun setupTutorialEntry() {
        // The check is a case-insensitive substring match. For example, a manufacturer value of
        // "Xiaomi" shows the entry, while "HUAWEI" matches none of the three and hides it.
        val manufacturer = deviceManufacturer
        val shouldShowTutorial = manufacturer.contains("xiaomi", ignoreCase = true)
                || manufacturer.contains("oppo", ignoreCase = true)
                || manufacturer.contains("vivo", ignoreCase = true)

        binding.tutorialTv.visibility = if (shouldShowTutorial) View.VISIBLE else View.GONE
    }

    private fun setupSwitch() {
        binding.stabilitySwitch.setOnSlideButtonClickListener { checked ->
            if (suppressSwitchCallback) return@setOnSlideButtonClickListener
            // Only user-driven changes reach this line, so the stored flag follows the switch.
            WidgetStabilityPermissionHelper.setEnhanceEnabled(this, checked)
        }
    }

    private fun refreshSwitchState() {
        // The flag is raised and cleared around a single setChecked call, so later user taps on
        // the switch are handled normally.
        suppressSwitchCallback = true
        binding.stabilitySwitch.setChecked(WidgetStabilityPermissionHelper.isEnhanceEnabled(this))
        suppressSwitchCallback = false
    }

    private fun setupPermissionActions() {
        binding.openAutoStartTv.setOnClickListener {
            // The flag is set before leaving the screen so it is already true when onResume runs
            // on return.
            pendingPermissionAfterSettings = true
            WidgetStabilityPermissionHelper.openAutoStartSettings(this)
        }
        binding.openBatteryTv.setOnClickListener {
            requestBatteryOptimization()
        }
        binding.openNotificationTv.setOnClickListener {
            requestNotificationPermission()
        }
        binding.openLockRecentTv.setOnClickListener {
            // This row only shows a toast tip; it opens no settings screen and its button keeps
            // the "check" style.
            Toast.makeText(
                this,
                getString(R.string.widget_stability_setting_lock_recent_tip),
                Toast.LENGTH_SHORT
            ).show()
        }
        binding.tutorialTv.setOnClickListener {
            showAddWidgetToDesktopExplainTutorial()
        }
        // 点击后跳转到手机小组件安装教程页面
        binding.viewInstallTeachTv.setOnClickListener { openInstallTeach() }
    }

    /**
     * 打开手机小组件安装教程页面。
     */
    private fun openInstallTeach() {
        startActivity(Intent(this, WidgetInstallTeachActivity::class.java))
    }

    /**
     * 请求忽略电池优化，已豁免时不再请求。
     */
    private fun requestBatteryOptimization() {
        // When the app is already exempt, nothing is requested and the pending flag stays
        // unchanged.
        if (WidgetStabilityPermissionHelper.isBatteryOptimizationIgnored(this)) {
            return
        }
        pendingPermissionAfterSettings = true
        WidgetStabilityPermissionHelper.requestBatteryOptimization(this)
    }

    /**
     * 请求通知权限
     */
    private fun requestNotificationPermission() {
        // When notifications are already allowed, the dialog is not shown.
        if (WidgetStabilityPermissionHelper.hasNotificationPermission(this)) {
            return
        }

        val permissionTipsDialog = PermissionTipsDialog(
            this,
            "权限设置",
            "为了保证桌面组件的正常运行，爱用小组件需要您开启app通知权限"
        )
        permissionTipsDialog.show()
        // The listener is attached after show(). Confirming closes the dialog and then starts the
        // system permission request.
        permissionTipsDialog.binding.confirmTv.setOnClickListener {
            permissionTipsDialog.dismiss()
            XXPermissions.with(this)
                .permission(WidgetStabilityPermissionHelper.notificationPermissions())
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // The buttons are refreshed even when only some of the requested
                        // permissions were granted.
                        refreshPermissionButtons()
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        // A toast is shown only when the permission was denied for good. An
                        // ordinary denial leaves the screen as it is.
                        if (never) {
                            Toast.makeText(
                                this@WidgetStabilitySettingActivity,
                                "被拒绝授权，请手动授予通知权限",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                })
        }
    }

    private fun refreshPermissionButtons() {
        // Auto-start and lock-recent have no state check here, so their buttons always use the
        // enabled "check" style.
        updateCheckButton(binding.openAutoStartTv)
        updatePermissionButton(
            binding.openBatteryTv,
            granted = WidgetStabilityPermissionHelper.isBatteryOptimizationIgnored(this)
        )
        updatePermissionButton(
            binding.openNotificationTv,
            granted = WidgetStabilityPermissionHelper.hasNotificationPermission(this)
        )
        updateCheckButton(binding.openLockRecentTv)
    }

    private fun updatePermissionButton(button: TextView, granted: Boolean) {
        // A granted permission leaves the button disabled with outline styling; an ungranted one
        // makes it enabled with filled styling and "open" text.
        button.isEnabled = !granted
        if (granted) {
            button.text = getString(R.string.widget_stability_setting_action_enabled)
            button.setBackgroundResource(R.drawable.shape_bg_main_stroke_8)
            button.setTextColor(getColor(R.color.main_color))
        } else {
            button.isEnabled = true
            button.text = getString(R.string.widget_stability_setting_action_open)
            button.setBackgroundResource(R.drawable.shape_bg_main_8)
            button.setTextColor(getColor(R.color.white))
        }
    }

    private fun updateCheckButton(button: TextView) {
        button.isEnabled = true
        button.text = getString(R.string.widget_stability_setting_action_check)
        button.setBackgroundResource(R.drawable.shape_bg_main_8)
        button.setTextColor(getColor(R.color.white))
    }

    private fun setupBottomTip() {
        val fullText = getString(R.string.widget_stability_setting_bottom_tip)
        val spannable = SpannableString(fullText)
        val boldPart = getString(R.string.widget_stability_setting_bottom_tip_label)
        // The span runs from the start of the text to the end of the label. For example, if the
        // label starts at index 6 and is 4 characters long, characters 0 to 9 get the main_black
        // colour.
        val boldEnd = fullText.indexOf(boldPart).coerceAtLeast(0) + boldPart.length
        spannable.setSpan(
            ForegroundColorSpan(getColor(R.color.main_black)),
            0,
            boldEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.bottomTipTv.text = spannable
    }
}
