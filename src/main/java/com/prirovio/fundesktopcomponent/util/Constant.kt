package com.prirovio.fundesktopcomponent.util

/**
 * 全局常量与运行时共享的状态（登录信息、渠道、设备信息、后台下发的配置开关）
 */
class Constant {
    companion object {
        // 第三方平台的应用 id
        const val WX_APP_ID = "YOUR_WX_APP_ID"
        const val JULIANG_APPID = "YOUR_JULIANG_APP_ID"

        // Handler 消息 what：支付宝支付结果
        const val ALIPAY_FLAG = 100

        // EventBusNotifyEvent 的 result 值（0/1 已用于显示/隐藏首页会员浮窗）
        const val WX_PAY_SUCCESS = 101
        const val WX_PAY_CANCEL = 102
        const val WX_PAY_DAIKOU_SUCCESS = 103
        const val WX_LOGIN_SUCCESS = 104
        const val WX_LOGIN_FAILURE = 105
        const val WX_HONGBAO_SUCCESS = 106
        const val WX_HONGBAO_FAILURE = 107
        const val LOGIN_AGREE_XIEYI = 108

        // 登录信息
        var uid: String = ""
        var token: String = ""

        // 设备与版本信息
        var appVersion: String = ""
        var androidId: String = ""
        var oaId: String = ""
        var deviceInfo: String = ""

        // 渠道信息
        var sourceChannel: String = ""
        var subSourceChannel: String = ""
        var firstAdPromotionId: String = ""

        // 后台下发的配置（getBaseConfig）
        var adPlatform: String = ""
        var adSwitchStatus: Int = 0
        var phoneBillPaySwitchStatus: Int = 0
        var touristBuyMembershipStatus: Int = 0
        var defaultPayType: Int = 0
        var preHomeLoginType: Int = 0
        var homePopupSwitchStatus: Int = 0
        var thirdPayHalfScreenStatus: Int = 0
        var membershipProductSignSwitch: Int = 0
        var membershipProductId: String = ""
        var newUserFirstVisitPage: String = ""
        var firstVisitPage: String = ""
        var firstVisitPageCategoryId: String = ""
        var defaultFirstVisitPage: String = ""
        var defaultFirstVisitPageCategoryCode: String = ""
        var paymentTriggerTiming: String = ""

        // 一键登录 初始化/预取号 结果
        var isOneKeyLoginInit: Boolean = false
        var isOneKeyLoginPre: Boolean = false

        // 自定义 Toast 的显示状态
        var isToastShowing: Boolean = false
        var lastMessage: String = ""

        // 用户选择了“以后再说”更新
        var updateLater: Boolean = false

        // 会员挽留弹窗剩余的倒计时（秒）
        var vipCountdown: Long? = null
        var vipReduceCountdown: Long = 0L

        // 按地址播放的动态壁纸视频
        private var liveWallpaperVideoUrl: String = ""

        fun setLiveWallpaperVideoUrl(url: String) {
            liveWallpaperVideoUrl = url
        }
    }
}
