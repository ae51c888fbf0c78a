/*
 * Profile returned by getUserInfo and cached by UserInfoCache, where memberStatus 2 means member
 * and memberType 3 selects OTHER_USER.
 */
package com.prirovio.fundesktopcomponent.homepage.login.bean

data class UserInfo(
    val avatar: Any,
    val currentMemberId: Any,
    val currentMemberName: Any,
    var currentMemberType: String?,
    val currentProductCode: Any,
    val id: String,
    val memberExpireTime: String? = "",
    val memberStatus: Int,
    val memberType: Int,
    val mobile: String,
    val nickName: String,
    val payFlat: Int,
    val registerTime: String?,
    val status: Int,
    val contractSigned: Int
)
