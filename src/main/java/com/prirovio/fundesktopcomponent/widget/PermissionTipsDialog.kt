/*
 * Shows a full-width dialog on a transparent window with a title and message supplied by the
 * caller. Both buttons only close it, so it reports no choice back to the caller.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window
import com.prirovio.fundesktopcomponent.databinding.DialogPermissionTipsBinding

class PermissionTipsDialog(context: Context, title: String, content: String): Dialog(context) {
    val binding = DialogPermissionTipsBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Title removal is requested before setContentView, because window features cannot be
        // changed once content is set.
        setContentView(binding.root)

        val lp = window!!.attributes

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT

        window!!.attributes = lp
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // Text is set once at construction, and changing it later requires going through binding.
        binding.title.text = title
        binding.content.text = content
        binding.cancelTv.setOnClickListener {
            dismiss()
        }
        binding.confirmTv.setOnClickListener {
            dismiss()
        }
    }
}
