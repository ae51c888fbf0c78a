package com.prirovio.fundesktopcomponent.homepage.login

/**
 * 登录失败的信息
 */
data class LoginFailure(
    val errorCode: Int,
    val errorMessage: String
)
