/*
 * Shows a non-cancelable offer dialog built from a VipPriceBean. The constructor sizes the window,
 * fills the price label by the plan's service type, wires the two dismiss buttons, and starts a
 * looping pulse on the hand image and the confirm button. No click handler is set on confirmTv
 * here, so callers reach it through the public binding.
 */
package com.prirovio.fundesktopcomponent.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import com.prirovio.fundesktopcomponent.databinding.DialogVipPayCancelBinding
import com.prirovio.fundesktopcomponent.mine.bean.VipPriceBean
import java.math.BigDecimal
import java.math.RoundingMode

class VipPayCancelDialog(context: Context, vipPriceBean: VipPriceBean) : Dialog(context) {
    val binding: DialogVipPayCancelBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogVipPayCancelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val window = window
        // Full-width, content-high window with a transparent background, so only the inflated
        // layout's own drawing shows.
        val params = window!!.attributes
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // Neither a back press nor an outside tap closes the dialog; only refuseTv or closeIv do.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        if (vipPriceBean.serviceType == 0){
            if (vipPriceBean.foreverStatus == 1){
                binding.dayPriceTv.text = "0.01/天"
            }
            else{
                if (vipPriceBean.price != null){
                    // Per-day price is price divided by quantity, kept to two decimals and
                    // truncated. For example, 19.9 over 30 gives 0.66. A quantity of zero makes
                    // divide throw an ArithmeticException.
                    val dayPrice = BigDecimal(vipPriceBean.price)
                        .divide(BigDecimal(vipPriceBean.quantity), 2, RoundingMode.DOWN)
                    binding.dayPriceTv.text = "${dayPrice}/天"
                }
            }
        }
        else if (vipPriceBean.serviceType == 1){
            // Count-based plans show remaining uses instead; any other serviceType leaves the
            // layout's default text.
            binding.dayPriceTv.text = "${vipPriceBean.availableCount}次"
        }

        binding.refuseTv.setOnClickListener {
            dismiss()
        }
        binding.closeIv.setOnClickListener {
            dismiss()
        }

        // Posted so the animation begins once the view is attached and laid out.
        binding.handIv.post {
            startScaleAnimation(binding.handIv)
        }
        binding.confirmTv.post {
            startScaleAnimation(binding.confirmTv)
        }
    }

    /**
     * Pulses the view between 100% and 130% on both axes, taking 300 ms each way, and repeats
     * without end.
     */
    private fun startScaleAnimation(view: View) {
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.3f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.3f)
        scaleXAnimator.duration = 300
        scaleYAnimator.duration = 300
        scaleXAnimator.interpolator = AccelerateDecelerateInterpolator()
        scaleYAnimator.interpolator = AccelerateDecelerateInterpolator()
        scaleXAnimator.repeatCount = ValueAnimator.INFINITE
        scaleYAnimator.repeatCount = ValueAnimator.INFINITE
        scaleXAnimator.repeatMode = ValueAnimator.REVERSE
        scaleYAnimator.repeatMode = ValueAnimator.REVERSE
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
        animatorSet.start()
    }

}
