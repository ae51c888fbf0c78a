/*
 * Drives a large home-screen weather widget: configuration, an info-change broadcast and a daily
 * NEW_DAY alarm each build a RemoteViews for the widget_weather_big_03 layout and push it through
 * AppWidgetManager. The city code saved per widget id in the "weather_data" preferences links
 * configuration to later NEW_DAY refreshes. A per-widget timestamp in the same preferences limits
 * direct API fetches to one every two hours. Weather loading runs in a GlobalScope coroutine that
 * fills city, condition, whole-degree temperature and the next four hourly forecasts, then
 * partially updates the widget, with WidgetData's shared handler and runnables used for timed
 * refreshes.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.HourBean
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgBigBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.bean.setWeatherImg
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class WeatherBig03Widget : BaseAppWidgetProvider() {

  /**
   * The base class handles the broadcast first, then only these two actions get extra work here;
   * any other action falls through the when untouched.
   */
  override fun onReceive(context: Context, intent: Intent) {
    super.onReceive(context, intent)
    when (intent.action) {
      "com.prirovio.USER_INFO_CHANGE" -> {
        // A broadcast without the extra yields widget id 0.
        val widgetId =
          intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        val remoteViews =
          RemoteViews(
            context.packageName, R.layout.widget_weather_big_03
          )
        dealWidgetOverDue(
          context, widgetId, remoteViews, WeatherBig03Widget::class.java
        )
        // A partial update merges only what was set on this RemoteViews into the widget's existing
        // views instead of replacing the whole layout.
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, remoteViews)
      }
      NEW_DAY -> {
        val widgetId =
          intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        val remoteViews =
          RemoteViews(
            context.packageName, R.layout.widget_weather_big_03
          )
        val sharedPreferences = SharedPreferencesHelper(context, "weather_data")
        // This key is written in updateWidgetByWidgetCustomBean; a widget never configured yields
        // no usable code, so loadWeatherInfoToWidget does nothing.
        val cityCode = sharedPreferences.getString("cityCode_$widgetId")
        loadWeatherInfoToWidget(context, remoteViews, cityCode, widgetId)
        // This push happens before the coroutine started above finishes; the loaded weather
        // arrives through the coroutine's own update at its end.
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, remoteViews)
      }
    }
  }

  /**
   * Full configuration path: persist the city code, apply colours and background, set the click
   * target and expiry handling, replace the widget's views, then schedule the NEW_DAY alarm.
   */
  override fun updateWidgetByWidgetCustomBean(
    context: Context,
    widgetCustomBean: WidgetCustomBean,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int
  ) {
    super.updateWidgetByWidgetCustomBean(
      context, widgetCustomBean, appWidgetManager, appWidgetId
    )

    val remoteViews =
      RemoteViews(context.packageName, R.layout.widget_weather_big_03)
    val sharedPreferences = SharedPreferencesHelper(context, "weather_data")
    // A null city code is stored as "", which loadWeatherInfoToWidget treats the same as no city.
    sharedPreferences.putString("cityCode_$appWidgetId", widgetCustomBean.citycode ?: "")
    loadWidgetByConfig(context, remoteViews, widgetCustomBean, appWidgetId)
    clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)

    dealWidgetOverDue(
      context, appWidgetId, remoteViews, WeatherBig03Widget::class.java
    )

    // A full update replaces all view state, so the colours and background set above are applied
    // here, while the weather text follows later through the coroutine's partial update.
    appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    setAlarmTask(
      context, appWidgetId, WeatherBig03Widget::class.java, NEW_DAY
    )
  }

  private fun loadWidgetByConfig(
    context: Context,
    remoteViews: RemoteViews,
    widgetCustomBean: WidgetCustomBean,
    widgetId: Int
  ) {
    // Only starts the asynchronous load; the colour calls below run immediately on the same
    // RemoteViews.
    loadWeatherInfoToWidget(context, remoteViews, widgetCustomBean.citycode, widgetId)

    remoteViews.setTextColor(R.id.tv_date_week, widgetCustomBean.fontColor)
    remoteViews.setTextColor(R.id.tv_weather, widgetCustomBean.fontColor)
    remoteViews.setTextColor(R.id.tv_temperature, widgetCustomBean.fontColor)

    remoteViews.setTextColor(R.id.tv_time_01, widgetCustomBean.fontColor)
    remoteViews.setTextColor(R.id.tv_temperature_01, widgetCustomBean.fontColor)
    remoteViews.setTextColor(R.id.tv_time_02, widgetCustomBean.fontColor)
    remoteViews.setTextColor(R.id.tv_temperature_02, widgetCustomBean.fontColor)
    remoteViews.setTextColor(R.id.tv_time_03, widgetCustomBean.fontColor)
    remoteViews.setTextColor(R.id.tv_temperature_03, widgetCustomBean.fontColor)
    remoteViews.setTextColor(R.id.tv_time_04, widgetCustomBean.fontColor)
    remoteViews.setTextColor(R.id.tv_temperature_04, widgetCustomBean.fontColor)

    remoteViews.setTextColor(R.id.tv_city, widgetCustomBean.fontColor)
    remoteViews.bgBigBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
  }

  /**
   * Does nothing when the city code is null or empty; otherwise all work happens on a background
   * coroutine.
   */
  fun loadWeatherInfoToWidget(
    context: Context,
    remoteViews: RemoteViews,
    cityCode: String?,
    widgetId: Int
  ) {
    if (!cityCode.isNullOrEmpty()) {
      GlobalScope.launch {
        val sharedPreferences = SharedPreferencesHelper(context, "weather_data")
        // The 0L default makes the first call for a widget always take the direct branch.
        val lastUpdateTime = sharedPreferences.getLong("updateAPIInfo_$widgetId", 0L)
        // fetch from the API at most every two hours, otherwise use cached data
        val weatherInfo =
          if (System.currentTimeMillis() - lastUpdateTime <= 7200000L) {
            WeatherUtils.getWeatherInfoByCity(context, cityCode, false)
          } else {
            val weatherInfoDirect =
              WeatherUtils.getWeatherInfoByCity(context, cityCode, true)
            if (weatherInfoDirect != null) {
              sharedPreferences.putLong(
                "updateAPIInfo_$widgetId",
                System.currentTimeMillis()
              )
            }
            weatherInfoDirect
          }
        if (weatherInfo != null) {
          remoteViews.setTextViewText(R.id.tv_city, weatherInfo.city)
          remoteViews.setTextViewText(R.id.tv_weather, weatherInfo.weather)
          // A one-character condition gets two leading spaces in tv_desc only; tv_weather keeps
          // the raw text.
          if (weatherInfo.weather.length == 1) {
            remoteViews.setTextViewText(R.id.tv_desc, "  ${weatherInfo.weather}")
          } else {
            remoteViews.setTextViewText(R.id.tv_desc, weatherInfo.weather)
          }
          // The fraction is cut off, not rounded: "29.5" becomes "29°" and "-3.7" becomes "-3°".
          if (weatherInfo.temp.contains(".")) {
            //temp: "29.5"
            val indexOfPoint = weatherInfo.temp.indexOf(".")
            remoteViews.setTextViewText(
              R.id.tv_temperature,
              weatherInfo.temp.substring(0, indexOfPoint) + "°"
            )
          } else {
            remoteViews.setTextViewText(R.id.tv_temperature, weatherInfo.temp + "°")
          }
          // Built once per WidgetData instance, so it captures the first caller's context, views,
          // city and widget id; it is not posted here, but when run it reloads and reposts itself
          // every 60 seconds.
          if (WidgetData.instance.minFlippingRunnable == null) {
            WidgetData.instance.minFlippingRunnable = Runnable {
              loadWeatherInfoToWidget(context, remoteViews, cityCode, widgetId)

              WidgetData.instance.minFlippingRunnable?.let {
                WidgetData.instance.mHandler.postDelayed(it, 60000L)
              }
            }
          }
          val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
          simpleDateFormat.timeZone = TimeZone.getDefault()
          val timeStr = simpleDateFormat.format(Date(System.currentTimeMillis()))
          //14:13:23
          val times = timeStr.split(":")
          try {
            //我们只要 "now" 的后四个小时
            val hourBeans = mutableListOf<HourBean>()
            if (times.size == 3) {
              val hourNow = times[0].toInt()
              val minNow = times[1].toInt()
              val secNow = times[2].toInt()
              if (weatherInfo.hourly.size == 24) {
                //reschedule the hourly runnable to the next full hour
                WidgetData.instance.hourFlippingRunnable?.let {
                  WidgetData.instance.mHandler.removeCallbacks(it)
                  // Delays the hourly runnable until the next full hour: at 14:13:23 the delay is
                  // 1000 * (60 * 47 - 23) = 2797000 ms, which lands at 15:00:00.
                  WidgetData.instance.mHandler.postDelayed(
                    it,
                    1000 * (60 * (60 - minNow) - secNow).toLong()
                  )
                }

                // Takes, in list order, the first four entries whose hour is later than the
                // current hour. At 14:13, "15:00" qualifies; at 21:xx only hours 22 and 23
                // qualify, so fewer than four are found.
                for (hourBean in weatherInfo.hourly) {
                  val split = hourBean.time.split(":")
                  if (split.size == 2) {
                    val hour = split[0].toInt()
                    if (hour > hourNow) {
                      if (hourBeans.size < 4) {
                        hourBeans.add(hourBean)
                      }
                      if (hourBeans.size > 3) {
                        break
                      }
                    }
                  }
                }
              }
            }
            // Unless exactly four entries were found, the hourly slots keep whatever they showed
            // before.
            if (hourBeans.size == 4) {
              for ((index, item) in hourBeans.withIndex()) {
                // This rewrites the HourBean itself, e.g. "09:00" becomes "9点".
                item.time = item.time.split(":")[0].toInt().toString() + "点"
                when (index) {
                  0 -> {
                    remoteViews.setTextViewText(R.id.tv_time_01, item.time)
                    remoteViews.setWeatherImg(R.id.iv_image_01, item.img)
                    remoteViews.setTextViewText(
                      R.id.tv_temperature_01,
                      item.temp + "°"
                    )
                  }
                  1 -> {
                    remoteViews.setTextViewText(R.id.tv_time_02, item.time)
                    remoteViews.setWeatherImg(R.id.iv_image_02, item.img)
                    remoteViews.setTextViewText(
                      R.id.tv_temperature_02,
                      item.temp + "°"
                    )
                  }
                  2 -> {
                    remoteViews.setTextViewText(R.id.tv_time_03, item.time)
                    remoteViews.setWeatherImg(R.id.iv_image_03, item.img)
                    remoteViews.setTextViewText(
                      R.id.tv_temperature_03,
                      item.temp + "°"
                    )
                  }
                  3 -> {
                    remoteViews.setTextViewText(R.id.tv_time_04, item.time)
                    remoteViews.setWeatherImg(R.id.iv_image_04, item.img)
                    remoteViews.setTextViewText(
                      R.id.tv_temperature_04,
                      item.temp + "°"
                    )
                  }
                }
              }
            }
          } catch (e: Exception) {
          }
        }
        // Runs even when no weather was obtained. Number-parsing failures in the hourly part are
        // swallowed by the empty catch, so the city, condition and temperature set before the try
        // are still pushed.
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, remoteViews)
      }
    }
  }

}
