/*
 * Keeps a persistent catalogue of saved wallpaper works. Archiving copies the source frames into a
 * per-work folder under the app's files directory, then stores a record in a JSON list kept in
 * shared preferences. The load functions decode that list, drop records whose files are gone, and
 * sort the rest newest first. Every write reads the whole list, changes it and saves it back, so
 * that one preferences key is the shared state.
 */
package com.prirovio.fundesktopcomponent.mine.util

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.mine.bean.MyWorkRecord
import com.prirovio.fundesktopcomponent.util.GsonUtil
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.wallpaper.diy.util.DiyLunboCarouselMode
import com.prirovio.fundesktopcomponent.wallpaper.diy.util.DiyLunboFrequency
import com.prirovio.fundesktopcomponent.wallpaper.service.DiyLunboWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.LenticularWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.store.DiyGuangshanWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.DiyLunboWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.WallpaperFileHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.clearLiveWallpaperIfCurrent
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

object MyWorkStore {

    private const val PREFS_NAME = "my_work_store"
    private const val KEY_DIY_WORKS = "diy_works"
    private const val DIR_NAME = "my_works"

    /**
     * Gson needs this token to decode the stored JSON as a typed list of records rather than as
     * raw maps.
     */
    private val listType = object : TypeToken<List<MyWorkRecord>>() {}.type

    /**
     * 仅返回真实成功归档的 DIY 作品（源文件校验通过）。
     */
    fun loadDiyWorks(context: Context): List<MyWorkRecord> {
        // Records whose files have disappeared are hidden here but stay in the stored list until
        // removeWork rewrites it.
        return loadList(context)
            .filter { it.type == MyWorkRecord.WorkType.LUNBO || it.type == MyWorkRecord.WorkType.GUANGSHAN }
            .filter { isRecordValid(it) }
            .sortedByDescending { it.savedAt }
    }

    fun getById(context: Context, workId: String): MyWorkRecord? {
        // A blank id returns null without reading preferences.
        if (workId.isBlank()) return null
        return loadList(context)
            .firstOrNull { it.id == workId }
            ?.takeIf { isRecordValid(it) }
    }

    fun loadAiWorks(context: Context): List<MyWorkRecord> {
        return loadList(context)
            .filter { it.type == MyWorkRecord.WorkType.AI }
            .filter { isRecordValid(it) }
            .sortedByDescending { it.savedAt }
    }

    fun archiveActiveLunbo(
        context: Context,
        workId: String,
        mode: DiyLunboCarouselMode,
        frequency: DiyLunboFrequency,
        sourcePaths: List<String>? = null,
        gallerySourceUris: List<String> = emptyList()
    ): Boolean {
        // Caller paths are kept only if they are valid files; if the argument is null or nothing
        // survives, the paths saved by the lunbo store are used instead.
        val paths = sourcePaths?.filter { WallpaperFileHelper.isValidFile(it) }?.takeIf { it.isNotEmpty() }
            ?: DiyLunboWallpaperStore.loadAbsolutePaths(context)
        // With nothing to copy, this returns false before any folder is created.
        if (paths.isEmpty()) return false
        return archiveWork(
            context = context,
            workId = workId,
            type = MyWorkRecord.WorkType.LUNBO,
            sourcePaths = paths,
            gallerySourceUris = gallerySourceUris,
            lunboMode = mode.name,
            lunboFreqType = frequency.type,
            lunboFreqMinutes = frequency.minutes
        )
    }

    fun archiveActiveGuangshan(
        context: Context,
        workId: String,
        sourcePaths: List<String>? = null,
        gallerySourceUris: List<String> = emptyList()
    ): Boolean {
        val paths = sourcePaths?.filter { WallpaperFileHelper.isValidFile(it) }?.takeIf { it.isNotEmpty() }
            ?: DiyGuangshanWallpaperStore.loadAbsolutePaths(context)
        if (paths.isEmpty()) return false
        return archiveWork(context, workId, MyWorkRecord.WorkType.GUANGSHAN, paths, gallerySourceUris)
    }

    fun removeWork(context: Context, record: MyWorkRecord) {
        val appContext = context.applicationContext
        // This runs before the folder is deleted, so the active-work mark is cleared while the
        // record still describes the work.
        invalidateActiveWallpaperIfNeeded(appContext, record)
        deleteWorkDir(appContext, record.id)
        // Every record with this id is dropped in one rewrite.
        saveList(appContext, loadList(appContext).filter { it.id != record.id })
    }

    private fun archiveWork(
        context: Context,
        workId: String,
        type: MyWorkRecord.WorkType,
        sourcePaths: List<String>,
        gallerySourceUris: List<String> = emptyList(),
        lunboMode: String? = null,
        lunboFreqType: Int? = null,
        lunboFreqMinutes: Int? = null
    ): Boolean {
        val appContext = context.applicationContext
        val dir = workDir(appContext, workId)
        // An existing folder is reused, which is why stale files are pruned after copying.
        if (!dir.exists() && !dir.mkdirs()) {
            L.e("MyWorkStore: mkdir failed $workId")
            return false
        }

        // One timestamp names every frame and sets savedAt, so re-archiving the same id produces
        // new file names that differ from the old ones.
        val timestamp = System.currentTimeMillis()
        val archived = mutableListOf<String>()
        // The index comes from the full source list, so skipped invalid sources leave gaps: frames
        // 0 and 2 when source 1 is missing.
        sourcePaths.forEachIndexed { index, src ->
            if (!WallpaperFileHelper.isValidFile(src)) return@forEachIndexed
            // 扩展名过长或为空时回退为 jpg
            val ext = src.substringAfterLast('.', "jpg").lowercase(Locale.ROOT).let { if (it.length in 1..5) it else "jpg" }
            val dest = File(dir, "frame_${index}_${timestamp}.$ext")
            if (!copyFile(File(src), dest)) {
                L.e("MyWorkStore: copy failed $src")
                // Only the frames copied in this call are rolled back; files from an earlier
                // archive stay in the folder.
                archived.forEach { File(it).delete() }
                return false
            }
            archived.add(dest.absolutePath)
        }

        // This happens when every source failed the validity check.
        if (archived.isEmpty()) return false

        // 精简目录：只保留当前 archived 文件
        dir.listFiles()?.forEach { f ->
            if (archived.none { it == f.absolutePath }) f.delete()
        }

        val record = MyWorkRecord(
            id = workId,
            type = type,
            coverPath = archived.first(),
            framePaths = archived,
            sourceUris = gallerySourceUris
                .filter { it.isNotBlank() }
                .take(archived.size),
            lunboMode = lunboMode,
            lunboFreqType = lunboFreqType,
            lunboFreqMinutes = lunboFreqMinutes,
            savedAt = timestamp,
            title = type.fullTitle
        )

        // Any older record with this id is replaced, and the new one goes first.
        val list = loadList(appContext).filter { it.id != workId }.toMutableList()
        list.add(0, record)
        saveList(appContext, list)
        return true
    }

    private fun invalidateActiveWallpaperIfNeeded(context: Context, record: MyWorkRecord) {
        // Only LUNBO and GUANGSHAN can be the active live wallpaper; every other type needs no
        // cleanup.
        when (record.type) {
            MyWorkRecord.WorkType.LUNBO -> {
                if (DiyLunboWallpaperStore.getActiveWorkId(context) == record.id) {
                    DiyLunboWallpaperStore.clearActive(context)
                    context.clearLiveWallpaperIfCurrent(DiyLunboWallpaperService::class.java)
                }
            }
            MyWorkRecord.WorkType.GUANGSHAN -> {
                if (DiyGuangshanWallpaperStore.getActiveWorkId(context) == record.id) {
                    DiyGuangshanWallpaperStore.clearActive(context)
                    context.clearLiveWallpaperIfCurrent(LenticularWallpaperService::class.java)
                }
            }
            else -> Unit
        }
    }

    private fun isRecordValid(record: MyWorkRecord): Boolean {
        // An existing cover alone makes the record valid; otherwise at least one frame must pass
        // the file check.
        if (record.coverPath.isNotEmpty() && File(record.coverPath).exists()) return true
        return record.framePaths.any { WallpaperFileHelper.isValidFile(it) }
    }

    private fun deleteWorkDir(context: Context, workId: String) {
        val dir = workDir(context, workId)
        if (!dir.exists()) return
        dir.listFiles()?.forEach { it.delete() }
        dir.delete()
    }

    private fun workDir(context: Context, workId: String): File =
        File(File(context.filesDir, DIR_NAME), workId)

    private fun loadList(context: Context): List<MyWorkRecord> {
        val json = prefs(context).getString(KEY_DIY_WORKS)
        // Missing data gives an empty list, and malformed JSON also falls back to an empty list
        // through runCatching.
        if (json.isEmpty()) return emptyList()
        return runCatching {
            GsonUtil.gson.fromJson<List<MyWorkRecord>>(json, listType)
        }.getOrDefault(emptyList())
    }

    private fun saveList(context: Context, list: List<MyWorkRecord>) {
        // commit writes synchronously, so a loadList right after this sees the new list; its
        // result is not checked.
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_DIY_WORKS, GsonUtil.gson.toJson(list)).commit()
    }

    private fun prefs(context: Context) = SharedPreferencesHelper(context, PREFS_NAME)

    /**
     * Success requires a non-empty destination, so a zero-byte source counts as a failure;
     * exceptions are logged and reported as false.
     */
    private fun copyFile(src: File, dest: File): Boolean = try {
        src.inputStream().use { input ->
            FileOutputStream(dest).use { output -> input.copyTo(output) }
        }
        dest.exists() && dest.length() > 0
    } catch (e: Exception) {
        L.e("MyWorkStore copy error: ${e.message}")
        false
    }
}
