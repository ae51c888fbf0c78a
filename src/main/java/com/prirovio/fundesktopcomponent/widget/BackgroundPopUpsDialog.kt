/*
 * Shows a title-and-message dialog at full width over a transparent background. Both the cancel
 * and confirm views only dismiss it, so any extra action must be attached through the public
 * binding, where a new listener replaces the one set here.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.prirovio.fundesktopcomponent.databinding.DialogDesktopShortcutsBinding

class BackgroundPopUpsDialog(context: Context, title: String, content: String) : Dialog(context) {
    val binding: DialogDesktopShortcutsBinding
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogDesktopShortcutsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window!!.apply {
            val params = attributes
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
        }
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.title.text =  title
        // An empty string hides the message view with GONE, which also removes the space it takes,
        // leaving the title on its own.
        if(content.isEmpty()){
            binding.content.visibility = View.GONE
        }else {
            // VISIBLE is set explicitly so the message shows whatever visibility the layout
            // declares.
            binding.content.visibility = View.VISIBLE
            binding.content.text = content
        }

        binding.cancelTv.setOnClickListener {
            this@BackgroundPopUpsDialog.dismiss()
        }

        binding.confirmTv.setOnClickListener {
            this@BackgroundPopUpsDialog.dismiss()
        }
    }

}
