/*
 * Shows a small, wrap-sized loading dialog with no dim layer and an optional caption. It keeps the
 * avi indicator tied to the dialog's own show and dismiss calls.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.databinding.DialogLoadingBinding

class LoadingDialog(context: Context, content: String) : Dialog(context) {
    private val binding: DialogLoadingBinding=DialogLoadingBinding.inflate(layoutInflater)
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        var attr = window!!.attributes
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT
        attr.width = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = attr
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // 设置后Flag防止遮罩层
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // A blank or whitespace-only caption hides the title view entirely instead of leaving an
        // empty gap above the indicator.
        if (content.isNotBlank()) {
            binding.title.visibility = View.VISIBLE
            binding.title.text = content
        }else{
            binding.title.visibility = View.GONE
        }


    }

    override fun show() {
        super.show()
        // The indicator is started only after super.show() has put the window up, and dismiss
        // mirrors this by hiding it after the window is taken down.
        binding.avi.show()
    }

    override fun dismiss() {
        super.dismiss()
        binding.avi.hide()
    }

}
