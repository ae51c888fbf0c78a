/*
 * Plays a looping, muted video file on a wallpaper SurfaceHolder. By default a MediaPlayer decodes
 * into a GL renderer's input surface, and that renderer draws onto the holder's surface. If GL
 * setup or binding fails, it switches to having the MediaPlayer write straight to the holder's
 * surface, and stays that way until onSurfaceDestroyed clears the switch. Surface callbacks and
 * playback commands hop onto the main thread through mainHandler. Each start, retry or fallback
 * builds a fresh player stamped with startGeneration, so listeners of a replaced player do
 * nothing.
 */
package com.prirovio.fundesktopcomponent.wallpaper.service

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import com.prirovio.fundesktopcomponent.util.L

/**
 * 壁纸视频播放控制：优先经 GL 渲染器输出，GL 初始化或绑定失败时本次会话回退为 MediaPlayer 直写 Surface。
 *
 * Surface 就绪判定：必须 holder.surface != null && holder.surface.isValid，
 * 且宽高 > 0。
 */
internal class LiveWallpaperVideoController(
    private val mainHandler: Handler,
    private val logTag: String
) {
    /**
     * Non-null only between startPlayer building a player and the next releasePlayer.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var glRenderer: LiveWallpaperGlVideoRenderer? = null
    /**
     * True only after a current-generation onPrepared succeeds; pause and resumeIfPrepared do
     * nothing while it is false.
     */
    private var isPrepared: Boolean = false
    private var boundHolder: SurfaceHolder? = null
    /**
     * Counts retries since the last successful prepare, which is the only place it is reset to
     * zero.
     */
    private var retryCount: Int = 0
    /**
     * Bumped by every startInternal and by the post-prepare fallback; player listeners compare it
     * with the value they captured and bail out on mismatch.
     */
    private var startGeneration: Int = 0
    /**
     * Reset to zero by a successful bindOutput and by onSurfaceDestroyed.
     */
    private var glBindFailCount: Int = 0
    /**
     * Once true, the GL path is skipped by start, surface callbacks, rebinds and resume; only
     * onSurfaceDestroyed clears it.
     */
    private var forceDirectThisSession: Boolean = false
    /**
     * Last path passed to start; retries and fallbacks replay it, and clearing it on destroy stops
     * them.
     */
    private var pendingVideoPath: String? = null
    /** 最近一次有效的 Surface 宽高，由 onSurfaceChanged 同步 */
    private var surfaceWidth: Int = 0
    private var surfaceHeight: Int = 0

    /**
     * Read once at construction; false means every start takes the direct path.
     */
    private val useGlRenderer = LiveWallpaperVideoSurfaceHelper.needsGlVideoRenderer()
    private val maxGlBindFailures = LiveWallpaperVideoSurfaceHelper.maxGlBindFailures()

    /**
     * Quits silently if onSurfaceDestroyed cleared the holder or path after this was posted.
     */
    private val retryRunnable = Runnable {
        val holder = boundHolder ?: return@Runnable
        val path = pendingVideoPath ?: return@Runnable
        L.d("$logTag: retry start after error, attempt=$retryCount")
        startInternal(holder, videoPath = path)
    }

    /**
     * Another failure feeds back into onGlBindFailed with fresh readiness, so the loop ends at the
     * failure cap or once the surface looks ready.
     */
    private val rebindGlRunnable = Runnable {
        val holder = boundHolder ?: return@Runnable
        if (forceDirectThisSession || !useGlRenderer) return@Runnable
        if (!tryBindGlOutput(holder)) {
            onGlBindFailed(holder, surfaceLookedReady = isWallpaperSurfaceReady(holder))
        }
    }

    /**
     * Initialises the renderer and binds early so output is ready before start; never starts
     * playback itself.
     */
    fun onSurfaceCreated(holder: SurfaceHolder?) {
        runOnMain {
            boundHolder = holder
            if (!useGlRenderer || forceDirectThisSession) return@runOnMain
            val h = holder ?: return@runOnMain
            ensureGlRenderer()
            if (isWallpaperSurfaceReady(h)) {
                tryBindGlOutput(h)
            }
        }
    }

    /**
     * @param width 来自 surfaceChanged，可能为 0
     * @return 尺寸首次有效或发生变化且有待播视频、需要重建播放时 true；GL 已绑定且播放器已就绪时 false
     */
    fun onSurfaceChanged(holder: SurfaceHolder?, width: Int, height: Int): Boolean {
        // Blocks a non-main caller until the main-thread work finishes, so the returned flag
        // reflects this call.
        var shouldRestart = false
        runOnMainBlocking {
            val prevW = surfaceWidth
            val prevH = surfaceHeight
            // Example: 1080x2400 then 2400x1080 gives sizeChanged; stored 0x0 then 1080x2400 gives
            // firstValidSize; a 0x0 report gives neither.
            val sizeChanged = (prevW > 0 && prevH > 0) && (width > 0 && height > 0) &&
                (width != prevW || height != prevH)
            val firstValidSize = (prevW <= 0 || prevH <= 0) && width > 0 && height > 0
            boundHolder = holder
            // Zero sizes are not stored, so readiness checks keep using the last valid size.
            if (width > 0 && height > 0) {
                surfaceWidth = width
                surfaceHeight = height
            }
            val glBound = if (!useGlRenderer || forceDirectThisSession) {
                false
            } else {
                val h = holder
                if (h == null || width <= 0 || height <= 0) {
                    false
                } else {
                    ensureGlRenderer()
                    glRenderer?.updateSurfaceSize(width, height)
                    val wasBound = glRenderer?.isOutputBound() == true
                    val nowBound = tryBindGlOutput(h)
                    if (nowBound && !wasBound) {
                        L.d("$logTag: GL output bound after surface changed")
                    }
                    nowBound
                }
            }
            // A prepared player decoding into bound GL output only needs the renderer resize done
            // above, even if the size changed.
            if (glBound && isPrepared && mediaPlayer != null) {
                shouldRestart = false
                return@runOnMainBlocking
            }
            // Only reports that a restart is needed; nothing here restarts playback.
            if ((sizeChanged || firstValidSize) && !pendingVideoPath.isNullOrEmpty()) {
                shouldRestart = true
            }
        }
        return shouldRestart
    }

    /**
     * Pending retries and rebinds are removed first so they cannot rebuild a player after
     * teardown; clearing the fallback flag lets the next surface try GL again.
     */
    fun onSurfaceDestroyed() {
        runOnMain {
            cancelRetry()
            mainHandler.removeCallbacks(rebindGlRunnable)
            pendingVideoPath = null
            releasePlayer()
            glRenderer?.unbindOutput()
            glRenderer?.release()
            glRenderer = null
            boundHolder = null
            surfaceWidth = 0
            surfaceHeight = 0
            glBindFailCount = 0
            forceDirectThisSession = false
        }
    }

    fun release() {
        onSurfaceDestroyed()
    }

    fun pause() {
        runOnMain {
            if (!isPrepared) return@runOnMain
            // runCatching absorbs MediaPlayer state exceptions.
            runCatching { mediaPlayer?.pause() }
        }
    }

    fun resumeIfPrepared() {
        runOnMain {
            if (!isPrepared) return@runOnMain
            mediaPlayer?.let { player ->
                runCatching { if (!player.isPlaying) player.start() }
                // In GL mode the bind is re-run; if output is already bound this only refreshes
                // the size.
                val h = boundHolder
                if (useGlRenderer && !forceDirectThisSession && h != null) {
                    tryBindGlOutput(h)
                }
            }
        }
    }

    fun isPlaying(): Boolean {
        // The isPrepared shortcut is read on the calling thread; only the player query is sent to
        // the main thread.
        if (!isPrepared) return false
        var playing = false
        runOnMainBlocking {
            playing = runCatching { mediaPlayer?.isPlaying == true }.getOrDefault(false)
        }
        return playing
    }

    fun start(holder: SurfaceHolder, videoPath: String) {
        runOnMain {
            pendingVideoPath = videoPath
            boundHolder = holder
            startInternal(holder, videoPath)
        }
    }

    /**
     * The old player is released before startGeneration is bumped, so its queued callbacks see a
     * stale generation. Exceptions such as setDataSource rejecting the path release the new player
     * and schedule a retry.
     */
    private fun startInternal(holder: SurfaceHolder, videoPath: String) {
        cancelRetry()
        releasePlayer()
        val generation = ++startGeneration

        try {
            if (!useGlRenderer || forceDirectThisSession) {
                startDirectPlayer(holder, videoPath, generation)
                return
            }
            startGlPath(holder, videoPath, generation)
        } catch (throwable: Exception) {
            L.e("$logTag: start failed, ${throwable.message}")
            releasePlayer()
            scheduleRetry()
        }
    }

    /**
     * Three outcomes: no usable renderer means direct; a ready surface that will not bind means
     * direct; otherwise decoding starts into the GL input.
     */
    private fun startGlPath(holder: SurfaceHolder, videoPath: String, generation: Int) {
        val renderer = ensureGlRenderer()
        val glInput = renderer?.inputSurface
        if (renderer == null || glInput == null || !glInput.isValid) {
            L.e("$logTag: GL init failed, fallback to direct")
            forceDirectThisSession = true
            startDirectPlayer(holder, videoPath, generation)
            return
        }
        // A lost output counts as a failure on a ready surface, which makes onGlBindFailed give up
        // GL at once.
        renderer.setOnOutputLost {
            L.e("$logTag: GL output lost during draw")
            onGlBindFailed(holder, surfaceLookedReady = true)
        }
        val surfaceReady = isWallpaperSurfaceReady(holder)
        val glBound = if (surfaceReady) tryBindGlOutput(holder) else false
        if (surfaceReady && !glBound) {
            L.e("$logTag: GL bind failed on ready surface, fallback to direct")
            forceDirectThisSession = true
            glRenderer?.unbindOutput()
            startDirectPlayer(holder, videoPath, generation)
            return
        }
        // Decoding starts without an output; binding is attempted again in onPrepared or in later
        // surface callbacks.
        if (!surfaceReady) {
            L.d("$logTag: GL window not ready, decode first then bind later")
        }
        startPlayer(videoPath, glInput, renderer, generation)
    }

    private fun startDirectPlayer(holder: SurfaceHolder, videoPath: String, generation: Int) {
        // Returns without building a player or scheduling a retry.
        if (!isWallpaperSurfaceReady(holder)) {
            L.d("$logTag: direct surface invalid, defer start")
            return
        }
        val surface = holder.surface ?: return
        // Detaches the renderer so the holder's surface is free for the player to connect to.
        glRenderer?.unbindOutput()
        startPlayer(videoPath, surface, null, generation)
    }

    private fun startPlayer(
        videoPath: String,
        outputSurface: android.view.Surface,
        glRenderer: LiveWallpaperGlVideoRenderer?,
        generation: Int
    ) {
        // An invalid output returns without a player or retry.
        if (!outputSurface.isValid) {
            L.d("$logTag: output surface invalid, skip prepare")
            return
        }
        val player = MediaPlayer()
        isPrepared = false
        mediaPlayer = player
        player.apply {
            // Returning true marks the error handled; a stale generation is ignored so it cannot
            // release a newer player.
            setOnErrorListener { _, what, extra ->
                L.e("$logTag: MediaPlayer error what=$what extra=$extra")
                if (generation != startGeneration) return@setOnErrorListener true
                releasePlayer()
                scheduleRetry()
                true
            }
            setDataSource(videoPath)
            setSurface(outputSurface)
            isLooping = true
            setVolume(0f, 0f)
            // In direct mode scaling is applied here and again after prepare; in GL mode the
            // renderer gets the video size instead.
            if (glRenderer == null) {
                LiveWallpaperVideoSurfaceHelper.applyCenterCropScaling(this)
            }
            setOnPreparedListener { mp ->
                if (generation != startGeneration) return@setOnPreparedListener
                if (glRenderer != null) {
                    glRenderer.updateVideoSize(mp.videoWidth, mp.videoHeight)
                    boundHolder?.let { holder ->
                        if (!glRenderer.isOutputBound() && isWallpaperSurfaceReady(holder)) {
                            if (!tryBindGlOutput(holder)) {
                                L.e("$logTag: GL still unbound after prepared, fallback to direct")
                                forceDirectThisSession = true
                                releasePlayer()
                                val path = pendingVideoPath ?: return@setOnPreparedListener
                                startDirectPlayer(holder, path, ++startGeneration)
                                return@setOnPreparedListener
                            }
                        }
                    }
                } else {
                    // The surface may have disappeared during the asynchronous prepare.
                    val holder = boundHolder
                    if (holder == null || !isWallpaperSurfaceReady(holder)) {
                        L.d("$logTag: prepared but surface gone, release")
                        releasePlayer()
                        return@setOnPreparedListener
                    }
                    LiveWallpaperVideoSurfaceHelper.applyCenterCropScaling(mp)
                }
                // Reaching here counts as success, so the retry budget is restored.
                isPrepared = true
                retryCount = 0
                runCatching { mp.start() }.onFailure { throwable ->
                    L.e("$logTag: start after prepared failed, ${throwable.message}")
                    releasePlayer()
                    scheduleRetry()
                }
            }
            prepareAsync()
        }
    }

    /**
     * Reuses the current renderer only if it still initialises, otherwise discards it; null tells
     * startGlPath to fall back and makes the surface callbacks skip binding.
     */
    private fun ensureGlRenderer(): LiveWallpaperGlVideoRenderer? {
        val existing = glRenderer
        if (existing != null) {
            if (!existing.ensureInitialized()) {
                existing.release()
                glRenderer = null
                return null
            }
            return existing
        }
        val created = LiveWallpaperGlVideoRenderer(mainHandler)
        if (!created.ensureInitialized()) {
            created.release()
            return null
        }
        glRenderer = created
        return created
    }

    private fun tryBindGlOutput(holder: SurfaceHolder): Boolean {
        val renderer = glRenderer ?: return false
        val surface = holder.surface
        if (surface == null || !surface.isValid) {
            renderer.unbindOutput()
            return false
        }
        // Falls back to holder.surfaceFrame until onSurfaceChanged has stored a valid size.
        val w = surfaceWidth.takeIf { it > 0 } ?: holder.surfaceFrame.width()
        val h = surfaceHeight.takeIf { it > 0 } ?: holder.surfaceFrame.height()
        if (w <= 0 || h <= 0) {
            renderer.unbindOutput()
            return false
        }
        // An already-bound output is only resized, and the failure counter stays unchanged.
        if (renderer.isOutputBound()) {
            renderer.updateSurfaceSize(w, h)
            return true
        }
        val bound = renderer.bindOutput(surface, w, h)
        if (bound) glBindFailCount = 0
        return bound
    }

    /**
     * Example with a cap of 3: failures 1 and 2 on a not-ready surface post a rebind 200 ms later,
     * and failure 3 gives up; a failure on a ready surface gives up immediately.
     */
    private fun onGlBindFailed(holder: SurfaceHolder, surfaceLookedReady: Boolean) {
        if (forceDirectThisSession) return
        glBindFailCount++
        L.e(
            "$logTag: GL bind fail count=$glBindFailCount/$maxGlBindFailures ready=$surfaceLookedReady"
        )
        if (!surfaceLookedReady && glBindFailCount < maxGlBindFailures) {
            mainHandler.removeCallbacks(rebindGlRunnable)
            mainHandler.postDelayed(rebindGlRunnable, GL_REBIND_DELAY_MS)
            return
        }
        L.e("$logTag: GL bind give up, fallback to direct for this session")
        forceDirectThisSession = true
        glRenderer?.unbindOutput()
        // startInternal now sees forceDirectThisSession and takes the direct path.
        pendingVideoPath?.takeIf { it.isNotEmpty() }?.let { path ->
            startInternal(holder, path)
        }
    }

    private fun isWallpaperSurfaceReady(holder: SurfaceHolder): Boolean {
        val surface = holder.surface
        if (surface == null || !surface.isValid) return false
        // Uses the same size fallback as tryBindGlOutput, so both agree on readiness.
        val w = surfaceWidth.takeIf { it > 0 } ?: holder.surfaceFrame.width()
        val h = surfaceHeight.takeIf { it > 0 } ?: holder.surfaceFrame.height()
        return w > 0 && h > 0
    }

    private fun scheduleRetry() {
        val path = pendingVideoPath
        if (path.isNullOrEmpty() || boundHolder == null) return
        // Delays are 300, 600 and 900 ms; a fourth consecutive failure gives up, so the 1500 ms
        // cap is not reached with MAX_RETRY at 3.
        if (retryCount >= MAX_RETRY) {
            L.e("$logTag: give up retry after $MAX_RETRY attempts")
            return
        }
        retryCount++
        cancelRetry()
        val delayMs = (RETRY_BASE_DELAY_MS * retryCount).coerceAtMost(RETRY_MAX_DELAY_MS)
        mainHandler.postDelayed(retryRunnable, delayMs)
    }

    private fun cancelRetry() {
        mainHandler.removeCallbacks(retryRunnable)
    }

    private fun releasePlayer() {
        // Listeners are cleared before stop and release so the dying player triggers no retry;
        // each call is wrapped so one throwing does not skip release.
        isPrepared = false
        mediaPlayer?.apply {
            runCatching { setOnErrorListener(null) }
            runCatching { setOnPreparedListener(null) }
            runCatching { stop() }
            runCatching { release() }
        }
        mediaPlayer = null
    }

    private fun runOnMain(block: () -> Unit) {
        // Off the main thread the block is posted and runs later, so callers get no result back.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    /**
     * 在子线程调用时投递到主线程执行，并阻塞等待其完成。
     */
    private fun runOnMainBlocking(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
            return
        }
        // The finally sets done even if block throws, so the waiter cannot hang; the timed wait
        // loops on done, so spurious wakeups are harmless.
        val lock = Object()
        var done = false
        mainHandler.post {
            try {
                block()
            } finally {
                synchronized(lock) {
                    done = true
                    lock.notifyAll()
                }
            }
        }
        synchronized(lock) {
            while (!done) {
                lock.wait(1000L)
            }
        }
    }

    companion object {
        private const val MAX_RETRY = 3
        private const val RETRY_BASE_DELAY_MS = 300L
        private const val RETRY_MAX_DELAY_MS = 1_500L
        private const val GL_REBIND_DELAY_MS = 200L
    }
}
