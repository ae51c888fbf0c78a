/*
 * Shows a full-width title-and-message dialog that reuses the desktop shortcuts layout. Both of
 * its buttons simply dismiss it.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.databinding.DialogDesktopShortcutsBinding

class LocationPremissionDialog(context: Context,title:String,content:String) : Dialog(context) {
    /**
     * Public so callers can reach the views after construction, for example to replace the confirm
     * listener, which here only dismisses.
     */
    val binding:DialogDesktopShortcutsBinding= DialogDesktopShortcutsBinding.inflate(layoutInflater)
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        var attr = window!!.attributes
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT
        attr.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = attr
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        binding.let {
            it.title.text=title
            // An empty message hides the content view. A whitespace-only message is still shown,
            // because only length zero is checked, unlike the blank check in LoadingDialog.
            if (content.length==0){
                it.content.visibility =View.GONE
            }else{
                it.content.visibility =View.VISIBLE
                it.content.text=content
            }
            it.cancelTv.setOnClickListener {
                dismiss()
            }
            it.confirmTv.setOnClickListener {
                dismiss()
            }
        }
    }
}
