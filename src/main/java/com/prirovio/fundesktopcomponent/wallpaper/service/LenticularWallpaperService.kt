/*
 * Draws a live wallpaper that blends a set of decoded frame bitmaps according to the device's
 * lateral tilt. The engine decodes frames on a background thread, then on the main handler swaps
 * them into its lists, caches per-frame cover-scale metrics, and resets the smoother. While
 * visible, a Choreographer callback ticks the sensor controller, draws, and re-posts itself every
 * vsync, and a Handler runnable pings the sensor watchdog every 2.5 s. Both loops are cancelled
 * when the wallpaper is hidden or destroyed. draw turns the frame count, tilt and transition type
 * into a raw blend, optionally smooths it, and renders it onto the locked surface canvas.
 */
package com.prirovio.fundesktopcomponent.wallpaper.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.util.DisplayMetrics
import android.view.Choreographer
import android.view.SurfaceHolder
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.wallpaper.lenticular.LenticularBlend
import com.prirovio.fundesktopcomponent.wallpaper.lenticular.LenticularCrossfadeSmoother
import com.prirovio.fundesktopcomponent.wallpaper.lenticular.LenticularFrameMetrics
import com.prirovio.fundesktopcomponent.wallpaper.lenticular.LenticularRenderer
import com.prirovio.fundesktopcomponent.wallpaper.lenticular.LenticularSensorController
import com.prirovio.fundesktopcomponent.wallpaper.lenticular.LenticularTransitionType
import com.prirovio.fundesktopcomponent.wallpaper.store.DiyGuangshanWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.LenticularWallpaperStore
import kotlin.ranges.coerceIn

/**
 * 光栅动态壁纸服务 — Choreographer 帧循环 + 传感器倾斜驱动多帧切换。
 *
 * 渲染主体：[LenticularRenderer]；
 * 混合计算与平滑器：[LenticularBlend] / [LenticularCrossfadeSmoother]；
 * 传感器：[LenticularSensorController]（可见时启动，watchdog 周期检查）。
 *
 * 启动链路：
 * 1. onCreate 同步获取屏幕尺寸、显示旋转与 transitionType；
 * 2. 后台线程解码帧，回主线程 `recycleFrames() → addAll → reset → draw`；
 * 3. 可见后启动 SensorController + Choreographer 帧循环与传感器 watchdog。
 *
 * 平滑策略：CROSSFADE / LENTICULAR_LENS / SLIDE 经过 [LenticularCrossfadeSmoother]，其余形态直通。
 */
class LenticularWallpaperService : WallpaperService() {

    /**
     * Each call creates a new engine that owns all frame, sensor and loop state, so engines share
     * nothing.
     */
    override fun onCreateEngine(): Engine = LenticularWallpaperEngine()

    companion object {
        /** 传感器 watchdog 心跳周期 */
        private const val SENSOR_WATCHDOG_MS = 2500L
    }

    inner class LenticularWallpaperEngine : Engine() {

        /**
         * Carries both the decoded-frame handoff from the decode thread and the watchdog
         * heartbeat.
         */
        val mainHandler = Handler(Looper.getMainLooper())
        /**
         * Choreographer.getInstance() returns the instance bound to the looper of the thread that
         * creates the engine.
         */
        val choreographer: Choreographer = Choreographer.getInstance()
        /**
         * FILTER_BITMAP_FLAG smooths the bitmaps when the renderer scales them up to cover the
         * screen.
         */
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        /**
         * Null between onSurfaceDestroyed and the next onSurfaceCreated, and draw returns early
         * while it is null.
         */
        private var surfaceHolder: SurfaceHolder? = null

        // 当前可见状态（帧循环与 watchdog 判断使用）
        var visible = false
            /**
             * onVisibilityChanged's parameter shadows this field, which is why that method writes
             * this.visible.
             */
            private set

        /**
         * Filled from the real display metrics in onCreate before loadFrames runs. These values
         * size the decoded bitmaps and the cover metrics.
         */
        private var screenWidth = 0
        private var screenHeight = 0

        // 当前切换形态，决定混合计算与是否经过平滑器
        private var transitionType: LenticularTransitionType = LenticularTransitionType.CROSSFADE

        // 解码后的帧位图 + 每帧缓存的绘制元数据
        private val frameBitmaps = mutableListOf<Bitmap>()
        /**
         * Index-aligned with frameBitmaps: every add and clear touches both lists together.
         */
        private val frameMetrics = mutableListOf<FrameDrawMetrics>()
        // 与 frameMetrics 等长、顺序一致的渲染器参数；换图时重建一次，draw 端直接复用
        private val rendererFrameMetrics = mutableListOf<LenticularFrameMetrics>()

        /**
         * As an inner class of the service, the engine uses the service's applicationContext.
         */
        val sensorController = LenticularSensorController(applicationContext)

        // 渐隐/滑动平滑器
        private val crossfadeSmoother = LenticularCrossfadeSmoother()

        // 帧循环状态
        private var isDrawing = false
        /**
         * Zero means there is no previous frame, so draw falls back to a 1/60 s step.
         */
        private var lastDrawNs = 0L

        /**
         * 周期性 watchdog：仅在动态壁纸可见时运行，定期调用 sensorController.watchdog()。
         */
        private val sensorWatchdog = object : Runnable {
            // When the wallpaper is hidden, the runnable returns without re-posting, so the
            // heartbeat ends on its own until the next visible transition schedules it again.
            override fun run() {
                if (!visible) {
                    return
                }
                sensorController.watchdog()
                mainHandler.postDelayed(this, SENSOR_WATCHDOG_MS)
            }
        }

        private val frameCallback = object : android.view.Choreographer.FrameCallback {
            // tick runs before draw so the blend reads this vsync's lateralTilt. Re-posting comes
            // last, so a hidden state stops the loop.
            override fun doFrame(frameTimeNs: Long) {
                if (!visible) {
                    return
                }
                sensorController.tick(frameTimeNs)
                draw(frameTimeNs)
                choreographer.postFrameCallback(this)
            }
        }

        /**
         * The screen size must be set before loadFrames, because the decode thread reads it for
         * target sizes and cover metrics.
         */
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            // 屏幕尺寸同步获取，避免后续 loadFrames 时使用 0
            val wm = getSystemService(WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealMetrics(dm)
            screenWidth = dm.widthPixels
            screenHeight = dm.heightPixels
            // 同步主屏当前旋转角度
            syncDisplayRotation()
            reloadTransitionType()
            loadFrames()
        }

        @Suppress("DEPRECATION")
        override fun onVisibilityChanged(visible: Boolean) {
            // Set before either branch because the frame callback and the watchdog both check this
            // field.
            this.visible = visible
            if (visible) {
                syncDisplayRotation()
                reloadTransitionType()
                // 进入可见时重置平滑器并启动传感器
                crossfadeSmoother.reset(frameBitmaps.size)
                lastDrawNs = 0L
                sensorController.start()
                // Removing first keeps a repeated visible=true from chaining two callbacks that
                // would each draw and re-post every vsync.
                choreographer.removeFrameCallback(frameCallback)
                choreographer.postFrameCallback(frameCallback)
                // watchdog 心跳与 frameCallback 同节奏停/启
                mainHandler.removeCallbacks(sensorWatchdog)
                mainHandler.postDelayed(sensorWatchdog, SENSOR_WATCHDOG_MS)
            } else {
                choreographer.removeFrameCallback(frameCallback)
                mainHandler.removeCallbacks(sensorWatchdog)
                sensorController.stop()
                // The next visible period therefore starts with the 1/60 s fallback step instead
                // of a gap spanning the hidden time.
                lastDrawNs = 0L
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            this.surfaceHolder = holder
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            this.surfaceHolder = null
        }

        @Suppress("DEPRECATION")
        override fun onDestroy() {
            // The loops and sensors stop before recycleFrames, so no pending callback can draw
            // recycled bitmaps.
            choreographer.removeFrameCallback(frameCallback)
            mainHandler.removeCallbacks(sensorWatchdog)
            sensorController.stop()
            recycleFrames()
            super.onDestroy()
        }

        /** 从 LenticularWallpaperStore 重新读取动态壁纸切换形态 */
        private fun reloadTransitionType() {
            transitionType = LenticularWallpaperStore.getTransitionType(applicationContext)
        }

        /** 同步主屏旋转角度给传感器控制器 */
        private fun syncDisplayRotation() {
            val wm = getSystemService(WINDOW_SERVICE) as WindowManager
            @Suppress("DEPRECATION")
            sensorController.updateDisplayRotation(wm.defaultDisplay.rotation)
        }

        private fun loadFrames() {
            // Decoding falls through the DIY cache, then the lenticular cache, then mock frames;
            // each null result moves on to the next source.
            Thread {
                val bitmaps = DiyGuangshanWallpaperStore.decodeCachedFrames(applicationContext, screenWidth, screenHeight)
                    ?: LenticularWallpaperStore.decodeCachedFrames(applicationContext, screenWidth, screenHeight)
                    ?: LenticularWallpaperStore.decodeMockFrames(applicationContext, screenWidth, screenHeight)
                mainHandler.post {
                    // Old frames are released even when the new decode fails, leaving empty lists
                    // so draw returns early.
                    recycleFrames()
                    if (bitmaps.isNullOrEmpty()) {
                        L.e("LenticularWallpaperService: decode frames failed")
                        return@post
                    }
                    frameBitmaps.addAll(bitmaps)
                    frameMetrics.addAll(bitmaps.map(::computeCoverMetrics))
                    rebuildRendererMetrics()
                    // 换图后重置平滑器
                    crossfadeSmoother.reset(frameBitmaps.size)
                    // When hidden, nothing is drawn here; the frame loop started by
                    // onVisibilityChanged draws once visible.
                    if (visible) {
                        // 立即绘制一帧
                        draw(System.nanoTime())
                    }
                }
            }.start()
        }

        /**
         * Draws only with at least two frames, an attached surface, and no draw already in
         * progress.
         */
        fun draw(frameTimeNs: Long) {
            if (frameBitmaps.size < 2 || isDrawing) {
                return
            }
            val holder = surfaceHolder ?: return

            // dt example: frames 16.7 ms apart give 0.0167 s, a 200 ms stall clamps to 0.05 s, and
            // a 0.2 ms gap clamps to 0.001 s.
            val dt = if (lastDrawNs == 0L) 1f / 60f
            else ((frameTimeNs - lastDrawNs) / 1_000_000_000f).coerceIn(0.001f, 0.05f)
            lastDrawNs = frameTimeNs

            // 总是计算原始状态机输出，再决定是否经过平滑器
            val rawBlend = LenticularBlend.compute(frameBitmaps.size, sensorController.lateralTilt, transitionType)
            // Every other transition type uses rawBlend directly, with no smoothing state.
            val usesSmoother = transitionType == LenticularTransitionType.CROSSFADE ||
                    transitionType == LenticularTransitionType.LENTICULAR_LENS ||
                    transitionType == LenticularTransitionType.SLIDE
            val isSlide = transitionType == LenticularTransitionType.SLIDE
            // SLIDE 传入固定的 8f 与当前倾斜量；其它形态为 null / 0
            val expectedJump: Float? = if (isSlide) 8f else null
            val blend = if (usesSmoother) {
                crossfadeSmoother.smooth(
                    rawBlend, frameBitmaps.size, dt,
                    expectedJump, isSlide,
                    if (isSlide) LenticularBlend.tiltToAmount(sensorController.lateralTilt) else 0f
                )
            } else rawBlend

            // 单帧加锁绘制
            isDrawing = true
            // lockCanvas returns null when the surface cannot be locked. The flag is cleared so
            // later frames are not blocked.
            val canvas = holder.lockCanvas() ?: run {
                isDrawing = false
                return
            }
            try {
                // Painting the canvas black first clears the previous frame's pixels before
                // rendering.
                canvas.drawColor(Color.BLACK)
                LenticularRenderer.render(
                    canvas, frameBitmaps, rendererFrameMetrics,
                    blend, transitionType,
                    sensorController.lateralTilt, paint
                )
            } finally {
                // Running in finally posts the canvas and clears isDrawing even if render throws,
                // so the surface never stays locked.
                holder.unlockCanvasAndPost(canvas)
                isDrawing = false
            }
        }

        /**
         * 把 [frameMetrics] 一次性映射到 [rendererFrameMetrics]，避免 draw 端每帧分配。
         * 仅在换图时调用。
         */
        private fun rebuildRendererMetrics() {
            // Clearing before adding keeps this list the same length and order as frameMetrics.
            rendererFrameMetrics.clear()
            rendererFrameMetrics.addAll(frameMetrics.map(FrameDrawMetrics::toRendererMetrics))
        }

        private fun computeCoverMetrics(bitmap: Bitmap): FrameDrawMetrics {
            // The larger ratio covers both dimensions. For example, a 1080x2400 screen and a
            // 1000x1000 bitmap give scale 2.4, a 2400x2400 image, baseDx -660 and baseDy 0,
            // centring the horizontal crop.
            val scale = maxOf(screenWidth.toFloat() / bitmap.width, screenHeight.toFloat() / bitmap.height)
            val scaledWidth = bitmap.width * scale
            val scaledHeight = bitmap.height * scale
            return FrameDrawMetrics(
                scale = scale,
                baseDx = (screenWidth - scaledWidth) / 2f,
                baseDy = (screenHeight - scaledHeight) / 2f
            )
        }

        private fun recycleFrames() {
            // Recycling frees the bitmap pixel memory. All three lists are cleared together so
            // they stay aligned.
            frameBitmaps.forEach(Bitmap::recycle)
            frameBitmaps.clear()
            frameMetrics.clear()
            rendererFrameMetrics.clear()
        }
    }

    /** 每帧缓存的绘制参数：铺满屏幕的缩放 + 居中偏移 */
    private data class FrameDrawMetrics(
        val scale: Float = 1f,
        val baseDx: Float = 0f,
        val baseDy: Float = 0f
    ) {
        /**
         * Copies scale and both offsets unchanged into the renderer's type.
         */
        fun toRendererMetrics(): LenticularFrameMetrics =
            LenticularFrameMetrics(scale, baseDx, baseDy)
    }
}
