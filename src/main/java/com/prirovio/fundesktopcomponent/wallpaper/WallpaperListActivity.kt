/*
 * Shows a paged grid of wallpapers for the id passed in the launching intent, with
 * pull-to-refresh, scroll-triggered loading and a tap that opens a detail screen. onCreate wires
 * the views, builds the adapter over the shared wallpaperList and starts the first request.
 * getWallpaperList replaces the list on page 1 and appends on later pages, and the adapter is
 * notified after each change. The scroll listener and refresh listener only set page before
 * calling it again, so page, currentPageData and currentJob together decide what is fetched next.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.ad.csj.WallpaperListAdStore
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityWallpaperListBinding
import com.prirovio.fundesktopcomponent.wallpaper.adapter.WallpaperAdapter
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperListActivity : BaseActivity() {


    private lateinit var binding: ActivityWallpaperListBinding


    /**
     * Becomes null if the intent has no "id" extra; requests then send an empty string.
     */
    private var id: String? = ""
    var page = 1

    //当前分页数据
    private var currentPageData: WallpaperResult? = null


    /**
     * Also used by the scroll listener: while this job is unfinished, no further page is
     * requested.
     */
    var currentJob: Job? = null


    /**
     * Shared by reference with the adapter, so edits here must be followed by an adapter
     * notification.
     */
    private val wallpaperList = arrayListOf<WallpaperBean>()
    private var wallpaperAdapter: WallpaperAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)

        binding = ActivityWallpaperListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initListener()

        val title = intent.getStringExtra("title")
        binding.titleTv.text = title ?: "详情"

        id = intent.getStringExtra("id")

        initRefresh()
        initAdapter()
        // The ad placement fetch runs alongside the list request and is not awaited before it.
        lifecycleScope.launch {
            WallpaperListAdStore.fetchPlacementIfNeeded()
        }
        getWallpaperList()

    }


    override fun onDestroy() {
        // Ads are released before super.onDestroy while the adapter is still reachable.
        wallpaperAdapter?.releaseAds()
        super.onDestroy()
    }

    private fun getWallpaperList() {
        // Cancelling the previous request keeps a late response from resetting or appending to the
        // list after a newer request.
        currentJob?.cancel()
        currentJob = lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getWallpaperList(id ?: "", page)
                }

                if (response.success) {
                    currentPageData = response.result

                    if (page == 1) {
                        wallpaperList.clear()
                        // Null records leave the list empty, which shows the no-result layout
                        // below.
                        response.result.records?.let { wallpaperList.addAll(it) }
                        wallpaperAdapter?.onWallpapersReset()
                        if (wallpaperList.isEmpty()) {
                            binding.noResultLayout.visibility = View.VISIBLE
                        } else {
                            binding.noResultLayout.visibility = View.GONE
                        }
                    } else {
                        // On later pages a null records field leaves the list and adapter
                        // untouched.
                        response.result.records?.let { records ->
                            wallpaperList.addAll(records)
                            wallpaperAdapter?.onWallpapersChanged()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs on success, failure and cancellation, so the refresh spinner always stops.
                binding.refreshLayout.isRefreshing = false
            }
        }
    }

    private fun initAdapter() {
        val manager = GridLayoutManager(this, WallpaperAdapter.GRID_SPAN_COUNT)
        binding.rvContent.layoutManager = manager
        wallpaperAdapter = WallpaperAdapter(this, wallpaperList)
        // The span lookup comes from the adapter, so it can only be set after the adapter exists.
        manager.spanSizeLookup = wallpaperAdapter!!.createSpanSizeLookup()
        binding.rvContent.adapter = wallpaperAdapter
        wallpaperAdapter?.onItemClickFunction = { position ->
            val intent = Intent(this, WallpaperDetailActivity::class.java)
            intent.putExtra("isHomePage", true)
            intent.putExtra("id", id)
            intent.putExtra("currentPosition", position)
            intent.putExtra("currentPageData", currentPageData)
            intent.putParcelableArrayListExtra("currentWallpaperList", wallpaperList)
            startActivity(intent)
        }
        binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    // Falls back to the list size before the adapter exists; with 20 items,
                    // reaching position 19 while scrolling down qualifies.
                    if (lastPosition >= (wallpaperAdapter?.getItemCount() ?: wallpaperList.size) - 1
                        && currentPageData != null
                        && currentPageData!!.pageNum <= currentPageData!!.pages
                        && currentJob != null
                        && currentJob!!.isCompleted
                    ) {
                        // The next page comes from the server's pageNum, not from the local
                        // counter: a pageNum of 2 requests page 3.
                        page = currentPageData!!.pageNum + 1
                        getWallpaperList()
                    }
                }
            }
        })
    }

    private fun initRefresh() {
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#F43AA9"))
        binding.refreshLayout.setOnRefreshListener {
            // Hides the spinner at once; the request's finally block clears it again when the
            // request ends.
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
}
