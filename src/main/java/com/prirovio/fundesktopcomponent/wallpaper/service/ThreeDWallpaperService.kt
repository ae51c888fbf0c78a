package com.prirovio.fundesktopcomponent.wallpaper.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Choreographer
import android.view.SurfaceHolder
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.wallpaper.store.GravityWallpaperStore

/**
 * 3D 重力动态壁纸：背景层与前景层随手机倾斜反向平移，形成视差。
 *
 * 图层来自 [GravityWallpaperStore]；倾斜量来自 [ThreeDSensorController]（pitch / roll，-1..1），可见时随帧刷新。
 */
class ThreeDWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = ThreeDEngine()

    private inner class ThreeDEngine : Engine() {
        private val mainHandler = Handler(Looper.getMainLooper())
        private val choreographer: Choreographer = Choreographer.getInstance()
        private val sensorController = ThreeDSensorController(applicationContext)
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        private var surfaceHolder: SurfaceHolder? = null
        private var visible = false
        private var screenWidth = 0
        private var screenHeight = 0
        private var background: Bitmap? = null
        private var foreground: Bitmap? = null

        private val frameCallback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                if (!visible) return
                sensorController.tick(frameTimeNanos)
                drawFrame()
                choreographer.postFrameCallback(this)
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val wm = getSystemService(WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealMetrics(dm)
            screenWidth = dm.widthPixels
            screenHeight = dm.heightPixels
            @Suppress("DEPRECATION")
            sensorController.updateDisplayRotation(wm.defaultDisplay.rotation)
            loadLayers()
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            surfaceHolder = holder
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            surfaceHolder = holder
            drawFrame()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            surfaceHolder = null
            super.onSurfaceDestroyed(holder)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            choreographer.removeFrameCallback(frameCallback)
            if (visible) {
                sensorController.start()
                choreographer.postFrameCallback(frameCallback)
            } else {
                sensorController.stop()
            }
        }

        override fun onDestroy() {
            visible = false
            choreographer.removeFrameCallback(frameCallback)
            sensorController.stop()
            background?.recycle()
            foreground?.recycle()
            background = null
            foreground = null
            super.onDestroy()
        }

        private fun loadLayers() {
            Thread {
                val app = applicationContext
                val bg = GravityWallpaperStore.decodeScaledBitmap(GravityWallpaperStore.buildBgPath(app), screenWidth, screenHeight)
                val fg = GravityWallpaperStore.decodeScaledBitmap(GravityWallpaperStore.buildFgPath(app), screenWidth, screenHeight)
                mainHandler.post {
                    if (bg == null || fg == null) L.e("ThreeDWallpaperService: decode layers failed")
                    background = bg
                    foreground = fg
                    drawFrame()
                }
            }.start()
        }

        private fun drawFrame() {
            val holder = surfaceHolder ?: return
            if (background == null && foreground == null) return
            val canvas = runCatching { holder.lockCanvas() }.getOrNull() ?: return
            try {
                val width = canvas.width
                val height = canvas.height
                GravityParallax.draw(
                    canvas, background, foreground, width, height,
                    sensorController.pitch, sensorController.roll,
                    GravityParallax.maxShiftPx(resources.displayMetrics), paint
                )
            } finally {
                holder.unlockCanvasAndPost(canvas)
            }
        }
    }
}

/**
 * 重力视差绘制（壁纸服务与详情页预览共用）：背景层顺着倾斜方向移动较少，前景层逆向移动较多，
 * 两层都按「铺满 + 预留位移边距」缩放，移动时不露边。
 */
internal object GravityParallax {

    /** 前景最大位移 24dp，背景为其一半 */
    private const val MAX_SHIFT_DP = 24f
    private const val BACKGROUND_SHIFT_RATIO = 0.5f

    fun maxShiftPx(metrics: DisplayMetrics): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAX_SHIFT_DP, metrics)

    fun draw(
        canvas: Canvas,
        background: Bitmap?,
        foreground: Bitmap?,
        width: Int,
        height: Int,
        pitch: Float,
        roll: Float,
        maxShiftPx: Float,
        paint: Paint
    ) {
        canvas.drawColor(Color.BLACK)
        val bgShift = maxShiftPx * BACKGROUND_SHIFT_RATIO
        background?.let { drawLayer(canvas, it, width, height, bgShift, roll * bgShift, pitch * bgShift, paint) }
        foreground?.let { drawLayer(canvas, it, width, height, maxShiftPx, -roll * maxShiftPx, -pitch * maxShiftPx, paint) }
    }

    private fun drawLayer(
        canvas: Canvas,
        bitmap: Bitmap,
        width: Int,
        height: Int,
        margin: Float,
        dx: Float,
        dy: Float,
        paint: Paint
    ) {
        if (bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0) return
        val scale = maxOf((width + 2 * margin) / bitmap.width, (height + 2 * margin) / bitmap.height)
        val drawnWidth = bitmap.width * scale
        val drawnHeight = bitmap.height * scale
        val left = (width - drawnWidth) / 2f + dx
        val top = (height - drawnHeight) / 2f + dy
        canvas.drawBitmap(bitmap, null, RectF(left, top, left + drawnWidth, top + drawnHeight), paint)
    }
}
