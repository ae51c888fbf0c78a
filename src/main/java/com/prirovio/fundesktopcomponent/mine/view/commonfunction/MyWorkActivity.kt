/*
 * Shows the user's saved works in a two-column grid, split into a DIY tab and an AI tab. The
 * selected tab is kept in currentTab. switchTab restyles both tab headers, then calls
 * refreshCurrentTab, which loads the matching list from MyWorkStore, passes it to MyWorkAdapter
 * and toggles the empty-state view. Tapping an item opens an editor chosen by work type; tapping
 * delete asks for confirmation, removes the record and reloads.
 */
package com.prirovio.fundesktopcomponent.mine.view.commonfunction

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityMyWorkBinding
import com.prirovio.fundesktopcomponent.mine.adapter.MyWorkAdapter
import com.prirovio.fundesktopcomponent.mine.bean.MyWorkRecord
import com.prirovio.fundesktopcomponent.mine.util.MyWorkStore
import com.prirovio.fundesktopcomponent.wallpaper.diy.DiyGuangshanActivity
import com.prirovio.fundesktopcomponent.wallpaper.diy.DiyLunboActivity
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.TipsDialog

/**
 * 我的作品列表页
 */
class MyWorkActivity : BaseActivity() {

    private enum class WorkTab { DIY, AI }

    private lateinit var binding: ActivityMyWorkBinding
    private lateinit var workAdapter: MyWorkAdapter
    /**
     * Read by refreshCurrentTab, so switchTab sets it before reloading.
     */
    private var currentTab = WorkTab.DIY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityMyWorkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before switchTab, because refreshCurrentTab uses the lateinit workAdapter and
        // would throw if it were not yet assigned.
        initAdapter()
        clickListener()
        switchTab(WorkTab.DIY)
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the store each time the screen returns to the foreground, so the list
        // reflects the store after coming back from an editor.
        refreshCurrentTab()
    }

    private fun initAdapter() {
        val columnCount = 2
        val gridLayoutManager = GridLayoutManager(this, columnCount)
        binding.recyclerView.layoutManager = gridLayoutManager
        workAdapter = MyWorkAdapter(this)
        workAdapter.onItemClick = { record -> openWorkEditor(record) }
        workAdapter.onDeleteClick = { record -> showDeleteConfirm(record) }
        binding.recyclerView.adapter = workAdapter
    }

    private fun clickListener() {
        binding.backIv.setOnClickListener { finish() }
        binding.diyWorkLayout.setOnClickListener { switchTab(WorkTab.DIY) }
        binding.aiWorkLayout.setOnClickListener { switchTab(WorkTab.AI) }
    }

    /**
     * The selected header gets bold 18f text and a visible indicator; the other gets plain 16f
     * text and an INVISIBLE indicator, which keeps its layout space.
     */
    private fun switchTab(tab: WorkTab) {
        currentTab = tab
        val isDiy = tab == WorkTab.DIY
        binding.tvDiyWork.typeface = if (isDiy) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.tvDiyWork.textSize = if (isDiy) 18f else 16f
        binding.tvAiWork.typeface = if (isDiy) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
        binding.tvAiWork.textSize = if (isDiy) 16f else 18f
        binding.viewDiyWork.visibility = if (isDiy) View.VISIBLE else View.INVISIBLE
        binding.viewAiWork.visibility = if (isDiy) View.INVISIBLE else View.VISIBLE
        refreshCurrentTab()
    }

    private fun refreshCurrentTab() {
        val list = when (currentTab) {
            WorkTab.DIY -> MyWorkStore.loadDiyWorks(this)
            WorkTab.AI -> MyWorkStore.loadAiWorks(this)
        }
        workAdapter.submitList(list)
        // An empty list hides the grid and shows llNullData instead.
        updateEmptyState(list.isEmpty())
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        binding.llNullData.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun openWorkEditor(record: MyWorkRecord) {
        when (record.type) {
            MyWorkRecord.WorkType.LUNBO -> DiyLunboActivity.start(this, record.id, "我的作品列表")
            MyWorkRecord.WorkType.GUANGSHAN -> DiyGuangshanActivity.start(this, record.id, "我的作品列表")
            // AI works open no editor; tapping one only shows a toast.
            MyWorkRecord.WorkType.AI -> MyToast(this, "AI壁纸即将开放").show()
        }
    }

    private fun showDeleteConfirm(record: MyWorkRecord) {
        val dialog = TipsDialog(this, "提示", "确定删除该作品？删除后已设置的壁纸将失效")
        dialog.show()
        // Deletion happens only on confirm, and the list is reloaded afterwards so the removed
        // record disappears.
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            MyWorkStore.removeWork(this, record)
            MyToast(this, "已删除").show()
            refreshCurrentTab()
        }
    }
}
