/*
 * Redraws a 2x2 widget by matching its system id against a JSON list of WidgetCustomBean entries
 * kept in the file cache. When the shared WidgetData holds no pending bean, the cached entry with
 * the same id is drawn. When a pending bean exists, its id decides the next step: a value of -1
 * binds a cached entry to the new system id, and 0 appends the bean. The list is then saved, the
 * widget is drawn and the insert event is reported while the bean is still set. Only after that is
 * the bean cleared, so later updates fall back to the cache path.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context

import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData
import com.prirovio.fundesktopcomponent.deskComponent.configure.CacheConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.configure.update2X2WidgetByType
import com.prirovio.fundesktopcomponent.util.FileCache
import com.prirovio.fundesktopcomponent.util.GsonUtil

class AppWidget2x2 : BaseAppWidgetProvider() {

    override fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Set before the base call so the shared WidgetData already carries this size while that
        // call runs.
        WidgetData.getInstance().sizeType = "2x2"
        super.updateWidget(context, appWidgetManager, appWidgetId)

        //将缓存中所有的组件都读取到
        val cacheList: ArrayList<WidgetCustomBean>? =
            if (CacheConfig.isHaveCache(context, "my_widget_list.json")) {
                val json = FileCache.readData(context, "my_widget_list.json")
                if (json.isNotEmpty()) {
                    // The TypeToken subclass keeps the generic list type that Gson needs to build
                    // WidgetCustomBean items instead of plain maps.
                    val type = AppWidget2x2ListToken().type
                    GsonUtil.gson.fromJson(json, type)
                }else{
                    null
                }
            } else {
                null
            }

        if (WidgetData.getInstance().widgetCustomBean == null) {
            //1.WidgetCustomBean为null --> 这个意味着是添加组件后的更新 ，刷新组件
            if (cacheList.isNullOrEmpty()) return
            // The first entry with a matching id is drawn and the method ends; later duplicates
            // are ignored.
            for (widgetCustomBean in cacheList) {
                //判断组件id是否相同
                if (widgetCustomBean.widgetId == appWidgetId) {
                    //更新组件
                    update2X2WidgetByType(widgetCustomBean, context, appWidgetManager, appWidgetId)
                    return
                }
            }
        } else {
            // 2.WidgetCustomBean不为null 判断组件id是否有值，没有的话就是添加新的组件
            val widgetCustomBean = WidgetData.getInstance().widgetCustomBean!!
            val cacheList = cacheList ?: ArrayList<WidgetCustomBean>()
            // With no cache or an empty cache only a widget placed from the home screen is written;
            // the widget is still drawn and the pending bean is still cleared below.
            if (cacheList.isNotEmpty() || widgetCustomBean.widgetId == 0) {
                if (widgetCustomBean.widgetId == -1) {
                    //1.证明组件是在app中添加好了，现在到了手机桌面中，开始绑定id
                    for (item in cacheList) {
                        // Only the first cached entry that shares the name and is still unbound
                        // gets the id; if none matches, the list is written back unchanged. The id
                        // goes onto the cached copy, not onto the pending bean.
                        if (item.widgetName == widgetCustomBean.widgetName && item.widgetId == -1
                        ) {
                            item.widgetId = appWidgetId
                            break
                        }
                    }
                } else if (widgetCustomBean.widgetId == 0) {
                    //2.组件是在手机桌面添加的，将组件添加到缓存中
                    widgetCustomBean.widgetId = appWidgetId
                    try {
                        // A name such as "Name#2" becomes "Name#3". Names without exactly one "#"
                        // stay as they are, and a non-numeric suffix throws inside toInt and is
                        // caught.
                        val tempSplit = widgetCustomBean.widgetName.split("#")
                        if (tempSplit.size == 2) {
                            widgetCustomBean.widgetName = "${tempSplit[0]}#${
                                tempSplit[1].toInt().plus(
                                    1
                                )
                            }"
                        }
                    }catch (e:Throwable){
                        //名称后缀不是数字时保留原名称
                    }

                    cacheList.add(widgetCustomBean)
                }
                //添加到缓存中
                CacheConfig.cache(context, "my_widget_list.json", cacheList)
            }

            //更新下界面
            update2X2WidgetByType(widgetCustomBean, context, appWidgetManager, appWidgetId)
            //上报代码埋点事件
            addWidgetInsertCodeEvent(context, WidgetData.getInstance().widgetCustomBean,AppWidget2x2::class.java)
            //上报完成后，就将WidgetCustomBean置为null值了
            WidgetData.getInstance().widgetCustomBean = null
        }
    }
}
