/*
 * Shows a non-cancelable discount dialog with the amount saved and a countdown tied to an end time
 * stored for each price id. In init the dialog works out the remaining seconds from that stored
 * end time, or saves a new full period. It then scales in layout_2 and runs a three-round flip on
 * it. The end of the first round reveals topLayout and starts the timer, and the end of the third
 * round starts a looping slide on qipaoIv. dismiss stops both the timer and the slide.
 */
package com.prirovio.fundesktopcomponent.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.app.Dialog
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.DialogPayReduceBinding
import com.prirovio.fundesktopcomponent.mine.bean.VipPriceBean
import com.prirovio.fundesktopcomponent.util.AnimUtil
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.util.stripTrailingZeros
import java.math.BigDecimal

class PayReduceDialog(private val context: Context, private val vipPriceBean: VipPriceBean): Dialog(context) {
    /**
     * Stays null until the flip reaches its second round, so a dismiss before then has no timer to
     * cancel.
     */
    private var countDownTimer: CountDownTimer? = null
    private var qipaoAnimator: ObjectAnimator? = null
    /**
     * Counts flip rounds from 0 to 3 and indexes both angle arrays as flipCount - 1.
     */
    private var flipCount = 0
    /**
     * Seconds left in the offer, set in init before any flip ends, then read once by
     * initCountDown.
     */
    private var countdown = 0L

    val binding = DialogPayReduceBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        val lp = window!!.attributes

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT

        window!!.attributes = lp
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val price = BigDecimal(vipPriceBean.price)
        val retainPrice = BigDecimal(vipPriceBean.retainPrice)
        // BigDecimal keeps the decimal scale, so 19.90 minus 9.90 gives 10.00 before
        // stripTrailingZeros formats it.
        val result = price.subtract(retainPrice)

        binding.reducePriceTv.text = stripTrailingZeros(result.toString())
        binding.closeIv.setOnClickListener {
            dismiss()
        }
        binding.confirmTv.setOnClickListener {
            dismiss()
        }

        setCameraDistance(binding.layout_2)
        startWaveAnimation(binding.layout_2, 1000L)
        showRepeatedFlipAnimation(binding.layout_2)

        val endTime = SharedPreferencesHelper(context).getLong(vipPriceBean.id)

        // A stored value of 0 counts as no end time for this id, so a full new period is saved.
        if (endTime == 0L) {
            binding.image.setImageResource(R.mipmap.ic_title_pay_reduce)
            saveEndTime()
        }else{
            // The end time is stored in epoch seconds. With 900 seconds saved, reopening 300
            // seconds later gives cTime = 600, and the second title image is shown.
            val cTime = endTime - System.currentTimeMillis()/1000
            if (cTime > 0L) {
                binding.image.setImageResource(R.mipmap.ic_title_pay_reduce2)
                countdown = cTime
            }else{
                binding.image.setImageResource(R.mipmap.ic_title_pay_reduce)
                saveEndTime()
            }
        }

    }

    private fun saveEndTime() {
        val curTime = System.currentTimeMillis()/1000
        // retainCountdown is in minutes. For example, 15 minutes gives an end time of now + 900
        // seconds, and countdown is set to 900.
        val endTime = curTime + vipPriceBean.retainCountdown * 60
        SharedPreferencesHelper(context).putLong(vipPriceBean.id, endTime)
        countdown = vipPriceBean.retainCountdown * 60L
    }

    // 封装翻动操作为可复用的方法
    private fun showRepeatedFlipAnimation(view: View) {
        // 每次翻动的角度
        val degrees = arrayOf(180f, 60f, 30f)
        // Each round turns to degrees[i] and back to rotationDegrees[i] in 500 ms per step: 180 to
        // -60, then 60 to -30, then 30 to 0.
        val rotationDegrees = arrayOf(-60f, -30f, - 0f)

        // flipCount is incremented before it is used, so rounds 1 to 3 read indexes 0 to 2. The
        // end action reads the field again when it runs.
        flipCount++
        view.animate()
            .rotationY(degrees[flipCount-1])
            .setDuration(500)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                // 在翻到背面后立即执行回转操作
                view.animate()
                    .rotationY(rotationDegrees[flipCount-1])
                    .setDuration(500)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .withEndAction {
                        // The recursive call increments flipCount at once. So the check below is
                        // true only in the end action of round 1, which shows topLayout and starts
                        // the timer just as round 2 begins.
                        if (flipCount < 3) {
                            // 每次翻完后调用自身，实现重复效果
                            showRepeatedFlipAnimation(view)
                            if (flipCount == 2){
                                binding.topLayout.visibility = View.VISIBLE
                                startWaveAnimation(binding.topLayout, 1000L)
                                initCountDown()
                            }
                        }else{
                            // Runs only after round 3, when flipCount is 3 and the view has
                            // settled at 0 degrees.
                            startQipaoAnimation()
                        }
                    }
                    .start()
            }
            .start()
    }

    // 设置相机距离，这里根据不同的需求调整值
    private fun setCameraDistance(view: View) {
        val scale = context.resources.displayMetrics.density
        // A larger camera distance flattens the perspective of rotationY. At density 3 this gives
        // 48000.
        view.cameraDistance = 8000 * scale * 2
    }

    private fun startWaveAnimation(view: View, duration: Long){
        // The view scales from 0 to full size around its centre.
        val scaleAnimation = ScaleAnimation( 0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 500
        scaleAnimation.repeatCount = 0
        val animationSet = AnimationSet(true)
        // AnimationSet passes its duration down to its children, so the scale runs for the given
        // duration rather than 500 ms.
        animationSet.duration = duration
        animationSet.addAnimation(scaleAnimation)
        view.startAnimation(animationSet)
    }

    private fun initCountDown(){
        // Minutes are taken modulo one hour, so 600 seconds shows 10:00, and any whole hours are
        // dropped.
        val minutes = (countdown % 3600 / 60).toString().padStart(2, '0')
        val seconds = (countdown % 60).toString().padStart(2, '0')
        // A value below 60 divided by 100 is 0, so this field first shows "00".
        val millisecondTv = (countdown % 60 / 100).toString().padStart(2, '0')
        binding.minuteTv.text = minutes
        binding.secondTv.text = seconds
        binding.millisecondTv.text = millisecondTv
        L.e("TAG", "-----------------minutes=$minutes   seconds${seconds}   millisecondTv${millisecondTv}")
        // This shadows the field with the same time in milliseconds, for the timer.
        val countdown = countdown * 1000
        // The timer ticks every 100 ms, so the last two digits change on each tick.
        countDownTimer = object : CountDownTimer(countdown, 100) {
            override fun onTick(millisUntilFinished: Long) {
                val minutes = (millisUntilFinished % 3600000 / 60000).toString().padStart(2, '0') // 分钟
                val seconds = (millisUntilFinished % 60000 / 1000).toString().padStart(2, '0') // 秒钟
                val millisecondTv = ( millisUntilFinished % 60000 / 10).toString().padStart(2, '0')
                // The remaining whole seconds are written to shared state on every tick.
                Constant.vipReduceCountdown = millisUntilFinished / 1000
                val millisecondTv2 = millisecondTv.substring(millisecondTv.length - 2)
                L.e("TAG", "minutes=$minutes   seconds${seconds}   millisecondTv${millisecondTv}")
                binding.minuteTv.text = minutes
                binding.secondTv.text = seconds
                binding.millisecondTv.text = millisecondTv2
            }
            // The display is forced to zeros, because the last tick may fall up to 100 ms before
            // the end.
            override fun onFinish() {
                binding.minuteTv.text = "00"
                binding.secondTv.text = "00"
                binding.millisecondTv.text = "00"
            }
        }.also { it.start() }
    }

    private fun startQipaoAnimation(){
        AnimUtil.showWithAnim(binding.qipaoIv)
        // post waits until layout is done, so both widths are measured and not zero.
        binding.qipaoIv.post {
            val width = binding.confirmTv.width
            // The bubble slides from the left edge until its right edge meets the right edge of
            // confirmTv. It repeats every 900 ms until it is cancelled.
            val animator = ObjectAnimator.ofFloat(binding.qipaoIv, "translationX", 0f, width.toFloat() - binding.qipaoIv.width)
            animator.duration = 900L // 动画持续时间
            animator.repeatCount = ValueAnimator.INFINITE
            qipaoAnimator = animator
            animator.start()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Both are null-safe, because either one may not have started yet.
        countDownTimer?.cancel()
        qipaoAnimator?.cancel()
    }
}
