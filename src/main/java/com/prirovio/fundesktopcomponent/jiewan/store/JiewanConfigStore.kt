/*
 * Stores and reads this component's settings as individual preference entries through
 * SharedPreferencesHelper, with a fresh helper made on each call. save writes the whole settings
 * set, and load reads it back as one Config, or null while disabled. The single-value getters and
 * setters read or change one entry without touching the others. load and peekMode both turn the
 * legacy WECHAT mode into APPS. The format functions turn second counts into short duration
 * labels.
 */
package com.prirovio.fundesktopcomponent.jiewan.store

import android.content.Context
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.wallpaper.store.WallpaperFileHelper

/**
 * 戒玩组件配置存储
 *
 * 职责：
 * 1. 存储戒玩设置页下发的配置参数；
 * 2. 读取启用状态、时长、壁纸地址等信息。
 */
object JiewanConfigStore {

    /** 戒玩模式：检测指定 App 或息屏时长 */
    enum class Mode {
        /**
         * Legacy value: load and peekMode both report it as APPS, so readers of this store never
         * see WECHAT.
         */
        WECHAT,
        SCREEN,
        APPS
    }

    /**
     * Preference key names shared by save, load and the single-value accessors; renaming one
     * leaves values already stored under the old name unread.
     */
    private const val KEY_ENABLED = "jiewan_enabled"
    private const val KEY_MODE = "jiewan_mode"
    private const val KEY_THRESHOLD = "jiewan_threshold_seconds"
    private const val KEY_DISPLAY = "jiewan_display_seconds"
    private const val KEY_WEBP_URL = "jiewan_webp_url"
    private const val KEY_BACKGROUND_URL = "jiewan_background_url"
    private const val KEY_LOCAL_PATH = "jiewan_local_path"
    private const val KEY_COVER_URL = "jiewan_cover_url"
    private const val KEY_COVER_LOCAL_PATH = "jiewan_cover_local_path"
    private const val KEY_COMPONENT_RES_ID = "jiewan_component_res_id"
    private const val KEY_RES_NAME = "jiewan_res_name"
    private const val KEY_CYCLE_DAY = "jiewan_cycle_day"
    private const val KEY_TARGET_PACKAGES = "jiewan_target_packages"
    private const val KEY_USED_SECONDS = "jiewan_used_seconds"

    const val WECHAT_PACKAGE = "com.tencent.mm"
    const val MAX_TARGET_APPS = 10

    /**
     * 20 * 60 = 1200 seconds, so DEFAULT_THRESHOLD_MINUTES is 20.
     */
    const val DEFAULT_THRESHOLD_SECONDS = 20 * 60
    const val DEFAULT_THRESHOLD_MINUTES = DEFAULT_THRESHOLD_SECONDS / 60
    const val DEFAULT_DISPLAY_SECONDS = 60

    const val DEFAULT_WEBP_URL = "https://media.example/user-media/1784710650189.webp"

    /**
     * Snapshot built by load; webpUrl holds the source to display, which is a valid local file
     * path when there is one and the background URL otherwise.
     */
    data class Config(
        val enabled: Boolean,
        val mode: Mode,
        val thresholdSeconds: Int,
        val displaySeconds: Int,
        val webpUrl: String,
        val backgroundUrl: String = "",
        val localPath: String = "",
        val coverUrl: String = "",
        val coverLocalPath: String = "",
        val componentResId: String = "",
        val resName: String = "",
        val targetPackages: List<String> = emptyList()
    )

    /**
     * Overwrites every field with the given values or their defaults, so a caller that omits a
     * field resets it rather than keeping the stored value.
     */
    fun save(
        context: Context,
        mode: Mode,
        enabled: Boolean = true,
        thresholdSeconds: Int = DEFAULT_THRESHOLD_SECONDS,
        displaySeconds: Int = DEFAULT_DISPLAY_SECONDS,
        webpUrl: String = DEFAULT_WEBP_URL,
        backgroundUrl: String = "",
        localPath: String = "",
        coverUrl: String = "",
        coverLocalPath: String = "",
        componentResId: String = "",
        resName: String = "",
        targetPackages: List<String> = emptyList()
    ) {
        val helper = SharedPreferencesHelper(context)
        helper.putBoolean(KEY_ENABLED, enabled)
        helper.putString(KEY_MODE, mode.name)
        helper.putInt(KEY_THRESHOLD, thresholdSeconds)
        helper.putInt(KEY_DISPLAY, displaySeconds)
        helper.putString(KEY_WEBP_URL, webpUrl)
        helper.putString(KEY_BACKGROUND_URL, backgroundUrl)
        helper.putString(KEY_LOCAL_PATH, localPath)
        helper.putString(KEY_COVER_URL, coverUrl)
        helper.putString(KEY_COVER_LOCAL_PATH, coverLocalPath)
        /**
         * A blank id is skipped, so the id already stored survives a save that does not supply
         * one.
         */
        if (componentResId.isNotBlank()) {
            helper.putString(KEY_COMPONENT_RES_ID, componentResId)
        }
        helper.putString(KEY_RES_NAME, resName)
        /**
         * Stored as one comma-joined string, trimmed and deduplicated by encodePackages.
         */
        helper.putString(KEY_TARGET_PACKAGES, encodePackages(targetPackages))
    }

    fun load(context: Context): Config? {
        val helper = SharedPreferencesHelper(context)
        // A disabled store yields null, whatever other values are stored.
        if (!helper.getBoolean(KEY_ENABLED, false)) return null
        // A missing or unrecognised mode name makes valueOf throw, and runCatching turns that into
        // WECHAT, which is then migrated to APPS below.
        val savedMode = runCatching { Mode.valueOf(helper.getString(KEY_MODE, Mode.WECHAT.name)) }
            .getOrDefault(Mode.WECHAT)
        var savedPackages = decodePackages(helper.getString(KEY_TARGET_PACKAGES, ""))
        // Legacy WECHAT settings become APPS; with no saved targets the list becomes just
        // WECHAT_PACKAGE, while an existing list is kept unchanged.
        val mode = if (savedMode == Mode.WECHAT) {
            if (savedPackages.isEmpty()) {
                savedPackages = listOf(WECHAT_PACKAGE)
            }
            Mode.APPS
        } else {
            savedMode
        }
        // Falls back from the background URL to the webp URL, and then to DEFAULT_WEBP_URL if that
        // is also empty, so backgroundUrl is never empty.
        val backgroundUrl = helper.getString(KEY_BACKGROUND_URL, "").ifEmpty {
            helper.getString(KEY_WEBP_URL, DEFAULT_WEBP_URL)
        }.ifEmpty {
            DEFAULT_WEBP_URL
        }
        val localPath = helper.getString(KEY_LOCAL_PATH, "")
        val coverUrl = helper.getString(KEY_COVER_URL, "")
        val coverLocalPath = helper.getString(KEY_COVER_LOCAL_PATH, "")
        val componentResId = helper.getString(KEY_COMPONENT_RES_ID, "")
        val resName = helper.getString(KEY_RES_NAME, "")
        // 本地文件可用时优先使用本地文件，否则回退到远程地址
        val usableLocalPath = if (WallpaperFileHelper.isValidFile(localPath)) {
            localPath
        } else {
            backgroundUrl
        }
        // coerceAtLeast(1) keeps a stored zero or negative duration from reaching callers; a
        // stored 0 threshold reads as 1 second.
        return Config(
            enabled = true,
            mode = mode,
            thresholdSeconds = helper.getInt(KEY_THRESHOLD, DEFAULT_THRESHOLD_SECONDS)
                .coerceAtLeast(1),
            displaySeconds = helper.getInt(KEY_DISPLAY, DEFAULT_DISPLAY_SECONDS)
                .coerceAtLeast(1),
            webpUrl = usableLocalPath,
            backgroundUrl = backgroundUrl,
            localPath = localPath,
            coverUrl = coverUrl,
            coverLocalPath = coverLocalPath,
            componentResId = componentResId,
            resName = resName,
            targetPackages = savedPackages
        )
    }

    /**
     * Reads only the flag, without building a Config.
     */
    fun isEnabled(context: Context): Boolean {
        return SharedPreferencesHelper(context).getBoolean(KEY_ENABLED, false)
    }

    fun setEnabled(context: Context, enabled: Boolean) {
        SharedPreferencesHelper(context).putBoolean(KEY_ENABLED, enabled)
    }

    /**
     * Clamped on both read and write, so the used time is never negative.
     */
    fun getUsedSeconds(context: Context): Int {
        return SharedPreferencesHelper(context)
            .getInt(KEY_USED_SECONDS, 0)
            .coerceAtLeast(0)
    }

    fun setUsedSeconds(context: Context, seconds: Int) {
        SharedPreferencesHelper(context).putInt(KEY_USED_SECONDS, seconds.coerceAtLeast(0))
    }

    fun getResName(context: Context): String {
        return SharedPreferencesHelper(context).getString(KEY_RES_NAME, "")
    }

    /**
     * Falls back to a fixed label when the stored name is empty or only whitespace.
     */
    fun getDisplayResName(context: Context): String {
        return getResName(context).ifBlank { "戒玩组件" }
    }

    fun getComponentResId(context: Context): String {
        return SharedPreferencesHelper(context).getString(KEY_COMPONENT_RES_ID, "")
    }

    fun setComponentResId(context: Context, componentResId: String) {
        // Blank ids are ignored, matching save, so the stored id can be replaced but not cleared
        // here.
        if (componentResId.isBlank()) return
        SharedPreferencesHelper(context).putString(KEY_COMPONENT_RES_ID, componentResId)
    }

    /**
     * Returns only the background entry, with no webp or default fallback, so it can be empty.
     */
    fun getDynamicResourceUrl(context: Context): String {
        return SharedPreferencesHelper(context).getString(KEY_BACKGROUND_URL, "")
    }

    fun getCoverUrl(context: Context): String {
        return SharedPreferencesHelper(context).getString(KEY_COVER_URL, "")
    }

    fun getLocalPath(context: Context): String {
        return SharedPreferencesHelper(context).getString(KEY_LOCAL_PATH, "")
    }

    fun getCoverLocalPath(context: Context): String {
        return SharedPreferencesHelper(context).getString(KEY_COVER_LOCAL_PATH, "")
    }

    /**
     * Falls back to the stored webp URL but not to DEFAULT_WEBP_URL, so it can still return an
     * empty string, unlike load.
     */
    fun getBackgroundUrl(context: Context): String {
        return SharedPreferencesHelper(context).getString(KEY_BACKGROUND_URL, "")
            .ifEmpty { SharedPreferencesHelper(context).getString(KEY_WEBP_URL, "") }
    }

    fun getThresholdSeconds(context: Context): Int {
        return SharedPreferencesHelper(context)
            .getInt(KEY_THRESHOLD, DEFAULT_THRESHOLD_SECONDS)
            .coerceAtLeast(1)
    }

    /** 累计时长标签（不带“已用”前缀），如 1h20min */
    fun formatUsedDurationLabel(usedSeconds: Int): String {
        // Whole minutes, rounded down: 4800 s gives 80 min, shown as 1h20min; 3600 s gives 1h; 59
        // s gives 0min.
        val usedMinutes = (usedSeconds.coerceAtLeast(0)) / 60
        val hours = usedMinutes / 60
        val minutes = usedMinutes % 60
        return when {
            hours > 0 && minutes > 0 -> "${hours}h${minutes}min"
            hours > 0 -> "${hours}h"
            else -> "${minutes}min"
        }
    }

    /** 阈值标签：/2h、/40min */
    fun formatThresholdLabel(thresholdSeconds: Int): String {
        // Seconds are rounded down to minutes, with a minimum of 1: 30 s gives /1min.
        val minutes = (thresholdSeconds / 60).coerceAtLeast(1)
        // Only whole hours above 60 minutes use hours: 7200 s gives /2h, 3600 s gives /60min, and
        // 5400 s gives /90min.
        return if (minutes > 60 && minutes % 60 == 0) {
            "/${minutes / 60}h"
        } else {
            "/${minutes}min"
        }
    }

    fun formatThresholdLabelFromMinutes(minutes: Int): String {
        // Minutes below 1 are raised to 1, so 0 gives /1min.
        return formatThresholdLabel(minutes.coerceAtLeast(1) * 60)
    }

    fun peekMode(context: Context): Mode {
        // Unlike load, a missing or unknown mode falls back to SCREEN here, and the enabled flag
        // is not checked.
        val mode = runCatching {
            Mode.valueOf(SharedPreferencesHelper(context).getString(KEY_MODE, Mode.SCREEN.name))
        }.getOrDefault(Mode.SCREEN)
        return if (mode == Mode.WECHAT) Mode.APPS else mode
    }

    fun saveTargetPackages(context: Context, packages: List<String>) {
        SharedPreferencesHelper(context).putString(KEY_TARGET_PACKAGES, encodePackages(packages))
    }

    fun peekTargetPackages(context: Context): List<String> {
        return decodePackages(SharedPreferencesHelper(context).getString(KEY_TARGET_PACKAGES, ""))
    }

    fun disable(context: Context) {
        setEnabled(context, false)
    }

    /** 当前统计周期的日期标识 */
    fun getCycleDay(context: Context): String {
        return SharedPreferencesHelper(context).getString(KEY_CYCLE_DAY, "")
    }

    fun setCycleDay(context: Context, day: String) {
        SharedPreferencesHelper(context).putString(KEY_CYCLE_DAY, day)
    }

    /**
     * Trims each name, drops empty ones and keeps the first of any duplicates in order, so [" a",
     * "a", ""] is stored as "a".
     */
    private fun encodePackages(packages: List<String>): String {
        return packages
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .joinToString(",")
    }

    /**
     * Reverse of encodePackages: an empty string decodes to an empty list, and "a, b,,a" decodes
     * to [a, b].
     */
    private fun decodePackages(raw: String): List<String> {
        return raw.split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
    }
}
