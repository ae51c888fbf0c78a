package com.prirovio.fundesktopcomponent.mine.bean

/**
 * 会员购买通知数据
 * */
data class VipPurchaseNotice (
    val maskedPhone: String,    // 脱敏手机号
    val productName: String,    // 商品名称
    val avatarRes: Int?         // 头像资源id
)
