package com.prirovio.fundesktopcomponent.mine

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityH5OpenVipBinding
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * 话费支付 H5 开通会员页：加载运营商计费页面（url 由 OpenVipTypeHelper 拼好）。
 * 页面加载失败或用户关闭时转到三方支付页 UserVipActivity（isH5OpenFailure / isH5OpenClose）。
 * 以 NEW_TASK 在自己的任务里打开，finishKeepAliveTaskIfNeeded 关闭上一次留下的页面任务。
 */
class H5OpenVIP2Activity : BaseActivity() {

    private lateinit var binding: ActivityH5OpenVipBinding
    private var sourceFeature: String? = null
    private var hasJumpedToThirdPay = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityH5OpenVipBinding.inflate(mLayoutInflater)
        setContentView(binding.root)
        keepAliveActivity = WeakReference(this)

        sourceFeature = intent.getStringExtra("sourceFeature")
        val url = intent.getStringExtra("url") ?: ""

        // 记录访问话费支付页面
        val extrasJson = JSONObject().apply {
            put("source_feature", sourceFeature)
            put("promotional_channel", intent.getStringExtra("promotionalChannel"))
            put("pay_money", intent.getStringExtra("payMoney"))
            put("page_type", intent.getStringExtra("pageType"))
            put("event_time", System.currentTimeMillis())
        }.toString()
        insertCodeClickEvent(this, "pay_wall_view_h5", extrasJson, "访问话费支付页面", "", "")

        binding.ivClose.setOnClickListener {
            jumpToThirdPayActivity("isH5OpenClose")
        }

        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.coverTv.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.coverTv.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // 只有主页面打不开才算失败，页面里的图片等资源出错不处理
                if (request?.isForMainFrame == true) {
                    jumpToThirdPayActivity("isH5OpenFailure")
                }
            }
        }
        binding.webview.loadUrl(url)
    }

    /**
     * 话费页打不开或被关闭时改走三方支付页，只跳一次
     */
    private fun jumpToThirdPayActivity(reasonExtra: String) {
        if (hasJumpedToThirdPay) return
        hasJumpedToThirdPay = true
        startActivity(
            Intent(this, UserVipActivity::class.java)
                .putExtra("sourceFeature", sourceFeature)
                .putExtra(reasonExtra, true)
        )
        finish()
    }

    override fun onDestroy() {
        if (keepAliveActivity?.get() === this) {
            keepAliveActivity = null
        }
        binding.webview.destroy()
        super.onDestroy()
    }

    companion object {
        private var keepAliveActivity: WeakReference<H5OpenVIP2Activity>? = null

        /**
         * 关闭上一次打开、仍留在后台任务里的话费支付页
         */
        fun finishKeepAliveTaskIfNeeded() {
            keepAliveActivity?.get()?.finishAndRemoveTask()
            keepAliveActivity = null
        }
    }
}
