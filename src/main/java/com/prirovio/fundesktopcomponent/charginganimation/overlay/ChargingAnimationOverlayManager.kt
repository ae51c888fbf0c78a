package com.prirovio.fundesktopcomponent.charginganimation.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationActiveStore
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingAnimationPermissionHelper
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingVideoPreviewHelper
import com.prirovio.fundesktopcomponent.databinding.OverlayChargingAnimationBinding
import java.io.File

/**
 * 未锁屏插电时的充电动效悬浮窗：壁纸 + 特效 + 电量，点关闭即隐藏。
 * 锁屏时由 ChargingAnimationLockActivity 展示，两者画面一致。
 */
class ChargingAnimationOverlayManager private constructor(context: Context) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: ChargingAnimationOverlayManager? = null

        fun getInstance(context: Context): ChargingAnimationOverlayManager {
            return instance ?: synchronized(this) {
                instance ?: ChargingAnimationOverlayManager(context.applicationContext).also { instance = it }
            }
        }
    }

    private val appContext = context.applicationContext
    private val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val mainHandler = Handler(Looper.getMainLooper())
    private var binding: OverlayChargingAnimationBinding? = null
    private var exoPlayer: ExoPlayer? = null

    val isShowing: Boolean
        get() = binding != null

    /** 已在显示时只刷新电量，不重建画面。 */
    fun show(batteryPercent: Int) {
        if (binding != null) {
            updateBattery(batteryPercent)
            return
        }
        val active = ChargingAnimationActiveStore.load(appContext) ?: return
        val hasContent = active.localWallpaperPath?.isNotBlank() == true ||
            active.localEffectPath?.isNotBlank() == true
        if (!hasContent || !ChargingAnimationPermissionHelper.hasOverlayPermission(appContext)) return

        val b = OverlayChargingAnimationBinding.inflate(LayoutInflater.from(appContext))
        b.ivClose.setOnClickListener { hide() }
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            type,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            PixelFormat.TRANSLUCENT
        )
        try {
            windowManager.addView(b.root, params)
        } catch (e: Exception) {
            return
        }
        binding = b
        bindWallpaper(b, active)
        bindEffect(b, active.localEffectPath)
        updateBattery(batteryPercent)
    }

    fun updateBattery(batteryPercent: Int) {
        binding?.tvBatteryLevel?.text = "${batteryPercent.coerceIn(0, 100)}%"
    }

    fun hide() {
        val b = binding ?: return
        binding = null
        releasePlayer(b)
        runCatching {
            Glide.with(appContext).clear(b.ivProgressEffect)
            ChargingVideoPreviewHelper.clear(appContext, b.ivWallpaper)
        }
        runCatching { windowManager.removeView(b.root) }
    }

    private fun bindWallpaper(b: OverlayChargingAnimationBinding, active: ChargingAnimationActiveStore.ActiveResource) {
        val wallpaperPath = active.localWallpaperPath
        if (wallpaperPath.isNullOrBlank() || !File(wallpaperPath).exists()) {
            b.playerWallpaper.isVisible = false
            b.ivWallpaper.isVisible = false
            return
        }
        if (active.wallpaperIsVideo) {
            b.ivWallpaper.isVisible = true
            ChargingVideoPreviewHelper.loadFirstFrame(appContext, wallpaperPath, b.ivWallpaper)
            b.playerWallpaper.isVisible = true
            attachVideoPlayer(b, wallpaperPath)
        } else {
            b.playerWallpaper.isVisible = false
            b.ivWallpaper.isVisible = true
            Glide.with(appContext)
                .load(File(wallpaperPath))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(b.ivWallpaper)
        }
    }

    private fun attachVideoPlayer(b: OverlayChargingAnimationBinding, videoPath: String) {
        // 禁用索引为 1 的渲染器（静音播放）
        val trackSelector = DefaultTrackSelector(appContext).apply {
            parameters = buildUponParameters()
                .setRendererDisabled(1, true)
                .build()
        }
        val player = ExoPlayer.Builder(appContext)
            .setTrackSelector(trackSelector)
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(videoPath))
                repeatMode = Player.REPEAT_MODE_ONE
                volume = 0f
                addListener(object : Player.Listener {
                    override fun onRenderedFirstFrame() {
                        mainHandler.post {
                            // 首帧图只用于填补播放器出画前的空白，画面已隐藏则不再处理。
                            if (binding === b) {
                                b.ivWallpaper.isVisible = false
                                ChargingVideoPreviewHelper.clear(appContext, b.ivWallpaper)
                            }
                        }
                    }
                })
                prepare()
                play()
            }
        exoPlayer = player
        b.playerWallpaper.apply {
            setShutterBackgroundColor(Color.TRANSPARENT)
            this.player = player
        }
    }

    private fun bindEffect(b: OverlayChargingAnimationBinding, effectPath: String?) {
        if (effectPath.isNullOrBlank() || !File(effectPath).exists()) {
            b.flProgressEffect.isVisible = false
            return
        }
        b.flProgressEffect.isVisible = true
        Glide.with(appContext)
            .load(File(effectPath))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(b.ivProgressEffect)
    }

    private fun releasePlayer(b: OverlayChargingAnimationBinding) {
        b.playerWallpaper.player = null
        exoPlayer?.apply {
            stop()
            release()
        }
        exoPlayer = null
    }
}
