/*
 * Receives the results WeChat sends back for login, merchant transfer and web signing, and turns
 * each into an EventBusNotifyEvent for whatever screen is listening. The activity sets no view of
 * its own. onCreate and onNewIntent both pass the current intent to the shared WeChat API with
 * this activity as handler, so responses arrive in onResp, and every path ends in finish.
 */
package com.prirovio.fundesktopcomponent.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.prirovio.fundesktopcomponent.homepage.MyApplication
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.EventBusNotifyEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

/**
 * 微信回调页：登录授权、商家转账（红包）、代扣签约、分享的结果由微信启动本页返回，
 * 需要结果的页面通过 EventBusNotifyEvent 接收。
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes before handleIntent, which reads intent, so the new result is parsed
        // rather than the one the activity was launched with.
        setIntent(intent)
        handleIntent()
    }

    private fun handleIntent() {
        // 不是微信发来的结果时直接关闭
        if (MyApplication.wxApi?.handleIntent(intent, this) != true) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // A null resp is not equal to ERR_OK, so it counts as a failure; it also matches no branch
        // of the when, so it only finishes the activity.
        val ok = resp?.errCode == BaseResp.ErrCode.ERR_OK
        when (resp) {
            // 微信登录：成功带回 code，H5 红包页用它完成授权
            is SendAuth.Resp -> {
                if (ok) {
                    EventBus.getDefault().post(EventBusNotifyEvent(Constant.WX_LOGIN_SUCCESS, resp.code))
                } else {
                    EventBus.getDefault().post(EventBusNotifyEvent(Constant.WX_LOGIN_FAILURE))
                }
            }
            // 商家转账（领取红包）
            is WXOpenBusinessView.Resp -> {
                // Other business types of this response post nothing.
                if (resp.businessType == "requestMerchantTransfer") {
                    EventBus.getDefault().post(EventBusNotifyEvent(if (ok) Constant.WX_HONGBAO_SUCCESS else Constant.WX_HONGBAO_FAILURE))
                }
            }
            // 代扣签约（网页签约）；小程序返回时 errCode 为 0 并不代表已签约，不在此处理
            is WXOpenBusinessWebview.Resp -> {
                if (ok) {
                    EventBus.getDefault().post(EventBusNotifyEvent(Constant.WX_PAY_DAIKOU_SUCCESS))
                }
            }
        }
        finish()
    }
}
