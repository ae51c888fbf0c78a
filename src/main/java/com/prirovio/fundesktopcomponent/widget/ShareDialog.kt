/*
 * Builds a share dialog that fills the screen width, sits at the bottom with only its content's
 * height, and uses a transparent window background and the app's window animation. The view
 * binding is public so that the code creating the dialog can wire each share button, and shareUrl
 * is kept for those handlers.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.DialogShareBinding

/**
 * 分享弹窗：抖音、微信、QQ、快手。各平台的点击由调用方通过 binding 设置，取消只关闭弹窗。
 */
class ShareDialog(context: Context, val shareUrl: String) : Dialog(context) {
    val binding: DialogShareBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val window = window
        // The attributes are read, changed, then assigned back to the window, because assigning
        // them is what makes it apply the new size and gravity. With a null window every step is
        // skipped.
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.BOTTOM
        window?.attributes = layoutParams
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setWindowAnimations(R.style.dialogWindowAnim)
        binding.cancel.setOnClickListener {
            dismiss()
        }
    }
}
