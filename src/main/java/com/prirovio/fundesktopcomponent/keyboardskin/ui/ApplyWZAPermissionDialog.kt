/*
 * Shows a borderless, full-width permission guide dialog in which a hand image slides back and
 * forth across a slide button to demonstrate the gesture. The slide animator is built in a posted
 * callback, so it exists only after the views have been laid out. Later shows restart it in
 * onStart, and onStop cancels it, so it runs only while the dialog is visible.
 */
package com.prirovio.fundesktopcomponent.keyboardskin.ui

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.databinding.DialogPermissionWzaBinding

@Suppress("ProtectedInFinal", "Unused", "NAME_SHADOWING")
class ApplyWZAPermissionDialog(context: Context) : Dialog(context) {

    val binding =
        DialogPermissionWzaBinding.inflate(layoutInflater)

    private var handAnimator: ObjectAnimator? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // The attributes are read, edited and assigned back so the window spans the full width and
        // takes only the height its content needs.
        val params: WindowManager.LayoutParams = window!!.attributes
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        // A transparent window background means only the inflated layout is drawn.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.cancelTv.setOnClickListener {
            dismiss()
        }

        // Posting defers the setup until the views are measured, so both widths are real. For
        // example, a 600 px button and a 100 px hand give an end position of 550. Run earlier,
        // both widths would be 0 and the hand would not move.
        binding.slideButton1.post {
            // 创建 ObjectAnimator 来动态调整 handIv 的位置，从而实现滑动效果
            val slideAnimator = ObjectAnimator.ofFloat(
                binding.handIv,
                "translationX",
                0f,
                binding.slideButton1.width.toFloat() - binding.handIv.width.toFloat() / 2
            )
            slideAnimator.duration = 1000  // 动画的持续时间，单位：毫秒
            slideAnimator.repeatCount = ObjectAnimator.INFINITE  // 设置动画无限循环
            slideAnimator.repeatMode = ObjectAnimator.REVERSE  // 设置动画为自动反向播放
            slideAnimator.start()
            handAnimator = slideAnimator
        }
    }

    override fun onStart() {
        super.onStart()
        // On the first show this does nothing if the posted setup has not run yet, because the
        // animator is still null. On later shows it restarts the animator that onStop cancelled.
        handAnimator?.start()
    }

    override fun onStop() {
        // The animator repeats forever, so it is cancelled here to stop it running while the
        // dialog is hidden.
        handAnimator?.cancel()
        super.onStop()
    }
}
