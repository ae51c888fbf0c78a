/*
 * Feeds hand-written order payloads through Gson into PayResultData and checks which of
 * alipayOrderInfo and wxPayInfo each payload shape fills.
 */
package com.prirovio.fundesktopcomponent.account

import com.google.gson.Gson
import com.prirovio.fundesktopcomponent.mine.bean.PayResultData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The pay pages pick the SDK from the order payload: a non-empty string payInfo goes to Alipay, an object payInfo
 * (else wechatPayParam) goes to WeChat Pay.
 */
class PayPayloadRulesTest {
    /**
     * A complete WeChat pay object. It serves as payInfo or as wechatPayParam, and its appId a and
     * prepayId pp show which field was read.
     */
    private val wx = """{"appId":"a","nonceStr":"n","packageValue":"Sign=WXPay","partnerId":"p","prepayId":"pp","sign":"s","timestamp":1}"""

    private fun parse(json: String) = Gson().fromJson(json, PayResultData::class.java)

    @Test
    fun stringPayInfoIsAlipayAndNotWechat() {
        val r = parse("""{"orderNo":"o1","payInfo":"app_id=x&biz=1"}""")
        assertEquals("app_id=x&biz=1", r.alipayOrderInfo)
        assertNull(r.wxPayInfo)
    }

    @Test
    fun objectPayInfoIsWechatAndWinsOverWechatPayParam() {
        // Both fields carry an object here. The prepayId pp can only have come from payInfo, since
        // wechatPayParam's prepayId is empty.
        val r = parse("""{"orderNo":"o2","payInfo":$wx,"wechatPayParam":{"appId":"other","nonceStr":"","packageValue":"","partnerId":"","prepayId":"","sign":"","timestamp":0}}""")
        assertNull(r.alipayOrderInfo)
        assertEquals("pp", r.wxPayInfo!!.prepayId)
    }

    @Test
    fun emptyPayInfoFallsBackToWechatPayParam() {
        val r = parse("""{"orderNo":"o3","payInfo":"","wechatPayParam":$wx}""")
        assertNull(r.alipayOrderInfo)
        assertEquals("a", r.wxPayInfo!!.appId)
    }
}
