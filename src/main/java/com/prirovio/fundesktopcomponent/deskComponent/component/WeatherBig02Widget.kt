/*
 * Drives a large home-screen weather widget: it applies a user's configuration, refreshes the
 * weather when a daily alarm fires, and re-checks the expiry state when user info changes.
 * updateWidgetByWidgetCustomBean saves the city code and a weather-background flag in the
 * "weather_data" preferences under keys suffixed with the widget id. It then draws the full layout
 * and schedules the NEW_DAY alarm, so it must run before any daily refresh can find a city. Both
 * paths reach loadWeatherInfoToWidget, which fetches weather in a main-thread coroutine and pushes
 * its own partial update. Weather API calls are limited by a per-widget timestamp.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.RemoteViews
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgBigBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.bean.setWeatherImg
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather02BgMap
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.createRoundedBitmap
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.util.dp2px
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WeatherBig02Widget : BaseAppWidgetProvider() {

    /**
     * Any action is handled by the base class first; only the two actions below get extra handling
     * here.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if ("com.prirovio.USER_INFO_CHANGE"==action){
            // A missing widget id extra falls back to 0.
            val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val widgetView = RemoteViews(context.packageName, R.layout.widget_weather_big_02)
            // Only the expiry state is put on fresh views, and the partial update below leaves the
            // rest of the widget as it was.
            dealWidgetOverDue(context, widgetId, widgetView, WeatherBig02Widget::class.java)
            val manager =
                AppWidgetManager.getInstance(context)
            manager.partiallyUpdateAppWidget(widgetId, widgetView)
        }else if (NEW_DAY==action){
            //每天刷新
            val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            // The daily refresh sends only weather data as a partial update, so the time format,
            // font colours and custom background set at configuration are kept.
            val widgetView = RemoteViews(context.packageName, R.layout.widget_weather_big_02)
            val sharedPreferencesHelper = SharedPreferencesHelper(context, "weather_data")
            // A widget that was configured without a city has "" stored, and
            // loadWeatherInfoToWidget does nothing for a null or empty code.
            val citycode = sharedPreferencesHelper.getString("cityCode_$widgetId")
            val isUseWeatherBg: Boolean = sharedPreferencesHelper.getBoolean("isUseWeatherBg_$widgetId")
            loadWeatherInfoToWidget(context, widgetView, citycode, widgetId, isUseWeatherBg)

            val manager =
                AppWidgetManager.getInstance(context)
            manager.partiallyUpdateAppWidget(widgetId, widgetView)
        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(
            context,
            widgetCustomBean,
            appWidgetManager,
            appWidgetId
        )
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_weather_big_02)
        // True only when there is no image path, the colour is 0 and transparency is off. For
        // example, bgColor 0xFF000000 makes it false. The value is stored so that the daily
        // refresh knows whether to paint the weather background.
        val isNoBgType: Boolean =
            widgetCustomBean.bgImagePath.isNullOrEmpty() && widgetCustomBean.bgColor == 0 && !widgetCustomBean.isBgTransparent
        val sharedPreferencesHelper = SharedPreferencesHelper(context, "weather_data")
        // A null city is stored as "" so the daily refresh skips loading.
        sharedPreferencesHelper.putString("cityCode_$appWidgetId", widgetCustomBean.citycode ?: "")
        sharedPreferencesHelper.putBoolean("isUseWeatherBg_$appWidgetId", isNoBgType)
        loadWidgetByConfig(
            context,
            remoteViews,
            widgetCustomBean,
            appWidgetId, isNoBgType
        )

        // The click intent and the expiry state are set on the same views before the full update,
        // which replaces whatever the widget showed before.
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)

        dealWidgetOverDue(
            context,
            appWidgetId,
            remoteViews,
            WeatherBig02Widget::class.java
        )
        // The weather coroutine started inside loadWidgetByConfig runs after this method returns,
        // so its partial update lands on top of this full one.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        // 设置每天更新的任务
        setAlarmTask(
            context,
            appWidgetId,
            WeatherBig02Widget::class.java,
            NEW_DAY
        )
    }

    /**
     * A timeFormat other than 12 or 24 leaves both time views as the layout defines them.
     */
    private fun loadWidgetByConfig(
        context: Context,
        remoteViews: RemoteViews,
        widgetCustomBean: WidgetCustomBean,
        appWidgetId: Int,
        isUseWeatherBg: Boolean
    ) {
        //12/24 时间格式
        if (widgetCustomBean.timeFormat == 12) {
            remoteViews.setViewVisibility(R.id.tv_time_12, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.tv_time_24, View.GONE)
        } else if (widgetCustomBean.timeFormat == 24) {
            remoteViews.setViewVisibility(R.id.tv_time_12, View.GONE)
            remoteViews.setViewVisibility(R.id.tv_time_24, View.VISIBLE)
        }

        loadWeatherInfoToWidget(
            context,
            remoteViews,
            widgetCustomBean.citycode,
            appWidgetId,
            isUseWeatherBg
        )
        //改变字体颜色
        remoteViews.setTextColor(R.id.tv_city, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_desc, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_temperature, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_temperature_range, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_date, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_time_12, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_time_24, widgetCustomBean.fontColor)

        //背景
        if (!widgetCustomBean.bgImagePath.isNullOrEmpty() || widgetCustomBean.bgColor != 0) {
            remoteViews.bgBigBitmapOrTransparent(
                R.id.iv_bg_img,
                widgetCustomBean
            )
        } else if (widgetCustomBean.isBgTransparent) {
            remoteViews.setViewVisibility(R.id.iv_bg_img, View.GONE)
        } else {
            remoteViews.setViewVisibility(R.id.iv_bg_img, View.VISIBLE)
            //天气背景
        }
    }

    private fun loadWeatherInfoToWidget(
        context: Context,
        remoteViews: RemoteViews,
        citycode: String?,
        appWidgetId: Int,
        isUseWeatherBg: Boolean
    ) {
        if (!citycode.isNullOrEmpty()) {
            // This coroutine starts on the main thread once the caller is done and builds its own
            // RemoteViews, so the weather text and images arrive in a separate partial update after
            // the caller's own.
            GlobalScope.launch(Dispatchers.Main) {
                val remoteViews = RemoteViews(context.packageName, R.layout.widget_weather_big_02)
                val sharedPreferencesHelper = SharedPreferencesHelper(context, "weather_data")
                //距上次接口更新超过2小时才重新请求接口
                val isUpdateTime =
                    System.currentTimeMillis() - sharedPreferencesHelper.getLong("updateAPIInfo_$appWidgetId", 0L) > 2 * 60 * 60 * 1000
                // Within the two-hour window the lookup is made with false; once the window has
                // passed it is made with true.
                val weatherInfo = if (!isUpdateTime) {
                    WeatherUtils.getWeatherInfoByCity(context, citycode, false)
                } else {
                    //使用接口
                    val weather = WeatherUtils.getWeatherInfoByCity(context, citycode, true)
                    // The timestamp moves only on success, so after a failed fetch the next
                    // refresh tries the API again.
                    if (weather != null) {
                        sharedPreferencesHelper.putLong(
                            "updateAPIInfo_$appWidgetId",
                            System.currentTimeMillis()
                        )
                    }
                    weather
                }

                if (weatherInfo != null) {
                    remoteViews.setTextViewText(
                        R.id.tv_city,
                        weatherInfo.city
                    )
                    remoteViews.setTextViewText(
                        R.id.tv_desc,
                        weatherInfo.weather
                    )
                    // The text before the first dot is kept, which truncates rather than rounds.
                    // For example, "23.7" shows as "23°" and "-0.5" shows as "-0°", while "23"
                    // becomes "23°" in the else branch.
                    if (weatherInfo.temp.contains(".")) {
                        //integerPart是weatherInfo.temp中的"."之前的字符
                        val integerPart = weatherInfo.temp.substring(
                            0,
                            weatherInfo.temp.indexOf(".")
                        )
                        remoteViews.setTextViewText(
                            R.id.tv_temperature,
                            "$integerPart°"
                        )
                    } else {
                        remoteViews.setTextViewText(
                            R.id.tv_temperature,
                            "${weatherInfo.temp}°"
                        )
                    }

                    // For example, templow 18 and temphigh 26 give "18°-26°".
                    remoteViews.setTextViewText(
                        R.id.tv_temperature_range,
                        "${weatherInfo.templow}°-${weatherInfo.temphigh}°"
                    )
                    setWeatherImg(remoteViews,R.id.iv_weather_img,weatherInfo.img)

                    // The weather background is drawn only for widgets saved with no custom image,
                    // colour or transparency.
                    if (isUseWeatherBg) {
                        // The background resource is chosen from the same img value that set the
                        // weather icon above.
                        val bgRes = weather02BgMap(weatherInfo.img)
                        var bgBitmap = BitmapFactory.decodeResource(context.resources, bgRes)
                        // The decoded bitmap is passed 270 by 145 dp converted to whole pixels,
                        // plus 0.1f, and the result replaces it before it is set on the background
                        // view.
                        bgBitmap = bgBitmap.createRoundedBitmap(
                            270f.dp2px().toInt(),145f.dp2px().toInt(),0.1f
                        )
                        remoteViews.setImageViewBitmap(R.id.iv_bg_img,bgBitmap)

                    }
                }

                // This update runs even when no weather data came back, in which case it carries no
                // changes.
                val manager =
                    AppWidgetManager.getInstance(context)
                manager.partiallyUpdateAppWidget(appWidgetId, remoteViews)

            }
        }
    }
}
