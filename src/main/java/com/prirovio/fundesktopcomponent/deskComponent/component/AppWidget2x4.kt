/*
 * Redraws the widget with size type "2x4" by looking up its system id in the cached JSON widget
 * list, and draws through update2X4WidgetByType. Without a pending bean in WidgetData, the
 * matching cached entry is redrawn. With one, the bean is either bound to an unbound cached entry
 * or appended, and the list is saved. The widget is then drawn and the insert event reported with
 * the bean still set. Only then is the bean cleared, because clearing it first would report null.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context

import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData
import com.prirovio.fundesktopcomponent.deskComponent.configure.CacheConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.configure.update2X4WidgetByType
import com.prirovio.fundesktopcomponent.util.FileCache
import com.prirovio.fundesktopcomponent.util.GsonUtil

class AppWidget2x4 : BaseAppWidgetProvider() {
    override fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Written to the shared singleton before the base call, so that call already sees "2x4".
        WidgetData.getInstance().sizeType = "2x4"
        super.updateWidget(context, appWidgetManager, appWidgetId)
        //将缓存中所有的组件都读取到
        val cacheList: java.util.ArrayList<WidgetCustomBean>? =
            if (CacheConfig.isHaveCache(context, "my_widget_list.json")) {
                val json = FileCache.readData(context, "my_widget_list.json")
                if (json.isNotEmpty()) {
                    // Gson needs this token's full generic type; a raw ArrayList would not yield
                    // WidgetCustomBean items.
                    val type = AppWidget2x4ListToken().type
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
            // Linear search by system id; the guard above has already returned when the list was
            // missing or empty.
            for (widgetCustomBean in cacheList) {
                //判断组件id是否相同
                if (widgetCustomBean.widgetId == appWidgetId ) {
                    //更新组件
                    update2X4WidgetByType(
                        widgetCustomBean,
                        context,
                        appWidgetManager,
                        appWidgetId
                    )
                    // Ends the search at the first matching id, so duplicates later in the list
                    // are not drawn.
                    break
                }
            }
        } else {
            // 2.WidgetCustomBean不为null 判断组件id是否有值，没有的话就是添加新的组件
            val widgetCustomBean = WidgetData.getInstance().widgetCustomBean!!
            // A non-null list is needed so a bean placed from the home screen can be appended and
            // saved even when no cache file exists.
            val widgetList: java.util.ArrayList<WidgetCustomBean> = cacheList ?: java.util.ArrayList()
            if (widgetList.isNotEmpty() || widgetCustomBean.widgetId == 0) {
                if (widgetCustomBean.widgetId == -1) {
                    //1.证明组件是在app中添加好了，现在到了手机桌面中，开始绑定id
                    for (item in widgetList) {
                        // Only an entry still marked -1 with the same name gets the system id;
                        // entries with that name that are already bound are skipped.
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
                        // Example: "Name#1" becomes "Name#2". For "Name#x", toInt throws and the
                        // catch keeps the name, and a name with two "#" is left unchanged.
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

                    // Appended with the new id already set, and this same object is then passed to
                    // update2X4WidgetByType.
                    widgetList.add(widgetCustomBean)
                }

                //添加到缓存中
                CacheConfig.cache(context, "my_widget_list.json", widgetList)
            }

            // 3.更新下界面
            update2X4WidgetByType(widgetCustomBean, context, appWidgetManager, appWidgetId)
            //4.上报代码埋点事件
            addWidgetInsertCodeEvent(context, WidgetData.getInstance().widgetCustomBean,AppWidget2x4::class.java)
            //上报完成后，就将WidgetCustomBean置为null值了
            WidgetData.getInstance().widgetCustomBean = null
        }
    }
}
