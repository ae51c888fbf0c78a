/*
 * Works out the app's install channel and reports an active event for the user to the backend. The
 * channel comes from HumeSDK, then TurboHelper, and falls back to "tengxun"; the result is written
 * to Constant. reportActiveEvent initialises the AppLog and BDConvert SDKs and gets a token from
 * the cached login or from a guest-login request. It then sends oaid, package name, IP addresses
 * and user agent to the backend. Call initChannel first, because reportActiveEvent reads
 * Constant.subSourceChannel, and the scope and callback stored in fields are used later by the
 * asynchronous steps.
 */
package com.prirovio.fundesktopcomponent.homepage.splash.helper

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleCoroutineScope
import com.bytedance.ads.convert.BDConvert
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.hume.readapk.HumeSDK
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.DeviceFingerprint
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.homepage.MyApplication
import com.prirovio.fundesktopcomponent.homepage.login.bean.LoginInfoCache
import com.prirovio.fundesktopcomponent.util.AppVersionUtil
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.IPUtil
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.kwai.monitor.payload.TurboHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 渠道初始化&活跃事件上报工具类
 */
class ChannelReportHelper(private val activity: Activity) {

    /**
     * 回调接口，用于通知调用方执行结果
     */
    interface ReportCallback {
        /**
         * Both methods have empty default bodies, so an implementer can override only the one it
         * needs.
         */
        fun onUserVisitFailure() {} // 用户访问失败
        fun onReportComplete() {} // 活跃上报完成
    }
    /**
     * 生命周期作用域对象
     */
    private var lifecycleScope: LifecycleCoroutineScope? = null
    /**
     * 回调实例，用于通知执行结果
     */
    private var callback: ReportCallback? = null

    /**
     * 渠道初始化，优先级：聚量 > 快手 > 腾讯（默认）
     * （1）聚量SDK获取聚量渠道号
     * （2）快手SDK获取快手渠道号
     * （3）以上两个渠道都没有时使用默认渠道
     */
    fun initChannel() {
        // 默认渠道
        Constant.sourceChannel = "tengxun"

        // (1) HumeSDK聚量SDK获取聚量渠道号
        val sdkHumeChannel: String? = try {
            // Any exception from the SDK is turned into null, so a failure moves on to the
            // Kuaishou lookup instead of aborting initialisation.
            HumeSDK.getChannel(activity)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // Null and empty are treated alike; for example, an empty Hume channel falls through to
        // TurboHelper with sourceChannel still "tengxun".
        if (!sdkHumeChannel.isNullOrEmpty()) {
            Constant.subSourceChannel = sdkHumeChannel
            Constant.sourceChannel = "juliang"
        } else {
            // (2) 获取Turbo快手SDK渠道号
            try {
                val sdkTurBoChannel: String? = TurboHelper.getChannel(activity)

                // If TurboHelper also returns nothing, subSourceChannel is left as it was and
                // sourceChannel keeps the default set at the top.
                if (!sdkTurBoChannel.isNullOrEmpty()) {
                    Constant.subSourceChannel = sdkTurBoChannel
                    Constant.sourceChannel = "kuaishou"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 渠道初始化并上报工具类，接收一个回调对象，用于通知渠道初始化及活跃事件上报结果。
     */
    fun reportActiveEvent(lifecycleScope: LifecycleCoroutineScope, callback: ReportCallback? = null) {
        // The scope and callback are kept in fields because guestLogin and juliangEventReport read
        // them later from coroutines and delayed tasks.
        this.lifecycleScope = lifecycleScope
        // 设置回调对象
        this.callback = callback
        // 子渠道为空时使用default
        val subChannel = Constant.subSourceChannel.takeIf { it.isNotEmpty() } ?: "default"

        // 初始化聚量SDK并进行游客登录
        initJuLiangSdk(activity, subChannel)
        // Runs after SDK initialisation, so AppLog is ready before importActiveEvent registers its
        // oaid observer.
        guestLogin()
    }

    /**
     * 初始化聚量sdk
     */
    private fun initJuLiangSdk(context: Context, channelId: String) {
        val config = InitConfig(Constant.JULIANG_APPID, channelId)
        config.setUriConfig(0)
        config.setImeiEnable(false)
        config.isAutoTrackEnabled = false
        config.isLogEnable = false
        // This is a static AppLog setting, applied before AppLog.init below.
        AppLog.setEncryptAndCompress(true)
        config.isEnablePlay = true
        AppLog.init(context, config, activity)

        BDConvert.init(context, activity)
    }

    /**
     * 游客登录 - 获取token
     */
    private fun guestLogin() {
        // 先检查本地是否有保存的登录信息
        val cache = LoginInfoCache.getCache(activity)
        // A cached session skips the network, so on this path onUserVisitFailure can never be
        // called.
        if (cache != null) {
            Constant.token = cache.accessToken
            Constant.uid = cache.userId // 设置uid
            importActiveEvent()
        } else {
            // 本地没有保存的登录信息，调用游客登录接口
            lifecycleScope?.launch {
                try {
                    // The request runs on the IO dispatcher, and its result is handled back on the
                    // scope's own dispatcher.
                    val guestLoginRequest = withContext(Dispatchers.IO) {
                        // 获取应用版本号
                        val appVersion = AppVersionUtil.getAppVersionName(activity)
                        // 调用游客登录接口
                        val deviceFingerprint = DeviceFingerprint.generate()
                        RetrofitClient.getInstance().apiService.guestLogin(
                            ApiService.GuestLoginBody(
                                channelParams = ApiService.ChannelParams(
                                    deviceFingerprint,
                                    appVersion
                                )
                            )
                        )
                    }

                    // The login is cached before Constant is updated, so the next launch takes the
                    // cached branch.
                    if (guestLoginRequest.success) {
                        // 游客登录成功，保存登录信息
                        LoginInfoCache.cache(activity, guestLoginRequest.result)
                        // Constant.token and uid are set before importActiveEvent so the report
                        // request can use them.
                        Constant.token = guestLoginRequest.result.accessToken
                        Constant.uid = guestLoginRequest.result.userId // 设置uid

                        // 上报活跃事件
                        importActiveEvent()
                    } else {
                        // 游客登录失败，通过回调通知调用方
                        callback?.onUserVisitFailure()
                    }
                } catch (e: Exception) {
                    // 通过回调通知调用方
                    callback?.onUserVisitFailure()
                }
            }
        }
    }

    /**
     * 上报活跃事件
     */
    private fun importActiveEvent(){
        // 启动一个延时任务，在1000ms(1s)后执行
        // 使用Handler延时执行，确保在主线程执行
        Handler(Looper.getMainLooper()).postDelayed({
            // oaid starts empty; the observer writes into it, and whatever it holds when
            // juliangEventReport is called is what gets sent.
            var oaid: String? = ""
            // 通过预加载获取聚量的oaid里的id
            AppLog.setOaidObserver { oaidInfo -> oaid = oaidInfo.id }

            // A null oaid is sent as an empty string.
            juliangEventReport(oaid ?: "")
        }, 1000)
    }

    /**
     * 聚量渠道上报用户活跃信息
     */
    private fun juliangEventReport(oaid:String) {
        // If no scope was stored, nothing is reported and onReportComplete is not called.
        lifecycleScope?.launch {
            try {
                // 获取设备ip地址
                IPUtil.getLocalIpAddress(MyApplication.context)
                // Null IPv4 or IPv6 addresses are sent as empty strings in the body below.
                val ipV4 = IPUtil.getIpv4Addresses()
                val ipV6 = IPUtil.getIpv6Address()
                // 对于非IoT场景下的APP场景中， Android 平台可以通过 System.getProperty("http.agent") 获取UA信息
                var ua = System.getProperty("http.agent")
                val apiResult = withContext(Dispatchers.IO) {
                    // 调用活跃事件上报接口
                    RetrofitClient.getInstance().apiService.activeEventReport(
                        ApiService.EventReportBody(
                            oaid,
                            activity.packageName,
                            ipV4 ?: "",
                            ipV4 ?: "",
                            ipV6 ?: "",
                            ua ?: ""
                        )
                    )
                }
                // Only code 200 sets the stored flag; any other code leaves it unchanged but still
                // reaches the finally block.
                if (apiResult.code == 200) {
                    // 缓存是否完成聚量用户事件上报标记
                    SharedPreferencesHelper(activity).putBoolean("IS_JULIANG_REPORT", true)
                }

            } catch (e: Exception) {
                // Exceptions are only logged; the finally block still calls onReportComplete, so
                // the caller moves on whether or not the report succeeded.
                e.printStackTrace()
            } finally {
                // 通过回调通知上报完成
                callback?.onReportComplete()
            }
        }
    }
}
