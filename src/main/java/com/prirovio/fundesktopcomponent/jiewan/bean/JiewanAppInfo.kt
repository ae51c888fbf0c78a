package com.prirovio.fundesktopcomponent.jiewan.bean

/**
 * 戒玩「指定应用」中的一个应用：包名 + 显示名称。
 */
data class JiewanAppInfo(
    val packageName: String,
    val label: String,
)
