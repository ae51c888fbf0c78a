/*
 * Keeps one jiewan entry in the cached widget list and puts it on the desktop.
 * saveOrPinDesktopWidget loads my_widget_list.json, updates or appends that entry, saves the whole
 * list, and then either refreshes a widget already placed or asks the activity to create one.
 */
package com.prirovio.fundesktopcomponent.jiewan.util

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.deskComponent.component.JieWanWidget
import com.prirovio.fundesktopcomponent.deskComponent.configure.CacheConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.configure.sendWidgetCustomChangeBroadcast
import com.prirovio.fundesktopcomponent.util.FileCache
import com.prirovio.fundesktopcomponent.util.GsonUtil
import java.lang.reflect.Type

/**
 * 戒玩组件本机落地：写入「我的组件」列表并创建/刷新桌面戒玩组件。
 */
object JiewanWidgetHelper {

    private const val DEFAULT_SAVE_NAME = "戒玩组件"

    /**
     * 保存封面到本机「我的组件」并创建或刷新桌面戒玩组件。
     */
    fun saveOrPinDesktopWidget(
        activity: BaseActivity,
        resId: String,
        coverLocalPath: String = "",
    ): Boolean {
        val context: Context = activity.applicationContext
        val list = ArrayList<WidgetCustomBean>()
        if (CacheConfig.isHaveCache(context, "my_widget_list.json")) {
            val json = FileCache.readData(context, "my_widget_list.json")
            // Empty file content means no cached entries; it is not parsed.
            val cached: ArrayList<WidgetCustomBean>? = if (json.isEmpty()) {
                null
            } else {
                val type: Type = object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
                GsonUtil.gson.fromJson(json, type)
            }
            if (cached != null) {
                list.addAll(cached)
            }
        }
        // Only the first entry with widgetType "jiewan" is reused.
        var bean = list.indexOfFirst { it.widgetType == "jiewan" }.takeIf { it >= 0 }?.let { list[it] }
        if (bean != null) {
            bean.resId = resId
            // A blank cover path keeps the existing background image.
            if (coverLocalPath.isNotBlank()) {
                bean.bgImagePath = coverLocalPath
            }
            if (bean.widgetName.isBlank()) {
                bean.widgetName = nextWidgetName(list)
            }
        } else {
            // No jiewan entry exists yet, so the generated name is 戒玩组件#1; a blank cover becomes a
            // null bgImagePath.
            bean = WidgetCustomBean(
                widgetName = nextWidgetName(list),
                widgetType = "jiewan",
                bgColor = -1,
                resId = resId,
                bgImagePath = coverLocalPath.takeIf { it.isNotBlank() },
            )
            list.add(bean)
        }
        // The list is saved before the desktop step, whichever branch runs below.
        CacheConfig.cache(context, "my_widget_list.json", list)
        // A positive widgetId means the widget is already placed, so it is refreshed and false is
        // returned; otherwise createWidgetToDesktop decides the result.
        return if (bean.widgetId > 0) {
            // 已在桌面上：只刷新现有组件，不算新建
            sendWidgetCustomChangeBroadcast(context, bean)
            JieWanWidget.refreshAll(context)
            false
        } else {
            activity.createWidgetToDesktop(activity, bean, true)
        }
    }

    private fun nextWidgetName(list: List<WidgetCustomBean>): String {
        // The number is the count of jiewan entries plus one, e.g. one existing entry with a blank
        // name becomes 戒玩组件#2.
        return "${DEFAULT_SAVE_NAME}#${list.count { it.widgetType == "jiewan" } + 1}"
    }
}
