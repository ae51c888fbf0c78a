/*
 * Shows a full-width dialog with two text links, each of which opens WebActivity and passes a page
 * title and an address as the title and url extras. The cancel text and the close icon both just
 * dismiss the dialog.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Window
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.databinding.DialogLoginXieyiBinding
import com.prirovio.fundesktopcomponent.mine.view.WebActivity

class LoginXieyiDialog(context: Context) : Dialog(context) {
    val binding: DialogLoginXieyiBinding = DialogLoginXieyiBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        var attr = window!!.attributes
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT
        attr.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = attr
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Each link launches the web page without dismissing this dialog, so the dialog remains
        // open beneath WebActivity.
        binding.userXieyiTv.setOnClickListener {
            context.startActivity(
                Intent(context, WebActivity::class.java)
                    .putExtra("title", "用户协议")
                    .putExtra("url", "https://portal.example/appprotocol/appProtocol.html?id=2088161363445243906")
            )
        }
        binding.yinsiTv.setOnClickListener {
            context.startActivity(
                Intent(context, WebActivity::class.java)
                    .putExtra("title", "隐私政策")
                    .putExtra("url", "https://portal.example/appprotocol/appProtocol.html?id=2088161247212691458")
            )
        }

        // Only the two close controls are wired here. Binding is public, so the caller can attach
        // handlers to any other view in the layout.
        binding.let {
            it.cancelTv.setOnClickListener {
                dismiss()
            }
            it.closeIv.setOnClickListener {
                dismiss()
            }
        }
    }
}
