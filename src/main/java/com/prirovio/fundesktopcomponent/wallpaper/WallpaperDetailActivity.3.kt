package com.prirovio.fundesktopcomponent.wallpaper

import android.os.Bundle
import android.view.View
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.api.BaseResult
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityWallpaperDetailBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.wallpaper.adapter.WallpaperItemAdapter
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperResult
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 壁纸详情页
 */
class WallpaperDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityWallpaperDetailBinding

    var currentWallpaperList: ArrayList<WallpaperBean>? = null
    var currentPosition = -1

    var wallpaperItemAdapter: WallpaperItemAdapter? = null
    private var id: String = ""
    private var isHomePage: Boolean = false
    private var currentPageData: WallpaperResult? = null
    private var pendingLiveWallpaperDesktopTip = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, presumably so the transparent status-bar colour applies
        // before the window is set up.
        customColorMode(this, "#00000000", false)
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityWallpaperDetailBinding.inflate(mLayoutInflater)
        setContentView(binding.root)
        L.e("TAG", "onCreate")
        initData()

        // 恢复列表位置
        if (savedInstanceState != null) {
            // A saved position overrides the one from the Intent, so rotation or process
            // recreation returns to the item the user last viewed. Negative values, including the
            // -1 default, are ignored.
            savedInstanceState.getInt(DETAIL_POSITION, -1).takeIf { it >= 0 }?.let {
                currentPosition = it
            }
        }

        initListAdapter()

        // 事件绑定
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.ivClose.setOnClickListener {
            binding.tipLayout.visibility = View.GONE
            SharedPreferencesHelper(mContext).putBoolean(TIP01_SHOW_KEY, false)
        }

        val tip01Show = SharedPreferencesHelper(mContext).getBoolean(TIP01_SHOW_KEY, true)
        binding.tipLayout.visibility = if (tip01Show) View.VISIBLE else View.GONE

        // 预览模式点击退出
        binding.previewLayout.setOnClickListener {
            exitPreviewMode()
        }

        binding.gravityGuideLayout.setOnClickListener {
            dismissGravityGuide()
        }

        binding.featureTipGuideLayout.setOnClickListener {
            dismissFeatureTipGuide()
        }

        binding.touchGuideLayout.setOnClickListener {
            dismissTouchGuide()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(DETAIL_POSITION, currentPosition)
        L.e("TAG", "onSaveInstanceState")
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        L.e("TAG", "onResume")
        // The flag is only cleared here, so a tip marked before leaving the page is consumed on
        // the next resume.
        if (pendingLiveWallpaperDesktopTip) {
            pendingLiveWallpaperDesktopTip = false
        }
        resumeCurrentVideo()
        resumeGravityGuideSensorIfNeeded()
        if (UserInfoCache.isLogin()) {
            getUserInfo()
        }
    }

    fun markPendingLiveWallpaperDesktopTip() {
        pendingLiveWallpaperDesktopTip = true
    }

    // 恢复视频播放
    private fun resumeCurrentVideo() {
        if (!isFinishing && !isDestroyed) {
            // 使用 RecyclerView 的 post 方法确保在布局完成后执行
            binding.recyclerview.post {
                if (!isFinishing && !isDestroyed) {
                    restoreListPositionIfNeeded()
                    playCurrentVisibleItem()
                }
            }
        }
    }

    private fun getSnapPosition(): Int {
        // Prefers the first fully visible item, then the first partly visible one, and falls back
        // to currentPosition when there is no LinearLayoutManager or no visible item.
        val layoutManager = binding.recyclerview.layoutManager as? LinearLayoutManager ?: return currentPosition
        val firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        return when {
            firstCompletelyVisible != RecyclerView.NO_POSITION -> firstCompletelyVisible
            else -> layoutManager.findFirstVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION } ?: currentPosition
        }
    }

    private fun updateCurrentPositionFromList() {
        val snapPosition = getSnapPosition()
        // A negative result means nothing is known yet, so the last good position is kept.
        if (snapPosition >= 0) {
            currentPosition = snapPosition
        }
    }

    private fun restoreListPositionIfNeeded() {
        if (currentPosition < 0) return
        val layoutManager = binding.recyclerview.layoutManager as? LinearLayoutManager ?: return
        // Skips scrolling when the target is already the first fully visible item, so resuming
        // does not jump the list.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == currentPosition) return
        layoutManager.scrollToPosition(currentPosition)
    }

    /** 获取用户信息 **/
    private fun getUserInfo() {
        lifecycleScope.launch {
            var result: BaseResult<UserInfo>? = null
            try {
                withContext(Dispatchers.IO) {
                    result = HttpUtils.httpRequest2<UserInfo>(RequestConst.apiMobileUserGet, null,
                        RequestModel.GET)
                }
                // The cache is only updated on a successful response. A failed or null result
                // leaves the existing cached user unchanged.
                if (result?.success == true) {
                    UserInfoCache.cache(this@WallpaperDetailActivity, result?.result)
                }
            } catch (e: Exception) {
                return@launch
            }
        }
    }

    /**
     * 接受Intent参数
     */
    private fun initData() {
        currentWallpaperList = IntentCompat.getParcelableArrayListExtra(intent, "currentWallpaperList", WallpaperBean::class.java)
        currentPosition = intent.getIntExtra("currentPosition", -1)

        // The list must be non-empty and currentPosition must not be -1; otherwise the page shows
        // a toast and finishes. Other negative positions still pass this check.
        if (currentWallpaperList.isNullOrEmpty() || currentPosition == -1) {
            MyToast(mContext, "数据传递失败").show()
            finish()
            return
        }

        isHomePage = intent.getBooleanExtra("isHomePage", false)
        if (isHomePage) {
            // toString() turns a missing extra into the literal text "null" rather than leaving
            // the default empty string.
            id = intent.getStringExtra("id").toString()
            currentPageData = IntentCompat.getParcelableExtra(intent, "currentPageData", WallpaperResult::class.java)
        }
    }

    private companion object {
        private const val TIP01_SHOW_KEY = "IS_FIRST_TIP01_SHOW"
        private const val DETAIL_POSITION = "detail_position"
    }
}
