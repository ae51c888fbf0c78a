/*
 * Wraps the Retrofit calls for verification-code login: request a code for a phone, log in with
 * phone and code, then fetch the user profile, each suspending through the shared RetrofitClient
 * instance.
 */
package com.prirovio.fundesktopcomponent.homepage.login

import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.BaseResult
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.homepage.login.bean.LoginInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo

class CodeLoginRepository {

    suspend fun getVerifyCode(phone: String): BaseResult<String> =
        RetrofitClient.getInstance().apiService.getVerifyCode(ApiService.GetVerifyCodeBody(phone))

    /**
     * The phone and code go nested inside channelParams, not at the top level of the login body.
     */
    suspend fun codeLogin(phone: String, code: String): BaseResult<LoginInfo> =
        RetrofitClient.getInstance().apiService.codeLogin(
            ApiService.CodeLoginBody(
                channelParams = ApiService.CodeLoginChannelParams(
                    verifyCode = code,
                    mobile = phone
                )
            )
        )

    suspend fun getUserInfo(): BaseResult<UserInfo> = RetrofitClient.getInstance().apiService.getUserInfo()

}
