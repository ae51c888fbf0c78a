/*
 * Checks, without the user journey, the rules under the skin and reminder features. It covers the
 * launcher app picker's order and limit, and the foreground detector's confidence. For the chat
 * and keyboard skin stores it covers enabled flags, alpha limits and legacy migration, and for the
 * reminder its daily count, threshold and labels. It also covers the keyboard crop drag and the
 * reminder's membership gate. Most cases call a store or helper directly on the shared
 * application, while the last two build their activities with Robolectric and use waitFor to poll
 * in real time while the backend answers.
 */
package com.prirovio.fundesktopcomponent.skins

import android.app.Application
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.chatskin.bean.AppTarget
import com.prirovio.fundesktopcomponent.chatskin.detector.ForegroundAppDetector
import com.prirovio.fundesktopcomponent.chatskin.store.ChatSkinConfigStore
import com.prirovio.fundesktopcomponent.jiewan.adapter.JiewanAppSelectRvAdapter
import com.prirovio.fundesktopcomponent.jiewan.bean.JiewanAppInfo
import com.prirovio.fundesktopcomponent.jiewan.store.JiewanConfigStore
import com.prirovio.fundesktopcomponent.jiewan.view.JiewanCustomActivity
import com.prirovio.fundesktopcomponent.mine.UserVipActivity
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.jiewan.tracker.JiewanUsageTracker
import com.prirovio.fundesktopcomponent.jiewan.util.JiewanInstalledAppHelper
import com.prirovio.fundesktopcomponent.keyboardskin.bean.KeyboardSkinConfig
import com.prirovio.fundesktopcomponent.keyboardskin.store.KeyboardSkinConfigStore
import com.prirovio.fundesktopcomponent.keyboardskin.ui.KeyboardSkinSetupActivity
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager

/** The rules the skin and reminder jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class SkinsRulesTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun appPickerSortsByPinyinInitialThenPinyin() {
        val labels = listOf("微信", "2048", "Apple", "腾讯视频", "抖音", "淘宝", "bilibili")
        val infos = labels.mapIndexed { i, label -> launcherApp("pkg.app$i", label) } +
            launcherApp("pkg.app0", "微信") + launcherApp(app.packageName, "自己")
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), infos
        )
        val sorted = JiewanInstalledAppHelper.queryLauncherApps(app).map { it.label }
        // Order is by pinyin initial, ignoring case, then by full pinyin: tao comes before teng,
        // and a label starting with a digit goes last.
        assertEquals(listOf("Apple", "bilibili", "抖音", "淘宝", "腾讯视频", "微信", "2048"), sorted)
    }

    @Test
    fun appPickerRefusesAnEleventhApp() {
        val apps = (1..11).map { JiewanAppInfo("pkg.app$it", "应用$it") }
        val selected = linkedSetOf<String>().apply { addAll(apps.take(10).map { it.packageName }) }
        var reachedMax = 0
        // The limit is 10, and the last lambda counts refusals.
        val adapter = JiewanAppSelectRvAdapter(app, apps.toMutableList(), selected, 10, {}, { reachedMax++ })
        val parent = FrameLayout(app)
        fun clickRow(position: Int) {
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, position)
            // Each click binds a fresh holder at the given position, as the list would on screen.
            holder.binding.root.performClick()
        }
        // Row 10 is the eleventh app; with 10 already chosen it is refused once and the set stays
        // at 10.
        clickRow(10)
        assertEquals(1, reachedMax)
        assertEquals(10, selected.size)
        // Deselecting row 0 frees a place, so row 10 is then taken and the first app is swapped
        // for the eleventh.
        clickRow(0)
        clickRow(10)
        assertEquals(setOf("pkg.app11"), selected - apps.take(10).map { it.packageName }.toSet())
        assertEquals(10, selected.size)
    }

    @Test
    fun detectorConfirmsFreshEventsAndCachesOtherwise() {
        val usm = shadowOf(app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        val wechat = AppTarget.WECHAT.packageName
        ForegroundAppDetector.reset()
        usm.addEvent(event(wechat, UsageEvents.Event.ACTIVITY_RESUMED, System.currentTimeMillis() - 5_000))
        // A resumed event 5 s old is fresh enough to confirm the target.
        assertEquals(ForegroundAppDetector.Result(wechat, ForegroundAppDetector.Confidence.CONFIRMED),
            ForegroundAppDetector.detect(app, setOf(wechat)))
        // With no new event since the last call, the detector gives the remembered package, marked
        // cached.
        assertEquals(ForegroundAppDetector.Result(wechat, ForegroundAppDetector.Confidence.CACHED),
            ForegroundAppDetector.detect(app, setOf(wechat)))
        // The target goes to the background and nothing else comes to the front: it has been left.
        usm.addEvent(event(wechat, UsageEvents.Event.ACTIVITY_PAUSED, System.currentTimeMillis() - 10))
        assertEquals(ForegroundAppDetector.Result(null, ForegroundAppDetector.Confidence.CONFIRMED),
            ForegroundAppDetector.detect(app, setOf(wechat)))
    }

    @Test
    fun chatSkinDisabledTargetKeepsItsSkinButIsNotShown() {
        ChatSkinConfigStore.save(app, AppTarget.QQ, com.prirovio.fundesktopcomponent.chatskin.bean.ChatBackgroundConfig(
            "/sdcard/a.png", "http://x/a.png", "a", alpha = 0.95f))
        // The stored 0.95 is loaded for display as 0.8.
        assertEquals(0.8f, ChatSkinConfigStore.loadForPackage(app, AppTarget.QQ.packageName)!!.alpha, 0.001f)
        ChatSkinConfigStore.setTargetEnabled(app, AppTarget.QQ, false)
        assertNull(ChatSkinConfigStore.loadForPackage(app, AppTarget.QQ.packageName))
        assertFalse(ChatSkinConfigStore.hasAnyDisplayable(app))
        // The alpha of a switched-off target can still be changed; the call returns true and
        // leaves the target off.
        assertTrue(ChatSkinConfigStore.updateAlpha(app, AppTarget.QQ, 0.3f))
        assertFalse(ChatSkinConfigStore.isEnabled(app, AppTarget.QQ))
        // loadStored reads the config whether or not the target is on.
        assertEquals(0.3f, ChatSkinConfigStore.loadStored(app, AppTarget.QQ)!!.alpha, 0.001f)
    }

    @Test
    fun chatSkinLegacyConfigMovesToEachListedApp() {
        SharedPreferencesHelper(app).apply {
            // an upgrade: the old single config is there before the app's first run of the new store
            // (MyApplication's restore already ran in this test's process)
            putBoolean("chat_bg_per_app_migrated", false)
            putBoolean("chat_bg_enabled", true)
            putString("chat_bg_wallpaper_path", "/sdcard/old.mp4")
            putInt("chat_bg_res_type", 4)
            // Unknown names in the old target list are ignored; QQ is the only listed target, so
            // the WECHAT target gets nothing.
            putString("chat_bg_target_apps", "QQ, BOGUS")
        }
        assertNull(ChatSkinConfigStore.load(app, AppTarget.WECHAT))
        val qq = ChatSkinConfigStore.load(app, AppTarget.QQ)!!
        assertEquals("/sdcard/old.mp4", qq.wallpaperPath)
        // The migrated config keeps the old path and resource type.
        assertEquals(4, qq.resType)
    }

    @Test
    fun keyboardSkinLoadsOnlyWhenEnabledAndClampsAlpha() {
        KeyboardSkinConfigStore.save(app, KeyboardSkinConfig("/sdcard/k.png", "http://x/k.png", "k", alpha = 0.1f))
        // A stored 0.1 is raised to MIN_ALPHA on load but kept as 0.1 in storage.
        assertEquals(KeyboardSkinConfig.MIN_ALPHA, KeyboardSkinConfigStore.load(app)!!.alpha, 0.001f)
        assertEquals(0.1f, KeyboardSkinConfigStore.loadStored(app)!!.alpha, 0.001f)
        KeyboardSkinConfigStore.disable(app)
        assertNull(KeyboardSkinConfigStore.load(app))
        KeyboardSkinConfigStore.updateAlpha(app, 0.95f)
        // A new alpha is capped at 0.8 when stored, and setting it does not switch the skin back
        // on.
        assertEquals(0.8f, KeyboardSkinConfigStore.getStoredAlpha(app), 0.001f)
        assertFalse(KeyboardSkinConfigStore.isEnabled(app))
    }

    @Test
    fun reminderCountsPerDayAndReachesTheThreshold() {
        // A long-past cycle day makes ensureSameDay start a new day, which resets both the
        // tracker's count and the stored one.
        JiewanConfigStore.setCycleDay(app, "19700101")
        JiewanConfigStore.setUsedSeconds(app, 500)
        val tracker = JiewanUsageTracker()
        tracker.ensureSameDay(app)
        assertEquals(0, tracker.cycleUsedSeconds)
        assertEquals(0, JiewanConfigStore.getUsedSeconds(app))
        // Same day: a restarted service goes on from the stored count.
        JiewanConfigStore.setUsedSeconds(app, 1199)
        val restarted = JiewanUsageTracker()
        restarted.ensureSameDay(app)
        // 1199 seconds is one short of the 1200-second threshold; one tick reaches it.
        assertFalse(restarted.reached(20 * 60))
        restarted.tickOneSecond()
        assertTrue(restarted.reached(20 * 60))
    }

    @Test
    fun reminderLabelsAndTheLegacyWechatMode() {
        // 4850 s is 80 min 50 s: hours and whole minutes are shown, and the seconds are dropped.
        assertEquals("1h20min", JiewanConfigStore.formatUsedDurationLabel(4850))
        assertEquals("/60min", JiewanConfigStore.formatThresholdLabel(3600))
        // A threshold of one hour is shown as 60min, and two hours as 2h.
        assertEquals("/2h", JiewanConfigStore.formatThresholdLabel(7200))
        JiewanConfigStore.save(app, JiewanConfigStore.Mode.WECHAT, thresholdSeconds = 0)
        val cfg = JiewanConfigStore.load(app)!!
        // The old WECHAT mode loads as the APPS mode with WECHAT_PACKAGE as its only target, and a
        // zero threshold comes back as 1 second.
        assertEquals(JiewanConfigStore.Mode.APPS, cfg.mode)
        assertEquals(listOf(JiewanConfigStore.WECHAT_PACKAGE), cfg.targetPackages)
        assertEquals(1, cfg.thresholdSeconds)
        assertEquals(JiewanConfigStore.DEFAULT_WEBP_URL, cfg.webpUrl)
    }

    @Test
    fun fullKeyboardSetupDragMovesTheCropItSaves() {
        SkinsUser.login(app, memberStatus = 1)
        // Lists the app's accessibility service as enabled, so apply does not stop at the
        // accessibility dialog.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "${app.packageName}/${com.prirovio.fundesktopcomponent.keyboardskin.detector.KeyboardSkinAccessibilityService::class.java.name}")
        Backend.ensureStarted()
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        // A tall wallpaper, as the wallpaper detail screen passes it, leaves room to drag.
        val bean = WallpaperBean(id = "chat_img_1", coverUrl = Backend.fileUrl("skins/chat_img_1.png"), videoUrl = null, name = "壁纸",
            userRange = 0, resType = 3, isFavorite = false, functionType = 1, appStyleCode = "")
        val setup = Robolectric.buildActivity(KeyboardSkinSetupActivity::class.java, Intent().putExtra("wallpaper_bean", bean))
            .setup().visible().get()
        // The drag only makes sense once the wallpaper has loaded into the image view.
        waitFor { setup.requireViewById<android.widget.ImageView>(R.id.iv_wallpaper).drawable != null }
        val dragArea = setup.requireViewById<android.view.View>(R.id.view_over)
        dragArea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // A 390-pixel downward drag on the overlay view moves the crop, and the save records an
        // offset of 1.
        dragArea.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, 400f, 0))
        setup.requireViewById<android.view.View>(R.id.btn_apply).performClick()
        waitFor { KeyboardSkinConfigStore.load(app) != null }
        // The full setup screen saves a full skin, not a mini one.
        assertFalse(KeyboardSkinConfigStore.load(app)!!.isMiniSkin)
        assertEquals(1f, KeyboardSkinConfigStore.load(app)!!.cropOffsetY, 0.001f)
    }

    @Test
    fun reminderSaveSendsANonMemberToTheMembershipPage() {
        SkinsUser.login(app, memberStatus = 1)
        val page = Robolectric.buildActivity(JiewanCustomActivity::class.java, JiewanCustomActivity.createIntent(app, "jiewan_01"))
            .setup().get()
        // Waits for the style's three resources to load before saving.
        waitFor { page.requireViewById<RecyclerView>(R.id.resRecyclerView).adapter?.itemCount == 3 }
        page.requireViewById<android.view.View>(R.id.addComponentTv).performClick()
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(UserVipActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // The reminder stays off when the save is turned away.
        assertFalse(JiewanConfigStore.isEnabled(app))
    }

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Polls in real time for up to 10 s, idling the main looper and sleeping 20 ms between
        // checks so the backend threads can answer.
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Checks once more, so a condition met at the deadline still passes and a timeout is
        // reported otherwise.
        assertTrue("condition not met in time", cond())
    }

    private fun launcherApp(pkg: String, label: String) = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply {
            packageName = pkg
            name = "$pkg.MainActivity"
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        }
        // A non-localized label lets the package manager return it without looking up resources.
        nonLocalizedLabel = label
    }

    /**
     * Builds one usage event of the given type and time; the class name is made up from the
     * package.
     */
    private fun event(pkg: String, type: Int, time: Long) =
        ShadowUsageStatsManager.EventBuilder.buildEvent()
            .setPackage(pkg).setClass("$pkg.Main").setEventType(type).setTimeStamp(time).build()
}
