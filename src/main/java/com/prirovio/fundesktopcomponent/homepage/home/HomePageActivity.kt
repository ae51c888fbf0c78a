/*
 * Runs the app's home screen: a bottom radio group switches between three lazily created fragments
 * (widgets, wallpapers, mine), and the activity routes deep links, login, VIP-page jumps, ads and
 * update checks around them. The view model does the requests, and observeViewModel turns each
 * LiveData result into a report, a dialog or a new activity. On first creation the flow is: SDK
 * init, then a version check, then afterVersionCheck, which starts pre-login, the delayed pay
 * dialog and the once-a-day VIP jump. A small set of flags defers that daily jump while a
 * deep-linked detail page is loading or open, and releases it once the user comes back. On
 * recreation, fragment references and tab styling are restored from the FragmentManager and the
 * saved bundle rather than rebuilt.
 */
package com.prirovio.fundesktopcomponent.homepage.home

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.ad.AdUrlBuilder
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.charginganimation.ChargingAnimationListActivity
import com.prirovio.fundesktopcomponent.chatskin.ui.ChatSkinListActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityHomepageBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData
import com.prirovio.fundesktopcomponent.deskComponent.configure.WorkerTool
import com.prirovio.fundesktopcomponent.deskComponent.view.OpenVIPWidgetActivity
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetsFragment
import com.prirovio.fundesktopcomponent.head.HeadDetailsActivity
import com.prirovio.fundesktopcomponent.head.HeadListActivity
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.homepage.mine.MineFragment
import com.prirovio.fundesktopcomponent.keyboardskin.ui.KeyboardSkinListActivity
import com.prirovio.fundesktopcomponent.mine.H5OpenVIP2Activity
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper
import com.prirovio.fundesktopcomponent.mine.UserVipActivity
import com.prirovio.fundesktopcomponent.mine.bean.VersionInfo
import com.prirovio.fundesktopcomponent.mine.view.AdWebActivity
import com.prirovio.fundesktopcomponent.util.AnimUtil
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.DailyEnterAppHelper
import com.prirovio.fundesktopcomponent.util.EventBusNotifyEvent
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.util.NotificationPermissionHelper
import com.prirovio.fundesktopcomponent.util.UpdateVersionHelper
import com.prirovio.fundesktopcomponent.wallpaper.WallpaperDetailActivity
import com.prirovio.fundesktopcomponent.wallpaper.WallpapersFragment
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.diy.DiyGuangshanActivity
import com.prirovio.fundesktopcomponent.wallpaper.diy.DiyLunboActivity
import com.prirovio.fundesktopcomponent.wallpaper.diy.DiyWallpaperActivity
import com.prirovio.fundesktopcomponent.widget.HomePayDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class HomePageActivity : BaseActivity() {

    /**
     * Assigned in onCreate; onSaveInstanceState checks isInitialized before reading it, since
     * saving can happen before onCreate has set it.
     */
    lateinit var binding: ActivityHomepageBinding


    private val viewModel: HomeViewModel by viewModels()

    /**
     * Each fragment reference is null until its tab is first selected, or until
     * restoreFragmentReferences finds it by tag after recreation; the tab listener uses null to
     * choose between add and show.
     */
    private var widgetsFragment: WidgetsFragment? = null
    private var mineFragment: MineFragment? = null
    private var wallpapersFragment: WallpapersFragment? = null

    /**
     * Kept so that the userInfo observer and afterLoginSuccess can dismiss the dialog when the
     * member status becomes 2.
     */
    private var homePayDialog: HomePayDialog? = null

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private var exitTime: Long = 0L

    /**
     * False while the delayed pay dialog may still appear or is open; the widgets and wallpapers
     * tabs only request an ad once this is true.
     */
    private var isHomePayDialogShowEnd = false

    // 每日首次进入APP -> 延迟后跳转至开通会员页
    private val dailyEnterHandler = Handler(Looper.getMainLooper())
    /**
     * Non-null only while a daily VIP jump is queued on dailyEnterHandler; handleIntent checks it
     * to see whether a queued jump must be turned back into a pending one.
     */
    private var dailyEnterRunnable: Runnable? = null
    // 已标记今天触发但跳转时机还未到（有详情页跳转 or 等待详情页返回）
    private var pendingDailyEnterJump = false
    // 标记本次是否有详情页跳转
    private var pendingIntentDetailJump = false
    // 正在等待从详情页返回
    private var waitingReturnFromIntentDetail = false
    // 确认已经实际离开首页
    private var leftForIntentDetail = false

    override fun onCreate(savedInstanceState: Bundle?) {
        sink(null)
        super.onCreate(savedInstanceState)

        // mLayoutInflater comes from BaseActivity; the binding must exist before any of the init
        // calls below touch its views.
        binding = ActivityHomepageBinding.inflate(mLayoutInflater)
        setContentView(binding.root)
        // Pairs with the unregister in onDestroy; events arrive in onMessageEvent on the main
        // thread.
        EventBus.getDefault().register(this)

        // 重建时恢复 Fragment 引用（FragmentManager 已恢复，通过 tag 查找即可）
        if (savedInstanceState != null) {
            // Must run before initRadioGroup so the tab listener and hideAllFragment see the
            // fragments the FragmentManager restored, instead of adding second copies under the
            // same tags.
            restoreFragmentReferences()
        }

        // 初始化底部导航栏（内部会根据 savedInstanceState 恢复选中状态，不再重复触发 commit）
        initRadioGroup(savedInstanceState)

        initClickListeners()
        observeViewModel()

        // 只在首次创建（非重建）时初始化SDK和版本检查
        if (savedInstanceState == null) {
            // These run only on first creation, so on recreation the version result never arrives
            // and afterVersionCheck (pre-login, pay dialog, daily jump) is not repeated.
            viewModel.initSdk()
            viewModel.getVersionInfo()
            initPermissionAndService()
        } else {
            L.e("TAG", "onCreate: 系统重建（MIUI换壁纸），跳过 SDK 初始化")
        }

        // 闪屏广告兜底
        if (intent.getBooleanExtra("isSplashAdPay", false)) {
            // Opens the VIP page one second after creation, with its own source label;
            // handelEnterApp returns early for the same extra, so the daily jump does not add a
            // second VIP page.
            Handler(Looper.getMainLooper()).postDelayed({
                val intentPay = Intent(mContext, UserVipActivity::class.java)
                    .putExtra("sourceFeature", "广告页面兜底")
                startActivity(intentPay)
            }, 1000)
        }

        // 处理外部入口跳转过来的 Intent
        handleIntent(intent)
    }

    /**
     * 重建后通过 tag 恢复 Fragment 引用
     */
    private fun restoreFragmentReferences() {
        val fm = supportFragmentManager

        // These tag strings match the ones passed to transaction.add in initRadioGroup; a mismatch
        // would leave the reference null and a duplicate fragment would be added.
        widgetsFragment = fm.findFragmentByTag("tag_home_widgets") as? WidgetsFragment
        wallpapersFragment = fm.findFragmentByTag("tag_home_wallpapers") as? WallpapersFragment
        mineFragment = fm.findFragmentByTag("tag_home_mine") as? MineFragment
    }

    private fun observeViewModel() {

        // Reacts only to a true value, meaning pre-login has ended; false emissions are ignored.
        viewModel.oneKeyPreLoginEnd.observe(this, Observer { ifEnd ->
            if (!ifEnd) return@Observer
            if (Constant.preHomeLoginType == 1 && !UserInfoCache.isLogin()) {
                //qutuWallpaper_pay模式下不执行
                if (Constant.defaultFirstVisitPage != "qutuWallpaper_pay") {
                    startOneKeyLogin(SourceFeature.HOME_LOGIN.value)
                }
            }
        })

        viewModel.oneKeyPreLoginResult.observe(this, Observer { result ->
            if (result == null) return@Observer
            val info = JSONObject()
            // Only code 1022 is reported as success; every other code, together with its message,
            // is reported as failure.
            if (result.code == 1022) {
                info.put("status", "success")
            } else {
                info.put("status", "failure")
            }
            info.put("code", result.code)
            info.put("msg", result.message)
            insertCodeClickEvent(this, "auth_pre_login_status", info.toString(), "", "", "")
        })

        viewModel.newVersionInfo.observe(this, Observer { info ->
            if (info == null) {
                afterVersionCheck()
            } else {
                updateVersion(info)
            }
        })

        viewModel.adShow.observe(this, Observer { adScene ->
            if (adScene.isNullOrEmpty()) return@Observer
            // Both branches need the ad response; without it nothing is reported.
            val response = viewModel.adResponse.value ?: return@Observer
            // Self-owned ads are reported only when a material is present; other providers are
            // reported even when the material is null.
            if (response.providerCode == "selfOwned") {
                //自建广告
                val materialToReport = viewModel.selfAdMaterial.value ?: return@Observer
                insertCodeShowAd(adScene, response, materialToReport)
            } else {
                insertCodeShowAd(adScene, response, viewModel.selfAdMaterial.value)
            }
        })

        viewModel.onAdClick.observe(this, Observer { isClick ->
            if (!isClick) return@Observer
            val response = viewModel.adResponse.value ?: return@Observer
            val showType = viewModel.adScene.value ?: return@Observer
            // Only self-owned ad clicks are handled here; clicks for other providers get no
            // reaction in this observer.
            if (response.providerCode == "selfOwned") {
                //自建广告
                val materialToReport = viewModel.selfAdMaterial.value ?: return@Observer
                // One session id goes both to the click report and to AdWebActivity, so the report
                // and the opened page carry the same value.
                val frontSessionId = AdUrlBuilder.generateFrontSessionId()
                insertCodeAdClick(showType, frontSessionId, response, materialToReport)

                val intent = Intent(this@HomePageActivity, AdWebActivity::class.java)
                intent.putExtra("adUrl", materialToReport.jumpSource)
                intent.putExtra("adId", materialToReport.adId)
                intent.putExtra("positionId", response.placementId)
                intent.putExtra("materialId", materialToReport.materialId)
                intent.putExtra("frontSessionId", frontSessionId)
                startActivity(intent)
            }
        })

        // 用户信息回调：缓存结果 + 底部会员入口刷新
        viewModel.userInfo.observe(this, Observer { userInfo ->
            if (userInfo != null) {
                // Caching comes first, so the isVip check inside initBottomVipOpenView reads the
                // fresh user info.
                UserInfoCache.cache(this, userInfo)
                // 刷新底部会员入口状态
                if (binding.radioGroup.checkedRadioButtonId != R.id.buttonMine) {
                    initBottomVipOpenView()
                }
                // Member status 2 closes any open pay dialog; other statuses leave it as it is.
                if (userInfo.memberStatus == 2) {
                    homePayDialog?.dismiss()
                }
            }
        })

        // 壁纸详情获取结果（deep link）
        viewModel.resDetailsList.observe(this, Observer { wallpaperList ->
            if (wallpaperList == null) return@Observer

            // 兜底：列表为空
            if (wallpaperList.isEmpty()) {
                // No detail page will open, so the deferred daily jump is released now instead of
                // waiting for a return that will never happen.
                if (pendingIntentDetailJump) {
                    pendingIntentDetailJump = false
                    tryConsumePendingDailyEnterJump()
                }
                return@Observer
            }

            // From here the daily jump waits until onStop has seen the activity leave and onResume
            // has seen it return.
            if (pendingIntentDetailJump) {
                pendingIntentDetailJump = false
                waitingReturnFromIntentDetail = true
            }

            val detailIntent = Intent(this@HomePageActivity, WallpaperDetailActivity::class.java)
            detailIntent.putExtra("currentPosition", 0)
            // The detail page always opens at the first item of the returned list.
            detailIntent.putParcelableArrayListExtra(
                "currentWallpaperList",
                wallpaperList as ArrayList<WallpaperBean>
            )
            startActivity(detailIntent)
        })

        // 头像详情获取结果（deep link）
        viewModel.resDetailsBean.observe(this, Observer { bean ->
            if (bean == null) {
                // A null bean releases the deferred daily jump, the same way the empty wallpaper
                // list does.
                if (pendingIntentDetailJump) {
                    pendingIntentDetailJump = false
                    tryConsumePendingDailyEnterJump()
                }
                return@Observer
            }

            if (pendingIntentDetailJump) {
                pendingIntentDetailJump = false
                waitingReturnFromIntentDetail = true
            }

            // The head detail page opens only when the bean has a cover URL; otherwise only a
            // toast is shown.
            if (!bean.coverUrl.isNullOrEmpty()) {
                val headIntent = Intent(this@HomePageActivity, HeadDetailsActivity::class.java)
                headIntent.putExtra("wallpaper_bean", bean)
                startActivity(headIntent)
            } else {
                MyToast(mContext, "头像图片地址为空").show()
            }
        })

        // 插件详情获取结果（deep link）
        viewModel.componentDetailsList.observe(this, Observer { widgetList ->
            if (widgetList == null) {
                // A null widget list releases the deferred daily jump, like the other two detail
                // observers.
                if (pendingIntentDetailJump) {
                    pendingIntentDetailJump = false
                    tryConsumePendingDailyEnterJump()
                }
                return@Observer
            }

            if (pendingIntentDetailJump) {
                pendingIntentDetailJump = false
                waitingReturnFromIntentDetail = true
            }

            val customIntent = Intent(this@HomePageActivity, WidgetCustomActivity::class.java)
            customIntent.putExtra("currentPosition", 0)
            // The list is copied into a new ArrayList because the parcelable extra needs that
            // type.
            customIntent.putParcelableArrayListExtra("widgetList", ArrayList(widgetList))
            startActivity(customIntent)
        })
    }

    /**
     * Reached either when the check finds no new version or when the user postpones the update in
     * updateVersion; the steps run in this order each time.
     */
    private fun afterVersionCheck() {
        viewModel.initPreLogin()
        initHomePayDialog()

        // 每日首次进入APP -> 延迟跳转会员页
        handelEnterApp()

        NotificationPermissionHelper.requestForPushIfNeeded(this)
    }

    private fun initHomePayDialog() {
        // With the switch off, or for VIP users, the dialog is marked as finished at once, which
        // unblocks ad requests on tab switches.
        if (Constant.homePopupSwitchStatus == 1) {
            // 非会员才显示弹窗（会员用户直接标记为关闭状态）
            if (UserInfoCache.isVip()) {
                isHomePayDialogShowEnd = true
            } else {
                isHomePayDialogShowEnd = false
                // 10 * 1000 gives a 10 000 ms delay; the dialog is shown only if the activity is
                // still alive and the dialog flow has not been closed in the meantime.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!isFinishing && !isDestroyed && !isHomePayDialogShowEnd)
                        showHomePayDialog()
                }, 10 * 1000)
            }
        } else {
            isHomePayDialogShowEnd = true
        }
    }

    /**
     * Decides whether today's first entry should lead to the VIP page. Once all the checks pass,
     * the day is marked as used before anything else, so the jump is tried at most once per day
     * even if it is only deferred. If a detail deep link is loading or open, the jump becomes
     * pending and is released by a detail observer or by onResume; otherwise it is queued right
     * away.
     */
    private fun handelEnterApp() {
        // 闪屏广告已触发过会员页兜底跳转，跳过
        if (intent.getBooleanExtra("isSplashAdPay", false)) return
        // 仅登录用户生效
        if (!UserInfoCache.isLogin()) return
        // 会员用户不触发
        if (UserInfoCache.isVip()) return
        // 检查是否开启每日首次进入APP触发页（"2"）
        val timings = Constant.paymentTriggerTiming
        // paymentTriggerTiming must contain "2" for this trigger; afterLoginSuccess checks "1" for
        // the home-login trigger.
        if (!timings.contains("2")) return
        // 非今天首次进入，跳过
        if (!DailyEnterAppHelper.isTodayFirstEnter(this)) return

        // 标记已触发
        DailyEnterAppHelper.markTodayEntered(this)

        // 详情页跳转或等待详情页返回中，延迟触发
        if (pendingIntentDetailJump || waitingReturnFromIntentDetail || hasWallpaperDetailDeepLink(intent)) {
            // This covers both orders: a detail link handled before this call sets
            // pendingIntentDetailJump, and a detail page already opened sets
            // waitingReturnFromIntentDetail.
            pendingDailyEnterJump = true
            return
        }

        scheduleDailyEnterJump()
    }

    /**
     * True only for an ACTION_VIEW intent whose data has type "1" and non-empty id and resType
     * query parameters; any other intent returns false.
     */
    private fun hasWallpaperDetailDeepLink(intent: Intent?): Boolean {
        if (intent?.action != Intent.ACTION_VIEW) return false
        val data = intent.data ?: return false
        if (data.getQueryParameter("type") != "1") return false
        return !data.getQueryParameter("id").isNullOrEmpty() &&
                !data.getQueryParameter("resType").isNullOrEmpty()
    }

    /**
     * Cancelling first keeps at most one daily runnable queued, so repeated calls restart the 2
     * 000 ms delay instead of stacking jumps.
     */
    private fun scheduleDailyEnterJump() {
        cancelDailyEnterJump()

        val runnable = Runnable {
            // Cleared before the jump, so once it has run, handleIntent no longer sees a queued
            // jump.
            dailyEnterRunnable = null
            if (!isFinishing && !isDestroyed) {
                jumpToVipOpenActivity(SourceFeature.DAILY_ENTER_APP.value)
            }
        }

        dailyEnterRunnable = runnable
        dailyEnterHandler.postDelayed(runnable, DAILY_ENTER_JUMP_DELAY_MS)
    }

    private fun cancelDailyEnterJump() {
        // removeCallbacks only removes the runnable if it has not run yet; clearing the field
        // afterwards is what marks "nothing queued".
        dailyEnterRunnable?.let {
            dailyEnterHandler.removeCallbacks(it)
        }
        dailyEnterRunnable = null
    }

    /**
     * Turns a pending jump into a queued one only once; the flag is cleared before scheduling, so
     * a second call does nothing.
     */
    private fun tryConsumePendingDailyEnterJump() {
        if (!pendingDailyEnterJump) return
        pendingDailyEnterJump = false
        scheduleDailyEnterJump()
    }

    private fun showHomePayDialog() {
        // Guards against the activity having finished during the 10-second delay.
        if (isFinishing || isDestroyed) return
        homePayDialog = HomePayDialog(this)
        homePayDialog?.show()
        // The listeners are attached after show(), through the dialog's own binding; both buttons
        // end the dialog flow by setting isHomePayDialogShowEnd.
        homePayDialog?.binding?.confirmTv?.setOnClickListener {
            homePayDialog?.dismiss()
            isHomePayDialogShowEnd = true

            // A logged-in VIP user just gets the dialog closed; a user who is not logged in is
            // sent to login with the same source label.
            if (UserInfoCache.isLogin()) {
                // 已登录且非会员 -> 跳付费页
                if (!UserInfoCache.isVip()) {
                    jumpToVipOpenActivity(SourceFeature.HOME_PAY_DIALOG.value)
                }
            } else {
                startOneKeyLogin(SourceFeature.HOME_PAY_DIALOG.value)
            }
        }
        homePayDialog?.binding?.closeIv?.setOnClickListener {
            homePayDialog?.dismiss()
            isHomePayDialogShowEnd = true

            // Closing the dialog requests an ad right away, with the scene picked by whether the
            // wallpapers tab is checked, since the tab switch that ran earlier skipped it while
            // the dialog was pending.
            if (binding.radioGroup.checkedRadioButtonId != R.id.buttonWallpapers) {
                viewModel.showAd(this@HomePageActivity, 0)
            } else {
                viewModel.showAd(this@HomePageActivity, 1)
            }
        }
    }

    private fun initClickListeners() {

        // 底部悬浮框点击
        binding.floatLayout.setOnClickListener {
            // 跳转前检查登录状态
            if (UserInfoCache.isLogin()) {
                // Logged-in users go straight to the VIP flow; others are sent to one-key login,
                // whose success path in afterLoginSuccess then jumps with this label.
                jumpToVipOpenActivity(SourceFeature.HOME_BOTTOM_FLOAT.value)
            } else {
                startOneKeyLogin("首页底部悬浮框")
            }
        }
    }


    override fun onResume() {
        super.onResume()

        // 检查通知权限状态
        NotificationPermissionHelper.consumePendingRequest(this)

        // 刷新用户信息
        if (UserInfoCache.isLogin()) {
            // The result arrives through the userInfo observer, which caches it and refreshes the
            // float entry and the pay dialog.
            viewModel.requestUserInfo()
        }

        // 检查首页底部的会员按钮状态（是否显示、是否执行动画）
        if (binding.radioGroup.checkedRadioButtonId != R.id.buttonMine) {
            // Re-runs on each resume, so the float entry follows VIP changes made in other
            // screens.
            initBottomVipOpenView()
        }

        // A widget id left in WidgetData opens OpenVIPWidgetActivity once for that widget; the id
        // is cleared after launching, and the widgets tab is selected.
        if (WidgetData.getInstance().overDueWidgetId != null) {
            val overDueWidgetId = WidgetData.getInstance().overDueWidgetId
            val intent = Intent(mContext, OpenVIPWidgetActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("appWidgetId", overDueWidgetId)
            startActivity(intent)
            WidgetData.getInstance().overDueWidgetId = null
            binding.radioGroup.check(R.id.buttonWidgets)
        }

        // Set on every resume of this activity.
        WidgetData.getInstance().isHomePageActivityOpen = true

        // 每日首次进入APP：详情页返回后延迟跳转会员页
        if (waitingReturnFromIntentDetail && leftForIntentDetail) {
            // Both flags are needed: waiting means a detail page was opened, and left means onStop
            // really ran. Together they release the deferred daily jump, which then fires 2 000 ms
            // after returning.
            waitingReturnFromIntentDetail = false
            leftForIntentDetail = false
            tryConsumePendingDailyEnterJump()
        }

    }

    /**
     * VIP users get the float entry hidden; everyone else sees it with the breathing animation
     * started again.
     */
    private fun initBottomVipOpenView() {
        val ifVip = UserInfoCache.isVip()
        if (ifVip) {
            binding.floatLayout.visibility = View.GONE
        } else {
            binding.floatLayout.visibility = View.VISIBLE
            AnimUtil.startBreathAnimation(binding.floatLayout)
        }
    }

    private fun initRadioGroup(savedInstanceState: Bundle? = null) {
        // The listener is set before the radioGroup.check calls below, so the first check on
        // creation goes through it and adds the starting fragment.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val transaction = supportFragmentManager.beginTransaction()
            when {
                checkedId == R.id.buttonWidgets -> {
                    // Each branch resets all button styles and hides every known fragment, then
                    // shows or adds only its own, so just one fragment is visible after the
                    // commit.
                    selectedNo()
                    hideAllFragment(transaction)
                    initBottomVipOpenView()
                    binding.buttonWidgets.isSelected = true
                    binding.buttonWidgets.typeface = Typeface.DEFAULT_BOLD
                    // Created on first selection only, with its click listener and a tag that
                    // restoreFragmentReferences and resolveWidgetsFragment look up later.
                    if (widgetsFragment == null) {
                        widgetsFragment = WidgetsFragment()
                        widgetsFragment?.bannerListener = HomePageBannerClickListener(this@HomePageActivity)
                        transaction.add(R.id.frame_layout, widgetsFragment!!, "tag_home_widgets")
                    } else {
                        transaction.show(widgetsFragment!!)
                    }
                    // Widgets request ad scene 1, but only once the pay-dialog flow has ended.
                    if (isHomePayDialogShowEnd) {
                        viewModel.showAd(this, 1)
                    }
                }

                checkedId == R.id.buttonWallpapers -> {
                    selectedNo()
                    hideAllFragment(transaction)
                    initBottomVipOpenView()
                    binding.buttonWallpapers.isSelected = true
                    binding.buttonWallpapers.typeface = Typeface.DEFAULT_BOLD
                    if (wallpapersFragment == null) {
                        wallpapersFragment = WallpapersFragment()
                        wallpapersFragment?.wallpaperListener = HomePageWallpaperClickListener(this@HomePageActivity)
                        transaction.add(R.id.frame_layout, wallpapersFragment!!, "tag_home_wallpapers")
                    } else {
                        transaction.show(wallpapersFragment!!)
                    }
                    // Wallpapers request ad scene 0 under the same pay-dialog condition.
                    if (isHomePayDialogShowEnd) {
                        viewModel.showAd(this, 0)
                    }
                }

                checkedId == R.id.buttonMine -> {
                    selectedNo()
                    hideAllFragment(transaction)
                    // The Mine tab always hides the float entry instead of calling
                    // initBottomVipOpenView.
                    binding.floatLayout.visibility = View.GONE
                    binding.buttonMine.isSelected = true
                    binding.buttonMine.typeface = Typeface.DEFAULT_BOLD
                    if (mineFragment == null) {
                        mineFragment = MineFragment()
                        mineFragment?.setMineListener(HomePageMineClickListener(this@HomePageActivity))
                        transaction.add(R.id.frame_layout, mineFragment!!, "tag_home_mine")
                    } else {
                        transaction.show(mineFragment!!)
                    }
                    // The Mine tab requests scene 2 without checking the pay-dialog flag.
                    viewModel.showAd(this, 2)
                }

            }
            // One transaction per switch; commit() only schedules it, which is why handleIntent
            // posts its fragment calls.
            transaction.commit()
        }
        if (savedInstanceState == null) {
            // 首次创建：根据配置设置默认首页
            when (Constant.defaultFirstVisitPage) {
                "qutuWallpaper_pay" -> {
                    // This mode selects the wallpapers tab and then goes at once to the VIP page,
                    // or to login first when no user is logged in; the oneKeyPreLoginEnd observer
                    // skips its own login prompt in this mode.
                    binding.radioGroup.check(R.id.buttonWallpapers)
                    if (UserInfoCache.isLogin()) {
                        jumpToVipOpenActivity(SourceFeature.HOME_DEFAULT_PAY.value)
                    } else {
                        startOneKeyLogin("首页默认付费页")
                    }
                }

                "qutuWallpaper_liveWallpaper",
                "qutuWallpaper_staticWallpaper" -> binding.radioGroup.check(R.id.buttonWallpapers)

                "qutuWallpaper_component" -> binding.radioGroup.check(R.id.buttonWidgets)

                else -> binding.radioGroup.check(R.id.buttonWidgets)
            }
        } else {
            // 重建：直接恢复 UI 选中状态，不触发 commit 也不重复添加 Fragment
            restoreTabUIState(savedInstanceState)
        }
    }

    /**
     * 重建时仅恢复选中按钮的 UI 状态（selected/Font），不重新 add 也不重新 show Fragment
     */
    private fun restoreTabUIState(savedInstanceState: Bundle) {
        // Falls back to the wallpapers tab when the bundle has no saved tab; an id matching none
        // of the branches leaves every button unselected.
        val savedChecked = savedInstanceState.getInt(KEY_SELECTED_TAB, R.id.buttonWallpapers)
        selectedNo()
        when (savedChecked) {
            R.id.buttonWidgets -> {
                binding.buttonWidgets.isSelected = true
                binding.buttonWidgets.typeface = Typeface.DEFAULT_BOLD
                initBottomVipOpenView()
            }
            R.id.buttonWallpapers -> {
                binding.buttonWallpapers.isSelected = true
                binding.buttonWallpapers.typeface = Typeface.DEFAULT_BOLD
                initBottomVipOpenView()
            }
            R.id.buttonMine -> {
                binding.buttonMine.isSelected = true
                binding.buttonMine.typeface = Typeface.DEFAULT_BOLD
                binding.floatLayout.visibility = View.GONE
            }
        }
    }

    // ===== 系统重建状态保存 =====

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 判断 binding 是否已初始化
        if (::binding.isInitialized) {
            // Saves the checked radio id that restoreTabUIState reads back after recreation.
            outState.putInt(KEY_SELECTED_TAB, binding.radioGroup.checkedRadioButtonId)
        }
    }

    companion object {
        private const val KEY_SELECTED_TAB = "key_selected_tab"
        /**
         * These hold the same strings that initRadioGroup passes to transaction.add.
         */
        private const val TAG_WIDGETS = "tag_home_widgets"
        private const val TAG_WALLPAPERS = "tag_home_wallpapers"
        private const val TAG_MINE = "tag_home_mine"
        /**
         * Delay between scheduling the daily jump and opening the VIP page: 2 000 ms.
         */
        private const val DAILY_ENTER_JUMP_DELAY_MS = 2_000L
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only logs; the new configuration is not applied here.
        L.e("TAG", "onConfigurationChanged ✅ 已拦截，不重建")
    }

    private fun hideAllFragment(transaction: FragmentTransaction) {
        // Null references are skipped, so fragments not created yet are left alone.
        widgetsFragment?.let { transaction.hide(it) }
        mineFragment?.let { transaction.hide(it) }
        wallpapersFragment?.let { transaction.hide(it) }
    }

    /**
     * Clears selection and bold font on all three buttons before one is marked again.
     */
    private fun selectedNo() {
        binding.buttonWidgets.isSelected = false
        binding.buttonWallpapers.isSelected = false
        binding.buttonMine.isSelected = false
        binding.buttonWidgets.typeface = Typeface.DEFAULT
        binding.buttonWallpapers.typeface = Typeface.DEFAULT
        binding.buttonMine.typeface = Typeface.DEFAULT
    }

    private fun updateVersion(versionInfo: VersionInfo) {
        // Postponing the update continues with afterVersionCheck, just as a check without a new
        // version would.
        val updateVersionHelper = UpdateVersionHelper(this, object :
            UpdateVersionHelper.OnUpdateListener {
            override fun onUpdateLater() {
                afterVersionCheck()
            }
        })
        updateVersionHelper.toUpdate(
            versionInfo.apkUrl,
            versionInfo.upgradeStrategy!!,
            versionInfo.upgradeCopywriting
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Switches on the result code, not the request code, so any activity that returns these
        // codes switches the tab.
        when (resultCode) {
            1101 -> {
                val dataType = data?.getIntExtra("dataType", 0)
                // A missing intent or extra gives null or 0, which leaves the tab unchanged.
                if (dataType == 2 || dataType == 3) {
                    binding.radioGroup.check(R.id.buttonWallpapers)
                }
            }

            1102 -> {
                binding.radioGroup.check(R.id.buttonWidgets)
            }

            1103 -> {
                binding.radioGroup.check(R.id.buttonWallpapers)
            }
        }
    }


    /**
     * Registered as a property initializer, so it exists before the activity is started, as the
     * Activity Result API requires.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1100) {
                // A missing entry point becomes an empty string, which afterLoginSuccess compares
                // against the home-login label.
                val userType = result.data?.getStringExtra("entryPoint") ?: ""
                afterLoginSuccess(userType)
            }
        }

    private fun startOneKeyLogin(user: String) {
        // A new LoginHelper is built for each attempt, tied to this activity's lifecycleScope.
        val loginHelper = LoginHelper(lifecycleScope)
        loginHelper.startOneKeyLogin(this, user, object : LoginHelper.LoginCallback {
            override fun onSuccess(userInfo: UserInfo) {
                // 登录成功后刷新"我的"页面 UI
                mineFragment?.onResume()
                afterLoginSuccess(user)
            }

            override fun onOneKeyLoginFailure(entryPoint: String) {
                // If one-key login fails, the code-login screen opens through
                // activityResultLauncher, and its 1100 result ends in afterLoginSuccess too.
                val intent = Intent(this@HomePageActivity, CodeLoginDialogActivity::class.java)
                    .putExtra("entryPoint", entryPoint)
                activityResultLauncher.launch(intent)

            }
        })
    }

    private fun afterLoginSuccess(userType: String) {
        val cacheUserInfo = UserInfoCache.getCache(this)
        // Cached member status 2 only closes the pay dialog; no VIP page opens for that user.
        if (cacheUserInfo != null && cacheUserInfo.memberStatus == 2) {
            homePayDialog?.dismiss()
        } else if (userType == SourceFeature.HOME_LOGIN.value) {
            // 首页登录：仅当"1"已启用时跳转至开通会员页
            val timings = Constant.paymentTriggerTiming
            // Home-login jumps need "1" in the trigger setting; marking the day here uses the same
            // helper that handelEnterApp checks.
            if (timings.contains("1")) {
                if (DailyEnterAppHelper.isTodayFirstEnter(this)) {
                    // 标记今日已进入
                    DailyEnterAppHelper.markTodayEntered(this)
                }
                jumpToVipOpenActivity(userType)
            }
        } else {
            jumpToVipOpenActivity(userType)
        }
        // Runs in every branch, so the float entry reflects the new login state.
        initBottomVipOpenView()
    }

    private fun jumpToVipOpenActivity(sourceFeature: String) {
        // Each jump builds its own helper and callback, carrying the source label through to the
        // VIP page.
        val openVipHelper = OpenVipTypeHelper(lifecycleScope)
        val openVipCallBack = OpenVipCallback(sourceFeature, this)
        openVipHelper.jumpToOpenVipActivity(
            this,
            sourceFeature,
            openVipCallBack
        )
    }


    /**
     * 启动前台服务
     */
    fun initPermissionAndService() {
        // Hands the start of the foreground service to WorkerTool; it is called only on first
        // creation.
        WorkerTool.runStartForegroundServiceWorker(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusNotifyEvent) {
        // Result 1 refreshes the float entry unless the Mine tab is showing; result 0 hides it;
        // any other value is ignored.
        if (event.result == 1) {
            // 刷新底部会员入口可见性
            if (binding.radioGroup.checkedRadioButtonId != R.id.buttonMine) {
                initBottomVipOpenView()
            }
            return
        }
        if (event.result == 0) {
            binding.floatLayout.visibility = View.GONE  //不需要显示底部会员入口
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // A second back press within 2 000 ms of the toast closes the activity; for example,
            // presses 1 500 ms apart exit, and presses 2 500 ms apart show the toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                MyToast(this, "再按一次退出程序").show()
                exitTime = System.currentTimeMillis()
            } else {
                // Finishes the keep-alive task of H5OpenVIP2Activity when needed, before this
                // activity finishes.
                H5OpenVIP2Activity.finishKeepAliveTaskIfNeeded()
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Marks that the activity really left for the deep-linked detail page, which onResume
        // needs before it releases the daily jump.
        if (waitingReturnFromIntentDetail) {
            leftForIntentDetail = true
        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent, such as the splash extra in handelEnterApp, see
        // the new intent.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onDestroy() {
        // Cancelled before teardown, so a queued daily jump cannot start the VIP page after
        // destroy.
        cancelDailyEnterJump()
        super.onDestroy()
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    fun resolveWallpapersFragment(): WallpapersFragment? {
        // Falls back to a tag lookup when the field is still null, for example right after
        // recreation or before a posted call runs.
        return wallpapersFragment
            ?: supportFragmentManager.findFragmentByTag(TAG_WALLPAPERS) as? WallpapersFragment
    }

    private fun resolveWidgetsFragment(): WidgetsFragment? {
        return widgetsFragment
            ?: supportFragmentManager.findFragmentByTag(TAG_WIDGETS) as? WidgetsFragment
    }

    private fun handleIntent(intent: Intent?) {
        // Only ACTION_VIEW intents that carry data are routed; everything else is ignored.
        if (intent == null || intent.action != Intent.ACTION_VIEW) return
        val data = intent.data ?: return
        val type = data.getQueryParameter("type")
        val id = data.getQueryParameter("id")
        val resType = data.getQueryParameter("resType")

        when (type) {
            "homePage" -> {
                // Without pageName nothing happens and the data is kept; an unknown pageName still
                // clears it.
                data.getQueryParameter("pageName")?.let {
                    when (it) {
                        "wallpaper" -> binding.radioGroup.check(R.id.buttonWallpapers)
                        "component" -> binding.radioGroup.check(R.id.buttonWidgets)
                    }
                    // 清除 intent data，防止 Activity 重建时再次触发跳转
                    intent.data = null
                }
            }
            "wallpaperTopIcon" -> {

                // Each known styleCode opens its list activity; an unknown or missing styleCode
                // opens nothing.
                data.getQueryParameter("styleCode")?.let {
                    when (it) {
                        "diy_wallpaper" -> {
                            val diy = Intent(this, DiyWallpaperActivity::class.java).putExtra(
                                "styleCode", it
                            ).putExtra("sourceFeature", "推送跳转")
                            startActivity(diy)
                        }

                        "avatar_wallpaper" -> {
                            val headIntent = Intent(this, HeadListActivity::class.java).putExtra(
                                "styleCode", it
                            )
                            startActivity(headIntent)
                        }

                        "keyboard_skin_category" -> {
                            val keyboardIntent = Intent(this, KeyboardSkinListActivity::class.java)
                            startActivity(keyboardIntent)
                        }

                        "charging_animation" -> {
                            val chargingAnimationIntent = Intent(
                                this, ChargingAnimationListActivity::class.java
                            ).putExtra("styleCode", it)
                            startActivity(chargingAnimationIntent)
                        }

                        "wexin_qq_skin" -> {
                            val chatSkinIntent = Intent(this, ChatSkinListActivity::class.java)
                            startActivity(chatSkinIntent)
                        }
                    }
                }
            }
            "wallpaperDiyPage" -> {
                // Only the two listed diyType values open a page; both are labelled as coming from
                // a push.
                data.getQueryParameter("diyType")?.let {
                    when (it) {
                        "diyGuangshan" -> {
                            val diyGuangshan = Intent(this, DiyGuangshanActivity::class.java).putExtra(
                                "sourceFeature", "推送跳转"
                            )
                            startActivity(diyGuangshan)
                        }

                        "diyLunbo" -> {
                            val diyLunbo = Intent(this, DiyLunboActivity::class.java).putExtra(
                                "sourceFeature", "推送跳转"
                            )
                            startActivity(diyLunbo)
                        }
                    }
                }
            }

            // 插件详情
            "componentDetails" -> {
                // A resType that is not numeric is ignored.
                if (id != null && resType != null && resType.toIntOrNull() != null) {
                    // 如果每日跳转已排队（Runnable 非空），撤销并转为待消费跳转
                    if (dailyEnterRunnable != null) {
                        // If a daily jump is already queued when a detail link arrives, it is
                        // taken back and made pending, so it cannot open the VIP page over the
                        // detail page.
                        cancelDailyEnterJump()
                        pendingDailyEnterJump = true
                    }
                    // The component detail observer reads this flag and either releases the jump
                    // or starts waiting for the return.
                    pendingIntentDetailJump = true
                    viewModel.getComponentDetails(id, resType.toInt())

                    // Clearing the data stops the same link from firing again when the intent is
                    // read later.
                    intent.data = null
                }
            }

            // 壁纸详情
            "wallpaperDetails" -> {
                if (id != null && resType != null && resType.toIntOrNull() != null) {
                    // 如果每日跳转已排队（Runnable 非空），撤销并转为待消费跳转
                    if (dailyEnterRunnable != null) {
                        cancelDailyEnterJump()
                        // Same rule as for component details: the queued jump becomes pending.
                        pendingDailyEnterJump = true
                    }
                    pendingIntentDetailJump = true
                    // The result arrives in the resDetailsList observer, which opens the wallpaper
                    // detail page.
                    viewModel.getResDetails(id, resType.toInt(), 1)

                    intent.data = null
                }
            }

            // 头像详情
            "headDetails" -> {
                if (id != null && resType != null && resType.toIntOrNull() != null) {
                    // 如果每日跳转已排队（Runnable 非空），撤销并转为待消费跳转
                    if (dailyEnterRunnable != null) {
                        cancelDailyEnterJump()
                        pendingDailyEnterJump = true
                    }
                    pendingIntentDetailJump = true
                    // The result arrives in the resDetailsBean observer, which opens the head
                    // detail page.
                    viewModel.getResDetails(id, resType.toInt(), 2)

                    intent.data = null
                }
            }

            // 打开目录列表
            "resCatalog" -> {
                val catalogType = data.getQueryParameter("catalogType")
                val catalogId = data.getQueryParameter("catalogId")
                // Both catalogType and catalogId must be non-blank; otherwise the link is ignored
                // and the data is kept.
                if (!catalogType.isNullOrBlank() && !catalogId.isNullOrBlank()) {
                    when (catalogType) {
                        "staticWallpaper" -> {
                            binding.radioGroup.check(R.id.buttonWallpapers)
                            // Posted so the call runs after the tab-switch commit has been
                            // executed; a fragment created by that commit can then be found.
                            binding.root.post {
                                resolveWallpapersFragment()?.openStaticCatalog(catalogId)
                            }
                        }
                        "liveWallpaper" -> {
                            binding.radioGroup.check(R.id.buttonWallpapers)
                            binding.root.post {
                                resolveWallpapersFragment()?.openLiveCatalog(catalogId)
                            }
                        }
                        "component" -> {
                            binding.radioGroup.check(R.id.buttonWidgets)
                            binding.root.post {
                                resolveWidgetsFragment()?.selectCatalogById(catalogId)
                            }
                        }
                    }
                    // Cleared even for an unknown catalogType, as long as both parameters were
                    // present.
                    intent.data = null
                }
            }
        }
    }

}
