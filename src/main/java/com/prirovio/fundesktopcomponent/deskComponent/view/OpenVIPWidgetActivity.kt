package com.prirovio.fundesktopcomponent.deskComponent.view

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityOpenVipWidgetBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.util.NavigationBarUtil
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.util.dp2px
import com.prirovio.fundesktopcomponent.util.showSnackbar
import com.prirovio.fundesktopcomponent.util.showSnackbarWithActionLeft
import com.prirovio.fundesktopcomponent.util.showSnackbarWithActionRight
import com.prirovio.fundesktopcomponent.util.showSnackbarWithRetry

// VIP widget popup: opens login or membership query on click and shows a countdown on the offer banner.
class OpenVIPWidgetActivity : BaseActivity() {
    private var hour: Int = 23
    private var min: Int = 59
    private var sec: Int = 59

    private lateinit var binding: ActivityOpenVipWidgetBinding
    private var timer: CountDownTimer? = null
    lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so it takes effect before the window and
        // layout are created.
        setTheme(R.style.VerifyCodeLoginTheme)
        super.onCreate(savedInstanceState)
        context = getMContext()
        sink(null)
        binding = ActivityOpenVipWidgetBinding.inflate(getMLayoutInflater())
        setContentView(binding.root)

        binding.tvOpenVip.setOnClickListener {
            // A null cache means no logged-in user, which starts one-key login. Otherwise the
            // membership is queried for the cached user.
            if (UserInfoCache.getCache(this) == null) {
                // The helper uses this activity's lifecycleScope, so its coroutines are cancelled
                // when the activity is destroyed.
                val loginHelper = LoginHelper(lifecycleScope)
                loginHelper.startOneKeyLogin(
                    this,   // context
                    "点击桌面会员组件",
                    object : LoginHelper.LoginCallback{
                        // 登录成功回调
                        override fun onLoginSuccess(token: String) {
                            // The snackbar is anchored to the button. Its action closes the popup
                            // after the message.
                            showSnackbar(
                                view = binding.tvOpenVip,
                                message = "登录成功",
                                duration = Snackbar.LENGTH_LONG,
                                actionText = "去开通",
                                onActionClick = {
                                    showSnackbar(context=context, message = "打开H5")
                                    finish()
                                }
                            )
                        }

                        // 登录失败回调
                        override fun onLoginError(errorType: LoginHelper.LoginErrorType, msg: String?) {
                            // 直接列出所有错误类型
                            when (errorType) {
                                // Each branch below picks its own message. Where msg is null, a
                                // fixed fallback text is shown instead.
                                LoginHelper.LoginErrorType.USER_CANCEL -> showSnackbar(context=this@OpenVIPWidgetActivity, message = "打开H5")
                                LoginHelper.LoginErrorType.NETWORK_ERROR -> {
                                    val _msg = msg
                                    // Retry starts a new one-key login with a source label that
                                    // marks it as coming from the network error.
                                    showSnackbarWithRetry(
                                        this@OpenVIPWidgetActivity,
                                        binding.tvOpenVip,
                                        _msg?:"网络错误",
                                        duration = Snackbar.LENGTH_LONG,
                                        onRetry = {
                                            loginHelper.startOneKeyLogin(this@OpenVIPWidgetActivity, "点击桌面会员组件：从网络错误唤起")
                                        }
                                    )
                                }
                                LoginHelper.LoginErrorType.NO_CARRIER_SUPPORT -> {
                                    val message = msg?:"aa"
                                    showSnackbarWithActionLeft(
                                        view = binding.tvOpenVip,
                                        message = message,
                                        actionText = "使用其他方式登录",
                                        onActionClick = {
                                            Toast.makeText(this@OpenVIPWidgetActivity, "登录失败，运营商不支持", Toast.LENGTH_SHORT).show()
                                        }
                                    )
                                }
                                LoginHelper.LoginErrorType.SERVER_ERROR -> {
                                    // Retry starts a new one-key login with a source label that
                                    // marks it as coming from the server error.
                                    showSnackbarWithRetry(
                                        this@OpenVIPWidgetActivity,
                                        binding.tvOpenVip,
                                        msg?:"服务端错误",
                                        duration = Snackbar.LENGTH_LONG,
                                        onRetry = {
                                            loginHelper.startOneKeyLogin(this@OpenVIPWidgetActivity, "点击桌面会员组件：从服务端错误唤起")
                                        }
                                    )
                                }
                                LoginHelper.LoginErrorType.CLIENT_ERROR -> showSnackbar(context=this@OpenVIPWidgetActivity, message = "唤起登录SDK失败")
                                // The action only closes the popup. It does not open any
                                // permission screen.
                                LoginHelper.LoginErrorType.PERMISSION_DENIED -> showSnackbarWithActionRight(
                                    view = binding.tvOpenVip,
                                    message = msg?:"缺少READ_PHONE_STATE权限",
                                    actionText = "去给权限",
                                    onActionClick = {finish()})

                                LoginHelper.LoginErrorType.PARAM_ERROR -> {
                                    showSnackbar(this@OpenVIPWidgetActivity, message = "请求参数错误 $msg")
                                }

                                LoginHelper.LoginErrorType.ENCRYPT_DECRYPT_FAILED -> {
                                    showSnackbar(this@OpenVIPWidgetActivity, message = "请求参数错误 $msg")
                                }

                                LoginHelper.LoginErrorType.TOKEN_EXPIRED -> {
                                    showSnackbar(this@OpenVIPWidgetActivity, message = "TOKEN过期 $msg")
                                }

                                LoginHelper.LoginErrorType.PRE_GET_PHONE_FAILED -> {
                                    showSnackbar(this@OpenVIPWidgetActivity, message = "TOKEN过期 $msg")
                                }

                                LoginHelper.LoginErrorType.AUTH_CODE_INVALID -> {
                                    showSnackbar(this@OpenVIPWidgetActivity, message = "授权码错误 $msg")
                                }

                                LoginHelper.LoginErrorType.INVALID_TOKEN_FORMAT -> {
                                    showSnackbar(this@OpenVIPWidgetActivity, message = "登录TOKEN相关错误 $msg")
                                }

                                // USER_NOT_FOUND shows nothing to the user.
                                LoginHelper.LoginErrorType.USER_NOT_FOUND -> {
                                }

                                LoginHelper.LoginErrorType.USER_PARSE_FAILED -> {
                                    showSnackbar(this@OpenVIPWidgetActivity, message = "登录TOKEN相关错误 $msg")
                                }

                                else -> {}
                            }
                        }
                    }
                )
            } else {
                // This branch is reached only when a cached user exists.
                val userInfoMemberShipHelper =UserInfoMemberShipHelper(lifecycleScope)
                userInfoMemberShipHelper.getMemberShip(getMContext(), object :
                    UserInfoMemberShipHelper.MemberShipCallback {

                    // The raw user info is shown in tvUserInfo along with the fixed label lines.
                    override fun onUserInfoSuccess(userInfo: String) {
                        binding.tvUserInfo.visibility = View.VISIBLE
                        binding.tvUserInfo.text = "UserInfo UserInfo：$userInfo\n2.3.3-1\nMSG：requestUserInfos"

                        // An empty user-info string is treated as having no subscription.
                        if (userInfo.isNotEmpty()) {
                            showSnackbarWithActionRight(
                                view = binding.tvOpenVip,
                                message = "查询用户信息成功",
                                actionText = "去付款",
                                onActionClick = {
                                    showSnackbar(context = context, message = "调起H5页面")
                                }
                            )
                        } else {
                            showSnackbar(
                                context = context,
                                view = binding.tvOpenVip,
                                message = "没有订阅"
                            )
                        }
                    }

                    override fun onUserInfoError(
                        userInfoErrorType: UserInfoMemberShipHelper.UserInfoErrorType,
                        msg: String?
                    ) {
                        // Hiding the info view keeps a stale result from an earlier success from
                        // staying on screen.
                        binding.tvUserInfo.visibility = View.GONE

                        showSnackbarWithRetry(
                            context,
                            binding.tvOpenVip,
                            msg ?: "查询用户信息失败，请退出重新登录后重试",
                            duration = Snackbar.LENGTH_LONG,
                            onRetry = {
                            }
                        )
                    }
                })
            }

        }

        // Tapping the empty area outside the card closes the popup.
        binding.space.setOnClickListener {
            finish()
        }

        // The top margin is 25dp when a navigation bar is present and 45dp otherwise. The cast
        // requires tvOpenVip's parent to be a LinearLayout.
        if (NavigationBarUtil.hasNavigationBar(getMContext())) {
            (binding.tvOpenVip.layoutParams as LinearLayout.LayoutParams).topMargin =
                dp2px(25f).toInt()
        } else {
            (binding.tvOpenVip.layoutParams as LinearLayout.LayoutParams).topMargin =
                dp2px(45f).toInt()
        }

        val sharedPreferencesHelper = SharedPreferencesHelper(getMContext(), "count_down_timer")
        // The defaults apply when the "count_down_timer" store has no saved values. They match the
        // field initializers, so a first launch shows 23:59:59.
        hour = sharedPreferencesHelper.getInt("hour", 23)
        min = sharedPreferencesHelper.getInt("min", 59)
        sec = sharedPreferencesHelper.getInt("sec", 59)


        // Values below 10 get a leading zero, so 5 becomes "05" and 12 stays "12".
        var _hour = ""
        if (hour < 10) {
            _hour = "0${hour}"
        } else {
            _hour = "${hour}"
        }

        var _min = ""
        if (min < 10) {
            _min = "0${min}"
        } else {
            _min = "${min}"
        }

        var _sec = ""
        if (sec < 10) {
            _sec = "0${sec}"
        } else {
            _sec = "${sec}"
        }

        binding.tvCountDownTimer.text = "会员限时特惠  ${_hour}:${_min}:${_sec}"

        // The timer runs for 43200000 ms (12 hours) and ticks every 1000 ms. The displayed clock
        // is counted down by hand on each tick rather than taken from millisUntilFinished.
        // Starting from 23:59:59, onFinish hides the banner after 12 hours, when the clock shows
        // about 11:59:59.
        timer = object: CountDownTimer(43200000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                // This steps the clock back one second, borrowing from minutes and then hours. For
                // example, 01:00:00 becomes 00:59:59. At 00:00:00 the seconds and minutes wrap to
                // 59 while the hour stays 0, and the banner is hidden.
                if (sec == 0) {
                    sec = 59
                    if (min == 0) {
                        min = 59
                        if (hour == 0) {
                            // After this, ticks keep updating the text of the hidden view until
                            // onFinish.
                            binding.tvCountDownTimer.visibility = View.GONE
                        } else {
                            hour -= 1
                        }
                    } else {
                        min -= 1
                    }
                } else {
                    sec -= 1
                }

                // This uses the same two-digit padding as the initial text, so the width stays
                // fixed while counting.
                var _minMillisHour = ""
                if (hour < 10) {
                    _minMillisHour = "0${hour}"
                } else {
                    _minMillisHour = "${hour}"
                }

                var _minMillisMin = ""
                if (min < 10) {
                    _minMillisMin = "0${min}"
                } else {
                    _minMillisMin = "${min}"
                }

                var _minMillisSec = ""
                if (sec < 10) {
                    _minMillisSec = "0${sec}"
                } else {
                    _minMillisSec = "${sec}"
                }

                binding.tvCountDownTimer.text = "会员限时特惠  ${_minMillisHour}:${_minMillisMin}:${_minMillisSec}"
            }

            override fun onFinish() {
                // Reaching the end of the 12 hours hides the offer banner regardless of the
                // displayed clock.
                binding.tvCountDownTimer.visibility = View.GONE
            }
        }.start()

    }

}
