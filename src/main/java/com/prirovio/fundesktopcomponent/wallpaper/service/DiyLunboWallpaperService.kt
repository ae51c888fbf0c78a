package com.prirovio.fundesktopcomponent.wallpaper.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.service.wallpaper.WallpaperService
import android.util.DisplayMetrics
import android.view.SurfaceHolder
import android.view.ViewConfiguration
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.wallpaper.diy.util.DiyLunboCarouselMode
import com.prirovio.fundesktopcomponent.wallpaper.diy.util.DiyLunboFrequency
import com.prirovio.fundesktopcomponent.wallpaper.store.DiyLunboWallpaperStore
import kotlin.math.abs

/**
 * DIY 轮播动态壁纸：按 [DiyLunboWallpaperStore] 的配置轮流显示用户照片。
 *
 * - 双击模式：双击桌面空白处（桌面发来的 tap 命令）换下一张；
 * - 自动模式 + 每次解锁：每次解锁（ACTION_USER_PRESENT）换下一张；
 * - 自动模式 + 时间间隔：到点换图，错过的间隔在下次可见时一次补齐。
 */
class DiyLunboWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = DiyLunboEngine()

    private inner class DiyLunboEngine : Engine() {
        private val mainHandler = Handler(Looper.getMainLooper())
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        private var surfaceHolder: SurfaceHolder? = null
        private var screenWidth = 0
        private var screenHeight = 0
        private var visible = false
        private var bitmap: Bitmap? = null
        private var bitmapIndex = -1
        private var lastTapTime = 0L
        private var lastTapX = 0
        private var lastTapY = 0
        private var receiverRegistered = false

        private val unlockReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action != Intent.ACTION_USER_PRESENT) return
                val config = DiyLunboWallpaperStore.loadConfig(applicationContext)
                if (config.mode == DiyLunboCarouselMode.AUTO && config.frequency.type == DiyLunboFrequency.TYPE_UNLOCK) {
                    DiyLunboWallpaperStore.nextIndex(applicationContext)
                    showCurrent()
                }
            }
        }

        private val switchRunnable = Runnable { catchUpAutoSwitch() }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val wm = getSystemService(WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealMetrics(dm)
            screenWidth = dm.widthPixels
            screenHeight = dm.heightPixels
            registerReceiver(unlockReceiver, IntentFilter(Intent.ACTION_USER_PRESENT))
            receiverRegistered = true
            showCurrent()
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
            mainHandler.removeCallbacks(switchRunnable)
            if (visible) {
                catchUpAutoSwitch()
            }
        }

        /** 桌面把空白处的点击以 tap 命令发给壁纸；两次 tap 足够近且在双击时限内即为双击 */
        override fun onCommand(
            action: String?,
            x: Int,
            y: Int,
            z: Int,
            extras: Bundle?,
            resultRequested: Boolean
        ): Bundle? {
            if (action == android.app.WallpaperManager.COMMAND_TAP &&
                DiyLunboWallpaperStore.loadConfig(applicationContext).mode == DiyLunboCarouselMode.DOUBLE_TAP
            ) {
                val now = SystemClock.uptimeMillis()
                val slop = ViewConfiguration.get(applicationContext).scaledDoubleTapSlop
                val isDoubleTap = lastTapTime > 0L && now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout() &&
                    abs(x - lastTapX) <= slop && abs(y - lastTapY) <= slop
                if (isDoubleTap) {
                    lastTapTime = 0L
                    DiyLunboWallpaperStore.nextIndex(applicationContext)
                    showCurrent()
                } else {
                    lastTapTime = now
                    lastTapX = x
                    lastTapY = y
                }
            }
            return super.onCommand(action, x, y, z, extras, resultRequested)
        }

        override fun onDestroy() {
            mainHandler.removeCallbacks(switchRunnable)
            if (receiverRegistered) {
                runCatching { unregisterReceiver(unlockReceiver) }
                receiverRegistered = false
            }
            bitmap?.recycle()
            bitmap = null
            super.onDestroy()
        }

        /** 自动 + 时间间隔：补齐已过去的间隔，再排下一次 */
        private fun catchUpAutoSwitch() {
            val app = applicationContext
            val config = DiyLunboWallpaperStore.loadConfig(app)
            if (config.mode != DiyLunboCarouselMode.AUTO || config.frequency.type == DiyLunboFrequency.TYPE_UNLOCK) {
                showCurrent()
                return
            }
            val interval = DiyLunboWallpaperStore.intervalMs(config.frequency)
            val now = SystemClock.elapsedRealtime()
            var next = DiyLunboWallpaperStore.getNextSwitchElapsed(app)
            // 未设置，或重启后开机时长归零导致记录值远超当前：从现在重新计时
            if (next <= 0L || next - now > interval) {
                next = now + interval
                DiyLunboWallpaperStore.setNextSwitchElapsed(app, next)
            }
            if (now >= next) {
                val steps = ((now - next) / interval + 1).toInt()
                DiyLunboWallpaperStore.advanceIndexBy(app, steps)
                next += steps * interval
                DiyLunboWallpaperStore.setNextSwitchElapsed(app, next)
            }
            showCurrent()
            if (visible) {
                mainHandler.postDelayed(switchRunnable, (next - now).coerceAtLeast(1_000L))
            }
        }

        private fun showCurrent() {
            val app = applicationContext
            val paths = DiyLunboWallpaperStore.loadAbsolutePaths(app)
            if (paths.isEmpty()) {
                L.e("DiyLunboWallpaperService: no photos")
                return
            }
            val index = DiyLunboWallpaperStore.getCurrentIndex(app)
            if (index != bitmapIndex || bitmap == null) {
                val decoded = DiyLunboWallpaperStore.decodeScaledBitmap(paths[index], screenWidth, screenHeight)
                bitmap?.recycle()
                bitmap = decoded
                bitmapIndex = index
            }
            drawFrame()
        }

        private fun drawFrame() {
            val holder = surfaceHolder ?: return
            val current = bitmap ?: return
            val canvas = runCatching { holder.lockCanvas() }.getOrNull() ?: return
            try {
                canvas.drawColor(Color.BLACK)
                // 铺满裁剪居中
                val scale = maxOf(canvas.width.toFloat() / current.width, canvas.height.toFloat() / current.height)
                val w = current.width * scale
                val h = current.height * scale
                val left = (canvas.width - w) / 2f
                val top = (canvas.height - h) / 2f
                canvas.drawBitmap(current, null, RectF(left, top, left + w, top + h), paint)
            } finally {
                holder.unlockCanvasAndPost(canvas)
            }
        }
    }
}
