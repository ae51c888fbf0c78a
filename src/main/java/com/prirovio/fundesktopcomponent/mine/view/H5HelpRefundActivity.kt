/*
 * Shows a help page in a WebView with JavaScript enabled. The page is given an "AppBridge" object
 * whose methods let its script close this activity or open a chat through WxApiUtils. The page
 * address carries the current Constant.uid as userId. The WebView is destroyed when the activity
 * is.
 */
package com.prirovio.fundesktopcomponent.mine.view

import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebViewClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityH5HelpRefundBinding
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.WxApiUtils

/**
 * 退款提现
 */
class H5HelpRefundActivity : BaseActivity() {

    private lateinit var binding: ActivityH5HelpRefundBinding
    //退款提现说明
    private val url = "https://portal.vendor.example/app_h5_faq/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityH5HelpRefundBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        initWebView()
    }

    private fun initWebView() {
        binding.webview.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        binding.webview.webViewClient = WebViewClient()

        // 注册桥接接口
        binding.webview.addJavascriptInterface(object  {
            // Only methods annotated with @JavascriptInterface are callable from page script on
            // API 17 and later.
            @JavascriptInterface
            fun closePage() {
                finish()
            }

            //跳转客服聊天界面
            @JavascriptInterface
            fun toCustomerService() {
                WxApiUtils.openWxServiceChat(this@H5HelpRefundActivity)
            }

        }, "AppBridge")

        // Constant.uid is read once, when the page loads, so a later change to it does not reach
        // an already loaded page.
        val finalUrl = url+"?userId="+ Constant.uid +"&appCode=aiyongComponent"
        binding.webview.loadUrl(finalUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the WebView here releases its resources once the activity is gone.
        binding.webview.destroy()
    }
}
