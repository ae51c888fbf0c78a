/*
 * Shows a small dialog for a running upload that cannot be cancelled and does not dim the screen.
 * A main-looper Handler keeps updating a dots label after baseText. show starts the indicator and
 * the dots loop, and dismiss stops both before closing.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.databinding.DialogUploadLoadingBinding

/**
 * 「文件上传中」loading 弹窗：加载指示器 + 循环省略号。
 * 省略号动画由 Handler 循环驱动，dismiss 时移除。
 */
class UploadLoadingDialog(
    context: Context,
    private val baseText: String = "文件上传中",
) : Dialog(context) {

    /**
     * Bound to the main looper, so the runnable can update views from any thread that calls show.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val binding: DialogUploadLoadingBinding
    /**
     * Holds the loop that is running now, so stopDotsAnimation can remove its pending post; it is
     * null while stopped.
     */
    private var dotsRunnable: Runnable? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogUploadLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window!!.attributes = window!!.attributes.apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Clears the dim flag so the screen behind the small dialog is not darkened.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        binding.title.text = baseText
    }

    override fun show() {
        super.show()
        binding.avi.show()
        startDotsAnimation()
    }

    override fun dismiss() {
        // The loop is stopped before the dialog closes, so no pending post updates the label
        // afterwards.
        stopDotsAnimation()
        binding.avi.hide()
        super.dismiss()
    }

    private fun startDotsAnimation() {
        // Stopping any earlier loop first means that calling show twice still leaves only one loop
        // running.
        stopDotsAnimation()
        var count = 0
        val r = object : Runnable {
            override fun run() {
                // The count cycles 1, 2, 3, 1 and so on: from 3, (3 % 3) + 1 gives 1.
                count = (count % 3) + 1
                binding.dotsTv.text = ".".repeat(count)
                handler.postDelayed(this, DOT_ANIM_INTERVAL_MS)
            }
        }
        dotsRunnable = r
        // The first tick runs right away, and each later tick comes 450 ms after the previous one.
        handler.post(r)
    }

    private fun stopDotsAnimation() {
        dotsRunnable?.let { handler.removeCallbacks(it) }
        dotsRunnable = null
    }

    companion object {
        private const val DOT_ANIM_INTERVAL_MS = 450L
    }
}
