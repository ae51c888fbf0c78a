package com.prirovio.fundesktopcomponent.skins

import android.app.Application
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.prirovio.fundesktopcomponent.chatskin.bean.AppTarget
import com.prirovio.fundesktopcomponent.chatskin.detector.ForegroundAppDetector
import com.prirovio.fundesktopcomponent.chatskin.store.ChatSkinConfigStore
import com.prirovio.fundesktopcomponent.jiewan.adapter.JiewanAppSelectRvAdapter
import com.prirovio.fundesktopcomponent.jiewan.bean.JiewanAppInfo
import com.prirovio.fundesktopcomponent.jiewan.store.JiewanConfigStore
import com.prirovio.fundesktopcomponent.jiewan.tracker.JiewanUsageTracker
import com.prirovio.fundesktopcomponent.jiewan.util.JiewanInstalledAppHelper
import com.prirovio.fundesktopcomponent.keyboardskin.bean.KeyboardSkinConfig
import com.prirovio.fundesktopcomponent.keyboardskin.store.KeyboardSkinConfigStore
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
        assertEquals(listOf("Apple", "bilibili", "抖音", "淘宝", "腾讯视频", "微信", "2048"), sorted)
    }

    @Test
    fun appPickerRefusesAnEleventhApp() {
        val apps = (1..11).map { JiewanAppInfo("pkg.app$it", "应用$it") }
        val selected = linkedSetOf<String>().apply { addAll(apps.take(10).map { it.packageName }) }
        var reachedMax = 0
        val adapter = JiewanAppSelectRvAdapter(app, apps.toMutableList(), selected, 10, {}, { reachedMax++ })
        val parent = FrameLayout(app)
        fun clickRow(position: Int) {
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, position)
            holder.binding.root.performClick()
        }
        clickRow(10)
        assertEquals(1, reachedMax)
        assertEquals(10, selected.size)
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
        assertEquals(ForegroundAppDetector.Result(wechat, ForegroundAppDetector.Confidence.CONFIRMED),
            ForegroundAppDetector.detect(app, setOf(wechat)))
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
        assertEquals(0.8f, ChatSkinConfigStore.loadForPackage(app, AppTarget.QQ.packageName)!!.alpha, 0.001f)
        ChatSkinConfigStore.setTargetEnabled(app, AppTarget.QQ, false)
        assertNull(ChatSkinConfigStore.loadForPackage(app, AppTarget.QQ.packageName))
        assertFalse(ChatSkinConfigStore.hasAnyDisplayable(app))
        assertTrue(ChatSkinConfigStore.updateAlpha(app, AppTarget.QQ, 0.3f))
        assertFalse(ChatSkinConfigStore.isEnabled(app, AppTarget.QQ))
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
            putString("chat_bg_target_apps", "QQ, BOGUS")
        }
        assertNull(ChatSkinConfigStore.load(app, AppTarget.WECHAT))
        val qq = ChatSkinConfigStore.load(app, AppTarget.QQ)!!
        assertEquals("/sdcard/old.mp4", qq.wallpaperPath)
        assertEquals(4, qq.resType)
    }

    @Test
    fun keyboardSkinLoadsOnlyWhenEnabledAndClampsAlpha() {
        KeyboardSkinConfigStore.save(app, KeyboardSkinConfig("/sdcard/k.png", "http://x/k.png", "k", alpha = 0.1f))
        assertEquals(KeyboardSkinConfig.MIN_ALPHA, KeyboardSkinConfigStore.load(app)!!.alpha, 0.001f)
        assertEquals(0.1f, KeyboardSkinConfigStore.loadStored(app)!!.alpha, 0.001f)
        KeyboardSkinConfigStore.disable(app)
        assertNull(KeyboardSkinConfigStore.load(app))
        KeyboardSkinConfigStore.updateAlpha(app, 0.95f)
        assertEquals(0.8f, KeyboardSkinConfigStore.getStoredAlpha(app), 0.001f)
        assertFalse(KeyboardSkinConfigStore.isEnabled(app))
    }

    @Test
    fun reminderCountsPerDayAndReachesTheThreshold() {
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
        assertFalse(restarted.reached(20 * 60))
        restarted.tickOneSecond()
        assertTrue(restarted.reached(20 * 60))
    }

    @Test
    fun reminderLabelsAndTheLegacyWechatMode() {
        assertEquals("1h20min", JiewanConfigStore.formatUsedDurationLabel(4850))
        assertEquals("/60min", JiewanConfigStore.formatThresholdLabel(3600))
        assertEquals("/2h", JiewanConfigStore.formatThresholdLabel(7200))
        JiewanConfigStore.save(app, JiewanConfigStore.Mode.WECHAT, thresholdSeconds = 0)
        val cfg = JiewanConfigStore.load(app)!!
        assertEquals(JiewanConfigStore.Mode.APPS, cfg.mode)
        assertEquals(listOf(JiewanConfigStore.WECHAT_PACKAGE), cfg.targetPackages)
        assertEquals(1, cfg.thresholdSeconds)
        assertEquals(JiewanConfigStore.DEFAULT_WEBP_URL, cfg.webpUrl)
    }

    private fun launcherApp(pkg: String, label: String) = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply {
            packageName = pkg
            name = "$pkg.MainActivity"
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        }
        nonLocalizedLabel = label
    }

    private fun event(pkg: String, type: Int, time: Long) =
        ShadowUsageStatsManager.EventBuilder.buildEvent()
            .setPackage(pkg).setClass("$pkg.Main").setEventType(type).setTimeStamp(time).build()
}
