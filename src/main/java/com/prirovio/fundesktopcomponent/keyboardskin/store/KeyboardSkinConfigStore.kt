/*
 * Persists the keyboard skin config as separate preference keys through SharedPreferencesHelper.
 * load returns a config only when the enabled flag is true and the wallpaper path is non-empty,
 * and it passes the stored alpha through KeyboardSkinConfig.overlayAlpha. loadStored returns the
 * raw values whatever the flag says. hasEnabled and hasDisplayable are both load() != null, while
 * isEnabled reads only the flag.
 */
package com.prirovio.fundesktopcomponent.keyboardskin.store

import android.content.Context

import com.prirovio.fundesktopcomponent.keyboardskin.bean.KeyboardSkinConfig
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

object KeyboardSkinConfigStore {

    private const val KEY_ENABLED = "keyboard_skin_enabled"
    private const val KEY_WALLPAPER_PATH = "keyboard_skin_wallpaper_path"
    private const val KEY_WALLPAPER_URL = "keyboard_skin_wallpaper_url"
    private const val KEY_WALLPAPER_NAME = "keyboard_skin_wallpaper_name"
    private const val KEY_ALPHA = "keyboard_skin_alpha"
    private const val KEY_CROP_OFFSET_Y = "keyboard_skin_crop_offset_y"
    private const val KEY_IS_MINI_SKIN = "keyboard_skin_is_mini_skin"
    private const val KEY_RES_TYPE = "keyboard_skin_res_type"

    /**
     * Writes each field under its own key and stores the alpha exactly as given. Only updateAlpha
     * clamps it.
     */
    fun save(context: Context, config: KeyboardSkinConfig) {
        val prefs = SharedPreferencesHelper(context)
        prefs.putBoolean(KEY_ENABLED, config.enabled)
        prefs.putString(KEY_WALLPAPER_PATH, config.wallpaperPath)
        prefs.putString(KEY_WALLPAPER_URL, config.wallpaperUrl)
        prefs.putString(KEY_WALLPAPER_NAME, config.wallpaperName)
        prefs.putFloat(KEY_ALPHA, config.alpha)
        prefs.putFloat(KEY_CROP_OFFSET_Y, config.cropOffsetY)
        prefs.putBoolean(KEY_IS_MINI_SKIN, config.isMiniSkin)
        prefs.putInt(KEY_RES_TYPE, config.resType)
    }

    /**
     * Example: flag true, path "a.png", stored alpha 0.5 gives a config with enabled = true and
     * alpha = overlayAlpha(0.5). An empty path returns null even when enabled.
     */
    fun load(context: Context): KeyboardSkinConfig? {
        val prefs = SharedPreferencesHelper(context)
        if (!prefs.getBoolean(KEY_ENABLED, false)) return null
        // The elvis operator turns a null from the helper into the same empty-path case.
        val path = prefs.getString(KEY_WALLPAPER_PATH, "") ?: ""
        if (path.isEmpty()) return null
        return KeyboardSkinConfig(
            wallpaperPath = path,
            wallpaperUrl = prefs.getString(KEY_WALLPAPER_URL, "") ?: "",
            wallpaperName = prefs.getString(KEY_WALLPAPER_NAME, "") ?: "",
            alpha = prefs.getFloat(KEY_ALPHA, 0.6f),
            cropOffsetY = prefs.getFloat(KEY_CROP_OFFSET_Y, 0f),
            isMiniSkin = prefs.getBoolean(KEY_IS_MINI_SKIN, false),
            resType = prefs.getInt(KEY_RES_TYPE, 3),
            enabled = true
        ).let { it.copy(alpha = KeyboardSkinConfig.overlayAlpha(it.alpha)) }
    }

    /**
     * Both checks are identical, so the service and the boot receiver test the same condition.
     */
    fun hasEnabled(context: Context): Boolean = load(context) != null

    fun hasDisplayable(context: Context): Boolean = load(context) != null

    /**
     * Can be true while load returns null, for example when the flag is set but no wallpaper path
     * is stored.
     */
    fun isEnabled(context: Context): Boolean {
        return SharedPreferencesHelper(context).getBoolean(KEY_ENABLED, false)
    }

    /**
     * Unlike load, this keeps the raw stored alpha and the real flag, so re-saving it does not
     * apply overlayAlpha twice.
     */
    fun loadStored(context: Context): KeyboardSkinConfig? {
        val prefs = SharedPreferencesHelper(context)
        val path = prefs.getString(KEY_WALLPAPER_PATH, "") ?: ""
        if (path.isEmpty()) return null
        return KeyboardSkinConfig(
            wallpaperPath = path,
            wallpaperUrl = prefs.getString(KEY_WALLPAPER_URL, "") ?: "",
            wallpaperName = prefs.getString(KEY_WALLPAPER_NAME, "") ?: "",
            alpha = prefs.getFloat(KEY_ALPHA, 0.6f),
            cropOffsetY = prefs.getFloat(KEY_CROP_OFFSET_Y, 0f),
            isMiniSkin = prefs.getBoolean(KEY_IS_MINI_SKIN, false),
            resType = prefs.getInt(KEY_RES_TYPE, 3),
            enabled = prefs.getBoolean(KEY_ENABLED, false)
        )
    }

    fun setEnabled(context: Context, enabled: Boolean) {
        SharedPreferencesHelper(context).putBoolean(KEY_ENABLED, enabled)
    }

    /**
     * Clamps to the range 0.2–0.8, so 0.95 becomes 0.8 and 0.1 becomes 0.2. With a stored path,
     * the whole config is rewritten and keeps its enabled flag. Otherwise only the alpha key is
     * written. It returns true in both cases.
     */
    fun updateAlpha(context: Context, alpha: Float): Boolean {
        val prefs = SharedPreferencesHelper(context)
        val clamped = alpha.coerceIn(0.2f, 0.8f)
        val config = loadStored(context)
        if (config != null) {
            save(context, config.copy(alpha = clamped))
        } else {
            prefs.putFloat(KEY_ALPHA, clamped)
        }
        return true
    }

    /**
     * Returns the raw value without overlayAlpha, defaulting to 0.6.
     */
    fun getStoredAlpha(context: Context): Float {
        return SharedPreferencesHelper(context).getFloat(
            KEY_ALPHA,
            0.6f
        )
    }

    /**
     * Clears only the flag and leaves the other keys in place, so loadStored still returns the
     * last wallpaper.
     */
    fun disable(context: Context) {
        SharedPreferencesHelper(context).putBoolean(KEY_ENABLED, false)
    }
}
