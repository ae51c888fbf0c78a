/*
 * Mutable holder of five nullable string fields for a user's id, channels and first ad promotion,
 * all starting null.
 */
package com.prirovio.fundesktopcomponent.homepage.splash.model

class UserExtraInfo {

    var id: String? = null

    var subSourceChannel: String? = null

    var currentSubSourceChannel: String? = null

    var sourceChannel: String? = null

    var firstAdPromotionId: String? = null

}
