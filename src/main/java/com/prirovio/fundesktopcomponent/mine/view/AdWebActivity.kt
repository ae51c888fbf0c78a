/*
 * Loads an ad page after AdUrlBuilder combines the raw ad URL with the ad, position, material and
 * session ids from the launching intent, and logs an ad_web_view event with them. The web callback
 * turns the applink:appPay link into a payment screen and closes the page on a successful open
 * result. Two flags make each handler act once, and isSplashAd decides whether leaving starts
 * HomePageActivity first.
 */
package com.prirovio.fundesktopcomponent.mine.view

import android.content.Intent
import android.os.Bundle
import com.kunpeng.webview_cellular.CellularWebViewCallback
import com.prirovio.fundesktopcomponent.ad.AdUrlBuilder
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityWebAdBinding
import com.prirovio.fundesktopcomponent.homepage.home.HomePageActivity
import com.prirovio.fundesktopcomponent.mine.UserVipActivity
import com.prirovio.fundesktopcomponent.util.L
import org.json.JSONObject

class AdWebActivity : BaseActivity() {
    private lateinit var binding: ActivityWebAdBinding
    /**
     * Set on the first applink:appPay interception so later hits of that link return true without
     * starting another activity.
     */
    private var hasHandledAppPay = false
    /**
     * Lets only the first openStatus of 1 navigate, and later results return early.
     */
    private var hasHandledPayResult = false
    private var isSplashAd: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityWebAdBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        // Missing string extras become empty strings, but the title stays null so the view's
        // existing title text is left unchanged.
        val adUrl = intent.getStringExtra("adUrl") ?: ""
        val adTitle = intent.getStringExtra("title")
        val adId = intent.getStringExtra("adId") ?: ""
        val positionId = intent.getStringExtra("positionId") ?: ""
        val materialId = intent.getStringExtra("materialId") ?: ""
        val frontSessionId = intent.getStringExtra("frontSessionId") ?: ""
        isSplashAd = intent.getBooleanExtra("isSplashAd",false)

        if (adTitle != null) {
            binding.titleTv.text = adTitle
        }

        val finalUrl = AdUrlBuilder.buildUrl(
            context = this,
            rawUrl = adUrl,
            adId = adId,
            positionId = positionId,
            materialId = materialId,
            frontSessionId = frontSessionId
        )
        L.e("TAG", "原始URL: $adUrl")
        L.e("TAG", "最终URL: $finalUrl")

        binding.webView.setCallback(object : CellularWebViewCallback {
            override fun onShouldOverrideUrl(url: String): Boolean {
                // Only this exact link string is handled, and every other URL returns false to the
                // web view.
                if (url == "applink:appPay") {
                    if (hasHandledAppPay) {
                        return true
                    }
                    hasHandledAppPay = true
                    L.e("TAG", "拦截 applink:appPay，跳转三方支付页面")
                    // A splash-ad entry goes to HomePageActivity with isSplashAdPay set, and any
                    // other entry opens UserVipActivity with a source tag; either way this page
                    // then finishes.
                    if(isSplashAd){
                        startActivity(Intent(mContext,HomePageActivity::class.java).putExtra("isSplashAdPay",true))
                    }else{
                        startActivity(Intent(mContext, UserVipActivity::class.java).putExtra("sourceFeature", "广告页面兜底"))
                    }
                    finish()
                    return true
                }
                return false
            }

            override fun onCodeOpenResult(
                pageId: String,
                openStatus: Int,
                msg: String,
                channelCode: String,
                type: String
            ) {
                super.onCodeOpenResult(pageId, openStatus, msg, channelCode, type)
                // For a splash ad, the home page is started before finishing, and otherwise
                // finishing alone returns to the previous screen.
                if (openStatus == 1) {
                    if (hasHandledPayResult) return
                    hasHandledPayResult = true
                    if (isSplashAd) {
                        // 从启动页广告进入
                        startActivity(Intent(mContext, HomePageActivity::class.java))
                        finish()
                    } else {
                        // 从其他页面进入，直接返回上一页
                        finish()
                    }
                }
            }
        })

        binding.webView.loadUrl(finalUrl)

        val logJson = JSONObject().apply {
            put("positionId", positionId)
            put("materialId", materialId)
            put("adId", adId)
            put("url", finalUrl)
            put("frontSessionId", frontSessionId)
        }.toString()

        insertCodeClickEvent(this, "ad_web_view", logJson, "", "", "")

        binding.backIv.setOnClickListener {
            // Back first walks the web history and leaves only when none is left, starting
            // HomePageActivity first for a splash-ad entry.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                if (isSplashAd) {
                    // 从启动页广告进入，返回首页
                    startActivity(Intent(mContext, HomePageActivity::class.java))
                }
                finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // System back ignores web history and leaves directly, opening the home page for a
        // splash-ad entry before the default back handling runs.
        if (isSplashAd) {
            startActivity(Intent(mContext, HomePageActivity::class.java))
        }
        super.onBackPressed()
    }
}
