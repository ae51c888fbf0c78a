/*
 * Shows a simple message dialog with the caller's text in the content view, stretched to full
 * width and wrap-content height over a transparent background. The cancel view only dismisses it.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window
import com.prirovio.fundesktopcomponent.databinding.DialogPermissionNoBinding

class ApplyPermissionDialog(context: Context, text: String) : Dialog(context) {
    val binding: DialogPermissionNoBinding
    init {
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogPermissionNoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window!!.apply {
            val params = attributes
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
        }
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        binding.content.text = text

        binding.cancelTv.setOnClickListener {
            this@ApplyPermissionDialog.dismiss()
        }

    }

}
