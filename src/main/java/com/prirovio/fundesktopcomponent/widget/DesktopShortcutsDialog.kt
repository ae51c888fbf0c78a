/*
 * Shows a full-width dialog with a title and an optional content line, where both buttons simply
 * dismiss it. The binding is public, so callers can reach its views.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.databinding.DialogDesktopShortcutsBinding

class DesktopShortcutsDialog(
    context: Context,
    title: String,
    content: String
) : Dialog(context) {

    /**
     * Assigned in init after requestWindowFeature, which has to be called before setContentView.
     */
    val binding: DialogDesktopShortcutsBinding
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogDesktopShortcutsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val layoutParams = window!!.attributes
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = layoutParams
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.title.text = title
        // An empty content string sets the content view to GONE, so it takes no space instead of
        // leaving a blank line.
        if (content.isEmpty()) {
            binding.content.visibility = View.GONE
        }else {
            binding.content.visibility = View.VISIBLE
            binding.content.text = content
        }

        binding.cancelTv.setOnClickListener {
            dismiss()
        }

        binding.confirmTv.setOnClickListener {
            dismiss()
        }
    }
}
