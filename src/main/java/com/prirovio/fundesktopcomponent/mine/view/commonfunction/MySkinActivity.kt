/*
 * Shows the user's saved chat skins and keyboard skins in a two-column grid, one tab at a time.
 * Both adapters are built once and share the single RecyclerView. Switching tabs swaps which
 * adapter is attached and reloads that tab's list from MySkinStore; the same reload runs on every
 * resume, so the list is current after returning from a detail screen. Tapping an item opens the
 * matching detail activity with the record under "extra_skin_record". The apply methods turn a
 * record into a config, save it with enabled set to true, and then call the matching service
 * helper's sync.
 */
package com.prirovio.fundesktopcomponent.mine.view.commonfunction

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.chatskin.bean.AppTarget
import com.prirovio.fundesktopcomponent.chatskin.store.ChatSkinConfigStore
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinServiceHelper
import com.prirovio.fundesktopcomponent.databinding.ActivityMySkinBinding
import com.prirovio.fundesktopcomponent.keyboardskin.store.KeyboardSkinConfigStore
import com.prirovio.fundesktopcomponent.keyboardskin.util.KeyboardSkinServiceHelper
import com.prirovio.fundesktopcomponent.mine.adapter.MyChatSkinAdapter
import com.prirovio.fundesktopcomponent.mine.adapter.MyKeyboardSkinAdapter
import com.prirovio.fundesktopcomponent.mine.bean.MySkinRecord
import com.prirovio.fundesktopcomponent.mine.util.MySkinStore
import com.prirovio.fundesktopcomponent.widget.MyToast

class MySkinActivity : BaseActivity() {

    private lateinit var binding: ActivityMySkinBinding

    private lateinit var chatSkinAdapter: MyChatSkinAdapter
    private lateinit var keyboardSkinAdapter: MyKeyboardSkinAdapter

    /**
     * Chooses which store and adapter refreshCurrentTab uses; only switchTab changes it.
     */
    private var currentTab: SkinTab = SkinTab.CHAT

    // ================= 生命周期 =================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityMySkinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The adapters must be created before switchTab runs, because it attaches one and submits
        // a list to it, and reading a lateinit field first would throw.
        initAdapters()
        clickListener()
        // 默认显示聊天皮肤
        switchTab(SkinTab.CHAT)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume; on first start this follows the chat list load already done in
        // onCreate, so that list is loaded twice.
        refreshCurrentTab()
    }

    // ================= 初始化 =================

    private fun initAdapters() {
        val context = this
        // The one grid manager serves both adapters, since only the attached adapter changes
        // between tabs.
        val manager = GridLayoutManager(context, 2)
        binding.recyclerView.layoutManager = manager

        // Both adapters start empty and get their contents only through submitList in
        // refreshCurrentTab.
        chatSkinAdapter = MyChatSkinAdapter(context, arrayListOf())
        keyboardSkinAdapter = MyKeyboardSkinAdapter(context, arrayListOf())

        chatSkinAdapter.onItemClickFunction = { record ->
            startActivity(
                Intent(this, MyChatSkinActivity::class.java)
                    .putExtra("extra_skin_record", record)
            )
        }
        keyboardSkinAdapter.onItemClickFunction = { record ->
            startActivity(
                Intent(this, MyKeyboardSkinActivity::class.java)
                    .putExtra("extra_skin_record", record)
            )
        }
    }

    // ================= 点击事件 =================

    private fun clickListener() {
        binding.backIv.setOnClickListener {
            finish()
        }
        binding.chatSkinLayout.setOnClickListener {
            switchTab(SkinTab.CHAT)
        }
        binding.keyboardSkinLayout.setOnClickListener {
            switchTab(SkinTab.KEYBOARD)
        }
        binding.goLookTv.setOnClickListener {
            // Hands result code 1103 with an empty intent back to the caller before closing.
            setResult(1103, Intent())
            finish()
        }
    }

    // ================= Tab 切换 =================

    private fun switchTab(tab: SkinTab) {
        currentTab = tab
        val isChat = tab == SkinTab.CHAT
        // 文字加粗切换（选中加粗，未选中正常）
        binding.tvChatSkin.typeface = if (isChat) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // The selected label is bold at 16f and the other is normal at 14f.
        binding.tvChatSkin.textSize = if (isChat) 16f else 14f
        binding.tvKeyboardSkin.typeface = if (isChat) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
        binding.tvKeyboardSkin.textSize = if (isChat) 14f else 16f

        binding.viewChatSkin.visibility        = if (isChat) View.VISIBLE else View.INVISIBLE
        binding.viewKeyboardSkin.visibility    = if (isChat) View.GONE    else View.VISIBLE
        // The adapter is attached before the refresh, so the submitted list goes to the adapter
        // now on screen.
        binding.recyclerView.adapter = if (isChat) chatSkinAdapter else keyboardSkinAdapter
        refreshCurrentTab()
    }

    // ================= 刷新列表 =================

    private fun refreshCurrentTab() {
        if (currentTab == SkinTab.CHAT) {
            val list = MySkinStore.loadChatSkins(this)
            chatSkinAdapter.submitList(list)
            // The empty state follows only the visible tab, so having no keyboard skins shows the
            // empty layout even when chat skins exist.
            updateEmptyState(list.isEmpty())
        } else {
            val list = MySkinStore.loadKeyboardSkins(this)
            keyboardSkinAdapter.submitList(list)
            updateEmptyState(list.isEmpty())
        }
    }

    /** 空态：列表为空时显示空布局，隐藏列表 */
    private fun updateEmptyState(isEmpty: Boolean) {
        binding.llNullData.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    // ================= 应用聊天皮肤 =================

    private fun applyChatSkin(record: MySkinRecord) {
        val config = record.toChatBackgroundConfig()
        // Unknown app names are dropped, and the defaults apply only when none are left:
        // ["QQ","FOO"] gives [QQ], while ["FOO"] gives [WECHAT, QQ].
        val targets = record.chatTargetApps
            .mapNotNull { runCatching { AppTarget.valueOf(it) }.getOrNull() }
            .ifEmpty { listOf(AppTarget.WECHAT, AppTarget.QQ) }

        // Every target gets the same config with enabled set to true, and sync is called once
        // after all the saves.
        targets.forEach { target ->
            ChatSkinConfigStore.save(
                this,
                target,
                config.copy(enabled = true),
            )
        }
        ChatSkinServiceHelper.syncAfterConfigChange(this)
        MyToast(mContext, "已切换聊天皮肤").show()
    }

    // ================= 应用键盘皮肤 =================

    private fun applyKeyboardSkin(record: MySkinRecord) {
        // The config is saved before the helper's sync call, and that call happens only once.
        val config = record.toKeyboardSkinConfig().copy(enabled = true)
        KeyboardSkinConfigStore.save(this, config)
        KeyboardSkinServiceHelper.syncAfterConfigChange(this)
        MyToast(mContext, "已切换键盘皮肤").show()
    }

    // ================= 内部枚举 =================

    private enum class SkinTab { CHAT, KEYBOARD }
}
