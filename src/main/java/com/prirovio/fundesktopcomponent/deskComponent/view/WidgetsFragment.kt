/*
 * Shows a widget catalog screen with a horizontal banner row, a horizontal category tab row, and
 * the category list split across two vertical lists that sit beside the feed-ad containers.
 * Results from WidgetViewModel's LiveData are copied into the fragment's own ArrayLists. The
 * adapters hold those same list objects, so each observer clears and refills a list and then calls
 * notify. Tapping a tab, or calling selectCatalogById, scrolls the NestedScrollView to that
 * category, and manual scrolling moves the tab highlight back the other way; isTabClick stops the
 * two from fighting until the next touch. Scrolling also posts EventBus events: 0 while the page
 * moves and 1 after 200 ms without scrolling.
 */
package com.prirovio.fundesktopcomponent.deskComponent.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.prirovio.fundesktopcomponent.ad.csj.ComponentListAdStore
import com.prirovio.fundesktopcomponent.ad.csj.ComponentListFeedAdBinder
import com.prirovio.fundesktopcomponent.base.BaseFragment
import com.prirovio.fundesktopcomponent.databinding.FragmentWidgitBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.WidgetListRvAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.WidgetTabRvAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.WidgetTopRvAdapter
import com.prirovio.fundesktopcomponent.deskComponent.bean.JumpUrlData
import com.prirovio.fundesktopcomponent.deskComponent.repository.WidgetRepository
import com.prirovio.fundesktopcomponent.deskComponent.viewmodel.WidgetViewModel
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.jiewan.view.JiewanCustomActivity
import com.prirovio.fundesktopcomponent.mine.view.WebActivity
import com.prirovio.fundesktopcomponent.mine.view.commonfunction.MyWidgetsActivity
import com.prirovio.fundesktopcomponent.util.CenterLayoutManager
import com.prirovio.fundesktopcomponent.util.EventBusNotifyEvent
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleItem
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class WidgetsFragment : BaseFragment() {
    private lateinit var binding: FragmentWidgitBinding
    /**
     * Both lists use the same adapter type, bound to topHalfList and bottomHalfList respectively.
     */
    private var topListAdapter: WidgetListRvAdapter? = null
    private var bottomListAdapter: WidgetListRvAdapter? = null
    /**
     * Null when the fragment had no host activity at view creation; every use goes through ?. so
     * it then does nothing.
     */
    private var feedAdBinder: ComponentListFeedAdBinder? = null

    /**
     * The factory builds the repository from the application context, and it runs only on the
     * first access of viewModel.
     */
    private val viewModel: WidgetViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val repository = WidgetRepository(requireContext().applicationContext)
                return WidgetViewModel(repository) as T
            }
        }
    }

    /**
     * The adapters keep references to these four lists, so they are cleared and refilled in place
     * and never reassigned.
     */
    private val topAreaList = ArrayList<TitleItem>()
    private val tabCategoryList = ArrayList<TitleItem>()
    /**
     * topHalfList and bottomHalfList are consecutive slices of tabCategoryList, so global tab
     * index i is topHalfList[i] when i < topHalfList.size, otherwise bottomHalfList[i -
     * topHalfList.size].
     */
    private val topHalfList = ArrayList<TitleItem>()
    private val bottomHalfList = ArrayList<TitleItem>()

    /**
     * Re-read from SharedPreferences in onResume and again on every scroll.
     */
    private var isCloseFloat = false

    /**
     * True only when the float is not closed and the cached member status equals 2; while true, no
     * float events are posted.
     */
    private var userIsVip = false
    private var widgetTabRvAdapter: WidgetTabRvAdapter? = null
    /**
     * Set while a scroll is being driven by code (tab tap or catalog selection), so the scroll
     * listener does not re-select tabs mid-animation; cleared on the next ACTION_DOWN.
     */
    private var isTabClick = false
    /**
     * Catalog id waiting for the category list to load; cleared only once a selection succeeds.
     */
    private var pendingCatalogId: String? = null

    /**
     * Posts event 1 once scrolling has been idle for the delay set in notifyFloatScrolling.
     */
    private val floatIdleRunnable = Runnable {
        EventBus.getDefault().post(EventBusNotifyEvent(1))
    }

    // 同一个 Handler 负责投递与移除 floatIdleRunnable
    private val floatHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Adapters are attached and observers registered before the loads start, so the first
        // results land in lists already bound to their RecyclerViews.
        binding = FragmentWidgitBinding.inflate(inflater, container, false)

        initRefresh()
        listener()
        initAdapter()
        observeViewModel()
        // The launch runs in the view lifecycle scope, so the placement fetch is cancelled with
        // the view.
        viewLifecycleOwner.lifecycleScope.launch { ComponentListAdStore.fetchPlacementIfNeeded() }
        viewModel.getTopAreaList()
        // The first load calls getWidgetData, while pull-to-refresh calls getWidgetCatalogList.
        viewModel.getWidgetData()

        return binding.root
    }

    override fun onDestroyView() {
        // Drops any pending idle event so event 1 is not posted after the view is gone, and
        // releases the ad binder before the binding is torn down.
        floatHandler.removeCallbacks(floatIdleRunnable)
        feedAdBinder?.release()
        feedAdBinder = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val sp = SharedPreferencesHelper(requireContext())
        isCloseFloat = sp.getBoolean("isCloseFloat")
        // When the float is closed, VIP status is not read and stays false; notifyFloatScrolling
        // already returns early in that case.
        userIsVip = if (isCloseFloat) false else {
            UserInfoCache.getCache(requireContext())?.memberStatus == 2
        }
    }

    private fun observeViewModel() {
        viewModel.topAreaList.observe(viewLifecycleOwner) { items ->
            if (items == null) return@observe
            topAreaList.clear()
            topAreaList.addAll(items)
            binding.topRecyclerView.adapter?.notifyDataSetChanged()
        }

        // Refills the tabs, re-splits the two vertical lists and resets the ad binder. It then
        // waits 1000 ms before retrying a pending catalog, giving the RecyclerViews time to lay
        // out rows, because scrollToCategory needs item views.
        viewModel.widgetList.observe(viewLifecycleOwner) { widgetList ->
            if (widgetList == null) return@observe
            tabCategoryList.clear()
            tabCategoryList.addAll(widgetList)
            binding.tabRecyclerView.adapter?.notifyDataSetChanged()
            splitAndBindCategoryLists()
            feedAdBinder?.onPageDataReset()
            // 列表 notify 后延迟消费待跳转分类
            Handler(Looper.getMainLooper()).postDelayed({ tryConsumePendingCatalog() }, 1000)
        }

        viewModel.loadState.observe(viewLifecycleOwner) { state ->
            if (state == null) return@observe
            // 1 hides the empty view, 2 shows a network-failure message and 3 a generic retry
            // message; any other value leaves the view unchanged.
            when (state) {
                1 -> binding.noResultLayout.visibility = View.GONE
                2 -> {
                    toast("数据加载失败，请检查网络")
                    binding.noResultLayout.visibility = View.VISIBLE
                    binding.noResultTv.text = "数据加载失败，请检查网络~"
                }
                3 -> {
                    toast("数据加载失败，请稍后重试")
                    binding.noResultLayout.visibility = View.VISIBLE
                    binding.noResultTv.text = "数据加载失败，请稍后重试"
                }
            }
        }

        viewModel.refreshFinish.observe(viewLifecycleOwner) { finish ->
            if (finish) binding.refreshLayout.isRefreshing = false
        }

        // Result of a banner click of type 1. When the first item's style code is "jiewan", it
        // opens the custom activity with resId, or with id when resId is blank. Otherwise it opens
        // WidgetCustomActivity with the whole list at position 0; an empty list also takes this
        // path.
        viewModel.widgetDetailsList.observe(viewLifecycleOwner) { details ->
            if (details == null) return@observe
            val first = details.firstOrNull()
            if (first?.componentStyleCode == "jiewan") {
                val d = details.first()
                val resId = d.resId.ifBlank { d.id }
                startActivity(JiewanCustomActivity.createIntent(requireContext(), resId))
                return@observe
            }
            val intent = Intent(context, WidgetCustomActivity::class.java).apply {
                putExtra("currentPosition", 0)
                putParcelableArrayListExtra("widgetList", ArrayList(details))
            }
            startActivity(intent)
        }
    }

    /**
     * Splits with integer division: 5 categories give splitPoint 2, so the top list gets indices
     * 0–1 and the bottom list 2–4. With 1 category the top list is empty and hidden; with 0 both
     * are hidden.
     */
    private fun splitAndBindCategoryLists() {
        val count = tabCategoryList.size
        val splitPoint = count / 2

        topHalfList.clear()
        bottomHalfList.clear()

        if (splitPoint > 0) topHalfList.addAll(tabCategoryList.subList(0, splitPoint))
        if (splitPoint < count) bottomHalfList.addAll(tabCategoryList.subList(splitPoint, count))

        topListAdapter?.notifyDataSetChanged()
        bottomListAdapter?.notifyDataSetChanged()

        binding.recyclerViewTop.visibility = if (topHalfList.isEmpty()) View.GONE else View.VISIBLE
        binding.recyclerViewBottom.visibility = if (bottomHalfList.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun initAdapter() {
        initTopRvAdapter()
        initTabRvAdapter()
        initWidgetsListAdapters()
        initFeedAds()
    }

    private fun initRefresh() {
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#F43AA9"))
        binding.refreshLayout.setOnRefreshListener {
            viewModel.getTopAreaList()
            viewModel.getWidgetCatalogList()
        }

        // Pull-to-refresh may start only when AppBarLayout.top is 0, meaning fully expanded. If
        // the target is not a CoordinatorLayout or has no AppBarLayout child, the callback returns
        // false and refresh is allowed.
        binding.refreshLayout.setOnChildScrollUpCallback { _, target ->
            var canScrollUp = false
            val coordinatorLayout = target
            if (coordinatorLayout is CoordinatorLayout) {
                for (i in 0 until coordinatorLayout.childCount) {
                    val child = coordinatorLayout.getChildAt(i)
                    if (child is AppBarLayout) {
                        val scrollRange = child.totalScrollRange
                        canScrollUp = child.top < 0
                        break
                    }
                }
            }
            canScrollUp
        }
    }

    /**
     * Each banner's jumpUrl holds JSON parsed into JumpUrlData. Type 0 opens a web page titled
     * with the banner name, type 1 requests widget details (handled by the widgetDetailsList
     * observer), and types 2 and 3 go to bannerListener. Other types do nothing, and parse errors
     * or a bad position are swallowed by the catch.
     */
    private fun initTopRvAdapter() {
        var layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.topRecyclerView.layoutManager = layoutManager
        val topAreaAdapter = WidgetTopRvAdapter(requireContext(), topAreaList)
        binding.topRecyclerView.adapter = topAreaAdapter

        topAreaAdapter.listener = object : WidgetTopRvAdapter.OnItemClickChangeListener {
            override fun onItemClick(position: Int) {
                try {
                    val jumpUrlData = Gson().fromJson(
                        topAreaList.get(position).jumpUrl,
                        JumpUrlData::class.java
                    )
                    when (jumpUrlData.type) {
                        0 -> {
                            val intent = Intent(requireContext(), WebActivity::class.java)
                            intent.putExtra("title", topAreaList.get(position).name)
                            intent.putExtra("url", jumpUrlData.url)
                            startActivity(intent)
                        }

                        1 -> {
                            viewModel.getWidgetDetail(jumpUrlData.id)
                        }

                        2, 3 -> {
                            bannerListener?.onBannerClick(jumpUrlData.type, jumpUrlData.id)
                        }
                    }
                } catch (e: Exception) {}
            }
        }
    }

    private fun initTabRvAdapter() {
        var layoutManager = CenterLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.tabRecyclerView.layoutManager = layoutManager

        widgetTabRvAdapter = WidgetTabRvAdapter(requireContext(), tabCategoryList)
        binding.tabRecyclerView.adapter = widgetTabRvAdapter
        widgetTabRvAdapter?.listener = object : WidgetTabRvAdapter.OnItemClickChangeListener {
            // isTabClick is set first so the scroll events produced by the following smooth scroll
            // do not move the highlight to a different tab.
            override fun onItemClickChange(position: Int) {
                isTabClick = true
                widgetTabRvAdapter?.setCurrentPosition(position)
                widgetTabRvAdapter?.notifyDataSetChanged()
                binding.tabRecyclerView.smoothScrollToPosition(position)
                // Collapses the app bar so the category row scrolls into view beneath the pinned
                // tabs.
                binding.appBarLayout.setExpanded(false, true)
                scrollToCategory(position)
            }
        }
    }

    private fun initWidgetsListAdapters() {
        // Both lists scroll vertically inside the NestedScrollView, so the outer scroll view moves
        // through them rather than each list scrolling on its own.
        binding.recyclerViewTop.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewBottom.layoutManager = LinearLayoutManager(requireContext())

        topListAdapter = WidgetListRvAdapter(requireContext(), topHalfList)
        bottomListAdapter = WidgetListRvAdapter(requireContext(), bottomHalfList)

        binding.recyclerViewTop.adapter = topListAdapter
        binding.recyclerViewBottom.adapter = bottomListAdapter
    }

    private fun initFeedAds() {
        val hostActivity = activity ?: return
        feedAdBinder = ComponentListFeedAdBinder(
            hostActivity,
            binding.adContainerTop,
            binding.adContainerBottom
        )
    }

    private fun listener() {
        // Logged-out users go through one-key login. Success opens the widget list, and a one-key
        // failure falls back to the code login dialog with the reported entry point.
        binding.myWidgetIv.setOnClickListener {
            if (UserInfoCache.getCache(requireContext()) == null) {
                val loginHelper = LoginHelper(lifecycleScope)
                loginHelper.startOneKeyLogin(requireContext(), "我的组件", object : LoginHelper.LoginCallback {
                    override fun onSuccess(userInfo: UserInfo) {
                        startActivity(Intent(context, MyWidgetsActivity::class.java))
                    }

                    override fun onOneKeyLoginFailure(entryPoint: String) {
                        startActivity(
                            Intent(requireContext(), CodeLoginDialogActivity::class.java).putExtra(
                                "entryPoint",
                                entryPoint
                            )
                        )
                    }
                })
            } else {
                startActivity(Intent(context, MyWidgetsActivity::class.java))
            }
        }

        binding.noResultRefreshTv.setOnClickListener {
            // Retry from the empty view reloads through the same call as the initial load.
            viewModel.getWidgetData()
        }

        // The float notice runs on every scroll change, but tab syncing is skipped while a
        // code-driven scroll is in progress.
        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            notifyFloatScrolling()
            if (isTabClick) return@OnScrollChangeListener
            syncTabWithScroll(scrollY)
        })
        binding.nestedScrollView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) isTabClick = false
            false
        }
    }

    /**
     * Each call posts event 0 and restarts the 200 ms idle timer, so event 1 arrives only 200 ms
     * after the last scroll change.
     */
    private fun notifyFloatScrolling() {
        val sp = SharedPreferencesHelper(requireContext())
        isCloseFloat = sp.getBoolean("isCloseFloat")
        if (isCloseFloat) return
        if (userIsVip) return

        EventBus.getDefault().post(EventBusNotifyEvent(0))
        floatHandler.removeCallbacks(floatIdleRunnable)
        floatHandler.postDelayed(floatIdleRunnable, 200)
    }

    private fun syncTabWithScroll(scrollY: Int) {
        val firstVisible = findCategoryIndexNearTop(scrollY)
        // The highlight is updated only when the index changes, so steady scrolling within one
        // category does not repeatedly notify the tab adapter.
        if (firstVisible >= 0 && (widgetTabRvAdapter == null || firstVisible != widgetTabRvAdapter!!.currentPosition)) {
            widgetTabRvAdapter?.setCurrentPosition(firstVisible)
            widgetTabRvAdapter?.notifyDataSetChanged()
            binding.tabRecyclerView.smoothScrollToPosition(firstVisible)
        }
    }

    private fun findCategoryIndexNearTop(scrollY: Int): Int {
        if (tabCategoryList.isEmpty()) return 0
        val splitPoint = topHalfList.size
        val refY = scrollY + 80

        // 先在下方 adapter 找
        for (j in bottomHalfList.size - 1 downTo 0) {
            val child = binding.recyclerViewBottom.layoutManager?.findViewByPosition(j)
            if (child != null && childTopInScrollContent(child) <= refY) {
                return splitPoint + j
            }
        }

        //再在上方 adapter 找
        for (j in topHalfList.size - 1 downTo 0) {
            val child = binding.recyclerViewTop.layoutManager?.findViewByPosition(j)
            if (child != null && childTopInScrollContent(child) <= refY) {
                return j
            }
        }
        return 0
    }

    /**
     * Adds each ancestor's top until reaching scrollContent, giving the child's y offset within
     * the scrolled content. If scrollContent is not an ancestor, the sum runs up to the root.
     */
    private fun childTopInScrollContent(child: View): Int {
        var sum = child.top
        var parent: View? = child.parent as? View
        val scrollContent: View = binding.scrollContent
        while (parent != null && parent !== scrollContent) {
            sum += parent.top
            parent = parent.parent as? View
        }
        return sum
    }

    /**
     * Out-of-range indices are ignored. splitPoint is read before posting, so it reflects the
     * split at the time of the call.
     */
    private fun scrollToCategory(globalIndex: Int) {
        if (globalIndex < 0 || globalIndex >= tabCategoryList.size) return
        val splitPoint = topHalfList.size

        // Posted so it runs after pending layout; if the row's view is not laid out yet, it
        // re-posts every 50 ms until the view exists.
        binding.nestedScrollView.post {
            val itemView: View? = if (globalIndex < splitPoint) {
                binding.recyclerViewTop.layoutManager?.findViewByPosition(globalIndex)
            } else {
                binding.recyclerViewBottom.layoutManager?.findViewByPosition(globalIndex - splitPoint)
            }

            if (itemView == null) {
                binding.nestedScrollView.postDelayed({ scrollToCategory(globalIndex) }, 50)
                return@post
            }

            val contentTop = childTopInScrollContent(itemView)
            binding.nestedScrollView.smoothScrollTo(0, contentTop.coerceAtLeast(0))
        }
    }
    /**
     * 外部调用：选中对应 catalogId 的分类并滚动到该组件列表。
     * 若分类数据尚未加载完成，挂起至数据就绪后自动重试。
     */
    fun selectCatalogById(catalogId: String) {
        // Blank ids are ignored; otherwise the id is stored first, so it survives when the data is
        // not ready yet.
        if (catalogId.isBlank()) return
        pendingCatalogId = catalogId
        tryConsumePendingCatalog()
    }

    /**
     * Returns true only when the selection was applied. If categories are not loaded or the id is
     * not in the list, the id stays pending and is retried after the next widgetList update.
     */
    private fun tryConsumePendingCatalog(): Boolean {
        val catalogId = pendingCatalogId ?: return false
        if (catalogId.isBlank()) return false
        if (tabCategoryList.isEmpty() || widgetTabRvAdapter == null) {
            pendingCatalogId = catalogId
            return false
        }
        return applyCatalogSelection(catalogId).also { if (it) pendingCatalogId = null }
    }

    /**
     * Does the same work as a tab tap, but finds the index by category id; it returns false when
     * no category matches.
     */
    private fun applyCatalogSelection(catalogId: String): Boolean {
        val index = tabCategoryList.indexOfFirst { it.id == catalogId }
        if (index < 0) return false
        isTabClick = true
        widgetTabRvAdapter?.setCurrentPosition(index)
        widgetTabRvAdapter?.notifyDataSetChanged()
        binding.tabRecyclerView.smoothScrollToPosition(index)
        binding.appBarLayout.setExpanded(false, true)
        scrollToCategory(index)
        return true
    }

    /**
     * Receives banner clicks of types 2 and 3 with the parsed id.
     */
    interface OnBannerClickChangeListener {
        fun onBannerClick(type: Int, id: String)
    }

    /**
     * Set by the host; while null, banner clicks of types 2 and 3 do nothing.
     */
    var bannerListener: OnBannerClickChangeListener? = null
}
