/*
 * Lists the four ad formats, each mapped to a fixed camel-case string value.
 */
package com.prirovio.fundesktopcomponent.ad

enum class AdType(val value: String) {
    /** 开屏广告 */
    SPLASH_SCREEN("splashScreen"),
    /** 插屏广告 */
    INTERSTITIAL("interstitial"),
    /** 全屏插入广告 */
    FULL_SCREEN_INSERTION("fullScreenInsertion"),
    /** 信息流广告 */
    INFORMATION_FLOW("informationFlow")
}
