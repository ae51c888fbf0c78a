package com.prirovio.fundesktopcomponent.deskComponent.factory

/**
 * 单个 style 对应的面板 UI 元数据。Registry 的 value 类型。
 */
data class WidgetPanelMeta(
    val title: String,
    val panels: List<PanelSlot>,
    val appendBlank: Boolean = false,
)
