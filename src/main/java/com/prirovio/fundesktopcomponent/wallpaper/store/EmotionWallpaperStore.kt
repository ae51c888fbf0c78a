/*
 * Caches the video slots of an emotion wallpaper. cacheAllRules gets the slots for a rule list
 * from EmotionWallpaperUiHelper.slots and has WallpaperFileHelper.ensureCachedFile prepare each
 * one's file under filesDir/emotion_wallpaper. Only after every slot succeeds does it save the
 * wallpaper id and a JSON array of the slots to SharedPreferences. loadSlots reads that array back
 * in saved order. ensureSlotPlayablePath, getCurrentPlayablePath and ensureActiveAssets use it to
 * download again any slot whose file fails isValidFile.
 */
package com.prirovio.fundesktopcomponent.wallpaper.store

import android.content.Context
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.wallpaper.bean.EmotionWallpaperShowRule
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.EmotionWallpaperUiHelper
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * 情绪壁纸资源缓存。
 *
 * 槽位本地文件名由 wallpaperId、code 与 `videoUrl` 后缀组成，URL 不变文件名不变；
 * 同一壁纸槽位数量变化时（forceUpdate）删除全部旧槽位文件后重新下载。
 */
object EmotionWallpaperStore {

    private const val DIR_NAME = "emotion_wallpaper"

    /**
     * One saved slot; its four fields match the JSON keys that cacheAllRules writes and loadSlots
     * reads.
     */
    data class SlotCache(
        val code: String,
        val label: String,
        val videoUrl: String,
        val localPath: String,
    )

    /**
     * Creates the folder when it is missing; the result of mkdirs is not checked.
     */
    fun getSaveDir(context: Context): File {
        val dir = File(context.filesDir, DIR_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * Returns false for a blank id, for fewer than two slots, or at the first slot that fails.
     * Preferences are then left untouched, so the earlier slot list stays saved, although files of
     * slots handled before the failure may already have changed.
     */
    fun cacheAllRules(context: Context, wallpaperId: String, rules: List<EmotionWallpaperShowRule>): Boolean {
        if (wallpaperId.isBlank()) return false
        val slots = EmotionWallpaperUiHelper.slots(rules)
        if (slots.size < 2) return false

        val app = context.applicationContext
        val dir = getSaveDir(app)
        val prefs = prefs(app)
        val oldSlots = loadSlots(app)
        // Gives each new slot the URL saved for the same code; this is an empty map when nothing
        // is saved, and the last entry wins if codes repeat.
        val oldByCode = oldSlots?.associateBy { it.code }.orEmpty()
        // Example: three slots are saved for id "w1" and the new rules give two for "w1", so this
        // is true. A different id gives false, so the old files are not deleted here.
        val forceUpdate = oldSlots != null &&
            prefs.getString(KEY_WALLPAPER_ID, null) == wallpaperId &&
            oldSlots.size != slots.size
        if (forceUpdate && oldSlots != null) {
            // These deletions finish before any download starts; runCatching swallows any
            // exception from delete.
            for (old in oldSlots) {
                runCatching { File(old.localPath).delete() }
            }
        }

        val slotJson = JSONArray()
        for (slot in slots) {
            // The path depends only on id, code and extension, so a new URL with the same
            // extension reuses the same file; previousVideoUrl is what lets the helper see the
            // change.
            val fileName = buildSlotFileName(wallpaperId, slot.code, slot.videoUrl)
            val localPath = File(dir, fileName).absolutePath
            if (!WallpaperFileHelper.ensureCachedFile(
                    context = app,
                    localPath = localPath,
                    videoUrl = slot.videoUrl,
                    previousVideoUrl = oldByCode[slot.code]?.videoUrl,
                    forceRefresh = forceUpdate,
                )
            ) {
                L.e("EmotionWallpaperStore: download failed code=${slot.code}")
                return false
            }
            slotJson.put(
                JSONObject()
                    .put("code", slot.code)
                    .put("label", slot.label)
                    .put("videoUrl", slot.videoUrl)
                    .put("localPath", localPath),
            )
        }

        // The array keeps the order of slots, and apply writes it asynchronously.
        prefs.edit()
            .putString(KEY_WALLPAPER_ID, wallpaperId)
            .putString(KEY_SLOTS_JSON, slotJson.toString())
            .apply()
        return true
    }

    /**
     * Returns null when nothing is saved, the JSON cannot be parsed, or any key is missing, since
     * getString then throws inside runCatching. An empty array gives an empty list.
     */
    fun loadSlots(context: Context): List<SlotCache>? {
        val app = context.applicationContext
        val json = prefs(app).getString(KEY_SLOTS_JSON, null) ?: return null
        return runCatching {
            val array = JSONArray(json)
            buildList {
                for (i in 0 until array.length()) {
                    val obj = array.getJSONObject(i)
                    add(
                        SlotCache(
                            code = obj.getString("code"),
                            label = obj.getString("label"),
                            videoUrl = obj.getString("videoUrl"),
                            localPath = obj.getString("localPath"),
                        ),
                    )
                }
            }
        }.getOrNull()
    }

    /** @return 已确保存在的本地路径；无可用文件且无法补下返回 null */
    fun ensureSlotPlayablePath(context: Context, slot: SlotCache): String? {
        // An existing valid file is returned without any network call.
        if (WallpaperFileHelper.isValidFile(slot.localPath)) return slot.localPath
        if (slot.videoUrl.isBlank()) return null
        return if (WallpaperFileHelper.downloadFile(context, slot.videoUrl, slot.localPath)) {
            slot.localPath
        } else {
            L.e("EmotionWallpaperStore: recover slot failed code=${slot.code}")
            null
        }
    }

    fun getCurrentPlayablePath(context: Context): Pair<String, String>? {
        // Only the first saved slot is used; this returns null when nothing is saved or the list
        // is empty.
        val slot = loadSlots(context)?.firstOrNull() ?: return null
        val path = ensureSlotPlayablePath(context, slot) ?: return null
        return slot.code to path
    }

    /** 确保所有槽位文件可用，缺失时补下 */
    fun ensureActiveAssets(context: Context): Boolean {
        val app = context.applicationContext
        val slots = loadSlots(app) ?: return false
        // This is the same two-slot minimum that cacheAllRules enforces.
        if (slots.size < 2) return false
        // all stops at the first slot that cannot be recovered, so later slots are not checked or
        // downloaded.
        return slots.all { ensureSlotPlayablePath(context, it) != null }
    }

    private fun buildSlotFileName(wallpaperId: String, code: String, videoUrl: String): String {
        // Drops any query, then takes the text after the last dot of the last path segment. For
        // "a/v.webm?x=1" this gives "webm"; a last segment with no dot gives "mp4".
        val ext = videoUrl.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "mp4")
        // Example: id "w1", code "happy" and URL "a/v.webm?x=1" give "emotion_w1_happy.webm".
        return "emotion_${wallpaperId}_$code.$ext"
    }

    /**
     * A private store that holds only the saved wallpaper id and the slot JSON.
     */
    private fun prefs(context: Context) =
        context.getSharedPreferences("shared_emotion_wallpaper", Context.MODE_PRIVATE)

    private const val KEY_WALLPAPER_ID = "wallpaper_id"
    private const val KEY_SLOTS_JSON = "slots_json"
}
