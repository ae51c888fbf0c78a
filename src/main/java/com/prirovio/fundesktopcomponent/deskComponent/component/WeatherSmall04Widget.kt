/*
 * Drives a small weather home-screen widget. Configuration stores the city code and a
 * weather-background flag per widget in the "weather_data" preferences, styles text and
 * background, and schedules a NEW_DAY alarm. On each NEW_DAY broadcast, onReceive reads those
 * stored values back and reloads the weather, so the keys must be written before the alarm fires.
 * loadWeatherInfoToWidget runs on a background coroutine. It reuses local data for two hours after
 * the last successful network fetch, fills the RemoteViews and pushes its own partial update.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.WeatherInfo
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.bean.setWeatherImg
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather04BgColorMap
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather04ImgMap
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import com.prirovio.fundesktopcomponent.util.createRoundedBitmap
import com.prirovio.fundesktopcomponent.util.dp2px

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WeatherSmall04Widget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            // Rebuilds the weather part from the city code and background flag saved at
            // configuration time, keyed by the widget id from the intent.
            BaseAppWidgetProvider.NEW_DAY -> {
                val appWidgetId =
                    intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

                val views = RemoteViews(context.packageName, R.layout.widget_weather_small_04)
                // If the stored city code is missing or empty, loadWeatherInfoToWidget returns at
                // once. Then only the partial update below is sent, with nothing set on the fresh
                // views.
                loadWeatherInfoToWidget(context, views, SharedPreferencesHelper(context, "weather_data").getString("cityCode_$appWidgetId"),appWidgetId,SharedPreferencesHelper(context, "weather_data").getBoolean("isUseWeatherBg_$appWidgetId"))
                // 更新小部件
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
            }
            "com.prirovio.USER_INFO_CHANGE" -> {
                val appWidgetId =
                    intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

                val views = RemoteViews(context.packageName, R.layout.widget_weather_small_04)

                // A user-info change only re-runs the base class's overdue handling on a fresh
                // layout. Weather text is not reloaded here.
                dealWidgetOverDue(context, appWidgetId, views,WeatherSmall04Widget::class.java)
                // 更新小部件
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
            }
        }
    }


    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        // The weather background is used only when there is no image path, bgColor is 0 and
        // transparency is off. For example, any nonzero bgColor disables it.
        val views = RemoteViews(context.packageName, R.layout.widget_weather_small_04)
        //默认显示天气背景
        val isUseWeatherBg = widgetCustomBean.bgImagePath.isNullOrEmpty() && (widgetCustomBean.bgColor == 0) && !widgetCustomBean.isBgTransparent
        //存储城市code
        SharedPreferencesHelper(context, "weather_data").putString("cityCode_$appWidgetId",widgetCustomBean.citycode?:"")
        // The flag is persisted so that NEW_DAY refreshes, which have no WidgetCustomBean, know
        // whether to repaint the background.
        SharedPreferencesHelper(context, "weather_data").putBoolean("isUseWeatherBg_$appWidgetId",isUseWeatherBg)
        // The weather load is asynchronous. The full updateAppWidget below is sent first, and the
        // coroutine later pushes a partial update with the weather values.
        loadWidgetByConfig(context, views, widgetCustomBean, appWidgetId,isUseWeatherBg)
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, views,WeatherSmall04Widget::class.java)
        // 更新小部件
        appWidgetManager.updateAppWidget(appWidgetId, views)
        //添加定时任务
        setAlarmTask(context, appWidgetId, WeatherSmall04Widget::class.java, BaseAppWidgetProvider.NEW_DAY)
    }
    
    /**
     * The branch order matches isUseWeatherBg. An image path or colour takes precedence over
     * transparency, and only when both are absent does the transparent flag hide the background.
     */
    private fun loadWidgetByConfig(
        context: Context, views: RemoteViews, widgetCustomBean: WidgetCustomBean, appWidgetId: Int,isUseWeatherBg:Boolean
    ) {
        loadWeatherInfoToWidget(context, views, widgetCustomBean.citycode, appWidgetId,isUseWeatherBg)
        views.setTextColor(R.id.tv_city, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_weather, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature_range, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_date, widgetCustomBean.fontColor)

        if (!widgetCustomBean.bgImagePath.isNullOrEmpty() || widgetCustomBean.bgColor != 0) {
            //其他背景
            bgSmallBitmapOrTransparent(views, R.id.iv_bg_img, widgetCustomBean)
        } else if (widgetCustomBean.isBgTransparent) {
            //透明背景
            views.setViewVisibility(R.id.iv_bg_img, View.GONE)
        } else {
            //默认天气背景
            views.setViewVisibility(R.id.iv_bg_img, View.VISIBLE)
        }
    }

    /**
     * Returns without launching anything when cityCode is null or empty, so no update is pushed
     * from here in that case.
     */
    private fun loadWeatherInfoToWidget(context: Context, views: RemoteViews, cityCode:String?, appWidgetId:Int,isUseWeatherBg:Boolean) {
        if (cityCode.isNullOrEmpty()){
            return
        }
        GlobalScope.launch {
            var weatherInfoBean: WeatherInfo? = null
            // Time of the last successful network fetch for this widget. The default 0 makes the
            // first call go to the network.
            val nowTime = SharedPreferencesHelper(context, "weather_data").getLong("updateAPIInfo_$appWidgetId",0)
            //两小时内不重复请求网络天气数据
            if ((System.currentTimeMillis()-nowTime) <= 2 * 60 * 60 * 1000) {
                //先去本地取天气数据
                weatherInfoBean = WeatherUtils.getWeatherInfoByCity(context, cityCode,false)
            } else {
                //请求网络天气接口
                weatherInfoBean = WeatherUtils.getWeatherInfoByCity(context, cityCode,true)
                //保存更新网络天气接口时间
                if (weatherInfoBean != null) {
                    // The timestamp is saved only when the network returned data. After a failed
                    // fetch, the next refresh tries the network again instead of waiting two
                    // hours.
                    SharedPreferencesHelper(context, "weather_data").putLong("updateAPIInfo_$appWidgetId",System.currentTimeMillis())
                }
            }
            // When both sources return null, nothing is set, but the partial update below is still
            // sent.
            if (weatherInfoBean != null) {
                views.setTextViewText(R.id.tv_city, weatherInfoBean.city)
                views.setTextViewText(R.id.tv_weather, weatherInfoBean.weather)
                val temp = weatherInfoBean.temp
                // Truncates rather than rounds: "23.7" shows as "23°" and "-0.5" as "-0°". Values
                // without a dot are shown unchanged.
                if (temp.contains(".")) {
                    views.setTextViewText(R.id.tv_temperature, "${temp.substring(0, temp.indexOf("."))}°")
                } else {
                    views.setTextViewText(R.id.tv_temperature, "${temp}°")
                }
                // Shown as "low°-high°", e.g. templow 12 and temphigh 20 give "12°-20°".
                views.setTextViewText(R.id.tv_temperature_range, "${weatherInfoBean.templow}°-${weatherInfoBean.temphigh}°")
                setWeatherImg(views, R.id.iv_weather_img, weatherInfoBean.img)
                views.setImageViewResource(R.id.iv_default_img, weather04ImgMap(weatherInfoBean.img))
                // The rain overlay is shown only when the mapped image is weather_04_img_02 and
                // the weather text contains 雨. Otherwise it is hidden.
                if ((weather04ImgMap(weatherInfoBean.img) == R.mipmap.weather_04_img_02)&&weatherInfoBean.weather.contains("雨")){
                    views.setViewVisibility(R.id.iv_rain, View.VISIBLE)
                }else{
                    views.setViewVisibility(R.id.iv_rain, View.GONE)
                }
                //刷新背景
                if (isUseWeatherBg){
                    // Builds a 175 dp square filled with the colour string from
                    // weather04BgColorMap, then rounds its corners with factor 0.1f.
                    // Color.parseColor throws on a string it cannot parse.
                    val bgBitmap = Bitmap.createBitmap(dp2px(175f).toInt(), dp2px(175f).toInt(), Bitmap.Config.ARGB_8888)
                    bgBitmap.eraseColor(Color.parseColor(
                        weather04BgColorMap(weather04ImgMap(weatherInfoBean.img))))
                    views.setImageViewBitmap(R.id.iv_bg_img, createRoundedBitmap(bgBitmap, dp2px(175f).toInt(),
                        dp2px(175f).toInt(), 0.1f))
                }
            }
            // 更新小部件
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        }
    }
}
