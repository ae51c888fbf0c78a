/*
 * Shows a full-width consent dialog that cannot be cancelled, with two clickable bracketed titles
 * inside its body text. initContent runs from init. It wraps the fixed text in a SpannableString
 * and attaches one ClickableSpan to each title. It then sets LinkMovementMethod so the TextView
 * routes taps to those spans. Each span opens WebActivity with a title and url extra, and draws in
 * the main color without an underline. No other control is wired here, so callers close the dialog
 * through binding.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.DialogSplashXieyiBinding
import com.prirovio.fundesktopcomponent.mine.view.WebActivity

class SplashXieyiDialog(context: Context) : Dialog(context) {

    val binding = DialogSplashXieyiBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        val wl: WindowManager.LayoutParams = window!!.attributes
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = wl
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // With both flags false, neither the back key nor a touch outside closes the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        initContent()
    }

    private fun initContent() {
        val text1 = "1、我们重视您的隐私安全，您可以查看完整版《用户协议》与《隐私政策》以便了解我们收集、使用、存储信息的情况，以及对信息的保护措施。\n" +
                "2、我们仅会根据您使用我们产品/服务的具体功能需要，收集必要的用户信息。您的权限（包括：读取手机相册、调用前置/后置摄像头、保存图片至手机等）仅在您的授权同意后，在您授权的范围内进行访问。未经您的授权后意，我们不会主动向任何第三方共享您的个人信息。\n" +
                "3、为保障您的账号与使用安全，您需要授权我们包括设备标识符（IMEI、IDFA、MAC、IMSI、ICCID、AAID、设备序列码及其他相关信息）、应用信息（应用安装列表及其他相关信息）、设备参数及系统信息（设备类型、设备型号、操作系统及硬件相关信息），设备网络环境信息(iP地址，WiFi信息，基站信息及其他网络相关信息）、剪切板。以产品实际采集情况为准。为了实现图片、文件的缓存和取用，降低流量消耗，您需要授权我们读取存储权限。您有权拒绝或取消授权。\n" +
                "4、您可以访问、更正、删除您的个人信息，我们也提供注销账户和更正信息的渠道。如您同意上述约定，请您点击“同意并继续”，开始使用我们的产品/服务。"
        val spannableString = SpannableString(text1)
        val text2 = "《用户协议》"
        // indexOf returns the first occurrence, and the title must occur in text1, since a start
        // of -1 makes setSpan throw. The span runs from start2 to start2 + text2.length, so it
        // covers the whole title including both brackets.
        val start2 = text1.indexOf(text2)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                context.startActivity(
                    Intent(context, WebActivity::class.java)
                        .putExtra("title", "用户协议")
                        .putExtra(
                            "url", "https://docs.example/appprotocol/appProtocol.html?id=2088161363445243906"
                        )
                )
            }

            // The super call applies the default link styling first; color and underline are then
            // overridden on top of it.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(R.color.main_color)
                ds.isUnderlineText = false
            }
        }, start2, start2 + text2.length, 0)
        val text3 = "《隐私政策》"
        // Same rule as the first title: text3 must occur in text1, or the negative start makes
        // setSpan throw.
        val start3 = text1.indexOf(text3)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                context.startActivity(
                    Intent(context, WebActivity::class.java)
                        .putExtra("title", "隐私政策")
                        .putExtra(
                            "url", "https://docs.example/appprotocol/appProtocol.html?id=2088161247212691458"
                        )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(R.color.main_color)
                ds.isUnderlineText = false
            }
        }, start3, start3 + text3.length, 0)
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and taps on the titles would do nothing.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        binding.content.text = spannableString
    }
}
