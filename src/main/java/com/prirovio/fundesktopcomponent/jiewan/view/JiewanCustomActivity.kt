/*
 * Configures the jiewan limit: a screen or selected-apps mode, a usage threshold and a character
 * resource loaded from the server, then saves them and adds a desktop widget. The activity keeps
 * the draft in its fields: currentMode, selectedApps, selectedThresholdMinutes with isCustomTime,
 * and selectedRule. Views and listeners are bound in onCreate, and the resource list is then
 * fetched in the background. When restoreSavedConfig is set, the draft starts from
 * JiewanConfigStore. The save button runs a fixed chain: checkLoginAndVipThenStart, then login or
 * membership, then tryStart and its permission checks, then ensureNotificationThenStart, and
 * finally enableAndStart. enableAndStart downloads the resource, saves it, syncs the service and
 * pins the widget. Leaving for a settings screen records pendingModeAfterSettings, and onResume
 * picks the chain up again once the permissions are granted.
 */
package com.prirovio.fundesktopcomponent.jiewan.view

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinPermissionHelper
import com.prirovio.fundesktopcomponent.databinding.ActivityJiewanCustomBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.jiewan.adapter.JiewanAppRvAdapter
import com.prirovio.fundesktopcomponent.jiewan.adapter.JiewanResListAdapter
import com.prirovio.fundesktopcomponent.jiewan.bean.JiewanAppInfo
import com.prirovio.fundesktopcomponent.jiewan.bean.QuitPlayResourceRule
import com.prirovio.fundesktopcomponent.jiewan.store.JiewanConfigStore
import com.prirovio.fundesktopcomponent.jiewan.util.JiewanInstalledAppHelper
import com.prirovio.fundesktopcomponent.jiewan.util.JiewanServiceHelper
import com.prirovio.fundesktopcomponent.jiewan.util.JiewanWidgetHelper
import com.prirovio.fundesktopcomponent.mine.OpenVipDialog
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper
import com.prirovio.fundesktopcomponent.widget.ApplyXFCPermissionDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.PermissionTipsDialog
import com.prirovio.fundesktopcomponent.widget.TipsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class JiewanCustomActivity : BaseActivity() {

    /**
     * Intent keys and the custom-hour cap shared by the launcher and by the threshold, input
     * filter and save code below.
     */
    companion object {
        /** Desktop widget: restore saved config. */
        const val EXTRA_FROM_DESKTOP_WIDGET = "extra_from_desktop_widget"
        /**
         * Read in onCreate together with EXTRA_FROM_DESKTOP_WIDGET. Either flag set to true turns
         * on restore mode.
         */
        const val EXTRA_RESTORE_SAVED_CONFIG = "extra_restore_saved_config"
        /**
         * Optional. When it is absent or blank, onCreate falls back to the id last stored in
         * JiewanConfigStore.
         */
        const val EXTRA_COMPONENT_RES_ID = "extra_component_res_id"
        /**
         * Upper bound for custom hours, enforced by the input filter, resolveThresholdMinutes and
         * the preview label. enableAndStart checks the matching 43200 seconds (12 × 3600).
         */
        private const val MAX_CUSTOM_HOURS = 12

        /**
         * The resource id extra is written only when it is non-blank, so a blank argument leaves
         * onCreate to use the stored id. The restore flag is always written.
         */
        fun createIntent(
            context: Context,
            componentResId: String = "",
            restoreSavedConfig: Boolean = false
        ): Intent {
            return Intent(context, JiewanCustomActivity::class.java).apply {
                if (componentResId.isNotBlank()) {
                    putExtra(EXTRA_COMPONENT_RES_ID, componentResId)
                }
                putExtra(EXTRA_RESTORE_SAVED_CONFIG, restoreSavedConfig)
            }
        }
    }

    /**
     * Can be replaced by the resId the server returns in loadQuitPlayResourceRules. enableAndStart
     * requires it to be non-blank.
     */
    var componentResId: String = ""

    private lateinit var binding: ActivityJiewanCustomBinding
    private lateinit var appAdapter: JiewanAppRvAdapter
    /**
     * Selects both the description label and the target packages that are saved. It starts as
     * SCREEN to match the tab that initPage preselects.
     */
    private var currentMode: JiewanConfigStore.Mode = JiewanConfigStore.Mode.SCREEN

    /**
     * A single mutable list that is shared by reference with appAdapter. Each change is followed
     * by submitApps and updateComponentDesc so the row and the label stay in sync.
     */
    private val selectedApps = mutableListOf<JiewanAppInfo>()
    /**
     * Starts at 20 to match the preselected 20-minute chip. It only counts when the custom input
     * is hidden (see resolveThresholdMinutes).
     */
    private var selectedThresholdMinutes: Int = 20

    /**
     * Set by the custom chip or by a restored non-preset value, and cleared by any preset.
     * Together with the edit layout's visibility it decides whether hours are read from timeEdit.
     */
    private var isCustomTime = false
    private var selectedResName: String = ""
    private var selectedRule: QuitPlayResourceRule? = null
    /**
     * The mode to resume once the user comes back from a permission settings screen. It is set in
     * tryStart, cleared by the dialog's cancel button, and used once in onResume.
     */
    private var pendingModeAfterSettings: JiewanConfigStore.Mode? = null
    /**
     * Holds the infinite swing animator so it can be cancelled on restart and in onDestroy.
     */
    private var handingSwingAnimator: ObjectAnimator? = null
    /**
     * Controls three things: whether restoreSavedUi runs, whether the preview shows saved used
     * seconds, and whether the resource list preselects the saved dynamic URL.
     */
    private var restoreSavedConfig: Boolean = false

    /**
     * Handles the app picker's result. A cancelled result or a missing "selected_packages" list
     * leaves the current selection alone. Otherwise the selection is replaced as a whole, not
     * merged.
     */
    private val selectAppsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        // The picker was launched with the current package names, so the returned list is the
        // complete new selection.
        val packages = result.data?.getStringArrayListExtra("selected_packages")
            ?: return@registerForActivityResult
        selectedApps.clear()
        selectedApps.addAll(JiewanInstalledAppHelper.resolveApps(this, packages))
        appAdapter.submitApps(selectedApps)
        updateComponentDesc()
    }

    /**
     * Continues with a membership check only when the code-login screen returns result code 1100.
     * It uses currentMode at the moment the result arrives.
     */
    private val loginResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != 1100) return@registerForActivityResult
        checkVipThenStart(currentMode)
    }

    /**
     * restoreSavedConfig and componentResId must be read from the intent before initPage, which
     * restores the UI, and before loadQuitPlayResourceRules, which needs the id. The server load
     * runs after the restore and later overwrites the restored name and cover with the chosen
     * rule.
     */
    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityJiewanCustomBinding.inflate(mLayoutInflater)
        setContentView(binding.root)
        restoreSavedConfig = intent.getBooleanExtra(EXTRA_RESTORE_SAVED_CONFIG, false) ||
            intent.getBooleanExtra(EXTRA_FROM_DESKTOP_WIDGET, false)
        componentResId = intent.getStringExtra(EXTRA_COMPONENT_RES_ID).orEmpty()
            .ifBlank { JiewanConfigStore.getComponentResId(this) }
        initPage()
        clickListener()
        startHandingSwingAnimation()
        loadQuitPlayResourceRules()
        insertPageCode()
    }

    /**
     * 页面埋点 - 访问戒玩定制页面上报
     */
    private fun insertPageCode() {
        try {
            val jsonValue = JSONObject()
            val event = "view_jiewan_page"
            insertCodeClickEvent(
                this, event, jsonValue.toString(), "访问戒玩定制页面", "", ""
            )
        }catch (e:Exception){

        }

    }

    /**
     * Shows a toast and stops without a loading dialog when the id is blank. Otherwise it fetches
     * the details on the IO dispatcher and returns to the main thread to build the grid. The
     * finally block dismisses the loading dialog on every path, including the early returns and
     * the exceptions.
     */
    private fun loadQuitPlayResourceRules() {
        if (componentResId.isBlank()) {
            MyToast(this, "戒玩组件数据缺失").show()
            return
        }
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                val baseResult = withContext(Dispatchers.IO) {
                    fetchComponentDetails()
                }
                if (!baseResult.success || baseResult.result == null) {
                    MyToast(this@JiewanCustomActivity, "形象列表加载失败").show()
                    return@launch
                }
                val resDetails = baseResult.result!!
                // A resId from the server takes priority and is persisted, so later launches
                // without the extra use it.
                val resolvedResId = resDetails.resId.ifBlank { componentResId }
                if (resolvedResId.isNotBlank()) {
                    componentResId = resolvedResId
                    JiewanConfigStore.setComponentResId(this@JiewanCustomActivity, resolvedResId)
                }
                // Rules with no dynamic resource URL are dropped, because enableAndStart cannot
                // save without one. A null list becomes empty.
                val rules = resDetails.quitPlayResourceRules
                    ?.filter { !it.dynamicResourceUrl.isNullOrBlank() }
                    .orEmpty()
                if (rules.isEmpty()) {
                    MyToast(this@JiewanCustomActivity, "暂无戒玩形象").show()
                    return@launch
                }
                // isChecked is set on these copies rather than on the objects taken from the
                // response.
                val copiedRules = rules.map { it.copy() }
                setResourceAdapter(ArrayList(copiedRules))
            } catch (e: Exception) {
                e.printStackTrace()
                MyToast(this@JiewanCustomActivity, "形象列表加载失败").show()
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Marks exactly one rule as checked and applies it before the adapter is attached. Example:
     * when not restoring, restoredUrl is "". Every remaining rule has a non-blank URL, so
     * indexOfFirst returns -1 and the choice falls back to index 0.
     */
    private fun setResourceAdapter(rules: ArrayList<QuitPlayResourceRule>) {
        val restoredUrl = if (restoreSavedConfig) {
            JiewanConfigStore.getDynamicResourceUrl(this)
        } else {
            ""
        }
        val defaultIndex = rules.indexOfFirst { it.dynamicResourceUrl == restoredUrl }.takeIf { it >= 0 } ?: 0
        rules.forEachIndexed { index, rule ->
            rule.isChecked = index == defaultIndex
        }
        // Safe to index: the caller has already returned on an empty list.
        applySelectedResource(rules[defaultIndex])

        val layoutManager = GridLayoutManager(this, 3)
        binding.resRecyclerView.layoutManager = layoutManager
        val adapter = JiewanResListAdapter(this, rules)
        binding.resRecyclerView.adapter = adapter
        adapter.onItemClickFunction = ResourceItemClickListener(rules, adapter, this)
        // A restored choice beyond the first item is scrolled into view once the RecyclerView has
        // laid out.
        if (restoreSavedConfig && defaultIndex > 0) {
            binding.resRecyclerView.post {
                binding.resRecyclerView.smoothScrollToPosition(defaultIndex)
            }
        }
    }

    /**
     * Stores the rule that enableAndStart will save, and refreshes the cover and the description
     * from the rule's name and static image.
     */
    fun applySelectedResource(rule: QuitPlayResourceRule) {
        selectedRule = rule
        selectedResName = rule.name.orEmpty().trim()
        updateTopImage(rule.staticResourceUrl)
        updateComponentDesc()
    }

    /**
     * Used for both the on-screen label and the resName that gets saved. It falls back to a
     * default label when the rule's name is blank.
     */
    private fun resolveDisplayResName(): String {
        return selectedResName.ifBlank { "戒玩组件" }
    }

    private fun updateTopImage(imageUrl: String?) {
        Glide.with(this)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .into(binding.topImageView)
    }

    /**
     * Builds "target · name". SCREEN and WECHAT share the whole-screen label. Example: in APPS
     * mode with apps A and B, the target is "A 等2个".
     */
    private fun updateComponentDesc() {
        val target = when (currentMode) {
            JiewanConfigStore.Mode.SCREEN, JiewanConfigStore.Mode.WECHAT -> "整机屏幕"
            JiewanConfigStore.Mode.APPS -> formatSelectedAppsLabel()
        }
        binding.componentDescTv.text = "$target · ${resolveDisplayResName()}"
    }

    /**
     * Refreshes the used and threshold labels. It runs on every resume, preset change, custom
     * toggle and edit.
     */
    private fun updateTopUsagePreview() {
        // Saved usage is shown only in restore mode. A fresh setup always starts from 0 seconds.
        val usedSeconds = if (restoreSavedConfig) JiewanConfigStore.getUsedSeconds(this) else 0
        // In custom mode, valid hours from the edit box win. Example: "1" gives "/60min" and "5"
        // gives "/5h". Empty or zero input falls back to the label for selectedThresholdMinutes.
        val thresholdLabel = if (isCustomTime || binding.timeEditLayout.visibility == View.VISIBLE) {
            val hours = binding.timeEdit.text?.toString()?.trim()?.toIntOrNull()
            if (hours != null && hours > 0) {
                if (hours == 1) "/60min" else "/${hours.coerceAtMost(MAX_CUSTOM_HOURS)}h"
            } else {
                JiewanConfigStore.formatThresholdLabelFromMinutes(selectedThresholdMinutes)
            }
        } else {
            JiewanConfigStore.formatThresholdLabelFromMinutes(selectedThresholdMinutes)
        }
        binding.tvUsedMinutes.text = JiewanConfigStore.formatUsedDurationLabel(usedSeconds)
        binding.tvThreshold.text = thresholdLabel
    }

    /**
     * Empty gives the placeholder, one app gives its label, and more give the first label plus the
     * count.
     */
    private fun formatSelectedAppsLabel(): String {
        return when {
            selectedApps.isEmpty() -> "指定应用"
            selectedApps.size == 1 -> selectedApps[0].label
            else -> "${selectedApps[0].label} 等${selectedApps.size}个"
        }
    }

    /**
     * The animator repeats forever, so it is cancelled here before the activity goes away.
     */
    override fun onDestroy() {
        handingSwingAnimator?.cancel()
        handingSwingAnimator = null
        super.onDestroy()
    }

    /**
     * When the user returns from settings, the chain resumes only if a mode is pending and every
     * permission ChatSkinPermissionHelper checks is granted. The pending mode is cleared first so
     * it runs once.
     */
    override fun onResume() {
        super.onResume()
        updateTopUsagePreview()
        val pendingMode = pendingModeAfterSettings
        if (pendingMode != null && ChatSkinPermissionHelper.isAllPermissionGranted(this)) {
            pendingModeAfterSettings = null
            ensureNotificationThenStart(pendingMode)
        }
    }

    /**
     * Binds the app row and the hour input filter, applies the default screen and 20-minute state,
     * and then overlays the saved state when restoring. The defaults must be set before
     * restoreSavedUi so that it can override them.
     */
    private fun initPage() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.appRecyclerView.layoutManager = layoutManager
        // The adapter receives selectedApps itself, so deletes and additions act on the same list
        // the activity saves.
        appAdapter = JiewanAppRvAdapter(this, selectedApps)
        appAdapter.listener = object : JiewanAppRvAdapter.OnItemClickChangeListener {
            override fun onDeleteApp(position: Int) {
                // The index is checked against the list, so a stale or out-of-range position is
                // ignored.
                if (position in selectedApps.indices) {
                    selectedApps.removeAt(position)
                    appAdapter.submitApps(selectedApps)
                    updateComponentDesc()
                }
            }

            override fun onAddApp() {
                // Adding stops at JiewanConfigStore.MAX_TARGET_APPS. Below that, the picker opens
                // with the current packages so it can show them as selected.
                if (selectedApps.size >= JiewanConfigStore.MAX_TARGET_APPS) {
                    MyToast(this@JiewanCustomActivity, "最多添加10个应用").show()
                    return
                }
                selectAppsLauncher.launch(
                    JiewanAppSelectActivity.createIntent(
                        this@JiewanCustomActivity,
                        selectedApps.map { it.packageName }
                    )
                )
            }
        }
        binding.appRecyclerView.adapter = appAdapter

        // 自定义小时输入：最多2位，且不超过 12
        binding.timeEdit.filters = arrayOf(
            InputFilter.LengthFilter(2),
            InputFilter { source, start, end, dest, dstart, dend ->
                // 构造拟输入后的总文本（用于判定是否超过 12）
                val input = source.subSequence(start, end)
                // Example: dest "1", typing "3" at the end gives "13". That is above 12, so the
                // filter returns "" and rejects the input with a toast. Typing "2" gives "12" and
                // is accepted. LengthFilter(2) runs first, so no more than two characters reach
                // this check.
                val result = StringBuilder()
                    .append(dest.subSequence(0, dstart))
                    .append(input)
                    .append(dest.subSequence(dend, dest.length))
                    .toString()

                // 允许清空，空串由 TextWatcher 恢复默认背景
                if (result.isEmpty()) return@InputFilter null

                // 尝试按整数取值
                val value = result.toIntOrNull() ?: return@InputFilter ""

                // Non-numeric text has already been rejected above, so only a parsed value reaches
                // this bound.
                if (value > MAX_CUSTOM_HOURS) {
                    MyToast(this@JiewanCustomActivity, "最大12小时").show()
                    ""
                } else {
                    null // 接受
                }
            }
        )

        // 默认选第一个（整机屏幕 + 20分钟）
        binding.tab1Iv.isSelected = true
        // The 20-minute chip is marked while selectedThresholdMinutes keeps its default of 20. Tab
        // and mode state start on whole-screen.
        binding.tab2Iv.isSelected = false
        binding.time20.isSelected = true
        currentMode = JiewanConfigStore.Mode.SCREEN
        binding.toScreenTips.visibility = View.VISIBLE
        binding.appRecyclerView.visibility = View.GONE

        // Restoring changes mode, threshold, name and cover only. The rule grid is preselected
        // separately once the server list arrives.
        if (restoreSavedConfig) {
            restoreSavedUi()
        }

        updateComponentDesc()
        updateTopUsagePreview()
    }

    /**
     * Rebuilds the draft from JiewanConfigStore. The threshold is stored in seconds and converted
     * to whole minutes, for example 1800 becomes 30. A local cover file takes priority over the
     * cover URL, and when both are blank the image is left unchanged.
     */
    private fun restoreSavedUi() {
        val mode = JiewanConfigStore.peekMode(this)
        applyModeUi(mode)
        val thresholdMinutes = JiewanConfigStore.getThresholdSeconds(this) / 60
        applyThresholdUi(thresholdMinutes)
        selectedResName = JiewanConfigStore.getResName(this)
        val cover = JiewanConfigStore.getCoverLocalPath(this)
        val coverUrl = JiewanConfigStore.getCoverUrl(this)
        if (cover.isNotBlank()) {
            updateTopImage(cover)
        } else if (coverUrl.isNotBlank()) {
            updateTopImage(coverUrl)
        }
    }

    /**
     * A saved WECHAT mode is shown and kept as APPS, because there is no separate tab for it. In
     * APPS mode the saved packages are resolved back into selectedApps and submitted to the
     * adapter.
     */
    private fun applyModeUi(mode: JiewanConfigStore.Mode) {
        // Because currentMode becomes APPS here, the next save writes APPS mode with the restored
        // packages.
        val effectiveMode = if (mode == JiewanConfigStore.Mode.WECHAT) JiewanConfigStore.Mode.APPS else mode
        currentMode = effectiveMode
        when (effectiveMode) {
            JiewanConfigStore.Mode.APPS -> {
                binding.tab1Iv.isSelected = false
                binding.tab2Iv.isSelected = true
                binding.toScreenTips.visibility = View.GONE
                binding.appRecyclerView.visibility = View.VISIBLE
                val packages = JiewanConfigStore.peekTargetPackages(this)
                selectedApps.clear()
                if (packages.isNotEmpty()) {
                    selectedApps.addAll(JiewanInstalledAppHelper.resolveApps(this, packages))
                }
                appAdapter.submitApps(selectedApps)
            }
            else -> {
                binding.tab1Iv.isSelected = true
                binding.tab2Iv.isSelected = false
                binding.toScreenTips.visibility = View.VISIBLE
                binding.appRecyclerView.visibility = View.GONE
            }
        }
    }

    /**
     * Maps saved minutes to a chip. 20, 30, 45 and 60 select presets. Anything else becomes custom
     * whole hours.
     */
    private fun applyThresholdUi(minutes: Int) {
        // A zero or negative saved threshold is raised to 1 minute. It then falls into the custom
        // branch and ends up as 1 hour.
        val safeMinutes = minutes.coerceAtLeast(1)
        when (safeMinutes) {
            20 -> {
                selectPresetMinutes(20)
                binding.time20.isSelected = true
                binding.timeScrollView.post {
                    binding.timeScrollView.smoothScrollTo(0, 0)
                }
            }
            30 -> {
                selectPresetMinutes(30)
                binding.time30.isSelected = true
                binding.timeScrollView.post {
                    binding.timeScrollView.smoothScrollTo(0, 0)
                }
            }
            45 -> {
                selectPresetMinutes(45)
                binding.time45.isSelected = true
            }
            60 -> {
                selectPresetMinutes(60)
                binding.time60.isSelected = true
            }
            else -> {
                // timeNo must run first: it resets the chips and hides the edit layout, and the
                // lines below then show it.
                timeNo()
                isCustomTime = true
                // Minutes are truncated to whole hours within 1 to 12. Example: 90 minutes gives 1
                // hour (60 minutes), and 150 minutes gives 2 hours.
                val hours = (safeMinutes / 60).coerceIn(1, MAX_CUSTOM_HOURS)
                selectedThresholdMinutes = hours * 60
                binding.timeZdyNo.visibility = View.GONE
                binding.timeEditLayout.visibility = View.VISIBLE
                // setText fires the TextWatcher, which refreshes the preview from the restored
                // hours.
                binding.timeEdit.setText(hours.toString())
                binding.timeEdit.setBackgroundResource(R.drawable.shape_bg_jiewan_edit_time)
                // Scrolling waits for layout so the widths are measured. It stops early if the
                // scroll view has no child yet.
                binding.timeScrollView.post {
                    val contentWidth = binding.timeScrollView.getChildAt(0)?.width ?: return@post
                    val maxScroll = (contentWidth - binding.timeScrollView.width).coerceAtLeast(0)
                    binding.timeScrollView.smoothScrollTo(maxScroll, 0)
                }
            }
        }
    }

    /** 以顶端中心为旋转锚点，左右摆动 */
    private fun startHandingSwingAnimation() {
        val handingIv = binding.jiewanHandingIv
        // The view's width is only known after layout, so the pivot is set inside post. Any
        // earlier animator is cancelled before a new one replaces it.
        handingIv.post {
            handingIv.pivotX = handingIv.width / 2f
            handingIv.pivotY = 0f
            handingSwingAnimator?.cancel()
            handingSwingAnimator = ObjectAnimator.ofFloat(
                handingIv,
                View.ROTATION,
                -35f,
                35f
            ).apply {
                // Each swing from -35° to 35° takes 1200 ms, and REVERSE makes it swing back the
                // same way.
                duration = 1200L
                repeatMode = ObjectAnimator.REVERSE
                repeatCount = ObjectAnimator.INFINITE
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        }
    }

    /**
     * Wires the back button, the mode tabs, the threshold chips, the custom hour input and the
     * save button.
     */
    private fun clickListener() {
        binding.backIv.setOnClickListener { finish() }

        binding.refreshIv.setOnClickListener {
            MyToast(this, "刷新成功").show()
        }

        // Switching tabs only changes mode and visibility. selectedApps is kept, and
        // enableAndStart ignores it outside APPS mode.
        binding.tab1Iv.setOnClickListener {
            currentMode = JiewanConfigStore.Mode.SCREEN
            binding.tab1Iv.isSelected = true
            binding.tab2Iv.isSelected = false
            binding.toScreenTips.visibility = View.VISIBLE
            binding.appRecyclerView.visibility = View.GONE
            updateComponentDesc()
        }

        // Shows the app row. The selection persists across tab switches, so returning to APPS
        // restores it.
        binding.tab2Iv.setOnClickListener {
            currentMode = JiewanConfigStore.Mode.APPS
            binding.tab1Iv.isSelected = false
            binding.tab2Iv.isSelected = true
            binding.toScreenTips.visibility = View.GONE
            binding.appRecyclerView.visibility = View.VISIBLE
            updateComponentDesc()
        }

        // selectPresetMinutes clears every chip, so the tapped chip is marked afterward. The first
        // two chips scroll the row back to the start.
        binding.time20.setOnClickListener {
            selectPresetMinutes(20)
            binding.time20.isSelected = true
            binding.timeScrollView.post { binding.timeScrollView.smoothScrollTo(0, 0) }
        }
        binding.time30.setOnClickListener {
            selectPresetMinutes(30)
            binding.time30.isSelected = true
            binding.timeScrollView.post { binding.timeScrollView.smoothScrollTo(0, 0) }
        }

        // 45 and 60 minutes select without scrolling the row.
        binding.time45.setOnClickListener {
            selectPresetMinutes(45)
            binding.time45.isSelected = true
        }
        binding.time60.setOnClickListener {
            selectPresetMinutes(60)
            binding.time60.isSelected = true
        }

        /** 自定义 -> 隐藏占位，显示输入框，并滑到自定义可见 */
        binding.timeZdyNo.setOnClickListener {
            // Leaving preset mode: the chips are cleared and the edit box replaces the
            // placeholder. selectedThresholdMinutes is left as it was, and the preview uses it
            // until valid hours are typed.
            timeNo()
            isCustomTime = true
            binding.timeZdyNo.visibility = View.GONE
            binding.timeEditLayout.visibility = View.VISIBLE

            // 使自定义滑动到视图可见区域
            binding.timeScrollView.post {
                // The scroll target is the content width minus the visible width, floored at 0.
                // Example: 900 − 600 = 300.
                val child = binding.timeScrollView.getChildAt(0) ?: return@post
                val maxScroll = (child.width - binding.timeScrollView.width).coerceAtLeast(0)
                binding.timeScrollView.smoothScrollTo(maxScroll, 0)
            }

            binding.timeEdit.requestFocus()
            updateTopUsagePreview()
        }

        // 根据输入内容切换编辑框背景
        binding.timeEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every change, including setText from applyThresholdUi, so the preview
            // always matches the box.
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                if (text.isEmpty()) {
                    binding.timeEdit.setBackgroundResource(R.mipmap.ic_jiewan_time_zdy)
                } else {
                    // 输入过程中（已经完成了过滤，不会出现越界）
                    binding.timeEdit.setBackgroundResource(R.drawable.shape_bg_jiewan_edit_time)
                }
                updateTopUsagePreview()
            }
        })

        // The analytics call is isolated in a try block. Its failure does not stop the save chain,
        // which starts with the current tab's mode.
        binding.addComponentTv.setOnClickListener {
            try {
                insertCodeClickEvent(
                    this, "click_set_jiewan_save", JSONObject().apply {
                        put("name", selectedRule?.name.orEmpty())
                    }.toString(), "点击保存戒玩组件", "", ""
                )
            } catch (e: Exception) {
            }
            checkLoginAndVipThenStart(currentMode)
        }
    }

    /**
     * Validates the apps, threshold and resource before any login or membership request, so an
     * incomplete form never reaches them. Without a cached user it goes to login, otherwise
     * straight to the membership check.
     */
    private fun checkLoginAndVipThenStart(mode: JiewanConfigStore.Mode) {
        if (mode == JiewanConfigStore.Mode.APPS && selectedApps.isEmpty()) {
            MyToast(this, "请选择指定应用").show()
            return
        }
        // resolveThresholdMinutes shows its own toast when it returns null.
        if (resolveThresholdMinutes() == null) return
        if (selectedRule == null) {
            MyToast(this, "请选择戒玩资源").show()
            return
        }

        val userInfo = UserInfoCache.getCache(this)
        if (userInfo == null) {
            startLogin(mode)
            return
        }
        checkVipThenStart(mode)
    }

    /**
     * After a one-key login, only memberStatus 2 continues to tryStart. Any other status opens the
     * VIP flow. When one-key login fails, the code-login screen opens, and its result returns
     * through loginResultLauncher.
     */
    private fun startLogin(mode: JiewanConfigStore.Mode) {
        LoginHelper(lifecycleScope).startOneKeyLogin(
            this,
            "保存戒玩组件",
            object : LoginHelper.LoginCallback {
                override fun onSuccess(userInfo: UserInfo) {
                    if (userInfo.memberStatus == 2) {
                        tryStart(mode)
                    } else {
                        jumpToVipOpenActivity()
                    }
                }

                override fun onOneKeyLoginFailure(entryPoint: String) {
                    val intent = Intent(this@JiewanCustomActivity, CodeLoginDialogActivity::class.java)
                        .putExtra("entryPoint", entryPoint)
                    loginResultLauncher.launch(intent)
                }
            }
        )
    }

    /**
     * Asks UserInfoMemberShipHelper for the membership state. Members continue to tryStart, and
     * non-members are sent to the VIP flow.
     */
    private fun checkVipThenStart(mode: JiewanConfigStore.Mode) {
        UserInfoMemberShipHelper(lifecycleScope).getMemberShip(
            this,
            object : UserInfoMemberShipHelper.MemberShipCallback {
                override fun isVip(isVip: Boolean) {
                    if (isVip) {
                        tryStart(mode)
                    } else {
                        jumpToVipOpenActivity()
                    }
                }
            }
        )
    }

    /**
     * Hands off to OpenVipTypeHelper. When that helper asks for a dialog, OpenVipDialog is shown
     * with the same source feature value.
     */
    private fun jumpToVipOpenActivity() {
        OpenVipTypeHelper(lifecycleScope).jumpToOpenVipActivity(
            this,
            SourceFeature.VIP_COMPONENT.value,
            object : OpenVipTypeHelper.OnOpenVipCallBack {
                override fun onOpenVipDialog() {
                    super.onOpenVipDialog()
                    OpenVipDialog(SourceFeature.VIP_COMPONENT.value).show(supportFragmentManager, "OpenVipDialog")
                }
            }
        )
    }

    /**
     * Switches to a preset: chips are cleared, custom mode is turned off, the minutes are stored
     * and the preview is refreshed. The caller then marks its own chip.
     */
    private fun selectPresetMinutes(minutes: Int) {
        timeNo()
        isCustomTime = false
        selectedThresholdMinutes = minutes
        updateTopUsagePreview()
    }

    /**
     * Clears all four chips and returns the custom area to its placeholder. It hides the edit box
     * but keeps its text.
     */
    private fun timeNo() {
        binding.time20.isSelected = false
        binding.time30.isSelected = false
        binding.time45.isSelected = false
        binding.time60.isSelected = false
        binding.timeZdyNo.visibility = View.VISIBLE
        binding.timeEditLayout.visibility = View.GONE
    }

    /**
     * Returns the threshold in minutes, or null after a toast. The preset path is floored at 1.
     * The custom path reads whole hours, for example "3" gives 180, and rejects empty, zero or
     * values above 12.
     */
    private fun resolveThresholdMinutes(): Int? {
        if (!isCustomTime && binding.timeEditLayout.visibility != View.VISIBLE) {
            return selectedThresholdMinutes.coerceAtLeast(1)
        }
        val hours = binding.timeEdit.text?.toString()?.trim()?.toIntOrNull()
        if (hours == null || hours <= 0) {
            MyToast(this, "请输入自定义小时数（1-12）").show()
            return null
        }
        if (hours > MAX_CUSTOM_HOURS) {
            MyToast(this, "最大12小时").show()
            return null
        }
        return hours * 60
    }

    /**
     * Reached from async login and membership callbacks, so it checks the apps and threshold again
     * before the permission checks.
     */
    private fun tryStart(mode: JiewanConfigStore.Mode) {
        if (mode == JiewanConfigStore.Mode.APPS && selectedApps.isEmpty()) {
            MyToast(this, "请选择指定应用").show()
            return
        }
        if (resolveThresholdMinutes() == null) return

        // Overlay permission is checked before usage-stats permission, and only one dialog is
        // shown at a time. The pending mode lets onResume continue after the settings screen.
        if (!ChatSkinPermissionHelper.hasOverlayPermission(this)) {
            pendingModeAfterSettings = mode
            showPermissionDialog(type = 0)
            return
        }
        if (!ChatSkinPermissionHelper.hasUsageStatsPermission(this)) {
            pendingModeAfterSettings = mode
            showPermissionDialog(type = 1)
            return
        }
        ensureNotificationThenStart(mode)
    }

    /**
     * Proceeds at once when notifications are enabled. Otherwise a non-cancelable dialog offers a
     * choice. Cancel still saves and starts without notifications. Confirm requests
     * POST_NOTIFICATIONS through XXPermissions and hands the mode to
     * NotificationPermissionCallback.
     */
    private fun ensureNotificationThenStart(mode: JiewanConfigStore.Mode) {
        if (isNotificationEnabled()) {
            enableAndStart(mode)
            return
        }

        val dialog = PermissionTipsDialog(
            this,
            "为了保证戒玩模式后台持续运行,\n爱用小组件需要您开启通知权限",
            ""
        ).also {
            it.setCancelable(false)
            it.show()
        }
        dialog.binding.apply {
            content.visibility = View.GONE

            cancelTv.setOnClickListener {
                dialog.dismiss()
                enableAndStart(mode)
            }
            confirmTv.setOnClickListener {
                dialog.dismiss()
                XXPermissions.with(this@JiewanCustomActivity)
                    .permission("android.permission.POST_NOTIFICATIONS")
                    .request(NotificationPermissionCallback(this@JiewanCustomActivity, mode))
            }
        }
    }

    /** 下载戒玩资源后保存配置、同步服务并添加桌面小组件 */
    fun enableAndStart(mode: JiewanConfigStore.Mode) {
        // SCREEN and WECHAT modes save an empty package list. Only APPS saves the selected package
        // names.
        val packages = if (mode == JiewanConfigStore.Mode.APPS) {
            selectedApps.map { it.packageName }
        } else {
            emptyList()
        }
        val minutes = resolveThresholdMinutes() ?: return
        // Example: a 3-hour custom value gives 180 minutes and 10800 seconds. The 20-minute preset
        // gives 1200 seconds.
        val thresholdSeconds = minutes * 60
        // The accepted range is 1 to 43200 seconds, that is up to 12 hours.
        if (

            thresholdSeconds <= 0 ||
            thresholdSeconds > 43200
        ) {
            MyToast(this, "最大12小时").show()
            return
        }

        val rule = selectedRule
        val dynamicUrl = rule?.dynamicResourceUrl?.takeIf { it.isNotBlank() } ?: run {
            MyToast(this, "请选择戒玩资源").show()
            return
        }
        // Checked again because the server response may not have supplied an id.
        if (componentResId.isBlank()) {
            MyToast(this, "戒玩组件数据缺失").show()
            return
        }
        // The static cover URL may be null. It is saved as "" and also passed as "" to cacheUrls.
        val staticUrl = rule?.staticResourceUrl

        showLoadingDialog()
        lifecycleScope.launch {
            // Nothing is saved unless the dynamic resource (WebP/PNG/GIF) is available locally. The
            // cover is optional and may be null.
            val (zipPath, coverPath) = withContext(Dispatchers.IO) {
                // cacheUrls runs on the IO dispatcher and returns a local path for the dynamic
                // resource and an optional cover path.
                cacheUrls(this@JiewanCustomActivity, dynamicUrl, staticUrl.orEmpty())
            }
            // The dialog is dismissed before the result is checked, so it is closed on both the
            // failure and the success path. An exception from cacheUrls would skip this line.
            dismissLoadingDialog()

            if (zipPath.isNullOrBlank()) {
                MyToast(this@JiewanCustomActivity, "资源下载失败，请重试").show()
                return@launch
            }

            val displayResName = resolveDisplayResName()
            // The local file path is stored as both webpUrl and localPath. The readable name goes in
            // resName.
            JiewanConfigStore.save(
                context = this@JiewanCustomActivity,
                mode = mode,
                enabled = true,
                thresholdSeconds = thresholdSeconds,
                displaySeconds = 60,
                webpUrl = zipPath,
                backgroundUrl = dynamicUrl,
                localPath = zipPath,
                coverUrl = staticUrl.orEmpty(),
                coverLocalPath = coverPath ?: "",
                componentResId = componentResId,
                resName = displayResName,
                targetPackages = packages
            )

            // The service is synced after the save, so it reads the new config.
            JiewanServiceHelper.syncAfterConfigChange(this@JiewanCustomActivity)
            // The widget is keyed by componentResId and uses the local cover path, or "" when no
            // cover was cached. The returned flag selects which toast is shown.
            val widgetAdded = JiewanWidgetHelper.saveOrPinDesktopWidget(
                this@JiewanCustomActivity,
                componentResId,
                coverPath.orEmpty()
            )
            showSetSuccessTipsDialog()
            if (widgetAdded) {
                Toast.makeText(this@JiewanCustomActivity, "请到桌面查看或添加小组件", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this@JiewanCustomActivity, "请到桌面按教程引导添加小组件", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Confirms the mode is on. The dialog cannot be cancelled and has a single confirm button,
     * because the cancel button and its divider are hidden.
     */
    private fun showSetSuccessTipsDialog() {
        TipsDialog(
            this,
            "已开启戒玩模式", // 标题
            "如需关闭，设置请在【我的】-【功能设置】-【戒玩模式设置】关闭戒玩模式" // 副标题
        ).also { dialog ->
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.binding.apply {
                cancelTv.visibility = View.GONE
                line2.visibility = View.GONE
                confirmTv.setOnClickListener {
                    dialog.dismiss()
                }
            }
            dialog.show()
        }
    }

    /**
     * Both must hold: the app's notifications are enabled at the system level, and XXPermissions
     * reports POST_NOTIFICATIONS as granted.
     */
    private fun isNotificationEnabled(): Boolean {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) return false
        return XXPermissions.isGranted(this, arrayOf("android.permission.POST_NOTIFICATIONS"))
    }

    /**
     * Type 0 is for the overlay permission, and any other value for usage access. The title and
     * the settings screen that opens follow the type.
     */
    private fun showPermissionDialog(type: Int) {
        val dialog = ApplyXFCPermissionDialog(this)
        dialog.show()
        dialog.binding.apply {
            title.text = if (type == 0) {
                "悬浮窗权限申请"
            } else {
                "使用情况访问权限申请"
            }
            // Cancel clears the pending mode, so returning to the page does not resume the save
            // chain.
            cancelTv.setOnClickListener {
                dialog.dismiss()
                pendingModeAfterSettings = null
            }
            // Confirm keeps the pending mode, so onResume can finish the chain once the user
            // returns with every permission granted.
            confirmTv.setOnClickListener {
                dialog.dismiss()
                if (type == 0) {
                    ChatSkinPermissionHelper.openOverlaySettings(this@JiewanCustomActivity)
                } else {
                    ChatSkinPermissionHelper.openUsageAccessSettings(this@JiewanCustomActivity)
                }
            }
        }
    }
}
