/*
 * Shows a full-screen charging screen over the lock screen, made of a wallpaper, an effect image,
 * a clock and a battery percentage. The wallpaper is either an image or a muted looping video, and
 * a video shows a still first frame until playback renders. Callers use the companion: show
 * launches the activity from the application context, while updateBattery and dismiss reach the
 * live activity through a static instance that onCreate sets and onDestroy clears. onCreate reads
 * the active resource from ChargingAnimationActiveStore and finishes at once if neither path is
 * set. A self-reposting handler task redraws the clock on minute boundaries between onResume and
 * onPause.
 */
package com.prirovio.fundesktopcomponent.charginganimation

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationActiveStore
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingVideoPreviewHelper
import com.prirovio.fundesktopcomponent.databinding.ActivityChargingAnimationLockBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 充电动效全屏预览：壁纸 + 特效 + 时间日期。
 * 点关闭时执行 [onUserDismissListener] 后结束页面。
 */
class ChargingAnimationLockActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChargingAnimationLockBinding
    private var exoPlayer: ExoPlayer? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Redraws the clock, then reposts itself for the next minute boundary. onResume starts it and
     * onPause and onDestroy remove it, so it runs only while the activity is in the foreground.
     */
    private val clockTicker = object : Runnable {
        override fun run() {
            refreshLockClock()
            mainHandler.postDelayed(this, clockTickIntervalMs())
        }
    }

    /** 24 小时制。 */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /** M月d日 EEEE。 */
    private val dateFormat = SimpleDateFormat("M月d日 EEEE", Locale.CHINA)

    companion object {
        const val EXTRA_BATTERY_PERCENT = "battery_percent"

        // Reference to the most recently created activity, shared across threads. isShowing,
        // dismiss and updateBattery read it and do nothing while it is null.
        @Volatile
        private var instance: ChargingAnimationLockActivity? = null

        /** 用户点关闭时执行。 */
        var onUserDismissListener: (() -> Unit)? = null

        val isShowing: Boolean
            get() = instance != null

        // NEW_TASK is required because show starts the activity from the application context.
        // SINGLE_TOP with CLEAR_TOP routes a repeat show to onNewIntent on the existing activity,
        // which refreshes the battery text.
        fun createShowIntent(context: Context, batteryPercent: Int): Intent {
            return Intent(context, ChargingAnimationLockActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NO_USER_ACTION or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                )
                putExtra(EXTRA_BATTERY_PERCENT, batteryPercent)
            }
        }

        fun show(context: Context, batteryPercent: Int) {
            // Any exception thrown by startActivity is swallowed, so a failed launch is silent.
            runCatching {
                context.applicationContext.startActivity(
                    createShowIntent(context.applicationContext, batteryPercent)
                )
            }
        }

        // Finishes without invoking onUserDismissListener; only the close button calls it.
        fun dismiss(context: Context) {
            instance?.finish()
        }

        fun updateBattery(context: Context, batteryPercent: Int) {
            instance?.updateBatteryPercent(batteryPercent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags are set before super.onCreate and setContentView, so the first window shown
        // already carries them.
        applyLockScreenFlags()
        super.onCreate(savedInstanceState)
        // instance is set before the content check, so an activity that finishes right away still
        // counts as showing until its onDestroy runs.
        instance = this
        binding = ActivityChargingAnimationLockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyImmersiveFullscreen()

        refreshLockClock()
        binding.ivClose.setOnClickListener {
            // The listener runs before finish, and only for a user tap.
            onUserDismissListener?.invoke()
            finish()
        }

        val active = ChargingAnimationActiveStore.load(this)
        // True if either path is non-blank. Whether the files exist is checked later by
        // bindWallpaper and bindEffect, which hide their own views.
        val hasContent = active?.localWallpaperPath?.isNotBlank() == true ||
            active?.localEffectPath?.isNotBlank() == true
        if (active == null || !hasContent) {
            finish()
            return
        }

        bindWallpaper(active)
        bindEffect(active.localEffectPath)
        // A missing extra reads as 0 and shows "0%".
        updateBatteryPercent(intent.getIntExtra(EXTRA_BATTERY_PERCENT, 0))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) applyImmersiveFullscreen()
    }

    override fun onResume() {
        super.onResume()
        applyImmersiveFullscreen()
        refreshLockClock()
        // Removing first keeps repeated resumes from queuing two tickers.
        mainHandler.removeCallbacks(clockTicker)
        mainHandler.postDelayed(clockTicker, clockTickIntervalMs())
    }

    override fun onPause() {
        mainHandler.removeCallbacks(clockTicker)
        super.onPause()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the newest extras. The battery text changes
        // only when the new intent carries the extra.
        setIntent(intent)
        if (intent.hasExtra(EXTRA_BATTERY_PERCENT)) {
            updateBatteryPercent(intent.getIntExtra(EXTRA_BATTERY_PERCENT, 0))
        }
    }

    override fun onDestroy() {
        mainHandler.removeCallbacks(clockTicker)
        // The identity check stops an older activity destroyed after a newer onCreate from
        // clearing the newer reference.
        if (instance === this) instance = null
        releasePlayer()
        // Exceptions while clearing image loads are ignored, so super.onDestroy still runs.
        runCatching {
            Glide.with(applicationContext).clear(binding.ivProgressEffect)
            ChargingVideoPreviewHelper.clear(applicationContext, binding.ivWallpaper)
        }
        super.onDestroy()
    }

    private fun applyLockScreenFlags() {
        // On 8.1 and later the activity methods are used. The legacy window flags are added on
        // every version, and they also keep the screen on and let the layout extend past the
        // screen limits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
        @Suppress("DEPRECATION")
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    /**
     * 全屏沉浸，去掉系统栏占位，使壁纸铺满全屏。
     */
    private fun applyImmersiveFullscreen() {
        // Reapplied from onCreate, onResume and on every regained focus, because the bars can be
        // shown again, for example by a swipe under the transient-bars behavior.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            window.isNavigationBarContrastEnforced = false
            @Suppress("DEPRECATION")
            window.isStatusBarContrastEnforced = false
        }
        WindowInsetsControllerCompat(window, window.decorView).apply {
            hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        // The legacy system UI flags are set alongside the insets controller.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /** 更新时间与日期（由 [clockTicker] 在每分钟整点刷新）。 */
    private fun refreshLockClock() {
        val now = System.currentTimeMillis()
        binding.tvLockTime.text = timeFormat.format(now)
        binding.tvLockDate.text = dateFormat.format(now)
    }

    private fun clockTickIntervalMs(): Long {
        val cal = Calendar.getInstance()
        // At 12:00:45.300 this is (60-45)*1000-300 = 14700 ms. At 12:00:59.400 it is 600 ms, which
        // is raised to 1000, so the tick lands at 12:01:00.400, still after the minute turns.
        val msToNextMinute = (60 - cal.get(Calendar.SECOND)) * 1000L - cal.get(Calendar.MILLISECOND)
        return msToNextMinute.coerceAtLeast(1000L)
    }

    private fun updateBatteryPercent(percent: Int) {
        // Clamped to 0..100: 120 shows "100%" and -1 shows "0%".
        binding.tvBatteryLevel.text = "${percent.coerceIn(0, 100)}%"
    }

    private fun bindWallpaper(active: ChargingAnimationActiveStore.ActiveResource) {
        val wallpaperPath = active.localWallpaperPath
        // A blank path or a missing file hides both wallpaper views.
        if (wallpaperPath.isNullOrBlank() || !File(wallpaperPath).exists()) {
            binding.playerWallpaper.isVisible = false
            binding.ivWallpaper.isVisible = false
            return
        }
        // For a video, the first frame goes into ivWallpaper as a placeholder under the player
        // view, and the player's onRenderedFirstFrame hides it.
        if (active.wallpaperIsVideo) {
            binding.ivWallpaper.isVisible = true
            ChargingVideoPreviewHelper.loadFirstFrame(
                applicationContext,
                wallpaperPath,
                binding.ivWallpaper
            )
            binding.playerWallpaper.isVisible = true
            attachVideoPlayer(wallpaperPath)
        } else {
            // The image branch releases any running player before showing the still image.
            releasePlayer()
            binding.playerWallpaper.isVisible = false
            binding.ivWallpaper.isVisible = true
            // Skipping Glide's disk cache means each load decodes the file at this path directly.
            Glide.with(applicationContext)
                .load(File(wallpaperPath))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(binding.ivWallpaper)
        }
    }

    private fun attachVideoPlayer(videoPath: String) {
        // Releasing first means only one player exists at a time.
        releasePlayer()
        // 禁用索引为 1 的渲染器（静音播放）
        val trackSelector = DefaultTrackSelector(this).apply {
            parameters = buildUponParameters()
                .setRendererDisabled(1, true)
                .build()
        }
        val player = ExoPlayer.Builder(this)
            .setTrackSelector(trackSelector)
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(videoPath))
                // The single item loops forever. Volume 0 mutes it in addition to the disabled
                // renderer.
                repeatMode = Player.REPEAT_MODE_ONE
                volume = 0f
                addListener(object : Player.Listener {
                    override fun onRenderedFirstFrame() {
                        // The callback is posted to the main thread and rechecks the activity
                        // state, since the activity may be finishing or destroyed by the time it
                        // runs.
                        mainHandler.post {
                            if (!isFinishing && !isDestroyed) {
                                binding.ivWallpaper.isVisible = false
                                ChargingVideoPreviewHelper.clear(
                                    applicationContext,
                                    binding.ivWallpaper
                                )
                            }
                        }
                    }
                })
                prepare()
                play()
            }
        // Kept so releasePlayer can stop it later.
        exoPlayer = player
        binding.playerWallpaper.apply {
            // A transparent shutter keeps the placeholder frame underneath visible until video
            // renders.
            setShutterBackgroundColor(Color.TRANSPARENT)
            this.player = player
        }
    }

    private fun bindEffect(effectPath: String?) {
        // A blank path or a missing file hides the effect container.
        if (effectPath.isNullOrBlank() || !File(effectPath).exists()) {
            binding.flProgressEffect.isVisible = false
            return
        }
        binding.flProgressEffect.isVisible = true
        Glide.with(applicationContext)
            .load(File(effectPath))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.ivProgressEffect)
    }

    private fun releasePlayer() {
        // The view is detached before the player is stopped and released. With no player, this
        // only clears the view and the field.
        binding.playerWallpaper.player = null
        exoPlayer?.apply {
            stop()
            release()
        }
        exoPlayer = null
    }
}
