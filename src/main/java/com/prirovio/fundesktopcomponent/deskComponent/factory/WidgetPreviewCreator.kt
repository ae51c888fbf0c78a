package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.ViewGroup
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * 小组件预览Creator基类。
 * 子类实现 [create]（创建预览VH）与 [styleCode]；可选覆盖 [validateBeforeSave]。
 * UI 元数据（title/panels/appendBlank）默认从 [WidgetPanelRegistry] 取。
 */
interface WidgetPreviewCreator {
    /** 样式编码，用于查询 [WidgetPanelRegistry] */
    val styleCode: String

    /** 默认使用的收藏名称 */
    val defaultSaveName: String

    /** 标题；默认从 Registry 取 */
    fun getTitle(): String = WidgetPanelRegistry.get(styleCode)?.title.orEmpty()

    /** 点击提示文本 */
    val actionTip: String? get() = null

    /** 配置面板列表；默认从 Registry 取 */
    fun getPanels(): List<PanelSlot> = WidgetPanelRegistry.get(styleCode)?.panels ?: emptyList()

    /** 创建预览VH */
    fun create(
        activity: WidgetCustomActivity,
        parent: ViewGroup,
    ): BaseWidgetVH

    /** 保存前校验 */
    fun validateBeforeSave(vh: BaseWidgetVH, activity: WidgetCustomActivity): WidgetSaveValidation {
        // Accepts by default, so a creator that does not override this never blocks saving.
        return WidgetSaveValidation.Success
    }

    /** 是否需要追加空白面板；默认从 Registry 取 */
    fun getAppendBlank(): Boolean =
        WidgetPanelRegistry.get(styleCode)?.appendBlank == true
}
