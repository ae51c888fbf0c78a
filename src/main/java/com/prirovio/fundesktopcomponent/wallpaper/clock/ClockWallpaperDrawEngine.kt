/*
 * Draws an animated clock on a Canvas, using the assets for the current style code and redrawing
 * about three times a second on the main thread. setSize records the screen dimensions and
 * rebuilds the assets, because the loader needs them. draw and start compare the provider's
 * current code with loadedStyleCode and reload when it has changed. start and stop switch the
 * self-reposting frame loop on and off, and release also frees the assets.
 */
package com.prirovio.fundesktopcomponent.wallpaper.clock

import android.content.Context
import android.graphics.Canvas
import android.icu.util.Calendar
import android.os.Handler
import android.os.Looper

/**
 * 在主线程帧循环中驱动的 Canvas 时钟绘制器。
 */
class ClockWallpaperDrawEngine(
    context: Context,
    private val styleCodeProvider: () -> String?
) {
    private val appContext = context.applicationContext
    private val renderer = ClockRenderer()
    private val handler = Handler(Looper.getMainLooper())

    private var assets: ClockRenderAssets? = null
    private var loadedStyleCode: String? = null
    private var screenWidth = 0
    private var screenHeight = 0
    private var running = false
    private var frameCallback: (() -> Unit)? = null

    /**
     * Integer division gives 333 ms, which is three frames per second.
     */
    private val updateInterval = 1000L / 3

    /**
     * Reposts itself after each tick for as long as running is true; stop clears the flag and
     * drops any pending post.
     */
    private val drawFrame = object : Runnable {
        override fun run() {
            frameCallback?.invoke()
            if (running) {
                handler.postDelayed(this, updateInterval)
            }
        }
    }

    fun setSize(width: Int, height: Int) {
        if (width <= 0 || height <= 0) return
        // Repeated calls with the same size are ignored once assets exist, so no reload happens.
        if (screenWidth == width && screenHeight == height && assets != null) return
        screenWidth = width
        screenHeight = height
        // The reload is forced because the loaded assets were sized for the previous width and
        // height.
        reloadAssets(force = true)
    }

    fun reloadAssets(force: Boolean = false) {
        // When the provider returns null, the current assets stay in place unchanged.
        val styleCode = styleCodeProvider() ?: return
        if (!force && styleCode == loadedStyleCode && assets != null) return
        // The old assets are recycled before being replaced, so every load frees its predecessor.
        assets?.recycle()
        assets = ClockAssetLoader.load(appContext, styleCode, screenWidth, screenHeight)
        loadedStyleCode = styleCode
    }

    fun draw(canvas: Canvas) {
        // Detects a style switch on any frame, so a new code takes effect without calling start
        // again.
        if (assets == null || loadedStyleCode != styleCodeProvider()) {
            reloadAssets(force = true)
        }
        // If loading left assets null, this frame is skipped.
        val currentAssets = assets ?: return
        renderer.draw(canvas, currentAssets, Calendar.getInstance())
    }

    fun start(onFrame: () -> Unit) {
        frameCallback = onFrame
        if (screenWidth > 0 && screenHeight > 0) {
            // Loading waits until setSize has given real dimensions, and a reload is forced only
            // when the style changed.
            reloadAssets(force = loadedStyleCode != styleCodeProvider())
        }
        // A second start only replaces the callback; it never posts a second loop.
        if (running) return
        running = true
        handler.post(drawFrame)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(drawFrame)
        frameCallback = null
    }

    fun release() {
        stop()
        assets?.recycle()
        assets = null
        // Clearing the code makes the next draw or start reload from scratch.
        loadedStyleCode = null
    }
}
