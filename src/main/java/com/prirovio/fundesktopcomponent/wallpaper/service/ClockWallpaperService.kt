/*
 * Android live wallpaper that draws the active clock style onto the wallpaper surface. Each engine
 * measures the full display in onCreate and builds a ClockWallpaperDrawEngine that reads the style
 * code from ClockWallpaperStore. It starts the frame loop when visible, stops it when hidden, and
 * releases it on destroy.
 */
package com.prirovio.fundesktopcomponent.wallpaper.service

import android.service.wallpaper.WallpaperService
import android.util.DisplayMetrics
import android.view.SurfaceHolder
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.wallpaper.clock.ClockWallpaperDrawEngine
import com.prirovio.fundesktopcomponent.wallpaper.store.ClockWallpaperStore

/**
 * Live wallpaper that renders the active clock style through [ClockWallpaperDrawEngine].
 */
class ClockWallpaperService : WallpaperService() {

    /**
     * Each call returns a new engine, so every wallpaper instance has its own draw engine.
     */
    override fun onCreateEngine(): Engine {
        return ClockEngine()
    }

    private inner class ClockEngine : WallpaperService.Engine() {
        private var drawEngine: ClockWallpaperDrawEngine? = null

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            // Real metrics include system bar areas, so the size covers the whole display.
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealMetrics(metrics)
            drawEngine = ClockWallpaperDrawEngine(applicationContext) {
                ClockWallpaperStore.getActiveStyleCode(applicationContext)
            }.also { engine ->
                engine.setSize(metrics.widthPixels, metrics.heightPixels)
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            // This becomes a no-op before onCreate or after onDestroy clears the field.
            val ds = drawEngine ?: return
            if (visible) {
                val holder = surfaceHolder
                // Each frame locks the surface, draws, and posts it back
                ds.start {
                    // A null canvas means the surface is unavailable, so that frame is skipped.
                    val canvas = holder.lockCanvas() ?: return@start
                    // The finally block always posts the canvas, even if drawing throws; otherwise
                    // the surface would stay locked.
                    try {
                        ds.draw(canvas)
                    } finally {
                        holder.unlockCanvasAndPost(canvas)
                    }
                }
            } else {
                ds.stop()
            }
        }

        override fun onDestroy() {
            drawEngine?.release()
            drawEngine = null
            super.onDestroy()
        }
    }
}
