/*
 * Renders a small weather home-screen widget from a per-widget configuration and keeps it current.
 * A configuration update does several things in turn. It applies colours, background and a click
 * target. It stores the widget's city code in the "weather_data" preferences and pushes the views.
 * It then schedules a NEW_DAY alarm, whose broadcast reads the stored city code back and refetches
 * weather. Weather loading runs in a coroutine that pushes its own partial update, so city,
 * temperature and icon reach the widget after the synchronous update has already been applied.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.WeatherInfo
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.bean.setWeatherImg
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WeatherSmall01Widget : BaseAppWidgetProvider() {

    /**
     * Each branch builds a fresh RemoteViews and applies it with partiallyUpdateAppWidget, which
     * merges into the widget's current views instead of replacing them.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if ("com.prirovio.USER_INFO_CHANGE" == action) {
            //用户信息变更时，判断小部件是否过期了
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views: RemoteViews = RemoteViews(context.packageName, R.layout.widget_weather_small_01)
            // 判断小部件是否过期了
            dealWidgetOverDue(context,appWidgetId,views,WeatherSmall01Widget::class.java)
            // 更新widget
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }else if (NEW_DAY == action) {//到了第二天,更新天气信息
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views: RemoteViews = RemoteViews(context.packageName, R.layout.widget_weather_small_01)
            val spHelper= SharedPreferencesHelper(context,"weather_data")
            // Reads the key written by updateWidgetByWidgetCustomBean; a null or empty code makes
            // loadWeatherInfoToWidget do nothing, so only the base-free partial update below is
            // sent.
            val citycode = spHelper.getString("cityCode_$appWidgetId")
            loadWeatherInfoToWidget(context,views,citycode,appWidgetId)

            // 更新widget
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }
    }


    /**
     * Full rebuild applied with updateAppWidget, which replaces all earlier views; the alarm set
     * at the end delivers the NEW_DAY broadcast handled in onReceive.
     */
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val views: RemoteViews = RemoteViews(context.packageName, R.layout.widget_weather_small_01)
        loadWidgetByConfig(context,views,widgetCustomBean,appWidgetId)
        val spHelper= SharedPreferencesHelper(context,"weather_data")
        // A null city code is stored as an empty string, so the NEW_DAY path later skips loading
        // for this widget.
        spHelper.putString("cityCode_$appWidgetId",widgetCustomBean.citycode?:"")

        //设置点击跳转
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        // 判断小部件是否过期了
        dealWidgetOverDue(context,appWidgetId,views,WeatherSmall01Widget::class.java)
        // This runs before the weather coroutine started in loadWidgetByConfig finishes; the
        // coroutine follows with its own partial update.
        appWidgetManager.updateAppWidget(appWidgetId, views)

        //设置新一天刷新小部件的定时任务
        setAlarmTask(context, appWidgetId, WeatherSmall01Widget::class.java, NEW_DAY)
    }

    /**
     * 根据配置加载小部件
     */
    private fun loadWidgetByConfig(context: Context, views: RemoteViews, widgetCustomBean: WidgetCustomBean, appWidgetId:Int) {
        //获取天气数据
        loadWeatherInfoToWidget(context,views,widgetCustomBean.citycode,appWidgetId)
        // 修改颜色
        views.setTextColor(R.id.tv_city, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_desc, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature_range, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_week, widgetCustomBean.fontColor)
        //设置背景
        if (!widgetCustomBean.bgImagePath.isNullOrEmpty() || widgetCustomBean.bgColor != 0){
            bgSmallBitmapOrTransparent(views,R.id.iv_bg_img,widgetCustomBean)
        }else{
            if (widgetCustomBean.isBgTransparent) {//背景透明
                views.setViewVisibility(R.id.iv_bg_img, View.GONE)

            }else{
                views.setViewVisibility(R.id.iv_bg_img, View.VISIBLE)
                views.setImageViewResource(R.id.iv_bg_img, R.drawable.shape_bg_weather_small)

            }
        }

    }

    /**
     * Freshness is judged per widget from "updateAPIInfo_<id>". When more than 7,200,000 ms (two
     * hours) have passed, or no time was ever stored (0), the fetch is forced. Otherwise a
     * non-forced fetch is made. The time is recorded only when a forced fetch succeeds, so a
     * failed one is forced again on the next call. Example: with the last success at 10:00, a call
     * at 13:00 forces a fetch, while one at 11:00 does not.
     */
    private fun loadWeatherInfoToWidget(context: Context, views: RemoteViews, cityCode: String?, appWidgetId: Int) {
        if (!cityCode.isNullOrEmpty()){
            GlobalScope.launch {
                val spHelper= SharedPreferencesHelper(context,"weather_data")
                val updateTimeMills = spHelper.getLong("updateAPIInfo_$appWidgetId",0L)
                var weatherInfo:WeatherInfo? =null
                val currentTimeMillis = System.currentTimeMillis()

                if (currentTimeMillis - updateTimeMills>7200000L) {//要间隔超过两小时才能更新数据(常规)
                    weatherInfo = WeatherUtils.getWeatherInfoByCity(context, cityCode, true)
                    if (weatherInfo != null){
                        spHelper.putLong("updateAPIInfo_$appWidgetId",System.currentTimeMillis())
                    }
                }else{//未超过间隔，不强制更新
                    weatherInfo = WeatherUtils.getWeatherInfoByCity(context, cityCode, false)
                }

                if (weatherInfo != null){
                    views.setTextViewText(R.id.tv_city, weatherInfo.city)
                    // Qualities longer than two characters are shown as is; shorter ones get a
                    // fixed prefix, and both are padded with two spaces on each side.
                    if (weatherInfo.aqi.quality.length>2){
                        views.setTextViewText(R.id.tv_air_quality,"  ${weatherInfo.aqi.quality}  ")
                    }else{
                        views.setTextViewText(R.id.tv_air_quality,"  空气-${weatherInfo.aqi.quality}  ")
                    }
                    views.setTextViewText(R.id.tv_desc, weatherInfo.weather)
                    // Drops the decimal part without rounding: "23.7" shows as "23°" and "-0.5" as
                    // "-0°".
                    if (weatherInfo.temp.contains(".")){
                        val indexOf = weatherInfo.temp.indexOf(".")
                        val temp = weatherInfo.temp.substring(0, indexOf)
                        views.setTextViewText(R.id.tv_temperature, temp+"°")
                    }else{
                        views.setTextViewText(R.id.tv_temperature, weatherInfo.temp+"°")
                    }
                    // For example, templow "18" and temphigh "26" give "18°-26°".
                    views.setTextViewText(R.id.tv_temperature_range, weatherInfo.templow+"°-"+weatherInfo.temphigh+"°")
                    setWeatherImg(views,R.id.iv_weather_img,weatherInfo.img)

                }
                // Runs even when weatherInfo is null, pushing whatever the views already hold.
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
            }


        }
    }

}
