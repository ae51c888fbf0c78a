/*
 * Shows static wallpapers in a paged grid, filtered by a horizontal row of catalog titles, with
 * both lists fetched through RetrofitClient in lifecycleScope coroutines. onCreateView sets up the
 * refresh layout and the grid adapter first, then either rebinds the lists already in memory or
 * requests the catalog list. setTitleRvAdapter picks a catalog id and calls getWallpaperList,
 * which fills wallpaperList and notifies WallpaperAdapter. Scrolling to the end requests the next
 * page once the previous load has finished, and an idle scroll preloads upcoming covers. The
 * shared state (id, page, currentPageData, currentJob, wallpaperList) is also changed by
 * selectCatalogById and by favorite events arriving over EventBus.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseFragment
import com.prirovio.fundesktopcomponent.databinding.FragmentStaticWallpapersBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.util.CenterLayoutManager
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.EventBusCollectNotifyEvent
import com.prirovio.fundesktopcomponent.util.EventBusNotifyEvent
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.wallpaper.adapter.TitleAdapter
import com.prirovio.fundesktopcomponent.wallpaper.adapter.WallpaperAdapter
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleItem
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.UnknownHostException

class StaticWallpapersFragment : BaseFragment() {

    /**
     * Page number sent with the next getWallpaperList call; 1 replaces wallpaperList, any other
     * value appends to it.
     */
    @JvmField
    var page = 1
    /**
     * Last successful page response, read by scroll paging and passed to the detail screen; while
     * it is null, paging cannot start.
     */
    private var currentPageData: WallpaperResult? = null
    /**
     * Catalog id whose wallpapers are loaded; set by title clicks, the default selection and
     * banner selection.
     */
    @JvmField
    var id: String = ""
    /**
     * Latest wallpaper load; it stays null until the first getWallpaperList call, and scroll
     * paging waits for it to complete.
     */
    var currentJob: Job? = null
    private val titleList = ArrayList<TitleItem>()
    /**
     * This same instance is handed to WallpaperAdapter, so every change here must be followed by
     * one of the adapter's onWallpapers* calls.
     */
    private val wallpaperList = ArrayList<WallpaperBean>()
    private lateinit var binding: FragmentStaticWallpapersBinding
    private var titleAdapter: TitleAdapter? = null
    // 持有 Adapter 实例, 数据变化时直接调用 onWallpapers* 方法
    private var wallpaperAdapter: WallpaperAdapter? = null
    /**
     * Re-read from SharedPreferences in onResume and on every scroll state change; when true, no
     * scroll events are posted.
     */
    var isCloseFloat: Boolean = false
    /**
     * Catalog id requested through selectCatalogById before the title adapter existed;
     * setTitleRvAdapter applies it instead of the restored or default selection.
     */
    private var pushClickId: String? = null
    /**
     * True only when float is not closed and the cached memberStatus is 2; a missing cache gives
     * false.
     */
    private var userIsVip: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStaticWallpapersBinding.inflate(inflater, container, false)
        // Registered per view creation but unregistered only in onDestroy, so registration is
        // skipped when this instance is already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initRefresh()
        // The wallpaper adapter must exist before restoreViewFromMemory or a load notifies it.
        initWallpaperRvAdapter()
        // 有保存状态且 titleList 仍在内存中时, 只需重新绑定数据到 adapter, 跳过网络请求。
        if (savedInstanceState != null && titleList.isNotEmpty()) {
            restoreViewFromMemory()
        } else {
            getCatalogList()
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Ads held by this adapter are released because the next onCreateView creates a new
        // adapter.
        wallpaperAdapter?.releaseAds()
        super.onDestroyView()
    }

    /**
     * 不发请求, 直接用内存里的 titleList / wallpaperList 重新绑定到 adapter.
     */
    private fun restoreViewFromMemory() {
        // This still calls getWallpaperList when the current id is not in titleList or
        // wallpaperList is empty.
        setTitleRvAdapter()
        // 复用 binding.rvContent 上已 attach 的 adapter 实例, 不 setAdapter 重建
        wallpaperAdapter?.onWallpapersChanged()
        handleNoResult()
        binding.errorLayout.visibility = View.GONE
    }

    companion object {
        private const val COVER_PRELOAD_AHEAD = 8
    }

    override fun onResume() {
        super.onResume()
        isCloseFloat = SharedPreferencesHelper(requireContext()).getBoolean("isCloseFloat")
        if (!isCloseFloat) {
            val cache = UserInfoCache.getCache(requireContext())
            this.userIsVip = cache?.memberStatus == 2
        } else {
            this.userIsVip = false
        }
    }

    private fun initRefresh() {
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#F43AA9"))
        binding.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh reloads the first page of the current id; getWallpaperList's finally
            // block stops the spinner.
            page = 1
            getWallpaperList()
        }
        // appBar 未完全展开(top<0)时禁止下拉刷新
        binding.refreshLayout.setOnChildScrollUpCallback { _, _ ->
            val appBar = (parentFragment as? WallpapersFragment)?.appBarLayout
            // Returning true tells the refresh layout that the child can still scroll up, so the
            // pull is ignored while the parent's app bar is partly collapsed.
            appBar != null && appBar.top < 0
        }
        // Retry restarts from the catalog list, which then reloads wallpapers through
        // setTitleRvAdapter.
        binding.errorResultRefreshTv.setOnClickListener { getCatalogList() }
    }

    private fun initWallpaperRvAdapter() {
        binding.rvContent.layoutManager = GridLayoutManager(requireContext(), WallpaperAdapter.GRID_SPAN_COUNT)
        val adapter = WallpaperAdapter(requireContext(), wallpaperList)
        wallpaperAdapter = adapter
        (binding.rvContent.layoutManager as GridLayoutManager).spanSizeLookup = adapter.createSpanSizeLookup()
        // The detail screen receives the whole loaded list, the catalog id and the last page data
        // together with the clicked position.
        adapter.onItemClickFunction = { position ->
            startActivity(Intent(this@StaticWallpapersFragment.context, WallpaperDetailActivity::class.java)
                .apply {
                    putExtra("isHomePage", true)
                    putExtra("id", id)
                    putExtra("currentPosition", position)
                    putExtra("currentPageData", currentPageData)
                    putParcelableArrayListExtra("currentWallpaperList", wallpaperList)
                })
        }
        binding.rvContent.adapter = wallpaperAdapter
        // 关联父 Fragment 的 AppBarLayout 滚动
        (parentFragment as? WallpapersFragment)?.attachAppBarScroll(binding.rvContent)
        binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger paging.
                if (dy <= 0) return
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // The adapter's count is used because its positions can differ from
                // wallpaperList's indexes.
                val totalItemCount = wallpaperAdapter?.itemCount ?: wallpaperList.size
                val pageData = currentPageData ?: return
                val isLastItem = lastVisibleItemPosition >= totalItemCount - 1
                // For example pageNum 3 of 5 pages gives true, and page becomes 4 below.
                val hasNextPage = pageData.pageNum <= pageData.pages
                val job = currentJob
                // A load still running blocks another request, so repeated scroll callbacks at the
                // end send one request.
                if (isLastItem && hasNextPage && job != null && job.isCompleted) {
                    page = pageData.pageNum + 1
                    getWallpaperList()
                }
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 壁纸封面预热: 空闲时提前加载后续最多 COVER_PRELOAD_AHEAD 个封面
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val totalCount = layoutManager.itemCount
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // For example lastVisible 10 and 15 items give end = min(18, 14) = 14,
                    // preloading positions 11 to 14; when the last item is visible the range is
                    // empty.
                    val end = minOf(lastVisible + COVER_PRELOAD_AHEAD, totalCount - 1)
                    try {
                        for (pos in (lastVisible + 1)..end) {
                            val wIndex = wallpaperAdapter?.wallpaperIndexOf(pos) ?: -1
                            // Positions that map to no wallpaper, such as -1, are skipped.
                            if (wIndex !in wallpaperList.indices) continue
                            val bean = wallpaperList[wIndex]
                            // The preview URL is preferred, and the full cover URL is used only
                            // when the preview is null.
                            val url = bean.coverPreviewUrl ?: bean.coverUrl
                            if (!url.isNullOrEmpty()) {
                                Glide.with(requireContext()).load(url).preload()
                            }
                        }
                    } catch (e: Throwable) {
                        // 出错时停止本轮预热
                    }
                }
                // Read on every state change, so a change made elsewhere applies without waiting
                // for onResume.
                isCloseFloat = SharedPreferencesHelper(requireContext()).getBoolean("isCloseFloat")
                if (isCloseFloat) return
                if (userIsVip) return
                // EventBusNotifyEvent carries 1 when scrolling stops and 0 while dragging or
                // settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventBus.getDefault().post(EventBusNotifyEvent(1))
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    EventBus.getDefault().post(EventBusNotifyEvent(0))
                }
            }
        })
    }

    private fun getCatalogList() {
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getCatalogList("static_wallpaper")
                }
                // The error layout is hidden for any response, including an unsuccessful one.
                binding.errorLayout.visibility = View.GONE
                // An unsuccessful result leaves titleList untouched and shows no toast.
                if (result.success) {
                    (result.result as TitleBean).let { titleBean ->
                        titleList.clear()
                        // A null childrenList leaves titleList empty, so setTitleRvAdapter selects
                        // nothing and loads no wallpapers.
                        titleBean.childrenList?.let { titleList.addAll(it) }
                        setTitleRvAdapter()
                    }
                }
            } catch (e: Exception) {
                if (e is UnknownHostException) {
                    toast("数据加载失败，请检查网络")
                    // 列表为空时显示错误页, 提供重试入口
                    if (binding.rvContent.adapter?.itemCount == 0) {
                        binding.errorLayout.visibility = View.VISIBLE
                    }
                } else {
                    toast("数据加载失败，请稍后重试")
                }
            }
        }
    }

    private fun setTitleRvAdapter() {
        // Each call builds a new layout manager and a new TitleAdapter over the same titleList.
        binding.rvTitle.layoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        titleAdapter = TitleAdapter(titleList)
        // A title click restarts at page 1 of the chosen catalog; the loading dialog is dismissed
        // in getWallpaperList's finally block.
        titleAdapter?.onItemClickChange = { currentPosition ->
            binding.rvTitle.smoothScrollToPosition(currentPosition)
            id = titleList[currentPosition].id
            page = 1
            showLoadingDialog()
            getWallpaperList()
            binding.rvContent.smoothScrollToPosition(0)
        }
        binding.rvTitle.adapter = titleAdapter
        // A pending banner id takes precedence over both the restored and the default selection.
        pushClickId?.let {
            setBannerClickId(it)
        } ?: run {
            // 内存中已有当前分类的数据时只恢复选中状态, 不重新请求
            val restoredPosition = titleList.indexOfFirst { it.id == id }
            if (restoredPosition >= 0 && wallpaperList.isNotEmpty()) {
                titleAdapter?.currentPosition = restoredPosition
                binding.rvTitle.scrollToPosition(restoredPosition)
            } else if (titleList.isNotEmpty()) {
                var defaultPosition = 0
                // The configured default category applies only when the first-visit page matches
                // this key; the last matching index wins, and without a match the first title is
                // used.
                if (Constant.defaultFirstVisitPage == "qutuWallpaper_staticWallpaper" && Constant.defaultFirstVisitPageCategoryCode != null) {
                    titleList.forEachIndexed { index, model ->
                        if (model.id == Constant.defaultFirstVisitPageCategoryCode) {
                            defaultPosition = index
                        }
                    }
                }

                id = titleList[defaultPosition].id
                titleAdapter?.currentPosition = defaultPosition

                binding.rvTitle.smoothScrollToPosition(defaultPosition)
                getWallpaperList()
            }
        }
    }

    /**
     * Loads page `page` of catalog `id`; page 1 replaces the list and calls onWallpapersReset plus
     * the empty-state check, while later pages append and call onWallpapersChanged.
     */
    private fun getWallpaperList() {

        // currentJob is replaced on every call and the earlier job is cancelled first, so only
        // the latest load writes to wallpaperList.
        currentJob?.cancel()
        currentJob = lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getWallpaperList(id, page)
                }
                val data = result.result
                // A failed or empty response keeps both the old list and the old currentPageData.
                if (result.success && data != null) {
                    currentPageData = data
                    if (page == 1) {
                        wallpaperList.clear()
                        data.records?.let {
                            wallpaperList.addAll(it)
                            // For this one catalog id on the huawei channel, the first record's
                            // userRange is set to 0.
                            if (id == "1904446363983507457" && Constant.sourceChannel == "huawei" && wallpaperList.isNotEmpty()) {
                                wallpaperList[0].userRange = 0
                            }
                        }
                        wallpaperAdapter?.onWallpapersReset()
                        handleNoResult()
                    } else {
                        data.records?.let {
                            wallpaperList.addAll(it)
                            wallpaperAdapter?.onWallpapersChanged()
                        }
                    }
                } else {
                    toast("数据加载失败，请稍后重试")
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so a superseded job ends cancelled without a toast; its
                // finally block still runs.
                if (e is CancellationException) throw e
                if (e is UnknownHostException) {
                    toast("数据加载失败，请检查网络")
                } else {
                    toast("数据加载失败，请稍后重试")
                }
            } finally {
                // This runs for success, failure and cancellation alike.
                binding.refreshLayout.isRefreshing = false
                dismissLoadingDialog()
            }
        }
    }

    private fun handleNoResult() {
        // The empty-state view follows wallpaperList's size, not the adapter's count.
        if (wallpaperList.size == 0) {
            binding.noResultLayout.visibility = View.VISIBLE
        } else {
            binding.noResultLayout.visibility = View.GONE
        }
    }

    /**
     * This can be called before the titles are bound; in that case the id waits in pushClickId
     * until setTitleRvAdapter runs.
     */
    fun selectCatalogById(clickId: String) {
        if (titleAdapter != null) {
            setBannerClickId(clickId)
        } else {
            pushClickId = clickId
        }
    }

    private fun setBannerClickId(clickId: String) {
        // With no title items, the request is dropped.
        if (titleAdapter?.itemCount ?: 0 > 0) {
            var clickPosition = 0
            // An id not found falls back to index 0; if several titles match, the last one wins.
            titleList.forEachIndexed { index, titleItem ->
                if (titleItem.id == clickId) {
                    clickPosition = index
                }
            }
            titleAdapter?.currentPosition = clickPosition
            // A full rebind redraws the old and the new selected title.
            titleAdapter?.notifyDataSetChanged()
            binding.rvTitle.smoothScrollToPosition(clickPosition)
            id = titleList[clickPosition].id
            page = 1
            getWallpaperList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusCollectNotifyEvent) {
        // Only event type 3 is handled; other types are ignored.
        when (event.type) {
            3 -> {
                // Matching by id updates every item with that id; without an id, the position is
                // checked only against the list size.
                if (!event.id.isNullOrEmpty()) {
                    wallpaperList.forEachIndexed { index, wallpaperBean ->
                        if (wallpaperBean.id == event.id) {
                            // collect == 1 marks the item as favorite, and any other value clears
                            // it.
                            wallpaperBean.isFavorite = event.collect == 1
                        }
                    }
                } else {
                    if (event.position < wallpaperList.size) {
                        wallpaperList[event.position].isFavorite = event.collect == 1
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@StaticWallpapersFragment)
    }
}
