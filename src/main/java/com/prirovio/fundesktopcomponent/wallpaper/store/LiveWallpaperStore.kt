/*
 * Holds the live wallpaper video's local path and remote URL in SharedPreferences and recovers a
 * playable file when the stored path no longer works. ensurePlayablePath tries the stored file
 * first. It then names a target file in the app's files folder, offers the stored path and the
 * external Downloads copy to migrateLegacyFile, and downloads the video only if the target file is
 * still invalid. Each successful recovery saves the new path, so later calls return at once.
 */
package com.prirovio.fundesktopcomponent.wallpaper.store

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import com.prirovio.fundesktopcomponent.util.L
import java.io.File

/**
 * 动态壁纸本地仓库：统一本地路径、远程 URL 与恢复逻辑。
 */
object LiveWallpaperStore {
    private const val PREFS_NAME = "shared_live_wallpaper"
    private const val KEY_VIDEO_PATH = "live_wallpaper_path"
    private const val KEY_VIDEO_URL = "live_wallpaper_url"
    private const val DIR_NAME = "live_wallpaper"

    /**
     * Creates the folder when it is missing, so buildSavePath always points inside a folder that
     * exists.
     */
    fun getSaveDir(context: Context): File {
        val dir = File(context.filesDir, DIR_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    fun buildSavePath(context: Context, fileName: String): String {
        return File(getSaveDir(context), fileName).absolutePath
    }

    /**
     * Writes both keys in one edit, so the path and URL always change together.
     */
    fun save(context: Context, localPath: String, remoteUrl: String) {
        prefs(context)
            .edit()
            .putString(KEY_VIDEO_PATH, localPath)
            .putString(KEY_VIDEO_URL, remoteUrl)
            .apply()
    }

    fun getLocalPath(context: Context): String? {
        return prefs(context).getString(KEY_VIDEO_PATH, null)
    }

    fun getRemoteUrl(context: Context): String? {
        return prefs(context).getString(KEY_VIDEO_URL, null)
    }

    fun ensurePlayablePath(context: Context): String? {
        val appContext = context.applicationContext
        val localPath = getLocalPath(appContext)
        if (WallpaperFileHelper.isValidFile(localPath)) {
            return localPath
        }

        val remoteUrl = getRemoteUrl(appContext)
        if (remoteUrl.isNullOrEmpty()) {
            return localPath?.takeIf { WallpaperFileHelper.isValidFile(it) }
        }

        // The file name is the URL's last path segment. For example, a URL ending in
        // "/clips/sea.mp4" gives "sea.mp4". A URL ending in '/' gives an empty name, so the
        // default name is used.
        val fileName = remoteUrl.substringAfterLast('/').ifEmpty { "live_wallpaper.mp4" }
        val designatedPath = buildSavePath(appContext, fileName)

        if (!localPath.isNullOrEmpty()) {
            WallpaperFileHelper.migrateLegacyFile(localPath, designatedPath)
        }
        val legacyPath = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?.let { File(it, fileName).absolutePath }
        if (!legacyPath.isNullOrEmpty()) {
            WallpaperFileHelper.migrateLegacyFile(legacyPath, designatedPath)
        }

        // Covers a migration that placed a valid file at the target. The new path is saved so the
        // next call takes the fast path.
        if (WallpaperFileHelper.isValidFile(designatedPath)) {
            save(appContext, designatedPath, remoteUrl)
            return designatedPath
        }

        // Downloads only when no migrated file is valid. It saves after success, and returns null
        // with a log on failure.
        if (WallpaperFileHelper.downloadFile(appContext, remoteUrl, designatedPath)) {
            save(appContext, designatedPath, remoteUrl)
            return designatedPath
        }

        L.e("LiveWallpaperStore: recover video failed, url=$remoteUrl")
        return null
    }

    private fun prefs(context: Context): SharedPreferences {
        return context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
