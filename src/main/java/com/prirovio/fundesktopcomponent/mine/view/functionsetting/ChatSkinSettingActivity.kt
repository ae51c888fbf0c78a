/*
 * Shows a settings screen where the user turns chat skins on or off for WeChat and QQ, sets each
 * target's background alpha, grants usage-access and overlay permissions, and opens tutorial
 * videos. The setup methods run once in onCreate to attach listeners. The refresh methods re-read
 * ChatSkinConfigStore and ChatSkinPermissionHelper to redraw the controls, both at creation and on
 * every resume. Switch and seek-bar listeners write straight back to the store, and switch changes
 * also trigger a service sync. Both tutorial lookups run in lifecycleScope: they fetch the brand's
 * video list on the IO dispatcher and pick one entry by its code.
 */
package com.prirovio.fundesktopcomponent.mine.view.functionsetting

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.chatskin.bean.AppTarget
import com.prirovio.fundesktopcomponent.chatskin.bean.ChatBackgroundConfig
import com.prirovio.fundesktopcomponent.chatskin.store.ChatSkinConfigStore
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinPermissionHelper
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinServiceHelper
import com.prirovio.fundesktopcomponent.databinding.ActivityChatSkinSettingBinding
import com.prirovio.fundesktopcomponent.widget.ApplyXFCPermissionDialog
import com.prirovio.fundesktopcomponent.widget.ExplainTipDialog
import com.prirovio.fundesktopcomponent.widget.LockBackgroundTutorialDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ChatSkinSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityChatSkinSettingBinding
    /**
     * Set just before a system settings screen is opened from a permission dialog, and cleared on
     * the next resume.
     */
    private var pendingPermissionAfterSettings = false
    /**
     * True only while refreshSwitchState sets the switches from code, so the slide listeners skip
     * those changes instead of writing the same value back and syncing again.
     */
    private var suppressSwitchCallback = false
    /**
     * Entry code that showLockBackgroundTutorialDialog looks for in the fetched video list.
     */
    private val LOCK_BACKGROUND_TUTORIAL_CODE = "lock_tutorial"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityChatSkinSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backIv.setOnClickListener { finish() }

        // Listeners are attached before refreshUi, so when refreshAlphaState sets progress, the
        // non-user branch of the seek-bar listener updates the percent text.
        setupSwitches()
        setupAlphaSeekBars()
        setupPermissionActions()
        setupBottomTip()
        refreshUi()
    }

    /**
     * State is re-read on every resume because the user may have granted a permission in system
     * settings while away. When the flag is set, it is cleared and the buttons are redrawn a
     * second time.
     */
    override fun onResume() {
        super.onResume()
        refreshSwitchState()
        refreshAlphaState()
        refreshPermissionButtons()
        if (pendingPermissionAfterSettings) {
            pendingPermissionAfterSettings = false
            refreshPermissionButtons()
        }
    }

    private fun refreshUi() {
        refreshSwitchState()
        refreshAlphaState()
        refreshPermissionButtons()
    }

    /* ======================= 聊天皮肤开关 ======================= */

    private fun setupSwitches() {
        binding.wechatSwitch.setOnSlideButtonClickListener { isOpen ->
            if (!suppressSwitchCallback) {
                handleTargetSwitch(AppTarget.WECHAT, isOpen)
            }
        }
        binding.qqSwitch.setOnSlideButtonClickListener { isOpen ->
            if (!suppressSwitchCallback) {
                handleTargetSwitch(AppTarget.QQ, isOpen)
            }
        }
    }

    /**
     * The store is written before syncAfterConfigChange is called, so the sync runs after the new
     * enabled value has been saved.
     */
    private fun handleTargetSwitch(target: AppTarget, enable: Boolean) {
        ChatSkinConfigStore.setTargetEnabled(this, target, enable)
        ChatSkinServiceHelper.syncAfterConfigChange(this)
    }

    private fun refreshSwitchState() {
        // The flag is cleared right after both setChecked calls, so later user slides are handled
        // as usual.
        suppressSwitchCallback = true
        binding.wechatSwitch.setChecked(ChatSkinConfigStore.isEnabled(this, AppTarget.WECHAT))
        binding.qqSwitch.setChecked(ChatSkinConfigStore.isEnabled(this, AppTarget.QQ))
        suppressSwitchCallback = false
    }

    /* ======================= 透明度 ======================= */

    private fun setupAlphaSeekBars() {
        bindAlphaSeekBar(binding.wechatAlphaSeekBar, binding.wechatAlphaValueTv, AppTarget.WECHAT)
        bindAlphaSeekBar(binding.qqAlphaSeekBar, binding.qqAlphaValueTv, AppTarget.QQ)
    }

    private fun bindAlphaSeekBar(seekBar: SeekBar, valueTv: TextView, target: AppTarget) {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Progress at the moment a drag starts, kept so the bar can be snapped back when the
            // target has no stored skin.
            private var lockedProgress = 0

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Changes made from code, such as updateAlphaUi or the snap-back below, only
                // refresh the percent text and never write to the store.
                if (!fromUser) {
                    val alpha = ChatBackgroundConfig.seekProgressToAlpha(progress)
                    valueTv.text = ChatBackgroundConfig.formatAlphaPercent(alpha)
                    return
                }

                // With no stored skin the drag is undone. Setting progress re-enters this method
                // with fromUser false, which resets the text to the locked value.
                if (ChatSkinConfigStore.loadStored(this@ChatSkinSettingActivity, target) == null) {
                    seekBar?.progress = lockedProgress
                    return
                }

                val newAlpha = ChatBackgroundConfig.seekProgressToAlpha(progress)
                valueTv.text = ChatBackgroundConfig.formatAlphaPercent(newAlpha)
                // The alpha is saved on every step of the drag, not only when the finger lifts.
                ChatSkinConfigStore.updateAlpha(this@ChatSkinSettingActivity, target, newAlpha)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // The toast is shown here, once per touch, rather than on every progress change
                // during the drag.
                lockedProgress = seekBar?.progress ?: 0

                if (ChatSkinConfigStore.loadStored(this@ChatSkinSettingActivity, target) == null) {
                    showNoSkinToast(target)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
        })
    }

    internal fun showNoSkinToast(target: AppTarget) {
        val msg = getString(R.string.chat_skin_setting_no_skin, target.label)
        MyToast(this, msg).show()
    }

    private fun refreshAlphaState() {
        updateAlphaUi(binding.wechatAlphaSeekBar, binding.wechatAlphaValueTv, AppTarget.WECHAT)
        updateAlphaUi(binding.qqAlphaSeekBar, binding.qqAlphaValueTv, AppTarget.QQ)
    }

    private fun updateAlphaUi(seekBar: SeekBar, valueTv: TextView, target: AppTarget) {
        // A target with no stored config shows 0.65f, converted to seek progress and to percent
        // text.
        val alpha = ChatSkinConfigStore.loadStored(this, target)?.alpha
            ?: 0.65f
        seekBar.progress = ChatBackgroundConfig.alphaToSeekProgress(alpha)
        valueTv.text = ChatBackgroundConfig.formatAlphaPercent(alpha)
    }

    /* ======================= 权限 ======================= */

    private fun setupPermissionActions() {
        binding.openUsageAccessTv.setOnClickListener {
            requestUsageAccessPermission()
        }
        binding.openOverlayTv.setOnClickListener {
            requestOverlayPermission()
        }
        binding.checkJiaochengTv.setOnClickListener {
            showLockBackgroundTutorialDialog()
        }
    }

    /**
     * The loading dialog opened here is dismissed in finally after a shown dialog, a failed
     * response or an exception. The URL is looked up before success is checked, and a dialog opens
     * only when both hold.
     */
    private fun showLockBackgroundTutorialDialog() {
        lifecycleScope.launch {
            try {
                showLoadingDialog()
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSkinTeachVideo(Build.BRAND)
                }
                val videoUrl = response.result?.find { it.code == LOCK_BACKGROUND_TUTORIAL_CODE }?.videoUrl
                if (response.success && !videoUrl.isNullOrEmpty()) {
                    val dialog = LockBackgroundTutorialDialog(this@ChatSkinSettingActivity, videoUrl, "锁定后台任务教程")
                    dialog.show()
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

    private fun requestUsageAccessPermission() {
        // A button tap does nothing once the permission is granted. Otherwise the dialog's confirm
        // sets pendingPermissionAfterSettings before opening the settings screen.
        if (ChatSkinPermissionHelper.hasUsageStatsPermission(this)) return
        showApplyPermissionDialog(
            type = 1,
            title = getString(R.string.chat_skin_setting_permission_usage_dialog_title),
            onConfirm = {
                pendingPermissionAfterSettings = true
                ChatSkinPermissionHelper.openUsageAccessSettings(this)
            }
        )
    }

    private fun requestOverlayPermission() {
        if (ChatSkinPermissionHelper.hasOverlayPermission(this)) return
        showApplyPermissionDialog(
            type = 0,
            title = getString(R.string.chat_skin_setting_permission_overlay_dialog_title),
            onConfirm = {
                pendingPermissionAfterSettings = true
                ChatSkinPermissionHelper.openOverlaySettings(this)
            }
        )
    }

    private fun showApplyPermissionDialog(
        type: Int,
        title: String,
        onConfirm: () -> Unit
    ) {
        // The dialog is shown before its title is set through its binding.
        val dialog = ApplyXFCPermissionDialog(this)
        dialog.show()
        dialog.binding.title.text = title

        // Type 0 logs under "apply_xfc_permission"; any other type, such as 1 from the
        // usage-access request, logs under "apply_user_permission".
        val eventKey = if (type == 0) "apply_xfc_permission" else "apply_user_permission"

        // Both buttons dismiss and log an event whose content is a JSON object such as
        // {"action":"refuse"}. Only confirm goes on to run onConfirm.
        dialog.binding.cancelTv.setOnClickListener {
            dialog.dismiss()
            val content = JSONObject().put("action", "refuse").toString()
            insertCodeClickEvent(this, eventKey, content, "", "", "")
        }
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            val content = JSONObject().put("action", "agree").toString()
            insertCodeClickEvent(this, eventKey, content, "", "", "")
            onConfirm()
        }
    }

    /**
     * Each button reflects the live permission check, so calling this after returning from
     * settings is enough to update it.
     */
    private fun refreshPermissionButtons() {
        updatePermissionButton(
            button = binding.openUsageAccessTv,
            granted = ChatSkinPermissionHelper.hasUsageStatsPermission(this)
        )
        updatePermissionButton(
            button = binding.openOverlayTv,
            granted = ChatSkinPermissionHelper.hasOverlayPermission(this)
        )
    }

    private fun updatePermissionButton(button: TextView, granted: Boolean) {
        // A granted button is disabled and shown with the outlined background and the main-colour
        // text. A missing permission gives an enabled, filled button labelled with the open
        // action.
        button.isEnabled = !granted
        if (granted) {
            button.text = getString(R.string.chat_skin_setting_action_enabled)
            button.setBackgroundResource(R.drawable.shape_bg_main_stroke_8)
            button.setTextColor(getColor(R.color.main_color))
        } else {
            button.isEnabled = true
            button.text = getString(R.string.chat_skin_setting_action_open)
            button.setBackgroundResource(R.drawable.shape_bg_main_8)
            button.setTextColor(getColor(R.color.white))
        }
    }

    //拼接教程
    private fun setupBottomTip() {
        // The label, the link and the full tip are separate string resources, and their positions
        // are found by searching the full text.
        val tipFull = getString(R.string.chat_skin_setting_bottom_tip)
        val tipLink = getString(R.string.chat_skin_setting_bottom_tip_link)

        val spannable = SpannableString(tipFull)

        // The colour span runs from 0 to the end of the label. For example, a label of length 4
        // found at index 6 gives 0 to 10. If the label is missing, its index counts as 0, so the
        // span covers the first 4 characters.
        val boldEnd = (tipFull.indexOf(getString(R.string.chat_skin_setting_bottom_tip_label)).let {
            if (it < 0) 0 else it
        } + getString(R.string.chat_skin_setting_bottom_tip_label).length)
        spannable.setSpan(
            ForegroundColorSpan(getColor(R.color.main_black)),
            0, boldEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val linkStart = tipFull.indexOf(tipLink)
        // The link span is added only when the link text occurs in the full tip. Otherwise the tip
        // is shown without a clickable part.
        if (linkStart >= 0) {
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        openTeachVideo()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = getColor(R.color.main_color)
                        ds.typeface = Typeface.DEFAULT_BOLD
                        ds.isUnderlineText = true
                    }
                },
                linkStart,
                linkStart + tipLink.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // ClickableSpan.onClick fires only when the TextView has LinkMovementMethod. A highlight
        // colour of 0 hides the tint drawn over the span when it is tapped.
        binding.bottomTipTv.movementMethod = LinkMovementMethod.getInstance()
        binding.bottomTipTv.highlightColor = 0
        binding.bottomTipTv.text = spannable
    }

    /**
     * Unlike the lock tutorial, success is checked before the list is searched, and the entry code
     * here is "permission". return@launch still passes through finally, so the loading dialog is
     * dismissed on every path.
     */
    private fun openTeachVideo() {
        lifecycleScope.launch {
            try {
                showLoadingDialog()
                // The network call runs on Dispatchers.IO, and the result returns to the main
                // thread for the dialog or toast.
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSkinTeachVideo(Build.BRAND)
                }
                if (!response.success) {
                    MyToast(this@ChatSkinSettingActivity, getString(R.string.chat_skin_setting_teach_loading)).show()
                    return@launch
                }
                val videoUrl = response.result?.find { it.code == "permission" }?.videoUrl
                if (!videoUrl.isNullOrEmpty()) {
                    ExplainTipDialog(this@ChatSkinSettingActivity, "设置聊天皮肤教程", videoUrl).show()
                } else {
                    MyToast(this@ChatSkinSettingActivity, getString(R.string.chat_skin_setting_teach_loading)).show()
                }
            } catch (e: Exception) {
                MyToast(this@ChatSkinSettingActivity, getString(R.string.chat_skin_setting_teach_loading)).show()
            } finally {
                dismissLoadingDialog()
            }
        }
    }
}
