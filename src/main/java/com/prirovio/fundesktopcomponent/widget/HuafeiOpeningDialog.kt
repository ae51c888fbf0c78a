/*
 * Shows a full-screen, transparent dialog that does not dim the screen behind it, whose progress
 * bar fills from 0 to 100 over three seconds. When the fill ends, the dialog closes itself and
 * then invokes onFinished. show starts the progress animator and dismiss cancels it. The finished
 * flag limits the end handler to one run per startProgress.
 */
package com.prirovio.fundesktopcomponent.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import com.prirovio.fundesktopcomponent.databinding.DialogHuafeiOpeningBinding

class HuafeiOpeningDialog(
    context: Context,
    private val onFinished: () -> Unit
) : Dialog(context) {

    private val binding = DialogHuafeiOpeningBinding.inflate(layoutInflater)
    private var progressAnimator: ValueAnimator? = null
    private var finished = false

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Returns true for the back key's ACTION_UP, consuming it; together with
        // setCancelable(false), the back key never closes the dialog.
        setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
        }

        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            // Clearing FLAG_DIM_BEHIND leaves the content behind the full-screen window undimmed.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * The animator starts only after super.show, so the progress runs while the dialog is visible.
     */
    override fun show() {
        super.show()
        startProgress()
    }

    override fun dismiss() {
        progressAnimator?.cancel()
        progressAnimator = null
        super.dismiss()
    }

    /**
     * Cancels any earlier run, then resets finished and the bar to 0 so a repeated show starts a
     * fresh three-second fill.
     */
    private fun startProgress() {
        progressAnimator?.cancel()
        finished = false
        binding.progress.progress = 0

        val animator = ValueAnimator.ofInt(0, 100).apply {
            duration = DURATION_MS
            interpolator = LinearInterpolator()
            addUpdateListener { anim ->
                binding.progress.progress = anim.animatedValue as Int
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // cancel also delivers onAnimationEnd, so an early dismiss reaches this
                    // handler too and still invokes onFinished; the flag keeps the nested dismiss
                    // from running the handler again.
                    if (finished) return
                    finished = true
                    // dismiss runs before onFinished, so the dialog is already closing when the
                    // callback runs.
                    if (isShowing) dismiss()
                    onFinished()
                }
            })
        }
        animator.start()
        progressAnimator = animator
    }

    companion object {
        private const val DURATION_MS = 3000L
    }
}
