package com.prirovio.fundesktopcomponent.base

/**
 * 这是一个枚举类，用于定义不同的功能来源
 * @param value 表示功能的来源描述
 */
enum class SourceFeature(
    val value: String
) {
    /**
     * Each constant's value is a readable description of the place a feature was reached from.
     */
    HOME_BOTTOM_FLOAT("首页底部悬浮框"),//首页底部悬浮框
    HOME_DEFAULT_PAY("首页默认付费页"),//首页默认付费页
    VIP_COMPONENT("付费组件"),//付费组件
    MY_COMPONENT("我的付费组件"),//我的付费组件
    VIP_WALLPAPER("付费壁纸"),//付费壁纸
    LIVE_CLOCK("付费动态时钟"),//付费动态时钟
    MINE_CENTER("个人中心"),//个人中心
    HOME_PAY_DIALOG("首页付费弹窗"),//首页付费弹窗
    VIP_CHAT_SKIN("付费聊天皮肤"),//聊天皮肤
    VIP_KEYBOARD_SKIN("付费键盘皮肤"),//键盘皮肤
    VIP_CHARGING_ANIMATION("付费充电动画"),//充电动画
    VIP_HEAD("付费头像"),//付费头像
    DIY_LUNBO_WALLPAPER("DIY轮播壁纸"),//付费壁纸：DIY轮播壁纸
    DIY_GUANGSHAN_WALLPAPER("DIY光栅壁纸"),//付费壁纸：DIY光栅壁纸
    /**
     * Entries cover both paid content types and entry points such as login and daily first launch.
     */
    HOME_LOGIN("首页前置登录"),//首页前置登录
    DAILY_ENTER_APP("用户每日首次进入APP");//用户每日首次进入APP
}
