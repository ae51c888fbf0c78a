/*
 * Looks up a widget bean's style code in the registered creators and builds the preview view
 * holder. It then sets the creator's action tip on that holder and copies the resource and range
 * fields over from the bean.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

internal object WidgetPreviewFactory {

    fun get(styleCode: String?): WidgetPreviewCreator? {
        // Null or empty codes return null before the registry is consulted.
        if (styleCode.isNullOrEmpty()) return null
        return WidgetPreviewCreators.all[styleCode]
    }

    /** 创建预览 VH 并应用 [WidgetsBean] 元数据；样式码未注册时返回 null。 */
    fun createAndApplyMeta(bean: WidgetsBean, activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH? {
        val creator = get(bean.componentStyleCode) ?: return null
        val vh = creator.create(activity, parent)
        vh.setActionInfo(creator.actionTip)
        vh.applyMeta(bean)
        return vh
    }
}

/**
 * 沿用旧状态（resId/resType/userRange）
 */
internal fun BaseWidgetVH.applyMeta(bean: WidgetsBean) {
    // Each field overwrites whatever the holder's bean held before, even when the incoming value
    // is null.
    widgetCustomBean.userRange = bean.userRange
    widgetCustomBean.resId = bean.resId
    widgetCustomBean.resType = bean.resType
}
