/*
 * Shows a web page inside an activity. onCreate reads the required url and optional title extras
 * from the launching intent, turns on JavaScript, DOM storage and database storage, and loads the
 * url. The back icon steps back through the WebView history and closes the activity only when no
 * history is left.
 */
package com.prirovio.fundesktopcomponent.mine.view

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityWebBinding

/**
 * 通用 WebView 页面：加载 url 参数，可选 title
 */
class WebActivity: BaseActivity() {
    private lateinit var binding:ActivityWebBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding=ActivityWebBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        val url=intent.getStringExtra("url")?:""
        intent.getStringExtra("title")?.let {
            binding.titleTv.text=it
        }

        with(binding.webView.settings) {
            javaScriptEnabled=true
            domStorageEnabled=true
            databaseEnabled=true
            cacheMode=WebSettings.LOAD_DEFAULT
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        binding.webView.webViewClient=WebViewClient()
        binding.webView.loadUrl(url)

        binding.backIv.setOnClickListener {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        }
    }
}
