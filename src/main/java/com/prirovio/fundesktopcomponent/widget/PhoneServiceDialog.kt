/*
 * Offers a phone support line in a full-width, title-less dialog on a transparent window. Cancel
 * closes it, and confirm opens the dialer with a fixed number before closing.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.view.Window
import com.prirovio.fundesktopcomponent.databinding.DialogPhoneServiceBinding

class PhoneServiceDialog(context: Context): Dialog(context) {
    val binding = DialogPhoneServiceBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        val lp = window!!.attributes

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT

        window!!.attributes = lp
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        binding.cancelTv.setOnClickListener {
            dismiss()
        }
        binding.confirmTv.setOnClickListener {
            // ACTION_DIAL only fills in the number in the dialer and leaves the call to the user,
            // so no call permission is needed. This uses the context given to the constructor.
            context.startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:4000000000")))
            dismiss()
        }
    }
}
