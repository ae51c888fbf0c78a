/*
 * Builds the keyboard skin settings screen: an enable switch, a transparency slider, an
 * accessibility-permission button, and two tutorial links whose video URLs are fetched from the
 * server. Each switch or slider change made by the user is first written to
 * KeyboardSkinConfigStore and then pushed out with
 * KeyboardSkinServiceHelper.syncAfterConfigChange. onCreate and onResume both re-read the store
 * and the permission state, so the screen is current after the user returns from system settings.
 * The suppressSwitchCallback flag links refreshSwitchState with the switch listener. Tutorial
 * requests run on the IO dispatcher inside lifecycleScope, and their results are handled back on
 * the main thread.
 */
package com.prirovio.fundesktopcomponent.mine.view.functionsetting

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityKeyboardSkinSettingBinding
import com.prirovio.fundesktopcomponent.keyboardskin.bean.KeyboardSkinConfig
import com.prirovio.fundesktopcomponent.keyboardskin.store.KeyboardSkinConfigStore
import com.prirovio.fundesktopcomponent.keyboardskin.ui.ApplyWZAPermissionDialog
import com.prirovio.fundesktopcomponent.keyboardskin.util.KeyboardSkinPermissionHelper
import com.prirovio.fundesktopcomponent.keyboardskin.util.KeyboardSkinServiceHelper
import com.prirovio.fundesktopcomponent.widget.ExplainTipDialog
import com.prirovio.fundesktopcomponent.widget.LockBackgroundTutorialDialog
import com.prirovio.fundesktopcomponent.widget.MyToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * 键盘皮肤设置页。
 */
class KeyboardSkinSettingActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any setup or refresh call, because every one of those calls
     * reads it.
     */
    private lateinit var binding: ActivityKeyboardSkinSettingBinding

    // 代码刷新开关状态时屏蔽开关回调
    private var suppressSwitchCallback = false
    /**
     * Set just before the accessibility settings page is opened. It is cleared on the next
     * onResume, which then refreshes the permission button a second time.
     */
    private var pendingPermissionAfterSettings = false
    /**
     * Matched against the code field of each entry in the tutorial response to pick the
     * lock-background video.
     */
    private val LOCK_BACKGROUND_TUTORIAL_CODE = "lock_tutorial"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityKeyboardSkinSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backIv.setOnClickListener { finish() }
        // Listeners are attached before refreshUi, so setting the slider progress there already
        // updates the percentage label through onProgressChanged.
        setupSwitch()
        setupAlphaSeekBar()
        setupPermissionAction()
        setupBottomTip()
        refreshUi()
    }

    override fun onResume() {
        super.onResume()
        // The user may have changed the permission or the stored config elsewhere, for example in
        // system settings, so state is reloaded on every resume and not only in onCreate.
        refreshSwitchState()
        refreshAlphaState()
        refreshPermissionButton()
        if (pendingPermissionAfterSettings) {
            pendingPermissionAfterSettings = false
            refreshPermissionButton()
        }
    }

    private fun refreshUi() {
        refreshSwitchState()
        refreshAlphaState()
        refreshPermissionButton()
    }

    private fun setupSwitch() {
        binding.keyboardSwitch.setOnSlideButtonClickListener { checked ->
            if (suppressSwitchCallback) return@setOnSlideButtonClickListener
            // The store is updated before the sync so that syncAfterConfigChange reads the new
            // value.
            KeyboardSkinConfigStore.setEnabled(this, checked)
            KeyboardSkinServiceHelper.syncAfterConfigChange(this)
        }
    }

    private fun refreshSwitchState() {
        suppressSwitchCallback = true
        binding.keyboardSwitch.isChecked = KeyboardSkinConfigStore.isEnabled(this)
        suppressSwitchCallback = false
    }

    private fun setupAlphaSeekBar() {
        binding.alphaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val alpha = KeyboardSkinConfig.seekProgressToAlpha(progress)
                binding.alphaValueTv.text = KeyboardSkinConfig.formatAlphaPercent(alpha)
                // Progress set in code by refreshAlphaState arrives with fromUser false, so it
                // only updates the label and does not save or sync again.
                if (fromUser) {
                    KeyboardSkinConfigStore.updateAlpha(this@KeyboardSkinSettingActivity, alpha)
                    KeyboardSkinServiceHelper.syncAfterConfigChange(this@KeyboardSkinSettingActivity)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun refreshAlphaState() {
        // If loadStored returns null, or returns a config with no alpha, the alpha is read through
        // getStoredAlpha instead.
        val alpha = KeyboardSkinConfigStore.loadStored(this)?.alpha
            ?: KeyboardSkinConfigStore.getStoredAlpha(this)
        binding.alphaSeekBar.progress = KeyboardSkinConfig.alphaToSeekProgress(alpha)
        binding.alphaValueTv.text = KeyboardSkinConfig.formatAlphaPercent(alpha)
    }

    private fun setupPermissionAction() {
        binding.openAccessibilityTv.setOnClickListener { requestAccessibilityPermission() }
        binding.checkJiaochengTv.setOnClickListener { showLockBackgroundTutorialDialog() }
    }

    private fun showLockBackgroundTutorialDialog() {
        // A loading dialog is shown before the request and dismissed in finally. This happens on
        // success, on an empty result and on an exception.
        lifecycleScope.launch {
            try {
                showLoadingDialog()
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSkinTeachVideo(Build.BRAND)
                }
                // Takes the first entry whose code equals LOCK_BACKGROUND_TUTORIAL_CODE. The
                // dialog opens only when the response reports success and that entry has a
                // non-empty URL; otherwise a toast is shown.
                val videoUrl = response.result?.firstOrNull { it.code == LOCK_BACKGROUND_TUTORIAL_CODE }?.videoUrl
                if (response.success && videoUrl.isNullOrEmpty().not()) {
                    LockBackgroundTutorialDialog(
                        this@KeyboardSkinSettingActivity,
                        videoUrl!!,
                        "锁定后台任务教程"
                    ).show()
                } else {
                    MyToast(mContext, "教程加载中，请稍后再试").show()
                }
            } catch (e: Exception) {
                MyToast(mContext, "教程加载中，请稍后再试").show()
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    private fun requestAccessibilityPermission() {
        // Returns without showing a dialog when permission is already granted. In that state
        // updatePermissionButton has also disabled the button.
        if (KeyboardSkinPermissionHelper.hasAccessibilityPermission(this)) return
        val dialog = ApplyWZAPermissionDialog(this)
        dialog.show()
        dialog.binding.title.text = getString(R.string.keyboard_skin_setting_permission_accessibility_dialog_title)
        dialog.binding.cancelTv.setOnClickListener {
            dialog.dismiss()
            val dataJson = JSONObject().put("action", "refuse").toString()
            // Records the user's choice as a click event whose JSON payload has action set to
            // refuse or agree.
            insertCodeClickEvent(this@KeyboardSkinSettingActivity, "apply_wza_permission", dataJson, "", "", "")
        }
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            val dataJson = JSONObject().put("action", "agree").toString()
            insertCodeClickEvent(this@KeyboardSkinSettingActivity, "apply_wza_permission", dataJson, "", "", "")
            // Set before leaving for settings, so that the onResume that runs on return sees it.
            pendingPermissionAfterSettings = true
            KeyboardSkinPermissionHelper.openAccessibilitySettings(this@KeyboardSkinSettingActivity)
        }
    }

    private fun refreshPermissionButton() {
        updatePermissionButton(
            binding.openAccessibilityTv,
            KeyboardSkinPermissionHelper.hasAccessibilityPermission(this)
        )
    }

    /**
     * A granted permission gives a disabled, outlined, main-colour button. A missing permission
     * gives an enabled, filled button with white text.
     */
    private fun updatePermissionButton(button: TextView, granted: Boolean) {
        button.isEnabled = !granted
        if (granted) {
            button.text = getString(R.string.keyboard_skin_setting_action_enabled)
            button.setBackgroundResource(R.drawable.shape_bg_main_stroke_8)
            button.setTextColor(getColor(R.color.main_color))
        } else {
            button.isEnabled = true
            button.text = getString(R.string.keyboard_skin_setting_action_open)
            button.setBackgroundResource(R.drawable.shape_bg_main_8)
            button.setTextColor(getColor(R.color.white))
        }
    }

    private fun setupBottomTip() {
        val fullText = getString(R.string.keyboard_skin_setting_bottom_tip)
        val linkText = getString(R.string.keyboard_skin_setting_bottom_tip_link)
        val spannable = SpannableString(fullText)
        // 前半段（提示文案）黑色字体
        val labelText = getString(R.string.keyboard_skin_setting_bottom_tip_label)
        // The label span ends where labelText ends inside fullText. If labelText is not found,
        // indexOf returns -1 and the start is treated as 0. For example, a label of length 4 found
        // at index 0 gives labelEnd 4, and a label that is not found also gives 4.
        val labelEnd = fullText.indexOf(labelText).let { if (it < 0) 0 else it } + labelText.length
        spannable.setSpan(ForegroundColorSpan(getColor(R.color.main_black)), 0, labelEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 后半段（链接文案）主题色加粗下划线，点击打开教程
        val linkStart = fullText.indexOf(linkText)
        // The clickable span is added only when the link text appears in fullText; otherwise the
        // whole tip stays plain text.
        if (linkStart >= 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) { openTeachVideo() }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = getColor(R.color.main_color)
                    ds.typeface = Typeface.DEFAULT_BOLD
                    ds.isUnderlineText = true
                }
            }, linkStart, linkStart + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // A ClickableSpan receives taps only when LinkMovementMethod is set. A highlight colour of
        // 0 is fully transparent, so no highlight block is drawn when the link is pressed.
        binding.bottomTipTv.movementMethod = LinkMovementMethod.getInstance()
        binding.bottomTipTv.highlightColor = 0
        binding.bottomTipTv.text = spannable
    }

    /**
     * Same request as the lock tutorial, but it picks the entry with code keyboard_skin and shows
     * no loading dialog. A failed response, a missing URL or an exception each show the same
     * toast.
     */
    private fun openTeachVideo() {
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSkinTeachVideo(Build.BRAND)
                }
                if (!response.success) {
                    MyToast(this@KeyboardSkinSettingActivity, getString(R.string.keyboard_skin_setting_teach_loading)).show()
                    return@launch
                }
                val teachVideoUrl = response.result?.firstOrNull { it.code == "keyboard_skin" }?.videoUrl
                if (teachVideoUrl.isNullOrEmpty()) {
                    MyToast(this@KeyboardSkinSettingActivity, getString(R.string.keyboard_skin_setting_teach_loading)).show()
                    return@launch
                }
                ExplainTipDialog(this@KeyboardSkinSettingActivity, "设置键盘皮肤教程", teachVideoUrl).show()
            } catch (e: Exception) {
                MyToast(this@KeyboardSkinSettingActivity, getString(R.string.keyboard_skin_setting_teach_loading)).show()
            }
        }
    }

}
