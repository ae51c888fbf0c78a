/*
 * Shows a grid of charging-animation resources for one style code, fetched page by page, with
 * pull-to-refresh and more pages loaded on scroll. onCreate binds the refresh control and the
 * adapter before the first request is launched. getWallpaperList, the scroll listener and the
 * refresh listener share page, currentPageData, wallpaperList and currentJob. A response for page
 * 1 replaces the list and later pages are appended to it. Tapping an item logs an event and opens
 * the detail screen with the tapped position, the list, the latest page result and the style code.
 */
package com.prirovio.fundesktopcomponent.charginganimation

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.charginganimation.adapter.ChargingAnimationAdapter
import com.prirovio.fundesktopcomponent.databinding.ActivityWallpaperListBinding
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 充电动画列表页
 */
class ChargingAnimationListActivity : BaseActivity(){

    companion object {
        /**
         * Intent extra key read in onCreate; when it is absent, STYLE_CODE_CHARGING is used.
         */
        const val EXTRA_STYLE_CODE = "styleCode"
        const val STYLE_CODE_CHARGING = "charging_animation"
    }

    private lateinit var binding: ActivityWallpaperListBinding

    /**
     * Next page to request: reset to 1 on refresh, otherwise set to the last response's pageNum
     * plus one.
     */
    var page: Int = 1

    var styleCode: String = STYLE_CODE_CHARGING

    /**
     * The adapter holds this same list, so it is changed in place and never reassigned; the notify
     * calls then match what the adapter shows.
     */
    private val wallpaperList: ArrayList<WallpaperBean> = ArrayList()

    /**
     * Latest successful page result; it stays null until the first success, and while it is null
     * the scroll listener loads nothing.
     */
    private var currentPageData: WallpaperResult? = null

    //适配器
    private var listAdapter: ChargingAnimationAdapter? = null

    /**
     * Latest launched request; a new page is loaded on scroll only after this job has completed,
     * so the same page is not requested twice.
     */
    private var currentJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityWallpaperListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backIv.setOnClickListener {
           finish()
        }
        binding.titleTv.text = "充电动画"

        styleCode = intent.getStringExtra(EXTRA_STYLE_CODE) ?: STYLE_CODE_CHARGING

        initRefresh()
        initAdapter()

        getWallpaperList()

        insertPageCode()
    }

    private fun insertPageCode(){

        try {
            val pageObj = org.json.JSONObject()
            // Any error while logging is swallowed, so it cannot stop the page from opening.
            insertCodeClickEvent(this, "view_charging_page", pageObj.toString(), "访问充电动画页面", "", "")
        }catch (e: Exception){
        }

    }

    /**
     * 获取壁纸列表
     */
    private fun getWallpaperList() {
        // The coroutine runs on the main thread and moves only the network call to the IO
        // dispatcher, so the list and views are updated on the main thread.
        currentJob = lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    val response = RetrofitClient.getInstance().apiService.getResListByCode(
                        styleCode, page
                    )
                    response
                }
                // When success is false, the list and currentPageData stay unchanged and only the
                // refresh indicator is cleared.
                if (result.success) {
                    currentPageData = result.result
                    // 判断当前页是否为第一页
                    if (page == 1) {
                        // 清空工作列表
                        wallpaperList.clear()
                        // 将当前分页记录添加到工作列表中
                        result.result.records?.let { wallpaperList.addAll(it) }
                        // 通知适配器数据发生变化
                        listAdapter?.notifyDataSetChanged()
                        // 显示或隐藏无结果布局
                        binding.noResultLayout.visibility = if (wallpaperList.isEmpty()) View.VISIBLE else View.GONE
                    } else {
                        // 获取当前工作列表大小
                        val start = wallpaperList.size
                        // 将当前分页记录添加到工作列表中
                        result.result.records?.let { wallpaperList.addAll(it) }
                        // 通知适配器数据项插入
                        listAdapter?.notifyItemRangeInserted(start, wallpaperList.size - start)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs after success, after an unsuccessful result and after an exception.
                binding.refreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        // 创建GridLayoutManager
        val layoutManager = GridLayoutManager(this, ChargingAnimationAdapter.GRID_SPAN_COUNT)
        binding.rvContent.layoutManager = layoutManager
        // 创建ChargingAnimationAdapter
        listAdapter = ChargingAnimationAdapter(this, wallpaperList)
        binding.rvContent.adapter = listAdapter
        // 设置适配器的点击事件
        listAdapter?.onItemClickFunction = {
            try {
                val pageObj = org.json.JSONObject()
                // The click lambda's parameter is the adapter position, used to index the same
                // list the adapter displays.
                pageObj.put("id", wallpaperList[it].id?:"" )
                pageObj.put("name", wallpaperList[it].name?:"" )
                insertCodeClickEvent(this, "click_charging_item", pageObj.toString(), "点击某个充电动画", "", "")
            }catch (e: Exception){
            }
            startActivity(Intent(this, ChargingAnimationDetailActivity::class.java)
                .putExtra("currentPosition", it)
                .putExtra("currentPageData", currentPageData)
                .putExtra("styleCode", styleCode)
                .putParcelableArrayListExtra("currentWallpaperList", wallpaperList)
            )
        }
        // 监听滚动事件
        binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only scrolling down can trigger loading more.
                if (dy <= 0) return // 不从顶部加载数据
                val lM = recyclerView.layoutManager as GridLayoutManager
                val lastVisibleItem = lM.findLastVisibleItemPosition()
                val totalItemCount = listAdapter?.itemCount ?: wallpaperList.size
                currentPageData?: return
                // Example: the last visible item is at totalItemCount - 1, pageNum is 2 and pages
                // is 3, so page becomes 3 and the next request starts.
                val isLoadMore = (lastVisibleItem >= totalItemCount - 1) && (currentPageData!!.pageNum <= currentPageData!!.pages)
                if (isLoadMore && currentJob?.isCompleted == true) {
                    page = currentPageData!!.pageNum + 1
                    getWallpaperList()
                }
            }
        })
    }

    /**
     * 初始化刷新控件
     */
    private fun initRefresh() {
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#F43AA9"))
        binding.refreshLayout.setOnRefreshListener {
            // The spinner is cleared right away here, and the request's finally block clears it
            // again.
            binding.refreshLayout.isRefreshing = false // 可以在网络部分请求完数据时，手动设为false
            page = 1
            getWallpaperList()
        }
    }
}
