/*
 * Shows a dialog whose price text counts down to a final price, together with a pulsing confirm
 * button and a repeating halo behind it. The init block picks the display by serviceType: types 0
 * and 3 animate a price, and type 1 shows a count instead. The two looping animators are kept in
 * fields, so onStart restarts them and onStop cancels them. The dialog cannot be cancelled and
 * closes only through closeIv or dismiss.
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
import com.prirovio.fundesktopcomponent.databinding.DialogVipPayBackBinding
import com.prirovio.fundesktopcomponent.mine.bean.VipPriceBean
import java.math.BigDecimal
import java.math.RoundingMode

class VipPayBackDialog(context: Context, vipPriceBean: VipPriceBean) : Dialog(context) {

    /**
     * Time of the last price text update, used to throttle updates. It starts at 0, so the first
     * update frame always writes.
     */
    private var lastUpdateTime: Long = 0

    /**
     * Stored so onStart and onStop can control the looping animations; each is null until its
     * posted start has run.
     */
    private var scaleAnimatorSet: AnimatorSet? = null
    private var bgAnimator: ValueAnimator? = null

    override fun onStart() {
        super.onStart()
        scaleAnimatorSet?.start()
        bgAnimator?.start()
    }

    override fun onStop() {
        super.onStop()
        scaleAnimatorSet?.cancel()
        bgAnimator?.cancel()
    }

    val binding: DialogVipPayBackBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogVipPayBackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window!!.attributes = window!!.attributes.apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = WindowManager.LayoutParams.MATCH_PARENT
        }
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val originalPriceString = vipPriceBean.originalPrice?.removeSuffix(".00")
        
        // For a serviceType other than 0, 1 or 3 nothing is set here, and the price text keeps its
        // layout value.
        when (vipPriceBean.serviceType) {
            0,3 -> {
                binding.ivOneDay.visibility = View.VISIBLE
                // foreverStatus 1 always ends at 0.01. The start value is taken from the original
                // price, then from the price, and with neither the text is set to 0.01 directly.
                if (vipPriceBean.foreverStatus == 1) {
                    // 终身：价格动画落到 0.01
                    if (originalPriceString != null) {
                        startPriceAnimation(originalPriceString.toDouble(), 0.01, 3000)
                    } else if (vipPriceBean.price != null) {
                        startPriceAnimation(vipPriceBean.price!!.toDouble(), 0.01, 3000)
                    } else {
                        binding.dayPriceTv.text = BigDecimal("0.01").toString()
                    }
                } else {
                    // 非终身：按 quantity 折算单价后做价格动画
                    var value = (vipPriceBean.price?.let { BigDecimal(it) } ?: BigDecimal.ZERO).divide(BigDecimal(vipPriceBean.quantity), 2, RoundingMode.DOWN)
                    // Example: a price of "30" over a quantity of 365 gives 0.0821, which is cut
                    // down to 0.08; a price of "1" gives 0.00, which is raised to 0.01. A quantity
                    // of zero makes divide throw ArithmeticException.
                    if (value.compareTo(BigDecimal.ZERO) == 0) {
                        value = BigDecimal("0.01")
                    }
                    if (originalPriceString != null) {
                        startPriceAnimation(originalPriceString.toDouble(), value.toDouble(), 3000)
                    } else if (vipPriceBean.price != null) {
                        // 如果原价为null，使用当前价格
                        startPriceAnimation(vipPriceBean.price!!.toDouble(), value.toDouble(), 3000)
                    } else {
                        // 如果都为null，直接显示计算出的价格
                        binding.dayPriceTv.text = value.toString()
                    }
                }
            }

            1 -> {
                // Type 1 shows a count with a 次 suffix. The day icon stays INVISIBLE, so it still
                // takes up its space.
                binding.dayPriceTv.text = "${vipPriceBean.availableCount}次"
                binding.ivOneDay.visibility = View.INVISIBLE
            }
        }

        binding.closeIv.setOnClickListener {
            this.dismiss()
        }
        
        // 在控件布局完成后开始动画
        binding.confirmTv.post {
            startScaleAnimation(binding.confirmTv)
        }
        
        binding.guangquanIv.post {
            startScaleAnimationBg(binding.guangquanIv)
        }
    }

    /**
     * 开始价格递减动画
     * @param startValue 起始值
     * @param endValue 目标值
     * @param duration 动画时长（毫秒）
     * @param updateIntervalMs 文本刷新节流（毫秒，默认40ms约25fps）
     */
    private fun startPriceAnimation(startValue: Double, endValue: Double, duration: Long, updateIntervalMs: Long = 40) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        animator.interpolator = AccelerateDecelerateInterpolator()
        
        animator.addUpdateListener { animation ->
            val currentTime = System.currentTimeMillis()
            // Writes happen at most once per updateIntervalMs. The time is shared through the
            // field, not kept per animator.
            if (currentTime - lastUpdateTime >= updateIntervalMs) {
                val progress = animation.animatedFraction
                
                val k = 5
                val exp = Math.exp((-k * progress).toDouble())
                // The exponential curve drops quickly at first. For example, 30 down to 0.01 at
                // progress 0.2 gives 30 − 29.99 × (1 − e^-1) ≈ 11.04.
                val currentValue = startValue - (startValue - endValue) * (1 - exp)

                binding.dayPriceTv.text = String.format("%.2f", currentValue)
                lastUpdateTime = currentTime
            }
        }
        
        animator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {
            }
            
            // At progress 1 the curve reaches only about 99.3% of the way (for 30 down to 0.01 it
            // shows 0.21), so the exact end value is written here.
            override fun onAnimationEnd(animation: android.animation.Animator) {
                // 最终值
                binding.dayPriceTv.text = String.format("%.2f", endValue)
            }
            
            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })
        
        animator.start()
    }
    
    private fun startScaleAnimation(view: View) {
        // Grows from 1 to 1.3 times in 300 ms, then back again with REVERSE, repeating forever.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f)
        
        scaleX.duration = 300
        scaleY.duration = 300
        
        scaleX.interpolator = AccelerateDecelerateInterpolator()
        scaleY.interpolator = AccelerateDecelerateInterpolator()
        
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE
        scaleX.repeatMode = ValueAnimator.REVERSE
        scaleY.repeatMode = ValueAnimator.REVERSE
        
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        scaleAnimatorSet = animatorSet
        animatorSet.start()
    }
    private fun startScaleAnimationBg(view: View) {
        view.scaleX = 1f
        view.scaleY = 1f
        view.alpha = 1f
        
        // Each cycle lasts 1000 ms and then jumps back to the start (RESTART), so the halo keeps
        // pulsing outward.
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = AccelerateDecelerateInterpolator()
        }
        
        animator.addUpdateListener { a ->
            val value = a.animatedValue as Float
            val scale = 1.0f + 0.5f * value
            view.scaleX = scale
            view.scaleY = scale
            // Opacity fades on a square curve while the halo grows to 1.5 times: at value 0.5, the
            // scale is 1.25 and the alpha is 0.75.
            view.alpha = 1f - value * value
        }
        
        bgAnimator = animator
        animator.start()
    }
}
