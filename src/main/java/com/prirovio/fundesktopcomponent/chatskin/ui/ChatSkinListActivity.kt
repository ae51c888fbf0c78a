/*
 * Shows a two-column grid of chat skins loaded page by page from the wallpaper list endpoint,
 * filtered by a category picked from a horizontal tab row. onCreate wires the back and tutorial
 * buttons, pull-to-refresh and the grid adapter before it asks for categories. Only a successful,
 * non-empty category response builds the tabs and starts the first list load. Every list load goes
 * through getWallpaperList, which reads the shared id and page fields, cancels any request still
 * running, and then either replaces or appends to wallpaperList. Tapping a skin opens
 * ChatSkinSetupActivity only when the skin has a usable image or video URL.
 */
package com.prirovio.fundesktopcomponent.chatskin.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.chatskin.adapter.ChatSkinAdapter
import com.prirovio.fundesktopcomponent.databinding.ActivityChatSkinListBinding
import com.prirovio.fundesktopcomponent.util.CenterLayoutManager
import com.prirovio.fundesktopcomponent.wallpaper.adapter.TitleAdapter
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleItem
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperResult
import com.prirovio.fundesktopcomponent.widget.LockBackgroundTutorialDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @description 通用聊天换肤列表页（仅支持微信/QQ）
 * 复用壁纸列表接口，展示微信/QQ分类下的图片和视频皮肤
 */
class ChatSkinListActivity : BaseActivity() {

    private lateinit var binding: ActivityChatSkinListBinding

    private var chatSkinAdapter: ChatSkinAdapter? = null
    /**
     * Holds the metadata of the last successful list response. The scroll listener reads its
     * pageNum and pages to choose the next page, and it stays null until a request succeeds.
     */
    private var currentPageData: WallpaperResult? = null
    /**
     * The single list request allowed at a time. getWallpaperList cancels it before starting
     * another, and the scroll listener loads more only after it has completed.
     */
    var currentJob: Job? = null
    /**
     * The page to request next. A value of 1 replaces the list, and any higher value appends to
     * it.
     */
    var page: Int = 1
    /**
     * The category id sent with every list request. It stays empty until the tabs load.
     */
    var id = ""
    /**
     * This list is shared by reference with ChatSkinAdapter, so it is changed in place and each
     * change is followed by a notify call, never replaced.
     */
    private val wallpaperList = ArrayList<WallpaperBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityChatSkinListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initListener()
        initRefresh()
        initAdapter()
        // Categories load last because their result starts the first list load, which notifies
        // chatSkinAdapter, so the adapter must already exist.
        getCategoryList()
    }

    /**
     * 获取微信/QQ聊天换肤的分类列表（用于Tab标签展示）
     */
    private fun getCategoryList() {
        lifecycleScope.launch {
            try {
                val catalogResult = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getCatalogList("wexin_qq_skin")
                }
                // When the request fails or returns no children, no tabs are built and no list
                // request is made, so the grid stays empty.
                if (catalogResult.success && catalogResult.result.childrenList.isNotEmpty()) {
                    initTitleAdapter(catalogResult.result.childrenList)
                }
            } catch (e: Exception) {
                // 分类接口失败不影响主流程
            }
        }
    }

    private fun initTitleAdapter(titleList: List<TitleItem>) {
        // Tab标签
        binding.recyclerViewTab.layoutManager = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val titleAdapter = TitleAdapter(titleList)
        titleAdapter.onItemClickChange = { position ->
            binding.recyclerViewTab.smoothScrollToPosition(position)
            // A tab click switches the category and restarts at page 1. The earlier request is
            // cancelled so its result cannot reach the new category's list.
            id = titleList[position].id
            page = 1
            showLoadingDialog()
            getWallpaperList()
            binding.rvContent.smoothScrollToPosition(0)
        }
        binding.recyclerViewTab.adapter = titleAdapter

        // 默认选中第一个分类并加载列表
        if (titleList.isNotEmpty()) {
            id = titleList[0].id
            getWallpaperList()
        }
    }

    /**
     * 获取聊天换肤列表（复用壁纸列表接口）
     */
    private fun getWallpaperList() {
        // id and page are read when the IO block runs, so callers set both before calling.
        currentJob?.cancel()
        currentJob = lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getWallpaperList(id, page)
                }
                if (response.success) {
                    currentPageData = response.result
                    // Page 1 clears and refills the list. For a later page, with 20 items already
                    // shown and 10 new records, items 20 to 29 are reported as inserted.
                    if (page == 1) {
                        wallpaperList.clear()
                        response.result.records?.let {
                            wallpaperList.addAll(it)
                        }
                        chatSkinAdapter?.notifyDataSetChanged()
                        // The empty-state view is updated only on page 1, so appending never hides
                        // or shows it.
                        binding.noResultLayout.visibility = if (wallpaperList.isEmpty()) View.VISIBLE else View.GONE
                    } else {
                        val oldSize = wallpaperList.size
                        response.result.records?.let {
                            wallpaperList.addAll(it)
                            chatSkinAdapter?.notifyItemRangeInserted(oldSize, response.result.records.size)
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors are only logged. page keeps the value the caller set, and currentPageData
                // keeps the previous response.
                e.printStackTrace()
            } finally {
                // Runs on success, failure and exception, so the spinner and loading dialog never
                // stay up after a request. A cancelled request leaves them to the one that replaced it.
                if (isActive) {
                    binding.refreshLayout.isRefreshing = false
                    dismissLoadingDialog()
                }
            }
        }
    }

    private fun initAdapter() {
        val gridLayoutManager = GridLayoutManager(this, 2)
        binding.rvContent.layoutManager = gridLayoutManager
        chatSkinAdapter = ChatSkinAdapter(this, wallpaperList)
        binding.rvContent.adapter = chatSkinAdapter
        chatSkinAdapter?.onItemClickFunction = {
            val clickItem = wallpaperList[it]
            val hasResource = when (clickItem.resType) {
                3 -> !clickItem.coverUrl.isNullOrEmpty()
                4 -> !clickItem.videoUrl.isNullOrEmpty()
                else -> false
            }
            if (hasResource) {
                // 跳转到聊天换肤设置页
                val intent = Intent(this, ChatSkinSetupActivity::class.java)
                // The bean is passed whole as an extra, so WallpaperBean has to be Serializable or
                // Parcelable for this putExtra call to compile.
                intent.putExtra("wallpaper_bean", clickItem)
                startActivity(intent)
            } else {
                val errorMsg = if (clickItem.resType == 4) "视频地址为空" else "壁纸图片地址为空"
                MyToast(mContext, errorMsg).show()
            }
        }
        binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val data = currentPageData
                    // Paging fires when the last item is visible. For example, with 20 items, the
                    // last visible position is 19.
                    if (layoutManager.findLastVisibleItemPosition() == wallpaperList.size - 1 && data != null) {
                        if (data.pageNum <= data.pages) {
                            // While a fetch runs, repeated onScrolled calls are ignored, so the
                            // same page is not requested twice.
                            if (currentJob?.isCompleted == true) {
                                // The next page comes from the server's pageNum, not the local
                                // counter. For example, a pageNum of 2 gives a request for page 3.
                                page = data.pageNum + 1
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
            // The refresh spinner is hidden at once, and no loading dialog is shown, so a refresh
            // reloads the current category without any visible progress.
            binding.refreshLayout.isRefreshing = false
            page = 1
            getWallpaperList()
        }
    }

    private fun initListener() {
        binding.backIv.setOnClickListener {
            finish()
        }
        // 教程按钮点击，获取并播放锁定后台任务教程视频
        binding.tutorialTv.setOnClickListener {
            showLockBackgroundTutorialDialog()
        }
    }

    companion object {
        // 锁定后台任务教程视频的 code 标识
        private const val LOCK_BACKGROUND_TUTORIAL_CODE = "lock_tutorial"
    }

    /**
     * 获取并展示锁定后台任务教程视频
     */
    private fun showLockBackgroundTutorialDialog() {
        lifecycleScope.launch {
            try {
                showLoadingDialog()
                val response = withContext(Dispatchers.IO) {
                    // The device brand is sent so the server can return tutorial videos that match
                    // it.
                    RetrofitClient.getInstance().apiService.getSkinTeachVideo(Build.BRAND)
                }
                // 从返回列表中找到 code 为 lock_tutorial 的锁定后台任务教程视频
                val lockTutorial = response.result?.find { it.code == LOCK_BACKGROUND_TUTORIAL_CODE }
                val videoUrl = lockTutorial?.videoUrl
                // A dialog needs both a success flag and a non-empty URL on the lock_tutorial
                // entry. Otherwise the same toast appears as for an exception.
                if (response.success && !videoUrl.isNullOrEmpty()) {
                    LockBackgroundTutorialDialog(
                        context = this@ChatSkinListActivity,
                        videoUrl = videoUrl,
                        title = "锁定后台任务教程"
                    ).show()
                } else {
                    MyToast(mContext, "教程加载中，请稍后再试").show()
                }
            } catch (e: Exception) {
                MyToast(mContext, "教程加载中，请稍后再试").show()
            } finally {
                // The loading dialog shown before the request is dismissed on every outcome,
                // including an exception.
                dismissLoadingDialog()
            }
        }
    }

}
