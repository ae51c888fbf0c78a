/*
 * Drives the home screen: it runs the one-key-login SDK setup and number prefetch, version and
 * user-info lookups, resource and component detail fetches, and a chained
 * interstitial-then-full-screen ad flow, publishing every outcome through read-only LiveData
 * backed by private mutable fields. Network calls go through HomeRepository inside viewModelScope
 * and each catches exceptions; the version, detail and component calls then post null or an empty
 * list. Login progress is kept in Constant flags that live outside this instance, so a later call
 * skips steps already done. The ad flow must start at showAd, which sets a busy flag that only the
 * full-screen callbacks clear, and its interstitial step hands off to the full-screen step at most
 * once.
 */
package com.prirovio.fundesktopcomponent.homepage.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.prirovio.fundesktopcomponent.ad.AdResponse
import com.prirovio.fundesktopcomponent.ad.AdScene
import com.prirovio.fundesktopcomponent.ad.SelfAdMaterial
import com.prirovio.fundesktopcomponent.ad.SelfAdShowHelper
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsBean
import com.prirovio.fundesktopcomponent.homepage.MyApplication
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.mine.bean.VersionInfo
import com.prirovio.fundesktopcomponent.util.AppVersionUtil
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {
    // 当前是否在插屏广告 全屏广告串联展示流程中
    private var interstitialChainedToFullScreen = false

    /**
     * Being a var, it can be reassigned, and each coroutine below reads it when it runs.
     */
    var repository = HomeRepository()

    /**
     * Posted true whenever the login pre-step finishes: after success, after failure, or when
     * initPreLogin skips the prefetch.
     */
    private val _oneKeyPreLoginEnd = MutableLiveData<Boolean>()
    val oneKeyPreLoginEnd: LiveData<Boolean> = _oneKeyPreLoginEnd

    private val _oneKeyPreLoginResult = MutableLiveData<OneKeyPreLoginResult>()
    val oneKeyPreLoginResult: LiveData<OneKeyPreLoginResult> = _oneKeyPreLoginResult

    private val _newVersionInfo = MutableLiveData<VersionInfo?>()
    val newVersionInfo: LiveData<VersionInfo?> = _newVersionInfo

    private val _onAdClick = MutableLiveData<Boolean>()
    val onAdClick: LiveData<Boolean> = _onAdClick

    private val _adResponse = MutableLiveData<AdResponse>()
    val adResponse: LiveData<AdResponse> = _adResponse

    private val _selfAdMaterial = MutableLiveData<SelfAdMaterial>()
    val selfAdMaterial: LiveData<SelfAdMaterial> = _selfAdMaterial

    private val _adScene = MutableLiveData<String>()
    val adScene: LiveData<String> = _adScene

    /**
     * Busy flag for the ad flow; it has no public LiveData and is read only by showAd.
     */
    private val _isAdRequesting = MutableLiveData<Boolean>()

    private val _adShow = MutableLiveData<String>()
    val adShow: LiveData<String> = _adShow

    private val _userInfo = MutableLiveData<UserInfo>()
    val userInfo: LiveData<UserInfo> = _userInfo

    // 资源详情 列表
    private val _resDetailsList: MutableLiveData<List<WallpaperBean>> = MutableLiveData()
    val resDetailsList: LiveData<List<WallpaperBean>> = _resDetailsList

    // 资源详情 结果
    private val _resDetailsBean: MutableLiveData<WallpaperBean?> = MutableLiveData()
    val resDetailsBean: LiveData<WallpaperBean?> = _resDetailsBean

    private val _componentDetailsList: MutableLiveData<List<WidgetsBean>> = MutableLiveData()
    val componentDetailsList: LiveData<List<WidgetsBean>> = _componentDetailsList

    fun initSdk() {
        MyApplication.getInstance().initSdk()
    }

    /**
     * 判断是否已经初始化了 一键登录SDK
     * */
    fun initPreLogin() {
        // Three outcomes: an uninitialised SDK is initialised, and init continues into prefetch on
        // success; an initialised SDK whose last prefetch failed or never ran just reports the end
        // without retrying; an initialised and prefetched SDK prefetches again.
        if (!Constant.isOneKeyLoginInit) {
            initOneKeyLoginSdk()
        } else {
            if (!Constant.isOneKeyLoginPre) {
                _oneKeyPreLoginEnd.value = true
            } else {
                oneKeyLoginPre()
            }
        }
    }

    /**
     * 一键登录 初始化SDK
     * */
    private fun initOneKeyLoginSdk() {
        val manager: OneKeyLoginManager = OneKeyLoginManager.getInstance()
        manager.setDebug(false)
        // The callback treats only code 1022 as success and goes straight on to prefetch; any
        // other code is posted with its message and ends the pre-step, so observers of
        // oneKeyPreLoginEnd are released on both paths.
        manager.init(
            MyApplication.context,
            "YOUR_ONE_KEY_LOGIN_APP_ID"
        ) { code: Int, result: String ->
            if (code == 1022) {
                L.d("TAG", "一键登录初始化成功--$result")
                Constant.isOneKeyLoginInit = true
                oneKeyLoginPre()
            } else {
                Constant.isOneKeyLoginInit = false
                L.d("TAG", "一键登录初始化失败--$result")
                _oneKeyPreLoginResult.value = OneKeyPreLoginResult(code, result)
                _oneKeyPreLoginEnd.value = true
            }
        }
    }

    /**
     * 一键登录——预取号
     * */
    private fun oneKeyLoginPre() {
        // Both branches post the code and message before the end signal, so an observer of
        // oneKeyPreLoginEnd finds oneKeyPreLoginResult already set; the Constant flag decides
        // whether initPreLogin prefetches again next time.
        OneKeyLoginManager.getInstance().getPhoneInfo { code, result ->
            if (code == 1022) {
                L.e("TAG", "一键登录预取号成功--$result")
                Constant.isOneKeyLoginPre = true
            } else {
                Constant.isOneKeyLoginPre = false
                L.e("TAG", "一键登录预取号失败--$result")
            }
            _oneKeyPreLoginResult.value = OneKeyPreLoginResult(code, result)
            _oneKeyPreLoginEnd.value = true
        }
    }

    /**
     * 检查新版本
     * */
    fun getVersionInfo() {
        // Posts the VersionInfo only when its appSort is strictly greater than the installed
        // version code, e.g. 12 against 11 posts it while 11 against 11 posts null; a failed
        // response or an exception also posts null, so every path gives observers a value.
        viewModelScope.launch {
            try {
                val result = repository.getVersion()
                if (result.success) {
                    val currentVersion = AppVersionUtil.getAppVersionCode(MyApplication.context)
                    if (result.result.appSort > currentVersion) {
                        _newVersionInfo.value = result.result
                    } else {
                        _newVersionInfo.value = null
                    }
                } else {
                    _newVersionInfo.value = null
                }
            } catch (e: Exception) {
                _newVersionInfo.value = null
            }
        }
    }

    /**
     * 获取用户信息（异步）
     * */
    fun requestUserInfo() {
        // Only a successful response updates userInfo; failures and exceptions post nothing, so
        // observers keep whatever value they last had.
        viewModelScope.launch {
            try {
                val knUserInfo = repository.getUserInfo()
                if (knUserInfo.success) {
                    _userInfo.value = knUserInfo.result
                }
            } catch (e: Exception) {
            }
        }
    }


    /**
     * 获取资源的详情
     * */
    fun getResDetails(resId: String, resType: Int, type: Int) {
        // The type argument picks the output: 1 wraps the single result in a one-item list for
        // resDetailsList, 2 posts it to resDetailsBean, and any other value posts nothing; a null
        // result, a failed response or an exception clears both outputs.
        viewModelScope.launch {
            try {
                // 按资源类型换算接口请求的类型
                val resVideoType = if (resType == 3) 2 else 3
                val result = repository.getResDetails(resId, resVideoType)
                if (result.success) {
                    if (result.result != null) {
                        if (type == 1) {
                            val list = ArrayList<WallpaperBean>()
                            list.add(result.result)
                            _resDetailsList.value = list
                        } else if (type == 2) {
                            _resDetailsBean.value = result.result
                        }
                    } else {
                        _resDetailsList.value = emptyList()
                        _resDetailsBean.value = null
                    }
                } else {
                    _resDetailsList.value = emptyList()
                    _resDetailsBean.value = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _resDetailsList.value = emptyList()
                _resDetailsBean.value = null
            }
        }
    }


    /**
     * Requests with a fixed type of 1 and copies the single result field by field into a
     * WidgetsBean, posted as a one-item list; a null result, a failed response or an exception
     * posts an empty list.
     */
    fun getComponentDetails(resId: String, resType: Int) {
        viewModelScope.launch {
            try {
                val result = repository.getComponentDetails(resId, 1)
                if (result.success) {
                    if (result.result != null) {
                        val list = ArrayList<WidgetsBean>()
                        val data = result.result
                        // ResDetailsBean data 转 WidgetsBean data
                        val item = WidgetsBean(
                            data.id,
                            data.name,
                            data.resId,
                            data.resType,
                            data.componentStyleCode,
                            data.coverUrl,
                            data.userRange,
                            data.jumpUrl,
                            data.cornerUrl
                        )
                        list.add(item)
                        _componentDetailsList.value = list
                    } else {
                        _componentDetailsList.value = emptyList()
                    }
                } else {
                    _componentDetailsList.value = emptyList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _componentDetailsList.value = emptyList()
            }
        }
    }

    /**
     * 广告的展示逻辑 —— 使用 SelfAdShowHelper 进行广告展示
     * @param context 上下文，用于广告展示
     * @param position 广告位置编码（0-壁纸，1-组件，2-我的）
     * */
    fun showAd(context: Context, position: Int) {
        if (Constant.adSwitchStatus == 0) return // 广告总开关关闭，直接返回

        // Drops the call while a flow is running: the flag is set just below and cleared only by
        // the full-screen callbacks, so a new flow starts only after that ad is clicked, closed or
        // reports no ad.
        if (_isAdRequesting.value == true) return

        _isAdRequesting.value = true
        // Resets the once-only guard for this new flow, so its interstitial can again hand off to
        // the full-screen ad.
        this.interstitialChainedToFullScreen = false
        
        // 根据位置显示插屏广告
        showInterstitialAd(context, position)
    }

    /** 插屏广告关闭/未投放/被点击时展示全屏广告，同一流程只串联一次 */
    private fun chainToFullScreenAd(context: Context, position: Int) {
        // Example: a self-owned interstitial that is clicked and then closed calls this twice; the
        // first call sets the guard and shows the full-screen ad, and the second returns here.
        if (this.interstitialChainedToFullScreen) return
        this.interstitialChainedToFullScreen = true
        showFullScreenAd(context, position)
    }

    /**
     * 显示插屏广告
     * @param position 广告位置（0-壁纸，1-组件，2-我的）
     */
    private fun showInterstitialAd(context: Context, position: Int) {
        var adScene = ""
        // Maps positions 0, 1 and 2 to the matching interstitial scene; no other position sets
        // one.
        when (position) {
            0 -> adScene = AdScene.WALLPAPER_INTERSTITIAL.value
            1 -> adScene = AdScene.COMPONENT_INTERSTITIAL.value
            2 -> adScene = AdScene.MINE_INTERSTITIAL.value
            else -> {}
        }

        // A new helper for each call; the callbacks capture context and position so they can pass
        // them on to the full-screen step.
        val showHelper = SelfAdShowHelper()
        showHelper.showInterstitialAd(context, adScene, viewModelScope, object : SelfAdShowHelper.ShowAdCallback {
            override fun onAdShow(adResponse: AdResponse, selfAdMaterial: SelfAdMaterial?) {
                super.onAdShow(adResponse, selfAdMaterial)
                // Response and material are posted before adShow, so an observer of adShow finds
                // both already set.
                _adResponse.value = adResponse
                _selfAdMaterial.value = selfAdMaterial
                _adShow.value = adScene
            }

            override fun onAdClick(adResponse: AdResponse, selfAdMaterial: SelfAdMaterial?) {
                _adResponse.value = adResponse
                _selfAdMaterial.value = selfAdMaterial
                _adScene.value = adScene
                // Only self-owned ads raise onAdClick and hand off on click; for other providers a
                // click only updates response, material and scene.
                if (adResponse.providerCode == "selfOwned") {
                    _onAdClick.value = true
                    // 自有插屏广告被点击后，串联展示全屏广告
                    chainToFullScreenAd(context, position)
                }
            }

            override fun onAdClose() {
                super.onAdClose()
                // Closing hands off to the full-screen step; the guard stops a second hand-off if
                // a self-owned click already made one.
                chainToFullScreenAd(context, position)
            }

            override fun onNoAd() {
                super.onNoAd()
                // 插屏广告未投放，直接展示全屏广告
                chainToFullScreenAd(context, position)
            }
        })
    }

    /**
     * 显示全屏广告
     * @param position 广告位置（0-壁纸，1-组件，2-我的）
     */
    private fun showFullScreenAd(context: Context, position: Int) {
        var adScene = ""
        // Same position mapping as the interstitial step, using the full-screen scenes.
        when (position) {
            0 -> adScene = AdScene.WALLPAPER_FULL_SCREEN.value
            1 -> adScene = AdScene.COMPONENT_FULL_SCREEN.value
            2 -> adScene = AdScene.MINE_FULL_SCREEN.value
            else -> {}
        }

        val showHelper = SelfAdShowHelper()
        showHelper.showFullScreenAd(context, adScene, viewModelScope, object : SelfAdShowHelper.ShowAdCallback {
            override fun onAdShow(adResponse: AdResponse, selfAdMaterial: SelfAdMaterial?) {
                super.onAdShow(adResponse, selfAdMaterial)
                _adResponse.value = adResponse
                _selfAdMaterial.value = selfAdMaterial
                _adShow.value = adScene
            }

            override fun onAdClick(adResponse: AdResponse, selfAdMaterial: SelfAdMaterial?) {
                _adResponse.value = adResponse
                _selfAdMaterial.value = selfAdMaterial
                _adScene.value = adScene
                if (adResponse.providerCode == "selfOwned") {
                    _onAdClick.value = true
                }
                // 点击后重置状态
                _isAdRequesting.value = false
            }

            override fun onAdClose() {
                super.onAdClose()
                // Close and no-ad both end the flow too, so showAd accepts a new request
                // afterwards.
                _isAdRequesting.value = false
            }

            override fun onNoAd() {
                super.onNoAd()
                // 请求完成，重置状态
                _isAdRequesting.value = false
            }
        })
    }
}
