/*
 * Builds a full-width, title-less update dialog that the back key and outside taps cannot close.
 * Callers reach its views through binding and must call dismiss themselves.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.databinding.DialogUpdateBinding

class UpdateDialog(context: Context) : Dialog(context) {

    val binding: DialogUpdateBinding

    init {
        // Window features must be requested before setContentView, so this call stays first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window!!.attributes = window!!.attributes.apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = WindowManager.LayoutParams.MATCH_PARENT
        }
        // A transparent window background lets only the layout's own background show.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
