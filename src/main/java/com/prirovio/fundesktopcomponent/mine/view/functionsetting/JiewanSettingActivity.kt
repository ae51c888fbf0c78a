/*
 * Lets the user switch a feature on or off, where switching on needs the system overlay (draw over
 * other apps) permission. A user toggle writes the on/off value to JiewanConfigStore and then
 * calls JiewanServiceHelper.syncAfterConfigChange. If the user turns it on without the permission,
 * the switch is reverted and a dialog leads to the system overlay settings.
 * pendingEnableAfterSettings carries that enable request across the trip to settings so that
 * onResume can complete it. suppressSwitchCallback makes the switch listener ignore setChecked
 * calls made by the code itself.
 */
package com.prirovio.fundesktopcomponent.mine.view.functionsetting

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinPermissionHelper
import com.prirovio.fundesktopcomponent.databinding.ActivityJiewanSettingBinding
import com.prirovio.fundesktopcomponent.jiewan.store.JiewanConfigStore
import com.prirovio.fundesktopcomponent.jiewan.util.JiewanServiceHelper
import com.prirovio.fundesktopcomponent.widget.ApplyXFCPermissionDialog

class JiewanSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityJiewanSettingBinding

    /** 记录用户是否已跳转系统悬浮窗设置页，返回后自动补开启 */
    private var pendingEnableAfterSettings = false

    /** 避免程序更新开关状态时误触发写配置/重新申请权限 */
    private var suppressSwitchCallback = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityJiewanSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backIv.setOnClickListener { finish() }
        setupSwitch()
        setupPermissionAction()
        setupBottomTip()
        refreshUi()
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the overlay settings page: the flag is cleared first, so later resumes
        // do not try again, and the feature is turned on only if the permission was really
        // granted. If it was denied, the stored value stays off.
        if (pendingEnableAfterSettings) {
            pendingEnableAfterSettings = false
            if (ChatSkinPermissionHelper.hasOverlayPermission(this)) {
                JiewanConfigStore.setEnabled(this, true)
                JiewanServiceHelper.syncAfterConfigChange(this)
            }
        } else if (JiewanConfigStore.isEnabled(this)) {
            // 配置已开启时，按配置同步服务状态。
            JiewanServiceHelper.syncAfterConfigChange(this)
        }
        // Both refreshes come after any config write above, so the switch shows the stored value
        // (still off after a denial) and the button shows the current grant state.
        refreshSwitchState()
        refreshPermissionButton()
    }

    private fun refreshUi() {
        refreshSwitchState()
        refreshPermissionButton()
    }

    private fun setupSwitch() {
        binding.jiewanSwitch.setOnSlideButtonClickListener { checked ->
            if (suppressSwitchCallback) return@setOnSlideButtonClickListener

            // Turning on without the permission: the switch is set back to off while suppression
            // is active, so the listener ignores that change. The permission request then carries
            // pendingEnable=true so the feature can be turned on once the permission is granted.
            if (checked && !ChatSkinPermissionHelper.hasOverlayPermission(this)) {
                suppressSwitchCallback = true
                binding.jiewanSwitch.setChecked(false)
                suppressSwitchCallback = false
                requestOverlayPermission(pendingEnable = true)
                return@setOnSlideButtonClickListener
            }

            // Reached when turning off, or when turning on while the permission is already held;
            // the config value is written before the service helper is called.
            JiewanConfigStore.setEnabled(this, checked)
            JiewanServiceHelper.syncAfterConfigChange(this)
        }
    }

    private fun refreshSwitchState() {
        // The flag is set around setChecked so that any listener call it triggers returns early,
        // instead of writing the config or asking for the permission again.
        suppressSwitchCallback = true
        binding.jiewanSwitch.setChecked(JiewanConfigStore.isEnabled(this))
        suppressSwitchCallback = false
    }

    private fun setupPermissionAction() {
        binding.openOverlayTv.setOnClickListener {
            requestOverlayPermission(pendingEnable = false)
        }
    }

    /**
     * If the permission is already held, no dialog is shown. An enable request is completed at
     * once, and the button is refreshed in either case. Otherwise pendingEnableAfterSettings is
     * set only when the dialog is confirmed, so cancelling leaves nothing pending.
     */
    private fun requestOverlayPermission(pendingEnable: Boolean) {
        if (ChatSkinPermissionHelper.hasOverlayPermission(this)) {
            if (pendingEnable) {
                JiewanConfigStore.setEnabled(this, true)
                JiewanServiceHelper.syncAfterConfigChange(this)
                refreshSwitchState()
            }
            refreshPermissionButton()
            return
        }

        showApplyPermissionDialog {
            pendingEnableAfterSettings = pendingEnable
            ChatSkinPermissionHelper.openOverlaySettings(this)
        }
    }

    private fun showApplyPermissionDialog(onConfirm: () -> Unit) {
        val dialog = ApplyXFCPermissionDialog(this)
        dialog.show()
        dialog.binding.title.text = getString(R.string.jiewan_setting_permission_overlay_dialog_title)
        dialog.binding.cancelTv.setOnClickListener {
            dialog.dismiss()
        }
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            onConfirm()
        }
    }

    private fun refreshPermissionButton() {
        updatePermissionButton(binding.openOverlayTv, ChatSkinPermissionHelper.hasOverlayPermission(this))
    }

    /**
     * Once the permission is granted, the button is disabled and drawn in the outline style; until
     * then it is enabled and filled.
     */
    private fun updatePermissionButton(button: TextView, granted: Boolean) {
        if (granted) {
            button.isEnabled = false
            button.text = getString(R.string.jiewan_setting_action_enabled)
            button.setBackgroundResource(R.drawable.shape_bg_main_stroke_8)
            button.setTextColor(getColor(R.color.main_color))
        } else {
            button.isEnabled = true
            button.text = getString(R.string.jiewan_setting_action_open)
            button.setBackgroundResource(R.drawable.shape_bg_main_8)
            button.setTextColor(getColor(R.color.white))
        }
    }

    private fun setupBottomTip() {
        val text = getString(R.string.jiewan_setting_bottom_tip)
        val spannable = SpannableString(text)
        val labelText = getString(R.string.jiewan_setting_bottom_tip_label)
        // If the label is not in the text, start falls back to 0. For example, with a 4-character
        // label that is missing, end is 4 and the first 4 characters are colored. The span always
        // runs from index 0 to end.
        val start = text.indexOf(labelText).takeIf { it >= 0 } ?: 0
        val end = start + labelText.length
        spannable.setSpan(
            ForegroundColorSpan(getColor(R.color.main_black)),
            0,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        binding.bottomTipTv.text = spannable
    }
}
