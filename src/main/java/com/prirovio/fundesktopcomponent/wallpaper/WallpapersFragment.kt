/*
 * Hosts the wallpaper screen: a collapsible header with a banner and a row of category shortcuts,
 * loaded from the same category-list endpoint under two different keys, above two child fragments
 * for static and live wallpapers that a two-tab title bar switches between. Tab changes go through
 * selectStaticWallpaper or selectLiveWallpaper, which move a sliding indicator, restyle the
 * labels, and hide one child while showing or lazily adding the other. selectedTabIndex and
 * tabIndicatorWidth are shared by the indicator code and the selection guards, and the width is
 * known only after llTitle is laid out. After recreation the children are found again by tag, and
 * the chosen tab comes back from the saved bundle. Banner and shortcut taps are logged, then
 * routed by handleJump to a web page, a feature activity or the host listener.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.ad.csj.WallpaperListAdStore
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseFragment
import com.prirovio.fundesktopcomponent.charginganimation.ChargingAnimationListActivity
import com.prirovio.fundesktopcomponent.chatskin.ui.ChatSkinListActivity
import com.prirovio.fundesktopcomponent.databinding.FragmentWallpaperBinding
import com.prirovio.fundesktopcomponent.head.HeadListActivity
import com.prirovio.fundesktopcomponent.keyboardskin.ui.KeyboardSkinListActivity
import com.prirovio.fundesktopcomponent.mine.view.WebActivity
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.wallpaper.adapter.WallpaperBannerAdapter
import com.prirovio.fundesktopcomponent.wallpaper.adapter.WallpaperTopTabAdapter
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperTopTabBean
import com.prirovio.fundesktopcomponent.wallpaper.diy.DiyWallpaperActivity
import com.youth.banner.indicator.RectangleIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class WallpapersFragment : BaseFragment() {

    interface OnWallpaperClickChangeListener {
        fun onWallpaperClick(type: Int) // 2 键盘
    }

    /**
     * Receives the keyboard-widget shortcut from handleJump. When it is null, that shortcut does
     * nothing.
     */
    var wallpaperListener: OnWallpaperClickChangeListener? = null

    private lateinit var binding: FragmentWallpaperBinding
    /**
     * Created on the first selection of its tab, or recovered by TAG_STATIC after recreation.
     * Stays null until one of those happens.
     */
    private var staticWallpapersFragment: StaticWallpapersFragment? = null
    private var liveWallpapersFragment: LiveWallpapersFragment? = null
    /**
     * -1 means no tab yet, 0 static, 1 live. It is set only inside moveTabIndicator once the
     * indicator width is known, and the select methods use it to skip re-selecting the current
     * tab.
     */
    private var selectedTabIndex = -1
    /**
     * Half of llTitle's inner width. It stays 0 until initTabIndicator runs after layout, so
     * moveTabIndicator defers while it is 0.
     */
    private var tabIndicatorWidth = 0

    private fun notSelectStaticWallpaper() {

    }

    private fun notSelectLiveWallpaper() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Click listeners animate by default, while the initial selection below passes false so
        // the first frame shows no slide.
        binding = FragmentWallpaperBinding.inflate(inflater, container, false)
        binding.staticLayout.setOnClickListener {
            selectStaticWallpaper()
        }
        binding.liveLayout.setOnClickListener {
            selectLiveWallpaper()
        }
        // 初始化指示器位置
        binding.llTitle.post {
            initTabIndicator()
        }
        // On a fresh start, the static tab opens only when defaultFirstVisitPage equals that exact
        // key. Any other value, including an empty one, opens the live tab.
        if (savedInstanceState == null) {
            if (Constant.defaultFirstVisitPage=="qutuWallpaper_staticWallpaper"){
                selectStaticWallpaper(false)
            }else {
                selectLiveWallpaper(false)
            }

        } else {
            // The child manager has already restored the fragments, so they are looked up by tag
            // rather than created again. Only the indicator and label styling need restoring.
            staticWallpapersFragment =
                childFragmentManager.findFragmentByTag(TAG_STATIC) as? StaticWallpapersFragment
            liveWallpapersFragment =
                childFragmentManager.findFragmentByTag(TAG_LIVE) as? LiveWallpapersFragment
            // A missing key reads as 0, which restores the static tab.
            when (savedInstanceState.getInt(KEY_SELECTED_TAB, 0)) {
                1 -> restoreLiveWallpaperTabUI()
                else -> restoreStaticWallpaperTabUI()
            }
        }

        getWallpaperTopList()
        getWallpaperBannerList()
        // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch { WallpaperListAdStore.fetchPlacementIfNeeded() }
        return binding.root
    }

    /**
     * 设置 AppBarLayout 滚动行为
     * 当 RecyclerView 向上滑动时，整个头部隐藏
     * 当 RecyclerView 只有滑到顶部时，才能重新拉出整个头部
     */
    fun attachAppBarScroll(recyclerView: RecyclerView) {
        // Needs binding, so it must be called after onCreateView. If the app bar has no
        // AppBarLayout.Behavior, nothing is attached.
        val appBarLayout = binding.appBarLayout
        val appBarParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = appBarParams.behavior as? AppBarLayout.Behavior ?: return

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (dy == 0) return
                // dy > 0 = 手指上滑（内容向上走），此时放行让 AppBarLayout 隐藏
                // dy < 0（手指下拉），RecyclerView 不能继续向顶部移动时才允许拉出头部
                if (dy < 0 && rv.canScrollVertically(-1)) return
                // The offset runs from -totalScrollRange (fully hidden) to 0 (fully shown).
                // Example with a range of 200: offset -50 and dy 30 gives -80. At the list top, dy
                // -30 from -50 gives -20, and any result past 0 is clamped to 0.
                val currentOffset = behavior.topAndBottomOffset
                val newOffset = (currentOffset - dy).coerceIn(-appBarLayout.totalScrollRange, 0)
                behavior.topAndBottomOffset = newOffset
            }
        })
    }

    private fun updateAppBarScrollRange() {
        // The banner and shortcut row change visibility after loading, so a new layout pass makes
        // the app bar recompute its collapsible range.
        binding.appBarLayout.requestLayout()
    }

    private fun getWallpaperBannerList() {
        // The banner is hidden on a failed response, an empty list or any exception. Every path
        // then refreshes the app bar range.
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSkinCategoryList(
                        "wallpaper_top_banner"
                    )
                }
                if (response.success) {
                    if (response.result.childrenList.isEmpty()) {
                        binding.banner.visibility = View.GONE
                    } else {
                        binding.banner.visibility = View.VISIBLE
                        setBanner(response.result.childrenList)
                    }
                } else {
                    binding.banner.visibility = View.GONE
                }
                updateAppBarScrollRange()
            } catch (e: Exception) {
                binding.banner.visibility = View.GONE
                updateAppBarScrollRange()
            }
        }
    }

    private fun setBanner(skinClassList: List<WallpaperTopTabBean>) {
        // Rotates every 3000 ms. A tap logs the item's name and styleCode as
        // wallpaper_banner_click, then routes it with source "banner".
        binding.banner.setIndicator(RectangleIndicator(context))
        binding.banner.setLoopTime(3000)
        val bannerAdapter = WallpaperBannerAdapter(skinClassList)
        bannerAdapter.onItemClickFunction = { item ->
            val paramData = JSONObject()
            paramData.put("name", item.name)
            paramData.put("code", item.styleCode)
            insertCodeClickEvent(requireContext(), this, "wallpaper_banner_click", paramData.toString(), "", "", "")

            handleJump(item, "banner")
        }
        binding.banner.setAdapter(bannerAdapter)
    }

    /**
     * Mirrors getWallpaperBannerList for the shortcut row, which is hidden on failure, empty
     * result or exception.
     */
    private fun getWallpaperTopList() {
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSkinCategoryList(
                        "wallpaper_top_category"
                    )
                }
                if (response.success) {
                    if (response.result.childrenList.isEmpty()) {
                        binding.recyclerViewTab.visibility = View.GONE
                    } else {
                        binding.recyclerViewTab.visibility = View.VISIBLE
                        initTabRv(response.result.childrenList)
                    }
                } else {
                    binding.recyclerViewTab.visibility = View.GONE
                }
                updateAppBarScrollRange()
            } catch (e: Exception) {
                binding.recyclerViewTab.visibility = View.GONE
                updateAppBarScrollRange()
            }
        }
    }

    private fun initTabRv(wallpaperTopList: List<WallpaperTopTabBean>) {

        // Horizontal list. A tap logs the item as wallpaper_tab_click and routes it with source
        // "金刚区".
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.HORIZONTAL
        binding.recyclerViewTab.layoutManager = layoutManager
        val wallpaperTopTabAdapter = WallpaperTopTabAdapter(requireContext(), wallpaperTopList)
        binding.recyclerViewTab.adapter = wallpaperTopTabAdapter
        wallpaperTopTabAdapter.onItemClickChange = { item ->
            val paramData = JSONObject()
            paramData.put("name", item.name)
            paramData.put("code", item.styleCode)
            insertCodeClickEvent(requireContext(), this, "wallpaper_tab_click", paramData.toString(), "", "", "")

            handleJump(item, "金刚区")
        }
    }

    /**
     * jumpType 1 opens the item's jumpUrl in WebActivity, and a null URL shows a toast instead.
     * Any other jumpType dispatches on styleCode, and unknown codes open WallpaperListActivity
     * with the item's name and id. sourceFeature is forwarded only to DiyWallpaperActivity.
     */
    private fun handleJump(item: WallpaperTopTabBean, sourceFeature: String) {
        when (item.jumpType) {
            1 -> {
                if (item.jumpUrl != null) {
                    startActivity(
                        Intent(requireContext(), WebActivity::class.java)
                            .putExtra("url", item.jumpUrl)
                    )
                } else {
                    toast("跳转链接有误")
                }
            }

            else -> when (item.styleCode) {
                "wexin_qq_skin" -> {
                    startActivity(
                        Intent(requireContext(), ChatSkinListActivity::class.java)
                    )
                }

                "charging_animation" -> {
                    startActivity(
                        Intent(requireContext(), ChargingAnimationListActivity::class.java)
                            .putExtra("styleCode", item.styleCode)
                    )
                }

                "keyboard_skin_category" -> {
                    startActivity(
                        Intent(requireContext(), KeyboardSkinListActivity::class.java)
                    )
                }

                "keyboard_desktop_widget" -> {
                    // This is the only case that leaves navigation to the host, passing type 2.
                    wallpaperListener?.onWallpaperClick(2)
                }

                "avatar_wallpaper" -> {
                    startActivity(
                        Intent(requireContext(), HeadListActivity::class.java)
                            .putExtra("styleCode", item.styleCode)
                    )
                }

                "diy_wallpaper" -> {
                    startActivity(
                        Intent(requireContext(), DiyWallpaperActivity::class.java)
                            .putExtra("styleCode", item.styleCode)
                            .putExtra("sourceFeature", sourceFeature)
                    )
                }

                else -> {
                    startActivity(
                        Intent(requireContext(), WallpaperListActivity::class.java)
                            .putExtra("title", item.name)
                            .putExtra("id", item.id)
                    )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves 1 only when the live fragment exists and is visible, so a null live fragment saves
        // 0 and restores the static tab.
        outState.putInt(KEY_SELECTED_TAB, if (liveWallpapersFragment?.isHidden == false) 1 else 0)
    }

    private fun initTabIndicator() {
        // Example: width 720 with 20 px padding on each side gives an available width of 680, so
        // the indicator is 340 px wide and the live tab sits at translationX 340.
        val parentWidth = binding.llTitle.width
        val availableWidth =
            parentWidth - binding.llTitle.paddingLeft - binding.llTitle.paddingRight
        tabIndicatorWidth = availableWidth / 2
        // 设置指示器宽度
        val params = binding.tabIndicator.layoutParams
        params.width = tabIndicatorWidth
        binding.tabIndicator.layoutParams = params
        binding.tabIndicator.requestLayout()
        // 移动到当前选中的 Tab
        moveTabIndicator(selectedTabIndex, animate = false)
    }

    private fun moveTabIndicator(index: Int, animate: Boolean) {
        // Before layout, the call re-posts itself to llTitle until initTabIndicator has set a
        // width. selectedTabIndex changes only once the move can run.
        if (tabIndicatorWidth == 0) {
            binding.llTitle.post { moveTabIndicator(index, animate) }
            return
        }
        selectedTabIndex = index
        val targetX = tabIndicatorWidth * index.toFloat()
        // Cancels any running slide, so a quick second tab change starts from the current position
        // instead of finishing the old one first.
        binding.tabIndicator.animate().cancel()
        if (animate) {
            binding.tabIndicator.animate()
                .translationX(targetX)
                .setDuration(TAB_INDICATOR_ANIM_DURATION)
                .setInterpolator(DecelerateInterpolator())
                .start()
        } else {
            binding.tabIndicator.translationX = targetX
        }
    }

    /**
     * Exactly one label is bold with main_black, and the other is normal with black_6c.
     */
    private fun updateTabTextStyle(staticSelected: Boolean) {
        binding.tvStaticWallpaper.setTypeface(
            null,
            if (staticSelected) Typeface.BOLD else Typeface.NORMAL
        )
        binding.tvStaticWallpaper.setTextColor(
            resources.getColor(if (staticSelected) R.color.main_black else R.color.black_6c)
        )
        binding.tvLiveWallpaper.setTypeface(
            null,
            if (staticSelected) Typeface.NORMAL else Typeface.BOLD
        )
        binding.tvLiveWallpaper.setTextColor(
            resources.getColor(if (staticSelected) R.color.black_6c else R.color.main_black)
        )
    }

    /**
     * Used only on restore: the fragments are already in the right shown or hidden state, so only
     * the indicator and labels are set, without animation.
     */
    private fun restoreStaticWallpaperTabUI() {
        moveTabIndicator(0, animate = false)
        updateTabTextStyle(true)
    }

    private fun restoreLiveWallpaperTabUI() {
        moveTabIndicator(1, animate = false)
        updateTabTextStyle(false)
    }

    /**
     * Each select method hides both children before showing one, so at most one child is visible
     * after commit.
     */
    private fun hideAllFragment(fragmentTransaction: FragmentTransaction) {
        staticWallpapersFragment?.let { fragmentTransaction.hide(it) }
        liveWallpapersFragment?.let { fragmentTransaction.hide(it) }
    }

    /**
     * Returns early when static is already selected, which avoids a redundant transaction. The
     * child is added with TAG_STATIC the first time so it can be found after recreation, and is
     * only shown on later visits.
     */
    private fun selectStaticWallpaper(animate: Boolean = true) {
        if (selectedTabIndex == 0) return
        moveTabIndicator(0, animate)
        updateTabTextStyle(true)
        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        hideAllFragment(ft)
        val sf = staticWallpapersFragment
        if (sf == null) {
            val created = StaticWallpapersFragment()
            staticWallpapersFragment = created
            ft.add(R.id.frame_layout, created, TAG_STATIC)
        } else {
            ft.show(sf)
        }
        // commit is asynchronous, so a newly added child is not attached when this method returns.
        ft.commit()
    }

    /**
     * Same flow as selectStaticWallpaper for the live tab, using index 1 and TAG_LIVE.
     */
    private fun selectLiveWallpaper(animate: Boolean = true) {
        if (selectedTabIndex == 1) return
        moveTabIndicator(1, animate)
        updateTabTextStyle(false)
        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        hideAllFragment(ft)
        val lf = liveWallpapersFragment
        if (lf == null) {
            val created = LiveWallpapersFragment()
            liveWallpapersFragment = created
            ft.add(R.id.frame_layout, created, TAG_LIVE)
        } else {
            ft.show(lf)
        }
        ft.commit()
    }

    /**
     * Public entry points that do not animate by default, unlike the tab clicks.
     */
    fun showStaticTab(animate: Boolean = false) {
        selectStaticWallpaper(animate)
    }

    fun showLiveTab(animate: Boolean = false) {
        selectLiveWallpaper(animate)
    }

    /**
     * Switches to the static tab, then forwards the catalog id to the static child when one
     * exists.
     */
    fun openStaticCatalog(catalogId: String) {
        showStaticTab(animate = false)
        staticWallpapersFragment?.selectCatalogById(catalogId)
    }

    /**
     * Switches to the live tab, then forwards the catalog id to the live child when one exists.
     */
    fun openLiveCatalog(catalogId: String) {
        showLiveTab(animate = false)
        liveWallpapersFragment?.selectCatalogById(catalogId)
    }

    /**
     * Reads binding, so it is usable only after onCreateView.
     */
    val appBarLayout: AppBarLayout
        get() = binding.appBarLayout
    override fun onDestroy() {
        super.onDestroy()

    }

    companion object {
        /**
         * Holds 0 for static and 1 for live.
         */
        private const val KEY_SELECTED_TAB = "key_wallpaper_tab"
        private const val TAG_STATIC = "tag_static_wallpaper"
        private const val TAG_LIVE = "tag_live_wallpaper"
        /**
         * Length in milliseconds of the indicator slide.
         */
        private const val TAB_INDICATOR_ANIM_DURATION = 200L
    }


}
