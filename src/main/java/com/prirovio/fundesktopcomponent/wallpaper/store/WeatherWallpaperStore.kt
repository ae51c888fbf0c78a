package com.prirovio.fundesktopcomponent.wallpaper.store

import android.content.Context

import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import com.prirovio.fundesktopcomponent.wallpaper.bean.WeatherWallpaperConfig
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.WeatherWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.WeatherWallpaperResolver

import java.io.File

import kotlinx.coroutines.runBlocking

import org.json.JSONObject

/**
 * A singleton that keeps all its state in one private SharedPreferences file and in video files
 * under the app's internal storage. cacheAllSlots writes the slot list that loadSlots,
 * resolveCurrentSlot and ensureActiveAssets later read back.
 */
object WeatherWallpaperStore {

    private const val PREF_NAME = "shared_weather_wallpaper"
    private const val KEY_WALLPAPER_ID = "wallpaper_id"
    private const val KEY_CITY_CODE = "city_code"
    private const val KEY_SLOTS_JSON = "slots_json"
    private const val KEY_LAST_FETCH_MS = "last_fetch_ms"
    private const val KEY_ACTIVE_BUCKET = "active_bucket"
    /** 默认城市：北京 */
    private const val DEFAULT_CITY_CODE = "101010100"
    /**
     * Two hours: 2 × 60 × 60 × 1000 = 7,200,000 ms.
     */
    private const val WEATHER_FETCH_INTERVAL_MS = 2 * 60 * 60 * 1000L

    private const val DIR_NAME = "weather_wallpaper"

    /**
     * One cached video per weather code. resolveCurrentSlot matches code against the resolved
     * bucket string, and localPath is where the video file for that code is kept.
     */
    data class SlotCache(
        val code: String,
        val label: String,
        val videoUrl: String,
        val localPath: String
    )

    /**
     * Returns the folder inside the app's private files directory, creating it on first use.
     */
    fun getSaveDir(context: Context): File {
        val dir = File(context.filesDir, DIR_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    fun cacheAllSlots(
        context: Context,
        wallpaperId: String,
        config: WeatherWallpaperConfig,
        cityCode: String
    ): Boolean {
        // Blank input returns false before anything is downloaded or written.
        if (wallpaperId.isBlank() || cityCode.isBlank()) return false
        val slots = WeatherWallpaperUiHelper.slots(config)
        // One blank URL rejects the whole config before any download, so the previously saved
        // slots stay in place.
        if (slots.any { it.videoUrl.isBlank() }) return false

        val app = context.applicationContext
        val saveDir = getSaveDir(app)
        // Maps each code to the URL saved for it last time and passes it as previousVideoUrl. The
        // map is empty when nothing is saved or the stored JSON fails to parse.
        val existing = loadSlots(app)?.associate { it.code to it.videoUrl } ?: emptyMap()
        val cached = org.json.JSONArray()

        slots.forEach { slot ->
            val fileName = buildSlotFileName(wallpaperId, slot.code, slot.videoUrl)
            val savePath = File(saveDir, fileName).absolutePath
            val ok = WallpaperFileHelper.ensureCachedFile(
                context = app,
                localPath = savePath,
                videoUrl = slot.videoUrl,
                previousVideoUrl = existing[slot.code]
            )
            // The first failed slot aborts with false and skips the preferences write. Files
            // already cached for earlier slots stay on disk.
            if (!ok) {
                L.e("WeatherWallpaperStore: download failed code=${slot.code}")
                return false
            }
            cached.put(
                JSONObject()
                    .put("code", slot.code)
                    .put("label", slot.label)
                    .put("videoUrl", slot.videoUrl)
                    .put("localPath", savePath)
            )
        }

        // Preferences are written only after every slot has succeeded. apply() updates memory at
        // once and writes to disk in the background.
        prefs(app).edit()
            .putString(KEY_WALLPAPER_ID, wallpaperId)
            .putString(KEY_CITY_CODE, cityCode)
            .putString(KEY_SLOTS_JSON, cached.toString())
            .apply()
        // 写入壁纸时顺手更新天气，并落库 active_bucket
        prefetchWeatherForCity(app, cityCode)
        // Returns true even when the weather prefetch fails, because the slots themselves were
        // saved.
        return true
    }

    /**
     * 更新天气并根据 img/weather 决定应播哪个视频，写入 SharedPreferences。
     * cityCode 为数字城市码（如 101010100）。
     */
    fun prefetchWeatherForCity(context: Context, cityCode: String): Boolean {
        if (cityCode.isBlank()) return false
        val app = context.applicationContext
        // runBlocking holds the calling thread until the weather lookup finishes.
        val weather = runBlocking {
            WeatherUtils.getWeatherInfoByCity(app, cityCode, updateData = true)
        }
        // On failure, last_fetch_ms is reset to 0. shouldFetchWeather then forces a fetch next
        // time, and millisUntilNextCheck returns 5 s. Removing active_bucket means
        // resolveCurrentSlot falls back to "sunny" if its own lookup also fails.
        if (weather == null) {
            L.e("WeatherWallpaperStore: prefetch weather failed city=$cityCode")
            prefs(app).edit()
                .putLong(KEY_LAST_FETCH_MS, 0L)
                .remove(KEY_ACTIVE_BUCKET)
                .apply()
            return false
        }
        // The bucket string is what later selects a slot by its code.
        val bucket = WeatherWallpaperResolver.resolveBucket(weather.img, weather.weather)
        prefs(app).edit()
            .putLong(KEY_LAST_FETCH_MS, System.currentTimeMillis())
            .putString(KEY_ACTIVE_BUCKET, bucket)
            .apply()
        L.d(
            "WeatherWallpaperStore: prefetch weather ok city=$cityCode " +
                "apiCity=${weather.citycode} img=${weather.img} weather=${weather.weather} bucket=$bucket"
        )
        return true
    }

    fun loadSlots(context: Context): List<SlotCache>? {
        // Returns null when no slot list has ever been saved.
        val json = prefs(context.applicationContext).getString(KEY_SLOTS_JSON, null) ?: return null
        // Malformed JSON or a missing key yields null instead of throwing, so callers treat it the
        // same as "nothing cached".
        return runCatching {
            val array = org.json.JSONArray(json)
            (0 until array.length()).map { index ->
                val item = array.getJSONObject(index)
                SlotCache(
                    code = item.getString("code"),
                    label = item.getString("label"),
                    videoUrl = item.getString("videoUrl"),
                    localPath = item.getString("localPath")
                )
            }
        }.getOrNull()
    }

    fun getCityCode(context: Context): String {
        val saved = prefs(context.applicationContext).getString(KEY_CITY_CODE, null)
        // A missing or blank saved code falls back to DEFAULT_CITY_CODE.
        return saved?.takeIf { it.isNotBlank() } ?: DEFAULT_CITY_CODE
    }

    fun getActiveWallpaperId(context: Context): String? {
        return prefs(context.applicationContext).getString(KEY_WALLPAPER_ID, null)
    }

    private fun buildSlotFileName(wallpaperId: String, code: String, videoUrl: String): String {
        // Drops any query string, then takes the text after the last dot of the last path
        // segment, so ".../a.mp4?t=1" gives "mp4". A last segment with no dot gives "mp4".
        val extension = videoUrl.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "mp4")
        return "weather_${wallpaperId}_${code}.$extension"
    }

    fun ensureSlotPlayablePath(context: Context, slot: SlotCache): String? {
        // An existing valid file is used without any network access.
        if (WallpaperFileHelper.isValidFile(slot.localPath)) {
            return slot.localPath
        }
        // With no URL there is nothing to download again, so the slot is unplayable.
        if (slot.videoUrl.isBlank()) {
            return null
        }
        // Downloads again into the same localPath, so the stored slot list needs no update.
        if (WallpaperFileHelper.downloadFile(context, slot.videoUrl, slot.localPath)) {
            return slot.localPath
        }
        L.e("WeatherWallpaperStore: recover slot failed code=${slot.code}")
        return null
    }

    fun ensureActiveAssets(context: Context): Boolean {
        val slots = loadSlots(context.applicationContext) ?: return false
        if (slots.isEmpty()) return false
        // all() stops at the first slot that cannot be recovered, so later slots are not tried.
        return slots.all { ensureSlotPlayablePath(context, it) != null }
    }

    /**
     * @param forceNetwork 为 true 时强制更新天气数据并刷新 last_fetch_ms
     */
    fun resolveCurrentSlot(context: Context, forceNetwork: Boolean = false): SlotCache? {
        val app = context.applicationContext
        val slots = loadSlots(app) ?: return null
        if (slots.isEmpty()) return null

        val cityCode = getCityCode(app)
        // The network is used when forced, or when the last fetch is missing or at least two hours
        // old. Otherwise the lookup is asked not to update its data.
        val updateData = forceNetwork || shouldFetchWeather(app)
        val weather = runBlocking {
            WeatherUtils.getWeatherInfoByCity(
                context = app,
                city = cityCode,
                updateData = updateData
            )
        }
        // On success, the bucket is saved as active_bucket. The fetch time is stamped only when an
        // update was requested, so cached reads don't extend the interval.
        val bucket = weather?.let {
            WeatherWallpaperResolver.resolveBucket(it.img, it.weather).also { resolved ->
                prefs(app).edit().apply {
                    if (updateData) {
                        putLong(KEY_LAST_FETCH_MS, System.currentTimeMillis())
                    }
                    putString(KEY_ACTIVE_BUCKET, resolved)
                }.apply()
                L.d(
                    "WeatherWallpaperStore: resolve slot city=$cityCode img=${it.img} " +
                        "weather=${it.weather} bucket=$resolved force=$forceNetwork update=$updateData"
                )
            }
        } ?: run {
            // If the lookup fails, the last saved bucket is used, or "sunny" if none was saved.
            val fallback = prefs(app).getString(KEY_ACTIVE_BUCKET, null)
            L.e("WeatherWallpaperStore: weather null city=$cityCode, fallback bucket=$fallback")
            fallback ?: "sunny"
        }

        // Picks the slot matching the bucket, then the "sunny" slot, then the first slot. The
        // emptiness check above keeps first() from throwing.
        return slots.firstOrNull { it.code == bucket }
            ?: slots.firstOrNull { it.code == "sunny" }
            ?: slots.first()
    }

    /**
     * Returns the slot code paired with a playable local path, or null if no slot resolves or its
     * file can't be recovered.
     */
    fun getCurrentPlayablePath(context: Context): Pair<String, String>? {
        val slot = resolveCurrentSlot(context) ?: return null
        val path = ensureSlotPlayablePath(context, slot) ?: return null
        return slot.code to path
    }

    fun millisUntilNextCheck(context: Context): Long {
        val lastFetch = prefs(context.applicationContext).getLong(KEY_LAST_FETCH_MS, 0L)
        // If weather has never been fetched, or the last fetch failed, the next check is due in 5
        // s.
        if (lastFetch <= 0L) return 5_000L
        val elapsed = System.currentTimeMillis() - lastFetch
        val remaining = WEATHER_FETCH_INTERVAL_MS - elapsed
        // The result is clamped to 30–60 s. A fetch 1 h ago leaves 3,600,000 ms, which becomes
        // 60,000. A fetch 3 h ago leaves −3,600,000, which becomes 30,000.
        return remaining.coerceIn(30_000L, 60_000L)
    }

    private fun shouldFetchWeather(context: Context): Boolean {
        val lastFetch = prefs(context).getLong(KEY_LAST_FETCH_MS, 0L)
        if (lastFetch <= 0L) return true
        // For example, a fetch exactly 7,200,000 ms ago counts as stale, because the comparison is
        // >=.
        return System.currentTimeMillis() - lastFetch >= WEATHER_FETCH_INTERVAL_MS
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private fun prefs(context: Context) = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
}
