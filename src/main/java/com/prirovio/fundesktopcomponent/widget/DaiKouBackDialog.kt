/*
 * Shows a non-cancelable, full-width dialog that animates a price down from an original value to a
 * daily value, runs a countdown clock and pulses the confirm button. Everything starts from the
 * init block at construction time. The countdown begins from the shared Constant.vipCountdown and
 * writes the remaining seconds back on every tick, so a later dialog resumes where this one
 * stopped. Dismissing cancels that timer, while the price and scale animators live only in local
 * variables.
 */
package com.prirovio.fundesktopcomponent.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.os.CountDownTimer
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import com.prirovio.fundesktopcomponent.databinding.DialogDaikouBackBinding
import com.prirovio.fundesktopcomponent.util.Constant

class DaiKouBackDialog(private val activity: Activity, originalPrice: String, dayPrice: String) :
    Dialog(activity) {

    /**
     * Held so dismiss can cancel the running timer; it stays null until initCountDown runs.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Time of the last price text write, used to throttle the animation; starting at 0 means the
     * first frame always passes the check.
     */
    private var lastUpdateTime = 0L

    /**
     * Declared before the init block, and Kotlin runs initializers in order, so the binding is
     * already inflated when init uses it.
     */
    val binding: DialogDaikouBackBinding = DialogDaikouBackBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        val layoutParams = window!!.attributes
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = layoutParams
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // Back key and outside taps do not close it; the close icon is the only built-in way out.
        setCancelable(false)

        binding.closeIv.setOnClickListener {
            dismiss()
        }

        initCountDown()

        // Shows the original price at once so the text is not blank before the first throttled
        // frame.
        binding.dayPriceTv.text = originalPrice

        // Runs the price change over 3 seconds, for example from 99.00 down toward 9.90.
        startPriceAnimation(originalPrice.toDouble(), dayPrice.toDouble(), 3000L)

        // Posted so the pulse starts once the button has been attached and laid out.
        binding.confirmTv.post {
            startScaleAnimation(binding.confirmTv, from = 0.9f, to = 1.0f)
        }
    }

    private fun startPriceAnimation(
        startValue: Double,
        endValue: Double,
        duration: Long,
        updateIntervalMs: Long = 40L  // 节流，单位毫秒
    ) {
        // Only a 0..1 fraction is animated, and the price is computed from it on each update.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        animator.interpolator = AccelerateDecelerateInterpolator()

        animator.addUpdateListener { animation ->
            val currentTime = System.currentTimeMillis()
            // Skips frames closer than updateIntervalMs to the last write, so with the default of
            // 40 ms the text changes at most about 25 times a second.
            if (currentTime - lastUpdateTime >= updateIntervalMs) {
                val fraction = animation.animatedFraction
                // Applies a second curve on top of the interpolated fraction. At 0.5 this gives 1
                // - e^-2.5 ≈ 0.918, and at 1 it gives about 0.993, so the value never quite
                // reaches endValue here.
                val easedFraction = 1 - Math.exp((-5 * fraction).toDouble()) // 自定义非线性曲线
                // With start 99 and end 9.9 at fraction 1, this is 99 - 89.1 × 0.9933 ≈ 10.50,
                // which is why the end listener sets the exact value.
                val currentValue = startValue - (startValue - endValue) * easedFraction
                binding.dayPriceTv.text = "%.2f".format(currentValue)
                lastUpdateTime = currentTime
            }
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Writes the exact end value, because the curve stops short of it and the throttle
                // may also skip the final frame.
                binding.dayPriceTv.text = "%.2f".format(endValue)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        animator.start()
    }

    /**
     * 给 View 添加持续缩放动画（放大缩小）
     *
     * @param view 要添加动画的 View
     * @param from 起始缩放比例，比如 0.9f
     * @param to 最大缩放比例，比如 1.1f
     */
    private fun startScaleAnimation(
        view: View,
        from: Float,
        to: Float
    ) {
        // Each axis runs 300 ms from from to to and back without end (REVERSE), so one full pulse
        // takes 600 ms.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", from, to)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", from, to)

        scaleX.duration = 300L
        scaleY.duration = 300L

        scaleX.interpolator = AccelerateDecelerateInterpolator()
        scaleY.interpolator = AccelerateDecelerateInterpolator()
        scaleX.repeatCount = ObjectAnimator.INFINITE
        scaleY.repeatCount = ObjectAnimator.INFINITE
        scaleX.repeatMode = ObjectAnimator.REVERSE
        scaleY.repeatMode = ObjectAnimator.REVERSE

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.start()
    }

    private fun initCountDown() {
        // Uses the seconds left over from an earlier dialog, or else 600 seconds (10 minutes).
        val countDown = Constant.vipCountdown ?: 10 * 60L
        // 初始化倒计时显示
        val hourStr = (countDown / 3600).toString().padStart(2, '0')
        // For 3725 seconds the fields are 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes and 5
        // seconds, shown as 01:02:05.
        val minuteStr = ((countDown % 3600) / 60).toString().padStart(2, '0')
        val secondStr = (countDown % 60).toString().padStart(2, '0')
        binding.hourTv.text = hourStr
        binding.minuteTv.text = minuteStr
        binding.secondTv.text = secondStr

        // Counts down the total in milliseconds with 1-second ticks; onTick receives the
        // milliseconds still remaining.
        countDownTimer = object : CountDownTimer(countDown * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The same split on milliseconds: 3,725,000 gives 1 hour, 125,000 / 60,000 = 2
                // minutes and 5,000 / 1,000 = 5 seconds.
                val hour = (millisUntilFinished / (1000 * 60 * 60)).toString().padStart(2, '0')
                val minute = ((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60)).toString().padStart(2, '0')
                val second = ((millisUntilFinished % (1000 * 60)) / 1000).toString().padStart(2, '0')

                // Stores the remaining whole seconds in shared state so the next dialog continues
                // the same countdown.
                Constant.vipCountdown = (millisUntilFinished / 1000)

                binding.hourTv.text = hour
                binding.minuteTv.text = minute
                binding.secondTv.text = second
            }

            override fun onFinish() {
                binding.hourTv.text = "00"
                binding.minuteTv.text = "00"
                binding.secondTv.text = "00"
            }
        }
        countDownTimer?.start()
    }

    /**
     * Every way of dismissing, including the close icon, goes through here, so the timer stops
     * updating hidden views and the shared value.
     */
    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
    }
}
