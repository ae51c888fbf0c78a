package com.prirovio.fundesktopcomponent.wallpaper

import android.graphics.Color
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Choreographer
import android.view.View
import android.view.animation.AnimationUtils
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityWallpaperDetailBinding
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.service.ThreeDSensorController
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.EmotionWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.GravityWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.LenticularWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.TouchWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.WeatherWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperVideoPlaybackCoordinator
import kotlin.math.abs
import kotlin.math.max

class WallpaperDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityWallpaperDetailBinding
    private lateinit var videoPlaybackCoordinator: WallpaperVideoPlaybackCoordinator

    private var gravityGuideVisible = false
    private var touchGuideVisible = false
    private var featureTipGuideVisible = false
    private var gravityGuideSensor: ThreeDSensorController? = null
    private var gravityGuideFrameCallback: Choreographer.FrameCallback? = null
    private var gravityGuideShownAtMs = 0L
    private var gravityGuideTiltSinceMs = 0L
    private var gravityGuideDismissSpKey: String? = null
    private var featureTipDismissSpKey: String? = null

    override fun onPause() {
        super.onPause()
        stopTimeSlotCarousel()
        // The coordinator is lateinit and may not exist yet if the activity pauses or is destroyed
        // before setup.
        if (::videoPlaybackCoordinator.isInitialized) {
            videoPlaybackCoordinator.pause()
        }
        pauseSpecialPreviews()
        // Stopping the sensor here keeps it from reading in the background; the visible flag stays
        // set so it can resume.
        stopGravityGuideSensor()
    }

    override fun onDestroy() {
        stopTimeSlotCarousel()
        stopGravityGuideSensor()
        if (::videoPlaybackCoordinator.isInitialized) {
            videoPlaybackCoordinator.release()
        }
        // Sensor and video resources are released before the base class tears down.
        super.onDestroy()
    }

    private fun maybeShowSensorWallpaperGuide(bean: WallpaperBean) {
        val (spKey, guideTitleRes) = when {
            GravityWallpaperUiHelper.isGravityWallpaper(bean) -> {
                "IS_FIRST_GRAVITY_TIP_SHOW" to R.string.gravity_guide_title_block
            }
            LenticularWallpaperUiHelper.isLenticularWallpaper(bean) -> {
                "IS_FIRST_LENTICULAR_TIP_SHOW" to R.string.lenticular_guide_title_block
            }
            else -> {
                hideGravityGuide(saveDismissed = false)
                return
            }
        }

        // A missing key reads as true, so each guide shows until it has been dismissed once.
        val shouldShow = SharedPreferencesHelper(mContext).getBoolean(spKey, true)
        if (!shouldShow) {
            hideGravityGuide(saveDismissed = false)
            return
        }
        // Only one guide may be visible at a time, so the other two are hidden without being
        // marked dismissed.
        hideFeatureTipGuide(saveDismissed = false)
        hideTouchGuide(saveDismissed = false)

        showGravityGuide(spKey, guideTitleRes)
    }

    private fun maybeShowFeatureTipGuide(bean: WallpaperBean) {
        val config = when {
            WeatherWallpaperUiHelper.isWeatherWallpaper(bean) -> {
                FeatureTipConfig(
                    spKey = "IS_FIRST_WEATHER_TIP_SHOW",
                    iconRes = R.mipmap.ic_tips_weather_wallpaper,
                    titleRes = R.string.weather_guide_title,
                    descRes = R.string.weather_guide_desc,
                    noteRes = null
                )
            }
            EmotionWallpaperUiHelper.isEmotionWallpaper(bean) -> {
                FeatureTipConfig(
                    spKey = "IS_FIRST_EMOTION_TIP_SHOW",
                    iconRes = R.mipmap.ic_tips_emotion_wallpaper,
                    titleRes = R.string.emotion_guide_title,
                    descRes = R.string.emotion_guide_desc,
                    noteRes = R.string.emotion_guide_note
                )
            }
            else -> {
                hideFeatureTipGuide(saveDismissed = false)
                return
            }
        }

        if (!SharedPreferencesHelper(mContext).getBoolean(config.spKey, true)) {
            hideFeatureTipGuide(saveDismissed = false)
            return
        }

        // The feature tip takes the place of the gravity and touch guides, which stay unmarked and
        // can show again later.
        hideGravityGuide(saveDismissed = false)
        hideTouchGuide(saveDismissed = false)
        showFeatureTipGuide(config)
    }

    private fun maybeShowTouchWallpaperGuide(bean: WallpaperBean) {
        if (!TouchWallpaperUiHelper.isTouchWallpaper(bean)) {
            hideTouchGuide(saveDismissed = false)
            return
        }

        val shouldShow = SharedPreferencesHelper(mContext).getBoolean("IS_FIRST_TOUCH_TIP_SHOW", true)
        if (!shouldShow) {
            hideTouchGuide(saveDismissed = false)
            return
        }
        // Same one-guide-at-a-time rule as the other guides.
        hideFeatureTipGuide(saveDismissed = false)
        hideGravityGuide(saveDismissed = false)
        showTouchGuide()
    }

    private fun showFeatureTipGuide(config: FeatureTipConfig) {
        if (featureTipGuideVisible) {
            // Showing the same tip again is a no-op; a different tip replaces the current one
            // without marking it dismissed.
            if (featureTipDismissSpKey == config.spKey) return
            hideFeatureTipGuide(saveDismissed = false)
        }
        featureTipDismissSpKey = config.spKey
        featureTipGuideVisible = true
        binding.ivFeatureTipIcon.setImageResource(config.iconRes)
        binding.tvFeatureTipTitle.setText(config.titleRes)
        binding.tvFeatureTipDesc.setText(config.descRes)
        if (config.noteRes != null) {
            binding.tvFeatureTipNote.visibility = View.VISIBLE
            binding.tvFeatureTipNote.text = buildFeatureTipNote(config.noteRes)
        } else {
            binding.tvFeatureTipNote.visibility = View.GONE
        }
        binding.featureTipGuideLayout.visibility = View.VISIBLE
    }

    // Highlights the double-tap hint inside the note in white.
    private fun buildFeatureTipNote(noteRes: Int): CharSequence {
        val note = getString(noteRes)
        val token = "【双击熄屏/双击锁屏】"
        val start = note.indexOf(token)
        // If the note text lacks the token, it is shown plain with no highlight.
        if (start < 0) return note
        return SpannableString(note).apply {
            setSpan(
                ForegroundColorSpan(Color.WHITE),
                start,
                start + token.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun dismissFeatureTipGuide() {
        if (!featureTipGuideVisible) return
        hideFeatureTipGuide(saveDismissed = true)
    }

    private fun hideFeatureTipGuide(saveDismissed: Boolean) {
        // A hide with saveDismissed still runs when nothing is visible, so the stored key, if any,
        // is written as seen.
        if (!featureTipGuideVisible && !saveDismissed) return
        featureTipGuideVisible = false
        binding.featureTipGuideLayout.visibility = View.GONE
        if (saveDismissed) {
            featureTipDismissSpKey?.let {
                SharedPreferencesHelper(mContext).putBoolean(it, false)
            }
        }
        // The key is cleared on every hide, so a later dismiss of nothing visible writes no
        // preference.
        featureTipDismissSpKey = null
    }

    private fun showGravityGuide(dismissSpKey: String, titleResId: Int) {
        if (gravityGuideVisible) {
            // Showing the same guide while visible is a no-op, so the animation, start time and
            // sensor are not restarted.
            if (gravityGuideDismissSpKey == dismissSpKey) return
            hideGravityGuide(saveDismissed = false)
        }
        gravityGuideDismissSpKey = dismissSpKey
        gravityGuideVisible = true
        // Elapsed realtime is used so the delay is measured on a monotonic clock unaffected by
        // wall-clock changes.
        gravityGuideShownAtMs = SystemClock.elapsedRealtime()
        gravityGuideTiltSinceMs = 0L
        binding.tvGravityGuideTitle.setText(titleResId)
        binding.gravityGuideLayout.visibility = View.VISIBLE
        binding.ivGravityGuidePhone.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.anim_three_d_phone_shake)
        )
        startGravityGuideSensor()
    }

    private fun dismissGravityGuide() {
        if (!gravityGuideVisible) return
        hideGravityGuide(saveDismissed = true)
    }

    private fun hideGravityGuide(saveDismissed: Boolean) {
        // Hiding also stops the sensor loop; the preference is written only when the user
        // dismissed the guide.
        if (!gravityGuideVisible && !saveDismissed) return
        gravityGuideVisible = false
        gravityGuideTiltSinceMs = 0L
        binding.gravityGuideLayout.visibility = View.GONE
        binding.ivGravityGuidePhone.clearAnimation()
        stopGravityGuideSensor()
        if (saveDismissed) {
            gravityGuideDismissSpKey?.let {
                SharedPreferencesHelper(mContext).putBoolean(it, false)
            }
        }
        gravityGuideDismissSpKey = null
    }

    private fun showTouchGuide() {
        if (touchGuideVisible) return
        touchGuideVisible = true
        Glide.with(this)
            .load(R.drawable.gif_touch_wallpaper)
            .into(binding.ivTouchGuideGif)
        binding.touchGuideLayout.visibility = View.VISIBLE
    }

    private fun dismissTouchGuide() {
        if (!touchGuideVisible) return
        hideTouchGuide(saveDismissed = true)
    }

    private fun hideTouchGuide(saveDismissed: Boolean) {
        if (!touchGuideVisible && !saveDismissed) return
        touchGuideVisible = false
        binding.touchGuideLayout.visibility = View.GONE
        // Clearing the drawable lets the animated GIF stop instead of running behind a gone
        // layout.
        binding.ivTouchGuideGif.setImageDrawable(null)
        if (saveDismissed) {
            SharedPreferencesHelper(mContext).putBoolean("IS_FIRST_TOUCH_TIP_SHOW", false)
        }
    }

    private fun startGravityGuideSensor() {
        // Stops any earlier controller and callback first so a restart never leaves two sensor
        // loops posting frames.
        stopGravityGuideSensor()
        val controller = ThreeDSensorController(applicationContext)
        gravityGuideSensor = controller
        // The controller is given the current display rotation so pitch and roll follow the
        // screen's orientation at start time.
        controller.updateDisplayRotation(windowManager.defaultDisplay.rotation)
        controller.start()

        // Dismisses the guide once the phone has been held tilted long enough.
        val frameCallback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                // Guards against a frame that was already queued when the guide was hidden;
                // without re-posting, the loop stops here.
                if (!gravityGuideVisible) return
                controller.tick(frameTimeNanos)

                val now = SystemClock.elapsedRealtime()
                // For the first 900 ms after showing, tilt is ignored so the shake animation or
                // the tilt the user already holds cannot dismiss the guide at once; the callback
                // just re-posts itself.
                if (now - gravityGuideShownAtMs < GRAVITY_GUIDE_AUTO_DISMISS_DELAY_MS) {
                    Choreographer.getInstance().postFrameCallback(this)
                    return
                }

                val tiltMagnitude = max(
                    abs(controller.pitch),
                    abs(controller.roll)
                )
                // Tilt is the larger of |pitch| and |roll|, so either axis alone reaching 0.68
                // counts; e.g. pitch 0.2 and roll -0.7 give 0.7, which passes.
                if (tiltMagnitude >= GRAVITY_GUIDE_TILT_THRESHOLD) {
                    // Zero means "not currently tilted", so the first tilted frame starts the hold
                    // timer rather than dismissing.
                    if (gravityGuideTiltSinceMs == 0L) {
                        gravityGuideTiltSinceMs = now
                    } else if (now - gravityGuideTiltSinceMs >= GRAVITY_GUIDE_TILT_HOLD_MS) {
                        // Dismissing stops the sensor and removes this callback, so returning
                        // without re-posting ends the loop.
                        dismissGravityGuide()
                        return
                    }
                } else {
                    gravityGuideTiltSinceMs = 0L
                }

                Choreographer.getInstance().postFrameCallback(this)
            }
        }
        gravityGuideFrameCallback = frameCallback
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    private fun stopGravityGuideSensor() {
        gravityGuideFrameCallback?.let {
            Choreographer.getInstance().removeFrameCallback(it)
        }
        gravityGuideFrameCallback = null
        gravityGuideSensor?.stop()
        gravityGuideSensor = null
    }

    /**
     * Restarts the sensor only while the guide is still visible, because pausing stops it but
     * keeps the guide state.
     */
    private fun resumeGravityGuideSensorIfNeeded() {
        if (!gravityGuideVisible) return
        startGravityGuideSensor()
    }

    private companion object {
        /**
         * Tilt thresholds compare with the controller's pitch and roll; 0.68 applies to either
         * axis on its own.
         */
        private const val GRAVITY_GUIDE_AUTO_DISMISS_DELAY_MS = 900L
        private const val GRAVITY_GUIDE_TILT_THRESHOLD = 0.68f
        private const val GRAVITY_GUIDE_TILT_HOLD_MS = 350L

        private data class FeatureTipConfig(
            val spKey: String,
            val iconRes: Int,
            val titleRes: Int,
            val descRes: Int,
            val noteRes: Int?
        )
    }
}
