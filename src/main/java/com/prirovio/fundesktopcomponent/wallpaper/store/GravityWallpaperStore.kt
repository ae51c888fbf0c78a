/*
 * Caches the two image layers of a gravity wallpaper, background and foreground, at fixed file
 * names under filesDir/gravity_wallpaper. The wallpaper id and both remote URLs are kept in
 * SharedPreferences. cacheLayers compares new values with the saved ones and has ensureLayerFile
 * download a layer when anything changed or its file is invalid; it saves the new values only if
 * both layers succeed. ensureActiveAssets later restores missing files from the saved URLs, and
 * decodeScaledBitmap loads a stored layer with power-of-two subsampling. Because the paths are
 * fixed, a new wallpaper overwrites the previous one's images.
 */
package com.prirovio.fundesktopcomponent.wallpaper.store

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.prirovio.fundesktopcomponent.util.L
import java.io.File

/**
 * 重力动态壁纸资源缓存（背景层与前景层图片）。
 */
object GravityWallpaperStore {

    private const val DIR_NAME = "gravity_wallpaper"
    private const val BG_FILE = "gravity_bg.png"
    private const val FG_FILE = "gravity_fg.png"

    fun getSaveDir(context: Context): File {
        val dir = File(context.filesDir, DIR_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * Building either path also creates the folder through getSaveDir.
     */
    fun buildBgPath(context: Context): String = File(getSaveDir(context), BG_FILE).absolutePath

    fun buildFgPath(context: Context): String = File(getSaveDir(context), FG_FILE).absolutePath

    /**
     * Stores the values without any check, and apply writes them asynchronously.
     */
    fun save(context: Context, wallpaperId: String, backgroundUrl: String, foregroundUrl: String) {
        prefs(context).edit()
            .putString(KEY_WALLPAPER_ID, wallpaperId)
            .putString(KEY_BG_URL, backgroundUrl)
            .putString(KEY_FG_URL, foregroundUrl)
            .apply()
    }

    fun getWallpaperId(context: Context): String? = prefs(context).getString(KEY_WALLPAPER_ID, null)

    fun getBackgroundUrl(context: Context): String? = prefs(context).getString(KEY_BG_URL, null)

    fun getForegroundUrl(context: Context): String? = prefs(context).getString(KEY_FG_URL, null)

    /** 确保两层图片文件可用，缺失或无效时按已保存的 URL 重新下载 */
    fun ensureActiveAssets(context: Context): Boolean {
        // The saved URLs and id are passed as both current and previous values, so neither change
        // check fires and a download happens only when isValidFile fails. A missing id becomes ""
        // on both sides and still compares equal. Because of &&, the foreground is skipped if the
        // background fails.
        val app = context.applicationContext
        val bgUrl = getBackgroundUrl(app)
        val fgUrl = getForegroundUrl(app)
        if (bgUrl.isNullOrBlank() || fgUrl.isNullOrBlank()) {
            L.e("GravityWallpaperStore: remote URLs missing")
            return false
        }
        val wallpaperId = getWallpaperId(app).orEmpty()
        return ensureLayerFile(
            context = app,
            localPath = buildBgPath(app),
            remoteUrl = bgUrl,
            previousRemoteUrl = bgUrl,
            wallpaperId = wallpaperId,
            previousWallpaperId = wallpaperId,
        ) && ensureLayerFile(
            context = app,
            localPath = buildFgPath(app),
            remoteUrl = fgUrl,
            previousRemoteUrl = fgUrl,
            wallpaperId = wallpaperId,
            previousWallpaperId = wallpaperId,
        )
    }

    /** URL 或壁纸 ID 变化、或本地文件无效时才重新下载两张图片 */
    fun cacheLayers(context: Context, wallpaperId: String, backgroundUrl: String, foregroundUrl: String): Boolean {
        if (wallpaperId.isBlank() || backgroundUrl.isBlank() || foregroundUrl.isBlank()) return false
        val app = context.applicationContext
        // Old values are read before save overwrites them. A null from an empty store counts as
        // changed, so the first call always downloads.
        val previousId = getWallpaperId(app)
        val previousBgUrl = getBackgroundUrl(app)
        val previousFgUrl = getForegroundUrl(app)
        // Both layers are attempted even if the background fails; if either fails, both files are
        // removed so they are downloaded again from the saved URLs.
        val bgOk = ensureLayerFile(app, buildBgPath(app), backgroundUrl, previousBgUrl, wallpaperId, previousId)
        val fgOk = ensureLayerFile(app, buildFgPath(app), foregroundUrl, previousFgUrl, wallpaperId, previousId)
        if (bgOk && fgOk) {
            // After saving, true also requires that both files pass isValidFile.
            save(context, wallpaperId, backgroundUrl, foregroundUrl)
            return WallpaperFileHelper.isValidFile(buildBgPath(app)) &&
                WallpaperFileHelper.isValidFile(buildFgPath(app))
        }
        // The saved id and URLs are still those of the last successful call, since save was
        // skipped.
        File(buildBgPath(app)).delete()
        File(buildFgPath(app)).delete()
        return false
    }

    /** 按目标宽高采样解码 */
    fun decodeScaledBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        // An invalid file yields null before any decoding.
        if (!WallpaperFileHelper.isValidFile(path)) return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight; its returned
        // bitmap is discarded.
        BitmapFactory.decodeFile(path, bounds)
        val sampleSize = calculateInSampleSize(bounds, reqWidth, reqHeight)
        val opts = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        // This can still return null if the file cannot be decoded.
        return BitmapFactory.decodeFile(path, opts)
    }

    /**
     * Doubles the sample size while both halved dimensions stay at or above the request. Example:
     * a 4000x3000 image with a 1000x750 request has halves of 2000x1500; size 1 passes, size 2
     * passes with 1000x750, and size 4 gives 500, so the result is 4 and the decode is 1000x750.
     * An image that already fits returns 1.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun ensureLayerFile(
        context: Context,
        localPath: String,
        remoteUrl: String,
        previousRemoteUrl: String?,
        wallpaperId: String,
        previousWallpaperId: String?,
    ): Boolean {
        // A null previous value always counts as a change.
        val urlChanged = previousRemoteUrl != remoteUrl
        val wallpaperChanged = previousWallpaperId != wallpaperId
        if (!urlChanged && !wallpaperChanged && WallpaperFileHelper.isValidFile(localPath)) {
            return true
        }
        // The old file is deleted first, so a failed download leaves no stale image at this path.
        File(localPath).delete()
        if (!WallpaperFileHelper.downloadFile(context, remoteUrl, localPath)) {
            L.e("GravityWallpaperStore: download failed url=$remoteUrl")
            return false
        }
        // A download reported as successful still needs the file to pass the validity check.
        return WallpaperFileHelper.isValidFile(localPath)
    }

    /**
     * Uses applicationContext itself, so callers may pass any Context.
     */
    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences("gravity_wallpaper", Context.MODE_PRIVATE)

    private const val KEY_WALLPAPER_ID = "gravity_wallpaper_id"
    private const val KEY_BG_URL = "gravity_bg_url"
    private const val KEY_FG_URL = "gravity_fg_url"
}
