/*
 * Checks the pieces the ad jobs depend on, one at a time: AdUrlBuilder's landing URL;
 * SelfAdShowHelper's outcome for a placement with no fill and for an unknown provider;
 * WallpaperListAdStore's retry after a failed fetch; and the shake that opens an ad from either
 * dialog. Some tests replace the backend's ad request route, so tearDown registers the AdsRoutes
 * handlers again and turns the switch off. Each test's waitFor idles the main looper in real time
 * until its condition holds or 10 s pass.
 */
package com.prirovio.fundesktopcomponent.ad

import android.app.Activity
import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.prirovio.fundesktopcomponent.ad.csj.CsjAdSdk
import com.prirovio.fundesktopcomponent.ad.csj.WallpaperListAdStore
import com.prirovio.fundesktopcomponent.util.Constant
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import stubs.backend.AdsRoutes
import stubs.backend.Backend

/** The rules the ad jobs rest on: the landing URL, the provider dispatch, store retries. */
@RunWith(RobolectricTestRunner::class)
class AdsRulesTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        Backend.ensureStarted()
        // Ads are on for every test here. The finished list is emptied so that only this test's
        // finish reports are counted.
        Constant.adSwitchStatus = 1
        (Backend.store[AdsRoutes.FINISHED_KEY] as MutableList<*>).clear()
    }

    @After
    fun tearDown() {
        Constant.adSwitchStatus = 0
        AdsRoutes.register(Backend.ensureStarted())
    }

    @Test
    fun landingUrlReplacesMacrosAndTrackingOverwritesTheRawQuery() {
        // The uid set here is the value the builder writes into userId.
        Constant.uid = "u-42"
        val url = Uri.parse(
            AdUrlBuilder.buildUrl(
                context = app,
                rawUrl = "https://h5.example/ad?id={adId}&pos={positionId}&userId=old&app={appCode}",
                adId = "ad-1",
                positionId = "pos-9",
                frontSessionId = "app_sess_1"
            )
        )
        // Brace macros are filled from the arguments: {adId} becomes ad-1 and {positionId} becomes
        // pos-9, while the builder fills {appCode} itself.
        assertEquals("ad-1", url.getQueryParameter("id"))
        assertEquals("pos-9", url.getQueryParameter("pos"))
        assertEquals("aiyongComponent", url.getQueryParameter("app"))
        // The raw URL's userId=old is replaced by the current uid, not duplicated, and
        // frontSessionId, which the raw URL lacks, is added.
        assertEquals("u-42", url.getQueryParameter("userId"))
        assertEquals("app_sess_1", url.getQueryParameter("frontSessionId"))
        // An empty raw URL comes back empty.
        assertEquals("", AdUrlBuilder.buildUrl(context = app, rawUrl = ""))
    }

    @Test
    fun csjPlacementWithoutFillEndsInOneNoAdAndNoFinishReport() {
        CsjAdSdk.initIfNeeded(app)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        // The callback records each event by name, so the test can check both which events arrived
        // and how many.
        SelfAdShowHelper().showFullScreenAd(activity, AdScene.COMPONENT_FULL_SCREEN.value, activity.lifecycleScope,
            object : SelfAdShowHelper.ShowAdCallback {
                override fun onAdShow(adResponse: AdResponse, selfAdInfo: SelfAdMaterial?) { events += "show" }
                override fun onAdClick(adResponse: AdResponse, selfAdInfo: SelfAdMaterial?) { events += "click" }
                override fun onNoAd() { events += "noAd" }
            })
        waitFor { events.isNotEmpty() }
        // More idle rounds after the first event give a late show or a second noAd time to arrive
        // before the list is checked.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(listOf("noAd"), events)
        // A placement that never showed must not be reported as finished.
        assertTrue((Backend.store[AdsRoutes.FINISHED_KEY] as List<*>).isEmpty())
    }

    @Test
    fun unknownProviderIsNoAd() {
        // This route now answers every ad request with a provider code the helper does not know.
        Backend.ensureStarted().post("matrix/app/adAccess/request") {
            Backend.ok(mapOf("placementAdId" to "pa-x", "materialPayload" to mapOf("providerSlotId" to "s"),
                "materialType" to "image", "placementId" to "p", "providerCode" to "other"))
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var noAd = 0
        SelfAdShowHelper().showInterstitialAd(activity, AdScene.WALLPAPER_INTERSTITIAL.value, activity.lifecycleScope,
            object : SelfAdShowHelper.ShowAdCallback {
                override fun onAdClick(adResponse: AdResponse, selfAdInfo: SelfAdMaterial?) {}
                override fun onNoAd() { noAd++ }
            })
        waitFor { noAd > 0 }
        // The count must be exactly one, even after the wait.
        assertEquals(1, noAd)
    }

    @Test
    fun failedPlacementFetchLeavesTheStoreEmptyAndALaterFetchRetries() {
        // The store keeps its last response in a static field. Clearing it by reflection makes the
        // first fetch below really go to the backend.
        WallpaperListAdStore::class.java.getDeclaredField("adResponse").apply { isAccessible = true }
            .set(null, null)
        val backend = Backend.ensureStarted()
        // The ad request route now fails with 500.
        backend.post("matrix/app/adAccess/request") { Backend.fail(500, "down") }
        var ready = 0
        val listener: () -> Unit = { ready++ }
        WallpaperListAdStore.addOnReadyListener(listener)
        runBlocking { WallpaperListAdStore.fetchPlacementIfNeeded() }
        // After the failed fetch the store has no code id, so the next call fetches again.
        assertNull(WallpaperListAdStore.getCodeId())
        AdsRoutes.register(backend)
        runBlocking { WallpaperListAdStore.fetchPlacementIfNeeded() }
        // With the normal routes back, the second fetch fills the code id. The ready listener has
        // fired once, for the successful fetch only.
        assertEquals("csj-wallpaper-feed", WallpaperListAdStore.getCodeId())
        assertEquals(1, ready)
        WallpaperListAdStore.removeOnReadyListener(listener)
    }

    @Test
    fun onAPlainAccelerometerOnlyAShakeOpensTheAd() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sensors = shadowOf(activity.getSystemService(SensorManager::class.java))
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(sensor)
        // An image material with an h5 jump target, so a tap has somewhere to go, and no skip
        // countdown.
        val url = Backend.fileUrl("ads/full_top.png")
        val material = SelfAdMaterial(jumpType = "h5", jumpSource = "https://h5.example/ad", materialType = "image",
            materialUrl = url, skipBtnPosition = null, skipDuration = 0)
        val ad = AdResponse("pa-1", 1, MaterialPayload("s"), "image", "p", "selfOwned")
        var taps = 0
        // Counts the taps that reach the callback; each dialog's shake must add exactly one.
        val onTap = object : FullScreenAdTapCallback {
            override fun onAdTap(ad: AdResponse, material: SelfAdMaterial) { taps++ }
        }
        // The same check runs on both dialog types, each opened fresh and reading the same sensor.
        for (open in listOf({ FullScreenAdDialog(activity, ad, material, onAdTap = onTap) },
            { InterstitialAdDialog(activity, ad, material, onAdTap = onTap) })) {
            val dialog = open()
            dialog.show()
            // A phone lying still reads gravity alone.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(0f, 0.3f, 9.8f)).build())
            assertTrue(dialog.isShowing)
            // A reading with x far from zero on top of gravity counts as a shake: the dialog
            // closes and reports a tap.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(12f, 3f, 9.8f)).build())
            assertFalse(dialog.isShowing)
        }
        assertEquals(2, taps)
    }

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
