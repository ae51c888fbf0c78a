package com.prirovio.fundesktopcomponent.account

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginActivity
import com.prirovio.fundesktopcomponent.mine.UserVipActivity
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.widget.VipPayBackDialog
import com.prirovio.fundesktopcomponent.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.AccountRoutes
import stubs.backend.Backend

/** Account jobs through the app's own screens, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    @Before
    fun start() {
        Backend.ensureStarted()
    }

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun Activity.view(id: Int): View = findViewById<View>(id)!!

    private fun codeLogin(phone: String): CodeLoginActivity {
        val a = Robolectric.buildActivity(CodeLoginActivity::class.java).setup().get()
        (a.view(R.id.edtPhone) as EditText).setText(phone)
        a.view(R.id.tvGetVerifyCode).performClick()
        waitFor("the code in the backend log") { Backend.lastLog(AccountRoutes.LOG_LOGIN_CODE + phone) != null }
        return a
    }

    @Test
    fun codeLoginRefusesEmptyPhoneAndWrongCodeThenLogsIn() {
        val phone = "13800000011"
        val a = Robolectric.buildActivity(CodeLoginActivity::class.java).setup().get()
        a.view(R.id.tvVerifyCodeLogin).performClick()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())

        codeLogin(phone).let { b ->
            val code = Backend.lastLog(AccountRoutes.LOG_LOGIN_CODE + phone)!!.substringAfterLast(' ')
            b.view(R.id.ivAgree).performClick()
            (b.view(R.id.edtVerifyCode) as EditText).setText(if (code == "000000") "111111" else "000000")
            b.view(R.id.tvVerifyCodeLogin).performClick()
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
            assertFalse(UserInfoCache.isLogin())

            (b.view(R.id.edtVerifyCode) as EditText).setText(code)
            b.view(R.id.tvVerifyCodeLogin).performClick()
            waitFor("the login") { b.isFinishing }
            assertEquals(1100, shadowOf(b).resultCode)
            assertEquals(phone, UserInfoCache.getCache(b)!!.mobile)
        }
    }

    @Test
    fun alipayAnswersCancelledShowsRetentionAndGrantsNothing() {
        val phone = "13800000012"
        val login = codeLogin(phone)
        val code = Backend.lastLog(AccountRoutes.LOG_LOGIN_CODE + phone)!!.substringAfterLast(' ')
        login.view(R.id.ivAgree).performClick()
        (login.view(R.id.edtVerifyCode) as EditText).setText(code)
        login.view(R.id.tvVerifyCodeLogin).performClick()
        waitFor("the login") { login.isFinishing }

        val vip = Robolectric.buildActivity(UserVipActivity::class.java).setup().get()
        waitFor("the price list") { vip.vipPriceBean != null }
        vip.view(R.id.alipayLayout).performClick()
        vip.view(R.id.confirmTv).performClick()
        waitFor("the retention dialog") { ShadowDialog.getLatestDialog() is VipPayBackDialog }
        assertTrue(AccountRoutes.orders.values.all { it["status"] == "UNPAID" })
        assertFalse(UserInfoCache.isVip())
    }

    @Test
    fun wechatPayCancelFromItsResultActivityShowsRetention() {
        Constant.membershipProductId = ""
        val vip = Robolectric.buildActivity(UserVipActivity::class.java).setup().get()
        waitFor("the price list") { vip.vipPriceBean != null }
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        entry.onResp(PayResp().apply { errCode = -2 })
        waitFor("the retention dialog") { ShadowDialog.getLatestDialog() is VipPayBackDialog }
        assertTrue(entry.isFinishing)
    }
}
