/*
 * Lists the supported chat apps by package name and label; fromPackageName returns null for
 * unknown packages.
 */
package com.prirovio.fundesktopcomponent.chatskin.bean

enum class AppTarget(val packageName: String, val label: String) {
    WECHAT("com.tencent.mm", "微信"),
    QQ("com.tencent.mobileqq", "QQ");

    companion object {
        fun fromPackageName(packageName: String): AppTarget? =
            entries.firstOrNull { it.packageName == packageName }
    }
}
