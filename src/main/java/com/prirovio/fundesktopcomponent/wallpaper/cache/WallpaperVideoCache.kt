/*
 * Keeps one shared Media3 disk cache for wallpaper videos, so that preview playback, downloads and
 * preloads all read and fill the same stored bytes. getSimpleCache lazily builds the single
 * SimpleCache, and createCacheDataSourceFactory wraps it around a default upstream source.
 * copyToFile, describeCachedSpan and preloadVideo all go through these two. Preloads run one at a
 * time on a single background thread, and each new preload request or cancelPreload interrupts the
 * previous one.
 */
package com.prirovio.fundesktopcomponent.wallpaper.cache

import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** 预览/下载共享的视频磁盘缓存（播放与下载同一套缓存，减少二次下载）。 */
internal object WallpaperVideoCache {
    private const val CACHE_DIR_NAME = "wallpaper_preview_video_cache"
    /**
     * Once stored spans exceed 300 MiB, the LRU evictor drops the least recently used ones.
     */
    private const val MAX_CACHE_BYTES = 300L * 1024L * 1024L
    /**
     * Upper bound for one preload: 2 * 1024 * 1024 = 2097152 bytes.
     */
    private const val PRELOAD_BYTES = 2L * 1024L * 1024L
    private val preloadExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    @Volatile
    private var preloadFuture: Future<*>? = null
    @Volatile
    private var simpleCache: SimpleCache? = null

    /**
     * Synchronized and memoised so every caller shares one instance, because Media3 does not allow
     * two SimpleCache objects on the same folder.
     */
    @OptIn(UnstableApi::class)
    @Synchronized
    fun getSimpleCache(context: Context): SimpleCache {
        simpleCache?.let { return it }
        // The application context keeps this process-wide singleton from holding on to an
        // Activity.
        val appContext = context.applicationContext
        val cacheDir = File(appContext.cacheDir, CACHE_DIR_NAME)
        val evictor = LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES)
        val db = StandaloneDatabaseProvider(appContext)
        return SimpleCache(cacheDir, evictor, db).also { simpleCache = it }
    }

    @OptIn(UnstableApi::class)
    fun createCacheDataSourceFactory(context: Context): CacheDataSource.Factory {
        val appContext = context.applicationContext
        val upstreamFactory = DefaultDataSource.Factory(appContext)
        // FLAG_IGNORE_CACHE_ON_ERROR makes reads fall back to upstream when reading the cache
        // fails, instead of failing the whole read.
        return CacheDataSource.Factory()
            .setCache(getSimpleCache(appContext))
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    /** 复制缓存视频到目标文件；命中缓存时少走网络。 */
    @OptIn(UnstableApi::class)
    fun copyToFile(context: Context, url: String, outFile: File): Boolean {
        if (url.isBlank()) return false
        return try {
            outFile.parentFile?.mkdirs()
            val ds = createCacheDataSourceFactory(context).createDataSource()
            val spec = DataSpec.Builder().setUri(Uri.parse(url)).build()
            // Ranges already in the cache are served locally, and the rest comes from upstream.
            ds.open(spec)
            try {
                outFile.outputStream().use { out ->
                    val buf = ByteArray(8192)
                    while (true) {
                        val len = ds.read(buf, 0, buf.size)
                        // Either an end-of-input marker or a non-positive count ends the copy.
                        if (len == C.RESULT_END_OF_INPUT || len <= 0) break
                        out.write(buf, 0, len)
                    }
                }
            } finally {
                ds.close()
            }
            // An empty output file counts as failure even when no exception was thrown.
            outFile.exists() && outFile.length() > 0L
        } catch (_: Exception) {
            // Partial output is removed so a failed copy leaves no truncated file, and any error
            // from the delete is swallowed.
            runCatching { if (outFile.exists()) outFile.delete() }
            false
        }
    }

    @OptIn(UnstableApi::class)
    fun describeCachedSpan(context: Context, url: String): String {
        if (url.isBlank()) return "none"
        return try {
            val cache = getSimpleCache(context)
            // The URI string is used as the key, which matches the default key used when a
            // DataSpec has no custom key.
            val cacheKey = Uri.parse(url).toString()
            // This counts only contiguous cached bytes from offset 0, so after one full preload it
            // reports cachedFrom0=2097152. A negative result (nothing cached at 0) falls to none.
            val cached = cache.getCachedLength(cacheKey, 0L, Long.MAX_VALUE)
            when {
                cached > 0L -> "cachedFrom0=$cached"
                else -> "none"
            }
        } catch (_: Exception) {
            "unknown"
        }
    }

    /** 后台提前缓存视频头部（PRELOAD_BYTES），之后播放可直接命中缓存。 */
    @OptIn(UnstableApi::class)
    fun preloadVideo(context: Context, videoUrl: String?) {
        if (videoUrl.isNullOrBlank()) return
        val appContext = context.applicationContext
        // The factory, and with it the cache, is created on the caller's thread before the task is
        // submitted.
        val factory = createCacheDataSourceFactory(appContext)
        // Interrupts any running preload, so only the latest URL keeps downloading on the single
        // worker.
        preloadFuture?.cancel(true)
        preloadFuture = preloadExecutor.submit {
            try {
                val dataSpec = DataSpec.Builder()
                    .setUri(Uri.parse(videoUrl))
                    .setLength(PRELOAD_BYTES)
                    .build()
                // CacheWriter reads the requested range through the cache source and stores it,
                // skipping bytes already cached. cache() blocks until it finishes or is
                // interrupted.
                CacheWriter(factory.createDataSource(), dataSpec, null, null).cache()
            } catch (_: InterruptedException) {
                // Restores the interrupt flag that was cleared when the exception was thrown.
                Thread.currentThread().interrupt()
            } catch (_: Exception) {
                // best-effort：失败时忽略
            }
        }
    }

    /**
     * Interrupts the running preload, while bytes it has already written stay in the cache.
     */
    fun cancelPreload() {
        preloadFuture?.cancel(true)
        preloadFuture = null
    }
}
