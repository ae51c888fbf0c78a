/*
 * Keeps one static wallpaper image in the app's private static_wallpaper directory, and stores its
 * local path and source URL in private SharedPreferences. ensurePlayablePath is the read entry
 * point. It returns the stored path when that file is valid. Otherwise it derives a target file
 * from the URL, tries to move a legacy copy there, and then downloads it. On success it rewrites
 * both preference keys through save, so the next call takes the fast path.
 */
package com.prirovio.fundesktopcomponent.wallpaper.store

import android.content.Context
import android.os.Environment
import com.prirovio.fundesktopcomponent.util.L
import java.io.File

/**
 * 本地存储静态壁纸文件路径。
 * 读取时校验本地文件是否存在，不存在则自动用存储的远程 URL 恢复。
 */
object StaticWallpaperStore {

    private const val DIR_NAME = "static_wallpaper"

    /**
     * Creates the directory on demand, so every path built from it has an existing parent.
     */
    fun getSaveDir(context: Context): File {
        val dir = File(context.filesDir, DIR_NAME)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    fun buildSavePath(context: Context, fileName: String): String =
        File(getSaveDir(context), fileName).absolutePath

    /**
     * apply() writes to disk asynchronously, but a later read in the same process sees the new
     * values at once.
     */
    fun save(context: Context, localPath: String, remoteUrl: String) {
        prefs(context).edit()
            .putString("static_wallpaper_path", localPath)
            .putString("static_wallpaper_url", remoteUrl)
            .apply()
    }

    fun getLocalPath(context: Context): String? =
        prefs(context).getString("static_wallpaper_path", null)

    fun getRemoteUrl(context: Context): String? =
        prefs(context).getString("static_wallpaper_url", null)

    /**
     * 返回可播放的本地路径，保证文件存在。
     * - 本地文件存在 → 直接返回
     * - 本地文件不存在 → 根据远程 URL 定位目标文件，先迁移遗留文件，否则重新下载
     * - 都不满足 → 返回 null
     */
    fun ensurePlayablePath(context: Context): String? {
        val appContext = context.applicationContext
        val localPath = getLocalPath(appContext)

        if (WallpaperFileHelper.isValidFile(localPath)) return localPath

        // Without a stored URL there is nothing to recover from, so this branch ends the method.
        val remoteUrl = getRemoteUrl(appContext)?.takeIf { it.isNotEmpty() } ?: return if (
            localPath != null && WallpaperFileHelper.isValidFile(localPath)
        ) {
            localPath
        } else {
            null
        }

        // The file name is the last URL segment taken as-is: for example, .../img/sky.jpg gives
        // sky.jpg. A URL ending in '/' falls back to static_wallpaper.jpg.
        val targetPath = buildSavePath(appContext, remoteUrl.substringAfterLast('/').ifEmpty { "static_wallpaper.jpg" })
        migrateLegacyExternalPath(appContext, localPath, targetPath)

        if (WallpaperFileHelper.isValidFile(targetPath)) {
            save(appContext, targetPath, remoteUrl)
            return targetPath
        }

        if (WallpaperFileHelper.downloadFile(appContext, remoteUrl, targetPath)) {
            save(appContext, targetPath, remoteUrl)
            return targetPath
        }

        L.e("StaticWallpaperStore: recover image failed, url=$remoteUrl")
        return null
    }

    private fun migrateLegacyExternalPath(
        context: Context,
        legacyPath: String?,
        targetPath: String,
    ) {
        if (WallpaperFileHelper.isValidFile(targetPath)) return
        // Two legacy sources are tried in order: first the previously stored path, then a file of
        // the same name in the external Downloads folder. getExternalFilesDir can return null, in
        // which case that second step is skipped.
        if (!legacyPath.isNullOrEmpty()) {
            WallpaperFileHelper.migrateLegacyFile(legacyPath, targetPath)
        }

        val legacyFileName = File(targetPath).name
        val legacyDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val legacyExternalPath = legacyDir?.let { File(it, legacyFileName).absolutePath }
        if (!legacyExternalPath.isNullOrEmpty()) {
            WallpaperFileHelper.migrateLegacyFile(legacyExternalPath, targetPath)
        }
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences("shared_static_wallpaper", Context.MODE_PRIVATE)
}
