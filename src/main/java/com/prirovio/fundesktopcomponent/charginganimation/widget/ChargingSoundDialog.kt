/*
 * Shows a bottom-anchored dialog where the user browses, previews and picks charging sounds across
 * four tabs. The combo tab is filled from a paged pack endpoint; the charge, disconnect and full
 * tabs share one paged sound endpoint whose records are split by eventType. Loaded items live per
 * tab in contentByTab as immutable lists: each selection or playback change rebuilds those lists
 * with copy and resubmits the current tab to the adapter. Loads are serialized by isLoading and
 * tracked in loadJob; one preview player is shared, and its callbacks clear the playing flags.
 */
package com.prirovio.fundesktopcomponent.charginganimation.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.BaseResult
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.charginganimation.adapter.ChargingSoundListAdapter
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingResourcePageResult
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingResourceType
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingSoundBean
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingSoundPackBean
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingSoundUiItem
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingSoundPreviewPlayer
import com.prirovio.fundesktopcomponent.databinding.DialogChargingSoundBinding
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onSet and onUnset are invoked only after the local selected flags have been updated and the list
 * resubmitted.
 */
class ChargingSoundDialog(
    context: Context,
    private val onSet: ((ChargingSoundUiItem) -> Unit)? = null,
    private val onUnset: ((ChargingSoundUiItem) -> Unit)? = null,
) : Dialog(context) {

    /**
     * The binding is created during construction because init passes its root to setContentView.
     */
    private val binding: DialogChargingSoundBinding = DialogChargingSoundBinding.inflate(layoutInflater)

    /**
     * Always one of the four TAB_ constants, which are also the keys of contentByTab.
     */
    private var selectedTabId: String = TAB_COMBO // 默认选中组合 tab
    /**
     * Guards against overlapping requests for both endpoints at once. While it is true, any
     * loadData call returns immediately, including a pull-to-refresh.
     */
    private var isLoading: Boolean = false
    /**
     * A page value of 0 means nothing is loaded yet. Because the page counts start at 1,
     * hasMoreForCurrentTab reports true before the first load (0 < 1).
     */
    private var packPage: Int = 0
    private var soundPage: Int = 0
    private var packPages: Int = 1
    private var soundPages: Int = 1
    /**
     * Main.immediate makes the code after withContext touch views on the main thread. After
     * dismiss cancels this scope, new launches in it do not run.
     */
    private val dialogScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val previewPlayer = ChargingSoundPreviewPlayer()
    /**
     * Holds the only load coroutine being tracked, so that it can be cancelled on a new load or on
     * dismiss.
     */
    private var loadJob: Job? = null

    /**
     * Assigned in setupContentList; refreshContent reads it, so the setup must run first.
     */
    private lateinit var listAdapter: ChargingSoundListAdapter

    // 各tab本地数据：组合tab使用组合套餐接口；充电、断电、满电tab共用提示音接口，按 eventType 拆分
    private val contentByTab: MutableMap<String, List<ChargingSoundUiItem>> = mutableMapOf(
        TAB_COMBO to emptyList(),
        TAB_CHARGE to emptyList(),
        TAB_DISCONNECT to emptyList(),
        TAB_FULL to emptyList()
    )

    /**
     * The order matters: the content view is set before the window is styled, and setupContentList
     * creates the adapter before refreshContent submits to it.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        window?.run {
            // Full width, content height and gravity BOTTOM pin the dialog to the bottom edge like
            // a sheet.
            attributes = attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.dialogWindowAnim)
            setDimAmount(0.45f)
        }
        setCanceledOnTouchOutside(true)

        binding.ivClose.setOnClickListener { dismiss() }

        setupTabs()
        setupContentList()
        setupRefresh()
        setupPreviewPlayer()

        // 先渲染空态，再异步拉取组合/单声 API
        refreshContent()
        // The first load requests page 1 from both endpoints and shows the centre spinner in place
        // of the list.
        loadData(refresh = true, showCenterLoading = true)
    }

    private fun setupTabs() {
        binding.tvTabCombo.setOnClickListener { selectTab(TAB_COMBO) }
        binding.tvTabCharge.setOnClickListener { selectTab(TAB_CHARGE) }
        binding.tvTabDisconnect.setOnClickListener { selectTab(TAB_DISCONNECT) }
        binding.tvTabFull.setOnClickListener { selectTab(TAB_FULL) }

        refreshTabUi() // 根据选中状态更新tab样式
    }

    // tab点击：已选中不处理；切换后刷新tab、停止试听、刷新内容
    private fun selectTab(tabId: String) {
        // Re-tapping the current tab returns here, so it neither stops a running preview nor
        // triggers a prefetch.
        if (selectedTabId == tabId) return
        selectedTabId = tabId

        refreshTabUi()
        // Stops audio started on the previous tab, because its item is no longer shown.
        stopPreview()
        refreshContent()
        maybePrefetchMore() // 条目不够一屏时，自动预加载更多兜底
    }

    private fun refreshTabUi() {
        bindTabStyle(binding.tvTabCombo, selectedTabId == TAB_COMBO)
        bindTabStyle(binding.tvTabCharge, selectedTabId == TAB_CHARGE)
        bindTabStyle(binding.tvTabDisconnect, selectedTabId == TAB_DISCONNECT)
        bindTabStyle(binding.tvTabFull, selectedTabId == TAB_FULL)
    }

    private fun bindTabStyle(tabView: TextView, selected: Boolean) {
        if (selected) {
            tabView.setBackgroundResource(R.drawable.shape_bg_e6) // 选中tab背景
            tabView.setTextColor(ContextCompat.getColor(context, R.color.main_color)) // 选中tab字体颜色
            tabView.typeface = Typeface.DEFAULT_BOLD
        } else {
            tabView.setBackgroundResource(R.drawable.shape_bg_tab_selected_no) // 未选中tab背景
            tabView.setTextColor(ContextCompat.getColor(context, R.color.main_black)) // 未选中tab字体颜色
            tabView.typeface = Typeface.DEFAULT
        }
    }

    private fun setupContentList() {
        listAdapter = ChargingSoundListAdapter(
            onSetClick = { item ->
                if (isSelected(item.id)) {
                    clearSelected(item) // 取消选中 -> 执行清空
                    onUnset?.invoke(item) // 取消选中回调（清空提示音）
                } else {
                    selectItem(item) // 切换选中
                    onSet?.invoke(item) // 选中回调（设置提示音）
                }
            },
            onPreviewClick = { item, previewType ->
                val previewUrl = when (previewType) {
                    ChargingSoundUiItem.PreviewType.CHARGE -> item.connectedAudioUrl
                    ChargingSoundUiItem.PreviewType.DISCONNECT -> item.disconnectedAudioUrl
                    ChargingSoundUiItem.PreviewType.FULL -> item.fullAudioUrl
                }
                if (!previewUrl.isNullOrBlank()) {
                    // This is read from the tapped snapshot before toggling. If FULL is already
                    // playing on this combo, tapping FULL again makes this false, so playback
                    // stops; tapping CHARGE instead makes it true, so the CHARGE audio plays.
                    val willStartPlay = item.playingPreview != previewType
                    toggleComboPreview(item.id, previewType) // 点击后切换播放标记状态
                    if (willStartPlay) previewPlayer.play(previewUrl) else previewPlayer.stop()
                } else {
                    MyToast(context, "暂无该提示音").show()
                }
            },
            onPlayClick = { item ->
                val url = item.audioUrl
                if (!url.isNullOrBlank()) {
                    // As with combos, this is decided from the pre-toggle flag: a single item that
                    // is already playing is stopped, and any other item starts playing.
                    val willStartPlay = !item.playing
                    toggleSinglePlaying(item.id) // 点击后切换播放标记状态
                    if (willStartPlay) previewPlayer.play(url) else previewPlayer.stop()
                } else {
                    MyToast(context, "暂无该提示音").show()
                }
            }
        )
        binding.rvContent.layoutManager = LinearLayoutManager(context)
        binding.rvContent.adapter = listAdapter
        // With no item animator, the copy-based lists that are resubmitted on every flag change
        // update without item animations.
        binding.rvContent.itemAnimator = null

        // 列表滚动监听：向下滚动且最后一个条目可见时，自动加载更多数据
        binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A dy of zero or less covers upward scrolls and layout passes, so only real
                // downward scrolling can trigger paging.
                if (dy <= 0 || isLoading) return
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val visibleLast = lm.findLastVisibleItemPosition()
                // With 10 items, the condition holds once position 9 is visible.
                val nearBottom = visibleLast >= listAdapter.itemCount - 1
                if (nearBottom && hasMoreForCurrentTab()) {
                    loadData(refresh = false, showCenterLoading = false)
                }
            }
        })
    }

    private fun setupRefresh() {
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#F43AA9"))
        // Pull-to-refresh reloads page 1 of both endpoints without the centre spinner; the spinner
        // of the refresh layout is reset when the load finishes.
        binding.refreshLayout.setOnRefreshListener { loadData(refresh = true, showCenterLoading = false) }
    }

    private fun setupPreviewPlayer() {
        // The preview player calls back when it finishes or fails, so the play and pause icons
        // would otherwise stay in the playing state.
        previewPlayer.setOnCompleted {
            clearPlayingState(true) // 播放完成清空playing状态，用于播放/暂停按钮切换使用
        }
        previewPlayer.setOnError {
            clearPlayingState(true) // 出错时同上，清空播放标记
            MyToast(context, "试听失败").show()
        }
    }

    private fun hasMoreForCurrentTab(): Boolean {
        // The three single-sound tabs share one counter pair because one endpoint feeds them all.
        // For example, on the charge tab with soundPage 2 and soundPages 2, this returns false.
        return if (selectedTabId == TAB_COMBO) packPage < packPages else soundPage < soundPages
    }

    // 刷新时两个接口都从第 1 页请求；加载更多时只请求当前 tab 对应接口的下一页
    private fun loadData(refresh: Boolean, showCenterLoading: Boolean) {
        if (isLoading) return
        // A load-more with no pages left stops here. A refresh always passes, because it restarts
        // at page 1.
        if (!refresh && !hasMoreForCurrentTab()) return
        isLoading = true
        if (refresh && showCenterLoading) showLoading()

        // A null page means that endpoint is not requested. Refresh gives 1 and 1; load-more on
        // the charge tab with soundPage 2 gives pack null and sound 3.
        val requestPackPage = if (refresh) 1 else if (selectedTabId == TAB_COMBO) packPage + 1 else null
        val requestSoundPage = if (refresh) 1 else if (selectedTabId != TAB_COMBO) soundPage + 1 else null

        // Cancels any earlier job before replacing the reference, so only one load is tracked at a
        // time.
        loadJob?.cancel()
        loadJob = dialogScope.launch {
            val loadedResult = withContext(Dispatchers.IO) {
                // Any thrown error, including the IllegalStateException raised for an unsuccessful
                // response, turns into a null result.
                runCatching { fetchPageData(requestPackPage, requestSoundPage) }.getOrNull()
            }
            // If the dialog is gone, this returns without touching any views; isLoading is left as
            // it is.
            if (!isShowing) return@launch

            isLoading = false
            hideLoading()
            binding.refreshLayout.isRefreshing = false

            // A failed refresh shows a toast. A failed load-more is silent and leaves the page
            // counters unchanged, so the next scroll asks for the same page again.
            val data = loadedResult ?: run {
                if (refresh) MyToast(context, "提示音列表加载失败").show()
                return@launch
            }

            // 更新分页数据
            data.packPageNum?.let {
                packPage = it
                packPages = data.packPages
            }
            data.soundPageNum?.let {
                soundPage = it
                soundPages = data.soundPages
            }

            // A refresh replaces all four lists, so any selected or playing flags set locally on
            // the old items are discarded.
            if (refresh) {
                // 刷新：直接覆盖contentByTab
                contentByTab[TAB_COMBO] = data.packs
                contentByTab[TAB_CHARGE] = data.charge
                contentByTab[TAB_DISCONNECT] = data.disconnect
                contentByTab[TAB_FULL] = data.full
            } else {
                // 加载更多：根据请求接口的情况判断，刷新contentByTab中的数据
                if (data.packs.isNotEmpty()) {
                    contentByTab[TAB_COMBO] = mergeItems(contentByTab[TAB_COMBO].orEmpty(), data.packs)
                }
                // The three single tabs come from one response, so all three are merged together
                // whenever any of them received items.
                if (data.charge.isNotEmpty() || data.disconnect.isNotEmpty() || data.full.isNotEmpty()) {
                    contentByTab[TAB_CHARGE] = mergeItems(contentByTab[TAB_CHARGE].orEmpty(), data.charge)
                    contentByTab[TAB_DISCONNECT] = mergeItems(contentByTab[TAB_DISCONNECT].orEmpty(), data.disconnect)
                    contentByTab[TAB_FULL] = mergeItems(contentByTab[TAB_FULL].orEmpty(), data.full)
                }
            }

            refreshContent()
            // After appending, the list is checked again. If it still does not fill the viewport,
            // the next page is fetched, and this repeats until the list scrolls or no pages
            // remain.
            maybePrefetchMore()
        }
    }

    private fun maybePrefetchMore() {
        // Posting waits until the newly submitted list has been laid out, so canScrollVertically
        // sees the real content height.
        binding.rvContent.post {
            if (!isShowing || isLoading || !hasMoreForCurrentTab()) return@post
            // canScrollVertically(1) is false when the list cannot scroll further down, meaning
            // the items do not fill the screen.
            if (!binding.rvContent.canScrollVertically(1)) {
                loadData(refresh = false, showCenterLoading = false)
            }
        }
    }

    /**
     * Keeps the old order and appends only items whose ids are not already present. For example,
     * old [a, b] and new [b, c] give [a, b, c]. When nothing new arrives, the old list instance is
     * returned unchanged. Duplicates inside newItems itself are not removed.
     */
    private fun mergeItems(old: List<ChargingSoundUiItem>, newItems: List<ChargingSoundUiItem>): List<ChargingSoundUiItem> {
        if (newItems.isEmpty()) return old
        val exists = old.map { it.id }.toHashSet()
        val distinct = newItems.filter { !exists.contains(it.id) } // 按 id 去重
        if (distinct.isEmpty()) return old
        return old + distinct
    }

    // 请求单页数据
    private data class SoundPage(
        val pageNum: Int,
        val pages: Int,
        val charge: List<ChargingSoundUiItem>,
        val disconnect: List<ChargingSoundUiItem>,
        val full: List<ChargingSoundUiItem>,
    )

    // 请求两个接口的单页数据合集：SoundPage为提示音列表数据，另外把组合套餐列表接口的数据也合并进来
    private data class LoadedSoundData(
        val packPageNum: Int?,
        val packPages: Int,
        val packs: List<ChargingSoundUiItem>,
        val soundPageNum: Int?,
        val soundPages: Int,
        val charge: List<ChargingSoundUiItem>,
        val disconnect: List<ChargingSoundUiItem>,
        val full: List<ChargingSoundUiItem>,
    )

    /**
     * Runs the requested endpoints concurrently under coroutineScope, so if one throws, the other
     * is cancelled and the exception propagates to loadData's runCatching. A null page argument
     * skips that endpoint.
     */
    private suspend fun fetchPageData(packPageNum: Int?, soundPageNum: Int?): LoadedSoundData {
        return coroutineScope {
            val apiService: ApiService = RetrofitClient.getInstance().apiService

            // 组合套餐数据：组合tab
            val packDeferred = packPageNum?.let { nextPage ->
                async {
                    val packResult: BaseResult<ChargingResourcePageResult<ChargingSoundPackBean>> =
                        apiService.getChargingSoundPackList(
                            resType = ChargingResourceType.SOUND_PACK,
                            pageNum = nextPage,
                            pageSize = PAGE_SIZE
                        )
                    if (packResult.success && packResult.result != null) {
                        val page = packResult.result
                        // The recorded page is never lower than the one requested; a requested
                        // page 2 with a reported pageNum of 0 is stored as 2. The page count is at
                        // least 1.
                        val loadedPageNum = page.pageNum.coerceAtLeast(nextPage)
                        val loadedPages = page.pages.coerceAtLeast(1)
                        // Null records become an empty page, and beans lacking an id or name are
                        // dropped by toComboUi.
                        val packItems = (page.records ?: emptyList()).mapNotNull { it.toComboUi() }
                        Triple(loadedPageNum, loadedPages, packItems)
                    } else {
                        throw IllegalStateException(packResult.message ?: "pack load failed")
                    }
                }
            }

            // 单独提示音列表数据：充电、断电、满电tab
            val soundDeferred = soundPageNum?.let { nextPage ->
                async {
                    val result: BaseResult<ChargingResourcePageResult<ChargingSoundBean>> =
                        apiService.getChargingSoundList(
                            resType = ChargingResourceType.SOUND,
                            pageNum = nextPage,
                            pageSize = PAGE_SIZE
                        )
                    if (result.success && result.result != null) {
                        val page = result.result
                        val all = page.records ?: emptyList()
                        val loadedPageNum = page.pageNum.coerceAtLeast(nextPage)
                        val loadedPages = page.pages.coerceAtLeast(1)
                        // Records are split by eventType 1, 2 and 3, and other values are dropped.
                        // A page of 10 records can therefore yield only a few items per tab, which
                        // is why maybePrefetchMore keeps paging.
                        val charge = all.filter { it.eventType == 1 }.mapNotNull { it.toSingleUi() }
                        val disconnect = all.filter { it.eventType == 2 }.mapNotNull { it.toSingleUi() }
                        val full = all.filter { it.eventType == 3 }.mapNotNull { it.toSingleUi() }
                        SoundPage(loadedPageNum, loadedPages, charge, disconnect, full)
                    } else {
                        throw IllegalStateException(result.message ?: "sound load failed")
                    }
                }
            }

            val packData = packDeferred?.await()
            val soundData = soundDeferred?.await()

            LoadedSoundData(
                packPageNum = packData?.first,
                packPages = packData?.second ?: packPages,
                packs = packData?.third ?: emptyList(),
                soundPageNum = soundData?.pageNum,
                soundPages = soundData?.pages ?: soundPages,
                charge = soundData?.charge ?: emptyList(),
                disconnect = soundData?.disconnect ?: emptyList(),
                full = soundData?.full ?: emptyList()
            )
        }
    }

    private fun showLoading() {
        binding.aviLoading.visibility = View.VISIBLE
        binding.aviLoading.show()
        // INVISIBLE rather than GONE keeps the list's space in the layout while the spinner shows.
        binding.rvContent.visibility = View.INVISIBLE
    }

    private fun hideLoading() {
        binding.aviLoading.hide()
        binding.aviLoading.visibility = View.GONE
        binding.rvContent.visibility = View.VISIBLE
    }

    /**
     * resId takes precedence over id, and name over resName. Without either id or either name, the
     * pack is skipped.
     */
    private fun ChargingSoundPackBean.toComboUi(): ChargingSoundUiItem.Combo? {
        val id = resId ?: this.id ?: return null
        val resolvedName = name ?: resName ?: return null
        return ChargingSoundUiItem.Combo(
            id = id,
            title = resolvedName,
            desc = description ?: "",
            connectedAudioUrl = connectedSound?.audioUrl,
            disconnectedAudioUrl = disconnectedSound?.audioUrl,
            fullAudioUrl = fullSound?.audioUrl,
            userRange = this.userRange
        )
    }

    /**
     * Same id and name fallback as for packs; in addition, a sound with a null or blank audio URL
     * yields null and is left out of the lists.
     */
    private fun ChargingSoundBean.toSingleUi(): ChargingSoundUiItem.Single? {
        val id = resId ?: this.id ?: return null
        val resolvedName = name ?: resName ?: return null
        val audioUrl = this.audioUrl
        if (!audioUrl.isNullOrBlank()) {
            return ChargingSoundUiItem.Single(
                id = id,
                title = resolvedName,
                audioUrl = this.audioUrl,
                eventType = this.eventType,
                userRange = this.userRange
            )
        }
        return null
    }

    private fun refreshContent() {
        // An unknown tab key resolves to an empty list instead of failing.
        listAdapter.submitList(contentByTab[selectedTabId].orEmpty())
    }

    private fun isSelected(id: String): Boolean {
        // True only if some item with this id, in any tab, carries the selected flag.
        return contentByTab.values.flatten().any {
            when (it) {
                is ChargingSoundUiItem.Combo -> it.id == id && it.selected
                is ChargingSoundUiItem.Single -> it.id == id && it.selected
            }
        }
    }

    /**
     * Clears the flag only on items of the same subtype with the same id, in every tab, so a combo
     * and a single that share an id do not affect each other.
     */
    private fun clearSelected(target: ChargingSoundUiItem) {
        contentByTab.keys.forEach { tab ->
            contentByTab[tab] = contentByTab[tab].orEmpty().map { item ->
                if (item is ChargingSoundUiItem.Combo && target is ChargingSoundUiItem.Combo && item.id == target.id) {
                    item.copy(selected = false)
                } else if (item is ChargingSoundUiItem.Single && target is ChargingSoundUiItem.Single && item.id == target.id) {
                    item.copy(selected = false)
                } else {
                    item
                }
            }
        }
        refreshContent()
    }

    // 单选逻辑：组合选中时，其他组合、单独提示取消选中
    private fun selectItem(target: ChargingSoundUiItem) {
        if (target is ChargingSoundUiItem.Combo) {
            contentByTab[TAB_COMBO] = contentByTab[TAB_COMBO].orEmpty().map {
                if (it is ChargingSoundUiItem.Combo) it.copy(selected = it.id == target.id) else it
            }
            clearAllSingleSelected()
        } else if (target is ChargingSoundUiItem.Single) {
            clearAllComboSelected()
            // An eventType outside 1 to 3 returns here after the combos were cleared and before
            // refreshContent.
            val tab = tabIdForEventType(target.eventType) ?: return
            contentByTab[tab] = contentByTab[tab].orEmpty().map {
                if (it is ChargingSoundUiItem.Single) it.copy(selected = it.id == target.id) else it
            }
        }
        refreshContent()
    }

    private fun clearAllComboSelected() {
        contentByTab[TAB_COMBO] = contentByTab[TAB_COMBO].orEmpty().map {
            if (it is ChargingSoundUiItem.Combo) it.copy(selected = false) else it
        }
    }

    private fun clearAllSingleSelected() {
        listOf(TAB_CHARGE, TAB_DISCONNECT, TAB_FULL).forEach { tab ->
            contentByTab[tab] = contentByTab[tab].orEmpty().map {
                if (it is ChargingSoundUiItem.Single) it.copy(selected = false) else it
            }
        }
    }

    /**
     * Mirrors the eventType split in fetchPageData.
     */
    private fun tabIdForEventType(eventType: Int): String? {
        return when (eventType) {
            1 -> TAB_CHARGE
            2 -> TAB_DISCONNECT
            3 -> TAB_FULL
            else -> null
        }
    }

    private fun toggleComboPreview(itemId: String, type: ChargingSoundUiItem.PreviewType) {
        contentByTab[TAB_COMBO] = contentByTab[TAB_COMBO].orEmpty().map {
            if (it is ChargingSoundUiItem.Combo) {
                // At most one combo has a preview type at a time: every other combo is cleared,
                // and the tapped one switches between the tapped type and null.
                if (it.id != itemId) return@map it.copy(playingPreview = null)
                it.copy(playingPreview = if (it.playingPreview == type) null else type)
            } else {
                it
            }
        }
        // Clears every single's playing flag, since the shared player can play only one URL at a
        // time.
        clearSinglePlayingFlags()
        refreshContent()
    }

    private fun toggleSinglePlaying(itemId: String) {
        contentByTab.keys.forEach { tab ->
            contentByTab[tab] = contentByTab[tab].orEmpty().map {
                when (it) {
                    is ChargingSoundUiItem.Single -> if (it.id == itemId) it.copy(playing = !it.playing) else it.copy(playing = false)
                    is ChargingSoundUiItem.Combo -> it.copy(playingPreview = null)
                }
            }
        }
        refreshContent()
    }

    private fun clearSinglePlayingFlags() {
        contentByTab.keys.forEach { tab ->
            contentByTab[tab] = contentByTab[tab].orEmpty().map {
                if (it is ChargingSoundUiItem.Single) it.copy(playing = false) else it
            }
        }
    }

    private fun stopPreview() {
        previewPlayer.stop()
        // Stops the audio and then clears the flags, so the UI never shows playing for a stopped
        // player.
        clearPlayingState(true)
    }

    private fun clearPlayingState(refresh: Boolean) {
        contentByTab.keys.forEach { tab ->
            contentByTab[tab] = contentByTab[tab].orEmpty().map {
                when (it) {
                    is ChargingSoundUiItem.Combo -> it.copy(playingPreview = null)
                    is ChargingSoundUiItem.Single -> it.copy(playing = false)
                }
            }
        }
        // dismiss passes false so that no list is submitted while the dialog is being torn down.
        if (refresh) refreshContent()
    }

    override fun dismiss() {
        // Cancels the load and the scope before the views are reset, so no pending result redraws
        // them after dismissal.
        loadJob?.cancel()
        hideLoading()
        binding.refreshLayout.isRefreshing = false
        dialogScope.cancel()
        previewPlayer.stop()
        clearPlayingState(false)
        super.dismiss()
    }

    companion object {
        /**
         * The page size is sent to both endpoints; eventType filtering can leave fewer than 10
         * items on a single-sound tab.
         */
        private const val PAGE_SIZE = 10

        private const val TAB_COMBO = "combo"
        private const val TAB_CHARGE = "charge"
        private const val TAB_DISCONNECT = "disconnect"
        private const val TAB_FULL = "full"
    }
}
