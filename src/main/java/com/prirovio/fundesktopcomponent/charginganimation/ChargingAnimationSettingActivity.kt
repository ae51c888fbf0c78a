/*
 * Hosts the charging-animation settings page: three slide switches backed by
 * ChargingAnimationConfigStore, four permission buttons driven by
 * ChargingAnimationPermissionHelper, and a tip line whose trailing link fetches and plays a
 * tutorial video. refreshUi runs in onCreate and again in every onResume, so state changed in
 * system settings pages shows up when the user returns. Switch listeners write to the config store
 * and, except for mute, call ChargingAnimationServiceHelper.syncAfterConfigChange. The
 * suppressSwitchCallback flag is raised while the UI is set from stored values, so that those
 * programmatic updates are not treated as user toggles.
 */
package com.prirovio.fundesktopcomponent.charginganimation

import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationActiveStore
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationConfigStore
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingAnimationPermissionHelper
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingAnimationServiceHelper
import com.prirovio.fundesktopcomponent.databinding.ActivityChargingAnimationSettingBinding
import com.prirovio.fundesktopcomponent.widget.ApplyXFCPermissionDialog
import com.prirovio.fundesktopcomponent.widget.ExplainTipDialog
import com.prirovio.fundesktopcomponent.widget.MyToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 充电动画设置且提供权限引导与视频教程入口。
 */
class ChargingAnimationSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityChargingAnimationSettingBinding
    /**
     * True only inside refreshSwitchState, so any listener callback fired by setChecked during a
     * refresh returns early instead of writing config or syncing the service.
     */
    private var suppressSwitchCallback = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)

        binding = ActivityChargingAnimationSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backIv.setOnClickListener {
            finish()
        }
        setupSwitches()
        setupPermissionActions()
        setupBottomTip()
        refreshUi()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads switches and permissions each time the page returns to the foreground, which is
        // how grants made in the settings screens opened below get reflected.
        refreshUi()
    }

    private fun refreshUi() {
        refreshSwitchState()
        refreshPermissionButtons()
    }

    private fun setupSwitches() {
        binding.animationSwitch.setOnSlideButtonClickListener { isChecked ->
            if (suppressSwitchCallback) return@setOnSlideButtonClickListener
            // 打开动画开关时，若列表无生效动画则提示并阻止开启
            if (isChecked && !ChargingAnimationActiveStore.hasActiveEffect(this) &&
                !ChargingAnimationActiveStore.hasActiveWallpaper(this)
            ) {
                MyToast(this, "请先在列表中选择并设置充电动画").show()
                // Rolls the switch back to the stored value, since nothing was written and the
                // toggle must not appear on without an active wallpaper or effect.
                refreshSwitchState()
                return@setOnSlideButtonClickListener
            }
            // 打开时若悬浮权限缺失，先回退 UI 再弹权限对话框
            if (isChecked && !ChargingAnimationPermissionHelper.hasOverlayPermission(this)) {
                // Nothing is written here, so the stored value stays off; the user has to toggle
                // again after granting the overlay permission.
                refreshSwitchState()
                requestOverlayPermission()
                return@setOnSlideButtonClickListener
            }
            // 立即落盘并同步服务
            ChargingAnimationConfigStore.setAnimationEnabled(this, isChecked)
            // The config is written before the sync so that the service helper reads the new
            // value.
            ChargingAnimationServiceHelper.syncAfterConfigChange(this)
        }
        binding.soundSwitch.setOnSlideButtonClickListener { isChecked ->
            if (suppressSwitchCallback) return@setOnSlideButtonClickListener
            // 声音开关独立落盘并通知服务刷新
            ChargingAnimationConfigStore.setSoundEnabled(this, isChecked)
            ChargingAnimationServiceHelper.syncAfterConfigChange(this)
        }

        binding.muteSwitch.setOnSlideButtonClickListener { isChecked ->
            if (suppressSwitchCallback) return@setOnSlideButtonClickListener
            // 静音开关只写入配置，不同步服务
            ChargingAnimationConfigStore.setMuteNoSound(this, isChecked)
        }
    }

    private fun refreshSwitchState() {
        suppressSwitchCallback = true
        binding.animationSwitch.setChecked(ChargingAnimationConfigStore.isAnimationEnabled(this))
        binding.soundSwitch.setChecked(ChargingAnimationConfigStore.isSoundEnabled(this))
        binding.muteSwitch.setChecked(ChargingAnimationConfigStore.isMuteNoSound(this))
        suppressSwitchCallback = false
    }

    private fun setupPermissionActions() {
        binding.openLockScreenTv.setOnClickListener {
            // The helper returns a nullable Boolean; only a definite true counts as granted, so
            // both false and null (state not detectable) open the lock-screen settings page.
            if (ChargingAnimationPermissionHelper.hasLockScreenShowPermission(this) == true) {
                refreshPermissionButtons()
            } else {
                ChargingAnimationPermissionHelper.openLockScreenSettings(this)
            }
        }
        binding.openBackgroundPopupTv.setOnClickListener {
            // Same nullable handling as the lock-screen button: true only refreshes the buttons,
            // while false or null opens the background-popup settings.
            if (ChargingAnimationPermissionHelper.hasBackgroundPopupPermission(this) == true) {
                refreshPermissionButtons()
            } else {
                ChargingAnimationPermissionHelper.openBackgroundPopupSettings(this)
            }
        }
        binding.openOverlayTv.setOnClickListener {
            requestOverlayPermission()
        }
        binding.openBatteryTv.setOnClickListener {
            // Does nothing once optimization is already ignored; normally the button is disabled
            // in that state anyway by updatePermissionButton.
            if (ChargingAnimationPermissionHelper.isBatteryOptimizationIgnored(this)) return@setOnClickListener
            ChargingAnimationPermissionHelper.requestBatteryOptimization(this)
        }
    }

    private fun requestOverlayPermission() {
        // If the permission is already held, only the button states are refreshed and no dialog is
        // shown.
        if (ChargingAnimationPermissionHelper.hasOverlayPermission(this)) {
            refreshPermissionButtons()
            return
        }
        val dialog = ApplyXFCPermissionDialog(this)
        dialog.show()
        dialog.binding.title.text = "悬浮窗权限申请"
        dialog.binding.cancelTv.setOnClickListener { dialog.dismiss() }
        // Confirm closes the dialog before leaving for the overlay settings; the outcome is picked
        // up by refreshUi in onResume.
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            ChargingAnimationPermissionHelper.openOverlaySettings(this)
        }
    }

    private fun refreshPermissionButtons() {
        updateDetectablePermissionButton(
            binding.openLockScreenTv,
            ChargingAnimationPermissionHelper.hasLockScreenShowPermission(this)
        )
        updateDetectablePermissionButton(
            binding.openBackgroundPopupTv,
            ChargingAnimationPermissionHelper.hasBackgroundPopupPermission(this)
        )
        updatePermissionButton(binding.openOverlayTv, ChargingAnimationPermissionHelper.hasOverlayPermission(this))
        updatePermissionButton(binding.openBatteryTv, ChargingAnimationPermissionHelper.isBatteryOptimizationIgnored(this))
    }

    /**
     * Handles permissions whose state may be unknown: null keeps the button enabled with the check
     * label and the active style, so the user can still open the settings page and look.
     */
    private fun updateDetectablePermissionButton(button: TextView, granted: Boolean?) {
        when (granted) {
            true -> updatePermissionButton(button, true)
            false -> updatePermissionButton(button, false)
            null -> {
                button.isEnabled = true
                button.text = "去检查"
                button.setBackgroundResource(R.drawable.shape_bg_main_8)
                button.setTextColor(getColor(R.color.white))
            }
        }
    }

    /**
     * A granted permission disables its button and switches it to the outlined style, so it cannot
     * be tapped again until a later refresh finds it revoked.
     */
    private fun updatePermissionButton(button: TextView, granted: Boolean) {
        if (granted) {
            button.isEnabled = false
            button.text = "已开启"
            button.setBackgroundResource(R.drawable.shape_bg_main_stroke_8)
            button.setTextColor(getColor(R.color.main_color))
        } else {
            button.isEnabled = true
            button.text = "去开启"
            button.setBackgroundResource(R.drawable.shape_bg_main_8)
            button.setTextColor(getColor(R.color.white))
        }
    }

    private fun setupBottomTip() {
        val tip = "小贴士：若充电动画仍无法弹出，可尝试关闭并重新开启无障碍权限，或检查后台进程是否被清理。视频教程"
        val spannable = SpannableString(tip)
        // Indices 0 to 4 cover the prefix "小贴士：", three characters plus the full-width colon,
        // which gets the darker colour.
        spannable.setSpan(
            ForegroundColorSpan(getColor(R.color.main_black)),
            0,
            4,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The link label is the last four characters of tip, so end equals tip.length; indexOf
        // returns -1 if the label is missing from tip, so the two strings must be changed
        // together.
        val start = tip.indexOf("视频教程")
        val end = start + "视频教程".length
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showVideoTutorial()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getColor(R.color.main_color)
                    // Draws the link in the main colour with no underline, overriding the default
                    // link style.
                    ds.isUnderlineText = false
                }
            },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.bottomTipTv.text = spannable
        // Without LinkMovementMethod the TextView does not forward taps to the ClickableSpan, and
        // the tutorial link would do nothing.
        binding.bottomTipTv.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showVideoTutorial() {
        // 从皮肤教学视频列表中查找充电动画教程
        lifecycleScope.launch {
            try {
                showLoadingDialog()
                // Only the network call runs on the IO dispatcher; lifecycleScope resumes on the
                // main thread for the toasts and the dialog.
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSkinTeachVideo(Build.BRAND)
                }
                // Every failure path, whether an unsuccessful response, no matching entry or an
                // exception, shows the same loading-message toast.
                if (!response.success) {
                    MyToast(this@ChargingAnimationSettingActivity, getString(R.string.chat_skin_setting_teach_loading)).show()
                    return@launch
                }
                // Takes the first entry whose code is "recharging_animation"; a null result list
                // or no match gives a null URL and falls into the toast branch below.
                val videoUrl = response.result
                    ?.firstOrNull { it.code == "recharging_animation" }
                    ?.videoUrl
                if (videoUrl.isNullOrEmpty()) {
                    MyToast(this@ChargingAnimationSettingActivity, getString(R.string.chat_skin_setting_teach_loading)).show()
                    return@launch
                }
                ExplainTipDialog(this@ChargingAnimationSettingActivity, "设置充电动画教程", videoUrl).show()
            } catch (e: Exception) {
                // 请求失败时统一提示视频加载中
                MyToast(this@ChargingAnimationSettingActivity, getString(R.string.chat_skin_setting_teach_loading)).show()
            } finally {
                // Runs after the early returns and after exceptions too, so the loading dialog is
                // always dismissed once the coroutine ends.
                dismissLoadingDialog()
            }
        }
    }
}
