/*
 * Runs the splash-screen startup as a chain of steps that mostly call the next one, often from a
 * finally block so that a failed request still moves the chain on. The order is: agreement check,
 * device identifiers, cached or guest login, sub-channel sync, a one-time activation-report gate,
 * extra user info, version-matched base config, then either one-key pre-login or the ad requests.
 * Values gathered on the way go into shared Constant fields that later steps and requests read.
 * The screen learns each outcome only through LiveData flags, and the chain halts where a flag is
 * raised without a next call; initAppData and initUserExtraInfo are the public points that can
 * resume it.
 */
package com.prirovio.fundesktopcomponent.homepage.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IGetter
import com.prirovio.fundesktopcomponent.ad.AdFinishReporter
import com.prirovio.fundesktopcomponent.ad.AdResponse
import com.prirovio.fundesktopcomponent.ad.AdScene
import com.prirovio.fundesktopcomponent.ad.AdType
import com.prirovio.fundesktopcomponent.ad.SelfAdMaterial
import com.prirovio.fundesktopcomponent.ad.csj.CsjAdSdk
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.AppOpenReporter
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.homepage.MyApplication
import com.prirovio.fundesktopcomponent.homepage.home.OneKeyPreLoginResult
import com.prirovio.fundesktopcomponent.homepage.login.bean.LoginInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.splash.bean.BaseConfigBean
import com.prirovio.fundesktopcomponent.util.AppVersionUtil
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.DeviceInfoUtils
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel : ViewModel() {
    private val repository = SplashRepository()
    /**
     * Compared with Constant.newUserFirstVisitPage; when they match, the new-user interstitial
     * scene is requested instead of the splash ad, and showNewUserAd is raised instead of
     * showSplashAd.
     */
    private val _firstH5Ad = "h5_ad"

    /**
     * False means the chain stopped before any device or login work; true means initAppData has
     * already been started.
     */
    private val _isAgreeXieyi = MutableLiveData<Boolean>()
    val isAgreeXieyi: LiveData<Boolean> = _isAgreeXieyi

    private val _initChannel = MutableLiveData<Boolean>()
    val initChannel: LiveData<Boolean> = _initChannel

    /**
     * Raised only while IS_JULIANG_REPORT is not stored as true, and the chain stops there instead
     * of calling initUserExtraInfo.
     */
    private val _initChannelReport = MutableLiveData<Boolean>()
    val initChannelReport: LiveData<Boolean> = _initChannelReport

    /**
     * End signal for every no-ad outcome: ad switch off, ad request unsuccessful or throwing, or
     * material request unsuccessful or throwing.
     */
    private val _startToMain = MutableLiveData<Boolean>()
    val startToMain: LiveData<Boolean> = _startToMain
    
    /**
     * Set together with selfAdMaterial, and both are set before showSplashAd or showNewUserAd, so
     * an observer of those flags can already read both.
     */
    private val _adResponse = MutableLiveData<AdResponse?>()
    val adResponse: LiveData<AdResponse?> = _adResponse

    private val _selfAdMaterial = MutableLiveData<SelfAdMaterial?>()
    val selfAdMaterial: LiveData<SelfAdMaterial?> = _selfAdMaterial

    private val _showSplashAd = MutableLiveData<Boolean>()
    val showSplashAd: LiveData<Boolean> = _showSplashAd

    private val _showNewUserAd = MutableLiveData<Boolean>()
    val showNewUserAd: LiveData<Boolean> = _showNewUserAd

    // 动画是否结束
    val splashAnimEnd = MutableLiveData(false)

    //一键登录是否执行完毕
    private val _oneKeyPreLoginEnd = MutableLiveData<Boolean>()
    /**
     * In both places it is set, oneKeyPreLoginResult is assigned first, so the result is in place
     * when this flag turns true.
     */
    val oneKeyPreLoginEnd: LiveData<Boolean> = _oneKeyPreLoginEnd

    //预取号返回结果
    private val _oneKeyPreLoginResult = MutableLiveData<OneKeyPreLoginResult>()

    val oneKeyPreLoginResult: LiveData<OneKeyPreLoginResult> = _oneKeyPreLoginResult


    /**
     * Only a stored true agreement continues into initAppData; otherwise the chain waits here.
     */
    fun initSplash() {
        val preferences = SharedPreferencesHelper(MyApplication.context)
        val isAgree = preferences.getBoolean("IS_AGREE_XIEYI")
        if (isAgree) {
            _isAgreeXieyi.value = true
            initAppData()
        } else {
            _isAgreeXieyi.value = false
        }
    }

    /**
     * Public so it can be called once agreement is given; initChannel is posted before any device
     * or login work starts.
     */
    fun initAppData() {
        _initChannel.value = true

        Constant.appVersion = AppVersionUtil.getAppVersionName(MyApplication.context)
        // androidId must be set before the OAID request, because both OAID failure paths fall back
        // to it.
        Constant.androidId = DeviceInfoUtils.getAndroidId(MyApplication.context)
        val deviceInfo = DeviceInfoUtils.getDeviceInfo(MyApplication.context)
        //获取一下OaId
        try {
            // The callback may arrive after this method returns, so later steps can run while
            // Constant.oaId still holds its earlier value.
            DeviceID.getOAID(MyApplication.context, object : IGetter {
                override fun onOAIDGetComplete(oaid: String) {
                    L.e("TAG", "Android_CN_OAID获取成功: $oaid")
                    Constant.oaId = oaid
                }

                override fun onOAIDGetError(error: Exception) {
                    L.e("TAG", "Android_CN_OAID获取失败: $error")
                    Constant.oaId = Constant.androidId
                }
            })
        } catch (e: Exception) {
            L.e("TAG", "oaid获取异常: $e")
            Constant.oaId = Constant.androidId
        }
        Constant.deviceInfo = deviceInfo


        // A cached login reuses token and uid without a network call; with no cache, a guest login
        // runs first.
        val loginInfoCache = LoginInfoCache.getCache(MyApplication.context)
        if (loginInfoCache == null) {
            guestLogin()
        } else {
            Constant.token = loginInfoCache.accessToken
            Constant.uid = loginInfoCache.userId
            initChannelAndBaseConfig()
        }
    }

    //游客登录
    private fun guestLogin() {
        // On an unsuccessful result or an exception, token and uid keep their previous values, yet
        // finally still continues the chain.
        viewModelScope.launch {
            try {
                val result = repository.guestLogin()
                if (result.success) {
                    LoginInfoCache.cache(MyApplication.context, result.result)
                    Constant.token = result.result.accessToken
                    Constant.uid = result.result.userId
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                initChannelAndBaseConfig()
            }
        }
    }

    //一些渠道的统计
    private fun initChannelAndBaseConfig() {
        //上报一次冷启动
        AppOpenReporter.reportColdStart()
        // The sync runs only for a non-empty channel that differs from the cached one. Example:
        // cached "a", current "b" triggers a sync and stores "b"; the next launch with "b" skips
        // it.
        val length = Constant.subSourceChannel.length
        if (length > 0) {
            val cachedChannel = SharedPreferencesHelper(MyApplication.context).getString("cached_sub_channel")
            if (Constant.subSourceChannel != cachedChannel) {
                viewModelScope.launch {
                    try {
                        repository.syncCurrentSubSourceChannel(Constant.subSourceChannel)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Written in finally, so the channel is cached even when the sync threw,
                        // and the same channel is not synced again on later launches.
                        SharedPreferencesHelper(MyApplication.context).putString(
                            "cached_sub_channel",
                            Constant.subSourceChannel
                        )
                        initChannelReport()
                    }
                }
            } else {
                initChannelReport()
            }
        } else {
            initChannelReport()
        }
    }

    //巨量创意的激活埋点
    private fun initChannelReport() {
        // 是否已上报过巨量创意激活埋点
        if (!SharedPreferencesHelper(MyApplication.context).getBoolean("IS_JULIANG_REPORT")) {
            // The chain halts here; it goes on only when initUserExtraInfo is called.
            _initChannelReport.value = true
        } else {
            initUserExtraInfo()
        }
    }

    /**
     * With no sub-channel yet, channel data is fetched from the server first; otherwise the base
     * config is fetched directly.
     */
    fun initUserExtraInfo() {
        if (Constant.subSourceChannel.isEmpty()) {
            getUserExtraInfo()
        } else {
            getBaseConfig()
        }
    }

    /**
     * Only non-empty values overwrite Constants, and currentSubSourceChannel wins over
     * subSourceChannel. Example: current "" and sub "x" gives subSourceChannel = "x". Exceptions
     * are swallowed and the base config is still fetched.
     */
    fun getUserExtraInfo() {
        viewModelScope.launch {
            try {
                val result = repository.getUserExtraInfo()
                if (result.success) {
                    val sourceChannel = result.result.sourceChannel
                    if (sourceChannel != null && sourceChannel.length > 0) {
                        Constant.sourceChannel = sourceChannel
                    }
                    val currentSubSourceChannel = result.result.currentSubSourceChannel
                    if (currentSubSourceChannel != null && currentSubSourceChannel.length > 0) {
                        Constant.subSourceChannel = currentSubSourceChannel
                    } else {
                        val subSourceChannel = result.result.subSourceChannel
                        if (subSourceChannel != null && subSourceChannel.length > 0) {
                            Constant.subSourceChannel = subSourceChannel
                        }
                    }
                    val firstAdPromotionId = result.result.firstAdPromotionId
                    if (firstAdPromotionId != null && firstAdPromotionId.length > 0) {
                        Constant.firstAdPromotionId = firstAdPromotionId
                    }
                }
            } catch (e: Exception) {
            } finally {
                getBaseConfig()
            }
        }
    }

    //获取一些参数
    private fun getBaseConfig() {
        viewModelScope.launch {
            try {
                val result = repository.getBaseConfig()
                if (result.success && result.result.isNotEmpty()) {
                    // Picks the first entry whose appVersion equals the running version name; with
                    // no match, every Constant keeps its earlier value.
                    val baseConfig = result.result.firstOrNull { it.appVersion == Constant.appVersion }
                    if (baseConfig != null) {
                        assignConfigToConstants(baseConfig)
                    }
                }
            } catch (e: Exception) {
            } finally {
                initSplashLogin()
            }
        }
    }

    /**
     * Null strings become "" and null numbers become 0; phoneBillPaySwitchStatus, adSwitchStatus,
     * touristBuyMembershipStatus and defaultPayType are copied as they are.
     */
    private fun assignConfigToConstants(config: BaseConfigBean) {
        Constant.newUserFirstVisitPage = config.newUserFirstVisitPage ?: ""
        Constant.firstVisitPage = config.firstVisitPage ?: ""
        Constant.preHomeLoginType = config.preHomeLoginType ?: 0
        Constant.phoneBillPaySwitchStatus = config.phoneBillPaySwitchStatus
        Constant.adSwitchStatus = config.adSwitchStatus
        Constant.membershipProductId = config.membershipProductId ?: ""
        Constant.touristBuyMembershipStatus = config.touristBuyMembershipStatus
        Constant.defaultPayType = config.defaultPayType
        Constant.firstVisitPageCategoryId = config.firstVisitPageCategoryId ?: ""
        Constant.adPlatform = config.adPlatform ?: ""
        Constant.defaultFirstVisitPage = config.defaultFirstVisitPage ?: ""
        Constant.homePopupSwitchStatus = config.homePopupSwitchStatus ?: 0
        Constant.thirdPayHalfScreenStatus = config.thirdPayHalfScreenStatus ?: 0
        Constant.membershipProductSignSwitch = config.membershipProductSignSwitch ?: 0
        Constant.paymentTriggerTiming = config.paymentTriggerTiming ?: ""
        Constant.defaultFirstVisitPageCategoryCode = config.defaultFirstVisitPageCategoryCode ?: ""
    }

    private fun initSplashLogin() {
        // 穿山甲平台
        if (Constant.adSwitchStatus == 1) {
            CsjAdSdk.initIfNeeded(MyApplication.context)
        }
        // On this branch the ad path is not entered from this class; the chain ends with the
        // one-key login flags.
        if (Constant.preHomeLoginType == 2 && !UserInfoCache.isLogin()) {
            initOneKeyLoginSdk()
        } else {
            initSplashAd()
        }
    }

    //预登录相关代码
    private fun initOneKeyLoginSdk() {
        OneKeyLoginManager.getInstance().setDebug(false)
        OneKeyLoginManager.getInstance().init(
            MyApplication.context,
            "YOUR_ONE_KEY_LOGIN_APP_ID"
        ) { code, result ->
            if (code == 1022) {
                L.d("TAG", "启动页一键登录初始化成功--" + result)
                Constant.isOneKeyLoginInit = true
                // Pre-fetch runs only after a successful init; a failed init publishes its own
                // code and result instead.
                onKeyLoginPre()
            } else {
                Constant.isOneKeyLoginInit = false
                L.d("TAG", "启动页一键登录初始化失败--" + result)
                _oneKeyPreLoginResult.value = OneKeyPreLoginResult(code, result)
                _oneKeyPreLoginEnd.value = true
            }
        }
    }

    //预取号
    private fun onKeyLoginPre() {
        OneKeyLoginManager.getInstance().getPhoneInfo { code, result ->
            if (code == 1022) {
                L.e("TAG", "启动页一键登录预取号成功--" + result)
                Constant.isOneKeyLoginPre = true
            } else {
                Constant.isOneKeyLoginPre = false
                L.e("TAG", "启动页一键登录预取号失败--" + result)
            }
            // Published on success and failure alike, result before end flag.
            _oneKeyPreLoginResult.value = OneKeyPreLoginResult(code, result)
            _oneKeyPreLoginEnd.value = true
        }
    }

    //获取广告，开启广告
    private fun initSplashAd() {
        // The new-user H5 case asks for an interstitial whatever adSwitchStatus is; the normal
        // splash ad needs the switch at 1.
        if (Constant.newUserFirstVisitPage == _firstH5Ad) {
            getSplashAD(AdScene.NEW_USER_AD.value, AdType.INTERSTITIAL.value)
        } else {
            if (Constant.adSwitchStatus == 1) {
                getSplashAD(AdScene.SPLASH.value, AdType.SPLASH_SCREEN.value)
            } else {
                _startToMain.value = true
            }
        }
    }

    fun getSplashAD(adScene: String, adType: String) {
        viewModelScope.launch {
            try {
                // Login is checked first, so the VIP check only decides between member and
                // non_member for a logged-in user.
                val userScope = when {
                    !UserInfoCache.isLogin() -> "guest"
                    UserInfoCache.isVip() -> "member"
                    else -> "non_member"
                }
                
                // The request runs on the IO dispatcher; the LiveData writes after it happen back
                // in viewModelScope, on the main thread.
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getAdInfo(
                        ApiService.GetAdInfoBody(Constant.uid, adScene, adType, userScope)
                    )
                }
                if (result.success) {
                    //开始加载自有progammid
                    getSelfAdInfo(result.result)
                } else {
                    _startToMain.value = true
                }
            } catch (e: Exception) {
                _startToMain.value = true
            }
        }
    }

    //开始加载自有progammid
    private fun getSelfAdInfo(adResponse: AdResponse) {
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    // Uses the providerSlotId from the first response, so this call can only
                    // follow a successful getAdInfo.
                    RetrofitClient.getInstance().apiService.getSelfAdInfo(
                        ApiService.GetSelfAdInfoBody(
                            Constant.uid,
                            adResponse.materialPayload.providerSlotId,
                            1
                        )
                    )
                }

                // adResponse is published only when the material request also succeeds; otherwise
                // the screen is sent to main.
                if (result.success) {
                    _adResponse.value = adResponse
                    _selfAdMaterial.value = result.result
                    if (Constant.newUserFirstVisitPage == _firstH5Ad) {
                        _showNewUserAd.value = true
                    } else {
                        _showSplashAd.value = true
                    }
                } else {
                    _startToMain.value = true
                }
            } catch (e: Exception) {
                _startToMain.value = true
            }
        }
    }

    /**
     * The id, null included, is passed to AdFinishReporter unchanged.
     */
    fun reportAdFinish(placementAdId: String?) {
        AdFinishReporter.report(placementAdId)
    }
}
