/*
 * Runs a one-key phone-number login through the ShanYan SDK, then signs the user in against the
 * app's own backend. startOneKeyLogin stores the caller's context, entry point and callback,
 * registers on EventBus, configures the SDK's dialog-style auth page and opens it. The SDK first
 * reports whether the page opened, then hands over a token after the login button is pressed. The
 * token goes to oneKeyLogin, whose success stores the session and chains into getUserInfo, which
 * finally calls LoginCallback.onSuccess. Analytics events posted along the way read the stored
 * context, so startOneKeyLogin must run first, and onStop ends each flow by dropping the EventBus
 * registration.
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
 * Both backend requests and every analytics post run in lifecycleScope, so they are cancelled when
 * the owning lifecycle is destroyed. Replies are handled on that scope's dispatcher once each
 * withContext(Dispatchers.IO) block returns.
 */
class LoginHelper(private val lifecycleScope: LifecycleCoroutineScope) {

    /**
     * 单例：ShanYanSDK 管理模块
     */
    val instance: OneKeyLoginManager = OneKeyLoginManager.getInstance()
    /**
     * Null until startOneKeyLogin sets it. showLoadingDialog and insertCodeClickEvent read this
     * field rather than a parameter, so both depend on that call having happened.
     */
    private var context: Context? = null
    private var loginCallback: LoginCallback? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Entry point of the current flow. It is copied into every auth_result event and passed back
     * on one-key failure, and stays empty until startOneKeyLogin runs.
     */
    private var entryPoint = ""

    fun startOneKeyLogin(
        context: Context,
        entryPoint: String,
        loginCallback: LoginCallback
    ) {
        // The fields are set before showLoadingDialog, which builds the dialog from this.context
        // and would show nothing if it were still null.
        this.context = context
        this.entryPoint = entryPoint
        this.loginCallback = loginCallback
        // Registered on every call and unregistered in onStop when the auth page flow ends, so registration stays active
        // while the SDK pages are open.
        EventBus.getDefault().register(this)

        showLoadingDialog()
        // The privacy box starts unticked on each open. Only onMessageEvent ticks it, after the
        // agreement dialog flow.
        instance.setCheckBoxValue(false)
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.layout_code_login, null) as ConstraintLayout
        val linearLayouParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        inflate.layoutParams = linearLayouParams
        // The custom view's button abandons one-key login: it drops the EventBus registration and
        // reports failure with the entry point so the caller can take over.
        inflate.findViewById<View>(R.id.codeLoginTv)!!.setOnClickListener {
            onStop()
            loginCallback.onOneKeyLoginFailure(entryPoint)
        }
        val uiConfig =
            ShanYanUIConfig.Builder()
                .setDialogTheme(true, 375, 300, 0, 0, true)
                .setLogoHidden(true)
                .setNavReturnImgHidden(true)
                .setNavText("")
                .setAuthBGImgPath(
                    context.resources.getDrawable(R.drawable.shape_bg_white_top)
                )

                .setNumFieldOffsetY(50) // 设置授权页手机号码栏中心点相距原始位置Y偏移量，单位是dp
                .setNumberSize(20) // 设置授权页手机号码字体大小
                .setNumberBold(true) // 设置授权页手机号码是否粗体
                .setSloganHidden(true) // 设置隐藏授权页Slogan

                .setLogBtnImgPath(
                    context.resources.getDrawable(R.drawable.shape_bg_main)
                )
                .setLogBtnTextBold(true)
                .setLogBtnTextSize(16)
                .setLogBtnTextColor(context.resources.getColor(R.color.white))
                .setLogBtnHeight(48)
                .setLogBtnOffsetY(110)
                .setPrivacyOffsetBottomY(20)
                .setAppPrivacyOne(
                    "用户协议",
                    "https://portal.example/appprotocol/appProtocol.html?id=2088161363445243906"
                )
                .setAppPrivacyTwo(
                    "隐私政策",
                    "https://portal.example/appprotocol/appProtocol.html?id=2088161247212691458"
                )
                .setCheckBoxTipDisable(true)
                .setUncheckedImgPath(context.resources.getDrawable(R.mipmap.ic_check_no))
                .setCheckedImgPath(context.resources.getDrawable(R.mipmap.ic_checked))
                .setPrivacyOffsetGravityLeft(true)
                .setAppPrivacyColor(
                    context.resources.getColor(R.color.black_9),
                    context.resources.getColor(R.color.main_black)
                )
                .setPrivacyTextBold(true)
                .setPrivacyState(false)
                .setRelativeCustomView(inflate, false, 0, 0, 0, 0, null)
                .build()
        instance.setAuthThemeConfig(uiConfig, null)
        //拉取授权页
        instance.openLoginAuth(true, object : OpenLoginAuthListener {
            // Called once the SDK tries to show the auth page, and 1000 is the only code handled
            // as success. The loading dialog is dismissed either way; on failure the flow is ended
            // and reported through onOneKeyLoginFailure.
            override fun getOpenLoginAuthStatus(code: Int, data: String?) {
                dismissLoadingDialog()
                if (code == 1000) {
                    L.e("一键登录授权页拉取成功--$data")
                    val json = JSONObject()
                    json.put("method ", "一键登录")
                    json.put("entry_point ", "个人中心")
                    // Passing context makes the event's pageName and source the runtime class
                    // names of that context.
                    insertCodeClickEvent(
                        context,
                        "auth_page_view",
                        json.toString(),
                        "",
                        "",
                        ""
                    )
                } else {
                    L.e("一键登录授权页拉取失败--$data")
                    onStop()
                    loginCallback.onOneKeyLoginFailure(entryPoint)
                }
            }
        }, object : OneKeyLoginListener {
            // Called after the login attempt on the auth page, and registration is dropped
            // whatever the code. On 1000 the data JSON must hold a token string, because getString
            // throws when the key is missing. A null data or any other code only logs, and the
            // callback receives nothing.
            override fun getOneKeyLoginStatus(code: Int, data: String?) {
                dismissLoadingDialog()
                onStop()
                if (code == 1000) {
                    L.e("一键登录获取token成功")
                    if (data != null) {
                        val token = JSONObject(data).getString("token")
                        // The backend exchange is a suspending call, so it is launched in
                        // lifecycleScope instead of running inside the SDK callback.
                        lifecycleScope.launch {
                            oneKeyLogin(context, token)
                        }
                    }
                } else {
                    L.e("一键登录获取token失败--$data")
                }
            }
        })
        // An action with tag 3 and actionType 0 opens LoginXieyiDialogActivity, and other SDK
        // actions are ignored. Login resumes only when an event carrying LOGIN_AGREE_XIEYI reaches
        // onMessageEvent.
        instance.setActionListener { tag, actionType, data ->
            if (tag == 3 && actionType == 0) {
                context.startActivity(Intent(context, LoginXieyiDialogActivity::class.java))
            }
        }
    }

    /**
     * Exchanges the SDK token for a backend session, with the request on Dispatchers.IO. A failed
     * response is reported as an auth_result event with is_success 0 plus the server code and
     * message, and is shown as a toast. A thrown exception only shows a generic toast. Neither
     * path calls the LoginCallback.
     */
    private suspend fun oneKeyLogin(context: Context, token: String) {
        try {
            val loginResponse = withContext(Dispatchers.IO) {
                RetrofitClient.getInstance().apiService.oneKeyLogin(
                    ApiService.OneKeyLoginBody(
                        channelParams = ApiService.OneKeyChannelParams(
                            token = token
                        )
                    )
                )
            }

            if (loginResponse.success) {
                LoginInfoCache.cache(context, loginResponse.result)

                MyToast(context, "登录成功").show()
                // Stored globally before getUserInfo runs. insertCodeClickEvent reads
                // Constant.uid, so events sent from here on carry the new user id.
                Constant.token = loginResponse.result.accessToken
                Constant.uid = loginResponse.result.userId

                getUserInfo(context)
            } else {
                val json = JSONObject()
                json.put("method ", "一键登录")
                json.put("entry_point ", entryPoint)
                json.put("is_success ", "0")
                json.put("error_code ", loginResponse.code)
                json.put("error_message ", loginResponse.message)
                insertCodeClickEvent(
                    context,
                    "auth_result",
                    json.toString(),
                    "",
                    "",
                    ""
                )
                Toast.makeText(context, loginResponse.message, Toast.LENGTH_SHORT).show()
            }

        } catch (e: Exception) {
            MyToast(context, "登录失败").show()

        }
    }

    /**
     * Fetches the profile for the session just stored. Only a successful response caches it, calls
     * onSuccess and reports is_success 1. An unsuccessful one is reported with its code and
     * message but shows nothing and leaves the callback uncalled. An exception only shows a toast.
     */
    private suspend fun getUserInfo(context: Context) {
        try {
            val userInfoResponse = withContext(Dispatchers.IO) {
                RetrofitClient.getInstance().apiService.getUserInfo()
            }

            if (userInfoResponse.success) {
                MyToast(context, "登录成功").show()

                UserInfoCache.cache(context, userInfoResponse.result)

                loginCallback?.onSuccess(userInfoResponse.result)

                val json = JSONObject()
                json.put("method ", "一键登录")
                json.put("entry_point ", entryPoint)
                json.put("is_success ", "1")
                insertCodeClickEvent(
                    context,
                    "auth_result",
                    json.toString(),
                    "",
                    "",
                    ""
                )
            } else {
                val json = JSONObject()
                json.put("method ", "一键登录")
                json.put("entry_point ", entryPoint)
                json.put("is_success ", "0")
                json.put("error_code ", userInfoResponse.code)
                json.put("error_message ", userInfoResponse.message)
                insertCodeClickEvent(
                    context,
                    "auth_result",
                    json.toString(),
                    "",
                    "",
                    ""
                )
            }

        } catch (e: Exception) {
            MyToast(context, "获取用户信息失败").show()
        }
    }


    /**
     * Overwrites any earlier dialog reference. With no context, no dialog is created and show is
     * skipped.
     */
    private fun showLoadingDialog() {
        loadingDialog = context?.let { LoadingDialog(it, "加载中") }
        loadingDialog?.show()
    }

    /**
     * Both SDK listeners call this, so it can run more than once per flow. When no dialog exists
     * it does nothing.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * onSuccess fires only after both the token exchange and the profile request succeed.
     * onOneKeyLoginFailure fires when the auth page fails to open or the custom view's button is
     * tapped, and never for token or backend failures.
     */
    interface LoginCallback {
        fun onSuccess(userInfo: UserInfo)
        fun onOneKeyLoginFailure(entryPoint: String)
    }

    /**
     * Delivered on the main thread while the helper is registered, that is, between
     * startOneKeyLogin and onStop. Any other event result is ignored. LOGIN_AGREE_XIEYI ticks the
     * privacy box and presses the auth page's login button, which leads on to
     * getOneKeyLoginStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusNotifyEvent) {
        if (event.result == Constant.LOGIN_AGREE_XIEYI) {
            OneKeyLoginManager.getInstance().setCheckBoxValue(true)
            instance.performLoginClick()
        }
    }

    // 授权页流程结束（拉起失败、转验证码登录、取号返回）时注销 EventBus
    fun onStop() {
        // Reached from the code-login button, the failed page open and the token callback, which
        // are the three exits this class handles.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 上报埋点
     */
    fun <T> insertCodeClickEvent(
        t: T,
        eventName: String,
        detailsJson: String,
        trigger: String,
        prevPage: String,
        nextPage: String
    ) {
        // Reads the ISP name, local IP, cached user and app version through the stored context,
        // then posts the event on IO. The parameter t only supplies pageName and source from its
        // runtime class, and a null t sends nothing. The mobile number falls back to an empty
        // string when no user is cached, as with auth_page_view before login.
        lifecycleScope.launch {
            val netName = IPUtil.getIspName(context!!)
            val ip = IPUtil.getLocalIpAddress(context!!)
            val userInfoCache = UserInfoCache.getCache(context!!)
            val appVersionName = AppVersionUtil.getAppVersionName(context!!)
            withContext(Dispatchers.IO) {
                try {
                    t?.let { response ->
                        RetrofitClient.getCodeInstance().apiService.insertCode(
                            ApiService.Code(
                                mobile = userInfoCache?.mobile ?: "",
                                userId = Constant.uid,
                                channel = Constant.sourceChannel,
                                subChannel = Constant.subSourceChannel,
                                pageName = response::class.simpleName,
                                source = response::class.qualifiedName,
                                eventName = eventName,
                                eventChildCode = detailsJson,
                                provinceName = "",
                                trigger = trigger,
                                prevPage = prevPage,
                                nextPage = nextPage,
                                subStatus = "",
                                isLogin = "",
                                ip = ip,
                                isp = netName,
                                appVersion = appVersionName
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Errors from the post are printed and swallowed, so a failed analytics call
                    // never disturbs the login flow.
                    e.printStackTrace()
                }
            }
        }
    }
}
