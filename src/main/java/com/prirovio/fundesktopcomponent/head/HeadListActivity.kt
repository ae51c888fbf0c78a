/*
 * Shows a category tab strip and a three-column image grid, loading both from the API through
 * RetrofitClient on the IO dispatcher and applying the results on the main thread. onCreate reads
 * styleCode and calls getCategoryList, which builds the tabs with initTitleAdapter and then picks
 * the first category. From there, tab clicks, pull-to-refresh and scrolling to the end all set id
 * and page and then call getWallpaperList. That method fills wallpaperList, the same list the grid
 * adapter displays. EventBus events update favorite flags in that list, and tapping an item opens
 * HeadDetailsActivity.
 */
package com.prirovio.fundesktopcomponent.head

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityKeyboardSkinListBinding
import com.prirovio.fundesktopcomponent.util.CenterLayoutManager
import com.prirovio.fundesktopcomponent.util.EventBusCollectNotifyEvent
import com.prirovio.fundesktopcomponent.wallpaper.adapter.TitleAdapter
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleItem
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperResult
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HeadListActivity : BaseActivity() {

    private var headListAdapter: HeadListAdapter? = null
    private var titleAdapter: TitleAdapter? = null
    private lateinit var binding: ActivityKeyboardSkinListBinding
    /**
     * The same instance is handed to HeadListAdapter, so every change here must be followed by a
     * notify call on the adapter.
     */
    private val wallpaperList = ArrayList<WallpaperBean>()
    /**
     * Holds the result of the last successful page load; the scroll listener reads pageNum and
     * pages from it to decide whether to fetch more.
     */
    private var currentPageData: WallpaperResult? = null
    /**
     * Holds the latest list request; it is cancelled when a newer one starts, and its completion
     * gates scroll paging.
     */
    var currentJob: Job? = null
    internal var page: Int = 1
    internal var styleCode: String? = null
    internal var id: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        customColorMode(this, "#FFFFFF", true)
        binding = ActivityKeyboardSkinListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventBus.getDefault().register(this)

        binding.titleTv.text = "头像"
        binding.tutorialTv.visibility = View.GONE

        initListener()

        // Read before getCategoryList, which sends it as a String; a missing extra becomes the
        // text "null".
        styleCode = intent.getStringExtra("styleCode")
        initRefresh()
        initAdapter()

        getCategoryList()
    }

    /**
     * Handles only events whose type is 7; the bounds check skips positions past the current list.
     * The flag is changed without notifying the adapter, so a visible cell is not redrawn here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusCollectNotifyEvent) {
        // collect： 1 已收藏
        if (event.type == 7) {
            if (event.position < wallpaperList.size) {
                wallpaperList[event.position].isFavorite = (event.collect == 1)
            }
        }
    }

    /**
     * Failures and empty category lists are silently ignored, which leaves the screen with no tabs
     * and no grid content.
     */
    private fun getCategoryList() {
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getCatalogList(styleCode.toString())
                }
                if (response.success && response.result.childrenList.isNotEmpty()) {
                    val titleList = response.result.childrenList
                    initTitleAdapter(titleList)
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun initTitleAdapter(titleList: List<TitleItem>) {
        val size = titleList.size
        // With one category the strip is hidden, but that category is still loaded below.
        if (size == 1) {
            binding.rvTitle.visibility = View.GONE
        } else {
            binding.rvTitle.visibility = View.VISIBLE
        }
        binding.rvTitle.layoutManager = CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
        titleAdapter = TitleAdapter(titleList)
        // Resetting page to 1 makes getWallpaperList replace the grid contents rather than append
        // to them.
        titleAdapter?.onItemClickChange = { position ->
            binding.rvTitle.smoothScrollToPosition(position)
            id = titleList[position].id
            page = 1
            showLoadingDialog()
            getWallpaperList()
            binding.rvContent.smoothScrollToPosition(0)
        }
        binding.rvTitle.adapter = titleAdapter

        // Selects the first category by default so the grid fills without a click.
        if (titleList.isNotEmpty()) {
            id = titleList[0].id
            getWallpaperList()
        }
    }

    /**
     * Page 1 replaces the whole list. Any other page appends its records; for example, with 30
     * items loaded and 30 new records, the adapter is told about an insert of 30 items starting at
     * 30.
     */
    private fun getWallpaperList() {
        // Cancelling first keeps a late response from a previous tab or page from being mixed into
        // the new list.
        currentJob?.cancel()
        currentJob = lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getWallpaperList(id, page)
                }
                if (response.success) {
                    currentPageData = response.result
                    if (page == 1) {
                        wallpaperList.clear()
                        if (response.result.records != null) {
                            wallpaperList.addAll(response.result.records)
                        }
                        headListAdapter?.notifyDataSetChanged()
                        // 更新空列表状态
                        if (wallpaperList.isEmpty()) {
                            binding.noResultLayout.visibility = View.VISIBLE
                        } else {
                            binding.noResultLayout.visibility = View.GONE
                        }
                    } else {
                        // The start position is captured before addAll so the range insert points
                        // at the new rows.
                        val positionStart = wallpaperList.size
                        if (response.result.records != null) {
                            wallpaperList.addAll(response.result.records)
                            headListAdapter?.notifyItemRangeInserted(
                                positionStart, response.result.records.size
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The finally block runs after success, failure or cancellation, so both the
                // spinner and the dialog are always cleared.
                binding.refreshLayout.isRefreshing = false
                dismissLoadingDialog()
            }
        }
    }

    private fun initAdapter() {
        val layoutManager = GridLayoutManager(this, 3)
        binding.rvContent.layoutManager = layoutManager
        headListAdapter = HeadListAdapter(this, wallpaperList)
        binding.rvContent.adapter = headListAdapter
        headListAdapter?.onItemClickFunction = click@{ position ->
            val headBean = wallpaperList[position]
            // Items without a cover URL show a toast and do not navigate.
            if (headBean.coverUrl.isNullOrEmpty()) {
                MyToast(mContext, "头像图片地址为空").show()
                return@click
            }
            // 跳转
            val intent = Intent(this, HeadDetailsActivity::class.java)
            intent.putExtra("wallpaper_bean", headBean)
            intent.putExtra("default_square_preview", true)
            intent.putExtra("position", position)
            startActivity(intent)
        }
        binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val lastPos = layoutManager.findLastVisibleItemPosition()
                    val itemSize = wallpaperList.size - 1
                    val pageData = currentPageData
                    // Loads more only when the last row is visible. For example, with 27 items,
                    // lastPos 26 and pageNum 2 of 5, page becomes 3.
                    if (lastPos == itemSize && pageData != null) {
                        if (pageData.pageNum <= pageData.pages) {
                            // A null job or one still running blocks the request, so repeated
                            // scroll callbacks start only one load.
                            if (currentJob?.isCompleted == true) {
                                page = pageData.pageNum + 1
                                getWallpaperList()
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initRefresh() {
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#F43AA9"))
        binding.refreshLayout.setOnRefreshListener {
            // The spinner is hidden at once; any loading feedback comes from getWallpaperList
            // instead.
            binding.refreshLayout.isRefreshing = false
            page = 1
            getWallpaperList()
        }
    }

    private fun initListener() {
        binding.backIv.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
