/*
 * Shows a full-width, title-less dialog on a transparent window. Both buttons only close it, and a
 * tap outside does nothing.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window
import com.prirovio.fundesktopcomponent.databinding.DialogNewVersionBinding

class NewVersionDialog(context: Context): Dialog(context) {
    val binding = DialogNewVersionBinding.inflate(layoutInflater)

    init {
        // Title removal must be requested before setContentView, because window features are fixed
        // once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        val lp = window!!.attributes

        // The window attributes are copied, edited and assigned back so that the dialog spans the
        // screen width and grows only to its content height.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT

        window!!.attributes = lp
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        binding.cancelTv.setOnClickListener {
            dismiss()
        }
        binding.confirmTv.setOnClickListener {
            dismiss()
        }
    }
}
