/*
 * Shows a two-column grid of keyboard skins grouped by category tabs and loaded page by page from
 * the API. On creation it wires listeners, pull-to-refresh and the grid adapter, then fetches the
 * categories, and the first category's id seeds the first page request. getWallpaperList is the
 * one loader for the grid: it reads the shared id and page fields, cancels any running request,
 * and then replaces or appends to wallpaperList, which the adapter displays directly. Tapping a
 * skin sets its resType from skinType and opens the setup screen, or shows a toast if the URL it
 * needs is empty.
 */
package com.prirovio.fundesktopcomponent.keyboardskin.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityKeyboardSkinListBinding
import com.prirovio.fundesktopcomponent.keyboardskin.adapter.KeyboardSkinAdapter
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

class KeyboardSkinListActivity : BaseActivity() {
    companion object {
        private const val LOCK_BACKGROUND_TUTORIAL_CODE = "lock_tutorial"
    }

    private lateinit var binding: ActivityKeyboardSkinListBinding
    private var titleAdapter: TitleAdapter? = null
    /**
     * The page request in flight; getWallpaperList cancels it before starting another, and the
     * scroll listener loads more only once it has completed.
     */
    var currentJob: Job? = null
    private var keyboardSkinAdapter: KeyboardSkinAdapter? = null
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by a
     * notify call.
     */
    private val wallpaperList = ArrayList<WallpaperBean>()

    /**
     * page and id are read by getWallpaperList when it runs, so callers set them before calling
     * it.
     */
    private var page = 1
    private var id = ""

    /**
     * Last successful page result; its pageNum and pages decide whether scrolling requests another
     * page.
     */
    private var currentPageData: WallpaperResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityKeyboardSkinListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initListener()
        initRefresh()
        initAdapter()
        getCategoryList()
    }

    private fun getCategoryList() {
        lifecycleScope.launch {
            try {
                val categoryResult = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getCatalogList("keyboard_skin_category")
                }
                // On failure, an empty category list or an exception, no tabs are built and no
                // skins are requested, so the grid stays empty.
                if (categoryResult.success && categoryResult.result.childrenList.isNotEmpty()) {
                    initTitleAdapter(categoryResult.result.childrenList)
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun initTitleAdapter(titleList: List<TitleItem>) {
        binding.rvTitle.layoutManager = CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
        titleAdapter = TitleAdapter(titleList)
        // A tab tap restarts at page 1 of that category; the loading dialog shown here is
        // dismissed in getWallpaperList's finally block.
        titleAdapter?.onItemClickChange = { position ->
            binding.rvTitle.smoothScrollToPosition(position)
            id = titleList[position].id
            page = 1
            showLoadingDialog()
            getWallpaperList()
            binding.rvContent.smoothScrollToPosition(0)
        }
        binding.rvTitle.adapter = titleAdapter
        // The first category loads without the loading dialog.
        if (titleList.isNotEmpty()) {
            id = titleList[0].id
            getWallpaperList()
        }
    }

    private fun getWallpaperList() {
        // Cancelling first keeps an older request for another category or page from writing its
        // results after a newer one.
        currentJob?.cancel()
        currentJob = lifecycleScope.launch {
            try {
                val wallpaperResult = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getWallpaperList(id, page)
                }
                if (wallpaperResult.success) {
                    currentPageData = wallpaperResult.result
                    // Page 1 replaces the whole list and toggles the empty-state layout; later
                    // pages only append.
                    if (page == 1) {
                        wallpaperList.clear()
                        wallpaperResult.result.records?.let {
                            wallpaperList.addAll(it)
                        }
                        keyboardSkinAdapter?.notifyDataSetChanged()
                        binding.noResultLayout.visibility = if (wallpaperList.isEmpty()) View.VISIBLE else View.GONE
                    } else {
                        // With 20 items already shown and 20 records returned, this notifies an
                        // insertion of 20 items starting at index 20.
                        val oldSize = wallpaperList.size
                        wallpaperResult.result.records?.let {
                            wallpaperList.addAll(it)
                            keyboardSkinAdapter?.notifyItemRangeInserted(oldSize, it.size)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // A cancelled job skips this, because the job that replaced it clears the refresh
                // indicator and dialog itself.
                if (isActive) {
                    binding.refreshLayout.isRefreshing = false
                    dismissLoadingDialog()
                }
            }
        }
    }

    private fun initAdapter() {
        binding.rvContent.layoutManager = GridLayoutManager(this, 2)
        keyboardSkinAdapter = KeyboardSkinAdapter(this, wallpaperList)
        binding.rvContent.adapter = keyboardSkinAdapter
        keyboardSkinAdapter?.onItemClickFunction = { position ->
            val wallpaperBean = wallpaperList[position]
            val hasValidSkinResource = when (wallpaperBean.skinType) {
                1 -> {
                    wallpaperBean.resType = 3
                    !wallpaperBean.coverUrl.isNullOrEmpty()
                }

                2 -> {
                    wallpaperBean.resType = 4
                    !wallpaperBean.videoUrl.isNullOrEmpty()
                }

                else -> false
            }
            if (hasValidSkinResource) {
                val intent = Intent(this, MiniKeyboardSkinSetupActivity::class.java)
                intent.putExtra("wallpaper_bean", wallpaperBean)
                startActivity(intent)
            } else {
                // Type 2 gets the video message; every other type gets the image message.
                val msg = if (wallpaperBean.skinType == 2) "视频地址为空" else "壁纸图片地址为空"
                MyToast(mContext, msg).show()
            }
        }

        // Load the next page once the last item is visible and the previous request has finished
        binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val currentData = currentPageData
                    // More is loaded only when the last list item is visible, and only after a
                    // page result exists.
                    if (layoutManager.findLastVisibleItemPosition() == wallpaperList.size - 1 && currentData != null) {
                        if (currentData.pageNum > currentData.pages) return
                        if (currentJob?.isCompleted == true) {
                            // The next page comes from the last result's pageNum rather than from
                            // the page field.
                            page = currentData.pageNum + 1
                            getWallpaperList()
                        }
                    }
                }
            }
        })
    }

    private fun initRefresh() {
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#F43AA9"))
        binding.refreshLayout.setOnRefreshListener {
            // The spinner is cleared at once and no loading dialog is shown; page 1 of the current
            // category is reloaded.
            binding.refreshLayout.isRefreshing = false
            page = 1
            getWallpaperList()
        }
    }

    private fun initListener() {
        binding.backIv.setOnClickListener {
            finish()
        }
        binding.tutorialTv.setOnClickListener {
            showLockBackgroundTutorialDialog()
        }
    }

    private fun showLockBackgroundTutorialDialog() {
        lifecycleScope.launch {
            try {
                showLoadingDialog()
                val videoResult = withContext(Dispatchers.IO) {
                    // The tutorial list is requested for the device brand.
                    RetrofitClient.getInstance().apiService.getSkinTeachVideo(Build.BRAND)
                }
                // Takes the video of the first entry whose code matches the constant; a null
                // result or no match leaves videoUrl null.
                val videoUrl = videoResult.result?.firstOrNull {
                    it.code == LOCK_BACKGROUND_TUTORIAL_CODE
                }?.videoUrl
                if (videoResult.success && !videoUrl.isNullOrEmpty()) {
                    LockBackgroundTutorialDialog(this@KeyboardSkinListActivity, videoUrl, "锁定后台任务教程").show()
                } else {
                    MyToast(mContext, "教程加载中，请稍后再试").show()
                }
            } catch (_: Exception) {
                MyToast(mContext, "教程加载中，请稍后再试").show()
            } finally {
                // Runs after success, failure or an exception, so the loading dialog never stays
                // open.
                dismissLoadingDialog()
            }
        }
    }
}
