/*
 * Shows a permission prompt with a hand image that slides back and forth across a slide button.
 * The animator is built in init after the button is laid out and kept in handAnimator, so onStart
 * restarts it and onStop cancels it each time the dialog is shown or hidden.
 */
package com.prirovio.fundesktopcomponent.widget

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window
import com.prirovio.fundesktopcomponent.databinding.DialogPermissionXfcBinding

class ApplyXFCPermissionDialog(context: Context) : Dialog(context) {
    val binding: DialogPermissionXfcBinding
    private var handAnimator: ObjectAnimator? = null
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogPermissionXfcBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window!!.apply {
            val params = attributes
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
        }
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.cancelTv.setOnClickListener {
            this@ApplyXFCPermissionDialog.dismiss()
        }

        // post waits until after layout, so width returns the measured size instead of 0.
        binding.slideButton1.post {
            val slideButtonWidth = binding.slideButton1.width
            // The hand stops half its own width short of the button's width. For example, a 300px
            // button and an 80px hand give a translation range of 0 to 260px.
            val animator = ObjectAnimator.ofFloat(binding.handIv, "translationX", 0f, slideButtonWidth.toFloat() - binding.handIv.width.toFloat() / 2)
            animator.duration = 1000
            // Runs forever, bouncing back and forth; it is cancelled when the dialog closes.
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.repeatMode = ObjectAnimator.REVERSE
            animator.start()
            handAnimator = animator
        }
    }

    override fun onStart() {
        super.onStart()
        // This is null on the first show if the posted block has not run yet; that block then
        // starts the animator itself.
        handAnimator?.start()
    }

    override fun onStop() {
        handAnimator?.cancel()
        super.onStop()
    }

}
