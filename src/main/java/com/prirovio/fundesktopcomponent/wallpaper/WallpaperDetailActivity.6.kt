package com.prirovio.fundesktopcomponent.wallpaper

import androidx.lifecycle.lifecycleScope
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityWallpaperDetailBinding
import com.prirovio.fundesktopcomponent.wallpaper.adapter.WallpaperItemAdapter
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperResult
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.ClockWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.GravityWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.DynamicWallpaperTipHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.set3DLiveWallpaper
import com.prirovio.fundesktopcomponent.wallpaper.util.setClockLiveWallpaper
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class WallpaperDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityWallpaperDetailBinding

    var currentJob: Job? = null
    var wallpaperItemAdapter: WallpaperItemAdapter? = null
    private var currentPageData: WallpaperResult? = null
    var currentWallpaperList:ArrayList<WallpaperBean>? =null
    internal var id: String = ""
    private var lastReportedViewPosition = -1


    //启动指定position处的holder重力预览
    private fun startGravityPreviewAt(position: Int) {
        // This lookup runs at once, without a post. If the item is not laid out yet, holder is
        // null and nothing starts.
        val holder = binding.recyclerview.findViewHolderForAdapterPosition(position) as? WallpaperItemAdapter.ItemViewHolder
        holder?.startGravityPreview()
    }

    //启动指定position处的holder时钟
    private fun startClockPreviewAt(position: Int) {
        // Posting waits until the RecyclerView has laid out, so the holder at this position can be
        // found. Done at once, the lookup can return null and the preview is silently skipped.
        binding.recyclerview.post {
            val holder = binding.recyclerview.findViewHolderForAdapterPosition(position) as? WallpaperItemAdapter.ItemViewHolder
            holder?.startClockPreview()
        }
    }

    //启动指定position处的holder复古
    private fun startLenticularPreviewAt(position: Int) {
        binding.recyclerview.post {
            val holder = binding.recyclerview.findViewHolderForAdapterPosition(position) as? WallpaperItemAdapter.ItemViewHolder
            holder?.startLenticularPreview()
        }
    }

    /** 暂停所有可见 item 的重力预览 */
    private fun pauseGravityPreviews() {
        val recyclerView = binding.recyclerview
        // Only attached children are visited. Recycled holders that are off screen are not paused
        // here.
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
            (holder as? WallpaperItemAdapter.ItemViewHolder)?.pauseGravityPreview()
        }
    }

    /** 暂停所有可见 item 的时钟预览 */
    private fun pauseClockPreviews() {
        val recyclerView = binding.recyclerview
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
            (holder as? WallpaperItemAdapter.ItemViewHolder)?.pauseClockPreview()
        }
    }

    /** 暂停所有可见 item 的复古预览 */
    private fun pauseLenticularPreviews() {
        val recyclerView = binding.recyclerview
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
            (holder as? WallpaperItemAdapter.ItemViewHolder)?.pauseLenticularPreview()
        }
    }

    /** 暂停所有特殊预览（重力、时钟、复古） */
    private fun pauseSpecialPreviews() {
        pauseGravityPreviews()
        pauseClockPreviews()
        pauseLenticularPreviews()
    }

    /**
     * 上报查看壁纸详情事件
     * @param position 当前停留的 item 在列表中的位置
     */
    private fun reportViewWallpaperDetails(position:Int){
        // Reports each position only once in a row. Settling on the same item twice sends no
        // second event, but leaving and returning to it reports it again.
        if (lastReportedViewPosition == position) {
            return
        }
        lastReportedViewPosition = position
        // Uses currentWallpaperList!! and the raw position, so the list must already be set and
        // hold that index. A call with a position beyond its size throws rather than being
        // skipped.
        insertCodeClickEvent(this,"view_wallpaper",getDetailsJson(currentWallpaperList!![position]).toString(),"查看壁纸详情",TAG,TAG)
    }

    /**
     * 准备行为上报需要的 detailJson
     */
    private fun getDetailsJson(mWallpaperBean: WallpaperBean):JSONObject{
        return try {
            val detailJson = JSONObject()
            // Only resType 3 is reported as static. Every other value counts as dynamic.
            detailJson.put("wallpaperType",if (mWallpaperBean.resType == 3) "静态" else "动态")
            detailJson.put("wallpaperCategoryId", id)
            detailJson.put("wallpaperId",mWallpaperBean.id)
            // Only userRange 2 is reported as VIP.
            detailJson.put("isVip", mWallpaperBean.userRange == 2)
            detailJson.put("resId",mWallpaperBean.id)
            detailJson.put("resType",mWallpaperBean.resType)
            detailJson
        }catch (e:Exception){
            e.printStackTrace()
            JSONObject()
        }
    }

    private fun getWallpaperList(page: Int) {
        // Only the newest job is kept in currentJob. Starting another page overwrites the
        // reference and does not cancel the earlier load.
        currentJob = lifecycleScope.launch {
            val result = try {
                withContext(Dispatchers.IO) {
                    fetchWallpaperPage(this@WallpaperDetailActivity, page)
                }
            } catch (e: Exception) {
                return@launch
            }

            try {
                if (result.success) {
                    currentPageData = result.result
                    val records = result.result.records
                    // An empty or null page leaves the list unchanged. currentPageData is still
                    // replaced by this page.
                    if (!records.isNullOrEmpty()) {
                        // The insert position is taken before addAll. Together with
                        // notifyItemRangeInserted, this keeps rows already shown in place.
                        // Example: with 20 items and 10 new records, rows 20 through 29 are
                        // inserted.
                        val insertPosition = currentWallpaperList?.size ?: 0
                        currentWallpaperList?.addAll(records)
                        wallpaperItemAdapter?.notifyItemRangeInserted(insertPosition, records.size)
                    }
                }
            } catch (e: Exception) {
                // 加载失败时忽略，保持现有列表
            }

        }
    }

    /**
     * 根据 functionType 分流到对应的设置流程
     */
    internal fun routeSetWallpaper(item: WallpaperBean) {
        // Any functionType not listed here, including unknown ones, falls back to the plain
        // wallpaper dialog.
        when (item.functionType) {
            2 -> showSetClockWallpaperFlow(item)
            3 -> showSetTimeWallpaperFlow(item)
            4 -> showSetGravityWallpaperFlow(item)
            5 -> showSetLenticularWallpaperFlow(item)
            6 -> showSetWeatherWallpaperFlow(item)
            7 -> showSetEmotionWallpaperFlow(item)
            8 -> showSetTouchWallpaperFlow(item)
            else -> showSetWallpaperDialog(item)
        }
    }

    /** 流程2（时钟）：配置校验 → 缓存资源 → 设置动态壁纸 */
    private fun showSetClockWallpaperFlow(item: WallpaperBean) {
        DynamicWallpaperTipHelper.runWithDeviceTip(mContext, lifecycleScope) { applyClockWallpaper(item) }
    }

    private fun applyClockWallpaper(item: WallpaperBean) {
        if (!ClockWallpaperUiHelper.isConfigValid(item)) {
            MyToast(mContext, "时钟壁纸配置错误").show()
            return
        }
        // Safe only after isConfigValid has passed, since that check is what the !! relies on.
        // Missing URLs below become empty strings instead of failing.
        val styleId = ClockWallpaperUiHelper.styleCode(item)!!
        val backgroundUrl = ClockWallpaperUiHelper.backgroundUrl(item).orEmpty()
        val dialImageUrl = ClockWallpaperUiHelper.dialImageUrl(item).orEmpty()
        lifecycleScope.launch {
            showLoadingDialog()
            val cacheSuccess = withContext(Dispatchers.IO) {
                cacheClockWallpaperResources(this@WallpaperDetailActivity, styleId, backgroundUrl, dialImageUrl)
            }
            // The dialog is dismissed before the result is checked, so it closes on both success
            // and failure.
            dismissLoadingDialog()
            if (cacheSuccess) {
                setClockLiveWallpaper(this@WallpaperDetailActivity, styleId)
            } else {
                MyToast(mContext, "资源下载失败，请稍后重试").show()
            }
        }
    }

    /** 流程4（3D 重力）：配置校验 → 下载前景/背景资源 → 设置动态壁纸 */
    private fun showSetGravityWallpaperFlow(item: WallpaperBean) {
        DynamicWallpaperTipHelper.runWithDeviceTip(mContext, lifecycleScope) { applyGravityWallpaper(item) }
    }

    private fun applyGravityWallpaper(item: WallpaperBean) {
        if (!GravityWallpaperUiHelper.isConfigValid(item)) {
            MyToast(mContext, "3D壁纸配置错误").show()
            return
        }
        // Both URLs are asserted non-null after the config check passes.
        val bgUrl = GravityWallpaperUiHelper.backgroundUrl(item)!!
        val fgUrl = GravityWallpaperUiHelper.foregroundUrl(item)!!
        lifecycleScope.launch {
            showLoadingDialog()
            // 下载前景/背景图到本地缓存
            val cacheSuccess = withContext(Dispatchers.IO) {
                cacheGravityWallpaperResources(this@WallpaperDetailActivity, item, bgUrl, fgUrl)
            }
            dismissLoadingDialog()
            if (cacheSuccess) {
                // The desktop tip is marked before the live wallpaper is set, and only when
                // caching succeeded.
                markPendingLiveWallpaperDesktopTip()
                set3DLiveWallpaper(this@WallpaperDetailActivity)
            } else {
                MyToast(mContext, "资源下载失败，请稍后重试").show()
            }
        }
    }
}
