/*
 * Drives a home-screen weather widget built on one layout. A configuration update stores the
 * widget's city code and whether its background follows the weather under per-widget keys in the
 * "weather_data" preferences. It then applies font colours and the background mode, pushes a full
 * update and schedules an alarm that returns as the NEW_DAY action. On NEW_DAY the stored settings
 * are read back and the weather is loaded again. The weather loading runs in a coroutine that
 * fills its own views and applies them as a partial update over the state the full update left.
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
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgBigBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.bean.isDay
import com.prirovio.fundesktopcomponent.deskComponent.bean.setWeatherImg
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather05BgMap
import com.prirovio.fundesktopcomponent.deskComponent.bean.weatherImgToResInt
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.util.WeatherUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 天气桌面小组件-大图样式05
 */
class WeatherBig05Widget : BaseAppWidgetProvider() {

    /**
     * The base handling runs first. Each of the two actions here then builds a fresh views object
     * for this layout and applies it as a partial update, so only the views they touch change on
     * screen.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if ("com.prirovio.USER_INFO_CHANGE" == intent.action) {
            // A missing extra gives widget id 0, and that 0 is then used as-is both in the overdue
            // handling and in the update.
            val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views: RemoteViews = RemoteViews(
                context.packageName,
                R.layout.widget_weather_big_05
            )

            dealWidgetOverDue(
                context,
                widgetId,
                views,
                WeatherBig05Widget::class.java
            )
            // Being partial, this keeps the weather text, colours and background from earlier
            // updates, and applies only what dealWidgetOverDue put into views.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, views)
        } else if (NEW_DAY == intent.action) {
            val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views: RemoteViews = RemoteViews(
                context.packageName,
                R.layout.widget_weather_big_05
            )

            // These keys are written only in updateWidgetByWidgetCustomBean, so this branch relies
            // on that method having run earlier for the same widget id.
            val mSp = SharedPreferencesHelper(context, "weather_data")

            val cityCode = mSp.getString("cityCode_$widgetId")
            val isUseWeatherBg = mSp.getBoolean("isUseWeatherBg_$widgetId")
            // An empty or null stored city makes this a no-op.
            loadWeatherInfoToWidget(context, views, cityCode, widgetId, isUseWeatherBg)

            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, views)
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
        val views: RemoteViews = RemoteViews(
            context.packageName,
            R.layout.widget_weather_big_05
        )
        // True only when no local image, no colour and no transparency is set. For example,
        // bgColor 0, an empty path and isBgTransparent false gives true, while any nonzero colour
        // gives false.
        val isUseWeatherBg: Boolean =
            (widgetCustomBean.bgImagePath.isNullOrEmpty() //非本地背景
                    && widgetCustomBean.bgColor == 0 //非本地背景颜色
                    && !widgetCustomBean.isBgTransparent) //背景非透明

        val mSp = SharedPreferencesHelper(context, "weather_data")
        // A null city is stored as an empty string, so a later NEW_DAY skips the weather load for
        // this widget.
        mSp.putString("cityCode_$appWidgetId", widgetCustomBean.citycode ?: "")
        mSp.putBoolean("isUseWeatherBg_$appWidgetId", isUseWeatherBg)

        // The colours and background go into views before the full update below. The weather
        // arrives later through its own partial update.
        loadWidgetByConfig(context, views, widgetCustomBean, appWidgetId, isUseWeatherBg)
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(
            context,
            appWidgetId,
            views,
            WeatherBig05Widget::class.java
        )

        // The full update replaces the whole view state, so it must carry every setting. The
        // weather push that comes later only adds to it.
        appWidgetManager.updateAppWidget(appWidgetId, views)
        // The alarm fires the NEW_DAY action, which onReceive handles by reloading the weather
        // from the stored city code.
        setAlarmTask(context, appWidgetId, WeatherBig05Widget::class.java, NEW_DAY)
    }

    /**
     * 加载对应桌面组件的配置参数
     */
    private fun loadWidgetByConfig(
        context: Context,
        views: RemoteViews,
        widgetCustomBean: WidgetCustomBean,
        appWidgetId: Int,
        isUseWeatherBg: Boolean
    ) {
        // The loading below finishes asynchronously and pushes its own views as a partial update,
        // so the colours and background set after this call stay in place.
        loadWeatherInfoToWidget(
            context, views, widgetCustomBean.citycode,
            appWidgetId, isUseWeatherBg
        )

        views.setTextColor(R.id.tv_city, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_weather, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_air_quality, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature_range, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_week_01, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature_01, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_week_02, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature_02, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_week_03, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature_03, widgetCustomBean.fontColor)

        // A local image or a nonzero colour takes priority over transparency. The else branch
        // covers the same cases that make isUseWeatherBg true or false.
        if (!widgetCustomBean.bgImagePath.isNullOrEmpty()
            || widgetCustomBean.bgColor != 0
        ) { //本地背景
            bgBigBitmapOrTransparent(views, R.id.iv_bg_img, widgetCustomBean)
        } else {
            if (widgetCustomBean.isBgTransparent) { //背景透明
                // Hiding the image view lets the transparent background show through.
                views.setViewVisibility(R.id.iv_bg_img, View.GONE)

            } else { //跟随天气
                // The image view stays visible so the weather-matched image that the coroutine
                // sets on it can show.
                views.setViewVisibility(R.id.iv_bg_img, View.VISIBLE)
            }
        }
    }

    /**
     * 根据配置的城市编码加载天气信息
     */
    private fun loadWeatherInfoToWidget(
        context: Context,
        views: RemoteViews,
        cityCode: String?,
        appWidgetId: Int,
        isUseWeatherBg: Boolean
    ) {
        if (!cityCode.isNullOrEmpty()) {
            // The coroutine starts on the main thread after the caller has published its copy; the
            // lookup itself runs off it. Its results go into separate views that are applied as a
            // partial update when it finishes.
            GlobalScope.launch(Dispatchers.Main) {
                val views = RemoteViews(context.packageName, R.layout.widget_weather_big_05)
                val mSp = SharedPreferencesHelper(context, "weather_data")
                // The 0 default means a widget with no recorded fetch always takes the API branch.
                val updateTime = mSp.getLong("updateAPIInfo_$appWidgetId", 0L)
                val nowTime = System.currentTimeMillis()

                // The window is 2 × 60 × 60 × 1000 = 7,200,000 ms. A fetch 90 minutes ago gives
                // 5,400,000, which reads the cache (flag false). A fetch 3 hours ago gives
                // 10,800,000, which calls the API (flag true).
                val weatherData: WeatherInfo? = if (nowTime - updateTime <= 2 * 60 * 60 * 1000) {
                    //2小时之内，使用缓存数据
                    WeatherUtils.getWeatherInfoByCity(context, cityCode, false)
                } else {
                    //API数据
                    val weatherInfo = WeatherUtils.getWeatherInfoByCity(
                        context,
                        cityCode,
                        true
                    )
                    // The time is stamped only on success, so a failed fetch is tried again on the
                    // next load instead of waiting two hours.
                    if (weatherInfo != null) {
                        mSp.putLong(
                            "updateAPIInfo_$appWidgetId",
                            System.currentTimeMillis()
                        )
                    }
                    weatherInfo
                }

                if (weatherData != null) {
                    views.setTextViewText(R.id.tv_city, weatherData.city)
                    views.setTextViewText(R.id.tv_weather, weatherData.weather)
                    // A quality text longer than two characters is shown as-is. A shorter one gets
                    // the "空气-" prefix.
                    if (weatherData.aqi.quality.length > 2) {
                        views.setTextViewText(R.id.tv_air_quality, weatherData.aqi.quality)
                    } else {
                        views.setTextViewText(
                            R.id.tv_air_quality,
                            "空气-${weatherData.aqi.quality}"
                        )
                    }
                    // The temperature is cut at the first dot, not rounded. For example, "23.6"
                    // shows as "23°" and "24" shows as "24°".
                    if (weatherData.temp.contains(".")) {
                        val index = weatherData.temp.indexOf(".")
                        val newTemp = weatherData.temp.substring(0, index)
                        views.setTextViewText(R.id.tv_temperature, "$newTemp°")
                    } else {
                        views.setTextViewText(R.id.tv_temperature, "${weatherData.temp}°")
                    }
                    // Shows today's low then high, each with a degree sign.
                    views.setTextViewText(
                        R.id.tv_temperature_range,
                        "今日/${weatherData.templow}°-${weatherData.temphigh}°"
                    )
                    // The current-weather icon comes from setWeatherImg using the img code,
                    // separately from the three forecast icons below.
                    setWeatherImg(views, R.id.iv_weather_img, weatherData.img)

                    //未来天气
                    if (weatherData.daily.size > 3) {
                        // Index 0 is skipped and entries 1 to 3 fill the three forecast rows. Size
                        // must exceed 3, so a list of exactly 3 leaves all three rows untouched.
                        for (i in 1..3) {
                            val expect = weatherData.daily[i]
                            // isDay picks the day or night icon for each entry separately.
                            val isDay = isDay(expect)
                            if (i == 1) {
                                views.setTextViewText(R.id.tv_week_01, expect.week)
                                views.setImageViewResource(
                                    R.id.iv_weather_img_01,
                                    weatherImgToResInt(if (isDay) expect.day.img else expect.night.img)
                                )
                                // The range shows the night low, then the day high, without degree
                                // signs, unlike the header range.
                                views.setTextViewText(
                                    R.id.tv_temperature_01,
                                    "${expect.night.templow}-${expect.day.temphigh}"
                                )
                            } else if (i == 2) {
                                views.setTextViewText(R.id.tv_week_02, expect.week)
                                views.setImageViewResource(
                                    R.id.iv_weather_img_02,
                                    weatherImgToResInt(if (isDay) expect.day.img else expect.night.img)
                                )
                                views.setTextViewText(
                                    R.id.tv_temperature_02,
                                    "${expect.night.templow}-${expect.day.temphigh}"
                                )
                            } else if (i == 3) {
                                views.setTextViewText(R.id.tv_week_03, expect.week)
                                views.setImageViewResource(
                                    R.id.iv_weather_img_03,
                                    weatherImgToResInt(if (isDay) expect.day.img else expect.night.img)
                                )
                                views.setTextViewText(
                                    R.id.tv_temperature_03,
                                    "${expect.night.templow}-${expect.day.temphigh}"
                                )
                            }
                        }
                    }

                    //跟随天气
                    if (isUseWeatherBg) {
                        // The background image is set only when the background follows the
                        // weather. Otherwise the local image, colour or hidden view from the
                        // configuration stays.
                        val bgImg = weather05BgMap(weatherData.img)
                        views.setImageViewResource(R.id.iv_bg_img, bgImg)
                    }

                }
                // This push happens even when no weather was found. In that case the partial
                // update carries no changes.
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Only views set in this coroutine change, so the colours and click handling from
                // the full update remain.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
            }
        }
    }
}
