/*
 * Routes a request to open a VIP membership to an H5 payment page, to UserVipActivity, or to a
 * half-screen dialog that the caller shows through its callback. jumpToOpenVipActivity stores the
 * context and callback in fields that the later steps read, so it must run first. It then either
 * queries the server for the user's pay strategy or goes straight to the third-party path. The
 * query runs in the given lifecycle scope, doing the network call on the IO dispatcher while a
 * loading dialog is shown. Any failed or unmatched response, and any exception, falls back to the
 * third-party path.
 */
package com.prirovio.fundesktopcomponent.mine

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleCoroutineScope
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @param lifecycleScope Activity 的 lifecycleScope，Activity 销毁时协程自动取消
 */
class OpenVipTypeHelper(private val lifecycleScope: LifecycleCoroutineScope) {

    /**
     * Created in showLoadingDialog and dismissed by whichever branch finishes the request.
     */
    private var loadingDialog: LoadingDialog? = null

    private var context: Context? = null

    /**
     * Set on every jumpToOpenVipActivity call, replacing any earlier callback; null means nobody
     * is notified.
     */
    internal var onOpenVipCallBack: OnOpenVipCallBack? = null

    interface OnOpenVipCallBack{
        /**
         * The default bodies are empty, so implementers override only the events they need.
         */
        fun onOpenVipDialog(){ /*空实现*/ }
        fun onStartActivity(){ /*空实现*/ }
    }

    fun jumpToOpenVipActivity(context: Context, sourceFeature: String, onStartActivityCallBack:OnOpenVipCallBack? = null) {
        this.context = context
        this.onOpenVipCallBack = onStartActivityCallBack

        // Only the value 1 triggers the server query; any other value goes straight to the
        // third-party path.
        if (Constant.phoneBillPaySwitchStatus == 1) {
            getUserVipOpenType(context, sourceFeature)
        } else {
            jumpToThirdPayActivity(sourceFeature)
        }
    }

    /**
     * 获取用户支付类型（三方支付或话费支付）
     * @param context Activity的上下文
     * @param sourceFeature 来源页面
     */
    private fun getUserVipOpenType(context: Context, sourceFeature: String) {
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                // With no cached user, an empty mobile is sent to the server and put into the pay
                // URL.
                val mobile = UserInfoCache.getCache(context)?.mobile ?: ""
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getUserVipOpenType(mobile)
                }
                if (result.success) {
                    val data = result.result
                    // The H5 page is used only when payStrategy is 1 and a promotional link
                    // exists; every other outcome uses jumpToThirdPayActivity.
                    if (data.payStrategy == 1) {
                        if (data.promotionalLink != null) {
                            dismissLoadingDialog()
                            val promotionalChannel = data.promotionalChannel ?: ""
                            val payMoney = "${data.payAmount}"
                            // Values other than 0 or 1 give an empty page type.
                            val pageType = when (data.pageType) {
                                0 -> "破解"
                                1 -> "非破解"
                                else -> ""
                            }

                            //拼接支付URL
                            val baseUrl = data.promotionalLink
                            // A link that already has a query, such as pay?a=1, becomes
                            // pay?a=1&mobile=…, while pay becomes pay?mobile=….
                            val payUrl =
                                (if (baseUrl.contains("?")) "$baseUrl&" else "$baseUrl?") + "mobile=${mobile}" +
                                        "&oaid=${Constant.oaId}" +
                                        "&uid=${Constant.uid}" +
                                        "&packageName=${context.packageName}" +
                                        "&subSourceChannel=${Constant.subSourceChannel}"

                            //跳转到 H5 开通页
                            H5OpenVIP2Activity.finishKeepAliveTaskIfNeeded()
                            // FLAG_ACTIVITY_NEW_TASK allows the start even when the stored context
                            // is not an Activity.
                            context.startActivity(
                                Intent(context, H5OpenVIP2Activity::class.java).addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                ).putExtra(
                                    "sourceFeature", sourceFeature
                                ).putExtra("url", payUrl)
                                    .putExtra("promotionalChannel", promotionalChannel)
                                    .putExtra("payMoney", payMoney)
                                    .putExtra("pageType", pageType)
                            )
                            onOpenVipCallBack?.onStartActivity()
                        } else {
                            jumpToThirdPayActivity(sourceFeature)
                        }
                    } else {
                        jumpToThirdPayActivity(sourceFeature)
                    }
                } else {
                    jumpToThirdPayActivity(sourceFeature)
                }
            } catch (_: Exception) {
                // The exception is swallowed, so the user still reaches the third-party path.
                jumpToThirdPayActivity(sourceFeature)
            }
        }
    }

    /**
     * 跳转到三方开通页
     */
    private fun jumpToThirdPayActivity(sourceFeature: String) {
        dismissLoadingDialog()
        // With status 1 no activity is started here; the caller must show its own dialog in
        // onOpenVipDialog.
        if (Constant.thirdPayHalfScreenStatus == 1) {
            onOpenVipCallBack?.onOpenVipDialog()
        } else {
            // If context is null, no activity starts, but onStartActivity is still called.
            context?.startActivity(
                Intent(
                    context,
                    UserVipActivity::class.java
                ).putExtra("sourceFeature", sourceFeature)
            )
            onOpenVipCallBack?.onStartActivity()
        }
    }

    private fun showLoadingDialog() {
        // A new dialog is created on each call, and none is created when context is null.
        loadingDialog = context?.let { LoadingDialog(it, "加载中") }
        loadingDialog?.show()
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }
}
