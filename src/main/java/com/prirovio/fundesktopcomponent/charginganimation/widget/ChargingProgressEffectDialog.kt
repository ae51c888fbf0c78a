/*
 * Shows charging effects in a three-column grid inside a bottom-anchored dialog, loads them page
 * by page from the API, and passes the tapped item to the caller. The first page loads from init
 * with a centre spinner, pull-to-refresh reloads page 1, and the next page loads when the user
 * scrolls to the end or the grid is too short to scroll. All loads share page, pages and
 * isLoading: isLoading blocks overlapping requests, and page and pages decide whether more pages
 * remain. Fetching runs on the IO dispatcher, and results are applied on the main thread inside a
 * scope that dismiss cancels.
 */
package com.prirovio.fundesktopcomponent.charginganimation.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.charginganimation.adapter.ChargingProgressEffectAdapter
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingEffectBean
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingProgressEffectItem
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingResourceType
import com.prirovio.fundesktopcomponent.databinding.DialogChargingProgressEffectBinding
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChargingProgressEffectDialog(
    context: Context,
    private val selectedId: String = "none",
    private val onSelected: ((ChargingProgressEffectItem) -> Unit)? = null,
) : Dialog(context) {

    private val binding = DialogChargingProgressEffectBinding.inflate(layoutInflater)
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and Main.immediate applies
     * UI updates without an extra dispatch when the code is already on the main thread.
     */
    private val dialogScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private lateinit var adapter: ChargingProgressEffectAdapter

    /**
     * 1-based number of the last page merged into the grid; pages is the server's total and is
     * kept at least 1.
     */
    private var page = 1
    private var pages = 1
    private var isLoading = false
    private var loadJob: Job? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.dialogWindowAnim)
            setDimAmount(0.45f)
        }
        setCanceledOnTouchOutside(true)

        binding.ivClose.setOnClickListener { dismiss() }
        setupGrid()
        setupRefresh()
        loadEffects(refresh = true, showCenterLoading = true)
    }

    /**
     * Cancels the running load and then the whole scope, so a late response cannot update views
     * after the dialog closes; the scope cannot launch again after this.
     */
    override fun dismiss() {
        loadJob?.cancel()
        hideLoading()
        binding.refreshLayout.isRefreshing = false
        dialogScope.cancel()
        super.dismiss()
    }

    private fun setupGrid() {
        // The callback refers to adapter itself, which works because a click can only arrive after
        // the assignment; it marks the item selected, notifies the caller, then closes the dialog.
        adapter = ChargingProgressEffectAdapter(selectedId) { item ->
            adapter.select(item.id)
            onSelected?.invoke(item)
            dismiss()
        }
        binding.rvEffect.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        binding.rvEffect.adapter = adapter
        binding.rvEffect.itemAnimator = null
        binding.rvEffect.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a downward scroll with no load in flight can trigger paging.
                if (dy <= 0 || isLoading) return
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // For example, 11 rows (the none entry plus 10 records) give a last index of 10;
                // when 10 is visible and page 1 is less than pages 3, page 2 is requested.
                if (lastVisible >= adapter.itemCount - 1 && page < pages) {
                    loadEffects(refresh = false, showCenterLoading = false)
                }
            }
        })
    }

    private fun setupRefresh() {
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#F43AA9"))
        binding.refreshLayout.setOnRefreshListener {
            loadEffects(refresh = true, showCenterLoading = false)
        }
    }

    private fun loadEffects(refresh: Boolean, showCenterLoading: Boolean) {
        if (isLoading) return
        // An append is refused once the last page has been reached.
        if (!refresh && page >= pages) return

        isLoading = true
        if (refresh && showCenterLoading) showLoading()
        val requestPage = if (refresh) 1 else page + 1

        // Any older job is cancelled before the new one is started.
        loadJob?.cancel()
        loadJob = dialogScope.launch {
            val result = withContext(Dispatchers.IO) {
                // runCatching turns any exception, including those thrown by fetchEffectPage, into
                // null.
                runCatching { fetchEffectPage(requestPage) }.getOrNull()
            }
            // Once the dialog is no longer showing, the loading flags and views are left as they
            // are.
            if (!isShowing) return@launch
            isLoading = false
            hideLoading()
            binding.refreshLayout.isRefreshing = false

            if (result == null) {
                // Only a failed refresh shows a toast; a failed append leaves page unchanged, so a
                // later scroll requests the same page again.
                if (refresh) MyToast(context, "特效列表加载失败").show()
                return@launch
            }

            // For example, a request for page 2 answered with pageNum 0 still records page 2, so
            // paging moves forward.
            page = result.pageNum.coerceAtLeast(requestPage)
            pages = result.pages.coerceAtLeast(1)
            val items = result.records.mapNotNull { it.toUiItem() }
            if (refresh) {
                // A refresh replaces the list and always puts the no-effect entry first.
                adapter.submitList(listOf(noneItem()) + items)
            } else {
                adapter.appendList(items)
            }
            maybePrefetchMore()
        }
    }

    /**
     * Runs after layout; if the grid still cannot scroll down and pages remain, it loads the next
     * page, repeating until the screen fills or all pages are loaded.
     */
    private fun maybePrefetchMore() {
        binding.rvEffect.post {
            if (!isShowing || isLoading || page >= pages || binding.rvEffect.canScrollVertically(1)) return@post
            loadEffects(refresh = false, showCenterLoading = false)
        }
    }

    private suspend fun fetchEffectPage(pageNum: Int): EffectPage {
        val response = RetrofitClient.getInstance().apiService
            .getChargingEffectList(ChargingResourceType.EFFECT, pageNum, PAGE_SIZE)
        // An unsuccessful or empty response becomes an exception, which the caller's runCatching
        // turns into null.
        if (!response.success || response.result == null) {
            throw IllegalStateException(response.message ?: "load failed")
        }
        val result = response.result
        return EffectPage(
            pageNum = result.pageNum.coerceAtLeast(pageNum),
            pages = result.pages.coerceAtLeast(1),
            records = result.records.orEmpty(),
        )
    }

    private fun ChargingEffectBean.toUiItem(): ChargingProgressEffectItem? {
        // Uses resId before id and name before resName; a record is dropped if it has no id or
        // name, or if both URLs are blank.
        val itemId = resId ?: id ?: return null
        val displayName = name ?: resName ?: return null
        if (materialUrl.isNullOrBlank() && coverUrl.isNullOrBlank()) return null
        return ChargingProgressEffectItem(
            id = itemId,
            name = displayName,
            coverUrl = coverUrl,
            materialUrl = materialUrl,
            userRange = userRange,
        )
    }

    /**
     * Its id "none" equals the default selectedId, so this entry starts selected when no
     * selectedId is given.
     */
    private fun noneItem(): ChargingProgressEffectItem {
        return ChargingProgressEffectItem(
            id = "none",
            name = "无特效",
            coverRes = R.mipmap.ic_charging_no_texiao,
            isNone = true,
        )
    }

    private fun showLoading() {
        binding.aviLoading.visibility = View.VISIBLE
        binding.aviLoading.show()
        // INVISIBLE keeps the grid's space in the layout while the spinner is shown.
        binding.rvEffect.visibility = View.INVISIBLE
    }

    private fun hideLoading() {
        binding.aviLoading.hide()
        binding.aviLoading.visibility = View.GONE
        binding.rvEffect.visibility = View.VISIBLE
    }

    companion object {
        private const val SPAN_COUNT = 3
        private const val PAGE_SIZE = 10
    }

    private data class EffectPage(
        val pageNum: Int,
        val pages: Int,
        val records: List<ChargingEffectBean>,
    )
}
