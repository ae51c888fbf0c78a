/*
 * Receives WeChat payment results and posts each one as an EventBusNotifyEvent carrying either the
 * success constant or the cancel constant. Both launch and any later intent go through the shared
 * API with this activity as handler, and the activity finishes on every path.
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
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

/**
 * 微信支付结果回调页：微信支付结束后由微信启动，把结果以 EventBusNotifyEvent 发给支付页面。
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The stored intent is replaced before handleIntent reads it, so the newer payment result
        // is the one parsed.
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
        // A response of any other type posts nothing but still closes the activity.
        if (resp is PayResp) {
            // errCode 0 为支付成功，其余（-2 用户取消、-1 错误）都按未支付处理
            val result = if (resp.errCode == BaseResp.ErrCode.ERR_OK) Constant.WX_PAY_SUCCESS else Constant.WX_PAY_CANCEL
            EventBus.getDefault().post(EventBusNotifyEvent(result))
        }
        finish()
    }
}
