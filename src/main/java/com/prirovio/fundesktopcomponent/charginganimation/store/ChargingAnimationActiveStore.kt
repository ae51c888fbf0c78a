/*
 * Keeps the charging-animation resource set that is currently applied (wallpaper, effect, three
 * sound paths, sound combo and progress effect) in its own preferences and reads it back. save
 * writes every field, turning nulls into empty strings, and load reverses this by mapping blank
 * strings back to null. load returns null when the resource id is blank or when none of the
 * wallpaper, effect or sound paths points to an existing non-empty file. Every hasActive* check
 * goes through load, so each call re-reads the preferences and touches the file system. cacheDir
 * gives a directory under internal storage.
 */
package com.prirovio.fundesktopcomponent.charginganimation.store

import android.content.Context
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import java.io.File

/**
 * 充电动效当前生效的资源 — 记录壁纸、特效、充电音效（充电中 / 断开充电 / 已充满）与电量进度效果。
 */
object ChargingAnimationActiveStore {

    /**
     * Every SharedPreferencesHelper here is built with this name as its second argument, unlike
     * ChargingAnimationConfigStore, which uses the one-argument form.
     */
    private const val PREFS = "charging_animation_active"

    private const val KEY_RES_ID = "res_id"
    private const val KEY_NAME = "name"
    private const val KEY_LOCAL_WALLPAPER = "local_wallpaper_path"
    private const val KEY_WALLPAPER_IS_VIDEO = "wallpaper_is_video"
    private const val KEY_LOCAL_EFFECT = "local_effect_path"
    private const val KEY_SOUND_CHARGE = "sound_charge_path"
    private const val KEY_SOUND_DISCONNECT = "sound_disconnect_path"
    private const val KEY_SOUND_FULL = "sound_full_path"
    private const val KEY_SOUND_COMBO_ID = "sound_combo_id"
    private const val KEY_SOUND_NAME = "sound_name"
    private const val KEY_PROGRESS_EFFECT_ID = "progress_effect_id"
    private const val KEY_PROGRESS_EFFECT_NAME = "progress_effect_name"
    private const val KEY_UPDATED_AT = "updated_at"

    /**
     * The defaults match what load falls back to: wallpaperIsVideo is true and updatedAt is 0 when
     * the key was never written.
     */
    data class ActiveResource(
        val resId: String,
        val name: String?,
        val localWallpaperPath: String? = null,
        val wallpaperIsVideo: Boolean = true,
        val localEffectPath: String? = null,
        val soundChargePath: String? = null,
        val soundDisconnectPath: String? = null,
        val soundFullPath: String? = null,
        val soundComboId: String? = null,
        val soundName: String? = null,
        val progressEffectId: String? = null,
        val progressEffectName: String? = null,
        val updatedAt: Long = 0L
    )

    fun save(context: Context, resource: ActiveResource) {
        SharedPreferencesHelper(context, PREFS).apply {
            putString(KEY_RES_ID, resource.resId)
            // An empty string stands for null. Because load maps blank strings to null, a name
            // made only of spaces also comes back as null.
            putString(KEY_NAME, resource.name.orEmpty())
            putString(KEY_LOCAL_WALLPAPER, resource.localWallpaperPath.orEmpty())
            putBoolean(KEY_WALLPAPER_IS_VIDEO, resource.wallpaperIsVideo)
            putString(KEY_LOCAL_EFFECT, resource.localEffectPath.orEmpty())
            putString(KEY_SOUND_CHARGE, resource.soundChargePath.orEmpty())
            putString(KEY_SOUND_DISCONNECT, resource.soundDisconnectPath.orEmpty())
            putString(KEY_SOUND_FULL, resource.soundFullPath.orEmpty())
            putString(KEY_SOUND_COMBO_ID, resource.soundComboId.orEmpty())
            putString(KEY_SOUND_NAME, resource.soundName.orEmpty())
            putString(KEY_PROGRESS_EFFECT_ID, resource.progressEffectId.orEmpty())
            putString(KEY_PROGRESS_EFFECT_NAME, resource.progressEffectName.orEmpty())
            putLong(KEY_UPDATED_AT, resource.updatedAt)
        }
    }

    fun load(context: Context): ActiveResource? {
        val prefs = SharedPreferencesHelper(context, PREFS)
        val resId = prefs.getString(KEY_RES_ID)
        // A blank id, as after clear or before any save, means no resource is active, and no other
        // key is read.
        if (resId.isBlank()) return null
        val activeResource = ActiveResource(
            resId = resId,
            name = prefs.getString(KEY_NAME).takeIf { it.isNotBlank() },
            localWallpaperPath = prefs.getString(KEY_LOCAL_WALLPAPER).takeIf { it.isNotBlank() },
            wallpaperIsVideo = prefs.getBoolean(KEY_WALLPAPER_IS_VIDEO, true),
            localEffectPath = prefs.getString(KEY_LOCAL_EFFECT).takeIf { it.isNotBlank() },
            soundChargePath = prefs.getString(KEY_SOUND_CHARGE).takeIf { it.isNotBlank() },
            soundDisconnectPath = prefs.getString(KEY_SOUND_DISCONNECT).takeIf { it.isNotBlank() },
            soundFullPath = prefs.getString(KEY_SOUND_FULL).takeIf { it.isNotBlank() },
            soundComboId = prefs.getString(KEY_SOUND_COMBO_ID).takeIf { it.isNotBlank() },
            soundName = prefs.getString(KEY_SOUND_NAME).takeIf { it.isNotBlank() },
            progressEffectId = prefs.getString(KEY_PROGRESS_EFFECT_ID).takeIf { it.isNotBlank() },
            progressEffectName = prefs.getString(KEY_PROGRESS_EFFECT_NAME).takeIf { it.isNotBlank() },
            updatedAt = prefs.getLong(KEY_UPDATED_AT, 0L)
        )
        // An id alone is not enough. For example, id "a1" with a wallpaper path to a zero-byte
        // file and no effect or sound paths yields null, while the stored keys stay in place.
        return activeResource.takeIf { it.hasUsableWallpaper() || it.hasUsableEffect() || it.hasUsableSound() }
    }

    fun clear(context: Context) {
        SharedPreferencesHelper(context, PREFS).clear()
    }

    fun hasActiveEffect(context: Context): Boolean {
        // This checks only the effect file. The == true turns the null from a missing record into
        // false.
        return load(context)?.localEffectPath?.let(::isValidFile) == true
    }

    fun hasActiveWallpaper(context: Context): Boolean {
        return load(context)?.hasUsableWallpaper() == true
    }

    fun hasActiveSound(context: Context): Boolean {
        return load(context)?.hasUsableSound() == true
    }

    /**
     * This re-checks the same three conditions that load applies, so the result matches whether
     * load returns a record.
     */
    fun hasActiveResource(context: Context): Boolean {
        val active = load(context) ?: return false
        return active.hasUsableWallpaper() || active.hasUsableEffect() || active.hasUsableSound()
    }

    fun cacheDir(context: Context): File {
        // mkdirs runs on every call and its result is ignored, so a directory that already exists
        // is simply returned.
        return File(context.filesDir, "charging_animation").apply { mkdirs() }
    }

    private fun ActiveResource.hasUsableWallpaper(): Boolean = isValidFile(localWallpaperPath)

    private fun ActiveResource.hasUsableEffect(): Boolean = isValidFile(localEffectPath)

    /**
     * Any one of the three sounds is enough. A record with only the full-battery sound file
     * present still counts as having sound.
     */
    private fun ActiveResource.hasUsableSound(): Boolean {
        return isValidFile(soundChargePath) || isValidFile(soundDisconnectPath) || isValidFile(soundFullPath)
    }

    /**
     * A path counts as usable only if it is non-blank, exists, and has a length above zero. An
     * empty file is treated the same as a missing one.
     */
    private fun isValidFile(path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        val file = File(path)
        return file.exists() && file.length() > 0L
    }
}
