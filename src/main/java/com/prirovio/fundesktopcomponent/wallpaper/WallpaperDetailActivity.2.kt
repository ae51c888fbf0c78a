package com.prirovio.fundesktopcomponent.wallpaper

import android.content.Intent
import android.icu.util.Calendar
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.charginganimation.ChargingAnimationDetailActivity
import com.prirovio.fundesktopcomponent.chatskin.ui.ChatSkinSetupActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityWallpaperDetailBinding
import com.prirovio.fundesktopcomponent.databinding.DialogShareBinding
import com.prirovio.fundesktopcomponent.homepage.MyApplication
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.keyboardskin.ui.KeyboardSkinSetupActivity
import com.prirovio.fundesktopcomponent.util.LunarCalender
import com.prirovio.fundesktopcomponent.util.ShareHelper
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.ShareDialog

class WallpaperDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityWallpaperDetailBinding
    var currentWallpaperList: ArrayList<WallpaperBean>? = null
    private var previewPosition: Int = 0

    /**
     * selectWallpaperBean and selectAction are recorded before the login check, so the login
     * result can resume this action as code 2.
     */
    private val setWallpaperFunction: (WallpaperBean) -> Unit = { wallpaperBean ->
        insertCodeClickEvent(this, "click_set_wallpaper", getDetailsJson(wallpaperBean).toString(), "设为壁纸", TAG,TAG)
        selectWallpaperBean = wallpaperBean
        selectAction = 2
        if (UserInfoCache.getCache(this) == null) {
            startLogin(wallpaperBean)
        } else {
            // userRange 2 marks member-only wallpapers. These go through the membership lookup,
            // whose callback decides whether setting proceeds. Any other range sets the wallpaper
            // directly.
            if (wallpaperBean.userRange == 2) {
                UserInfoMemberShipHelper(lifecycleScope).getMemberShip(this, SetWallpaperMemberShipCallback(this, wallpaperBean))
            } else {
                routeSetWallpaper(wallpaperBean)
            }
        }
    }

    private val chatSkinFunction: (WallpaperBean) -> Unit = { wallpaperBean ->
        val exportBean = wallpaperBeanForExport(wallpaperBean)
        val canOpen = when (exportBean.resType) {
            3 -> !exportBean.coverUrl.isNullOrEmpty()
            4 -> !exportBean.videoUrl.isNullOrEmpty()
            else -> false
        }
        if (canOpen) {
            insertCodeClickEvent(this, "wallpaper_chat_skin_click", getDetailsJson(wallpaperBean).toString(), "点击聊天皮肤", TAG,TAG)
            val intent = Intent(this, ChatSkinSetupActivity::class.java)
            intent.putExtra("wallpaper_bean", exportBean)
            startActivity(intent)
        } else {
            MyToast(mContext, if (exportBean.resType == 4) "视频地址为空" else "壁纸图片地址为空").show()
        }
    }

    private val keyboardSkinFunction: (WallpaperBean) -> Unit = { wallpaperBean ->
        val exportBean = wallpaperBeanForExport(wallpaperBean)
        val canOpen = when (exportBean.resType) {
            3 -> !exportBean.coverUrl.isNullOrEmpty()
            4 -> !exportBean.videoUrl.isNullOrEmpty()
            else -> false
        }
        if (canOpen) {
            insertCodeClickEvent(this, "wallpaper_keyboard_skin_click", getDetailsJson(wallpaperBean).toString(), "点击键盘皮肤", TAG,TAG)
            val intent = Intent(this, KeyboardSkinSetupActivity::class.java)
            intent.putExtra("wallpaper_bean", exportBean)
            startActivity(intent)
        } else {
            MyToast(mContext, if (exportBean.resType == 4) "视频地址为空" else "壁纸图片地址为空").show()
        }
    }

    private val chargingAnimationFunction: (WallpaperBean) -> Unit = { wallpaperBean ->
        val exportBean = wallpaperBeanForExport(wallpaperBean)
        val canOpen = when (exportBean.resType) {
            3 -> !exportBean.coverUrl.isNullOrEmpty()
            4 -> !exportBean.videoUrl.isNullOrEmpty()
            else -> false
        }
        if (canOpen) {
            // The charging screen expects a list plus a position, so the single export bean is
            // wrapped in a one-element list at position 0.
            startActivity(
                Intent(this, ChargingAnimationDetailActivity::class.java)
                    .putExtra("currentPosition", 0)
                    .putExtra("styleCode", "charging_animation")
                    .putParcelableArrayListExtra("currentWallpaperList", arrayListOf(exportBean))
            )
        } else {
            MyToast(mContext, if (exportBean.resType == 4) "视频地址为空" else "壁纸图片地址为空").show()
        }
    }

    private val shareFunction: (WallpaperBean) -> Unit = { wallpaper ->
        val shareUrl = ShareHelper.buildWallpaperShareUrl("https://share.example/pages/share/index", wallpaper.id, wallpaper.resType, "wallpaperDetails")
        var dialogShareBinding: DialogShareBinding? = null
        val dialog = wallpaper.coverUrl?.let {
            ShareDialog(this, shareUrl) }
        dialog?.apply {
            show()
        }
        dialogShareBinding = dialog?.binding
        var isShare = false
        dialogShareBinding?.doyin?.setOnClickListener {
            isShare = true
            ShareHelper.shareToDouyin(this)
            insertCodeShareClick(wallpaper, "douyin")
        }

        dialogShareBinding?.wx?.setOnClickListener {
            isShare = true
            ShareHelper.shareUrlToWX(this, shareUrl, "超绝壁纸分享给你", "海量手机壁纸组件，你的桌面美化大师", 1)
            insertCodeShareClick(wallpaper, "weixin")
        }

        dialogShareBinding?.qq?.setOnClickListener {
            isShare = true
            ShareHelper.shareToQQ(this, shareUrl, "超绝壁纸分享给你", "海量手机壁纸组件，你的桌面美化大师")
            insertCodeShareClick(wallpaper, "qq")
        }

        dialogShareBinding?.kuaishou?.setOnClickListener {
            isShare = true
            ShareHelper.shareToKuaishou(this, shareUrl)
            insertCodeShareClick(wallpaper, "kuaishou")
        }
        dialog?.setOnDismissListener {
            if (!isShare) {
                insertCodeShareClick(wallpaper, "null")
            }
        }
    }

    private val collectedWallpaperFunction: (WallpaperBean, Int) -> Unit = { wallpaperBean, index ->
        if (!UserInfoCache.isLogin()) {
            startLogin(wallpaperBean)
        } else {
            if (wallpaperBean.isFavorite) {
                cancelCollectWallpaper(wallpaperBean, index)
            } else {
                collectWallpaper(wallpaperBean, index)
                insertCodeClickEvent(this, "click_collection_wallpaper", getDetailsJson(wallpaperBean).toString(), "收藏壁纸", TAG,TAG)
            }
        }
    }

    /**
     * This mirrors setWallpaperFunction but records action code 3, so a resumed login saves the
     * wallpaper instead of setting it.
     */
    private val downLoadToLocalFunction: (WallpaperBean) -> Unit = { wallpaperBean ->
        insertCodeClickEvent(this, "click_save_wallpaper", getDetailsJson(wallpaperBean).toString(), "保存壁纸", TAG,TAG)
        selectWallpaperBean = wallpaperBean
        selectAction = 3
        if (UserInfoCache.getCache(this) == null) {
            startLogin(wallpaperBean)
        } else {
            if (wallpaperBean.userRange == 2) {
                UserInfoMemberShipHelper(lifecycleScope).getMemberShip(this, DownLoadMemberShipCallback(this, wallpaperBean))
            } else {
                downloadWallpaper(wallpaperBean)
            }
        }
    }

    private val gestureDetector =
        GestureDetector(MyApplication.context, object : GestureDetector.SimpleOnGestureListener() {
            // 滑动的最小距离，避免误操作

            private var SWIPE_VELOCITY_THRESHOLD = 0

            // deltaX must exceed 50 px, and the velocity must be strictly positive because its
            // threshold is 0. For example, a 120 px left swipe shows the call preview, while a 30
            // px swipe is ignored and returns false.
            private val SWIPE_THRESHOLD = 50


            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {

                if (e1 == null) return false

                val deltaX = e2.x - e1.x
                // 判断滑动是否足够大
                if (Math.abs(deltaX) > SWIPE_THRESHOLD && Math.abs(
                        velocityX
                    ) > SWIPE_VELOCITY_THRESHOLD
                ) {
                    if (deltaX > 0) {
                        // 滑动从左到右，显示时间日期
                        binding.timeDate.visibility = View.VISIBLE
                        binding.callPreviewLayout.visibility = View.GONE
                        binding.gifTips.visibility = View.GONE

                    } else {
                        // 滑动从右到左，显示通话展示图片
                        binding.timeDate.visibility = View.GONE
                        binding.callPreviewLayout.visibility = View.VISIBLE
                        binding.gifTips.visibility = View.GONE
                        // Swiping to the call preview marks the GIF tip as seen, so
                        // IS_GIF_TIPS_SHOW is stored as true.
                        SharedPreferencesHelper(this@WallpaperDetailActivity).putBoolean(
                            "IS_GIF_TIPS_SHOW",
                            true
                        )
                    }
                    return true
                }
                return false
            }
        })

    private val previewFunction: (Int, Boolean) -> Unit = { position, isShow ->
        previewPosition = position
        val preference = SharedPreferencesHelper(mContext)
        val isFirst = preference.getBoolean("IS_FIRST_TIP01_SHOW", true)
        binding.tipLayout.visibility = if (isFirst) View.VISIBLE else View.GONE
        if (isShow) {
            binding.tvTipContent.text = mContext.resources.getText(R.string.tip02)
        } else {
            binding.tvTipContent.text = mContext.resources.getText(R.string.tip01)
        }
        if (isShow) {
            // Entering preview hides every guide overlay first, so they never stack on the preview
            // layer.
            hideFeatureTipGuide(false)
            hideGravityGuide(false)
            hideTouchGuide(false)
            viewVisible(binding.previewLayout, binding.timeDate)
            viewGone(binding.callPreviewLayout)
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            // For example, on the 5th of March, month reads 2 from Calendar and becomes 3 before
            // the lunar lookup.
            val month = c.get(Calendar.MONTH) + 1 // 月份是0到11，所以需要加1
            val day = c.get(Calendar.DAY_OF_MONTH)
            val lunarString = LunarCalender().getLunarString(year, month, day)
            binding.tvLunar.text = lunarString
            currentWallpaperList?.let {
                // This branch is empty, so a video wallpaper (resType 4) gets no extra handling in
                // preview.
                if (it[position].resType == 4) {
                }
            }
        } else {
            // Leaving preview hides all preview layers, then may show a guide chosen by the
            // wallpaper's functionType. Types 6 and 7 get the feature tip and type 8 gets the
            // touch guide. getOrNull skips this when position is outside the list.
            viewGone(binding.previewLayout, binding.timeDate, binding.callPreviewLayout, binding.gifTips)
            currentWallpaperList?.getOrNull(position)?.let {
                when (it.functionType) {
                    6, 7 -> maybeShowFeatureTipGuide(it)
                    8 -> maybeShowTouchWallpaperGuide(it)
                }
            }

        }
    }

    // privilege flow fields
    private var selectAction = 0
    private var selectWallpaperBean: WallpaperBean? = null
    private var wallpaperBeanToLogin: WallpaperBean? = null

    // login launcher
    private val activityLogin1ResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == 1100) {
                // Only acts when the login screen returns result code 1100. The pending action
                // comes from selectAction, which the set-wallpaper (2) and save (3) flows record
                // before login. After a successful run it is reset to 0, so a later login does not
                // replay it.
                wallpaperBeanToLogin?.let {
                    if (it.userRange == 2) {
                        val userInfo = UserInfoCache.getCache(this)
                        // For userRange 2, the user must have memberStatus 2 after login.
                        // Otherwise the VIP page opens and selectAction is kept, so the choice is
                        // still set if the user returns through this launcher.
                        if (userInfo != null && userInfo.memberStatus == 2) {
                            when (selectAction) {
                                2 -> routeSetWallpaper(wallpaperBeanToLogin!!)
                                3 -> downloadWallpaper(wallpaperBeanToLogin!!)
                            }
                            selectAction = 0
                        } else {
                            jumpToVipOpenActivity()
                        }

                    } else {
                        when (selectAction) {
                            2 -> routeSetWallpaper(wallpaperBeanToLogin!!)
                            3 -> downloadWallpaper(wallpaperBeanToLogin!!)
                        }
                        selectAction = 0
                    }
                }
            }
        }
}
