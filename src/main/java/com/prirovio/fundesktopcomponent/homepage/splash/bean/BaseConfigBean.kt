/*
 * Holds one immutable set of configuration values as a Kotlin data class, so equals, hashCode,
 * toString and copy cover every property.
 */
package com.prirovio.fundesktopcomponent.homepage.splash.bean

/**
 * Four properties are typed Any, so they take non-null values of any type and readers must check
 * the type; the nullable ones may be null.
 */
data class BaseConfigBean(
    val adPlatform: String?,
    val adSwitchStatus: Int,
    val appCode: String,
    val appVersion: String,
    val defaultPayType: Int,
    val firstVisitPage: String?,
    val firstVisitPageCategoryId: String?,
    val id: String,
    val membershipProductId: String?,
    val membershipProductPriorityType: Any,
    val newUserFirstVisitPage: String?,
    val openAppPrepaidPayStatus: Any,
    val payTriggerType: Any,
    val phoneBillPayChannel: Any,
    val phoneBillPaySwitchStatus: Int,
    val preHomeLoginType: Int?,
    val sourceChannel: String,
    val subSourceChannel: String,
    val touristBuyMembershipStatus: Int,
    val defaultFirstVisitPage: String?,
    val homePopupSwitchStatus: Int?,
    val thirdPayHalfScreenStatus: Int?,
    val membershipProductSignSwitch: Int?,
    val paymentTriggerTiming: String?,
    val defaultFirstVisitPageCategoryCode: String?
)
