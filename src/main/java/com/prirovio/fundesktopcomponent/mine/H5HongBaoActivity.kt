/*
 * Hosts a web page for claiming a red envelope and links it to WeChat login and merchant transfer.
 * onCreate registers with EventBus, reads the order number from the intent and loads the page with
 * the user id and order number in its query. The page calls the "AppBridge" methods to start a
 * WeChat login or transfer. The outcome returns as an EventBusNotifyEvent on the main thread,
 * which either calls back into the page through evaluateJavascript, or counts successes, reloads
 * or finishes. outBillNo, set by the transfer call, is what a failure later cancels on the server.
 */
package com.prirovio.fundesktopcomponent.mine

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebViewClient
import com.google.gson.Gson
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityH5OpenVipBinding
import com.prirovio.fundesktopcomponent.mine.bean.TransferData
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.EventBusNotifyEvent
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.util.WxApiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class H5HongBaoActivity : BaseActivity() {

    private lateinit var binding: ActivityH5OpenVipBinding

    /**
     * Counts WX_HONGBAO_SUCCESS events: starting at 0, the first success makes it 1 (below 2, so
     * the page reloads), and the second makes it 2 (the activity finishes).
     */
    private var hongbaoSuccessTimes = 0

    /**
     * Besides being the page address, its host is what isOwnPage compares against, so changing it
     * changes which pages may use the bridge.
     */
    private var url = "https://h5.example/app_h5_redenvelope/"
    /**
     * Stays "" until the page calls onCreateWxHongBaoOrder, and cancelTransferBill sends whatever
     * value it holds at that moment.
     */
    var outBillNo = ""
    /**
     * Becomes null if the intent lacks an "orderNo" extra, and the string template then writes the
     * text "null" into the page URL.
     */
    private var orderNo:String?=""

    override fun onCreate(savedInstanceState: Bundle?) {
        sink(null)
        super.onCreate(savedInstanceState)
        binding = ActivityH5OpenVipBinding.inflate(mLayoutInflater)
        setContentView(binding.root)
        // Registering before the page loads ensures WeChat results posted later reach
        // onMessageEvent, and it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        binding.ivClose.setOnClickListener {
            finish()
        }
        orderNo = intent.getStringExtra("orderNo")
        insertCodeClickEvent(this, "qutu_view_order_hongbao", "", "访问红包领取页面", "", "")
        initWebView()
    }

    private fun initWebView() {
        binding.webview.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        binding.webview.webViewClient = WebViewClient()

        // Both bridge methods run on a WebView background thread, so each one hops to the UI
        // thread before touching the activity or launching WeChat. A page from another host is
        // not served by them.
        binding.webview.addJavascriptInterface(object{
            @JavascriptInterface
            fun toWxLogin() {
                L.e("TAG", "toWxAuth")
                runOnUiThread {
                    if (!isOwnPage()) return@runOnUiThread
                    WxApiUtils.wxLogin(this@H5HongBaoActivity)
                }
            }

            @JavascriptInterface
            fun onCreateWxHongBaoOrder(transferData:String) {
                L.e("TAG", "onCreateWxHongBaoOrder："+transferData)
                runOnUiThread{
                    if (!isOwnPage()) return@runOnUiThread
                    try {
                        // Malformed JSON throws into the catch below, where it is only logged, so
                        // the page gets no reply.
                        val data = Gson().fromJson(transferData, TransferData::class.java)
                        // packageInfo is encoded because it sits inside a query string, where an
                        // unencoded '&' or '=' would split it into extra parameters.
                        val pkg = Uri.encode(data.packageInfo)
                        outBillNo = data.outBillNo
                        val query = "mchId=${data.mchId}&appId=${Constant.WX_APP_ID}&package=$pkg"
                        L.e("TAG", "query:$query")
                        WxApiUtils.requestMerchantTransfer(this@H5HongBaoActivity, query)
                        insertCodeClickEvent(this@H5HongBaoActivity, "qutu_click_order_hongbao_receive", "", "点击领取红包", "", "")
                    }catch (e:Exception){
                        L.e("TAG", "onCreateWxHongBaoOrder："+e.message)
                    }
                }
            }
        }
        ,"AppBridge")
        // For example, uid 42 and orderNo "A1" give
        // ".../app_h5_redenvelope/?userId=42&orderNo=A1&appCode=aiyongComponent".
        val loadUrl = "$url?userId=${Constant.uid}&orderNo=$orderNo&appCode=aiyongComponent"
        binding.webview.loadUrl(loadUrl)
    }

    /**
     * Only hosts are compared, so scheme, port and path are ignored. A null current URL parses to
     * a null host, which does not match the base host.
     */
    private fun isOwnPage() = Uri.parse(binding.webview.url ?: "").host == Uri.parse(url).host

    private fun notifyWebLoginSuccess(code: String) {
        // The code is passed as a quoted JS string literal so it cannot break out of the call
        binding.webview.evaluateJavascript("javascript:onWxLoginSuccess(${JSONObject.quote(code)})") {
            Log.e("TAG", it)
        }
    }

    private fun notifyWebLoginFailure() {
        binding.webview.evaluateJavascript("javascript:onWxLoginCancel()") {
            Log.e("TAG", it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusNotifyEvent) {
        if (event.result == Constant.WX_LOGIN_SUCCESS) {
            event.code?.let {
                notifyWebLoginSuccess(it)
            }
        }else if (event.result == Constant.WX_LOGIN_FAILURE) {
            // The cancel callback is sent only when the event carries a code, so a failure event
            // with a null code leaves the page unnotified.
            event.code?.let {
                notifyWebLoginFailure()
            }
        }else if (event.result == Constant.WX_HONGBAO_SUCCESS){
            insertCodeClickEvent(this, "qutu_click_order_hongbao_receive_success", "", "红包领取成功", "", "")
            hongbaoSuccessTimes++
            // The first success offers one more red envelope by reloading the page
            if (hongbaoSuccessTimes<2){
                toast("系统再送您一个红包")
                binding.webview.reload()
            }else{
                toast("红包领取成功")
                finish()
            }
        }else if (event.result == Constant.WX_HONGBAO_FAILURE){
            // Cancellation runs in its own scope, so the finish() that follows right away does not
            // cancel the request; any error is swallowed.
            cancelTransferBill()
            insertCodeClickEvent(this, "qutu_click_order_hongbao_receive_failure", "", "红包领取失败或取消领取", "", "")
            finish()
        }
    }

    private fun cancelTransferBill() {
        // This is a fresh scope not tied to the activity's lifecycle, and the call's result is
        // discarded.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.cancelTransferBill(outBillNo, "aiyongComponent")
                }
            }catch (_: Exception){
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the WebView releases its resources, and both steps run on the main thread,
        // the same thread EventBus delivers events on here.
        binding.webview.destroy()
        EventBus.getDefault().unregister(this)
    }

}
