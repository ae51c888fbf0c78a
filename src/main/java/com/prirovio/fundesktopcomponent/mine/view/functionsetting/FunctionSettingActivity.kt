/*
 * Shows a settings screen that lists feature entries, opens each feature's own settings screen on
 * tap, and marks how many permissions each feature still needs. onCreate inflates the view
 * binding, hides three entry rows, wires the tap handlers and colours the bottom tip. onResume
 * then recounts pending permissions each time the screen returns to the foreground. Each check
 * method writes its count into a field and updates its own badge, and checkAllPermissionNum sums
 * all six count fields into the header, so it must run after the per-feature checks.
 */
package com.prirovio.fundesktopcomponent.mine.view.functionsetting

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.charginganimation.ChargingAnimationSettingActivity
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingAnimationPermissionHelper
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinPermissionHelper
import com.prirovio.fundesktopcomponent.databinding.ActivityFunctionSettingBinding
import com.prirovio.fundesktopcomponent.deskComponent.util.WidgetStabilityPermissionHelper
import com.prirovio.fundesktopcomponent.keyboardskin.util.KeyboardSkinPermissionHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.LiveWallpaperPermissionHelper

class FunctionSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityFunctionSettingBinding

    /**
     * Sum of the six per-feature counts below, rebuilt by checkAllPermissionNum; each count field
     * starts at 0 and is changed only by its matching check method.
     */
    private var allPermissionNum = 0
    private var chatSkinPermissionNum = 0
    private var keyboardSkinPermissionNum = 0
    private var chargingPermissionNum = 0
    private var jiewanPermissionNum = 0
    private var liveWallpaperPermissionNum = 0
    private var widgetStabilityPermissionNum = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityFunctionSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // These three rows start hidden. Their click listeners are still attached below, so they
        // respond only if something makes them visible again.
        binding.skinLayout.visibility = View.GONE
        binding.keyboardLayout.visibility = View.GONE
        binding.chargingLayout.visibility = View.GONE
        clickListener()
        setupBottomTip()
    }

    private fun clickListener() {
        // For most entries both the text button and the whole row open the same screen; the
        // chat-skin entry is wired only through its text button.
        binding.backIv.setOnClickListener { finish() }
        binding.openSkinTv.setOnClickListener { openChatSkinSetting() }
        binding.openKeyboardTv.setOnClickListener { openKeyboardSkinSetting() }
        binding.keyboardLayout.setOnClickListener { openKeyboardSkinSetting() }
        binding.openWallpaperTv.setOnClickListener { openLiveWallpaperSetting() }
        binding.wallpaperLayout.setOnClickListener { openLiveWallpaperSetting() }
        binding.openComponentTv.setOnClickListener { openWidgetStabilitySetting() }
        binding.componentLayout.setOnClickListener { openWidgetStabilitySetting() }
        binding.openJiewanTv.setOnClickListener { openJiewanSetting() }
        binding.jiewanLayout.setOnClickListener { openJiewanSetting() }
        binding.openChargingTv.setOnClickListener { openChargingSetting() }
        binding.chargingLayout.setOnClickListener { openChargingSetting() }
    }

    private fun openChatSkinSetting() {
        startActivity(
            Intent(
                this@FunctionSettingActivity,
                ChatSkinSettingActivity::class.java
            )
        )
    }

    private fun openKeyboardSkinSetting() {
        startActivity(
            Intent(
                this@FunctionSettingActivity,
                KeyboardSkinSettingActivity::class.java
            )
        )
    }

    private fun openLiveWallpaperSetting() {
        startActivity(
            Intent(
                this@FunctionSettingActivity,
                LiveWallpaperSettingActivity::class.java
            )
        )
    }

    private fun openWidgetStabilitySetting() {
        startActivity(
            Intent(
                this@FunctionSettingActivity,
                WidgetStabilitySettingActivity::class.java
            )
        )
    }

    private fun openJiewanSetting() {
        startActivity(
            Intent(
                this@FunctionSettingActivity,
                JiewanSettingActivity::class.java
            )
        )
    }

    private fun openChargingSetting() {
        startActivity(
            Intent(
                this@FunctionSettingActivity,
                ChargingAnimationSettingActivity::class.java
            )
        )
    }

    private fun setupBottomTip() {
        val tipText = getString(R.string.function_setting_bottom_tip)
        val spannable = SpannableString(tipText)
        val labelText = getString(R.string.function_setting_bottom_tip_label)
        // If the label is absent, indexOf returns -1 and the start falls back to 0, so the end
        // becomes just the label's length measured from the beginning of the tip.
        val startIndex = tipText.indexOf(labelText).takeIf { it >= 0 } ?: 0
        val endIndex = startIndex + labelText.length
        // The span runs from the start of the tip, not from startIndex, through the end of the
        // label. For a label found at index 3 with length 5, endIndex is 8 and characters 0
        // through 7 get the colour.
        spannable.setSpan(
            ForegroundColorSpan(getColor(R.color.main_black)),
            0,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tipTv.text = spannable
    }

    /**
     * Counting here rather than in onCreate picks up permissions the user granted in another
     * screen or in system settings before coming back.
     */
    override fun onResume() {
        super.onResume()
        checkLiveWallpaperPermission()
        checkWidgetStabilityPermission()
        checkJiewanPermission()
        // Must come last so the total is built from the counts just refreshed above.
        checkAllPermissionNum()
    }

    private fun checkJiewanPermission() {
        // Reset before counting so a value left from an earlier resume is not added to. This entry
        // checks only the overlay permission, so its count is 0 or 1.
        jiewanPermissionNum = 0
        if (!ChatSkinPermissionHelper.hasOverlayPermission(this)) jiewanPermissionNum++
        if (jiewanPermissionNum == 0) {
            binding.permissionNumTv5.visibility = View.GONE
        } else {
            binding.permissionNumTv5.visibility = View.VISIBLE
            binding.permissionNumTv5.text = "${jiewanPermissionNum}项待开启"
        }
    }

    private fun checkChargingPermission() {
        // The helper supplies the whole count. A result of 0 hides the badge, and any other value
        // is shown with the fixed suffix.
        chargingPermissionNum = ChargingAnimationPermissionHelper.countPendingPermissions(this)
        if (chargingPermissionNum == 0) {
            binding.permissionNumTv6.visibility = View.GONE
        } else {
            binding.permissionNumTv6.visibility = View.VISIBLE
            binding.permissionNumTv6.text = "${chargingPermissionNum}项待开启"
        }
    }

    private fun checkWidgetStabilityPermission() {
        widgetStabilityPermissionNum = WidgetStabilityPermissionHelper.countPendingPermissions(this)
        if (widgetStabilityPermissionNum == 0) {
            binding.permissionNumTv4.visibility = View.GONE
        } else {
            binding.permissionNumTv4.visibility = View.VISIBLE
            binding.permissionNumTv4.text = "${widgetStabilityPermissionNum}项待开启"
        }
    }

    private fun checkLiveWallpaperPermission() {
        liveWallpaperPermissionNum = LiveWallpaperPermissionHelper.countPendingPermissions(this)
        if (liveWallpaperPermissionNum == 0) {
            binding.permissionNumTv3.visibility = View.GONE
        } else {
            binding.permissionNumTv3.visibility = View.VISIBLE
            binding.permissionNumTv3.text = "${liveWallpaperPermissionNum}项待开启"
        }
    }

    private fun checkAllPermissionNum() {
        // With counts of 2, 1 and 0 for live wallpaper, widget stability and the overlay entry,
        // and the other three fields at 0, the header shows 3.
        allPermissionNum = keyboardSkinPermissionNum +
                chatSkinPermissionNum +
                liveWallpaperPermissionNum +
                widgetStabilityPermissionNum +
                jiewanPermissionNum +
                chargingPermissionNum
        binding.permissionNumTv.text = "有${allPermissionNum}项权限待开启"
    }

    private fun checkKeyboardSkinPermission() {
        // Counts at most 1, because a single call reports whether all keyboard permissions are
        // granted together.
        keyboardSkinPermissionNum = 0
        if (!KeyboardSkinPermissionHelper.isAllPermissionGranted(this)) keyboardSkinPermissionNum++
        if (keyboardSkinPermissionNum == 0) {
            binding.permissionNumTv2.visibility = View.GONE
        } else {
            binding.permissionNumTv2.visibility = View.VISIBLE
            binding.permissionNumTv2.text = "${keyboardSkinPermissionNum}项待开启"
        }
    }

    private fun checkChatSkinPermission() {
        // Counts overlay and usage-stats access separately, giving 0, 1 or 2 pending items.
        chatSkinPermissionNum = 0
        if (!ChatSkinPermissionHelper.hasOverlayPermission(this)) chatSkinPermissionNum++
        if (!ChatSkinPermissionHelper.hasUsageStatsPermission(this)) chatSkinPermissionNum++
        if (chatSkinPermissionNum == 0) {
            binding.permissionNumTv1.visibility = View.GONE
        } else {
            binding.permissionNumTv1.visibility = View.VISIBLE
            binding.permissionNumTv1.text = "${chatSkinPermissionNum}项待开启"
        }
    }
}
