/*
 * Runs each ad job through the app's screens under Robolectric and checks it by what the backend
 * routes record. AdsRoutes keeps lists of requested and finished placements in Backend.store;
 * setUp empties them, and finished() and requests() read them. Ads are switched on in the backend
 * store for launch-time jobs, or in Constant.adSwitchStatus for jobs that start past the splash,
 * and tearDown turns both off. Unlike the account tests, waitFor here never moves the looper's
 * clock.
 */
package com.prirovio.fundesktopcomponent.ad

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.prirovio.fundesktopcomponent.AppDriver
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.ad.csj.ComponentListAdStore
import com.prirovio.fundesktopcomponent.ad.csj.ComponentListFeedAdBinder
import com.prirovio.fundesktopcomponent.ad.csj.CsjAdSdk
import com.prirovio.fundesktopcomponent.homepage.home.HomePageActivity
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.backend.AdsRoutes
import stubs.backend.Backend

/** One test per ads job, each through the app's own screens, helpers, stores and binders. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AdsJobsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // The backend must be up before its store lists are read and cleared below.
        Backend.ensureStarted()
        // Stands in for the manifest's androidx.startup provider, which Robolectric does not run (home starts a worker).
        val impl = Class.forName("androidx.work.impl.WorkManagerImpl")
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            impl.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        WorkManager.initialize(app, Configuration.Builder().build())
        // The two lists live on in the shared store across tests, so each test starts with them
        // empty.
        finished().clear()
        requests().clear()
    }

    @After
    fun tearDown() {
        Backend.store[AdsRoutes.SWITCH_KEY] = 0
        Constant.adSwitchStatus = 0
    }

    @Test
    fun j1_splashAdShowsSkipCountdownAndSkipGoesHome() {
        // Ads are switched on at the backend and the agreement is already accepted, so the launch
        // shows the splash ad with its skip countdown.
        Backend.store[AdsRoutes.SWITCH_KEY] = 1
        SharedPreferencesHelper(app).putBoolean("IS_AGREE_XIEYI", true)
        val d = AppDriver().launch()
        waitFor(d) { d.find("skipBtnTv") != null }
        assertTrue(d.texts().toString(), d.texts().any { it.startsWith("跳过") })
        // The splash placement counts as finished once the backend holds a pa-splash- entry. Only
        // then is skip clicked, and home must be in front right after.
        waitFor(d) { finished().any { it.startsWith("pa-splash-") } }
        d.click("skipBtnTv")
        assertTrue(d.current is HomePageActivity)
    }

    @Test
    fun j2_mineTabShowsTheInterstitialThenTheFullScreenAd() {
        Constant.adSwitchStatus = 1
        val d = AppDriver()
        // Starting home directly skips the launcher, so only the mine-tab ads are requested.
        d.start(Intent(app, HomePageActivity::class.java))
        d.click("buttonMine")
        waitFor(d) { ShadowDialog.getLatestDialog() is InterstitialAdDialog }
        // Closing the interstitial with its custom close button is what brings up the full-screen
        // ad.
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.closeBtnCustom).performClick()
        waitFor(d) { ShadowDialog.getLatestDialog() is FullScreenAdDialog && ShadowDialog.getLatestDialog().isShowing }
        // The finished list must hold exactly the two mine ads, with the interstitial first.
        waitFor(d) { finished().size == 2 }
        assertTrue(finished()[0].startsWith("pa-mine_interstitial-"))
        assertTrue(finished()[1].startsWith("pa-mine_full_screen-"))
    }

    @Test
    fun j3_componentListFeedAdsAskTheirPlacementAndLeaveNoGapWithoutFill() {
        Constant.adSwitchStatus = 1
        // The SDK is set up before the binder is built. The placement fetch then runs to
        // completion and the main looper is idled, so the binder has seen the placement before the
        // checks.
        CsjAdSdk.initIfNeeded(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val top = FrameLayout(activity)
        val bottom = FrameLayout(activity)
        val binder = ComponentListFeedAdBinder(activity, top, bottom)
        runBlocking { ComponentListAdStore.fetchPlacementIfNeeded() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("csj-component-feed", ComponentListAdStore.getCodeId())
        // The CSJ stand-in has no ad to fill, so both slots stay empty and take no room.
        assertEquals(listOf(View.GONE, View.GONE), listOf(top.visibility, bottom.visibility))
        assertEquals(0, top.childCount + bottom.childCount)
        binder.release()
    }

    @Test
    fun j4_adsSwitchedOffLeaveTheLaunchUnchanged() {
        SharedPreferencesHelper(app).putBoolean("IS_AGREE_XIEYI", true)
        val d = AppDriver().launch()
        waitFor(d) { d.current is HomePageActivity }
        d.click("buttonMine")
        // With ads off in both places, no placement request reaches the backend, and no
        // interstitial appears.
        assertTrue(requests().toString(), requests().isEmpty())
        assertTrue(ShadowDialog.getLatestDialog() !is InterstitialAdDialog)
    }

    /**
     * The store holds untyped values; these casts rely on AdsRoutes having put mutable string
     * lists under these keys.
     */
    @Suppress("UNCHECKED_CAST")
    private fun finished() = Backend.store[AdsRoutes.FINISHED_KEY] as MutableList<String>

    @Suppress("UNCHECKED_CAST")
    private fun requests() = Backend.store[AdsRoutes.REQUESTS_KEY] as MutableList<String>

    /** Waits without moving the clock, so countdowns stand still; a driver also starts what the app opened. */
    private fun waitFor(d: AppDriver? = null, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!cond()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            if (d != null) d.settle(50) else shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
