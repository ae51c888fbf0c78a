/*
 * Shows a full-width dialog with a transparent background that the back key and outside taps
 * cannot close; its confirm button is the only built-in way to dismiss it.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.databinding.DialogDaikouSuccessBinding

class DaikouSuccessDialog(context: Context) : Dialog(context) {
    /**
     * Inflated in the property initializer, which runs before init, so setContentView can use it.
     */
    val binding: DialogDaikouSuccessBinding = DialogDaikouSuccessBinding.inflate(layoutInflater)
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        val layoutParams = window!!.attributes
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = layoutParams
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        binding.confirmTv.setOnClickListener {
            dismiss()
        }
    }
}
