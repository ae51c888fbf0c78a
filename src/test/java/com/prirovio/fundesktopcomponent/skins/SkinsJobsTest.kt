package com.prirovio.fundesktopcomponent.skins

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.chatskin.bean.AppTarget
import com.prirovio.fundesktopcomponent.chatskin.bean.ChatBackgroundConfig
import com.prirovio.fundesktopcomponent.chatskin.detector.ForegroundAppDetector
import com.prirovio.fundesktopcomponent.chatskin.overlay.ChatSkinOverlayManager
import com.prirovio.fundesktopcomponent.chatskin.service.ChatSkinForegroundService
import com.prirovio.fundesktopcomponent.chatskin.store.ChatSkinConfigStore
import com.prirovio.fundesktopcomponent.chatskin.ui.ChatSkinListActivity
import com.prirovio.fundesktopcomponent.chatskin.ui.ChatSkinSetupActivity
import com.prirovio.fundesktopcomponent.chatskin.ui.ManualSetupActivity
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.jiewan.overlay.JiewanOverlayManager
import com.prirovio.fundesktopcomponent.jiewan.service.JiewanForegroundService
import com.prirovio.fundesktopcomponent.jiewan.store.JiewanConfigStore
import com.prirovio.fundesktopcomponent.jiewan.view.JiewanAppSelectActivity
import com.prirovio.fundesktopcomponent.jiewan.view.JiewanCustomActivity
import com.prirovio.fundesktopcomponent.keyboardskin.bean.KeyboardSkinConfig
import com.prirovio.fundesktopcomponent.keyboardskin.coordinator.KeyboardSkinState
import com.prirovio.fundesktopcomponent.keyboardskin.service.KeyboardSkinForegroundService
import com.prirovio.fundesktopcomponent.keyboardskin.store.KeyboardSkinConfigStore
import com.prirovio.fundesktopcomponent.keyboardskin.ui.KeyboardSkinListActivity
import com.prirovio.fundesktopcomponent.keyboardskin.ui.KeyboardSkinSetupActivity
import com.prirovio.fundesktopcomponent.keyboardskin.ui.MiniKeyboardSkinSetupActivity
import com.prirovio.fundesktopcomponent.mine.UserVipActivity
import com.prirovio.fundesktopcomponent.mine.util.MySkinStore
import com.prirovio.fundesktopcomponent.mine.view.commonfunction.MyKeyboardSkinActivity
import com.prirovio.fundesktopcomponent.mine.view.commonfunction.MySkinActivity
import com.prirovio.fundesktopcomponent.mine.view.functionsetting.ChatSkinSettingActivity
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend

/** One test per chat-skin, keyboard-skin and reminder job, through the app's own screens, stores and services. */
@RunWith(RobolectricTestRunner::class)
class SkinsJobsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        Backend.ensureStarted()
        // The overlay managers are process-wide singletons; each test has a new application.
        for (cls in listOf(ChatSkinOverlayManager::class.java, JiewanOverlayManager::class.java)) {
            cls.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        ForegroundAppDetector.reset()
        KeyboardSkinState.clear()
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO", "android.permission.POST_NOTIFICATIONS"
        )
    }

    // ---- chat skin

    @Test
    fun s1_browseOpensSetupWithTheSkin() {
        val list = Robolectric.buildActivity(ChatSkinListActivity::class.java).setup().visible().get()
        val rv = list.requireViewById<RecyclerView>(R.id.rv_content)
        waitFor { rv.adapter?.itemCount == 3 && rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.img_view).performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(ChatSkinSetupActivity::class.java.name, next.component!!.className)
        assertEquals("chat_img_1", next.getParcelableExtra<WallpaperBean>("wallpaper_bean")!!.id)
    }

    @Test
    fun s2_setupPreviewFollowsTransparencyAndKeepsOneTarget() {
        val setup = openChatSetup(chatBean(1))
        val seek = setup.requireViewById<SeekBar>(R.id.seek_alpha)
        seek.progress = 0
        assertEquals(0.8f, setup.requireViewById<View>(R.id.iv_skin_overlay).alpha, 0.001f)
        setup.requireViewById<View>(R.id.ll_target_wechat).performClick()
        setup.requireViewById<View>(R.id.ll_target_qq).performClick()
        assertFalse(setup.requireViewById<View>(R.id.iv_target_wechat).isSelected)
        assertTrue(setup.requireViewById<View>(R.id.iv_target_qq).isSelected)
    }

    @Test
    fun s3_applyShowsTheSkinOverWechatAndHidesItAfter() {
        login(memberStatus = 1)
        PhoneSide.grantOverlay()
        PhoneSide.grantUsageAccess()
        val setup = openChatSetup(chatBean(1))
        setup.requireViewById<View>(R.id.btn_apply).performClick()
        waitFor { ChatSkinConfigStore.load(app, AppTarget.WECHAT) != null }
        assertTrue(File(ChatSkinConfigStore.load(app, AppTarget.QQ)!!.wallpaperPath).isFile)
        assertEquals(1, MySkinStore.loadChatSkins(app).size)
        assertTrue(PhoneSide.runStartedServices().any { it is ChatSkinForegroundService })

        val overlay = ChatSkinOverlayManager.getInstance(app)
        PhoneSide.bringToFront(AppTarget.WECHAT.packageName)
        idle(300)
        assertTrue(overlay.isShowing())
        val window = windows(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY).single()
        assertEquals(1f - 0.65f, window.alpha, 0.001f)
        PhoneSide.bringToFront("com.android.launcher3")
        idle(600)
        assertFalse(overlay.isShowing())
    }

    @Test
    fun s4_manualSetupSavesTheFileAndShowsTheTutorial() {
        login(memberStatus = 1)
        val setup = openChatSetup(chatBean(2))
        setup.requireViewById<View>(R.id.ll_manual_setup).performClick()
        waitFor { shadowOf(setup).peekNextStartedActivity() != null }
        val next = shadowOf(setup).nextStartedActivity
        assertEquals(ManualSetupActivity::class.java.name, next.component!!.className)
        val manual = Robolectric.buildActivity(ManualSetupActivity::class.java, next).setup().get()
        waitFor { manual.requireViewById<View>(R.id.player_view).let { (it as androidx.media3.ui.PlayerView).player != null } }
    }

    @Test
    fun s5_settingsSwitchTurnsOneAppOff() {
        ChatSkinConfigStore.save(app, AppTarget.WECHAT, ChatBackgroundConfig("/x/a.png", "u", "a", 0.5f))
        ChatSkinConfigStore.save(app, AppTarget.QQ, ChatBackgroundConfig("/x/a.png", "u", "a", 0.5f))
        val settings = Robolectric.buildActivity(ChatSkinSettingActivity::class.java).setup().get()
        settings.requireViewById<View>(R.id.wechatSwitch).performClick()
        assertNull(ChatSkinConfigStore.load(app, AppTarget.WECHAT))
        assertNotNull(ChatSkinConfigStore.load(app, AppTarget.QQ))
    }

    // ---- restore

    @Test
    fun restore_bootStartsEachServiceOnlyWithItsPermissions() {
        ChatSkinConfigStore.save(app, AppTarget.WECHAT, ChatBackgroundConfig("/x/a.png", "u", "a", 0.5f))
        KeyboardSkinConfigStore.save(app, KeyboardSkinConfig("/x/k.png", "u", "k"))
        JiewanConfigStore.save(app, JiewanConfigStore.Mode.SCREEN)
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        app.sendBroadcast(boot)
        idle(100)
        assertNull(shadowOf(app).nextStartedService)
        PhoneSide.grantOverlay()
        PhoneSide.grantUsageAccess()
        PhoneSide.enableAccessibility()
        app.sendBroadcast(boot)
        idle(100)
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toSet()
        assertEquals(setOf(ChatSkinForegroundService::class.java.name, KeyboardSkinForegroundService::class.java.name,
            JiewanForegroundService::class.java.name), started)
    }

    // ---- keyboard skin

    @Test
    fun k1_browseMapsTheSkinTypeAndOpensMiniSetup() {
        val list = Robolectric.buildActivity(KeyboardSkinListActivity::class.java).setup().visible().get()
        val rv = list.requireViewById<RecyclerView>(R.id.rv_content)
        waitFor { rv.adapter?.itemCount == 3 && rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.img_view).performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(MiniKeyboardSkinSetupActivity::class.java.name, next.component!!.className)
        assertEquals(3, next.getParcelableExtra<WallpaperBean>("wallpaper_bean")!!.resType)
    }

    @Test
    fun k2_miniApplyDrawsTheSkinOverTheKeyboard() {
        login(memberStatus = 1)
        val service = PhoneSide.enableAccessibility()
        val setup = Robolectric.buildActivity(
            MiniKeyboardSkinSetupActivity::class.java,
            Intent().putExtra("wallpaper_bean", keyboardBean())
        ).setup().get()
        setup.requireViewById<View>(R.id.btn_apply).performClick()
        waitFor { KeyboardSkinConfigStore.load(app) != null }
        assertTrue(KeyboardSkinConfigStore.load(app)!!.isMiniSkin)
        assertTrue(PhoneSide.runStartedServices().any { it is KeyboardSkinForegroundService })
        idle(400)
        assertTrue(KeyboardSkinState.isActive)

        PhoneSide.keyboard(service, Rect(0, 1500, 1080, 2200))
        val skin = windows(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY).single()
        assertEquals(700, skin.height)
        assertEquals(1500, skin.y)
        PhoneSide.keyboard(service, null)
        assertTrue(windows(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY).isEmpty())
    }

    @Test
    fun k3_fullSetupDragMovesTheCropAndSavesIt() {
        login(memberStatus = 1)
        PhoneSide.enableAccessibility()
        val setup = Robolectric.buildActivity(
            KeyboardSkinSetupActivity::class.java,
            // A tall wallpaper, as the wallpaper detail screen passes, leaves room to drag.
            Intent().putExtra("wallpaper_bean", keyboardBean("chat_img_1"))
        ).setup().visible().get()
        val dragArea = setup.requireViewById<View>(R.id.view_over)
        waitFor { setup.requireViewById<android.widget.ImageView>(R.id.iv_wallpaper).drawable != null }
        dragArea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        dragArea.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, 400f, 0))
        setup.requireViewById<View>(R.id.btn_apply).performClick()
        waitFor { KeyboardSkinConfigStore.load(app) != null }
        val saved = KeyboardSkinConfigStore.load(app)!!
        assertFalse(saved.isMiniSkin)
        assertEquals(1f, saved.cropOffsetY, 0.001f)
    }

    @Test
    fun k4_mySkinsListsTheKeyboardSkinAndDeletesIt() {
        val record = com.prirovio.fundesktopcomponent.mine.bean.MySkinRecord.fromKeyboardConfig(
            KeyboardSkinConfig("/x/k.png", "http://x/k.png", "k", isMiniSkin = true), "http://x/k.png")
        KeyboardSkinConfigStore.save(app, record.toKeyboardSkinConfig())
        MySkinStore.addKeyboardSkin(app, record)
        val mine = Robolectric.buildActivity(MySkinActivity::class.java).setup().get()
        mine.requireViewById<View>(R.id.keyboardSkinLayout).performClick()
        assertEquals(1, mine.requireViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        val detail = Robolectric.buildActivity(
            MyKeyboardSkinActivity::class.java, Intent().putExtra("extra_skin_record", MySkinStore.loadKeyboardSkins(app)[0])
        ).setup().get()
        detail.requireViewById<View>(R.id.btn_delete).performClick()
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.confirmTv).performClick()
        assertTrue(MySkinStore.loadKeyboardSkins(app).isEmpty())
        assertNull(KeyboardSkinConfigStore.load(app))
    }

    // ---- screen-time reminder

    @Test
    fun j1_saveAsksForMembershipThenStartsWithIt() {
        login(memberStatus = 1)
        PhoneSide.grantOverlay()
        PhoneSide.grantUsageAccess()
        val page = Robolectric.buildActivity(
            JiewanCustomActivity::class.java,
            JiewanCustomActivity.createIntent(app, "jiewan_01")
        ).setup().get()
        waitFor { page.requireViewById<RecyclerView>(R.id.resRecyclerView).adapter?.itemCount == 3 }
        page.requireViewById<View>(R.id.addComponentTv).performClick()
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(UserVipActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertFalse(JiewanConfigStore.isEnabled(app))

        grantMembership()
        page.requireViewById<View>(R.id.addComponentTv).performClick()
        waitFor { JiewanConfigStore.isEnabled(app) }
        val cfg = JiewanConfigStore.load(app)!!
        assertEquals(JiewanConfigStore.Mode.SCREEN, cfg.mode)
        assertEquals(20 * 60, cfg.thresholdSeconds)
        assertEquals("形象1", cfg.resName)
        assertTrue(File(cfg.localPath).isFile)
    }

    @Test
    fun j2_appPickerReturnsTheChosenPackages() {
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            android.content.pm.ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply {
                    packageName = AppTarget.WECHAT.packageName
                    name = "com.tencent.mm.ui.LauncherUI"
                    applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = AppTarget.WECHAT.packageName }
                }
                nonLocalizedLabel = "微信"
            })
        val picker = Robolectric.buildActivity(
            JiewanAppSelectActivity::class.java, Intent().putStringArrayListExtra("selected_packages", arrayListOf())
        ).setup().visible().get()
        val rv = picker.requireViewById<RecyclerView>(R.id.rvApps)
        waitFor { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        picker.requireViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(listOf(AppTarget.WECHAT.packageName), shadowOf(picker).resultIntent.getStringArrayListExtra("selected_packages"))
    }

    @Test
    fun j3_reachingTheThresholdShowsTheCharacterThenStartsAgain() {
        PhoneSide.grantOverlay()
        PhoneSide.grantUsageAccess()
        JiewanConfigStore.save(app, JiewanConfigStore.Mode.SCREEN, thresholdSeconds = 3, displaySeconds = 2,
            backgroundUrl = Backend.fileUrl("skins/jiewan_1.webp"))
        Robolectric.buildService(JiewanForegroundService::class.java).create().startCommand(0, 1)
        val overlay = JiewanOverlayManager.getInstance(app)
        // The first second counts at once, then one a second.
        idle(1_500)
        assertFalse(overlay.isShowing)
        assertEquals(2, JiewanConfigStore.getUsedSeconds(app))
        idle(1_000)
        assertTrue(overlay.isShowing)
        // It closes itself after its two seconds, and the count starts again from zero.
        idle(2_000)
        assertFalse(overlay.isShowing)
        assertEquals(1, JiewanConfigStore.getUsedSeconds(app))
    }

    // ---- helpers

    private fun openChatSetup(bean: WallpaperBean) = Robolectric.buildActivity(
        ChatSkinSetupActivity::class.java, Intent().putExtra("wallpaper_bean", bean)
    ).setup().get()

    private fun chatBean(i: Int) = WallpaperBean(
        id = "chat_img_$i", coverUrl = Backend.fileUrl("skins/chat_img_$i.png"), videoUrl = null,
        name = "聊天皮肤图片$i", userRange = 0, resType = 3, isFavorite = false, functionType = 1,
        appStyleCode = "wexin_qq_skin"
    )

    private fun keyboardBean(file: String = "kb_img_1") = WallpaperBean(
        id = file, coverUrl = Backend.fileUrl("skins/$file.png"), videoUrl = null,
        name = "键盘皮肤图片1", userRange = 0, resType = 3, isFavorite = false, functionType = 1,
        appStyleCode = "keyboard_skin_category"
    )

    private fun login(memberStatus: Int) {
        Constant.token = TOKEN
        userMemberStatus = memberStatus
        UserInfoCache.cache(app, user(memberStatus))
        if (!userInfoAnswered) {
            userInfoAnswered = true
            // The signed-in test user's info, as the account server answers it for this token.
            Backend.ensureStarted().get("api/app/v1/getUserInfo") { r ->
                if (r.header("Authorization") != TOKEN) null else Backend.ok(user(userMemberStatus))
            }
        }
    }

    /** The test's own grant: this user's info answers as a member's (the backend itself never grants it). */
    private fun grantMembership() {
        userMemberStatus = 2
    }

    private fun user(memberStatus: Int) = UserInfo(
        avatar = "", currentMemberId = "", currentMemberName = "", currentMemberType = "",
        currentProductCode = "", id = "u-skins", memberStatus = memberStatus, memberType = 1,
        mobile = "13800000000", nickName = "皮肤测试", payFlat = 0, registerTime = "", status = 1, contractSigned = 0
    )

    companion object {
        private const val TOKEN = "tk-skins-test"
        @Volatile
        private var userMemberStatus = 1
        private var userInfoAnswered = false
    }

    /** The layout params of the windows of one type on screen. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(type: Int): List<WindowManager.LayoutParams> {
        val wmg = Class.forName("android.view.WindowManagerGlobal")
        val inst = wmg.getMethod("getInstance").invoke(null)
        val params = wmg.getDeclaredField("mParams").apply { isAccessible = true }.get(inst) as List<WindowManager.LayoutParams>
        return params.filter { it.type == type }
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("condition not met in time", cond())
    }
}
