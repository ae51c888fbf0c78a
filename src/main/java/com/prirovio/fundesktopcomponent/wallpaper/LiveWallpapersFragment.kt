/*
 * Shows a horizontal strip of wallpaper categories and a paged grid of live wallpapers for the
 * selected category. getCatalogList fetches the categories. setTitleRvAdapter then picks one: a
 * pending banner id, the remembered id, the configured default, or the first. getWallpaperList
 * loads pages of that category into wallpaperList. The mutable fields id and page describe the
 * wanted request; each load captures them and ignores any response that no longer matches.
 * Scrolling to the end asks for the next page, stopping preloads upcoming covers and posts float
 * events. Clock and time wallpaper setup, login and VIP gating run as coroutines in
 * lifecycleScope.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseFragment
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.databinding.FragmentLiveWallpapersBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.mine.OpenVipDialog
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper
import com.prirovio.fundesktopcomponent.util.CenterLayoutManager
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.EventBusCollectNotifyEvent
import com.prirovio.fundesktopcomponent.util.EventBusNotifyEvent
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.wallpaper.adapter.TitleAdapter
import com.prirovio.fundesktopcomponent.wallpaper.adapter.WallpaperAdapter
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleItem
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperResult
import com.prirovio.fundesktopcomponent.wallpaper.clock.ClockStyleRegistry
import com.prirovio.fundesktopcomponent.wallpaper.store.ClockWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.TimeWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.ClockWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.DynamicWallpaperTipHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.setClockLiveWallpaper
import com.prirovio.fundesktopcomponent.wallpaper.util.setTimeLiveWallpaper
import com.prirovio.fundesktopcomponent.widget.MyToast
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * When the parent is not a WallpapersFragment, both parent casts give null. Pull-to-refresh is
 * then always allowed and no app-bar scroll is attached.
 */
class LiveWallpapersFragment : BaseFragment() {
    private lateinit var binding: FragmentLiveWallpapersBinding
    /**
     * Item that started a login flow, kept so the code-login result handler can still send a
     * membership-only item's user to the VIP page.
     */
    private var wallpaperBeanToLogin: WallpaperBean? = null
    /**
     * Recomputed in onResume and forced false while the float is closed; when true, the scroll
     * listener posts no float events.
     */
    private var userIsVip = false
    /**
     * Paging metadata of the last accepted response, passed on to the detail screen. While it is
     * null, the scroll listener never asks for another page.
     */
    private var currentPageData: WallpaperResult? = null
    /**
     * Passed to WallpaperAdapter at construction; after every change the code calls the adapter's
     * onWallpapersReset or onWallpapersChanged.
     */
    private val wallpaperList = arrayListOf<WallpaperBean>()
    private var wallpaperAdapter: WallpaperAdapter? = null
    /**
     * Page to request next: 1 replaces the list, higher values append to it.
     */
    internal var page = 1
    /**
     * Selected category id, empty until a category is chosen; it must equal the captured request
     * id for a response to be applied.
     */
    internal var id = "";
    private val titleList = arrayListOf<TitleItem>()
    private var titleAdapter: TitleAdapter? = null
    var isCloseFloat = false
    /**
     * Banner category id received before the title adapter existed; setTitleRvAdapter applies it
     * in preference to any other selection.
     */
    private var pushClickId: String? = null
    private val TAG = "LiveWallpapersFragment"
    /**
     * Latest wallpaper-list job. Paging only proceeds when isCompleted is true, so a null job (no
     * request yet) also blocks it.
     */
    var currentJob: Job? = null

    companion object {
        /** 停止滑动时向后预加载的封面数量 */
        private const val COVER_PRELOAD_AHEAD = 8
    }

    /**
     * Registered in a field initializer because AndroidX requires registration before the fragment
     * is created. On result code 1100, a pending item with userRange 2 opens the VIP flow when the
     * cached user is missing or its memberStatus is not 2.
     */
    val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 1100) {
            wallpaperBeanToLogin?.let { wallpaperBean ->
                if (wallpaperBean.userRange == 2) {
                    UserInfoCache.getCache(requireContext())?.let {
                        if (it.memberStatus != 2) {
                            jumpToVipOpenActivity(requireContext())
                        }
                    } ?: jumpToVipOpenActivity(requireContext())
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is reassigned on every view creation, so anything holding the old views must
        // be rebuilt afterwards.
        binding = FragmentLiveWallpapersBinding.inflate(inflater, container, false)
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The grid adapter must exist before either load path runs, because both end in
        // wallpaperAdapter calls that the null-safe operator would otherwise silently skip.
        initRefresh()
        initWallpaperRvAdapter()
        when {
            // titleList lives on the fragment instance, so when the instance outlives its view and
            // state was saved, the view is rebuilt from memory without a network call.
            savedInstanceState != null && titleList.isNotEmpty() -> {
                restoreViewFromMemory()
            }

            else -> {
                getCatalogList()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Ads are released before super tears the view down, while the adapter still holds them.
        wallpaperAdapter?.releaseAds()
        super.onDestroyView()
    }

    private fun restoreViewFromMemory() {
        // Because id is still in titleList and wallpaperList is not empty, setTitleRvAdapter only
        // reselects the tab here instead of fetching again.
        setTitleRvAdapter()
        wallpaperAdapter?.onWallpapersChanged()
        handleNoResult()
        binding.errorLayout.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so membership or float changes made on other screens take effect;
        // memberStatus 2 counts as VIP, and a missing cache or a closed float gives false.
        isCloseFloat = SharedPreferencesHelper(requireContext()).getBoolean("isCloseFloat")
        if (!isCloseFloat) {
            val userinfo = UserInfoCache.getCache(requireContext())
            userinfo?.let {
                if (userinfo.memberStatus == 2) {
                    userIsVip = true
                } else {
                    userIsVip = false
                }
            } ?: {
                userIsVip = false
            }()
        } else {
            userIsVip = false
        }
    }

    private fun initRefresh() {
        // 1. 设置刷新颜色
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#F43AA9"))
        // 2. 绑定刷新回调
        binding.refreshLayout.setOnRefreshListener {
            // Page 1 makes getWallpaperList replace the list instead of appending.
            page = 1
            getWallpaperList()
        }

        // 3. 父子联动：只有AppBar没有向上收起时，才允许下拉刷新
        binding.refreshLayout.setOnChildScrollUpCallback { _, _ ->
            val parentFrag = parentFragment as? WallpapersFragment
            // The app bar's top is 0 when fully expanded and negative when collapsed. Returning
            // true reports that the child can scroll up, which blocks pull-to-refresh until the
            // bar is expanded.
            val isAppBarAtTop = (parentFrag?.appBarLayout?.top ?: 0) >= 0
            !(isAppBarAtTop)
        }

        // The error layout is shown only after a failed catalog load, so retry starts again from
        // the categories.
        binding.errorResultRefreshTv.setOnClickListener {
            getCatalogList()
        }
    }

    /**
     * 初始化壁纸Rv Adapter
     */
    private fun initWallpaperRvAdapter() {
        binding.rvContent.layoutManager = GridLayoutManager(requireContext(), WallpaperAdapter.GRID_SPAN_COUNT)
        wallpaperAdapter = WallpaperAdapter(requireContext(), wallpaperList)
        (binding.rvContent.layoutManager as GridLayoutManager).spanSizeLookup =
            wallpaperAdapter!!.createSpanSizeLookup()

        // Both branches send the whole current list, the clicked adapter position, the category id
        // and paging metadata to WallpaperDetailActivity.
        wallpaperAdapter?.onItemClickFunction = { position ->
            val currentItem = wallpaperList[position]
            if (currentItem.functionType == 2 || currentItem.functionType == 3 || currentItem.functionType == 4) {
                val intent = Intent(context, WallpaperDetailActivity::class.java)
                intent.putExtra("isHomePage", true)
                intent.putExtra("id", id)
                intent.putExtra("currentPosition", position)
                intent.putExtra("currentPageData", currentPageData)
                intent.putParcelableArrayListExtra("currentWallpaperList", wallpaperList)
                startActivity(intent)
            }else {
                val intent = Intent(context, WallpaperDetailActivity::class.java)
                intent.putExtra("isHomePage", true)
                intent.putExtra("id", id)
                intent.putExtra("currentPosition", position)
                intent.putExtra("currentPageData", currentPageData)
                intent.putParcelableArrayListExtra("currentWallpaperList", wallpaperList)
                startActivity(intent)
            }
        }

        binding.rvContent.adapter = wallpaperAdapter

        // 设置 RecyclerView 给 AppBarLayout 做吸顶引领
        val parentFrag = parentFragment as? WallpapersFragment
        // Lets the parent drive its app-bar collapse from this grid's scrolling.
        parentFrag?.attachAppBarScroll(binding.rvContent)

        binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) { // 只有向下滑才加载
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Uses the adapter's count, which can differ from wallpaperList.size, because
                    // layout positions are adapter positions.
                    val itemCount = wallpaperAdapter?.itemCount ?: wallpaperList.size

                    // 滑到最后一项时加载下一页
                    if (lastVisibleItemPosition >= itemCount - 1) {
                        // Example: pageNum 3 of pages 5 with the previous job finished asks for
                        // page 4. A job still running skips the request, and a later scroll event
                        // retries it.
                        if (currentPageData != null && currentPageData!!.pageNum <= currentPageData!!.pages) {
                            if (currentJob?.isCompleted == true) {
                                // The next page comes from the server's pageNum, not from the
                                // local counter.
                                page = currentPageData!!.pageNum + 1
                                getWallpaperList()
                            }
                        }
                    }
                }
            }

            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                val layoutManager = rv.layoutManager as GridLayoutManager
                val itemCount = layoutManager.itemCount
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                // ===== 图片预加载（停止滑动时预加载后续封面）=====
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: 40 items with position 35 last visible gives min(4, 8) = 4, so
                    // positions 36 to 39 are preloaded. When nothing lies past the end, the count
                    // is 0 or less and the loop does not run.
                    val prefetchCount =
                        minOf(itemCount - lastVisibleItemPosition - 1, COVER_PRELOAD_AHEAD)
                    for (i in 1..prefetchCount) {
                        val position = lastVisibleItemPosition + i
                        try {
                            // Indexes outside wallpaperList, including the -1 fallback when there
                            // is no adapter, are skipped.
                            val idx = wallpaperAdapter?.wallpaperIndexOf(position) ?: -1
                            if (idx in 0 until wallpaperList.size) {
                                val wallpaper = wallpaperList[idx]
                                val url = wallpaper.coverPreviewUrl ?: wallpaper.coverUrl
                                if (!url.isNullOrEmpty()) {
                                    Glide.with(requireContext()).load(url).preload()
                                }
                            }
                        } catch (e: Throwable) {
                            // Any failure, such as requireContext throwing once the fragment is
                            // detached, ends preloading for this idle event.
                            break
                        }
                    }
                }

                // ===== 浮窗通知（未关闭浮窗且非 VIP 时）=====
                isCloseFloat =
                    SharedPreferencesHelper(requireContext()).getBoolean("isCloseFloat")
                if (isCloseFloat) return
                if (userIsVip) return
                // Idle posts type 1, while dragging and settling both post type 0.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 停止滑动
                        EventBus.getDefault().post(EventBusNotifyEvent(1))
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // 手指触摸屏幕
                        EventBus.getDefault().post(EventBusNotifyEvent(0))
                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        // 惯性滑动
                        EventBus.getDefault().post(EventBusNotifyEvent(0))
                    }
                }
            }
        })
    }

    private fun getCatalogList() {
        // The request runs on the IO dispatcher and the view updates run back on the main thread
        // inside lifecycleScope.
        lifecycleScope.launch {
            try {
                // 网络请求
                val data = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getCatalogList("dynamic_wallpaper")
                }
                // The error layout is hidden once any response arrives, even an unsuccessful one.
                binding.errorLayout.visibility = View.GONE
                if (data.success) {
                    val result = data.result
                    // A null childrenList leaves titleList empty, so setTitleRvAdapter selects
                    // nothing and loads no wallpapers.
                    titleList.clear()
                    result.childrenList?.let {
                        titleList.addAll(it)
                    }
                    setTitleRvAdapter()
                }
            } catch (e: Exception) {
                // Only a missing host shows the error layout, and only when the grid is empty;
                // other failures just toast.
                if (e is UnknownHostException) {
                    toast("数据加载失败，请检查网络")
                    if (binding.rvContent.adapter?.itemCount == 0) {
                        binding.errorLayout.visibility = View.VISIBLE
                    }
                } else {
                    toast("数据加载失败，请稍后重试")
                }
            }
        }
    }

    /**
     * 设置标题Rv Adapter
     */
    private fun setTitleRvAdapter() {
        // A new layout manager and adapter are created on each call, so the selection must be set
        // again below.
        binding.rvTitle.layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        titleAdapter = TitleAdapter(titleList)
        // Switching tabs restarts at page 1 under a loading dialog and scrolls the grid back to
        // the top.
        titleAdapter?.onItemClickChange = { position ->
            binding.rvTitle.smoothScrollToPosition(position)
            id = titleList[position].id
            page = 1
            showLoadingDialog()
            getWallpaperList()
            binding.rvContent.smoothScrollToPosition(0)
        }
        binding.rvTitle.adapter = titleAdapter
        if (pushClickId != null) {
            setBannerClickId(pushClickId!!)
        } else {
            // 内存中已有当前分类的数据时只恢复选中状态, 不重新请求
            val restoredPosition = titleList.indexOfFirst { it.id == id }
            // Reuses the retained selection only when its id is still listed and wallpapers are
            // loaded; otherwise a fresh selection and fetch follow.
            if (restoredPosition >= 0 && wallpaperList.isNotEmpty()) {
                titleAdapter?.currentPosition = restoredPosition
                binding.rvTitle.scrollToPosition(restoredPosition)
            } else if (titleList.isNotEmpty()) {
                var selectPosition = 0
                // If several categories match the configured default, the last one wins; with no
                // match the first category is used.
                if (Constant.defaultFirstVisitPage == "qutuWallpaper_liveWallpaper" && Constant.defaultFirstVisitPageCategoryCode != null) {
                    titleList.forEachIndexed { index, categoryBean ->
                        if (categoryBean.id == Constant.defaultFirstVisitPageCategoryCode) {
                            selectPosition = index
                        }
                    }
                }
                id = titleList[selectPosition].id
                titleAdapter?.currentPosition = selectPosition
                binding.rvTitle.smoothScrollToPosition(selectPosition)
                getWallpaperList()
            }
        }
    }

    /* 根据id获取壁纸列表
    * */
    private fun getWallpaperList() {
        // id and page are captured before launching so the response can be checked against the
        // fields as they are by the time it returns.
        val requestId = id
        val requestPage = page
        currentJob = lifecycleScope.launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getWallpaperList(requestId, requestPage)
                }
                // Example: page 2 of category A is in flight and the user picks B, so id becomes B
                // and A's response is dropped.
                if (data.success && requestId == id && requestPage == page) {
                    currentPageData = data.result
                    if (page == 1) {
                        wallpaperList.clear()
                        data.result.records?.let {
                            wallpaperList.addAll(it)
                        }
                        // The empty-state layout is only re-evaluated on a first-page load.
                        wallpaperAdapter?.onWallpapersReset()
                        handleNoResult()
                    } else {
                        data.result.records?.let {
                            wallpaperList.addAll(it)
                            wallpaperAdapter?.onWallpapersChanged()
                        }
                    }
                }
            } catch (e: Exception) {
                // Only these two exception types show a toast; other failures are silent.
                if (e is UnknownHostException) {
                    MyToast(requireContext(), "数据加载失败，请检查网络").show()
                } else if (e is SocketTimeoutException) {
                    MyToast(requireContext(), "数据加载失败，请稍后重试").show()
                }
            } finally {
                // 请求结束，隐藏刷新控件
                binding.refreshLayout.isRefreshing = false
                dismissLoadingDialog()
            }
        }
    }

    /**
     * The empty layout is shown exactly when wallpaperList has no items.
     */
    private fun handleNoResult() {
        when (wallpaperList.size) {
            0 -> {
                binding.noResultLayout.visibility = View.VISIBLE
            }

            else -> {
                binding.noResultLayout.visibility = View.GONE
            }
        }
    }

    /**
     * 选中首页点击 Banner 对应的分类
     * @param clickId 点击的 Banner 的 ID
     */
    fun selectCatalogById(clickId: String) {
        // Public entry for banner clicks. Before the title adapter exists, the id is kept in
        // pushClickId for setTitleRvAdapter to apply.
        if (titleAdapter != null) {
            setBannerClickId(clickId)
        } else {
            pushClickId = clickId
        }
    }


    /**
     * Does nothing when there is no adapter or no categories.
     */
    private fun setBannerClickId(clickId: String) {
        if (titleAdapter != null) {
            if (titleAdapter!!.itemCount > 0) {
                // With no matching id, position 0 is selected; with duplicates, the last match
                // wins.
                var findClickBannerPosition = 0
                titleList.forEachIndexed { index, categoryBean ->
                    if (categoryBean.id == clickId) {
                        findClickBannerPosition = index
                    }
                }
                titleAdapter!!.currentPosition = findClickBannerPosition
                // Redraws every title so the new selection shows.
                titleAdapter!!.notifyDataSetChanged()
                binding.rvTitle.smoothScrollToPosition(findClickBannerPosition)
                id = titleList[findClickBannerPosition].id
                page = 1
                getWallpaperList()

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusCollectNotifyEvent) {
        // Only type 4 events are handled. When an id is given, every item with that id is updated;
        // otherwise the item at event.position is updated after a check against the list size.
        // Only the data changes here; the adapter is not notified.
        if (event.type == 4) {
            if (!event.id.isNullOrEmpty()) {
                for (i in wallpaperList.indices) {
                    if (wallpaperList[i].id == event.id) {
                        wallpaperList[i].isFavorite = event.collect == 1
                    }
                }
            } else {
                if (event.position < wallpaperList.size) {
                    wallpaperList[event.position].isFavorite = event.collect == 1
                }
            }
        }
    }

    //设置时间壁纸
    private fun setTimeWallpaper(wallpaperBean: WallpaperBean) {
        // DynamicWallpaperTipHelper runs the setup through its device-tip step on lifecycleScope.
        DynamicWallpaperTipHelper.runWithDeviceTip(requireContext(), lifecycleScope) {
            toTimeWallpaper(wallpaperBean)
        }
    }

    private fun toTimeWallpaper(wallpaperBean: WallpaperBean) {
        val rules = wallpaperBean.timeWallpaperShowRules
        // At least two rules are required; the size check alone also covers an empty list.
        if (rules == null || rules.isEmpty() || rules.size < 2) {
            MyToast(requireContext(), "时间壁纸配置错误").show()
            return
        }
        // Rules are cached on the IO dispatcher, and the wallpaper is set back on the main thread
        // only when caching reports success.
        lifecycleScope.launch {
            binding.aviLoading.visibility = View.VISIBLE
            val ok = withContext(Dispatchers.IO) {
                TimeWallpaperStore.cacheAllRules(requireContext(), wallpaperBean.id, rules)
            }
            binding.aviLoading.visibility = View.GONE
            if (ok) {
                requireContext().setTimeLiveWallpaper()
            } else {
                MyToast(requireContext(), "资源下载失败，请稍后重试").show()
            }
        }
    }

    private fun setClockWallpaper(wallpaperBean: WallpaperBean) {
        DynamicWallpaperTipHelper.runWithDeviceTip(requireContext(), lifecycleScope) {
            toClockWallpaper(wallpaperBean)
        }
    }

    private fun toClockWallpaper(wallpaperBean: WallpaperBean) {
        // Clock images are cached first. The style code is then checked against
        // ClockStyleRegistry; a null code becomes empty and takes the error toast.
        lifecycleScope.launch {
            binding.aviLoading.visibility = View.VISIBLE
            checkAndCacheClockImg(wallpaperBean)
            val styleCode = wallpaperBean.appStyleCode ?: ""
            if (styleCode in ClockStyleRegistry.supportedStyleCodes) {
                requireContext().setClockLiveWallpaper(styleCode)
            } else {
                MyToast(requireContext(), "类型参数错误").show()
            }
            binding.aviLoading.visibility = View.GONE
        }
    }

    /**
     * 检查 VIP 并执行操作
     */
    private fun checkVIP(
        context: Context,
        wallpaperBean: WallpaperBean,
        function: ((WallpaperBean) -> Unit)?
    ) {
        // With no cached user, the login flow starts. Items with userRange 2 wait on an
        // asynchronous membership check. Any other item runs the action at once.
        val userInfo = UserInfoCache.getCache(context)
        if (userInfo == null) {
            startLogin(context, wallpaperBean)
        } else if (wallpaperBean.userRange == 2) {
            UserInfoMemberShipHelper(lifecycleScope).getMemberShip(
                context,
                object : UserInfoMemberShipHelper.MemberShipCallback {
                    override fun isVip(isVip: Boolean) {
                        if (isVip) {
                            function?.invoke(wallpaperBean)
                        } else {
                            jumpToVipOpenActivity(context)
                        }
                    }
                })
        } else {
            function?.invoke(wallpaperBean)
        }
    }

    private fun startLogin(context: Context, wallpaperBean: WallpaperBean) {
        // Stored before login so the code-login fallback's result handler can still find the item.
        wallpaperBeanToLogin = wallpaperBean
        LoginHelper(lifecycleScope).startOneKeyLogin(
            context,
            "点击动态时钟壁纸",
            object : LoginHelper.LoginCallback {
                override fun onSuccess(userInfo: UserInfo) {
                    // After login, only a user without memberStatus 2 who chose a userRange 2 item
                    // is sent to the VIP page.
                    if (wallpaperBean.userRange == 2 && userInfo.memberStatus != 2) {
                        jumpToVipOpenActivity(context)
                    }
                }

                // When one-key login fails, code login is opened through activityResultLauncher,
                // whose handler reads wallpaperBeanToLogin.
                override fun onOneKeyLoginFailure(entryPoint: String) {
                    val intent = Intent(context, CodeLoginDialogActivity::class.java)
                        .putExtra("entryPoint", "点击动态时钟壁纸")
                    activityResultLauncher.launch(intent)
                }
            })
    }

    //跳转开通会员页
    internal fun jumpToVipOpenActivity(context: Context) {
        // OpenVipTypeHelper decides between opening a VIP activity and showing OpenVipDialog; both
        // are tagged with the LIVE_CLOCK source.
        OpenVipTypeHelper(lifecycleScope).jumpToOpenVipActivity(
            requireContext(),
            SourceFeature.LIVE_CLOCK.value,
            object : OpenVipTypeHelper.OnOpenVipCallBack {
                override fun onStartActivity() {
                    super.onStartActivity()
                }

                override fun onOpenVipDialog() {
                    super.onOpenVipDialog()
                    OpenVipDialog(SourceFeature.LIVE_CLOCK.value).show(
                        requireActivity().supportFragmentManager,
                        "OpenVipDialog"
                    )
                }
            })
    }

    private suspend fun checkAndCacheClockImg(wallpaperBean: WallpaperBean) {
        // Without a style code, or when either image URL is missing, nothing is cached and
        // toClockWallpaper goes on to its style check.
        val styleCode = wallpaperBean.appStyleCode ?: return
        val clockDialUrl = ClockWallpaperUiHelper.backgroundUrl(wallpaperBean) ?: ""
        val centralAxisUrl = ClockWallpaperUiHelper.dialImageUrl(wallpaperBean) ?: ""
        if (clockDialUrl.isEmpty() || centralAxisUrl.isEmpty()) return
        // save runs before ensureClockAssets, in order, on the same IO context.
        withContext(Dispatchers.IO) {
            ClockWallpaperStore.save(requireContext(), styleCode, clockDialUrl, centralAxisUrl)
            ClockWallpaperStore.ensureClockAssets(requireContext(), styleCode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering in onDestroy rather than onDestroyView matches the isRegistered-guarded
        // registration, which may run on several view creations of one instance.
        EventBus.getDefault().unregister(this)
    }
}
