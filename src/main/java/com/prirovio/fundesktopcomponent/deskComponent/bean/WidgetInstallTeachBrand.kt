/*
 * Four phone brands as enum constants, the brands checkShortcutPremission matches by name.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

enum class WidgetInstallTeachBrand{
    XIAOMI,HUAWEI,OPPO,VIVO
}
