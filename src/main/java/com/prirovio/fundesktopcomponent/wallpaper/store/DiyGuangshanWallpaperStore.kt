/*
 * Keeps one user-made set of frame images for the lenticular wallpaper. saveAndActivate copies the
 * valid source files into a folder under filesDir and records their names, an enabled flag and a
 * work id in a private SharedPreferences file. loadAbsolutePaths rebuilds absolute paths from the
 * stored names and drops any that no longer pass WallpaperFileHelper.isValidFile.
 * ensurePlayablePaths and decodeCachedFrames gate playback on the enabled flag and an accepted
 * frame count, then decode each frame downsampled toward a requested size. clearEnabled only turns
 * the flag off, while clearActive also empties the folder.
 */
package com.prirovio.fundesktopcomponent.wallpaper.store

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.LenticularWallpaperUiHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID

/**
 * 独立广闪壁纸存储：帧文件保存于应用私有目录。
 * 生成与删除仅写此处，不触碰内置目录。
 */
object DiyGuangshanWallpaperStore {

    private const val PREF = "shared_diy_guangshan_wallpaper"
    private const val KEY_ENABLED = "enabled"
    private const val KEY_PATHS = "frame_paths" // 文件名以 PATH_SEPARATOR 分隔，相对 dir
    private const val KEY_ACTIVE_WORK_ID = "active_work_id"

    private const val DIR_NAME = "diy_guangshan_wallpaper"
    /**
     * A control character cannot appear in the generated names frame_<batch>_N.ext, so splitting on it is
     * unambiguous.
     */
    private const val PATH_SEPARATOR = "\u0001"

    /**
     * Returned on success: the stored work id and the absolute paths of the copied frames, in the
     * order of the filtered sources.
     */
    data class ActivateResult(
        val workId: String,
        val absolutePaths: List<String>
    )

    /**
     * Returns null if the valid-source count is rejected, the folder cannot be created, or a copy
     * fails; after a failed copy, this batch's files are deleted and the stored state is left
     * untouched.
     */
    fun saveAndActivate(
        context: Context,
        sourcePaths: List<String>,
        existingWorkId: String? = null
    ): ActivateResult? {
        val app = context.applicationContext
        /**
         * Invalid sources are dropped without a log, so frame indexes follow the filtered list,
         * not sourcePaths.
         */
        val valid = sourcePaths.filter { WallpaperFileHelper.isValidFile(it) }
        if (!LenticularWallpaperUiHelper.isValidFrameCount(valid.size)) {
            L.e("DiyGuangshanWallpaperStore: invalid frame count=${valid.size}")
            return null
        }

        val dest = dir(app)
        if (!dest.exists() && !dest.mkdirs()) {
            L.e("DiyGuangshanWallpaperStore: mkdir failed")
            return null
        }
        // 新帧以批次名写入，旧帧在提交后再清理
        val batch = UUID.randomUUID().toString().replace("-", "")

        val relativeNames = mutableListOf<String>()
        /**
         * The extension is taken after the last dot of the whole path. So "/a/b.PNG" gives "png"
         * and a path with no dot gives "jpg". "/x.v2/file" gives "v2/file", which is too long and
         * also falls back to "jpg".
         */
        valid.forEachIndexed { index, srcPath ->
            val ext = srcPath.substringAfterLast('.', "jpg").lowercase(Locale.ROOT)
            // 扩展名长度须为 1~5，否则回退为 jpg
            val safeExt = if (ext.length in 1..5) ext else "jpg"
            // The batch id in the name keeps new files from overwriting frames the stored paths
            // still point to.
            val fileName = "frame_${batch}_$index.$safeExt"
            val dst = File(dest, fileName)
            if (!copyFile(File(srcPath), dst)) {
                L.e("DiyGuangshanWallpaperStore: copy failed $srcPath")
                relativeNames.forEach { File(dest, it).delete() }
                dst.delete()
                return null
            }
            relativeNames.add(fileName)
        }

        /**
         * A null or blank existingWorkId gets a fresh random id; otherwise the caller's id is
         * kept.
         */
        val workId = existingWorkId?.takeIf { !it.isBlank() }
            ?: UUID.randomUUID().toString()
        val absolutePaths = relativeNames.map { File(dest, it).absolutePath }
        /**
         * commit runs synchronously, and its result decides whether old frames are removed.
         */
        val committed = prefs(app).edit()
            .putBoolean(KEY_ENABLED, true)
            .putString(KEY_PATHS, relativeNames.joinToString(PATH_SEPARATOR))
            .putString(KEY_ACTIVE_WORK_ID, workId)
            .commit()
        if (committed) {
            // Deletes every folder entry outside this batch, including earlier frames. If the
            // commit returned false, nothing is removed.
            dest.listFiles()?.forEach { if (it.name !in relativeNames) it.delete() }
        }

        return ActivateResult(workId = workId, absolutePaths = absolutePaths)
    }

    fun isEnabled(context: Context): Boolean =
        prefs(context).getBoolean(KEY_ENABLED, false)

    fun getActiveWorkId(context: Context): String? =
        prefs(context).getString(KEY_ACTIVE_WORK_ID, null)?.takeIf { it.isNotBlank() }

    /** 只清启用标记与当前作品 id，不删私有目录文件。 */
    fun clearEnabled(context: Context) {
        prefs(context).edit()
            .putBoolean(KEY_ENABLED, false)
            .remove(KEY_ACTIVE_WORK_ID)
            .apply()
    }

    /** 彻底清除独立广闪存储（仅 DIY 目录，不含内置）。 */
    fun clearActive(context: Context) {
        val app = context.applicationContext
        prefs(app).edit()
            .putBoolean(KEY_ENABLED, false)
            .putString(KEY_PATHS, "")
            .remove(KEY_ACTIVE_WORK_ID)
            .apply()
        // Removes the folder's direct entries after the preference edit has been queued with
        // apply.
        dir(app).listFiles()?.forEach { it.delete() }
    }

    fun loadAbsolutePaths(context: Context): List<String> {
        val app = context.applicationContext
        val raw = prefs(app).getString(KEY_PATHS, "") ?: ""
        // This covers a missing key and the empty string written by clearActive.
        if (raw.isEmpty()) return emptyList()
        val root = dir(app)
        return raw.split(PATH_SEPARATOR)
            .filter { it.isNotBlank() }
            .map { File(root, it).absolutePath }
            .filter { WallpaperFileHelper.isValidFile(it) }
    }

    /** 启用态下且当前库内仍有有效帧路径 */
    fun ensurePlayablePaths(context: Context): Boolean {
        val paths = loadAbsolutePaths(context)
        return isEnabled(context) && LenticularWallpaperUiHelper.isValidFrameCount(paths.size)
    }

    fun decodeCachedFrames(context: Context, reqWidth: Int, reqHeight: Int): List<Bitmap>? {
        if (!ensurePlayablePaths(context)) return null
        val paths = loadAbsolutePaths(context)
        val frames = paths.mapNotNull { decodeScaledBitmap(it, reqWidth, reqHeight) }
        // One frame that fails to decode makes the whole result null instead of a shorter list.
        return if (frames.size == paths.size && LenticularWallpaperUiHelper.isValidFrameCount(frames.size)) {
            frames
        } else {
            null
        }
    }

    fun decodeScaledBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        if (!WallpaperFileHelper.isValidFile(path)) return null
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This pass only fills outWidth and outHeight; no pixels are allocated.
        BitmapFactory.decodeFile(path, opts)
        // Files that BitmapFactory cannot read as an image stop here with null.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) return null
        val decodeOpts = BitmapFactory.Options().apply {
            inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight)
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        return BitmapFactory.decodeFile(path, decodeOpts)
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1
        val height = options.outHeight
        val width = options.outWidth
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Doubles the factor while both halved sides still reach the request. For 4000x3000
            // and a 1000x750 request: the half sides are 2000x1500, so 1 becomes 2, then 4; at 4,
            // 2000/4=500 is below 1000, so decoding gives 1000x750.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize.coerceAtLeast(1)
    }

    private fun copyFile(src: File, dst: File): Boolean = try {
        FileInputStream(src).use { input ->
            FileOutputStream(dst).use { output -> input.copyTo(output) }
        }
        // A copy that produces an empty file also counts as a failure.
        dst.exists() && dst.length() > 0L
    } catch (e: Exception) {
        L.e("DiyGuangshanWallpaperStore copy error: ${e.message}")
        false
    }

    private fun dir(context: Context): File =
        File(context.filesDir, DIR_NAME)

    /**
     * Always uses the application context, so callers may pass any Context.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREF, Context.MODE_PRIVATE)
}
