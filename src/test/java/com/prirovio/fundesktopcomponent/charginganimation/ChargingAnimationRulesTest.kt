/*
 * Checks the rules that the charging jobs depend on by calling the tracker, the apply helper and
 * the stores directly, without going through the screens. Two fixed values are shared by all
 * tests: bean, which needs no membership, and effect. Tests make variants of them with copy.
 * battery() builds ACTION_BATTERY_CHANGED intents for the tracker, and options() builds
 * ApplyOptions with no sounds and no effect, where only the wallpaper flag changes. Saved state
 * lives in the shared application, so each test reads back what it saved.
 */
package com.prirovio.fundesktopcomponent.charginganimation

import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingProgressEffectItem
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingPromptSoundSelection
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingSoundUiItem
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationActiveStore
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationConfigStore
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationSelectionStore
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingAnimationApplyHelper
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingAnimationApplyHelper.ApplyOptions
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingBatteryStateTracker
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingBatteryStateTracker.Event
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/** The rules the charging jobs rest on: battery edges, apply checks, VIP need, kept choices, usable files. */
@RunWith(RobolectricTestRunner::class)
class ChargingAnimationRulesTest {

    /**
     * Every store call below is keyed on this application, so saves and loads meet in the same
     * storage.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * With userRange 0 and only the wallpaper checked, this bean needs no membership, as the first
     * line of vipIsAskedOnlyForVipPicksMadeNow shows.
     */
    private val bean = WallpaperBean(
        id = "charging_07", coverUrl = null, videoUrl = null, userRange = 0, resType = 3,
        isFavorite = false, functionType = 0, appStyleCode = null
    )
    /**
     * Its userRange of 2 matters only once it counts as a current pick through effectDirty.
     */
    private val effect = ChargingProgressEffectItem(id = "effect_05", name = "特效05", materialUrl = "u", userRange = 2)

    @Test
    fun trackerFiresEachEdgeOnceAndNothingBeforeItKnowsTheState() {
        val t = ChargingBatteryStateTracker()
        // The first intent only teaches the tracker the state, so it gives null even though the
        // phone is charging.
        assertNull(t.onBatteryChanged(battery(BatteryManager.BATTERY_STATUS_CHARGING, 30)))
        // A level change while still charging is not an edge.
        assertNull(t.onBatteryChanged(battery(BatteryManager.BATTERY_STATUS_CHARGING, 31)))
        // Reaching 100 while charging fires FULL once.
        assertEquals(Event.FULL, t.onBatteryChanged(battery(BatteryManager.BATTERY_STATUS_CHARGING, 100)))
        // A status that turns FULL after FULL has already fired at 100 gives nothing more.
        assertNull(t.onBatteryChanged(battery(BatteryManager.BATTERY_STATUS_FULL, 100)))
        assertEquals(Event.UNPLUGGED, t.onBatteryChanged(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 100)))
        // Plugging in at 100% is a plug-in, not a second "full".
        assertEquals(Event.PLUGGED, t.onBatteryChanged(battery(BatteryManager.BATTERY_STATUS_FULL, 100)))
        // The percent is level over scale: 150 of 200 gives 75, not 150.
        t.onBatteryChanged(battery(BatteryManager.BATTERY_STATUS_CHARGING, 150, scale = 200))
        assertEquals(75, t.batteryPercent())
    }

    @Test
    fun applyRefusesNothingChosenAndAnEffectWithoutItsWallpaper() {
        // Grants overlay drawing, so the refusals below come from the options and not from a
        // missing permission.
        ShadowSettings.setCanDrawOverlays(true)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // No wallpaper, no sounds and no effect: apply refuses and asks for a sound or a
        // wallpaper.
        ChargingAnimationApplyHelper.apply(activity, activity.lifecycleScope, bean, options(wallpaper = false))
        assertEquals("请选择提示音或充电动画壁纸", latestToast())
        // An effect marked as a current pick is still refused without a wallpaper, with a
        // different toast.
        ChargingAnimationApplyHelper.apply(
            activity, activity.lifecycleScope, bean,
            options(wallpaper = false).copy(progressEffect = effect, effectDirty = true)
        )
        assertEquals("请选择充电动画壁纸", latestToast())
        // Neither refused call saved an active resource.
        assertNull(ChargingAnimationActiveStore.load(app))
    }

    @Test
    fun vipIsAskedOnlyForVipPicksMadeNow() {
        // The effect is set but effectDirty keeps its default, so an earlier pick does not ask for
        // membership.
        assertFalse(options(wallpaper = true).copy(progressEffect = effect).requiresVip(bean))
        // The same effect picked now (effectDirty) does ask for membership.
        assertTrue(options(wallpaper = true).copy(progressEffect = effect, effectDirty = true).requiresVip(bean))
        // A bean with userRange 2 asks for membership when its wallpaper is being applied.
        assertTrue(options(wallpaper = true).requiresVip(bean.copy(userRange = 2)))
        // With the wallpaper unchecked, the bean's userRange is ignored.
        assertFalse(options(wallpaper = false).requiresVip(bean.copy(userRange = 2)))
    }

    @Test
    fun aComboReplacesSingleSoundsAndASingleDropsTheCombo() {
        val charge = ChargingSoundUiItem.Single(id = "s1", title = "充电", eventType = 1)
        val combo = ChargingSoundUiItem.Combo(id = "p1", title = "套装", desc = "")
        // Setting a combo clears the single charge sound, which leaves only the combo.
        val withCombo = ChargingPromptSoundSelection(charge = charge).withSet(combo)
        assertEquals(ChargingPromptSoundSelection(combo = combo), withCombo)
        val full = ChargingSoundUiItem.Single(id = "s3", title = "满电", eventType = 3)
        // Setting a single onto a combo selection drops the combo and keeps just that single, in
        // its event slot.
        assertEquals(ChargingPromptSoundSelection(full = full), withCombo.withSet(full))
    }

    @Test
    fun anEffectSavedAfterNoneIsLoadedBack() {
        ChargingAnimationSelectionStore.saveEffect(app, ChargingProgressEffectItem(id = "none", name = "无特效", isNone = true))
        // After the none item is saved, loading gives true with no item.
        assertEquals(true to null, ChargingAnimationSelectionStore.loadEffect(app))
        ChargingAnimationSelectionStore.saveEffect(app, effect)
        // A real effect saved afterwards replaces the none marker.
        assertEquals("effect_05", ChargingAnimationSelectionStore.loadEffect(app).second?.id)
    }

    @Test
    fun anActiveResourceWhoseFilesAreGoneOrEmptyIsNotActive() {
        // The file must be non-empty for the resource to count as active.
        val file = File(ChargingAnimationActiveStore.cacheDir(app), "w.png").apply { writeText("x") }
        ChargingAnimationActiveStore.save(app, ChargingAnimationActiveStore.ActiveResource("r", null, localWallpaperPath = file.path))
        assertTrue(ChargingAnimationActiveStore.hasActiveResource(app))
        // Emptying the file makes load give null, even though the record is still saved.
        file.writeText("")
        assertNull(ChargingAnimationActiveStore.load(app))
    }

    @Test
    fun settingsTurnsTheAnimationBackOnForAWallpaperWithoutEffect() {
        ShadowSettings.setCanDrawOverlays(true)
        val file = File(ChargingAnimationActiveStore.cacheDir(app), "w.png").apply { writeText("x") }
        ChargingAnimationActiveStore.save(app, ChargingAnimationActiveStore.ActiveResource("r", null, localWallpaperPath = file.path))
        // Starts with the animation off while a usable wallpaper is active.
        ChargingAnimationConfigStore.setAnimationEnabled(app, false)
        val settings = Robolectric.buildActivity(ChargingAnimationSettingActivity::class.java).setup().get()
        // A single click on the switch must turn the animation back on.
        settings.requireViewById<View>(R.id.animationSwitch).performClick()
        assertTrue(ChargingAnimationConfigStore.isAnimationEnabled(app))
    }

    /**
     * muteCloseSoundChecked is true in every option set, so only the wallpaper flag changes
     * between tests.
     */
    private fun options(wallpaper: Boolean) = ApplyOptions(
        wallpaperChecked = wallpaper, muteCloseSoundChecked = true, selectedSounds = null, progressEffect = null
    )

    /**
     * The toast uses a custom view with tv_toast, and view!! fails for a toast without one.
     */
    private fun latestToast() =
        ShadowToast.getLatestToast().view!!.requireViewById<TextView>(R.id.tv_toast).text.toString()

    /**
     * scale defaults to 100, so level equals the percent unless a test passes another scale.
     */
    private fun battery(status: Int, level: Int, scale: Int = 100) = Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_STATUS, status)
        .putExtra(BatteryManager.EXTRA_LEVEL, level)
        .putExtra(BatteryManager.EXTRA_SCALE, scale)
}
