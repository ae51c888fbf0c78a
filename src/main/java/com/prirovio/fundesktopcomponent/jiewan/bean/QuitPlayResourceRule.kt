package com.prirovio.fundesktopcomponent.jiewan.bean

import androidx.annotation.Keep

/**
 * 戒玩形象（组件详情 quitPlayResourceRules 中的一项）。
 * - staticResourceUrl：封面静态图
 * - dynamicResourceUrl：提醒弹窗使用的动态图（WebP/GIF）
 * - selectedTextResourceUrl / unselectedTextResourceUrl：选中 / 未选中时的名称图片
 * - isChecked：列表选中状态，仅本地使用
 */
@Keep
data class QuitPlayResourceRule(
    val name: String? = null,
    val staticResourceUrl: String? = null,
    val dynamicResourceUrl: String? = null,
    val selectedTextResourceUrl: String? = null,
    val unselectedTextResourceUrl: String? = null,
    var isChecked: Boolean = false,
)
