/*
 * Shows a full-screen dimmed guide dialog whose tip graphic rocks left and right in an endless
 * loop, cross-fading two tip images as it tilts. After show(), a runnable posted on the
 * main-thread handler waits for the mask period, then hides the mask and hint and starts the loop.
 * Each cycle is one AnimatorSet whose end listener builds the next set, and update listeners route
 * every frame through applyTilt. Dismissal by any route removes the pending start, cancels the
 * current set, resets the tilt to level and then calls onDismissed.
 */
package com.prirovio.fundesktopcomponent.wallpaper.diy.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import com.prirovio.fundesktopcomponent.databinding.DialogDiyGuangshanGuideBinding
import kotlin.math.abs

class DiyGuangshanGuideDialog(
    context: Context,
    private val onDismissed: (() -> Unit)? = null,
) : Dialog(context) {

    companion object {
        /**
         * Delay after show() before the loop starts; the mask and shake hint stay visible during
         * this time.
         */
        private const val MASK_DURATION_MS = 1500L
        private const val TILT_MS = 800L
        private const val HOLD_MS = 1000L
        private const val RETURN_MS = 800L
        /** 最大倾斜角度，单侧 12°，双向共 0→-12→0→12→0 共 24° */
        private const val MAX_TILT_DEG = 12f
    }

    private val binding = DialogDiyGuangshanGuideBinding.inflate(layoutInflater)
    private val handler = Handler(Looper.getMainLooper())
    private var tiltAnimatorSet: AnimatorSet? = null
    /**
     * Normalized tilt from -1 to 1, which applyTilt scales to degrees.
     */
    private var currentTilt: Float = 0f

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        window?.let { window ->
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            window.attributes = params
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setDimAmount(0.55f)
        }

        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // Starts level, with TIP1 fully opaque and TIP2 transparent, before any animation runs.
        applyTilt(0f)

        binding.btnConfirm.setOnClickListener { dismiss() }
        // This runs for the button, back and outside taps alike; cleanup happens before the
        // callback so no animator touches views after dismissal.
        setOnDismissListener {
            releaseAnimation()
            onDismissed?.invoke()
        }
    }

    override fun show() {
        super.show()
        // Removing before posting keeps a repeated show() from queuing two loop starts.
        handler.removeCallbacks(startAnimRunnable)
        handler.postDelayed(startAnimRunnable, MASK_DURATION_MS)
    }

    private val startAnimRunnable = Runnable {
        startTiltCrossfadeAnimation()
    }

    private fun startTiltCrossfadeAnimation() {
        // The dialog may have been dismissed during the delay, so nothing starts then.
        if (!isShowing) return
        binding.ivMask.visibility = View.GONE
        binding.tvShakeHint.visibility = View.GONE
        playTiltCycle()
    }

    /**
     * 整组倾斜 0 → -12° → 0 → 12° → 0，单侧最大 12°，TIP1/TIP2 随角度 alpha 过渡
     */
    private fun playTiltCycle() {
        if (!isShowing) return
        // Cancels any earlier set so two loops never drive the rotation at once.
        tiltAnimatorSet?.cancel()
        currentTilt = 0f
        applyTilt(0f)

        // One cycle lasts 800 + 800 + 1000 + 800 + 800 + 1000 = 5200 ms.
        val set = AnimatorSet().apply {
            playSequentially(
                tiltAnimator(from = 0f, to = -1f, durationMs = TILT_MS, DecelerateInterpolator()),
                tiltAnimator(from = -1f, to = 0f, durationMs = RETURN_MS, AccelerateInterpolator()),
                holdAnimator(HOLD_MS),
                tiltAnimator(from = 0f, to = 1f, durationMs = TILT_MS, DecelerateInterpolator()),
                tiltAnimator(from = 1f, to = 0f, durationMs = RETURN_MS, AccelerateInterpolator()),
                holdAnimator(HOLD_MS)
            )
        }
        // AnimatorSet.cancel() also calls onAnimationEnd, so the flag keeps a cancelled set from
        // starting another cycle.
        set.addListener(object : AnimatorListenerAdapter() {
            private var canceled = false

            override fun onAnimationCancel(animation: Animator) {
                canceled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!canceled && isShowing) {
                    // Looping works by building a fresh set on each natural end, not by a repeat
                    // count.
                    playTiltCycle()
                }
            }
        })
        tiltAnimatorSet = set
        set.start()
    }

    private fun tiltAnimator(
        from: Float,
        to: Float,
        durationMs: Long,
        interpolator: Interpolator,
    ): ValueAnimator = ValueAnimator.ofFloat(from, to).apply {
        duration = durationMs
        this.interpolator = interpolator
        addUpdateListener {
            // The cast holds because ofFloat always yields Float values.
            currentTilt = it.animatedValue as Float
            applyTilt(currentTilt)
        }
    }

    private fun holdAnimator(durationMs: Long): ValueAnimator =
        ValueAnimator.ofFloat(0f, 0f).apply {
            duration = durationMs
            addUpdateListener { applyTilt(0f) }
        }

    private fun applyTilt(tilt: Float) {
        val clamped = tilt.coerceIn(-1f, 1f)
        // For example, a tilt of -0.5 gives a rotation of -6°.
        binding.flTip.rotation = MAX_TILT_DEG * clamped
        // 角度为 0 时 TIP1 完全显示，倾斜到 ±1 时 TIP2 完全显示
        val abs = abs(clamped).coerceIn(0f, 1f)
        binding.ivTip1.alpha = 1f - abs
        binding.ivTip2.alpha = abs
    }

    private fun releaseAnimation() {
        // Clears the delayed start so it cannot fire after dismissal.
        handler.removeCallbacks(startAnimRunnable)
        binding.ivMask.animate().cancel()
        tiltAnimatorSet?.cancel()
        tiltAnimatorSet = null
        binding.flTip.rotation = 0f
        currentTilt = 0f
        applyTilt(0f)
    }
}
