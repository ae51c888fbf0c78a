package com.prirovio.fundesktopcomponent.util.alipay

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.alipay.sdk.app.PayTask
import com.prirovio.fundesktopcomponent.util.Constant

/**
 * 支付宝支付：在子线程调起 PayTask，结果 map 以 what = Constant.ALIPAY_FLAG 的消息交给 handler。
 */
class Alipay(private val activity: Activity, private val orderInfo: String?, private val handler: Handler) {

    fun pay() {
        // payV2 会阻塞直到支付结束，不能在主线程调用
        Thread {
            val result = PayTask(activity).payV2(orderInfo, true)
            val msg = Message()
            msg.what = Constant.ALIPAY_FLAG
            msg.obj = result
            handler.sendMessage(msg)
        }.start()
    }
}
