package com.prirovio.fundesktopcomponent.util.wxpay

import android.app.Activity
import com.prirovio.fundesktopcomponent.homepage.MyApplication
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.telmelio.vrbt.utils.wxpay.WxPayData
import com.tencent.mm.opensdk.modelpay.PayReq

/**
 * 微信支付：用服务端返回的支付参数调起微信，结果由 wxapi.WXPayEntryActivity 通过 EventBus 发回。
 */
class WxPay(private val activity: Activity, private val wxPayData: WxPayData) {

    fun pay() {
        if (MyApplication.wxApi?.isWXAppInstalled() != true) {
            MyToast(activity, "您还未安装微信").show()
            return
        }
        val req = PayReq()
        req.appId = wxPayData.appId
        req.partnerId = wxPayData.partnerId
        req.prepayId = wxPayData.prepayId
        req.packageValue = wxPayData.packageValue
        req.nonceStr = wxPayData.nonceStr
        req.timeStamp = wxPayData.timestamp.toString()
        req.sign = wxPayData.sign
        MyApplication.wxApi?.sendReq(req)
    }
}
