/*
 * Runs the one-key phone login flow on a SDK-provided authorization page, then exchanges the
 * obtained token with the backend and loads the user profile. startOneKeyLogin stores the context,
 * entry point and callback, registers with EventBus, styles the page and opens it. The SDK
 * listeners then drive everything else: token success launches oneKeyLogin, which chains into
 * getUserInfo, while failures go back through LoginCallback. Every outcome of the token fetch and
 * each failure path calls onStop to unregister from EventBus. Each stage reports a tracking event
 * through insertCodeClickEvent, which reads the shared context field and entryPoint.
 */
package com.prirovio.fundesktopcomponent.homepage.login.helper

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.homepage.login.bean.LoginInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.view.LoginXieyiDialogActivity
import com.prirovio.fundesktopcomponent.util.AppVersionUtil
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.EventBusNotifyEvent
import com.prirovio.fundesktopcomponent.util.IPUtil
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.widget.LoadingDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The lifecycleScope passed in runs the backend login and the tracking reports, so that work is
 * tied to the owner's lifecycle.
 */
class HomeLoginHelper (private val lifecycleScope: LifecycleCoroutineScope) {

    /**
     * Set by startOneKeyLogin and later read by showLoadingDialog and insertCodeClickEvent; it
     * stays null until the first start call.
     */
    private var context: Context? = null
    private var loadingDialog: LoadingDialog? = null
    private var loginCallback: LoginCallback? = null
    val instance: OneKeyLoginManager = OneKeyLoginManager.getInstance()
    /**
     * Kept so the reports sent from the coroutines after login can still include the entry point
     * of the current attempt.
     */
    private var entryPoint = ""

    fun startOneKeyLogin(context: Context, entryPoint: String, loginCallback: LoginCallback) {
        this.context = context
        this.entryPoint = entryPoint
        this.loginCallback = loginCallback
        // EventBus throws if this object is already registered, so each start needs a matching
        // onStop before the next one.
        EventBus.getDefault().register(this)
        showLoadingDialog()
        val oneKeyLoginDetailsObject = JSONObject()
        oneKeyLoginDetailsObject.put("entry_point ", entryPoint) //入口信息
        oneKeyLoginDetailsObject.put("SDK初始化状态 ", Constant.isOneKeyLoginInit) // SDK初始化结果
        val ispName = IPUtil.getIspName(context)
        oneKeyLoginDetailsObject.put("运营商类型 ", ispName) //运营商名称
        oneKeyLoginDetailsObject.put("预取号状态 ", Constant.isOneKeyLoginPre) // 一键登录取号结果
        // Support is true only when init and pre-fetch both succeeded and a carrier name was
        // found; for example, init true, pre true and ispName "" gives false.
        oneKeyLoginDetailsObject.put("支持一键登录 ", (Constant.isOneKeyLoginInit && Constant.isOneKeyLoginPre && ispName.isNotEmpty())) //运营商支持一键登录

        val oneKeyLoginDetails = oneKeyLoginDetailsObject.toString()
        // Sent before the page is built, so the environment status is recorded even when opening
        // the page fails later.
        insertCodeClickEvent(context,"auth_status", oneKeyLoginDetails, "", "", "")

        // 授权页复选框默认状态
        instance.setCheckBoxValue(false)
        // 自定义底部
        val relativeLayout = LayoutInflater.from(context).inflate(R.layout.layout_code_login, null) as ConstraintLayout

        // Inflating with a null parent drops the root's layout attributes, so full width and
        // wrap-content height are set here in code.
        relativeLayout.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT)

        // This custom bottom view lets the user leave one-key login: it unregisters and reports
        // failure, without going through the token listener.
        relativeLayout.findViewById<View>(R.id.codeLoginTv)!!.setOnClickListener {
            onStop()
            loginCallback.onOneKeyLoginFailure()
        }

        val resourceId = R.raw.video_login


        val videoPath = "android.resource://" + context.packageName + "/" + resourceId

        // The vertical offsets place the logo, then the number field, then the login button top to
        // bottom (360, 480, 524); privacy starts unchecked, which matches setCheckBoxValue(false).
        val uiConfig: ShanYanUIConfig = ShanYanUIConfig.Builder()
            .setDialogTheme(false, 0, 0, 0, 0, true)
            .setLogoHidden(false)
            .setLogoImgPath(context.resources.getDrawable(R.mipmap.ic_logo_home_login))
            .setLogoWidth(140)
            .setLogoHeight(100)
            .setLogoOffsetY(360)
            .setNavText("")
            .setAuthBgVideoPath(videoPath)
            .setNumFieldOffsetY(480)
            .setNumberSize(20)
            .setNumberBold(true)
            .setSloganHidden(true)
            .setLogBtnImgPath(context.resources.getDrawable(R.drawable.shape_bg_main))
            .setLogBtnTextBold(true)
            .setLogBtnTextSize(16)
            .setLogBtnTextColor(context.resources.getColor(R.color.white))
            .setLogBtnWidth(343)
            .setLogBtnHeight(48)
            .setLogBtnOffsetY(524)
            .setPrivacyOffsetBottomY(20)
            .setPrivacyOffsetX(38)
            .setAppPrivacyOne("用户协议", "https://portal.example/appprotocol/appProtocol.html?id=2088161363445243906")
            .setAppPrivacyTwo("隐私政策", "https://portal.example/appprotocol/appProtocol.html?id=2088161247212691458")
            .setCheckBoxTipDisable(true)
            .setUncheckedImgPath(context.resources.getDrawable(R.mipmap.ic_check_no))
            .setCheckedImgPath(context.resources.getDrawable(R.mipmap.ic_checked))
            .setPrivacyOffsetGravityLeft(true)
            .setAppPrivacyColor(context.resources.getColor(R.color.black_9),context.resources.getColor(R.color.main_black))
            .setPrivacyTextBold(true)
            .setPrivacyState(false)
            .setRelativeCustomView(relativeLayout, false, 0,0,0,0,null)
            .build()
        // The theme must be applied before openLoginAuth, because that call builds the page from
        // the current config.
        instance.setAuthThemeConfig(uiConfig, null)

        // The first listener reports whether the page opened, and the second reports the token
        // fetch after the user taps login. Both dismiss the loading dialog.
        instance.openLoginAuth(true, object : OpenLoginAuthListener {
            override fun getOpenLoginAuthStatus(code: Int, result: String?) {
                dismissLoadingDialog()
                // Only code 1000 counts as the page opening; any other code unregisters and calls
                // onOneKeyLoginFailure.
                if (code == 1000) {
                    val oneKeyLoginDetailsObject = JSONObject()
                    oneKeyLoginDetailsObject.put("method ", "一键登录")
                    oneKeyLoginDetailsObject.put("entry_point ", entryPoint) //入口信息
                    val oneKeyLoginDetails = oneKeyLoginDetailsObject.toString()
                    insertCodeClickEvent(context,"auth_page_view", oneKeyLoginDetails, "", "", "")
                    L.e("一键登录授权页拉取成功--$result")
                } else {
                    L.e("一键登录授权页拉取失败--$result")
                    onStop()
                    loginCallback.onOneKeyLoginFailure()
                }
            }
        }, object : OneKeyLoginListener {
            override fun getOneKeyLoginStatus(code: Int, result: String?) {
                dismissLoadingDialog()
                // Unregisters on every token outcome, so agreement events no longer reach this
                // helper after the page's login completes.
                onStop()
                if (code == 1000) {
                    L.e("一键登录获取token成功--$result")
                    // When result is null nothing further runs and no callback is invoked.
                    result?.let {
                        val token = JSONObject(it).getString("token")
                        // Launched on the lifecycle scope, whose main dispatcher lets the toasts
                        // and callbacks in oneKeyLogin touch the UI directly.
                        lifecycleScope.launch {
                            oneKeyLogin(context,token)
                        }
                    }
                } else {
                    L.e("一键登录获取token失败--$result")
                    // A non-1000 code here goes to onOneKeyLoginBack rather than
                    // onOneKeyLoginFailure, so callers can tell a token failure from a page
                    // failure.
                    loginCallback.onOneKeyLoginBack()
                }
            }
        })
        // 点击事件
        instance.setActionListener { actionType, actionId, tag ->
            if (actionType == 3 && actionId == 0) {
                // When the SDK reports action type 3 with id 0, it opens the agreement dialog
                // activity; onMessageEvent handles the agreement event that comes back.
                context.startActivity(Intent(context,LoginXieyiDialogActivity::class.java))
            }
        }
    }

    /**
     * Posts the carrier token on the IO dispatcher. Network exceptions show a toast and return,
     * with no auth_result report and no callback.
     */
    private suspend fun oneKeyLogin(mContext: Context, token: String) {
        val result = try {
            withContext(Dispatchers.IO) {
                RetrofitClient.getInstance().apiService.oneKeyLogin(ApiService.OneKeyLoginBody(
                    channelParams =  ApiService.OneKeyChannelParams(token = token))
                )
            }
        } catch (e: Exception) {
            MyToast(mContext, "登录失败").show()
            return
        }

        try {
            // On success the login info is cached and the global token and uid are set before
            // getUserInfo runs; uid is also read by later tracking reports.
            if (result.success) {
                LoginInfoCache.cache(mContext,result.result)
                Constant.token = result.result.accessToken
                Constant.uid = result.result.userId
                getUserInfo(mContext)
            } else {
                // Backend rejection reports auth_result with is_success 0 and the server code and
                // message, then shows the server message; the caller gets no callback in this
                // case.
                val oneKeyLoginDetailsObject = JSONObject()
                oneKeyLoginDetailsObject.put("method ", "一键登录")
                oneKeyLoginDetailsObject.put("entry_point ", entryPoint) //入口信息
                oneKeyLoginDetailsObject.put("is_success ", "0")
                oneKeyLoginDetailsObject.put("error_code ", result.code)
                oneKeyLoginDetailsObject.put("error_message ", result.message)
                val oneKeyLoginDetails = oneKeyLoginDetailsObject.toString()
                insertCodeClickEvent(mContext,"auth_result", oneKeyLoginDetails, "", "", "")
                Toast.makeText(mContext, result.message, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            MyToast(mContext, "登录失败").show()
        }


    }

    /**
     * Loads the profile after the token is stored. Only a successful response caches it, calls
     * onSuccess and reports is_success 1; failures show a toast or send a report with is_success
     * 0.
     */
    private suspend fun getUserInfo(mContext: Context) {
        val userInfoResponse = try {
            withContext(Dispatchers.IO) {
                RetrofitClient.getInstance().apiService.getUserInfo()
            }
        } catch (e: Exception) {
            MyToast(mContext, "获取用户信息失败").show()
            return
        }

        try {
            if (userInfoResponse.success) {
                MyToast(mContext, "登录成功").show()
                UserInfoCache.cache(mContext,userInfoResponse.result)
                // The callback fires before the success report is queued, so the caller's work
                // does not wait on tracking.
                loginCallback?.onSuccess(userInfoResponse.result)
                val oneKeyLoginDetailsObject = JSONObject()
                oneKeyLoginDetailsObject.put("method ", "一键登录")
                oneKeyLoginDetailsObject.put("entry_point ", entryPoint) //入口信息
                oneKeyLoginDetailsObject.put("is_success ", "1")
                val oneKeyLoginDetails = oneKeyLoginDetailsObject.toString()
                insertCodeClickEvent(mContext,"auth_result", oneKeyLoginDetails, "", "", "")
            } else {
                val oneKeyLoginDetailsObject = JSONObject()
                oneKeyLoginDetailsObject.put("method ", "一键登录")
                oneKeyLoginDetailsObject.put("entry_point ", entryPoint) //入口信息
                oneKeyLoginDetailsObject.put("is_success ", "0")
                oneKeyLoginDetailsObject.put("error_code ", userInfoResponse.code)
                oneKeyLoginDetailsObject.put("error_message ", userInfoResponse.message)
                val oneKeyLoginDetails = oneKeyLoginDetailsObject.toString()
                insertCodeClickEvent(mContext,"auth_result", oneKeyLoginDetails, "", "", "")
            }
        } catch (e: Exception) {
            MyToast(mContext, "获取用户信息失败").show()
        }

    }

    /** 显示LoadingDialog */
    private fun showLoadingDialog() {
        // Depends on context being assigned first in startOneKeyLogin; with a null context no
        // dialog is made.
        loadingDialog = context?.let { LoadingDialog(it,"加载中") }
        loadingDialog?.show()
    }

    /** 关闭LoadingDialog */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }


    /**
     * Delivered on the main thread, and only while registered, between startOneKeyLogin and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusNotifyEvent) {
        // Ticks the privacy checkbox and then triggers the page's login button, which leads to the
        // token listener above.
        if (event.result == Constant.LOGIN_AGREE_XIEYI) {
            OneKeyLoginManager.getInstance().setCheckBoxValue(true)
            instance.performLoginClick()
        }

    }

    /**
     * onSuccess follows a loaded profile, onOneKeyLoginFailure follows a page open failure or the
     * custom bottom view tap, and onOneKeyLoginBack follows a failed token fetch.
     */
    interface LoginCallback {
        fun onSuccess(userInfo: UserInfo)
        fun onOneKeyLoginFailure()
        fun onOneKeyLoginBack()
    }

    // 授权页流程结束（拉起失败、转验证码登录、取号返回）时注销 EventBus
    fun onStop() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * 行为追踪事件上报
     *
     */
    fun <T> insertCodeClickEvent(t: T, eventName: String, detailsJson: String, trigger: String, prevPage: String, nextPage: String) {

        // Reads the device and cache values on the scope's dispatcher and moves only the upload to
        // IO. Errors are printed and swallowed, so reporting never fails the login flow.
        lifecycleScope.launch {
            val isp_name = IPUtil.getIspName(context!!)
            val local_ip = IPUtil.getLocalIpAddress(context!!)
            val userInfo = UserInfoCache.getCache(context!!)
            val appVersionName = AppVersionUtil.getAppVersionName(context!!)
            withContext(Dispatchers.IO) {
                try {
                    if (t != null) {
                        // t provides only the class names sent as pageName and source; for
                        // example, an Activity passed as t sends its simple and qualified class
                        // names. All other data comes from the context field and Constant.
                        RetrofitClient.getCodeInstance().apiService.insertCode(
                            ApiService.Code(
                                mobile =  userInfo?.mobile ?: "",
                                userId = Constant.uid,
                                channel = Constant.sourceChannel,
                                subChannel = Constant.subSourceChannel,
                                pageName = t::class.simpleName,
                                source = t::class.qualifiedName,
                                eventName = eventName,
                                eventChildCode = detailsJson,
                                provinceName = "",
                                trigger = trigger,
                                prevPage = prevPage,
                                nextPage = nextPage,
                                subStatus = "",
                                isLogin = "",
                                ip = local_ip,
                                isp = isp_name,
                                appVersion = appVersionName,
                            )
                        )

                    }

                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }

    }

}
