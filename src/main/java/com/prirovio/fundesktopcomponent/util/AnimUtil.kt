package com.prirovio.fundesktopcomponent.util

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.OvershootInterpolator

/**
 * 通用的 View 动画
 */
object AnimUtil {

    /**
     * 呼吸动画：在 0.96 与 1.0 之间循环缩放
     */
    fun startBreathAnimation(view: View) {
        val animator = ValueAnimator.ofFloat(0.96f, 1.0f, 0.96f)
        animator.duration = 800
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.addUpdateListener { animation: ValueAnimator ->
            val scale = animation.animatedValue as Float
            view.scaleX = scale
            view.scaleY = scale
        }
        animator.start()
    }

    /**
     * 显示 View：从小放大并淡入
     */
    fun showWithAnim(view: View) {
        view.visibility = View.VISIBLE
        view.alpha = 0f
        view.scaleX = 0.5f
        view.scaleY = 0.5f
        view.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300)
            .setInterpolator(OvershootInterpolator())
            .start()
    }
}
