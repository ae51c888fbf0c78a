/*
 * Settings screen for the permissions that live wallpaper uses: storage, battery optimization
 * exemption, auto-start, and on Xiaomi devices a wallpaper service entry. Storage is requested in
 * the app after an explanation dialog. The other actions hand off to system settings through
 * LiveWallpaperPermissionHelper and set pendingPermissionAfterSettings. onResume refreshes every
 * button, so the screen shows the current state after the user returns. Only storage and battery
 * have a granted state here; the Xiaomi service and auto-start buttons always show an enabled
 * "check" button.
 */
package com.prirovio.fundesktopcomponent.mine.view.functionsetting

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.view.isVisible

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityLiveWallpaperSettingBinding
import com.prirovio.fundesktopcomponent.util.ApplyPermissionHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.LiveWallpaperPermissionHelper
import com.prirovio.fundesktopcomponent.widget.PermissionTipsDialog

/**
 * 动态壁纸总设置页
 */
class LiveWallpaperSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityLiveWallpaperSettingBinding

    /** 记录用户是否已跳转系统设置页，返回时刷新权限按钮状态 */
    private var pendingPermissionAfterSettings = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityLiveWallpaperSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.backIv.setOnClickListener { finish() }
        // The Xiaomi rows are shown or hidden once, at creation; refreshPermissionButtons checks
        // the device again before touching that button.
        setupXiaomiSection()
        setupPermissionActions()
        setupBottomTip()
        refreshPermissionButtons()
    }

    override fun onResume() {
        super.onResume()
        // This refresh runs on every resume, including the return from any system settings page
        // the buttons opened.
        refreshPermissionButtons()

        if (pendingPermissionAfterSettings) {
            pendingPermissionAfterSettings = false
            refreshPermissionButtons()
        }
    }

    /**
     * 小米设备额外显示“壁纸服务权限”。
     */
    private fun setupXiaomiSection() {
        val xiaomiVisible = LiveWallpaperPermissionHelper.isXiaomiDevice()
        binding.xiaomiServiceLayout.isVisible = xiaomiVisible
        binding.xiaomiServiceDivider.isVisible = xiaomiVisible
    }

    /**
     * 绑定设置页按钮。
     */
    private fun setupPermissionActions() {
        binding.openStorageTv.setOnClickListener { requestStoragePermission() }
        binding.openXiaomiServiceTv.setOnClickListener { requestXiaomiWallpaperService() }
        binding.openBatteryTv.setOnClickListener { requestBatteryOptimization() }
        binding.openAutoStartTv.setOnClickListener { requestAutoStartPermission() }
    }

    /**
     * 存储权限：先弹出说明，再通过 ApplyPermissionHelper 申请。
     */
    private fun requestStoragePermission() {
        // Storage that is already granted returns at once; in that state the button is normally
        // disabled by refreshPermissionButtons anyway.
        if (LiveWallpaperPermissionHelper.isPermissionGranted(this, LiveWallpaperPermissionHelper.PermissionType.STORAGE)) {
            return
        }
        val dialog = PermissionTipsDialog(
            this,
            "\u201c\u7231\u7528\u5c0f\u7ec4\u4ef6\u201d\u60f3\u8bbf\u95ee\u60a8\u7684\u5b58\u50a8\u6743\u9650",
            "\u7231\u7528\u5c0f\u7ec4\u4ef6\u9700\u8981\u60a8\u5f00\u542f\u5b58\u50a8\u6743\u9650\u6765\u5b8c\u6210\u58c1\u7eb8\u6587\u4ef6\u4fdd\u5b58\u6216\u8bbe\u7f6e\u58c1\u7eb8\u529f\u80fd"
        )
        dialog.show()
        // The runtime request starts only after the explanation dialog is confirmed; its callback
        // refreshes the buttons so the storage row picks up the result.
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            ApplyPermissionHelper().checkPermission(
                this,
                LiveWallpaperPermissionHelper.storagePermissions()
            ) {
                refreshPermissionButtons()
            }
        }
    }

    /**
     * 小米“壁纸服务权限”：打开对应设置页，由用户手动开启。
     */
    private fun requestXiaomiWallpaperService() {
        // There is no granted check before opening this page, because this screen has no status
        // query for the wallpaper service entry.
        pendingPermissionAfterSettings = true
        LiveWallpaperPermissionHelper.openXiaomiWallpaperServiceSettings(this)
    }

    /**
     * 电池优化白名单：未开启时发起忽略电池优化请求。
     */
    private fun requestBatteryOptimization() {
        // The exemption request is made only while battery optimization is still active for the
        // app.
        if (LiveWallpaperPermissionHelper.isPermissionGranted(this, LiveWallpaperPermissionHelper.PermissionType.BATTERY)) {
            return
        }
        pendingPermissionAfterSettings = true
        LiveWallpaperPermissionHelper.requestBatteryOptimization(this)
    }

    /**
     * 自启动：打开自启动设置页，由用户手动开启。
     */
    private fun requestAutoStartPermission() {
        pendingPermissionAfterSettings = true
        LiveWallpaperPermissionHelper.openAutoStartSettings(this)
    }

    private fun refreshPermissionButtons() {
        updatePermissionButton(
            button = binding.openStorageTv,
            granted = LiveWallpaperPermissionHelper.isPermissionGranted(this, LiveWallpaperPermissionHelper.PermissionType.STORAGE)
        )
        // The Xiaomi button is updated only on Xiaomi devices, which are the only devices where
        // setupXiaomiSection makes it visible.
        if (LiveWallpaperPermissionHelper.isXiaomiDevice()) {
            updateCheckButton(binding.openXiaomiServiceTv)
        }
        updatePermissionButton(
            button = binding.openBatteryTv,
            granted = LiveWallpaperPermissionHelper.isPermissionGranted(this, LiveWallpaperPermissionHelper.PermissionType.BATTERY)
        )
        updateCheckButton(binding.openAutoStartTv)
    }

    /** 始终显示可点击的查看按钮 */
    private fun updateCheckButton(button: TextView) {
        button.isEnabled = true
        button.text = getString(R.string.live_wallpaper_setting_action_check)
        button.setBackgroundResource(R.drawable.shape_bg_main_8)
        button.setTextColor(getColor(R.color.white))
    }

    /**
     * 统一刷新按钮文字、颜色和是否可点击。
     */
    private fun updatePermissionButton(button: TextView, granted: Boolean) {
        // Granted gives a disabled button in the outline style with the "enabled" text; not
        // granted gives a clickable filled button with the "open" text.
        button.isEnabled = !granted
        if (granted) {
            button.text = getString(R.string.live_wallpaper_setting_action_enabled)
            button.setBackgroundResource(R.drawable.shape_bg_main_stroke_8)
            button.setTextColor(getColor(R.color.main_color))
        } else {
            button.isEnabled = true
            button.text = getString(R.string.live_wallpaper_setting_action_open)
            button.setBackgroundResource(R.drawable.shape_bg_main_8)
            button.setTextColor(getColor(R.color.white))
        }
    }

    private fun setupBottomTip() {
        val text = getString(R.string.live_wallpaper_setting_bottom_tip)
        val spannable = SpannableString(text)
        val labelText = getString(R.string.live_wallpaper_setting_bottom_tip_label)
        // If the label is not in the text, start falls back to 0. For example, with a 6-character
        // label that is missing, end is 6, and the span from index 0 colors the first 6
        // characters.
        val start = text.indexOf(labelText).takeIf { it >= 0 } ?: 0
        val end = start + labelText.length
        spannable.setSpan(
            ForegroundColorSpan(getColor(R.color.main_black)),
            0,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.bottomTipTv.text = spannable
    }
}
