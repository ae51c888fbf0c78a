/*
 * Holds the user id and token pair returned by a code login.
 */
package com.prirovio.fundesktopcomponent.homepage.login.bean

data class LoginInfo(
    val userId: String,
    val accessToken: String,
    val tokenType: String
)
