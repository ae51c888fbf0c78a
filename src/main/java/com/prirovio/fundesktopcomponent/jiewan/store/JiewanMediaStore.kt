/*
 * Keeps downloaded background and cover images in one folder under the app's private files
 * directory, naming each file from a hash of its URL so one URL always maps to one path.
 * cacheBackground and cacheCover build that path, pass it to WallpaperFileHelper.ensureCachedFile,
 * and return it only when that call reports success, otherwise null.
 */
package com.prirovio.fundesktopcomponent.jiewan.store

import android.content.Context
import com.prirovio.fundesktopcomponent.wallpaper.store.WallpaperFileHelper
import java.io.File
import java.security.MessageDigest

/**
 * 戒玩背景媒体应用内缓存。
 */
object JiewanMediaStore {
    private const val DIR_NAME = "jiewan_media"

    /**
     * Creates the folder on demand; the mkdirs result is not checked, so callers get the File
     * either way.
     */
    fun getSaveDir(context: Context): File {
        val dir = File(context.applicationContext.filesDir, DIR_NAME)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    fun buildLocalPath(context: Context, backgroundUrl: String): String {
        val key = urlKey(backgroundUrl)
        return File(getSaveDir(context), "jiewan_$key${guessExt(backgroundUrl)}").absolutePath
    }

    fun cacheBackground(context: Context, backgroundUrl: String): String? {
        if (backgroundUrl.isBlank()) return null
        val app = context.applicationContext
        val localPath = buildLocalPath(app, backgroundUrl)
        return if (WallpaperFileHelper.ensureCachedFile(app, localPath, backgroundUrl, null, false)) {
            localPath
        } else {
            null
        }
    }

    fun buildCoverLocalPath(context: Context, coverUrl: String): String {
        val key = urlKey(coverUrl)
        // The "jiewan_cover_" prefix keeps a cover apart from a background taken from the same
        // URL.
        return File(getSaveDir(context), "jiewan_cover_$key${guessExt(coverUrl)}").absolutePath
    }

    fun cacheCover(context: Context, coverUrl: String): String? {
        if (coverUrl.isBlank()) return null
        val app = context.applicationContext
        val localPath = buildCoverLocalPath(app, coverUrl)
        return if (WallpaperFileHelper.ensureCachedFile(app, localPath, coverUrl, null, false)) {
            localPath
        } else {
            null
        }
    }

    /**
     * Uses the first 16 hex characters of the UTF-8 MD5 digest; if MD5 is unavailable it falls
     * back to the unsigned hex of String.hashCode.
     */
    private fun urlKey(url: String): String = runCatching {
        MessageDigest.getInstance("MD5")
            .digest(url.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
            .take(16)
    }.getOrElse {
        url.hashCode().toUInt().toString(16)
    }

    private fun guessExt(url: String): String {
        // The query string is dropped first, so ".../a.JPEG?v=2" becomes ".../a.jpeg" and yields
        // ".jpg"; unknown or missing extensions default to ".webp".
        val lower = url.substringBefore('?').lowercase()
        return when {
            lower.endsWith(".png") -> ".png"
            lower.endsWith(".gif") -> ".gif"
            lower.endsWith(".webp") -> ".webp"
            lower.endsWith(".jpg") || lower.endsWith(".jpeg") -> ".jpg"
            else -> ".webp"
        }
    }
}
