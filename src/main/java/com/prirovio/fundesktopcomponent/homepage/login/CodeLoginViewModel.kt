/*
 * Drives a phone login with an SMS code: it requests a code, starts a 60-second countdown when the
 * request succeeds, then logs in and fetches the user profile. Each network call runs on the IO
 * dispatcher inside viewModelScope. Results reach observers only through the LiveData fields,
 * which are always set on the main thread. A successful login stores the token and uid in Constant
 * before getUserInfo runs. The loading flag stays true across both the login and profile calls.
 */
package com.prirovio.fundesktopcomponent.homepage.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.prirovio.fundesktopcomponent.homepage.MyApplication
import com.prirovio.fundesktopcomponent.homepage.login.bean.LoginInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.L

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CodeLoginViewModel : ViewModel() {
    private val repository = CodeLoginRepository()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _toastMsg = MutableLiveData<String>()
    val toastMsg: LiveData<String> = _toastMsg

    private val _countdown = MutableLiveData<Int>()
    val countdown: LiveData<Int> = _countdown

    private val _getCodeSuccess = MutableLiveData<Boolean>()
    val getCodeSuccess: LiveData<Boolean> = _getCodeSuccess

    private val _loginSuccess = MutableLiveData<UserInfo>()
    val loginSuccess: LiveData<UserInfo> = _loginSuccess

    private val _loginFailure = MutableLiveData<LoginFailure>()
    val loginFailure: LiveData<LoginFailure> = _loginFailure

    /**
     * Stays true while a countdown coroutine runs, so a repeated successful code request does not
     * start a second, overlapping countdown.
     */
    private var isCountingDown = false

    fun getVerifyCode(phone: String) {
        viewModelScope.launch {
            _loading.value = true
            try {
                val result = withContext(Dispatchers.IO) {
                    repository.getVerifyCode(phone)
                }
                // Only code 200 counts as success; any other code shows the server's message and
                // posts false to getCodeSuccess.
                if (result.code == 200) {
                    _toastMsg.value = "验证码已发送"
                    _getCodeSuccess.value = true
                    // 开始倒计时
                    startCountdown()
                } else {
                    _toastMsg.value = result.message
                    _getCodeSuccess.value = false
                }
            } catch (e: Exception) {
                _toastMsg.value = "验证码获取失败，请重试"
                _getCodeSuccess.value = false
            } finally {
                _loading.value = false
            }
        }
    }

    fun codeLogin(phone: String, code: String) {
        viewModelScope.launch {
            _loading.value = true
            try {
                val result = withContext(Dispatchers.IO) {
                    repository.codeLogin(phone, code)
                }
                if (result.code == 200) {
                    // 缓存登录信息
                    LoginInfoCache.cache(MyApplication.context, result.result)
                    // The token and uid are set after caching and before the profile request.
                    Constant.token = result.result.accessToken
                    Constant.uid = result.result.userId
                    // Loading is not cleared on this path; getUserInfo's finally block clears it
                    // once the profile request ends.
                    getUserInfo()
                } else {
                    _loading.value = false
                    _toastMsg.value = result.message
                    _loginFailure.value = LoginFailure(result.code, result.message)
                }
            } catch (e: Exception) {
                // Exceptions post only a toast and no LoginFailure, unlike the non-200 branch
                // above.
                _loading.value = false
                _toastMsg.value = "登录失败，请稍后重试"
            }
        }
    }

    private suspend fun getUserInfo() {
        try {
            val result = withContext(Dispatchers.IO) {
                repository.getUserInfo()
            }
            // This response is judged by its success flag, not by code 200 as the other two calls
            // are.
            if (result.success) {
                _loginSuccess.value = result.result
            } else {
                _toastMsg.value = result.message
                _loginFailure.value = LoginFailure(result.code, result.message)
            }
        } catch (e: Exception) {
            L.e("CodeLoginViewModel", "获取用户信息失败: ${e.message}")
            _toastMsg.value = "获取用户信息失败，请稍后重试"
        } finally {
            _loading.value = false
        }
    }

    private fun startCountdown() {
        if (isCountingDown) return
        isCountingDown = true
        viewModelScope.launch(Dispatchers.IO) {
            // The range is inclusive, so 61 values are posted, one per second, the last being 0
            // after about 60 seconds.
            for (i in 60 downTo 0) {
                // LiveData.value may only be set on the main thread, hence the switch back from IO
                // on each tick.
                withContext(Dispatchers.Main) {
                    _countdown.value = i
                }
                delay(1000)
            }
            // Cleared after the loop, so a later successful code request can start a new
            // countdown.
            isCountingDown = false
        }
    }
}
