/*
 * Turns system battery broadcasts into updates for the six battery widget classes. Each event is
 * reduced to a whole percentage and a charging flag and compared with the last pair kept in the
 * battery_info preferences; only a change goes further. The saved widget list is then read from
 * its JSON cache, each entry whose widgetType matches one of six codes gets an explicit
 * batteryChange broadcast, and the new pair is stored.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.deskComponent.configure.CacheConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.FileCache
import com.prirovio.fundesktopcomponent.util.GsonUtil
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

class BatteryReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // Full counts as charging, so a full battery shows the charging state.
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL

        // 电池百分比
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        // Level is scaled to a percentage, e.g. level 149 of scale 200 gives 74.5, which toInt
        // below truncates to 74.
        val percentage = (level.toFloat() / intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1).toFloat()) * 100

        // 获取存储状态
        val sharedPreferencesHelper = SharedPreferencesHelper(context, "battery_info")

        val sharedBatteryLevel = sharedPreferencesHelper.getInt("batteryLevel", -1)

        val sharedIsCharging = sharedPreferencesHelper.getBoolean("isCharging", false)

        val batteryLevelInt = percentage.toInt()

        // Repeated events with the same pair, e.g. 74 and charging twice, send nothing and write
        // nothing.
        if (sharedBatteryLevel != batteryLevelInt || sharedIsCharging != isCharging) {

            if (CacheConfig.isHaveCache(context, "my_widget_list.json")) {
                val widgetData = FileCache.readData(context, "my_widget_list.json")

                // An empty cache file gives no list, so no widget is updated but the new state is
                // still stored below.
                val widgetList = if (widgetData.isEmpty()) null else {
                    val type = object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
                    GsonUtil.getGson().fromJson<ArrayList<WidgetCustomBean>>(widgetData, type)
                }

                // Each provider instance is created only so sendBatteryBroadcast can take its
                // class name; a widgetType outside these six codes is skipped.
                widgetList?.forEach { bean ->
                    if (bean.widgetType == "043") {
                        sendBatteryBroadcast(context, Battery01Widget(), bean.widgetId, isCharging, batteryLevelInt, bean.fontColor)
                    } else if (bean.widgetType == "044") {
                        sendBatteryBroadcast(context, Battery02Widget(), bean.widgetId, isCharging, batteryLevelInt, bean.fontColor)
                    } else if (bean.widgetType == "045") {
                        sendBatteryBroadcast(context, Battery03Widget(), bean.widgetId, isCharging, batteryLevelInt, bean.fontColor)
                    } else if (bean.widgetType == "046") {
                        sendBatteryBroadcast(context, Battery04Widget(), bean.widgetId, isCharging, batteryLevelInt, bean.fontColor)
                    } else if (bean.widgetType == "047") {
                        sendBatteryBroadcast(context, Battery05Widget(), bean.widgetId, isCharging, batteryLevelInt, bean.fontColor)
                    } else if (bean.widgetType == "048") {
                        sendBatteryBroadcast(context, Battery06Widget(), bean.widgetId, isCharging, batteryLevelInt, bean.fontColor)
                    }
                }
            }
            // Stored after the broadcasts, and also when no widget list cache exists, so the next
            // event compares with this one.
            sharedPreferencesHelper.putInt("batteryLevel", batteryLevelInt)
            sharedPreferencesHelper.putBoolean("isCharging", isCharging)
        }
    }

    /**
     * Builds an explicit intent to the class of t, so only that provider receives it, and sends it
     * requiring the named permission of the receiver; the extras match what Battery06Widget reads
     * for batteryChange.
     */
    private fun <T> sendBatteryBroadcast(context: Context, t: T?, appWidgetId: Int, isCharging: Boolean, batteryLevel: Int, fontColor: Int) {

        val  intent = Intent("com.prirovio.batteryChange").apply {
            component = ComponentName(context.packageName, t!!::class.qualifiedName!!)
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            putExtra("isCharging", isCharging)
            putExtra("batteryLevel", batteryLevel)
            putExtra("fontColor", fontColor)
        }
        context.sendBroadcast(intent, "com.prirovio.PERMISSION_SEND_BROADCAST")
    }

}
