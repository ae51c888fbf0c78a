/*
 * Shows the user's collected items in a two-column grid under three tabs. Items load page by page
 * from the server, and each one can be opened or removed from the collection. Tab clicks set
 * dataType and functionType and then call getCollectList. That method fetches page 1, which
 * replaces the list and rebuilds the adapter, or a later page, which is appended. Scrolling to the
 * last item asks for the next page only after the previous fetch job has finished. Opening an item
 * sets isToDetails so that onResume reloads page 1 on return, and a cancelled collect is removed
 * locally after the server reports success.
 */
package com.prirovio.fundesktopcomponent.mine.view.commonfunction

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.BaseResult
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityMyCollectBinding
import com.prirovio.fundesktopcomponent.head.HeadDetailsActivity
import com.prirovio.fundesktopcomponent.mine.adapter.MyCollectRvAdapter
import com.prirovio.fundesktopcomponent.mine.bean.CollectResult
import com.prirovio.fundesktopcomponent.mine.bean.Record
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.EventBusCollectNotifyEvent
import com.prirovio.fundesktopcomponent.wallpaper.WallpaperDetailActivity
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.TipsDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class MyCollectActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityMyCollectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Nothing is fetched here. The first load happens in onResume, because isToDetails starts
        // as true.
        initRefresh()
        clickListener()
        // The adapter is bound to the still-empty list at this point, so the grid and its click
        // handling exist before any data arrives.
        initRv()
    }


    override fun onResume() {
        super.onResume()
        // The flag is true on the first resume and after an item was opened, so returning from a
        // detail screen reloads page 1. Other resumes leave the list untouched.
        if (isToDetails) {
            isToDetails = false
            page = 1
            getCollectList()
        }
    }

    private fun initRefresh() {
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#F43AA9"))
        // A pull-to-refresh always restarts from page 1 with the current tab's filters. The
        // spinner is stopped in the fetch's finally block.
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            getCollectList()
        }
    }

    private lateinit var binding: ActivityMyCollectBinding

    /**
     * Tabs set these values: tab 1 uses dataType 2 with functionType 0, tab 2 uses dataType 3, and
     * tab 3 uses dataType 2 with functionType 100. Page is 1-based.
     */
    private var functionType = 0
    private var dataType = 2
    private var page = 1

    private fun getCollectList() {
        // The job is kept so the scroll listener can skip paging while a request is still running.
        currentJob = lifecycleScope.launch {
            try {
                // Only dataType 3 (tab 2) calls the endpoint without functionType. Tab 2 leaves
                // the previous functionType in place, but it is not sent.
                val baseResult: BaseResult<CollectResult> = if (dataType == 3) {
                    withContext(Dispatchers.IO) {
                        RetrofitClient.getInstance(

                        ).getApiService().getCollectList(dataType, page)
                    }
                } else {
                    withContext(Dispatchers.IO) {
                        RetrofitClient.getInstance(

                        ).getApiService()
                            .getCollectList2(dataType, functionType, page)
                    }
                }
                // An unsuccessful result changes neither the list nor the empty view. Only the
                // refresh spinner is stopped.
                if (baseResult.success) {
                    currentPageData = baseResult.result
                    // Page 1 replaces everything and rebinds a fresh adapter, so the grid shows
                    // the new tab's records from the top.
                    if (page == 1) {
                        list.clear()
                        list.addAll(baseResult.result.records)
                        initRv()
                    } else {
                        list.addAll(baseResult.result.records)
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                    // The empty view is shown only when the first page comes back with no records.
                    // A later empty page leaves earlier items visible.
                    if (page == 1 && list.size == 0) {
                        binding.noResultLayout.visibility = View.VISIBLE
                    } else {
                        binding.noResultLayout.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                // a failed request keeps the current list as it is
            } finally {
                // This runs whether the request succeeds, fails or throws, so the refresh spinner
                // never stays on.
                binding.refreshLayout.isRefreshing = false
            }
        }
    }

    private fun clickListener() {
        binding.backIv.setOnClickListener {
            finish()
        }
        // Each tab restyles all three labels and underlines so that exactly one looks selected,
        // then reloads from page 1.
        binding.tab1.setOnClickListener {
            binding.tab1Tv.textSize = 16f
            binding.tab2Tv.textSize = 14f
            binding.tab3Tv.textSize = 14f
            binding.tab1Tv.typeface = Typeface.DEFAULT_BOLD
            binding.tab2Tv.typeface = Typeface.DEFAULT
            binding.tab3Tv.typeface = Typeface.DEFAULT
            binding.line1.visibility = View.VISIBLE
            binding.line2.visibility = View.GONE
            binding.line3.visibility = View.GONE
            page = 1
            dataType = 2
            functionType = 0
            getCollectList()

        }
        binding.tab2.setOnClickListener {
            binding.tab1Tv.textSize = 14f
            binding.tab2Tv.textSize = 16f
            binding.tab3Tv.textSize = 14f
            binding.tab1Tv.typeface = Typeface.DEFAULT
            binding.tab2Tv.typeface = Typeface.DEFAULT_BOLD
            binding.tab3Tv.typeface = Typeface.DEFAULT
            binding.line1.visibility = View.GONE
            binding.line2.visibility = View.VISIBLE
            binding.line3.visibility = View.GONE
            page = 1
            dataType = 3
            getCollectList()
        }
        // functionType 100 is the same value onItemClick checks to open the single-item head
        // detail screen.
        binding.tab3.setOnClickListener {
            binding.tab1Tv.textSize = 14f
            binding.tab2Tv.textSize = 14f
            binding.tab3Tv.textSize = 16f
            binding.tab1Tv.typeface = Typeface.DEFAULT
            binding.tab2Tv.typeface = Typeface.DEFAULT
            binding.tab3Tv.typeface = Typeface.DEFAULT_BOLD
            binding.line1.visibility = View.GONE
            binding.line2.visibility = View.GONE
            binding.line3.visibility = View.VISIBLE
            page = 1
            dataType = 2
            functionType = 100
            getCollectList()
        }
        // Returns the tab's current dataType to the caller with result code 1101 and closes this
        // screen.
        binding.toWallpapersTv.setOnClickListener {
            val intent = Intent()
            intent.putExtra("dataType", dataType)
            setResult(1101, intent)
            finish()
        }
    }

    /**
     * Holds the paging info (current and pages) of the last successful response, which the scroll
     * listener uses to pick the next page.
     */
    private var currentPageData: CollectResult? = null
    private val list = ArrayList<Record>()
    private fun initRv() {
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        val adapter = MyCollectRvAdapter(this, list)
        binding.recyclerView.adapter = adapter
        adapter.listener = object : MyCollectRvAdapter.OnItemClickChangeListener {
            override fun onCancelCollect(position: Int) {
                showCancelCollectDialog(position)
            }

            override fun onItemClick(position: Int) {
                // Records with functionType 100 open a single-item detail screen with a square
                // preview. A record without a cover URL only shows a toast.
                if (list[position].functionType == 100) {
                    if (list[position].coverUrl.isNullOrEmpty())
                        MyToast(mContext, "头像图片地址为空").show()
                    else {
                        val bean = WallpaperBean(
                            list[position].resId,
                            list[position].coverUrl,
                            list[position].videoUrl,
                            list[position].resName,
                            list[position].userRange,
                            list[position].resType,
                            list[position].isFavorite,
                            list[position].functionType,
                            ""
                        )
                        val intent = Intent(this@MyCollectActivity, HeadDetailsActivity::class.java)
                        intent.putExtra("wallpaper_bean", bean)
                        intent.putExtra("default_square_preview", true)
                        startActivity(intent)
                    }
                } else {
                    // Every loaded record is converted in list order, so the clicked position is
                    // also the right index into currentWallpaperList for the detail screen's
                    // paging.
                    val currentWallpaperList: ArrayList<WallpaperBean> = ArrayList()
                    for (i in 0 until list.size) {
                        val wallpaperData = WallpaperBean(
                            list[i].resId,
                            list[i].coverUrl,
                            list[i].videoUrl,
                            list[i].resName,
                            list[i].userRange,
                            list[i].resType,
                            list[i].isFavorite,
                            list[i].functionType,
                            list[i].appStyleCode,
                            null,
                            list[i].timeWallpaperShowRules,
                            list[i].gratingMaterialUrlList,
                            list[i].gravityWallpaperConfig,
                            null,
                            null,
                            null,
                            null,
                            null,
                            list[i].weatherWallpaperConfig,
                            list[i].emotionWallpaperShowRules,
                            null,
                            null
                        )
                        currentWallpaperList.add(wallpaperData)
                    }

                    val intent = Intent(this@MyCollectActivity, WallpaperDetailActivity::class.java)
                    intent.putExtra("currentPosition", position)
                    intent.putParcelableArrayListExtra(
                        "currentWallpaperList",
                        currentWallpaperList
                    )
                    startActivity(intent)
                }
                // This is set for every click, including the toast-only case above, so the next
                // onResume reloads page 1.
                isToDetails = true
            }

        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger loading the next page.
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    //获取最后一个可见view的位置
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // For example, with 20 records loaded, seeing index 19 triggers the next-page
                    // check.
                    if (lastVisibleItemPosition == list.size - 1) {
                        if (currentPageData != null) {
                            // With current 2 and pages 3, page becomes 3 and is appended to the
                            // list.
                            if (currentPageData!!.current <= currentPageData!!.pages) {
                                // A null job or one still running skips the request, so scroll
                                // events cannot start overlapping fetches from this listener.
                                if (currentJob?.isCompleted == true) {
                                    page = currentPageData!!.current + 1
                                    getCollectList()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Only the most recent getCollectList job is kept here.
     */
    var currentJob: Job? = null

    /**
     * 展示取消收藏弹窗
     */
    private fun showCancelCollectDialog(position: Int) {
        // Only the confirm button is wired here. It closes the dialog before starting the cancel
        // request.
        val dialog = TipsDialog(
            this@MyCollectActivity,
            "取消收藏？",
            "取消收藏后将从当前列表移除，是否取消？"
        )
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            cancelCollect(position)
        }
        dialog.show()
    }

    private fun cancelCollect(position: Int) {
        // The loading dialog is dismissed in the outer finally, whatever the outcome.
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                try {
                    // component type sent with the cancel request, derived from the record's resource type
                    val resType2 = if (list[position].resType == 3) 2
                    else 3
                    val baseResult = withContext(Dispatchers.IO) {
                        RetrofitClient.getInstance(

                        ).getApiService().cancelCollect(
                            ApiService.CancelCollectBody(
                                Constant.uid,
                                list[position].resId,
                                resType2,
                            )
                        )
                    }
                    try {
                        if (baseResult.success) {
                            // The event is posted before the record is removed, because it reads
                            // resType and resId from list[position]. The position sent is the
                            // pre-removal index.
                            EventBus.getDefault().post(
                                EventBusCollectNotifyEvent(
                                    list[position].resType,
                                    position,
                                    0,
                                    list[position].resId
                                )
                            )

                            toast("取消收藏成功")
                            // The record is removed locally instead of reloading. Later indices
                            // shift down by one, and the whole grid is redrawn.
                            list.removeAt(position)
                            binding.recyclerView.adapter?.notifyDataSetChanged()
                            // The empty view is only switched on here. It was already hidden while
                            // records existed.
                            if (list.size == 0) {
                                binding.noResultLayout.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        // Catches failures while handling a successful response, such as a
                        // position that is no longer in the list.
                        toast("取消收藏失败，请重试")
                    }
                } catch (e: Exception) {
                    // Catches failures of the request itself and of reading the record before it
                    // is sent.
                    toast("取消收藏失败，请重试")
                }
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * This starts as true so the first onResume does the initial load.
     */
    var isToDetails = true

}
