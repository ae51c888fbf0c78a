/*
 * Shows a full-width tip dialog with a title and an optional body text. Both buttons only dismiss
 * it.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.databinding.DialogTipsBinding

class TipsDialog(context: Context, title: String, content: String) : Dialog(context) {

    val binding = DialogTipsBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        val wl: WindowManager.LayoutParams = window!!.attributes
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = wl
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.title.text = title
        // An empty content string sets the body to GONE, so it takes no space and the dialog
        // shrinks to just the title and buttons.
        if (content.isEmpty())
            binding.content.visibility = View.GONE
        else {
            binding.content.visibility = View.VISIBLE
            binding.content.text = content
        }

        binding.cancelTv.setOnClickListener { dismiss() }
        binding.confirmTv.setOnClickListener { dismiss() }
    }
}
