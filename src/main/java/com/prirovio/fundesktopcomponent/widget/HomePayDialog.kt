/*
 * Shows a full-width dialog that cannot be cancelled, displaying a random price and running two
 * endless animations on its image views. The constructor sets up the window and the price text,
 * then posts each animation start to its view so it runs on the view's message queue. Each
 * animation registers an attach-state listener that cancels it when the view leaves the window and
 * starts it again on reattach. binding is public, so callers can reach the layout's views.
 */
package com.prirovio.fundesktopcomponent.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import com.prirovio.fundesktopcomponent.databinding.DialogHomePayBinding

class HomePayDialog(context: Context) : Dialog(context) {

    val binding = DialogHomePayBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        val params: WindowManager.LayoutParams = window!!.attributes
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // Neither the back key nor an outside touch closes the dialog, so it closes only when
        // something calls dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Picks an integer from 2000 to 10000 inclusive and divides it by 100.0, giving 20.00 to
        // 100.00 in 0.01 steps; for example 4567 becomes 45.67.
        val price = (2000..10000).random()/100.0

        // This format call uses the default locale, so the decimal separator can be a comma on
        // some devices.
        binding.priceTv.text = "%.2f".format(price)

        binding.handIv.post {
            startScaleAnimation(binding.handIv)
        }

        binding.guangquanIv.post {
            startScaleAnimationBg(binding.guangquanIv)
        }
    }


    /**
     * Pulses the view between 1x and 1.3x scale: each axis takes 300 ms out and 300 ms back
     * (REVERSE), repeating forever, and both axes play together so the scaling stays uniform.
     */
    private fun startScaleAnimation(view: View) {
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f)

        animatorX.duration = 300
        animatorY.duration = 300

        animatorX.interpolator = AccelerateDecelerateInterpolator()
        animatorY.interpolator = AccelerateDecelerateInterpolator()

        animatorX.repeatCount = ObjectAnimator.INFINITE
        animatorY.repeatCount = ObjectAnimator.INFINITE
        animatorX.repeatMode = ValueAnimator.REVERSE
        animatorY.repeatMode = ValueAnimator.REVERSE

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorX, animatorY)
        // Cancelling on detach stops the infinite animator once the view leaves the window; after
        // a cancel isStarted is false, so a reattach starts it again.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (!animatorSet.isStarted) animatorSet.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                animatorSet.cancel()
            }
        })
        // Started directly because the post has already run; the isStarted check in the listener
        // stops a later attach from starting it twice.
        animatorSet.start()
    }

    /**
     * Repeats a one-second ripple: scale grows from 1.0 to 1.5 while alpha falls as 1 minus the
     * value squared, then RESTART snaps back to full size and opacity. For example, at value 0.5
     * the scale is 1.25 and alpha is 0.75.
     */
    private fun startScaleAnimationBg(view: View) {
        val initialScale = 1.0f
        val maxScaleIncrease = 0.5f
        view.scaleX = initialScale
        view.scaleY = initialScale
        view.alpha = 1.0f
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.interpolator = AccelerateDecelerateInterpolator()

        animator.addUpdateListener { animation ->
            val fraction = animation.animatedValue as Float
            val scale = initialScale + (maxScaleIncrease * fraction)

            view.scaleX = scale
            view.scaleY = scale
            view.alpha = 1.0f - (fraction * fraction)
        }
        // Uses the same detach-cancel and reattach-restart handling as the pulse animator.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (!animator.isStarted) animator.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                animator.cancel()
            }
        })
        animator.start()
    }

}
