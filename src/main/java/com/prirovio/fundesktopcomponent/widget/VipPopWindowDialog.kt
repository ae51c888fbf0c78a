/*
 * Shows a promotional pop-up whose images come from a PopWindowBean and whose countdown label
 * ticks down from a remaining-seconds value kept in Constant.vipCountdown. Each tick writes the
 * remaining time back to that shared field, so a later dialog resumes where this one stopped
 * instead of restarting. Dismissing cancels the timer. The bean only decides whether the label is
 * visible and whether the timer starts, not how long it runs.
 */
package com.prirovio.fundesktopcomponent.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.databinding.DialogVipPopwindowBinding
import com.prirovio.fundesktopcomponent.mine.bean.PopWindowBean
import com.prirovio.fundesktopcomponent.util.Constant
import kotlin.text.padStart

@SuppressLint("SetTextI18n")
class VipPopWindowDialog(context: Context, bean: PopWindowBean) : Dialog(context) {
    val binding: DialogVipPopwindowBinding
    private var countDownTimer: CountDownTimer? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogVipPopwindowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val window = window
        val params = window!!.attributes
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
        window.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Glide loads both images asynchronously into their views.
        Glide.with(context).load(bean.backgroundUrl).into(binding.backgroundIv)
        Glide.with(context).load(bean.coverUrl).into(binding.popWindowIv)
        // Only visibility depends on countdownStatus; the timer can still run behind a hidden
        // label.
        if (bean.countdownStatus == 1){
            binding.endTimeTv.visibility = View.VISIBLE
        }
        else{
            binding.endTimeTv.visibility = View.GONE
        }

        binding.closeIv.setOnClickListener {
            dismiss()
        }
        binding.popWindowIv.setOnClickListener {
            dismiss()
        }
        if (bean.countdownTime.toString().isNotEmpty()){
            initCountDown()
        }
    }

    private fun initCountDown() {
        var countdownTime = Constant.vipCountdown
        if (countdownTime == null){
            // With nothing stored yet, the countdown starts from ten minutes (600 seconds).
            countdownTime = 10 * 60L
        }

        // Splits the seconds into zero-padded fields, so 3725 s becomes 01:02:05.
        var hour = (countdownTime / 3600).toString().padStart(2, '0')
        var minute = ((countdownTime % 3600) / 60).toString().padStart(2, '0')
        var second = (countdownTime % 60).toString().padStart(2, '0')
        binding.endTimeTv.text = "$hour:$minute:$second 失效"
        // Ticks every second for the stored duration. onTick receives milliseconds, so it divides
        // by millisecond units instead of seconds.
        countDownTimer = object : CountDownTimer(countdownTime * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                hour = (millisUntilFinished / (1000 * 60 * 60)).toString().padStart(2, '0')
                minute = ((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60)).toString().padStart(2, '0')
                second = ((millisUntilFinished % (1000 * 60)) / 1000).toString().padStart(2, '0')
                // Saves the whole remaining seconds so a reopened dialog continues from here;
                // onFinish leaves this value untouched.
                Constant.vipCountdown = millisUntilFinished / 1000
                binding.endTimeTv.text = "$hour:$minute:$second 失效"
            }
            override fun onFinish() {
                binding.endTimeTv.text = "00:00:00 失效"
            }
        }
        countDownTimer!!.start()
    }

    override fun dismiss() {
        // Cancelling stops later ticks from updating the shared counter and the dismissed view.
        super.dismiss()
        countDownTimer?.cancel()
    }

}
