/*
 * Stores a user-chosen set of photos for a rotating wallpaper. It copies the source images into a
 * directory under filesDir, and keeps their file names, carousel mode, frequency, current index,
 * active work id and next switch time in one SharedPreferences file. saveAndActivate fills both
 * the directory and the prefs. The loaders read the names back and drop any whose files are gone,
 * so the index math in loadConfig, nextIndex and advanceIndexBy counts only photos that are
 * present. decodeScaledBitmap loads one stored photo at a reduced size.
 */
package com.prirovio.fundesktopcomponent.wallpaper.store

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.wallpaper.diy.util.DiyLunboCarouselMode
import com.prirovio.fundesktopcomponent.wallpaper.diy.util.DiyLunboFrequency
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID

/**
 * DIY轮播壁纸素材存储
 */
object DiyLunboWallpaperStore {

    private const val DIR_NAME = "diy_lunbo_wallpaper"
    private const val KEY_ENABLED = "enabled"
    private const val KEY_PATHS = "photo_paths"
    private const val KEY_INDEX = "current_index"
    private const val KEY_MODE = "carousel_mode"
    private const val KEY_FREQ_TYPE = "freq_type"
    private const val KEY_FREQ_MINUTES = "freq_minutes"
    /**
     * Stored names are joined with this control character, which cannot occur in the generated
     * names "photo_<batch>_N.ext".
     */
    private const val PATH_SEPARATOR = "\u0001"
    /** 下次应轮播时刻（SystemClock.elapsedRealtime()） */
    private const val KEY_NEXT_SWITCH_ELAPSED = "next_switch_elapsed"
    /** 当前轮播任务ID */
    private const val KEY_ACTIVE_WORK_ID = "active_work_id"

    /**
     * currentIndex is already clamped to the photos present when it is built, and it is 0 when
     * there are none.
     */
    data class Config(
        val mode: DiyLunboCarouselMode,
        val frequency: DiyLunboFrequency,
        val currentIndex: Int,
        val enabled: Boolean
    )

    data class ActivateResult(
        val workId: String,
        val absolutePaths: List<String>
    )

    /**
     * 保存 DIY 轮播配置并返回 workId
     */
    fun saveAndActivate(
        context: Context,
        sourcePaths: List<String>,
        mode: DiyLunboCarouselMode,
        frequency: DiyLunboFrequency,
        existingWorkId: String? = null
    ): ActivateResult? {
        val ctx = context.applicationContext
        /**
         * Invalid sources are dropped without notice. The ones kept stay in order, and each index
         * in a stored name is its position among the kept sources.
         */
        val sources = sourcePaths.filter { WallpaperFileHelper.isValidFile(it) }
        if (sources.isEmpty()) {
            L.e("DiyLunboWallpaperStore: no valid source photos")
            return null
        }

        val targetDir = dir(ctx)
        /**
         * exists() is checked first because mkdirs() also returns false when the directory is
         * already there.
         */
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            L.e("DiyLunboWallpaperStore: mkdir failed")
            return null
        }

        /**
         * New photos are written under a batch name and old photos are deleted only after prefs
         * are committed, so if any copy fails the previous set stays and the call returns null
         * without touching prefs.
         */
        val batch = UUID.randomUUID().toString().replace("-", "")

        val storedNames = mutableListOf<String>()
        sources.forEachIndexed { index, srcPath ->
            val srcFile = File(srcPath)
            // 扩展名长度须在 1..5 之间，否则使用 jpg
            val ext = srcPath.substringAfterLast('.', "jpg").lowercase().let { if (it.length in 1..5) it else "jpg" }
            val name = "photo_${batch}_$index.$ext"
            val target = File(targetDir, name)
            if (copyFile(srcFile, target)) {
                storedNames.add(name)
            } else {
                L.e("DiyLunboWallpaperStore: copy failed $srcPath")
                // Only this batch's files are removed, so the previously stored set is left as it
                // was.
                storedNames.forEach { File(targetDir, it).delete() }
                target.delete()
                return null
            }
        }

        /**
         * A non-blank caller id is reused, so the existing task keeps its identity; otherwise a
         * fresh id is made.
         */
        val workId = existingWorkId?.takeIf { it.isNotBlank() } ?: UUID.randomUUID().toString()
        val absolutePaths = storedNames.map { File(targetDir, it).absolutePath }

        val committed = prefs(ctx).edit()
            .putBoolean(KEY_ENABLED, true)
            .putString(KEY_PATHS, storedNames.joinToString(PATH_SEPARATOR))
            .putInt(KEY_INDEX, 0)
            .putString(KEY_MODE, mode.name)
            .putInt(KEY_FREQ_TYPE, frequency.type)
            .putInt(KEY_FREQ_MINUTES, frequency.minutes)
            .putString(KEY_ACTIVE_WORK_ID, workId)
            .apply {
                // A deadline is stored only for AUTO mode with a time-based frequency. For
                // example, 60 minutes gives now + 3,600,000 ms. Any other case clears the
                // deadline.
                if (mode == DiyLunboCarouselMode.AUTO && frequency.type != DiyLunboFrequency.TYPE_UNLOCK) {
                    putLong(KEY_NEXT_SWITCH_ELAPSED, SystemClock.elapsedRealtime() + intervalMs(frequency))
                } else {
                    remove(KEY_NEXT_SWITCH_ELAPSED)
                }
            }
            .commit()
        /**
         * Old files are deleted only after a successful commit. If the commit fails, both sets
         * stay on disk and the result is still returned.
         */
        if (committed) {
            targetDir.listFiles()?.forEach { if (it.name !in storedNames) it.delete() }
        }

        return ActivateResult(workId, absolutePaths)
    }

    /**
     * A blank stored id counts the same as no id.
     */
    fun getActiveWorkId(context: Context): String? =
        prefs(context).getString(KEY_ACTIVE_WORK_ID, null)?.takeIf { it.isNotBlank() }

    fun clearActive(context: Context) {
        val ctx = context.applicationContext
        prefs(ctx).edit()
            .putBoolean(KEY_ENABLED, false)
            .putString(KEY_PATHS, "")
            .putInt(KEY_INDEX, 0)
            .remove(KEY_ACTIVE_WORK_ID)
            .remove(KEY_NEXT_SWITCH_ELAPSED)
            .apply()
        // apply() writes the prefs in the background, while the files are deleted right away on
        // this thread.
        dir(ctx).listFiles()?.forEach { it.delete() }
    }

    fun isEnabled(context: Context): Boolean =
        prefs(context).getBoolean(KEY_ENABLED, false)

    fun loadAbsolutePaths(context: Context): List<String> {
        val ctx = context.applicationContext
        // The empty string that clearActive writes gives an empty list here.
        val stored = prefs(ctx).getString(KEY_PATHS, "")?.takeIf { it.isNotEmpty() } ?: return emptyList()
        val targetDir = dir(ctx)
        return stored.split(PATH_SEPARATOR)
            .filter { it.isNotBlank() }
            .map { File(targetDir, it).absolutePath }
            .filter { WallpaperFileHelper.isValidFile(it) }
    }

    fun ensurePlayablePaths(context: Context): Boolean {
        val paths = loadAbsolutePaths(context)
        return isEnabled(context) && paths.isNotEmpty()
    }

    fun loadConfig(context: Context): Config {
        val p = prefs(context)
        val modeName = p.getString(KEY_MODE, DiyLunboCarouselMode.AUTO.name)
        // If the stored name is not a known mode, valueOf throws, and the exception is caught so
        // the mode falls back to AUTO.
        val mode = runCatching {
            DiyLunboCarouselMode.valueOf(modeName!!)
        }.getOrDefault(DiyLunboCarouselMode.AUTO)
        val freqType = p.getInt(KEY_FREQ_TYPE, DiyLunboFrequency.TYPE_HOUR_1)
        val freqMinutes = p.getInt(KEY_FREQ_MINUTES, 60)
        // Only custom frequencies use the stored minutes, clamped to the allowed custom range.
        // Every other type is rebuilt from its preset.
        val frequency = if (freqType == DiyLunboFrequency.TYPE_CUSTOM) {
            DiyLunboFrequency(DiyLunboFrequency.TYPE_CUSTOM, freqMinutes.coerceIn(DiyLunboFrequency.MIN_CUSTOM, DiyLunboFrequency.MAX_CUSTOM))
        } else DiyLunboFrequency.preset(freqType)
        val paths = loadAbsolutePaths(context)
        // For example, 3 photos with stored index 7 give 2. With 0 photos the size is treated as
        // 1, so the index is 0.
        val safeIndex = paths.size.coerceAtLeast(1).let { size ->
            p.getInt(KEY_INDEX, 0).coerceIn(0, size - 1)
        }
        return Config(
            mode = mode,
            frequency = frequency,
            currentIndex = safeIndex,
            enabled = p.getBoolean(KEY_ENABLED, false)
        )
    }

    fun getCurrentIndex(context: Context): Int = loadConfig(context).currentIndex

    fun setCurrentIndex(context: Context, index: Int) {
        // Negative values are stored as 0. The upper bound is applied only when the index is read
        // through loadConfig.
        prefs(context).edit().putInt(KEY_INDEX, index.coerceAtLeast(0)).apply()
    }

    fun nextIndex(context: Context): Int {
        val paths = loadAbsolutePaths(context)
        if (paths.isEmpty()) return 0
        // Wraps around: with 4 photos at index 3, the next index is 0.
        val next = (getCurrentIndex(context) + 1) % paths.size
        setCurrentIndex(context, next)
        return next
    }

    fun advanceIndexBy(context: Context, steps: Int): Int {
        val paths = loadAbsolutePaths(context)
        // Zero or negative steps leave the index unchanged and write nothing. For example, 5
        // photos, index 3 and 4 steps give (3 + 4) % 5 = 2.
        if (paths.isEmpty() || steps <= 0) return getCurrentIndex(context)
        val next = (getCurrentIndex(context) + steps) % paths.size
        setCurrentIndex(context, next)
        return next
    }

    fun getNextSwitchElapsed(context: Context): Long =
        prefs(context).getLong(KEY_NEXT_SWITCH_ELAPSED, 0L)

    fun setNextSwitchElapsed(context: Context, elapsedRealtime: Long) {
        prefs(context).edit().putLong(KEY_NEXT_SWITCH_ELAPSED, elapsedRealtime).apply()
    }

    fun clearNextSwitchElapsed(context: Context) {
        prefs(context).edit().remove(KEY_NEXT_SWITCH_ELAPSED).apply()
    }

    /**
     * Minutes below 1 count as 1, so 30 minutes gives 1,800,000 ms.
     */
    fun intervalMs(frequency: DiyLunboFrequency): Long =
        frequency.minutes.coerceAtLeast(1) * 60_000L

    fun decodeScaledBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        if (!WallpaperFileHelper.isValidFile(path)) return null
        // The first pass reads only the image dimensions and allocates no pixel memory.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, this)
        }
        val sampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        val decodeOptions = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        return BitmapFactory.decodeFile(path, decodeOptions)
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options, reqW: Int, reqH: Int): Int {
        val h = options.outHeight
        val w = options.outWidth
        var inSampleSize = 1
        if (h > reqH || w > reqW) {
            val halfH = h / 2
            val halfW = w / 2
            // Keeps doubling while both halved dimensions still meet the request. For a 4000x3000
            // image with a 500x500 request: 2000 and 1500 at size 1 pass, 1000 and 750 at size 2
            // pass, and 500 and 375 at size 4 fail, so 4 is returned and the image decodes at
            // 1000x750.
            while (halfH / inSampleSize >= reqH && halfW / inSampleSize >= reqW) {
                inSampleSize *= 2
            }
        }
        return inSampleSize.coerceAtLeast(1)
    }

    private fun copyFile(src: File, dest: File): Boolean = try {
        FileInputStream(src).use { input ->
            FileOutputStream(dest).use { output ->
                input.copyTo(output)
            }
        }
        // A copy that ends up empty is treated as a failure.
        dest.exists() && dest.length() > 0
    } catch (e: Exception) {
        L.e("DiyLunboWallpaperStore copy error: ${e.message}")
        false
    }

    private fun dir(context: Context) = File(context.filesDir, DIR_NAME)

    /**
     * Always resolved from the application context, so every caller gets the same prefs file
     * whatever Context it passes in.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("shared_diy_lunbo_wallpaper", Context.MODE_PRIVATE)
}
