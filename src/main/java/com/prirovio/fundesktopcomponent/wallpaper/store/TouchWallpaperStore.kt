/*
 * Downloads and keeps two static image layers for a touch wallpaper, upper and lower, as
 * fixed-name files in app storage. Shared preferences record which wallpaper id and URLs those
 * files came from. cacheLayers and ensureActiveAssets both run each layer through ensureLayerFile,
 * which compares the new id and URL with the stored ones and downloads again through
 * WallpaperFileHelper only when needed. decodeScaledBitmap later loads a layer at a reduced size.
 */
package com.prirovio.fundesktopcomponent.wallpaper.store

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.prirovio.fundesktopcomponent.util.L
import java.io.File

/**
 * Touch 壁纸本地资源：
 * - 上层/底层静态位图按远端 URL 下载并缓存到本地
 */
object TouchWallpaperStore {
    /**
     * Each layer has one fixed file name, so every new wallpaper overwrites the same two paths.
     */
    private const val DIR_NAME = "touch_wallpaper"
    private const val UPPER_FILE = "touch_upper.png"
    private const val LOWER_FILE = "touch_lower.png"
    /**
     * These keys record which wallpaper id and layer URLs the files on disk belong to, and
     * ensureLayerFile compares against them to judge whether a file is still current.
     */
    private const val KEY_WALLPAPER_ID = "touch_wallpaper_id"
    private const val KEY_UPPER_URL = "touch_upper_url"
    private const val KEY_LOWER_URL = "touch_lower_url"

    /**
     * Creates the directory on every call when it is absent, so the path builders return paths
     * inside an existing folder.
     */
    fun getSaveDir(context: Context): File {
        val dir = File(context.filesDir, DIR_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    fun buildUpperPath(context: Context): String = File(getSaveDir(context), UPPER_FILE).absolutePath

    fun buildLowerPath(context: Context): String = File(getSaveDir(context), LOWER_FILE).absolutePath

    fun getWallpaperId(context: Context): String? = prefs(context).getString(KEY_WALLPAPER_ID, null)

    fun getUpperLayerUrl(context: Context): String? = prefs(context).getString(KEY_UPPER_URL, null)

    fun getLowerLayerUrl(context: Context): String? = prefs(context).getString(KEY_LOWER_URL, null)

    /**
     * The stored URL and id are passed as both the new and the old values, so nothing counts as
     * changed and a layer is downloaded again only when its file is missing or empty. The method
     * returns false and touches no files when either URL was never saved.
     */
    fun ensureActiveAssets(context: Context): Boolean {
        val appContext = context.applicationContext
        val upperUrl = getUpperLayerUrl(appContext)
        val lowerUrl = getLowerLayerUrl(appContext)
        if (upperUrl.isNullOrBlank() || lowerUrl.isNullOrBlank()) {
            L.e("TouchWallpaperStore: remote URLs missing")
            return false
        }
        val wallpaperId = getWallpaperId(appContext).orEmpty()
        val upperPath = buildUpperPath(appContext)
        val lowerPath = buildLowerPath(appContext)
        val upperOk = ensureLayerFile(appContext, upperPath, upperUrl, upperUrl, wallpaperId, wallpaperId)
        val lowerOk = ensureLayerFile(appContext, lowerPath, lowerUrl, lowerUrl, wallpaperId, wallpaperId)
        return upperOk && lowerOk
    }

    fun cacheLayers(
        context: Context,
        wallpaperId: String,
        upperLayerUrl: String,
        lowerLayerUrl: String
    ): Boolean {
        // A blank argument is rejected before any file or preference is touched.
        if (wallpaperId.isBlank() || upperLayerUrl.isBlank() || lowerLayerUrl.isBlank()) return false
        val appContext = context.applicationContext
        val oldId = getWallpaperId(appContext)
        val oldUpper = getUpperLayerUrl(appContext)
        val oldLower = getLowerLayerUrl(appContext)
        val upperPath = buildUpperPath(appContext)
        val lowerPath = buildLowerPath(appContext)
        val upperOk = ensureLayerFile(appContext, upperPath, upperLayerUrl, oldUpper, wallpaperId, oldId)
        val lowerOk = ensureLayerFile(appContext, lowerPath, lowerLayerUrl, oldLower, wallpaperId, oldId)
        // If either layer fails, both files are deleted and the preferences keep their old values,
        // so no half-updated pair stays on disk.
        if (!upperOk || !lowerOk) {
            File(upperPath).delete()
            File(lowerPath).delete()
            return false
        }
        save(context, wallpaperId, upperLayerUrl, lowerLayerUrl)
        return WallpaperFileHelper.isValidFile(upperPath) && WallpaperFileHelper.isValidFile(lowerPath)
    }

    /**
     * The first decode reads only the dimensions into options. The second decode uses the sample
     * size derived from them. A missing or empty file gives null.
     */
    fun decodeScaledBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        if (!WallpaperFileHelper.isValidFile(path)) return null
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, options)
        val sampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        val decodeOptions = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        return BitmapFactory.decodeFile(path, decodeOptions)
    }

    private fun ensureLayerFile(
        context: Context,
        path: String,
        remoteUrl: String,
        oldRemoteUrl: String?,
        wallpaperId: String,
        oldWallpaperId: String?
    ): Boolean {
        // wallpaperId 变更时必须重拉，避免复用同路径旧图
        val idChanged = oldWallpaperId != wallpaperId
        // A file is reused only when the id, the URL and the file all check out. On the first run
        // the stored id is null, so idChanged is true and the layer is always downloaded. The old
        // file is deleted first so that a failed download leaves no stale image at the path.
        if (!idChanged && oldRemoteUrl == remoteUrl && WallpaperFileHelper.isValidFile(path)) return true
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
        val ok = WallpaperFileHelper.downloadFile(context, remoteUrl, path)
        if (!ok) {
            L.e("TouchWallpaperStore: download failed url=$remoteUrl")
            return false
        }
        return WallpaperFileHelper.isValidFile(path)
    }

    fun save(context: Context, wallpaperId: String, upperLayerUrl: String, lowerLayerUrl: String) {
        prefs(context)
            .edit()
            .putString(KEY_WALLPAPER_ID, wallpaperId)
            .putString(KEY_UPPER_URL, upperLayerUrl)
            .putString(KEY_LOWER_URL, lowerLayerUrl)
            .apply()
    }

    /**
     * Example: a 4000x3000 image and a 1000x750 request give halves of 2000x1500. Size 1 passes
     * and becomes 2. 1000x750 still passes and becomes 4. At 4, 500x375 fails, so the result is 4
     * and the decode is 1000x750.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val (height, width) = options.outHeight to options.outWidth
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

    private fun prefs(context: Context): SharedPreferences {
        return context.applicationContext.getSharedPreferences("touch_wallpaper", Context.MODE_PRIVATE)
    }
}
