/*
 * Keeps a chat wallpaper setting for each AppTarget in SharedPreferencesHelper, as six keys per
 * target built from the lowercased enum name. The reading methods, save and setTargetEnabled first
 * call migrateLegacyIfNeeded, which copies the old global setting into each listed target once,
 * guarded by a flag. load returns only an enabled setting with a non-empty path, with alpha
 * swapped for overlayAlpha. loadStored also returns disabled settings, with the stored alpha
 * clamped to 0.2–0.8. updateAlpha reads through loadStored and writes back through save.
 */
package com.prirovio.fundesktopcomponent.chatskin.store

import android.content.Context
import com.prirovio.fundesktopcomponent.chatskin.bean.AppTarget
import com.prirovio.fundesktopcomponent.chatskin.bean.ChatBackgroundConfig
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

/**
 * 聊天换肤壁纸配置存储。
 *
 * 每款目标应用允许单独设置壁纸；key 形如 `chat_bg_wechat_*`。
 *
 * 旧版全局配置（无按应用前缀的 `chat_bg_*`）首次读取时迁移到各应用 key，之后不再迁移。
 */
internal object ChatSkinConfigStore {
    /**
     * Once this flag is true, the legacy keys are never read again, even if they still hold
     * values.
     */
    private const val KEY_MIGRATED = "chat_bg_per_app_migrated"
    private const val LEGACY_ENABLED = "chat_bg_enabled"
    private const val LEGACY_PATH = "chat_bg_wallpaper_path"
    private const val LEGACY_URL = "chat_bg_wallpaper_url"
    private const val LEGACY_NAME = "chat_bg_wallpaper_name"
    private const val LEGACY_ALPHA = "chat_bg_alpha"
    private const val LEGACY_RES_TYPE = "chat_bg_res_type"
    private const val LEGACY_TARGET_APP = "chat_bg_target_app"
    private const val LEGACY_TARGET_APPS = "chat_bg_target_apps"

    /**
     * For example, AppTarget.WECHAT gives "chat_bg_wechat_enabled". Renaming an enum entry changes
     * its keys and leaves the old stored values unreachable.
     */
    private fun keyEnabled(target: AppTarget) = "chat_bg_${target.name.lowercase()}_enabled"
    private fun keyPath(target: AppTarget) = "chat_bg_${target.name.lowercase()}_path"
    private fun keyUrl(target: AppTarget) = "chat_bg_${target.name.lowercase()}_url"
    private fun keyName(target: AppTarget) = "chat_bg_${target.name.lowercase()}_name"
    private fun keyAlpha(target: AppTarget) = "chat_bg_${target.name.lowercase()}_alpha"
    private fun keyResType(target: AppTarget) = "chat_bg_${target.name.lowercase()}_res_type"

    fun save(context: Context, target: AppTarget, config: ChatBackgroundConfig) {
        migrateLegacyIfNeeded(context)
        val prefs = SharedPreferencesHelper(context)
        writeConfig(prefs, target, config)
    }

    /**
     * 读取目标应用对应的生效壁纸（开关开启且有有效路径），否则返回 null。
     */
    fun load(context: Context, target: AppTarget): ChatBackgroundConfig? {
        migrateLegacyIfNeeded(context)
        val prefs = SharedPreferencesHelper(context)
        // A missing or false flag returns null before any other key is read.
        if (!prefs.getBoolean(keyEnabled(target), false)) return null
        val path = prefs.getString(keyPath(target), "").orEmpty()
        if (path.isEmpty()) return null
        // When no type was ever written, resType falls back to 3, and the alpha default then comes
        // from defaultAlpha for that type.
        val resType = prefs.getInt(keyResType(target), 3)
        val storedAlpha = prefs.getFloat(
            keyAlpha(target),
            ChatBackgroundConfig.defaultAlpha(resType),
        )
        val config = ChatBackgroundConfig(
            wallpaperPath = path,
            wallpaperUrl = prefs.getString(keyUrl(target), "").orEmpty(),
            wallpaperName = prefs.getString(keyName(target), "").orEmpty(),
            alpha = storedAlpha,
            resType = resType,
            enabled = true,
        )
        // The alpha returned here is overlayAlpha, not the stored value, so this result suits
        // drawing; editing flows read through loadStored instead.
        return config.copy(alpha = config.overlayAlpha())
    }

    fun loadForPackage(context: Context, packageName: String): ChatBackgroundConfig? {
        // An unrecognised package returns null at once, without reading preferences or running the
        // migration.
        val target = AppTarget.fromPackageName(packageName) ?: return null
        return load(context, target)
    }

    /** 是否存在任意一款「开关开且有路径」可展示的换肤。 */
    fun hasAnyDisplayable(context: Context): Boolean {
        migrateLegacyIfNeeded(context)
        // Each load call runs the migration check again, but after the first pass the flag makes
        // it return early. any stops at the first target that can be shown.
        return AppTarget.entries.any { load(context, it) != null }
    }

    /** 等同 [hasAnyDisplayable]。 */
    fun hasAnyEnabled(context: Context): Boolean = hasAnyDisplayable(context)

    /** 只关某款应用的换肤，不删路径/透明度，便于再开启复用。 */
    fun disable(context: Context, target: AppTarget) {
        val prefs = SharedPreferencesHelper(context)
        // Only the flag changes; path, name and alpha stay stored, so setTargetEnabled(true) can
        // bring the wallpaper back.
        prefs.putBoolean(keyEnabled(target), false)
    }

    /** 某款应用的换肤开关是否开启。 */
    fun isEnabled(context: Context, target: AppTarget): Boolean {
        migrateLegacyIfNeeded(context)
        return SharedPreferencesHelper(context).getBoolean(keyEnabled(target), false)
    }

    /** 读取已存配置（含已关闭的壁纸与透明度），无路径时返回 null。 */
    fun loadStored(context: Context, target: AppTarget): ChatBackgroundConfig? {
        migrateLegacyIfNeeded(context)
        val prefs = SharedPreferencesHelper(context)
        val path = prefs.getString(keyPath(target), "").orEmpty()
        if (path.isEmpty()) return null
        val resType = prefs.getInt(keyResType(target), 3)
        val storedAlpha = prefs.getFloat(
            keyAlpha(target),
            ChatBackgroundConfig.defaultAlpha(resType),
        )
        val config = ChatBackgroundConfig(
            wallpaperPath = path,
            wallpaperUrl = prefs.getString(keyUrl(target), "").orEmpty(),
            wallpaperName = prefs.getString(keyName(target), "").orEmpty(),
            alpha = storedAlpha,
            resType = resType,
            enabled = prefs.getBoolean(keyEnabled(target), false),
        )
        // 返回存储的设定透明度（限制在 0.2–0.8），而非叠加时的 overlayAlpha。
        return config.copy(alpha = storedAlpha.coerceIn(0.2f, 0.8f))
    }

    fun updateAlpha(context: Context, target: AppTarget, alpha: Float): Boolean {
        // Returns false when no path is stored, so alpha cannot be set before a wallpaper exists.
        // An input of 0.95 is stored as 0.8.
        val config = loadStored(context, target) ?: return false
        // save rewrites all six keys from the loadStored result, which keeps the current enabled
        // flag.
        save(context, target, config.copy(alpha = alpha.coerceIn(0.2f, 0.8f)))
        return true
    }

    /** 仅开关生效状态，不覆盖路径等设定 */
    fun setTargetEnabled(context: Context, target: AppTarget, enabled: Boolean) {
        migrateLegacyIfNeeded(context)
        val prefs = SharedPreferencesHelper(context)
        prefs.putBoolean(keyEnabled(target), enabled)
    }

    private fun migrateLegacyIfNeeded(context: Context) {
        val prefs = SharedPreferencesHelper(context)
        if (prefs.getBoolean(KEY_MIGRATED, false)) return
        // When the legacy switch is off or its path is empty, nothing is copied, but the flag is
        // still set so this check is not repeated.
        if (!prefs.getBoolean(LEGACY_ENABLED, false)) {
            prefs.putBoolean(KEY_MIGRATED, true)
            return
        }
        val path = prefs.getString(LEGACY_PATH, "").orEmpty()
        if (path.isEmpty()) {
            prefs.putBoolean(KEY_MIGRATED, true)
            return
        }
        val resType = prefs.getInt(LEGACY_RES_TYPE, 3)
        val legacy = ChatBackgroundConfig(
            wallpaperPath = path,
            wallpaperUrl = prefs.getString(LEGACY_URL, "").orEmpty(),
            wallpaperName = prefs.getString(LEGACY_NAME, "").orEmpty(),
            alpha = prefs.getFloat(LEGACY_ALPHA, 0.65f),
            resType = resType,
            enabled = true,
        ).let { it.copy(alpha = it.overlayAlpha()) }

        // The flag is written before the per-app copies, so an interruption during the loop still
        // leaves the migration marked done. The legacy keys are not removed.
        prefs.putBoolean(KEY_MIGRATED, true)
        for (target in parseLegacyTargetApps(prefs)) {
            writeConfig(prefs, target, legacy)
        }
    }

    private fun writeConfig(
        prefs: SharedPreferencesHelper,
        target: AppTarget,
        config: ChatBackgroundConfig,
    ) {
        // All six keys are overwritten, including enabled, so a caller must pass the complete
        // intended config.
        prefs.putBoolean(keyEnabled(target), config.enabled)
        prefs.putString(keyPath(target), config.wallpaperPath)
        prefs.putString(keyUrl(target), config.wallpaperUrl)
        prefs.putString(keyName(target), config.wallpaperName)
        prefs.putFloat(keyAlpha(target), config.alpha)
        prefs.putInt(keyResType(target), config.resType)
    }

    private fun parseLegacyTargetApps(prefs: SharedPreferencesHelper): Set<AppTarget> {
        // For example, "WECHAT, foo" splits, trims and yields {WECHAT}. Unknown names are dropped,
        // and because valueOf is case-sensitive, "wechat" is dropped too.
        prefs.getString(LEGACY_TARGET_APPS, "").orEmpty().takeIf { it.isNotEmpty() }?.let { csv ->
            val targets = csv.split(",")
                .mapNotNull { runCatching { AppTarget.valueOf(it.trim()) }.getOrNull() }
                .toSet()
            if (targets.isNotEmpty()) return targets
        }
        // If the list is empty or yields no valid names, the single legacy key is used, defaulting
        // to "WECHAT". An invalid name also falls back to WECHAT, so at least one target is always
        // returned.
        val fallback = runCatching {
            AppTarget.valueOf(prefs.getString(LEGACY_TARGET_APP, "WECHAT") ?: "WECHAT")
        }.getOrNull() ?: AppTarget.WECHAT
        return setOf(fallback)
    }
}
