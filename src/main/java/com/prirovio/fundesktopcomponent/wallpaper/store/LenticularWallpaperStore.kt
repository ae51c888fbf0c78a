/*
 * Keeps a lenticular wallpaper's frame images as files under app storage, with its ID, frame count
 * and frame URLs in SharedPreferences, and turns them back into scaled bitmaps for drawing.
 * cacheFrames downloads or reuses each frame file, deletes unused frame files and then writes the
 * new selection through save. ensureActiveAssets rebuilds missing frames from the saved URLs, and
 * decodeCachedFrames runs it before decoding. Decoding gives all frames or null. Bundled mock
 * drawables and the chosen transition type have their own load and store paths.
 */
package com.prirovio.fundesktopcomponent.wallpaper.store

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.wallpaper.lenticular.LenticularTransitionType
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.LenticularWallpaperUiHelper
import java.io.File

/**
 * 光栅壁纸本地仓库：缓存远程帧 URL 对应的文件，支持复用、修复与选中态持久化。
 */
object LenticularWallpaperStore {
    private const val PREFS_NAME = "lenticular_wallpaper"
    private const val KEY_WALLPAPER_ID = "lenticular_wallpaper_id"
    private const val KEY_FRAME_COUNT = "lenticular_frame_count"
    private const val KEY_FRAME_URL_PREFIX = "lenticular_frame_url_"
    private const val KEY_TRANSITION_TYPE = "transition_type"

    private const val DIR_NAME = "lenticular_wallpaper"

    /**
     * Builds the folder on each call, so callers never have to create it first.
     */
    private fun getSaveDir(context: Context): File {
        val dir = File(context.filesDir, DIR_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    private fun buildFramePath(context: Context, index: Int): String {
        return File(getSaveDir(context), "frame_$index.png").absolutePath
    }

    /**
     * Clears URL slots 0 through 3 before writing, so saving two URLs after three leaves no stale
     * third URL. apply() writes in the background, so a read just after it sees the in-memory
     * values.
     */
    fun save(context: Context, wallpaperId: String, frameUrls: List<String>) {
        val editor = prefs(context).edit()
            .putString(KEY_WALLPAPER_ID, wallpaperId)
            .putInt(KEY_FRAME_COUNT, frameUrls.size)
        for (index in 0 until 4) {
            editor.remove(frameUrlKey(index))
        }
        for ((index, url) in frameUrls.withIndex()) {
            editor.putString(frameUrlKey(index), url)
        }
        editor.apply()
    }

    fun getWallpaperId(context: Context): String? {
        return prefs(context).getString(KEY_WALLPAPER_ID, null)
    }

    /**
     * Falls back in order: the stored count if valid, then the number of non-blank URL slots among
     * 0 to 3, then 0.
     */
    fun getFrameCount(context: Context): Int {
        val stored = prefs(context).getInt(KEY_FRAME_COUNT, -1)
        if (LenticularWallpaperUiHelper.isValidFrameCount(stored)) {
            return stored
        }

        // 存储的数量无效时，按已保存的非空 URL 推断帧数
        val inferredCount = (0 until 4)
            .count { index -> !prefs(context).getString(frameUrlKey(index), null).isNullOrBlank() }
        if (LenticularWallpaperUiHelper.isValidFrameCount(inferredCount)) {
            return inferredCount
        }

        return 0
    }

    /**
     * Needs the first frameCount slots all non-blank. If the count was inferred from slots 0 and
     * 2, slot 1 is blank and this returns null.
     */
    fun getFrameUrls(context: Context): List<String>? {
        val frameCount = getFrameCount(context)
        if (!LenticularWallpaperUiHelper.isValidFrameCount(frameCount)) {
            return null
        }

        val urls = (0 until frameCount).mapNotNull { index ->
            prefs(context).getString(frameUrlKey(index), null)?.takeIf { it.isNotBlank() }
        }
        return if (urls.size == frameCount) urls else null
    }

    /**
     * Returns false without touching files or prefs when the ID is blank, the list size is not a
     * valid count, or any URL is blank.
     */
    fun cacheFrames(context: Context, wallpaperId: String, frameUrls: List<String>): Boolean {
        if (wallpaperId.isBlank() || !LenticularWallpaperUiHelper.isValidFrameCount(frameUrls.size) || frameUrls.any { it.isBlank() }) {
            return false
        }

        val appContext = context.applicationContext
        // Reads the old selection before saving, so ensureFrameFile can reuse frames whose URL and
        // wallpaper ID match at the same index.
        val previousId = getWallpaperId(appContext)
        val previousUrls = getFrameUrls(appContext).orEmpty()
        val previousCount = previousUrls.size

        for (index in frameUrls.indices) {
            val framePath = buildFramePath(appContext, index)
            val previousUrl = previousUrls.getOrNull(index)
            // Stops at the first failed frame; prefs still describe the previous wallpaper, so the
            // frames up to this one are removed and downloaded again from the saved URLs.
            if (!ensureFrameFile(appContext, framePath, frameUrls[index], previousUrl, wallpaperId, previousId)) {
                for (done in 0..index) File(buildFramePath(appContext, done)).delete()
                return false
            }
        }

        if (previousCount > frameUrls.size) {
            for (index in frameUrls.size until previousCount) {
                File(buildFramePath(appContext, index)).delete()
            }
        }
        // Also deletes frame files past the new count up to slot 3, so no old frame stays on disk.
        for (index in frameUrls.size until 4) {
            File(buildFramePath(appContext, index)).delete()
        }

        // Saved only after every frame is in place, so a failed run leaves the earlier selection
        // in prefs.
        save(context, wallpaperId, frameUrls)
        // The result is true only if every frame file checks valid after the save.
        return frameUrls.indices.all { index ->
            WallpaperFileHelper.isValidFile(buildFramePath(appContext, index))
        }
    }

    /**
     * Passes each saved URL and ID as both current and previous, so a frame is downloaded only
     * when its file is missing or invalid. Stops at the first failed frame and returns false.
     */
    fun ensureActiveAssets(context: Context): Boolean {
        val appContext = context.applicationContext
        val frameUrls = getFrameUrls(appContext)
        if (frameUrls == null) {
            L.e("LenticularWallpaperStore: remote URLs missing")
            return false
        }

        val wallpaperId = getWallpaperId(appContext).orEmpty()
        frameUrls.indices.forEach { index ->
            val framePath = buildFramePath(appContext, index)
            val url = frameUrls[index]
            if (!ensureFrameFile(appContext, framePath, url, url, wallpaperId, wallpaperId)) {
                return false
            }
        }
        return true
    }

    /**
     * Gets the files ready first, then decodes each frame scaled to fit the size asked for. If any
     * frame fails to decode, the result is null, not a shorter list.
     */
    fun decodeCachedFrames(context: Context, reqWidth: Int, reqHeight: Int): List<Bitmap>? {
        if (!ensureActiveAssets(context)) {
            return null
        }

        val appContext = context.applicationContext
        val frameCount = getFrameCount(appContext)
        if (!LenticularWallpaperUiHelper.isValidFrameCount(frameCount)) {
            return null
        }

        val bitmaps = (0 until frameCount).mapNotNull { index ->
            decodeScaledBitmap(buildFramePath(appContext, index), reqWidth, reqHeight)
        }
        return if (bitmaps.size == frameCount) bitmaps else null
    }

    /**
     * True only when every mock drawable name resolves to a resource ID.
     */
    fun prepareMockAssets(context: Context): Boolean {
        return resolveMockDrawableIds(context).size == MOCK_DRAWABLE_NAMES.size
    }

    /**
     * All-or-nothing like decodeCachedFrames: a missing or undecodable drawable gives null.
     */
    fun decodeMockFrames(context: Context, reqWidth: Int, reqHeight: Int): List<Bitmap>? {
        val resources = context.applicationContext.resources
        val mockIds = resolveMockDrawableIds(context)
        if (mockIds.size != MOCK_DRAWABLE_NAMES.size) {
            return null
        }

        val frames = mockIds.mapNotNull { id ->
            decodeScaledDrawable(resources, id, reqWidth, reqHeight)
        }
        return if (frames.size == MOCK_DRAWABLE_NAMES.size) frames else null
    }

    fun saveTransitionType(context: Context, transitionType: LenticularTransitionType) {
        prefs(context).edit()
            .putInt(KEY_TRANSITION_TYPE, transitionType.storageValue)
            .apply()
    }

    /**
     * Uses CROSSFADE's stored value when none has been saved.
     */
    fun getTransitionType(context: Context): LenticularTransitionType {
        return LenticularTransitionType.fromStorage(
            prefs(context).getInt(
                KEY_TRANSITION_TYPE,
                LenticularTransitionType.CROSSFADE.storageValue
            )
        )
    }

    /**
     * Keeps the file only when the URL, the wallpaper ID and the file's validity all match.
     * Otherwise the file is deleted before downloading, so an old file never passes the check
     * after a failed download.
     */
    private fun ensureFrameFile(
        context: Context,
        path: String,
        currentUrl: String,
        previousUrl: String?,
        currentWallpaperId: String,
        previousWallpaperId: String?,
    ): Boolean {
        val sameUrl = previousUrl == currentUrl
        val sameWallpaper = previousWallpaperId == currentWallpaperId
        if (sameUrl && sameWallpaper && WallpaperFileHelper.isValidFile(path)) {
            return true
        }

        File(path).delete()
        if (!WallpaperFileHelper.downloadFile(context, currentUrl, path)) {
            L.e("LenticularWallpaperStore: download failed url=$currentUrl")
            return false
        }
        return WallpaperFileHelper.isValidFile(path)
    }

    private fun frameUrlKey(index: Int): String = "$KEY_FRAME_URL_PREFIX$index"

    private fun decodeScaledBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        if (!WallpaperFileHelper.isValidFile(path)) {
            return null
        }

        // The first pass reads only the image size, without pixel memory, so the sample size can
        // be chosen before the full decode.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null
        }

        val options = BitmapFactory.Options().apply {
            inSampleSize = calculateInSampleSize(bounds, reqWidth, reqHeight)
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Doubles the power-of-two sample size while both halved sides, divided by it, still reach the
     * size asked for. For 4000x3000 and a request of 1000x750, the halves are 2000 and 1500: 1
     * goes to 2, 2 goes to 4, and 375 < 750 stops it at 4, which decodes to 1000x750.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int,
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        var sampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / sampleSize >= reqHeight && halfWidth / sampleSize >= reqWidth) {
                sampleSize *= 2
            }
        }
        return sampleSize
    }

    private val MOCK_DRAWABLE_NAMES = arrayOf(
        "lenticular_wallpaper_img1",
        "lenticular_wallpaper_img2",
        "lenticular_wallpaper_img3"
    )

    /**
     * getIdentifier gives 0 for a name it cannot find. Those names are dropped, so a shorter list
     * means some drawables are missing.
     */
    private fun resolveMockDrawableIds(context: Context): List<Int> {
        val appContext = context.applicationContext
        val pkg = appContext.packageName
        return MOCK_DRAWABLE_NAMES.mapNotNull { name ->
            context.resources.getIdentifier(name, "drawable", pkg)
                .takeIf { it != 0 }
        }
    }

    /**
     * Uses the same two-pass bounds-then-decode scheme as decodeScaledBitmap, but reads from app
     * resources.
     */
    private fun decodeScaledDrawable(
        resources: Resources,
        resId: Int,
        reqWidth: Int,
        reqHeight: Int,
    ): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeResource(resources, resId, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null
        }

        val options = BitmapFactory.Options().apply {
            inSampleSize = calculateInSampleSize(bounds, reqWidth, reqHeight)
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        return BitmapFactory.decodeResource(resources, resId, options)
    }

    private fun prefs(context: Context): SharedPreferences {
        return context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
