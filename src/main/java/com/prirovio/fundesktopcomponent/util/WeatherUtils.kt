package com.prirovio.fundesktopcomponent.util

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.deskComponent.bean.CityInfo
import com.prirovio.fundesktopcomponent.deskComponent.bean.CityResult
import com.prirovio.fundesktopcomponent.deskComponent.bean.WeatherInfo
import com.prirovio.fundesktopcomponent.deskComponent.bean.WeatherResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * 天气数据：城市列表、按城市编码或经纬度查询天气。
 * 接口地址取自 R.string.api_base_url（weather/city、weather/query），结果 status 为 0 时成功。
 * 天气按城市编码缓存在 SharedPreferences "weather_data" 中，城市列表缓存在文件 city_list.json 中。
 */
object WeatherUtils {

    private const val SP_NAME = "weather_data"
    private const val CITY_LIST_FILE = "city_list.json"

    private val gson = Gson()
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    private fun get(context: Context, path: String, params: Map<String, String>): String? {
        val urlBuilder = (context.getString(R.string.api_base_url) + path).toHttpUrl().newBuilder()
        params.forEach { (name, value) -> urlBuilder.addQueryParameter(name, value) }
        val request = Request.Builder().url(urlBuilder.build()).get().build()
        client.newCall(request).execute().use { response ->
            return if (response.isSuccessful) response.body?.string() else null
        }
    }

    private fun queryWeather(context: Context, params: Map<String, String>): WeatherInfo? {
        val body = get(context, "weather/query", params) ?: return null
        val weatherResult = gson.fromJson(body, WeatherResult::class.java)
        return if (weatherResult != null && weatherResult.status == 0) weatherResult.result else null
    }

    /**
     * 根据城市编码获取天气。
     * updateData 为 false 时有缓存就直接用缓存；为 true 时请求接口并刷新缓存，请求失败时退回缓存
     */
    suspend fun getWeatherInfoByCity(context: Context, city: String, updateData: Boolean): WeatherInfo? =
        withContext(Dispatchers.IO) {
            val spHelper = SharedPreferencesHelper(context, SP_NAME)
            val cacheKey = "weatherInfo_$city"
            val cacheJson = spHelper.getString(cacheKey)
            val cache = if (cacheJson.isNullOrEmpty()) null else gson.fromJson(cacheJson, WeatherInfo::class.java)
            if (!updateData && cache != null) {
                return@withContext cache
            }
            try {
                val weatherInfo = queryWeather(context, mapOf("citycode" to city))
                if (weatherInfo != null) {
                    spHelper.putString(cacheKey, gson.toJson(weatherInfo))
                    weatherInfo
                } else {
                    cache
                }
            } catch (e: Exception) {
                Log.e("WeatherUtils", "getWeatherInfoByCity: ${e.message}")
                cache
            }
        }

    /**
     * 根据经纬度获取定位城市的天气
     */
    suspend fun loadWeatherInfoByLocation(context: Context, latitude: String?, longitude: String?): WeatherInfo? =
        withContext(Dispatchers.IO) {
            if (latitude.isNullOrEmpty() || longitude.isNullOrEmpty()) {
                return@withContext null
            }
            val weatherInfo = try {
                queryWeather(context, mapOf("location" to "$latitude,$longitude"))
            } catch (e: Exception) {
                Log.e("WeatherUtils", "loadWeatherInfoByLocation: ${e.message}")
                null
            }
            if (weatherInfo != null) {
                SharedPreferencesHelper(context, SP_NAME)
                    .putString("weatherInfo_${weatherInfo.citycode}", gson.toJson(weatherInfo))
            }
            weatherInfo
        }

    /**
     * 获取全部城市（省、市、区县一张平铺的表），先读缓存文件，没有再请求接口；取不到时为空列表
     */
    suspend fun getCityListInfo(context: Context): ArrayList<CityInfo> = withContext(Dispatchers.IO) {
        val cacheJson = FileCache.readData(context, CITY_LIST_FILE)
        if (cacheJson.isNotEmpty()) {
            val cache = gson.fromJson(cacheJson, CityResult::class.java)
            if (cache != null && !cache.result.isNullOrEmpty()) {
                return@withContext cache.result
            }
        }
        try {
            val body = get(context, "weather/city", emptyMap()) ?: return@withContext arrayListOf()
            val cityResult = gson.fromJson(body, CityResult::class.java)
            if (cityResult != null && cityResult.status == 0) {
                FileCache.cacheData(context, body, CITY_LIST_FILE)
                cityResult.result
            } else {
                arrayListOf()
            }
        } catch (e: Exception) {
            Log.e("WeatherUtils", "getCityListInfo: ${e.message}")
            arrayListOf()
        }
    }
}
