/*
 * Names each place in the app where an ad can appear, each paired with a fixed string value. These
 * range from the splash and new-user screens to interstitial, full-screen and list-feed slots on
 * the wallpaper, component and personal-centre pages.
 */
package com.prirovio.fundesktopcomponent.ad

enum class AdScene(val value: String) {
    /** 开屏广告 */
    SPLASH("splash"),
    /** 壁纸插屏广告 */
    WALLPAPER_INTERSTITIAL("wallpaper_interstitial"),
    /** 壁纸全屏广告 */
    WALLPAPER_FULL_SCREEN("wallpaper_full_screen"),
    /** 组件插屏广告 */
    COMPONENT_INTERSTITIAL("component_interstitial"),
    /** 组件全屏广告 */
    COMPONENT_FULL_SCREEN("component_full_screen"),
    /** 个人中心插屏广告 */
    MINE_INTERSTITIAL("mine_interstitial"),
    /** 个人中心全屏广告 */
    MINE_FULL_SCREEN("mine_full_screen"),
    /** 新用户广告 */
    NEW_USER_AD("new_user_ad"),
    /** 壁纸列表信息流广告 */
    WALLPAPER_LIST_AD("wallpaper_list_information_flow"),
    /** 组件列表信息流广告 */
    COMPONENT_LIST_AD("component_list_information_flow"),
    /** 个人中心底部信息流 */
    MINE_BOTTOM_LIST_AD("mine_bottom_information_flow")
}
