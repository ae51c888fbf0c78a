/*
 * Runs the chat skin, keyboard skin and usage reminder jobs end to end through AppDriver. Driver
 * steps grant permissions and bring apps to the front; the tests then check the saved configs, the
 * running foreground services and the overlay windows on screen. Process-wide singletons are reset
 * before each test. SkinsUser answers the backend's user-info route for a fixed token, so the
 * tests can sign in and switch membership. The screen size qualifier fixes the display, so window
 * positions can be checked in pixels.
 */
package com.prirovio.fundesktopcomponent.skins

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import com.prirovio.fundesktopcomponent.AppDriver
import com.prirovio.fundesktopcomponent.chatskin.bean.AppTarget
import com.prirovio.fundesktopcomponent.chatskin.bean.ChatBackgroundConfig
import com.prirovio.fundesktopcomponent.chatskin.detector.ForegroundAppDetector
import com.prirovio.fundesktopcomponent.chatskin.overlay.ChatSkinOverlayManager
import com.prirovio.fundesktopcomponent.chatskin.service.ChatSkinForegroundService
import com.prirovio.fundesktopcomponent.chatskin.store.ChatSkinConfigStore
import com.prirovio.fundesktopcomponent.chatskin.ui.ChatSkinSetupActivity
import com.prirovio.fundesktopcomponent.chatskin.ui.ManualSetupActivity
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.jiewan.overlay.JiewanOverlayManager
import com.prirovio.fundesktopcomponent.jiewan.service.JiewanForegroundService
import com.prirovio.fundesktopcomponent.jiewan.store.JiewanConfigStore
import com.prirovio.fundesktopcomponent.jiewan.view.JiewanCustomActivity
import com.prirovio.fundesktopcomponent.keyboardskin.bean.KeyboardSkinConfig
import com.prirovio.fundesktopcomponent.keyboardskin.coordinator.KeyboardSkinState
import com.prirovio.fundesktopcomponent.keyboardskin.detector.KeyboardSkinAccessibilityService
import com.prirovio.fundesktopcomponent.keyboardskin.service.KeyboardSkinForegroundService
import com.prirovio.fundesktopcomponent.keyboardskin.store.KeyboardSkinConfigStore
import com.prirovio.fundesktopcomponent.keyboardskin.ui.MiniKeyboardSkinSetupActivity
import com.prirovio.fundesktopcomponent.mine.UserVipActivity
import com.prirovio.fundesktopcomponent.mine.bean.MySkinRecord
import com.prirovio.fundesktopcomponent.mine.util.MySkinStore
import com.prirovio.fundesktopcomponent.mine.view.commonfunction.MyKeyboardSkinActivity
import com.prirovio.fundesktopcomponent.util.Constant
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/** One test per job of issue 7, each from the launcher as a user runs it (AppDriver), the phone doing its part. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SkinsJobsTest {

    private lateinit var d: AppDriver

    @Before
    fun setUp() {
        // The overlay managers are process-wide singletons; each test has a new application.
        for (cls in listOf(ChatSkinOverlayManager::class.java, JiewanOverlayManager::class.java)) {
            // Clearing each class's static instance makes getInstance build a manager for this
            // test's application instead of returning an earlier test's.
            cls.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // The foreground detector's cache and the keyboard state are process-wide too.
        ForegroundAppDetector.reset()
        KeyboardSkinState.clear()
        d = AppDriver()
        // what the user allowed in the system's dialogs: notifications, storage and media
        for (p in listOf("POST_NOTIFICATIONS", "WRITE_EXTERNAL_STORAGE", "READ_MEDIA_IMAGES", "READ_MEDIA_VIDEO")) d.step("grant android.permission.$p")
    }

    @Test
    fun chatSkinShowsOverWechatOnlyWhileItIsInFront() {
        home()
        d.click("buttonWallpapers")
        d.click("聊天皮肤")
        d.settle(1500)
        d.click("img_view")
        assertTrue(d.current is ChatSkinSetupActivity)
        (d.find("seek_alpha") as SeekBar).progress = 0
        // With the seek bar at 0 the preview stands at alpha 0.8, the same alpha the overlay
        // window has later.
        assertEquals(0.8f, d.find("iv_skin_overlay")!!.alpha, 0.001f)
        d.click("ll_target_qq")
        // The first tap on manual setup leads to code login; after signing in, the second tap
        // opens the manual setup screen.
        d.click("手动设置")
        d.codeLogin("13800000071")
        d.click("手动设置")
        d.settle(1500)
        assertTrue(d.current is ManualSetupActivity)
        d.back()

        d.step("grant overlay")
        d.step("grant usage")
        d.click("一键设置")
        d.settle(1500)
        // One-key setup saves a config for the WECHAT target whose wallpaper file exists, and none
        // for the QQ target.
        assertTrue(File(ChatSkinConfigStore.load(d.app, AppTarget.WECHAT)!!.wallpaperPath).isFile)
        assertNull(ChatSkinConfigStore.load(d.app, AppTarget.QQ))
        assertTrue(d.services[ChatSkinForegroundService::class.java.name] != null)
        d.step("front ${AppTarget.WECHAT.packageName}")
        d.screen("skins-chat-over-wechat")
        // Exactly one application-overlay window is shown while the WECHAT target's package is in
        // front.
        assertEquals(0.8f, windows(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY).single().alpha, 0.001f)
        d.step("front com.android.launcher3")
        // Another app in front hides the overlay.
        assertFalse(ChatSkinOverlayManager.getInstance(d.app).isShowing())
    }

    @Test
    fun keyboardSkinIsDrawnOverTheKeyboard() {
        home()
        d.click("buttonWallpapers")
        d.click("键盘皮肤")
        d.settle(1500)
        d.click("img_view")
        assertTrue(d.current is MiniKeyboardSkinSetupActivity)
        // The first apply goes to code login; the apply after it, with accessibility still off,
        // shows the dialog.
        d.click("btn_apply")
        d.codeLogin("13800000072")
        d.click("btn_apply")
        // no accessibility yet: its dialog, then the phone's settings page, where the user switches it on
        d.click("confirmTv")
        // Confirming opens the system accessibility settings, recorded as the last intent sent out
        // of the app.
        assertEquals(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS, d.external.last().action)
        d.step("grant accessibility ${KeyboardSkinAccessibilityService::class.java.name}")
        d.click("btn_apply")
        d.settle(1500)
        // The mini setup screen saves its config as a mini skin.
        assertTrue(KeyboardSkinConfigStore.load(d.app)!!.isMiniSkin)
        assertNotNull(d.services[KeyboardSkinForegroundService::class.java.name])
        d.step("keyboard show")
        d.screen("skins-keyboard-shown")
        val skin = windows(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY).single()
        // The skin window sits at 60% of the screen height using integer division; for example, a
        // height of 2673 pixels gives y 1603.
        assertEquals(d.app.resources.displayMetrics.heightPixels * 6 / 10, skin.y)
        d.step("keyboard hide")
        // Hiding the keyboard removes the accessibility overlay.
        assertTrue(windows(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY).isEmpty())
    }

    @Test
    fun reminderNeedsMembershipThenShowsTheCharacterAtTheThreshold() {
        home()
        d.click("buttonWidgets")
        d.settle(1500)
        d.click("戒玩组件")
        d.settle(1500)
        assertTrue(d.current is JiewanCustomActivity)
        login()
        d.step("grant overlay")
        d.step("grant usage")
        // For a signed-in non-member, the save opens the membership page.
        d.click("addComponentTv")
        d.settle(1000)
        assertTrue(d.current is UserVipActivity)
        d.back()
        // saving needs membership, which only the test's own grant gives
        grantMembership()
        d.click("addComponentTv")
        d.settle(1500)
        // The saved reminder uses a 20-minute threshold, 1200 seconds.
        assertEquals(20 * 60, JiewanConfigStore.load(d.app)!!.thresholdSeconds)
        assertNotNull(d.services[JiewanForegroundService::class.java.name])
        val overlay = JiewanOverlayManager.getInstance(d.app)
        // Twenty minutes of main-looper time bring the counted use up to the threshold, so the
        // overlay shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20))
        d.screen("skins-reminder-at-threshold")
        assertTrue(overlay.isShowing)
        // Another 61 seconds take the overlay down again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertFalse(overlay.isShowing)
    }

    @Test
    fun settingsSwitchOffOneAppAndMySkinsDeletesTheKeyboardSkin() {
        // The configs are saved directly, without the setup screens, so the test starts from two
        // chat skins and one keyboard skin in the skin list.
        ChatSkinConfigStore.save(d.app, AppTarget.WECHAT, ChatBackgroundConfig(skinFile(), "u", "a", 0.5f))
        ChatSkinConfigStore.save(d.app, AppTarget.QQ, ChatBackgroundConfig(skinFile(), "u", "a", 0.5f))
        val record = MySkinRecord.fromKeyboardConfig(KeyboardSkinConfig(skinFile(), "u", "k", isMiniSkin = true), "u")
        KeyboardSkinConfigStore.save(d.app, record.toKeyboardSkinConfig())
        MySkinStore.addKeyboardSkin(d.app, record)
        home()
        d.click("buttonMine")
        d.click("problemLayout")
        d.click("openSkinTv")
        // Switching the WECHAT target off in the settings removes only that target's config.
        d.click("wechatSwitch")
        assertNull(ChatSkinConfigStore.load(d.app, AppTarget.WECHAT))
        assertNotNull(ChatSkinConfigStore.load(d.app, AppTarget.QQ))
        d.back()
        d.back()

        d.click("我的皮肤")
        d.click("keyboardSkinLayout")
        d.click("img_view")
        assertTrue(d.current is MyKeyboardSkinActivity)
        d.click("btn_delete")
        // Deleting after confirmation removes the record and also the active keyboard skin config.
        d.click("confirmTv")
        assertTrue(MySkinStore.loadKeyboardSkins(d.app).isEmpty())
        assertNull(KeyboardSkinConfigStore.load(d.app))
    }

    @Test
    fun bootAndProcessRestartStartEachServiceAndTheChatSkinShowsAgain() {
        ChatSkinConfigStore.save(d.app, AppTarget.WECHAT, ChatBackgroundConfig(skinFile(), "u", "a", 0.5f))
        KeyboardSkinConfigStore.save(d.app, KeyboardSkinConfig(skinFile(), "u", "k"))
        JiewanConfigStore.save(d.app, JiewanConfigStore.Mode.SCREEN)
        d.step("broadcast ${Intent.ACTION_BOOT_COMPLETED}")
        // Without the overlay, usage and accessibility grants, the boot broadcast starts no
        // service.
        assertTrue(d.services.isEmpty())
        d.step("grant overlay")
        d.step("grant usage")
        d.step("grant accessibility ${KeyboardSkinAccessibilityService::class.java.name}")
        d.step("broadcast ${Intent.ACTION_BOOT_COMPLETED}")
        assertTrue(d.services.keys.containsAll(listOf(ChatSkinForegroundService::class.java.name,
            KeyboardSkinForegroundService::class.java.name, JiewanForegroundService::class.java.name)))
        d.step("front ${AppTarget.WECHAT.packageName}")
        assertTrue(ChatSkinOverlayManager.getInstance(d.app).isShowing())
        // killed and started again, the application starts them itself
        d.step("restart")
        // After the restart step the same three services run, started by the application.
        assertEquals(3, d.services.size)
    }

    // ---- helpers

    /** Launcher, agreement, home. */
    private fun home() {
        d.launch()
        d.click("同意并继续")
        d.settle(4000)
    }

    /**
     * Each call rewrites the same 16-byte file and returns its absolute path, so several configs
     * may share it.
     */
    private fun skinFile() = File(d.app.filesDir, "skin.png").apply { writeBytes(ByteArray(16)) }.absolutePath


    /** A signed-in user (until AppDriver's code-login step lands on main). */
    private fun login() = SkinsUser.login(d.app, memberStatus = 1)

    /** The test's own grant: this user's info answers as a member's (the backend itself never grants it). */
    private fun grantMembership() {
        // SkinsUser builds its answer on each request, so the next user-info fetch reports this
        // status.
        SkinsUser.memberStatus = 2
    }

    /** The layout params of the windows of one type on screen. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(type: Int): List<WindowManager.LayoutParams> {
        // WindowManagerGlobal's mParams holds the layout params of every window added in the
        // process; it is a hidden field, so it is read by reflection.
        val wmg = Class.forName("android.view.WindowManagerGlobal")
        val inst = wmg.getMethod("getInstance").invoke(null)
        val params = wmg.getDeclaredField("mParams").apply { isAccessible = true }.get(inst) as List<WindowManager.LayoutParams>
        return params.filter { it.type == type }
    }
}

/** The skins tests' signed-in user, whose info the account server answers for its token. */
internal object SkinsUser {
    /**
     * The Authorization value the route below answers to; login sets it as the app's token.
     */
    private const val TOKEN = "tk-skins-test"
    /**
     * Written on the test thread and read by the backend's route on its own thread.
     */
    @Volatile
    var memberStatus = 1
    /**
     * Registers the route once per process; later logins only change the token, the status and the
     * cache.
     */
    private var answered = false

    fun login(app: android.content.Context, memberStatus: Int) {
        Constant.token = TOKEN
        this.memberStatus = memberStatus
        UserInfoCache.cache(app, user())
        if (!answered) {
            answered = true
            // The route answers null for any other token; otherwise it builds the user afresh, so
            // the answer carries the current memberStatus.
            Backend.ensureStarted().get("api/app/v1/getUserInfo") { r ->
                if (r.header("Authorization") != TOKEN) null else Backend.ok(user())
            }
        }
    }

    /**
     * The member status is the only field the tests vary.
     */
    private fun user() = UserInfo(
        avatar = "", currentMemberId = "", currentMemberName = "", currentMemberType = "",
        currentProductCode = "", id = "u-skins", memberStatus = memberStatus, memberType = 1,
        mobile = "13800000000", nickName = "皮肤测试", payFlat = 0, registerTime = "", status = 1, contractSigned = 0
    )
}
