/*
 * Drives the whole app through AppDriver from its launcher for each account job, and checks the
 * outcome in the user cache, in the backend's recorded orders, feedbacks and logs, in toasts and
 * dialogs, and in the shadow content resolver. Every test begins with mine(), which accepts the
 * agreement and opens 我的; login() and codeLogin() add a code login whose code is read back from
 * the backend log. setUp resets WorkManager before each test, and tearDown restores the home
 * settings and pay strategy that the VIP tests change, so the tests can run in any order.
 */
package com.prirovio.fundesktopcomponent.account

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.io.ByteArrayOutputStream
import android.os.Looper
import android.widget.TextView
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import com.prirovio.fundesktopcomponent.AppDriver
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.head.HeadCustomActivity
import com.prirovio.fundesktopcomponent.head.HeadDetailsActivity
import com.prirovio.fundesktopcomponent.homepage.home.HomePageActivity
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.mine.H5OpenVIP2Activity
import com.prirovio.fundesktopcomponent.mine.UserVipActivity
import com.prirovio.fundesktopcomponent.mine.view.H5HelpRefundActivity
import com.prirovio.fundesktopcomponent.mine.view.commonfunction.MyWorkActivity
import com.prirovio.fundesktopcomponent.mine.view.functionsetting.FunctionSettingActivity
import com.prirovio.fundesktopcomponent.mine.view.commonfunction.MyCollectActivity
import com.prirovio.fundesktopcomponent.widget.ShareDialog
import com.prirovio.fundesktopcomponent.widget.VipPayBackDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.AccountRoutes
import stubs.backend.Backend
import stubs.backend.HomeRoutes

/** One test per account job, each from the app's start: launcher → agreement → home → 我的 → the job's screens. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    @Before
    fun setUp() {
        // Stands in for the manifest's androidx.startup provider, which Robolectric does not run.
        val impl = Class.forName("androidx.work.impl.WorkManagerImpl")
        // Both static instances are cleared first so that initialize can run again in every test;
        // WorkManager refuses to initialize while an instance from an earlier test still exists.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            impl.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
    }

    /**
     * Polls cond for up to 20 s of real time. Between polls it moves the main looper's clock 200
     * ms and lets the driver settle, so a timer due in 1 s fires within five rounds. On timeout,
     * the message carries the visible texts and the last toast.
     */
    private fun waitFor(d: AppDriver, what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            if (cond()) return
            // the phone's clock runs on: delayed steps of the screens (splash timers, countdowns) come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            d.settle(100)
        }
        throw AssertionError("timed out waiting for $what; on screen: ${d.texts()}; last toast: ${toast()}")
    }

    /** The text of the latest toast, the app's own MyToast (a custom view) included. */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        (t.view?.findViewById<TextView>(R.id.tv_toast))?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /**
     * The agreement is accepted on the launch screen, and the wait holds until home is in front,
     * because the buttonMine tab exists only there.
     */
    private fun mine(): AppDriver = AppDriver().launch().apply {
        click("同意并继续")
        waitFor(this, "home") { current is HomePageActivity }
        click("buttonMine")
    }

    /** From 我的: the one-key login falls back to the code login dialog; the code comes from the backend's log. */
    private fun login(phone: String, wrongFirst: Boolean = false): AppDriver = mine().apply {
        // toLoginIv starts the login, and codeLogin finishes it in the code dialog. The wait ends
        // only when home is back in front and the cache reports a logged-in user.
        click("toLoginIv")
        codeLogin(this, phone, wrongFirst)
        waitFor(this, "the login") { current is HomePageActivity && UserInfoCache.isLogin() }
    }

    /** In the code login dialog; with [wrongFirst], a wrong code is refused before the right one is typed. */
    private fun codeLogin(d: AppDriver, phone: String, wrongFirst: Boolean = false) = d.codeLogin(phone) {
        if (wrongFirst) {
            // The code the backend sent is the last word of its log line for this phone. The wrong
            // code is 111111 when the real one is 000000, and 000000 otherwise, so it always
            // differs from the real code.
            val code = Backend.lastLog(AccountRoutes.LOG_LOGIN_CODE + phone)!!.substringAfterLast(' ')
            d.type("edt_verify_code", if (code == "000000") "111111" else "000000")
            d.click("tv_verify_code_login")
            waitFor(d, "the refusal") { toast() == "验证码错误" }
            // A refused code must leave the cache logged out.
            assertFalse(UserInfoCache.isLogin())
        }
    }

    /** From home: 壁纸 → 头像 → the avatar at [position]'s detail (the third is for members only). */
    private fun avatarDetail(d: AppDriver, position: Int = 0) {
        d.click("buttonWallpapers")
        waitFor(d, "the avatar category") { d.find("头像") != null }
        d.click("头像")
        waitFor(d, "the avatar list") { d.find("img_view") != null }
        // No list id is looked up: the walk climbs from the first img_view through its parents to
        // the nearest RecyclerView, the list that holds the avatar cells.
        val list = generateSequence(d.find("img_view")) { it.parent as? View }.first { it is RecyclerView } as RecyclerView
        // The holder at position must already be laid out; for a position not yet bound, the !!
        // fails the test.
        list.findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(R.id.img_view)!!.performClick()
        waitFor(d, "the avatar detail") { d.current is HeadDetailsActivity }
    }

    /** The user allows storage when asked; what the app writes to the gallery is kept in the returned stream. */
    private fun gallery(d: AppDriver): ByteArrayOutputStream {
        // Granting the old storage permission and the newer media permissions together covers
        // whichever one the screen checks.
        shadowOf(d.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val out = ByteArrayOutputStream()
        // The stream is registered for row 1 of the external images table, so only the bytes
        // written for the screen's first insert after this call land in the returned stream.
        shadowOf(d.current!!.contentResolver).apply {
            setNextDatabaseIdForInserts(0) // the screen's next insert is row 1
            registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), out)
        }
        return out
    }

    @Test
    fun oneKeyLoginFallsBackToCodeLoginWhichRefusesAnEmptyPhone() {
        val d = mine()
        d.click("toLoginIv")
        waitFor(d, "the code login dialog") { d.current is CodeLoginDialogActivity }
        // With no phone typed, the login button answers with a toast at once, so no wait is
        // needed.
        d.click("tv_verify_code_login")
        assertEquals("请输入手机号", toast())
    }

    @Test
    fun codeLoginRefusesAWrongCodeThenCachesTheUserWithTheLoggedOne() {
        val d = login("13800000011", wrongFirst = true)
        // The cached mobile must be the phone the code was sent to.
        assertEquals("13800000011", UserInfoCache.getCache(d.app)!!.mobile)
    }

    @Test
    fun membershipPageOrdersUnpaidAndNeverGrantsVip() {
        val d = login("13800000013")
        d.click("openVipTv")
        // Waits for vipPriceBean, the page's loaded price list, before choosing Alipay and
        // confirming.
        waitFor(d, "the price list") { (d.current as? UserVipActivity)?.vipPriceBean != null }
        d.click("alipayLayout")
        d.click("confirmTv")
        // The retention dialog marks the end of the pay attempt. By then at least one order is
        // recorded, and every order is still UNPAID.
        waitFor(d, "the retention dialog") { ShadowDialog.getLatestDialog() is VipPayBackDialog }
        assertTrue(AccountRoutes.orders.isNotEmpty())
        assertTrue(AccountRoutes.orders.values.all { it["status"] == "UNPAID" })
        assertFalse(UserInfoCache.isVip())
    }

    @Test
    fun settingsLogout() {
        val d = login("13800000014")
        d.click("settingLayout")
        d.click("loginOutTv")
        d.click("confirmTv")
        // The logout runs through the confirm dialog and is checked only through the cache.
        waitFor(d, "the logout") { !UserInfoCache.isLogin() }
    }

    @Test
    fun deleteAccountWithItsCodeGoesHomeAsAGuest() {
        val phone = "13800000015"
        val d = login(phone)
        d.click("settingLayout")
        d.click("accountManageTv")
        d.click("deleteLayout")
        d.click("getVerifyCodeTv")
        // The backend logs the delete code under LOG_LOGOUT_CODE plus the phone. Its last word is
        // then typed into editCode.
        waitFor(d, "the delete code") { Backend.lastLog(AccountRoutes.LOG_LOGOUT_CODE + phone) != null }
        d.type("editCode", Backend.lastLog(AccountRoutes.LOG_LOGOUT_CODE + phone)!!.substringAfterLast(' '))
        d.click("nextTv")
        d.click("confirmTv")
        waitFor(d, "home as a guest") { d.current is HomePageActivity && !UserInfoCache.isLogin() }
        assertEquals("注销成功", toast())
    }

    @Test
    fun feedbackRefusesEmptyTextThenIsSubmitted() {
        val d = mine()
        d.click("feedbackLayout")
        // The first commit, with editText empty, is refused by a toast. After the text is typed,
        // commit asks for confirmation, and the wait ends when the backend's feedbacks hold the
        // text.
        d.click("commitTv")
        assertEquals("请输入反馈内容", toast())
        d.type("editText", "组件不刷新")
        d.click("commitTv")
        d.click("confirmTv")
        waitFor(d, "the feedback") { AccountRoutes.feedbacks.any { it["content"] == "组件不刷新" } }
    }

    @Test
    fun avatarCollectedShowsInMyCollection() {
        val d = login("13800000016")
        avatarDetail(d)
        d.click("collectLayout")
        // Collecting is done once the detail's tv_collection reads 已收藏.
        waitFor(d, "the favourite") { (d.current as HeadDetailsActivity).findViewById<TextView>(R.id.tv_collection)?.text == "已收藏" }
        // Two backs leave the detail and the screen beneath it, so buttonMine can be found again.
        d.back()
        d.back()
        d.click("buttonMine")
        d.click("我的收藏")
        waitFor(d, "the collection") { d.current is MyCollectActivity }
        // tab3 holds the collected avatars, and its first imageView opens the detail again.
        d.click("tab3")
        waitFor(d, "the collected avatar in the list") { d.find("imageView") != null }
        d.click("imageView")
        waitFor(d, "the collected avatar") { d.current is HeadDetailsActivity }
    }

    @Test
    fun avatarCollectedByAGuestAfterLoginIsCollectedAndNotSaved() {
        val d = mine()
        avatarDetail(d)
        gallery(d)
        // The insert count taken before collecting lets the final check show that logging in
        // midway wrote nothing to the gallery.
        val inserts = shadowOf(d.app.contentResolver).insertStatements.size
        d.click("collectLayout")
        // Collecting as a guest opens the code login. After the login, the collect completes
        // without a second click.
        codeLogin(d, "13800000026")
        waitFor(d, "the favourite") { (d.current as HeadDetailsActivity).findViewById<TextView>(R.id.tv_collection)?.text == "已收藏" }
        assertEquals(inserts, shadowOf(d.app.contentResolver).insertStatements.size)
    }

    @Test
    fun avatarSavedByAGuestAfterLoginThenCustomisedWithAPendantAndSaved() {
        val d = mine()
        avatarDetail(d)
        val saved = gallery(d)
        d.click("saveTv")
        codeLogin(d, "13800000019")
        // After the login, the pending save finishes on its own, and its success toast ends the
        // wait.
        waitFor(d, "the saved avatar") { toast() == "保存成功，请到相册查看头像" }
        assertTrue(d.current is HeadDetailsActivity)
        assertTrue(UserInfoCache.isLogin())
        // The bytes caught for row 1 must decode as a bitmap, so the saved file is a real picture.
        assertTrue(BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()) != null)

        d.click("headCustomTv")
        waitFor(d, "the pendant catalog") { d.current is HeadCustomActivity && d.find("挂件1") != null }
        d.click("挂件1")
        // the chosen pendant shows on the avatar
        waitFor(d, "the pendant") { (d.find("hangingIv") as? android.widget.ImageView)?.drawable != null }
        // The pendant must overlap the avatar on screen; both views' visible rectangles are
        // compared in window coordinates.
        val head = android.graphics.Rect().also { d.find("headIv")!!.getGlobalVisibleRect(it) }
        val pendant = android.graphics.Rect().also { d.find("hangingIv")!!.getGlobalVisibleRect(it) }
        assertTrue(android.graphics.Rect.intersects(head, pendant))
        d.click("saveTv")
        // the composed picture goes to the gallery under the custom name (the app's same success toast is not repeated)
        waitFor(d, "the composed avatar") { shadowOf(d.app.contentResolver).insertStatements.last().contentValues
            .getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("head_custom_") }
        // The save is over once the last dialog is no longer showing; only then is the toast read,
        // and a toast starting with 保存失败 fails the test.
        waitFor(d, "the save's end") { ShadowDialog.getLatestDialog()?.isShowing != true }
        assertFalse(toast()!!.startsWith("保存失败"))
    }

    @Test
    fun vipAvatarSendsANonMemberToMembershipAndSavesNothing() {
        val d = login("13800000020")
        avatarDetail(d, 2)
        gallery(d)
        // The insert counts before and after the save click must match, and the membership page
        // opens in place of a save.
        val inserts = shadowOf(d.app.contentResolver).insertStatements.size
        d.click("saveTv")
        waitFor(d, "the membership page") { d.current is UserVipActivity }
        assertEquals(inserts, shadowOf(d.app.contentResolver).insertStatements.size)
        assertFalse(UserInfoCache.isVip())
    }

    @Test
    fun avatarShareToWechatWithoutWechatSaysSo() {
        val d = mine()
        avatarDetail(d)
        d.click("shareTv")
        // The share dialog opens without a wait. Its wx entry is answered with the not-installed
        // toast, since WeChat is not installed under Robolectric.
        assertTrue(ShadowDialog.getLatestDialog() is ShareDialog)
        d.click("wx")
        assertEquals("您还未安装微信", toast())
    }

    @Test
    fun helpRefundPageAndPhoneServiceDial() {
        val d = mine()
        d.click("帮助与退款")
        assertTrue(d.current is H5HelpRefundActivity)
        d.back()
        d.click("电话客服")
        d.click("confirmTv")
        // d.external holds the intents the app sent outside itself. ACTION_DIAL opens the dialer
        // with a number but places no call.
        assertEquals(Intent.ACTION_DIAL, d.external.last().action)
    }

    @Test
    fun myWorksAndTheFunctionSettingsHub() {
        val d = mine()
        // The function list on 我的 fills in later, so the test waits for its entry before clicking.
        waitFor(d, "the function list") { d.find("我的作品") != null }
        d.click("我的作品")
        assertTrue(d.current is MyWorkActivity)
        d.back()
        d.click("功能设置")
        assertTrue(d.current is FunctionSettingActivity)
    }

    /**
     * Runs after every test, so the config and store changes made by the VIP router tests do not
     * leak into later tests.
     */
    @After
    fun tearDown() {
        HomeRoutes.resetSettings()
        Backend.store.remove("account.payStrategy")
    }

    @Test
    fun openVipRouterShowsTheHalfScreenDialogWhereAlipayAnswersCancelled() {
        // With thirdPayHalfScreenStatus at 1, openVipTv shows the half-screen dialog. Alipay
        // answers there with a cancel, so every order stays unpaid.
        HomeRoutes.config["thirdPayHalfScreenStatus"] = 1
        val d = login("13800000017")
        d.click("openVipTv")
        waitFor(d, "the half-screen dialog") { d.find("openTv") != null }
        d.click("alipayLayout")
        d.click("openTv")
        waitFor(d, "the cancelled payment") { toast() == "取消支付" }
        assertTrue(AccountRoutes.orders.values.all { it["status"] == "UNPAID" })
        assertFalse(UserInfoCache.isVip())
    }

    @Test
    fun openVipRouterOpensTheCarrierPageWhoseCloseFallsBackToTheFullPage() {
        // With the phone-bill switch on and pay strategy 1 in the backend store, openVipTv opens
        // the carrier page. Closing that page falls back to the full membership page.
        HomeRoutes.config["phoneBillPaySwitchStatus"] = 1
        Backend.store["account.payStrategy"] = 1
        val d = login("13800000018")
        d.click("openVipTv")
        waitFor(d, "the carrier page") { d.current is H5OpenVIP2Activity }
        d.click("iv_close")
        waitFor(d, "the full page") { d.current is UserVipActivity }
        assertFalse(UserInfoCache.isVip())
    }
}
