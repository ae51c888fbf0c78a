/*
 * Caches a whole set of time-slot rules, each with its own video file under the private
 * time_wallpaper directory. The rule list is stored as a JSON array next to the active wallpaper
 * id in SharedPreferences. cacheAllRules must run first: it fetches or reuses every video and
 * writes prefs only when all of them succeed. At playback, loadRules rebuilds RuleCache entries,
 * TimeWallpaperResolver picks the rule for the current time, and ensureRulePlayablePath
 * re-downloads a missing file to the same path.
 */
package com.prirovio.fundesktopcomponent.wallpaper.store

import android.content.Context
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.wallpaper.bean.TimeWallpaperShowRules
import com.prirovio.fundesktopcomponent.wallpaper.util.TimeWallpaperResolver
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * 时间动态壁纸本地缓存。
 *
 * 一次缓存整套（至少 2 条）规则及各自视频文件；正式播放时仅按当前时间判定规则并播放本地视频。
 */
object TimeWallpaperStore {

    private const val DIR_NAME = "time_wallpaper"
    private const val KEY_WALLPAPER_ID = "wallpaper_id"
    private const val KEY_RULES_JSON = "rules_json"

    /**
     * A persisted rule: the show-rule fields plus the absolute path of its downloaded video.
     */
    data class RuleCache(
        val code: String,
        val label: String,
        val startTime: String,
        val endTime: String,
        val videoUrl: String,
        val localPath: String,
    ) {
        /**
         * localPath is dropped here, so the resolver's result is matched back to a cache entry by
         * code.
         */
        fun toShowRule(): TimeWallpaperShowRules = TimeWallpaperShowRules(
            code = code,
            label = label,
            startTime = startTime,
            endTime = endTime,
            videoUrl = videoUrl,
        )
    }

    fun getSaveDir(context: Context): File {
        val dir = File(context.filesDir, DIR_NAME)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    private fun buildRuleFileName(wallpaperId: String, code: String, videoUrl: String): String {
        // With no '.' in the last path segment the extension is "mp4"; for ".../a.webm?x=1" it becomes "webm".
        val ext = videoUrl.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "mp4")
        // Example: id 42, code night and a URL ending in clip.mp4 give time_42_night.mp4, keeping
        // each rule of each wallpaper in its own file.
        return "time_${wallpaperId}_${code}.$ext"
    }

    /**
     * 下载并持久化整套规则的视频。
     */
    fun cacheAllRules(context: Context, wallpaperId: String, rules: List<TimeWallpaperShowRules>): Boolean {
        // A set needs at least two rules; fewer rules, or a blank id, is rejected before anything
        // is downloaded.
        if (wallpaperId.isBlank() || rules.size < 2) return false
        val appContext = context.applicationContext
        val dir = getSaveDir(appContext)
        // Maps each previously cached code to its URL, so the helper is told which URL was last
        // cached for the same code; the value is null when the code is new or nothing is cached.
        val previousCaches = loadRules(appContext)?.associate { it.code to it.videoUrl }.orEmpty()
        val cachedRules = JSONArray()

        rules.forEach { rule ->
            if (rule.videoUrl.isBlank() || rule.startTime.isBlank() || rule.endTime.isBlank()) {
                // This return leaves cacheAllRules itself, not just the lambda. One invalid or
                // failed rule therefore skips the prefs write, and the earlier cached set stays
                // active.
                return false
            }
            val fileName = buildRuleFileName(wallpaperId, rule.code, rule.videoUrl)
            val localPath = java.io.File(dir, fileName).absolutePath
            val ready = WallpaperFileHelper.ensureCachedFile(
                context = appContext,
                localPath = localPath,
                videoUrl = rule.videoUrl,
                previousVideoUrl = previousCaches[rule.code],
            )
            if (!ready) {
                L.e("TimeWallpaperStore: download failed code=${rule.code}")
                return false
            }
            cachedRules.put(
                JSONObject()
                    .put("code", rule.code)
                    .put("label", rule.label)
                    .put("startTime", rule.startTime)
                    .put("endTime", rule.endTime)
                    .put("videoUrl", rule.videoUrl)
                    .put("localPath", localPath),
            )
        }

        // The id and rules are committed through one editor so they stay paired; apply() is
        // asynchronous on disk but visible in memory at once.
        prefs(appContext).edit()
            .putString(KEY_WALLPAPER_ID, wallpaperId)
            .putString(KEY_RULES_JSON, cachedRules.toString())
            .apply()
        return true
    }

    fun loadRules(context: Context): List<RuleCache>? {
        val appContext = context.applicationContext
        val json = prefs(appContext).getString(KEY_RULES_JSON, null) ?: return null
        // Any malformed JSON or missing key makes the whole load return null rather than a partial
        // list.
        return runCatching {
            val array = JSONArray(json)
            buildList {
                for (i in 0 until array.length()) {
                    val item = array.getJSONObject(i)
                    add(
                        RuleCache(
                            code = item.getString("code"),
                            label = item.getString("label"),
                            startTime = item.getString("startTime"),
                            endTime = item.getString("endTime"),
                            videoUrl = item.getString("videoUrl"),
                            localPath = item.getString("localPath"),
                        ),
                    )
                }
            }
        }.getOrNull()
    }

    fun getActiveWallpaperId(context: Context): String? =
        prefs(context.applicationContext).getString(KEY_WALLPAPER_ID, null)

    /** 根据当前时间解析应展示的缓存规则。 */
    fun resolveCurrentRule(context: Context): RuleCache? {
        val cachedRules = loadRules(context) ?: return null
        val activeRule = TimeWallpaperResolver.resolveCurrentRule(cachedRules.map { it.toShowRule() })
            ?: return null
        // If several entries share the resolved code, the first one wins.
        return loadRules(context)?.firstOrNull { it.code == activeRule.code }
    }

    fun ensureRulePlayablePath(context: Context, rule: RuleCache): String? {
        if (WallpaperFileHelper.isValidFile(rule.localPath)) {
            return rule.localPath
        }
        // The cached localPath is reused as the download target, so the stored JSON needs no
        // update after a recovery.
        if (rule.videoUrl.isBlank()) return null
        if (WallpaperFileHelper.downloadFile(context, rule.videoUrl, rule.localPath)) {
            return rule.localPath
        }
        L.e("TimeWallpaperStore: recover rule failed code=${rule.code}")
        return null
    }

    /** 当前应播放的本地视频路径，文件缺失时自动补拉。 */
    fun getCurrentPlayablePath(context: Context): String? {
        val rule = resolveCurrentRule(context) ?: return null
        return ensureRulePlayablePath(context, rule)
    }

    /** 距下一次时段边界的毫秒数（限制在 100ms ~ 60s 之间）。 */
    fun millisUntilNextSwitch(context: Context): Long {
        val cachedRules = loadRules(context.applicationContext) ?: return 60_000L
        return TimeWallpaperResolver.millisUntilNextBoundary(
            cachedRules.map { it.toShowRule() },
        ).coerceIn(100L, 60_000L)
    }

    fun ensureActiveAssets(context: Context): Boolean {
        val rules = loadRules(context.applicationContext) ?: return false
        if (rules.isEmpty()) return false
        // The empty check matters because all() is true on an empty list; all() also stops at the
        // first rule that cannot be recovered.
        return rules.all { ensureRulePlayablePath(context, it) != null }
    }

    /**
     * Unlike the static store, this uses the context as given; every caller in this object passes
     * an application context.
     */
    private fun prefs(context: Context) =
        context.getSharedPreferences("shared_time_wallpaper", Context.MODE_PRIVATE)
}
