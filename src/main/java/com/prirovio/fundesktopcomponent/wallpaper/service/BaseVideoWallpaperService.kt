package com.prirovio.fundesktopcomponent.wallpaper.service

import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.prirovio.fundesktopcomponent.util.L
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 视频类动态壁纸（普通视频 / 时间 / 天气 / 情绪）的公共引擎：
 * 后台解析当前应播的本地视频（缺失时由各 Store 补下），再交给 [LiveWallpaperVideoController] 播放；
 * 需要按时段 / 天气切换的子类给出下一次检查的间隔，可见时按间隔重新解析。
 */
abstract class BaseVideoWallpaperService : WallpaperService() {

    protected abstract val logTag: String

    /** 当前应播放的本地视频路径；在后台线程调用，可联网 */
    protected abstract fun resolvePlayablePath(): String?

    /** 距下一次重新解析的毫秒数，null 表示不需要定时检查 */
    protected open fun millisUntilNextCheck(): Long? = null

    private val engines = mutableSetOf<VideoEngine>()

    override fun onCreateEngine(): Engine = VideoEngine()

    /** 让所有引擎重新解析并在视频变化时切换 */
    protected fun reloadAllEngines() {
        engines.toList().forEach { it.reload() }
    }

    inner class VideoEngine : Engine() {
        private val mainHandler = Handler(Looper.getMainLooper())
        private val controller = LiveWallpaperVideoController(mainHandler, logTag)
        private val loader: ExecutorService = Executors.newSingleThreadExecutor()
        private var holder: SurfaceHolder? = null
        private var currentPath: String? = null
        private var isVisibleNow = false

        private val checkRunnable = Runnable { reload() }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            engines.add(this)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            this.holder = holder
            controller.onSurfaceCreated(holder)
            // 新的 Surface 会话从头播放
            currentPath = null
            reload()
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            this.holder = holder
            if (controller.onSurfaceChanged(holder, width, height)) {
                currentPath?.let { controller.start(holder, it) }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            isVisibleNow = visible
            if (visible) {
                controller.resumeIfPrepared()
                // 隐藏期间可能已过了时段 / 天气检查点
                reload()
            } else {
                mainHandler.removeCallbacks(checkRunnable)
                controller.pause()
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            mainHandler.removeCallbacks(checkRunnable)
            this.holder = null
            controller.onSurfaceDestroyed()
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            engines.remove(this)
            mainHandler.removeCallbacks(checkRunnable)
            controller.release()
            loader.shutdownNow()
            super.onDestroy()
        }

        fun reload() {
            if (loader.isShutdown) return
            loader.execute {
                val path = runCatching { resolvePlayablePath() }.getOrNull()
                val nextCheck = runCatching { millisUntilNextCheck() }.getOrNull()
                mainHandler.post { applyPath(path, nextCheck) }
            }
        }

        private fun applyPath(path: String?, nextCheck: Long?) {
            val h = holder ?: return
            if (path == null) {
                L.e("$logTag: no playable video")
            } else if (path != currentPath) {
                currentPath = path
                controller.start(h, path)
            }
            mainHandler.removeCallbacks(checkRunnable)
            if (nextCheck != null && (isVisibleNow || isPreview)) {
                mainHandler.postDelayed(checkRunnable, nextCheck)
            }
        }
    }
}
