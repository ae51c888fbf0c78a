/*
 * Runs each charging-animation job through the app's screens under Robolectric. Every test begins
 * with start(), which reaches the list, and then uses open, apply and backTo to move between the
 * list, the detail page, the pickers and the settings. Each test then checks the saved stores, the
 * registered services or the overlay. A MediaPlayer create listener collects every player into
 * players, so sound checks read the newest one. setUp clears the overlay singleton first, so
 * overlay always resolves against the current test's application. apply() leaves an active
 * resource saved, and c4 to c7 build on it.
 */
package com.prirovio.fundesktopcomponent.charginganimation

import android.app.Activity
import android.media.AudioManager
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prirovio.fundesktopcomponent.AppDriver
import com.prirovio.fundesktopcomponent.charginganimation.overlay.ChargingAnimationOverlayManager
import com.prirovio.fundesktopcomponent.charginganimation.service.ChargingAnimationForegroundService
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationActiveStore
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationConfigStore
import com.prirovio.fundesktopcomponent.homepage.home.HomePageActivity
import com.prirovio.fundesktopcomponent.mine.UserVipActivity
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperVideoPreviewHolder
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.backend.Backend

/** One test per charging-animation job, each from the app's start as a user runs it (AppDriver). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ChargingAnimationJobsTest {

    private val d = AppDriver()
    /**
     * Holds players in the order they were created: players.last() is the newest, and players.size
     * counts every player ever made. c5 uses the count to show that no sound started.
     */
    private val players = mutableListOf<ShadowMediaPlayer>()
    /**
     * A getter rather than a stored value, so each read calls getInstance again after setUp has
     * cleared the cached instance.
     */
    private val overlay get() = ChargingAnimationOverlayManager.getInstance(d.app)

    @Before
    fun setUp() {
        // Registered before start() so that no player created during the test is missed.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        // The overlay manager is a process-wide singleton; each test has a new application.
        ChargingAnimationOverlayManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun c1_listPagesAndPullsToRefresh() {
        start()
        val list = d.find("rv_content") as RecyclerView
        // The first load gives 10 items. The upward swipe then loads the next page, which brings
        // the count to 12.
        assertEquals(10, list.adapter!!.itemCount)
        d.step("swipe rv_content up")
        // The next page arrives asynchronously, so the count is polled rather than asserted
        // straight after the swipe.
        waitFor("the second page") { list.adapter!!.itemCount == 12 }
        // Scrolls back to the top first, because SwipeRefreshLayout only begins a pull once its
        // child cannot scroll up any further.
        d.step("swipe rv_content down")
        d.step("swipe refreshLayout down")
        // The pull starts the refresh spinner; its listener (reload page 1) runs when the spinner's view animation
        // ends, which Robolectric never draws.
        assertTrue((d.find("refreshLayout") as SwipeRefreshLayout).isRefreshing)
    }

    @Test
    fun c2_detailPlaysTheSnappedItem() {
        start()
        open("充电动画01")
        val pager = d.find("recyclerview") as RecyclerView
        // playerAt stays null until the holder at that position has a player, so this wait
        // confirms the first item is playing.
        waitFor("the first video") { playerAt(pager, 0) != null }
        d.step("swipe recyclerview up")
        waitFor("the second video") { playerAt(pager, 1) != null }
        // Once the list snaps to position 1, position 0 gives no player, so only the snapped item
        // holds one.
        assertNull(playerAt(pager, 0))
    }

    @Test
    fun c3_soundAndEffectChoicesAreKept() {
        start()
        open("充电动画01")
        d.click("设置提示音")
        waitFor("the sound packs") { d.find("ll_preview_charge") != null }
        d.click("ll_preview_charge") // the first pack's charge sound
        // The preview click creates a new player that streams the pack's sound straight from its
        // backend URL, not from a cached file.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)
        assertEquals(DataSource.toDataSource(Backend.fileUrl("charging/sound_charge_1.mp3")), players.last().dataSource)
        // tv_set confirms the pack and ivClose closes the panel, before the effect picker is
        // opened.
        d.click("tv_set")
        d.click("ivClose")
        d.click("添加充电特效")
        waitFor("the effects") { d.find("特效01") != null }
        d.click("特效01")
        // Going back to the list and opening a different item shows that the choices are kept
        // beyond the item they were made on.
        backTo(ChargingAnimationListActivity::class.java)
        open("充电动画02")
        assertEquals("提示音套装1", text("tv_prompt_sound_name"))
        assertEquals("特效01", text("tv_progress_effect_name"))
    }

    @Test
    fun c4_applyAsksForMembershipForAVipItemThenSetsAFreeOne() {
        start()
        open("充电动画03") // needs membership, which the billing stand-in never grants
        d.click("立即设置")
        d.codeLogin("13800000066") // 立即设置 asks for login first, then goes on
        waitFor("the membership page") { d.current is UserVipActivity }
        backTo(ChargingAnimationListActivity::class.java)
        apply("充电动画01")
        // load returns null when no resource is saved or its files are gone, and the !! turns that
        // case into a failure here.
        val active = ChargingAnimationActiveStore.load(d.app)!!
        assertEquals("charging_01", active.resId)
        // The wallpaper must sit in the store's cacheDir under video_01.mp4, which is the local
        // copy and not the remote URL.
        assertEquals(File(ChargingAnimationActiveStore.cacheDir(d.app), "video_01.mp4").path, active.localWallpaperPath)
        // A non-empty file shows the charge sound was really downloaded, not just recorded as a
        // path.
        assertTrue(File(active.soundChargePath!!).length() > 0)
        assertTrue(ChargingAnimationConfigStore.isAnimationEnabled(d.app))
        assertTrue(d.services[ChargingAnimationForegroundService::class.java.name] != null)
    }

    @Test
    fun c5_pluggingInShowsTheAnimationWithItsSounds() {
        start(login = true)
        apply("充电动画01")
        // Plugging in while unlocked shows the overlay and plays the charge sound.
        d.step("power connected 50")
        assertTrue(overlay.isShowing)
        // Unlike the preview in c3, the sound now plays from the cached copy that apply()
        // downloaded.
        assertSound("sound_charge_1.mp3")
        // Reaching 100 while still connected counts as the full event, which plays a different
        // sound.
        d.step("power connected 100")
        assertEquals("100%", text("tv_battery_level"))
        assertSound("sound_full_1.mp3")
        d.step("power disconnected 100")
        assertFalse(overlay.isShowing)
        assertSound("sound_disconnect_1.mp3")

        // Locked, phone on silent ("手机静音时不播放提示音" was left on): the lock-screen page, no sound.
        d.app.getSystemService(AudioManager::class.java)!!.ringerMode = AudioManager.RINGER_MODE_SILENT
        // The count taken before locking lets the final check show that no player was created at
        // all.
        val before = players.size
        d.step("lock")
        d.step("power connected 42")
        // While the phone is locked, the lock-screen activity comes up in place of the overlay.
        assertTrue(d.current is ChargingAnimationLockActivity)
        assertEquals("42%", text("tv_battery_level"))
        // An unchanged count means no player was even created, not merely that none was started.
        assertEquals(before, players.size)
    }

    @Test
    fun c6_settingsSwitchesOffStopTheServiceAndButtonsOpenSettings() {
        start(login = true)
        apply("充电动画01")
        backTo(HomePageActivity::class.java)
        d.click("buttonMine")
        d.click("problemLayout") // 功能设置
        d.click("openChargingTv")
        assertTrue(d.current is ChargingAnimationSettingActivity)
        d.click("openBatteryTv")
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, d.external.last().action)
        d.click("animationSwitch")
        d.click("soundSwitch")
        // With ||, the check fails unless both settings are off.
        assertFalse(ChargingAnimationConfigStore.isAnimationEnabled(d.app) || ChargingAnimationConfigStore.isSoundEnabled(d.app))
        // Takes the first recorded stop request, which must be the foreground service, so turning
        // the switches off stopped it.
        assertEquals(ChargingAnimationForegroundService::class.java.name, shadowOf(d.app).nextStoppedService.component!!.className)
    }

    @Test
    fun c7_restartBringsTheServiceBackForTheActiveResource() {
        start(login = true)
        apply("充电动画01")
        // The "restart" step must bring the service back from the saved active resource alone.
        d.step("restart")
        assertTrue(d.services[ChargingAnimationForegroundService::class.java.name] != null)
        d.step("power connected 50")
        assertTrue(overlay.isShowing)
    }

    /** Launcher, agreement, home (and the code login from 我的), then the wallpapers tab's 充电动画 entry. */
    private fun start(login: Boolean = false) {
        d.launch()
        d.click("同意并继续")
        // The agreement dialog leads to home asynchronously.
        waitFor("home") { d.current is HomePageActivity }
        // The login branch goes through 我的 and then waits for home again, so the tab clicks that
        // follow land on the home page.
        if (login) {
            d.click("buttonMine")
            d.click("toLoginIv")
            d.codeLogin("13800000066")
            waitFor("home") { d.current is HomePageActivity }
        }
        d.click("buttonWallpapers")
        waitFor("the wallpapers tab") { d.find("充电动画") != null }
        d.click("充电动画")
        // Both conditions are needed, since the activity can be on top before its first page of
        // items has arrived.
        waitFor("the list") { d.current is ChargingAnimationListActivity && d.find("充电动画01") != null }
    }

    private fun open(name: String) {
        d.click(name)
        waitFor("the detail of $name") { d.current is ChargingAnimationDetailActivity }
    }

    /** Detail: the first sound pack, then 立即设置, the overlay permission granted in system settings, 立即设置 again. */
    private fun apply(name: String) {
        open(name)
        d.click("设置提示音")
        // Waits for tv_set, the confirm button, because the next click needs it.
        waitFor("the sound packs") { d.find("tv_set") != null }
        d.click("tv_set")
        d.click("ivClose")
        d.click("立即设置")
        d.click("confirmTv") // 悬浮窗权限申请
        // The first 立即设置 has no overlay permission, so confirming the dialog sends the user to the
        // system overlay-permission screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, d.external.last().action)
        d.step("grant overlay")
        // The second 立即设置 now passes the permission check and goes on to the guide and the success
        // dialog.
        d.click("立即设置")
        d.click("已开启，继续") // the lock-screen guide, once on phones whose state can't be read
        waitFor("the success dialog") { d.find("设置成功") != null }
        // The same confirmTv id closes the success dialog here, just as it confirmed the
        // permission dialog earlier.
        d.click("confirmTv")
    }

    /** The back key until that screen is on top (a dialog first, then the activities above it). */
    private fun backTo(screen: Class<out Activity>) {
        // Presses back at most four times and stops as soon as the screen is on top. If four
        // presses are not enough, the assertion below fails.
        repeat(4) { if (!screen.isInstance(d.current)) d.back() }
        assertTrue(screen.isInstance(d.current))
    }

    /**
     * When the id is not found, find's null is cast to TextView and the cast throws, so a missing
     * view fails the test.
     */
    private fun text(id: String) = (d.find(id) as TextView).text.toString()

    /**
     * The safe cast gives null when no holder is bound at that position or the holder is of
     * another type.
     */
    private fun playerAt(rv: RecyclerView, position: Int) =
        (rv.findViewHolderForAdapterPosition(position) as? WallpaperVideoPreviewHolder)?.getPreviewPlayerView()?.player

    private fun assertSound(file: String) {
        // Checks the newest player, so this must be called right after the step that should start
        // the sound.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)
        assertEquals(DataSource.toDataSource(File(ChargingAnimationActiveStore.cacheDir(d.app), file).absolutePath), players.last().dataSource)
    }

    private fun waitFor(what: String, cond: () -> Boolean) = d.waitFor(what, cond)
}
