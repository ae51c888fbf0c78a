/*
 * Builds a plain success dialog in a full-width window with a transparent background. It ignores
 * back presses and outside taps, so the confirm button is the only way to close it.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window
import com.prirovio.fundesktopcomponent.databinding.DialogVipPaySuccessBinding

class VipPaySuccessDialog(context: Context) : Dialog(context) {
    /**
     * Public, so callers can change texts or add listeners after construction.
     */
    val binding: DialogVipPaySuccessBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogVipPaySuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val window = window
        val params = window!!.attributes
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
        window.setBackgroundDrawableResource(android.R.color.transparent)

        binding.confirmTv.setOnClickListener {
            dismiss()
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
