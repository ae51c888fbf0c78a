/*
 * Shows a fixed-layout confirmation dialog at full width over a transparent background, with no
 * text supplied by the caller. Cancel and confirm both only dismiss it. Any real action has to go
 * through the public binding, where setting a new click listener on confirmTv replaces this one.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window
import com.prirovio.fundesktopcomponent.databinding.DialogCancelCollectBinding

class CancelCollectDialog(context: Context) : Dialog(context) {
    val binding: DialogCancelCollectBinding
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogCancelCollectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window!!.apply {
            val params = attributes
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
        }
        window!!.setBackgroundDrawableResource(android.R.color.transparent)


        binding.cancelTv.setOnClickListener {
            this@CancelCollectDialog.dismiss()
        }

        binding.confirmTv.setOnClickListener {
            this@CancelCollectDialog.dismiss()
        }
    }

}
