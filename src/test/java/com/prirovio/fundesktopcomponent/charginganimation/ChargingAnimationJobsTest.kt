package com.prirovio.fundesktopcomponent.charginganimation

import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.charginganimation.overlay.ChargingAnimationOverlayManager
import com.prirovio.fundesktopcomponent.charginganimation.service.ChargingAnimationForegroundService
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationActiveStore
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationConfigStore
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationSelectionStore
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingAnimationServiceHelper
import com.prirovio.fundesktopcomponent.charginganimation.widget.ChargingProgressEffectDialog
import com.prirovio.fundesktopcomponent.charginganimation.widget.ChargingSoundDialog
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperVideoPreviewHolder
import com.prirovio.fundesktopcomponent.widget.TipsDialog
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.util.DataSource
import stubs.backend.Backend

/** One test per charging-animation job, each through the app's own screens, stores and service. */
@RunWith(RobolectricTestRunner::class)
class ChargingAnimationJobsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val players = mutableListOf<ShadowMediaPlayer>()

    @Before
    fun setUp() {
        Backend.ensureStarted()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        ShadowSettings.setCanDrawOverlays(true)
        // The overlay manager is a process-wide singleton; each test has a new application.
        ChargingAnimationOverlayManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun c1_listPagesFromBackend() {
        val rv = openList().requireViewById<RecyclerView>(R.id.rv_content)
        waitFor { rv.adapter?.itemCount == 10 }
        rv.scrollBy(0, 100_000)
        waitFor { rv.adapter?.itemCount == 12 }
    }

    @Test
    fun c2_detailPlaysTheSnappedItem() {
        val rv = openDetail(0).requireViewById<RecyclerView>(R.id.recyclerview)
        waitFor { playerAt(rv, 0) != null }
        rv.smoothScrollToPosition(1)
        waitFor { playerAt(rv, 1) != null }
        assertNull(playerAt(rv, 0))
    }

    @Test
    fun c3_soundAndEffectChoicesAreKept() {
        val detail = openDetail(0)
        detail.requireViewById<View>(R.id.tv_set_prompt_sound).performClick()
        val soundDialog = ShadowDialog.getLatestDialog() as ChargingSoundDialog
        val sounds = soundDialog.requireViewById<RecyclerView>(R.id.rvContent)
        waitFor { sounds.findViewHolderForAdapterPosition(0) != null }
        val combo = sounds.findViewHolderForAdapterPosition(0)!!.itemView
        combo.requireViewById<View>(R.id.ll_preview_charge).performClick()
        idle()
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)
        assertEquals(DataSource.toDataSource(Backend.fileUrl("charging/sound_charge_1.mp3")), players.last().dataSource)
        combo.requireViewById<View>(R.id.tv_set).performClick()
        assertEquals("pack_1", ChargingAnimationSelectionStore.loadSound(app)?.combo?.id)
        soundDialog.dismiss()

        detail.requireViewById<View>(R.id.tv_add_progress_effect).performClick()
        val effectDialog = ShadowDialog.getLatestDialog() as ChargingProgressEffectDialog
        val effects = effectDialog.requireViewById<RecyclerView>(R.id.rvEffect)
        waitFor { effects.findViewHolderForAdapterPosition(1) != null }
        effects.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<View>(R.id.layout).performClick()
        assertEquals("effect_01", ChargingAnimationSelectionStore.loadEffect(app).second?.id)
        assertEquals("特效01", detail.requireViewById<TextView>(R.id.tv_progress_effect_name).text.toString())
    }

    @Test
    fun c4_applyDownloadsStartsServiceAndShowsSuccess() {
        SharedPreferencesHelper(app).putString("USERINFO", """{"id":"u1","memberStatus":0,"mobile":"13800000000"}""")
        ChargingAnimationConfigStore.setLockScreenGuideDone(app, true)
        val detail = openDetail(6) // 充电动画07: a free picture wallpaper
        detail.requireViewById<View>(R.id.tv_set_now).performClick()
        waitFor { ChargingAnimationActiveStore.hasActiveWallpaper(app) }
        idle()
        assertEquals("charging_07", ChargingAnimationActiveStore.load(app)!!.resId)
        assertTrue(ChargingAnimationConfigStore.isAnimationEnabled(app))
        assertEquals(ChargingAnimationForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val tips = ShadowDialog.getLatestDialog() as TipsDialog
        assertEquals("设置成功", tips.binding.title.text.toString())
    }

    @Test
    fun c5_pluggingInShowsTheAnimationAndPlaysSounds() {
        activate(wallpaper = true, sounds = true)
        sendBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 50)
        Robolectric.buildService(ChargingAnimationForegroundService::class.java).create().startCommand(0, 1)
        val overlay = ChargingAnimationOverlayManager.getInstance(app)

        sendBattery(BatteryManager.BATTERY_STATUS_CHARGING, 50)
        assertTrue(overlay.isShowing)
        assertSoundStarted("charge.mp3")
        sendBattery(BatteryManager.BATTERY_STATUS_FULL, 100)
        assertSoundStarted("full.mp3")
        sendBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 99)
        assertFalse(overlay.isShowing)
        assertSoundStarted("disconnect.mp3")

        // Locked: the lock-screen page; phone on silent with the mute switch on: no sound.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        app.getSystemService(AudioManager::class.java)!!.ringerMode = AudioManager.RINGER_MODE_SILENT
        val playersBefore = players.size
        sendBattery(BatteryManager.BATTERY_STATUS_CHARGING, 42)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ChargingAnimationLockActivity::class.java.name, started.component!!.className)
        assertEquals(42, started.getIntExtra(ChargingAnimationLockActivity.EXTRA_BATTERY_PERCENT, -1))
        assertEquals(playersBefore, players.size)
    }

    @Test
    fun c6_settingsSwitchesOffStopTheService() {
        activate(wallpaper = true, sounds = true)
        ChargingAnimationConfigStore.setAnimationEnabled(app, true)
        val settings = Robolectric.buildActivity(ChargingAnimationSettingActivity::class.java).setup().get()
        settings.requireViewById<View>(R.id.animationSwitch).performClick()
        assertFalse(ChargingAnimationConfigStore.isAnimationEnabled(app))
        settings.requireViewById<View>(R.id.soundSwitch).performClick()
        assertFalse(ChargingAnimationConfigStore.isSoundEnabled(app))
        assertEquals(ChargingAnimationForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun c7_restoreStartsTheServiceForAnActiveResource() {
        activate(wallpaper = false, sounds = true)
        ChargingAnimationServiceHelper.restoreIfNeeded(app)
        assertEquals(ChargingAnimationForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    private fun openList() =
        Robolectric.buildActivity(ChargingAnimationListActivity::class.java).setup().get()

    /** Opens the detail screen the way the list does: a tap on the item at [position]. */
    private fun openDetail(position: Int): ChargingAnimationDetailActivity {
        val list = openList()
        val rv = list.requireViewById<RecyclerView>(R.id.rv_content)
        waitFor { rv.adapter?.itemCount == 10 }
        rv.scrollToPosition(position)
        waitFor { rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val intent = shadowOf(list).nextStartedActivity
        return Robolectric.buildActivity(ChargingAnimationDetailActivity::class.java, intent).setup().get()
    }

    private fun playerAt(rv: RecyclerView, position: Int) =
        (rv.findViewHolderForAdapterPosition(position) as? WallpaperVideoPreviewHolder)?.getPreviewPlayerView()?.player

    /** Files in the app's charging folder, as an apply would leave them. */
    private fun activate(wallpaper: Boolean, sounds: Boolean) {
        val dir = ChargingAnimationActiveStore.cacheDir(app)
        fun file(name: String) = File(dir, name).apply { writeBytes(ByteArray(16) { 1 }) }.absolutePath
        ChargingAnimationActiveStore.save(
            app,
            ChargingAnimationActiveStore.ActiveResource(
                resId = "charging_07",
                name = "充电动画07",
                localWallpaperPath = if (wallpaper) file("cover.png") else null,
                wallpaperIsVideo = false,
                soundChargePath = if (sounds) file("charge.mp3") else null,
                soundDisconnectPath = if (sounds) file("disconnect.mp3") else null,
                soundFullPath = if (sounds) file("full.mp3") else null,
            )
        )
        ChargingAnimationConfigStore.setAnimationEnabled(app, wallpaper)
    }

    private fun sendBattery(status: Int, level: Int) {
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
        )
        idle()
    }

    private fun assertSoundStarted(fileName: String) {
        val player = players.last()
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        val path = File(ChargingAnimationActiveStore.cacheDir(app), fileName).absolutePath
        assertEquals(DataSource.toDataSource(path), player.dataSource)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!cond()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
