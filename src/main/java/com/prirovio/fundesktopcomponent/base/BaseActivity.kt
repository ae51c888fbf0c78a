/*
 * Gives every screen of the app shared helpers: a loading dialog, status bar styling, analytics
 * reporting through the Retrofit code service, and pinning app widgets to the home screen.
 * onCreate reports a page visit first. On the four widget-related screens it then fetches a
 * maker-specific tutorial video URL into explainPath, which the tutorial dialog and the permission
 * branch of createWidgetToDesktop read later. Widget pinning picks a provider from the widget's
 * size style and stores the chosen bean in the WidgetData singleton. It then asks the launcher to
 * pin the widget on Android 8.0 and above, or sends a launcher broadcast on older releases. The
 * three reporting methods build the same request body and differ in which coroutine scope runs
 * them, so they differ in whether an event survives the activity being destroyed.
 */
package com.prirovio.fundesktopcomponent.base

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.prirovio.fundesktopcomponent.ad.AdResponse
import com.prirovio.fundesktopcomponent.ad.SelfAdMaterial
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.deskComponent.bean.ExplainBean
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData
import com.prirovio.fundesktopcomponent.deskComponent.bean.checkShortcutPremission
import com.prirovio.fundesktopcomponent.deskComponent.bean.deviceManufacturer
import com.prirovio.fundesktopcomponent.deskComponent.component.AppWidget2x2
import com.prirovio.fundesktopcomponent.deskComponent.component.AppWidget2x4
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetPinResultReceiver
import com.prirovio.fundesktopcomponent.deskComponent.configure.sendWidgetCustomChangeBroadcast
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.jiewan.view.JiewanCustomActivity
import com.prirovio.fundesktopcomponent.mine.view.commonfunction.MyWidgetsActivity
import com.prirovio.fundesktopcomponent.mine.view.functionsetting.WidgetStabilitySettingActivity
import com.prirovio.fundesktopcomponent.util.AppVersionUtil
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.IPUtil
import com.prirovio.fundesktopcomponent.util.ShareHelper
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.widget.BackgroundPopUpsDialog
import com.prirovio.fundesktopcomponent.widget.DesktopShortcutsDialog
import com.prirovio.fundesktopcomponent.widget.LoadingDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.ShowAddWidgetToDesktopExplainDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Subclasses inherit the page-visit report from onCreate; mContext and mLayoutInflater are
 * lateinit and are set only in onCreate, so any helper here that reads mContext must not run
 * before super.onCreate.
 */
open class BaseActivity : AppCompatActivity() {
    lateinit var mContext: Context
    lateinit var mLayoutInflater: LayoutInflater
    /**
     * At most one loading dialog is referenced at a time; both show methods dismiss the old one
     * before replacing it, so repeated calls do not stack dialogs.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Both job fields hold only the most recent launch; each new report overwrites the reference,
     * and both coroutines run in lifecycleScope, so they are cancelled when the activity is
     * destroyed.
     */
    private var jobPageVisit: Job? = null
    private var jobClickEvent: Job? = null
    /**
     * Built from the runtime class, so each subclass gets its own simple name rather than
     * "BaseActivity".
     */
    val TAG:String = javaClass.simpleName
    var showAddWidgetToDesktopExplainDialog: ShowAddWidgetToDesktopExplainDialog? = null
    /**
     * Stays null until loadExplainVideo receives a response; while it is null, the tutorial paths
     * show the "教程链接加载失败" toast instead of a dialog.
     */
    var explainPath: String? = null
    /**
     * When true, createWidgetToDesktop hands the bean to sendWidgetCustomChangeBroadcast and
     * returns false without pinning a new widget.
     */
    var isSingleWidgetUpdate:Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        mLayoutInflater = LayoutInflater.from(mContext)
        //这里埋点，只是代表ui已经过来了，
        insertCodePageVisit(this)
        // Only these four screens request the tutorial video; on every other screen explainPath
        // stays null, so asking for the tutorial there ends in the failure toast.
        if (
            this@BaseActivity is WidgetCustomActivity
            || this@BaseActivity is MyWidgetsActivity
            || this@BaseActivity is WidgetStabilitySettingActivity
            || this@BaseActivity is JiewanCustomActivity){
            loadExplainVideo()
        }
    }

    fun toast(text: String) {
        // Uses the app's own MyToast view rather than the system toast used by toastShort.
        val myToast = MyToast(this, text)
        myToast.show()
    }

    /**
     * 系统提示
     * @param text
     */
    fun toastShort(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * 显示加载框
     */
    fun showLoadingDialog() {
        // The old dialog is dismissed before the new one is built, so calling this twice leaves
        // one dialog on screen.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(this, "加载中")
        loadingDialog?.show()
    }
    /**
     * 显示加载框
     */
    fun showLoadingDialog(content: String) {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(this, content)
        loadingDialog?.show()
    }

    /**
     * 隐藏加载框
     */
    fun dismissLoadingDialog() {
        // The reference is kept after dismissing; the next show call dismisses it again before
        // replacing it.
        loadingDialog?.dismiss()
    }

    /**
     * 设置状态栏颜色和图标颜色
     * @param backgroundColor 背景颜色字符串（如 "#FFFFFFFF"）
     * @param isIconBlack 图标颜色，true 为黑色，false 为白色
     */
    fun customColorMode(activity: Activity,backgroundColor: String, isIconBlack: Boolean) {
        // 设置状态栏背景色
        activity.window.statusBarColor = Color.parseColor(backgroundColor)
        // 设置图标颜色
        if (isIconBlack) {
            // 图标颜色为黑色
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // 图标颜色为白色
            activity.window.decorView.systemUiVisibility = 0
        }
    }

    /**
     * Makes the status bar translucent so the layout draws beneath it, sets dark status icons,
     * then pads the given view's top by the status bar height so its content starts below the bar;
     * a null view still gets the window flags.
     */
    fun sink(view: View?) {
        setLightStatus()
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        view?.setPadding(0, getStatusBarHeight(this), 0, 0)
    }

    open fun setLightStatus() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    /**
     * Looks the framework dimension up by name; getIdentifier returns 0 when the name is not
     * found, so the result stays 0 and sink adds no padding.
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId =
            context.getResources().getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId)
        }
        return result
    }

    open fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    open fun setWhiteStatus() {
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every visibility flag, including the
        // light-status-bar flag, which turns the status icons white.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
    }
    open fun insertCodeShowAd(adScene: String, adResponse: AdResponse, selfAdMaterial: SelfAdMaterial?) {
        // Missing material fields become empty strings, so the JSON always has all five keys; the
        // JSON goes out as the eventChildCode of an "ad_show" event with empty trigger and page
        // fields.
        val json = JSONObject().apply {
            put("ad_slot_id", adResponse.placementId) // 广告位 ID
            put("ad_id", selfAdMaterial?.adId ?: "")           // 广告 ID
            put("ad_type", selfAdMaterial?.adType ?: "")      // 广告类型
            put("ad_scene", adScene)                     // 广告场景
            put("ad_source", adResponse.providerCode)           // 广告渠道
        }
        insertCodeClickEvent(this@BaseActivity,"ad_show",json.toString(),"","","")
    }

    open fun insertCodeAdClick(adScene: String,frontSessionId: String,adResponse: AdResponse,selfAdMaterial: SelfAdMaterial?) {
        val json = JSONObject().apply {
            put("ad_slot_id", adResponse.placementId) // 广告位 ID
            put("ad_id", selfAdMaterial?.adId ?: "")           // 广告 ID
            put("ad_type", selfAdMaterial?.adType ?: "")      // 广告类型
            put("ad_scene", adScene)                     // 广告场景
            put("ad_source", adResponse.providerCode)           // 广告渠道
            put("destination_url", selfAdMaterial?.jumpSource ?: "") // 目标跳转地址
            put("frontSessionId", frontSessionId)        // 前端sessionid
        }
        // For example, adScene "h5_ad" reports "h5_ad_click", and any other scene, such as a
        // splash scene, reports "ad_click".
        val clickEvent = if (adScene == "h5_ad") "h5_ad_click" else "ad_click"
        insertCodeClickEvent(this@BaseActivity,clickEvent,json.toString(),"","","")
    }



    /**
     * @param pageSource --当前页面对象，用于取类名
     */
    private fun <T> insertCodePageVisit(
        pageSource: T
    ) {
        // Runs in lifecycleScope, so a visit request still in flight is cancelled if the activity
        // is destroyed first.
        jobPageVisit = lifecycleScope.launch {
            try {
                // pageSource is always this activity when onCreate calls it, so the null check
                // only guards the generic parameter.
                pageSource?:return@launch
                // Splash and web screens are skipped by comparing simple class names as strings,
                // so renaming either class would make it start reporting visits.
                if (pageSource::class.simpleName=="SplashActivity") return@launch
                if (pageSource::class.simpleName=="WebActivity") return@launch
                // The cache read, IP lookup, ISP lookup and the request all run on the IO
                // dispatcher here.
                withContext(Dispatchers.IO) {
                    var userInfo = UserInfoCache.getCache(mContext)
                    val ipAddress = IPUtil.getLocalIpAddress(mContext)
                    val isp = getIspName(mContext)
                    var version = AppVersionUtil.getAppVersionName(mContext)
                    RetrofitClient.getCodeInstance().apiService.insertCode(
                        ApiService.Code(
                            mobile = userInfo?.mobile?:"",
                            userId = Constant.uid,
                            channel = Constant.sourceChannel,
                            subChannel = Constant.subSourceChannel,
                            pageName = pageSource::class.simpleName,
                            source = pageSource::class.qualifiedName,
                            eventName = "view_page",
                            eventChildCode = "",
                            provinceName = "",
                            trigger = "用户打开APP页面算一次正常访问曝光",
                            prevPage = "",
                            nextPage = "",
                            subStatus = "",
                            isLogin = "",
                            ip = ipAddress,
                            isp = isp,
                            appVersion = version
                        )
                    )
                }
            }catch (e:Exception){

            }
        }

    }

    /**
     * @param pageSource  --当前页面对象，用于取类名
     * @param eventName   --表示事件名称
     * @param detailsJson --表示事件参数
     * @param trigger     --表示事件来源
     */
    fun <T> insertCodeClickEvent(
        pageSource: T,
        eventName: String,
        detailsJson: String,
        trigger: String,
        prevPage: String,
        nextPage: String
    ) {
        // Unlike the page-visit report, the ISP, IP, user cache and version are read on the
        // launching dispatcher, the main thread for lifecycleScope, and only the request itself
        // switches to IO.
        jobClickEvent = lifecycleScope.launch {
            val isp = getIspName(mContext)
            val ipAddress = IPUtil.getLocalIpAddress(mContext)
            val userInfo = UserInfoCache.getCache(mContext)
            val version = AppVersionUtil.getAppVersionName(mContext)
            withContext(Dispatchers.IO) {
                try {
                    // A null pageSource sends nothing; otherwise the page name and source come
                    // from the runtime class of pageSource, so callers normally pass the activity
                    // or fragment that raised the event.
                    pageSource?.let {
                        RetrofitClient.getCodeInstance().apiService.insertCode(
                            ApiService.Code(
                                mobile = userInfo?.mobile?:"",
                                userId = Constant.uid,
                                channel = Constant.sourceChannel,
                                subChannel = Constant.subSourceChannel,
                                pageName = pageSource::class.simpleName,
                                source = pageSource::class.qualifiedName,
                                eventName = eventName,
                                eventChildCode = detailsJson,
                                provinceName = "",
                                trigger = trigger,
                                prevPage = prevPage,
                                nextPage = nextPage,
                                subStatus = "",
                                isLogin = "",
                                ip = ipAddress,
                                isp = isp,
                                appVersion = version
                            )
                        )
                    }
                } catch (e: Exception) {
                    // A failed request is only printed, so the caller never sees whether the event
                    // was recorded.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 保证不丢失事件
     */
    fun insertCodeClickEventGuaranteed(
        pageName: String,
        pageSource: String,
        eventName: String,
        detailsJson: String,
        trigger: String,
        prevPage: String = "",
        nextPage: String = ""
    ) {
        // Captured so that the coroutine, which may outlive this activity, reads its data through
        // the application context instead of the activity.
        val appContext = applicationContext
        // 使用 GlobalScope，生命周期与应用进程一致
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val isp = getIspName(appContext) // 注意这里使用 applicationContext
                val ipAddress = IPUtil.getLocalIpAddress(appContext)
                val userInfo = UserInfoCache.getCache(appContext)
                val version = AppVersionUtil.getAppVersionName(appContext)

                RetrofitClient.getCodeInstance().apiService.insertCode(
                    ApiService.Code(
                        mobile = userInfo?.mobile ?: "",
                        userId = Constant.uid,
                        channel = Constant.sourceChannel,
                        subChannel = Constant.subSourceChannel,
                        pageName = pageName,
                        source = pageSource,
                        eventName = eventName,
                        eventChildCode = detailsJson,
                        provinceName = "",
                        trigger = trigger,
                        prevPage = prevPage,
                        nextPage = nextPage,
                        subStatus = "",
                        isLogin = "",
                        ip = ipAddress,
                        isp = isp,
                        appVersion = version
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * 获取当前设备的网络运营商名称。
     *
     * 此函数通过 `TelephonyManager` 获取设备的 SIM 卡网络运营商信息，
     * 并根据 MCC（国家代码）+ MNC（网络代码）的组合返回中国大陆运营商的名称。
     *
     * 支持的运营商：
     * - 中国移动 (Mobile)：MCC=460, MNC ∈ [00, 02, 04, 07, 08]
     * - 中国联通 (Unicom)：MCC=460, MNC ∈ [01, 06, 09]
     * - 中国电信 (Telecom)：MCC=460, MNC ∈ [03, 05, 11]
     * - 中国铁通 (Tietong)：MCC=460, MNC = 20
     *
     * 若无法识别，将返回空字符串。
     *
     * @param context 上下文，用于访问系统服务。
     * @return 运营商名称（包含中英文），找不到返回空字符串。
     */
    fun getIspName(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // simOperator is the MCC followed by the MNC as one string.
        val simOperator = telephonyManager.simOperator

        // For example "46001" maps to "Unicom 联通"; any value not listed, including an empty string
        // or a foreign operator code, falls to the else branch and yields "".
        return when (simOperator) {
            "46000", "46002", "46004", "46007", "46008" -> "Mobile 移动"  // 中国移动
            "46001", "46006", "46009" -> "Unicom 联通"                    // 中国联通
            "46003", "46005", "46011" -> "Telecom 电信"                   // 中国电信
            "46020" -> "Tietong 铁通"                                     // 中国铁通
            else -> ""
        }
    }
    /**
     * 加载说明视频
     */
    fun loadExplainVideo() {
        // The request runs asynchronously in lifecycleScope, so any tutorial request made before
        // it finishes still sees explainPath as null.
        lifecycleScope.launch {
            var explainBean: ExplainBean? = null
            try {
                // Matches by substring, ignoring case, so a manufacturer string "Xiaomi" selects
                // "xiaomi"; any maker other than the three listed sends no request and leaves
                // explainPath null.
                if (deviceManufacturer.contains("xiaomi", ignoreCase = true)) {
                    val body =
                        RetrofitClient.getInstance().apiService.getVideoList("xiaomi")
                    explainBean = body.result
                } else if (deviceManufacturer.contains("vivo", ignoreCase = true)) {
                    val body =
                        RetrofitClient.getInstance().apiService.getVideoList("vivo")
                    explainBean = body.result
                } else if (deviceManufacturer.contains("oppo", ignoreCase = true)) {
                    val body =
                        RetrofitClient.getInstance().apiService.getVideoList("oppo")
                    explainBean = body.result
                }
            } catch (_: Exception) {}

            // explainPath changes only when a result arrives, taking whatever videoUrl the server
            // returned.
            explainBean?.let {
                explainPath = it.videoUrl
            }
        }
    }

    fun showAddWidgetToDesktopExplainTutorial(){
        val path = explainPath
        if (path!=null){
            // The dialog is built once with the first path and reused afterwards, so a later
            // change to explainPath does not reach an existing dialog.
            if (showAddWidgetToDesktopExplainDialog == null){
                showAddWidgetToDesktopExplainDialog = ShowAddWidgetToDesktopExplainDialog(mContext,path)
            }
            showAddWidgetToDesktopExplainDialog?.show()
        }else{
            Toast.makeText(mContext,"教程链接加载失败",Toast.LENGTH_SHORT).show()
        }
    }

    private fun requestWidgetPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_BIND).apply {
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_PROVIDER,
                    ComponentName(this@BaseActivity, AppWidget2x2::class.java.name)
                )
            }
            startActivityForResult(intent, REQUEST_BIND_APPWIDGET)
        }
    }

    fun showDesktopShortcutsDialog(){
        // The confirm button opens this app's system details page, where the user can grant the
        // shortcut permission; the dialog closes once that page is launched.
        val permissionDialog = DesktopShortcutsDialog(mContext,"添加桌面快捷方式权限","请允许应用获取创建桌面快捷方式的权限")
        permissionDialog.binding.confirmTv.text = "去设置"
        permissionDialog.binding.confirmTv.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri =   Uri.fromParts("package", packageName, null)
            intent.setData(uri)
            startActivity(intent)
            permissionDialog.dismiss()
        }
        permissionDialog.show()
    }

    fun showBackgroundPopUpsDialog(context: Context) {
        // Uses the passed context rather than mContext, both to build the dialog and to launch the
        // settings page, so a caller can supply a different context.
        val permissionDialog = BackgroundPopUpsDialog(context,"添加后台弹窗权限","请允许应用获取后台弹出界面的权限")
        permissionDialog.binding.confirmTv.text = "去设置"
        permissionDialog.binding.confirmTv.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri =   Uri.fromParts("package", context.packageName, null)
            intent.setData(uri)
            context.startActivity(intent)
            permissionDialog.dismiss()
        }
        permissionDialog.show()
    }

    /**
     * Returns true only when requestPinAppWidget on Android 8.0 or later reports that the request
     * reached the launcher; that does not mean the user placed the widget. Every other path
     * returns false, including a null bean, single-widget update mode, an unknown size, a
     * bind-permission request, an exception, and the legacy broadcast.
     */
    fun createWidgetToDesktop(
        context: Context,
        widgetCustomBean: WidgetCustomBean?,
        notifyPinSuccess: Boolean = true // 默认需要回调
    ): Boolean {
        Log.e("TAG", "createWidgetToDesktop: ${widgetCustomBean?.widgetName}")
        if (widgetCustomBean == null) {
            val myToast = MyToast(context, "数据错误")
            myToast.show()
            return false
        }
        // In update mode the bean goes to the broadcast instead of a new pin.
        if (isSingleWidgetUpdate){
            sendWidgetCustomChangeBroadcast(context,widgetCustomBean)
            return false
        }
        // --------------------- 权限检查 ---------------------
        if (checkShortcutPremission(mContext)) {
        } else {
            // Xiaomi gets the settings dialog; vivo and oppo get the tutorial video dialog; other
            // makers get nothing here.
            if (deviceManufacturer.contains("xiaomi", ignoreCase = true)) {
                // 小米手机的特殊处理
                showDesktopShortcutsDialog()
            } else if (deviceManufacturer.contains("vivo", ignoreCase = true)) {
                val preferencesHelper = SharedPreferencesHelper(mContext)
                // Read with a default of true, so the tutorial keeps appearing until something
                // stores false under "isShowExplainDialog".
                val isShowExplainDialog =  preferencesHelper.getBoolean("isShowExplainDialog", true)
                if (isShowExplainDialog){
                    val path = explainPath
                    if (path!=null){
                        if (showAddWidgetToDesktopExplainDialog == null){
                            showAddWidgetToDesktopExplainDialog = ShowAddWidgetToDesktopExplainDialog(mContext,path)
                        }
                        showAddWidgetToDesktopExplainDialog?.show()
                    }else{
                        Toast.makeText(mContext,"教程链接加载失败",Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (deviceManufacturer.contains("huawei", ignoreCase = true)) {

            } else if (deviceManufacturer.contains("oppo", ignoreCase = true)) {
                val preferencesHelper = SharedPreferencesHelper(mContext)
                val isShowExplainDialog =  preferencesHelper.getBoolean("isShowExplainDialog", true)
                if (isShowExplainDialog){

                    val path = explainPath
                    if (path!=null){
                        if (showAddWidgetToDesktopExplainDialog == null){
                            showAddWidgetToDesktopExplainDialog = ShowAddWidgetToDesktopExplainDialog(mContext,path)
                        }
                        showAddWidgetToDesktopExplainDialog?.show()
                    }else{
                        Toast.makeText(mContext,"教程链接加载失败",Toast.LENGTH_SHORT).show()
                    }
                }
            } else {

            }
        }

        //根据组件类型取出尺寸样式，比如“2x2”
        val widgetStyle = WidgetConfig.widgetStyleMap[widgetCustomBean.widgetType]
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // For example, a widgetType that the map turns into "2x4" records sizeType "2x4" in the
        // WidgetData singleton and targets AppWidget2x4; a type with no mapping gives null, shows
        // "参数错误" and returns false.
        val myProvider = when (widgetStyle){
            "2x2" -> {
                WidgetData.getInstance().sizeType = "2x2"
                ComponentName(context, AppWidget2x2::class.java)
            }
            "2x4" -> {
                WidgetData.getInstance().sizeType = "2x4"
                ComponentName(context, AppWidget2x4::class.java)
            }
            else -> null
        }
        if (myProvider == null){
            val myToast = MyToast(context, "参数错误")
            myToast.show()
            return false
        }
        // --------------------- Android 8.0及以上 ---------------------
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The bean is stored in the WidgetData singleton; the extras bundle sent with the pin
            // request below is empty, so the request itself does not carry this bean.
            WidgetData.getInstance().widgetCustomBean = widgetCustomBean
            // 检查权限并申请
            if (!appWidgetManager.isRequestPinAppWidgetSupported
                &&
                context.checkSelfPermission(Manifest.permission.BIND_APPWIDGET) != PackageManager.PERMISSION_GRANTED
            ){
                val requestIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_BIND).apply {
                    putExtra(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetHost(context, APPWIDGET_HOST_ID).allocateAppWidgetId()
                    )
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, myProvider)
                }
                // The bind result arrives in onActivityResult with REQUEST_BIND_APPWIDGET, which
                // this class only forwards to ShareHelper and super.
                startActivityForResult(requestIntent, REQUEST_BIND_APPWIDGET)
                return false // 权限不足直接返回
            }

            // --------------------- 添加成功回调 ---------------------
            val callbackIntent = if (notifyPinSuccess) {
                // The broadcast names WidgetPinResultReceiver explicitly and carries the widget
                // name under the action "add_widget_action".
                val successIntent = Intent().apply {
                    component = ComponentName(
                        context,
                        WidgetPinResultReceiver::class.java
                    )
                    action = "add_widget_action"
                    putExtra("widgetName", widgetCustomBean.widgetName)
                }
                // With request code 0 and FLAG_UPDATE_CURRENT, successive pins share one
                // PendingIntent, and its widgetName extra is replaced by the latest call's name.
                PendingIntent.getBroadcast(
                    context,
                    0,
                    successIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                // With notifyPinSuccess false, no callback is registered, so nothing is told when
                // the widget is placed.
                null
            }
            // An IllegalStateException thrown by the pin request is turned into false instead of
            // propagating to the caller.
            return try{
                val extras = Bundle()
                val result = appWidgetManager.requestPinAppWidget(myProvider, extras,callbackIntent)
                android.util.Log.e("TAG", "createWidgetToDesktop: $result" )
                result // 明确返回true/false
            }catch (e: IllegalStateException){
                false
            }
        }
        // --------------------- 传统方式（无回调） ---------------------
        else {
            // 配置界面的意图
            val configIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).apply {
                // Before Android 8.0 the widget is requested through a launcher broadcast; the
                // configure intent and placeholder id 0 are packed into it, and nothing reports
                // back to this app.
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                putExtra("custom_data", "your_data")
            }
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                configIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // 创建快捷方式
            val shortcutIntent = Intent().apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                putExtra("pending_intent", pendingIntent)
            }

            // Only launchers that listen for this action respond; the provider chosen above is
            // passed so the launcher knows which widget to add.
            val intent = Intent("com.android.launcher.action.INSTALL_WIDGET").apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, myProvider)
                putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
            }

            context.sendBroadcast(intent)
            android.util.Log.e("TAG", "sendBroadcast: 传统方式通过发送广播")
            // The broadcast gives no answer, so this path always returns false even if a launcher
            // adds the widget.
            return false // 传统方式无法直接返回成功状态
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 处理QQ分享的回调
        ShareHelper.handleQQShareResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStop() {
        super.onStop()
        // Closes the tutorial dialog when the activity leaves the screen; the instance is kept, so
        // a later request shows the same dialog again.
        showAddWidgetToDesktopExplainDialog?.dismiss()
    }

    companion object{
        /**
         * Public, so a subclass can recognise the bind-widget result in its own onActivityResult.
         */
        const val REQUEST_BIND_APPWIDGET = 1001
        /** The app's own widget host, which allocates the widget id that a bind request names. */
        private const val APPWIDGET_HOST_ID = 1024
    }
}
