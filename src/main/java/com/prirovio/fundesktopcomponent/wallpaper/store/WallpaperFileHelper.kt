/*
 * Copies a remote file to a local path and prefers existing caches to the network. It tries
 * Glide's disk cache first, then WallpaperVideoCache, then a plain HTTP download. Every step
 * counts success as a file that exists and is non-empty. ensureCachedFile decides whether a
 * download is needed at all. migrateLegacyFile fills an empty target from an older path.
 */
package com.prirovio.fundesktopcomponent.wallpaper.store

import android.content.Context
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.wallpaper.cache.WallpaperVideoCache
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * 壁纸文件工具：判断/下载（优先复用 Glide 磁盘缓存，次选视频预览缓存，最后 HTTP）。
 */
object WallpaperFileHelper {
    private const val LOG_TAG = "WallpaperDownload"

    /**
     * Only existence and a non-zero length are checked, not the content.
     */
    fun isValidFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return file.exists() && file.length() > 0
    }

    /**
     * 确保本地文件与 remote 一致：
     * - forceRefresh / URL 变更 → 删除旧文件并 [downloadFile]
     * - 文件无效 → [downloadFile]
     * - 否则仅打日志并返回 true
     */
    fun ensureCachedFile(
        context: Context,
        localPath: String,
        videoUrl: String,
        previousVideoUrl: String?,
        forceRefresh: Boolean = false
    ): Boolean {
        // Examples: previous "a" and current "b" forces a refresh that deletes the file first. A
        // null or blank previous URL never counts as a change, so a missing file is downloaded
        // without a delete step.
        val needRefresh = forceRefresh ||
            (!previousVideoUrl.isNullOrBlank() && previousVideoUrl != videoUrl) ||
            !isValidFile(localPath)
        if (!needRefresh) {
            val size = File(localPath).length()
            L.d("$LOG_TAG source=LocalFile size=$size path=$localPath")
            return true
        }
        // The stale file is deleted only on a forced or URL-changed refresh. If every source then
        // fails, the old content cannot pass as valid.
        if (forceRefresh || (!previousVideoUrl.isNullOrBlank() && previousVideoUrl != videoUrl)) {
            runCatching { File(localPath).delete() }
        }
        return downloadFile(context, videoUrl, localPath)
    }

    /**
     * 下载文件到指定路径。
     * 依次尝试：Glide 磁盘缓存、视频预览缓存、HTTP。
     * 调用方应在非主线程内调用。
     */
    fun downloadFile(context: Context, url: String, outPath: String): Boolean {
        // Any exception, including the one downloadViaHttp rethrows, is caught here and reported
        // as false.
        return try {
            val appContext = context.applicationContext
            val destFile = File(outPath)
            val dir = destFile.parentFile
            dir?.mkdirs()
            // 开始前打日志
            L.d("$LOG_TAG start url=$url out=$outPath")

            // Each source returns early on success, and the result is checked again by file
            // length.
            if (copyFromGlideCache(appContext, url, destFile)) {
                L.d("$LOG_TAG source=GlideCache size=${destFile.length()} url=$url")
                return isValidFile(outPath)
            }
            L.d("$LOG_TAG miss=GlideCache url=$url")

            // 记录拷贝前预览缓存的状态，便于和下面日志对照
            val previewBefore = WallpaperVideoCache.describeCachedSpan(appContext, url)
            L.d("$LOG_TAG VideoPreviewCache before=$previewBefore url=$url")
            if (WallpaperVideoCache.copyToFile(appContext, url, destFile)) {
                L.d(
                    "$LOG_TAG source=VideoPreviewCache before=$previewBefore " +
                        "size=${destFile.length()} url=$url " +
                        "(before>0 表示复用了预览缓存，缺口会补拉网络)"
                )
                return isValidFile(outPath)
            }
            L.d("$LOG_TAG miss=VideoPreviewCache, fallback=Http url=$url")

            var ok = false
            if (downloadViaHttp(url, destFile) && isValidFile(outPath)) {
                ok = true
                L.d("$LOG_TAG source=HttpDownload size=${destFile.length()} url=$url")
            } else {
                L.e("$LOG_TAG fail=HttpDownload url=$url")
            }
            ok
        } catch (e: Exception) {
            L.e("$LOG_TAG download error: ${e.message}")
            false
        }
    }

    /** 仅从 Glide 磁盘缓存读取 URL 的缓存文件 */
    private fun copyFromGlideCache(context: Context, url: String, outFile: File): Boolean {
        return try {
            // submit().get() blocks the calling thread until Glide answers. With
            // onlyRetrieveFromCache a cache miss fails instead of fetching, and the catch below
            // turns that into false.
            val cachedFile = Glide.with(context)
                .asFile()
                .load(url)
                // 仅命中缓存，不触发网络请求
                .onlyRetrieveFromCache(true)
                .submit()
                .get()
            if (cachedFile?.exists() == true && cachedFile.length() > 0) {
                cachedFile.copyTo(outFile, overwrite = true)
                outFile.exists() && outFile.length() > 0
            } else {
                false
            }
        } catch (_: Exception) {
            false
        }
    }

    private fun downloadViaHttp(url: String, outFile: File): Boolean {
        val connection = (URL(url).openConnection() as HttpURLConnection).apply {
            // The timeouts are in milliseconds: 15 s to connect and 30 s for each read.
            connectTimeout = 15000
            readTimeout = 30000
        }
        connection.connect()
        try {
            connection.inputStream.use { input ->
                FileOutputStream(outFile).use { output -> input.copyTo(output) }
            }
        } catch (e: Exception) {
            // The partial file is removed before rethrowing, because isValidFile would otherwise
            // accept a truncated non-empty file.
            runCatching { outFile.delete() }
            throw e
        }
        return outFile.exists() && outFile.length() > 0
    }

    /** 兼容历史遗留文件：目标文件无效时从旧路径拷贝 */
    fun migrateLegacyFile(legacyPath: String, targetPath: String) {
        val target = File(targetPath)
        // A valid target is never overwritten, and a missing or empty legacy file does nothing.
        // Errors from copyTo propagate to the caller.
        if (isValidFile(targetPath)) return

        val legacy = File(legacyPath)
        if (!legacy.exists() || legacy.length() <= 0) return

        target.parentFile?.mkdirs()
        legacy.copyTo(target, overwrite = true)
    }
}
