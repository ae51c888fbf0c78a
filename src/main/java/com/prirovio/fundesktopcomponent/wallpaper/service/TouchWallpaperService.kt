package com.prirovio.fundesktopcomponent.wallpaper.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.wallpaper.store.TouchWallpaperStore

/**
 * 触碰动态壁纸：上层图盖住下层图，手指划过的地方擦掉上层、露出下层；松手片刻后上层复原。
 *
 * 图层来自 [TouchWallpaperStore]。
 */
class TouchWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = TouchEngine()

    private inner class TouchEngine : Engine() {
        private val mainHandler = Handler(Looper.getMainLooper())
        private var surfaceHolder: SurfaceHolder? = null
        private var screenWidth = 0
        private var screenHeight = 0
        private var surfaceWidth = 0
        private var surfaceHeight = 0
        private var layers: TouchRevealLayers? = null

        private val restoreRunnable = Runnable {
            layers?.restore()
            drawFrame()
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            setTouchEventsEnabled(true)
            val wm = getSystemService(WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealMetrics(dm)
            screenWidth = dm.widthPixels
            screenHeight = dm.heightPixels
            loadLayers()
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            surfaceHolder = holder
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            surfaceHolder = holder
            surfaceWidth = width
            surfaceHeight = height
            drawFrame()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            surfaceHolder = null
            super.onSurfaceDestroyed(holder)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                drawFrame()
            } else {
                mainHandler.removeCallbacks(restoreRunnable)
                layers?.restore()
            }
        }

        override fun onTouchEvent(event: MotionEvent) {
            val current = layers ?: return
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    mainHandler.removeCallbacks(restoreRunnable)
                    // 图层按屏幕尺寸裁好，触点从壁纸窗口坐标换算过去
                    val scaleX = if (surfaceWidth > 0) current.width.toFloat() / surfaceWidth else 1f
                    val scaleY = if (surfaceHeight > 0) current.height.toFloat() / surfaceHeight else 1f
                    current.erase(event.x * scaleX, event.y * scaleY)
                    drawFrame()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    current.endStroke()
                    mainHandler.removeCallbacks(restoreRunnable)
                    mainHandler.postDelayed(restoreRunnable, TouchRevealLayers.RESTORE_DELAY_MS)
                }
            }
        }

        override fun onDestroy() {
            mainHandler.removeCallbacks(restoreRunnable)
            layers?.recycle()
            layers = null
            super.onDestroy()
        }

        private fun loadLayers() {
            Thread {
                val app = applicationContext
                val upper = TouchWallpaperStore.decodeScaledBitmap(TouchWallpaperStore.buildUpperPath(app), screenWidth, screenHeight)
                val lower = TouchWallpaperStore.decodeScaledBitmap(TouchWallpaperStore.buildLowerPath(app), screenWidth, screenHeight)
                val built = if (upper != null && lower != null) {
                    TouchRevealLayers.create(upper, lower, screenWidth, screenHeight, resources.displayMetrics)
                } else null
                mainHandler.post {
                    if (built == null) L.e("TouchWallpaperService: decode layers failed")
                    layers?.recycle()
                    layers = built
                    drawFrame()
                }
            }.start()
        }

        private fun drawFrame() {
            val holder = surfaceHolder ?: return
            val current = layers ?: return
            val canvas = runCatching { holder.lockCanvas() }.getOrNull() ?: return
            try {
                current.draw(canvas)
            } finally {
                holder.unlockCanvasAndPost(canvas)
            }
        }
    }
}

/**
 * 触碰壁纸的两层图（壁纸服务与详情页预览共用）：两层都按铺满裁成同一尺寸，擦除直接作用在上层副本上。
 */
internal class TouchRevealLayers private constructor(
    private val upperOriginal: Bitmap,
    private val lower: Bitmap,
    private val eraseRadiusPx: Float
) {
    private var upper: Bitmap = upperOriginal.copy(Bitmap.Config.ARGB_8888, true)
    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var lastX = Float.NaN
    private var lastY = Float.NaN

    val width: Int get() = lower.width
    val height: Int get() = lower.height

    /** 以 (x, y) 为圆心擦掉上层；连续移动时补一条线，避免快速划动出现断点 */
    fun erase(x: Float, y: Float) {
        val canvas = Canvas(upper)
        if (!lastX.isNaN()) {
            val strokePaint = Paint(erasePaint).apply {
                style = Paint.Style.STROKE
                strokeWidth = eraseRadiusPx * 2
                strokeCap = Paint.Cap.ROUND
            }
            canvas.drawLine(lastX, lastY, x, y, strokePaint)
        }
        canvas.drawCircle(x, y, eraseRadiusPx, erasePaint)
        lastX = x
        lastY = y
    }

    /** 手指抬起时结束当前笔画，下次触碰不与上一笔连线 */
    fun endStroke() {
        lastX = Float.NaN
        lastY = Float.NaN
    }

    fun restore() {
        upper.recycle()
        upper = upperOriginal.copy(Bitmap.Config.ARGB_8888, true)
        lastX = Float.NaN
        lastY = Float.NaN
    }

    fun draw(canvas: Canvas) {
        canvas.drawColor(Color.BLACK)
        val dst = Rect(0, 0, canvas.width, canvas.height)
        canvas.drawBitmap(lower, null, dst, bitmapPaint)
        canvas.drawBitmap(upper, null, dst, bitmapPaint)
    }

    fun recycle() {
        upper.recycle()
        upperOriginal.recycle()
        lower.recycle()
    }

    companion object {
        const val RESTORE_DELAY_MS = 1500L
        private const val ERASE_RADIUS_DP = 36f

        /** 两层按铺满裁成 width x height，触点坐标即位图坐标 */
        fun create(upper: Bitmap, lower: Bitmap, width: Int, height: Int, metrics: DisplayMetrics): TouchRevealLayers {
            val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ERASE_RADIUS_DP, metrics)
            return TouchRevealLayers(cover(upper, width, height), cover(lower, width, height), radius)
        }

        private fun cover(source: Bitmap, width: Int, height: Int): Bitmap {
            val target = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val scale = maxOf(target.width.toFloat() / source.width, target.height.toFloat() / source.height)
            val srcWidth = (target.width / scale).toInt().coerceIn(1, source.width)
            val srcHeight = (target.height / scale).toInt().coerceIn(1, source.height)
            val left = (source.width - srcWidth) / 2
            val top = (source.height - srcHeight) / 2
            Canvas(target).drawBitmap(
                source,
                Rect(left, top, left + srcWidth, top + srcHeight),
                Rect(0, 0, target.width, target.height),
                Paint(Paint.FILTER_BITMAP_FLAG)
            )
            if (source !== target) source.recycle()
            return target
        }
    }
}
