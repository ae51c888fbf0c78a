/*
 * Robolectric tests that start each live wallpaper service the way the system does and check,
 * pixel by pixel, that its engine draws what the stores saved. startEngine runs the engine calls
 * in the system's order (onCreate, onSurfaceCreated, onSurfaceChanged) against a
 * TestSurfaceHolder, whose bitmap catches every frame. It then pumps the main looper so results
 * posted from background work are drawn before any assertion. writePng makes the one-color images
 * the stores read, and tests that download call Backend.ensureStarted before building any file
 * URL. Native graphics mode makes canvas drawing produce real pixels.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.prirovio.fundesktopcomponent.wallpaper.diy.util.DiyLunboCarouselMode
import com.prirovio.fundesktopcomponent.wallpaper.diy.util.DiyLunboFrequency
import com.prirovio.fundesktopcomponent.wallpaper.service.DiyLunboWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.ClockWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.WeatherWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.clock.ClockWallpaperDrawEngine
import com.prirovio.fundesktopcomponent.wallpaper.store.ClockWallpaperStore
import android.graphics.Canvas
import com.prirovio.fundesktopcomponent.wallpaper.service.EmotionWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.LenticularWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.ThreeDWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.TimeWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.TouchWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.VideoWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.store.DiyLunboWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.TouchWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.bean.TimeWallpaperShowRules
import com.prirovio.fundesktopcomponent.wallpaper.store.TimeWallpaperStore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import stubs.backend.Backend
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import java.io.File

/** Each live wallpaper is started as the system does (service created, engine asked for) and draws what the app stored. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveWallpaperServicesTest {

    /**
     * The application context that every store call and every written file in these tests goes
     * through.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun everyLiveWallpaperServiceGivesAnEngine() {
        // Each service is built with Robolectric.setupService, which also runs its onCreate, and
        // must then return an engine; the class's simple name labels the failure.
        listOf(
            VideoWallpaperService::class.java,
            ClockWallpaperService::class.java,
            WeatherWallpaperService::class.java,
            TimeWallpaperService::class.java,
            EmotionWallpaperService::class.java,
            ThreeDWallpaperService::class.java,
            LenticularWallpaperService::class.java,
            TouchWallpaperService::class.java,
            DiyLunboWallpaperService::class.java,
        ).forEach { cls ->
            val service: WallpaperService = Robolectric.setupService(cls)
            assertNotNull(cls.simpleName, service.onCreateEngine())
        }
    }

    @Test
    fun touchWallpaperShowsTheUpperLayerAndRevealsTheLowerOneUnderTheFinger() {
        val holder = TestSurfaceHolder()
        val engine = startTouchWallpaper(holder)
        // These are the centre pixel coordinates; with the default 108x240 holder they are (54,
        // 120).
        val cx = holder.bitmap.width / 2
        val cy = holder.bitmap.height / 2
        // Before any touch, only the red upper layer is drawn.
        assertEquals(Color.RED, holder.bitmap.getPixel(cx, cy))

        val now = SystemClock.uptimeMillis()
        // A single ACTION_DOWN at the centre must reveal the blue lower layer under the finger
        // straight away.
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx.toFloat(), cy.toFloat(), 0))
        assertEquals(Color.BLUE, holder.bitmap.getPixel(cx, cy))
    }

    @Test
    fun touchWallpaperLeavesTheUpperLayerBetweenTwoSeparateTouches() {
        val holder = TestSurfaceHolder()
        val engine = startTouchWallpaper(holder)
        // Both touches share this x; they are only 20 px in from the top and bottom, so they lie
        // far apart.
        val cx = holder.bitmap.width / 2f
        val top = 20f
        val bottom = holder.bitmap.height - 20f

        val now = SystemClock.uptimeMillis()
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx, top, 0))
        // The ACTION_UP ends the first touch, so the next ACTION_DOWN starts a new one.
        engine.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, cx, top, 0))
        // The finger comes down again elsewhere before the upper layer is restored.
        engine.onTouchEvent(MotionEvent.obtain(now + 100, now + 100, MotionEvent.ACTION_DOWN, cx, bottom, 0))
        // The second touch reveals blue where it lands.
        assertEquals(Color.BLUE, holder.bitmap.getPixel(cx.toInt(), bottom.toInt()))
        // The middle row (120 in a 240-high bitmap) lies between the two touch points and must
        // stay red, so the two separate touches are never joined by a revealed stroke.
        assertEquals(Color.RED, holder.bitmap.getPixel(cx.toInt(), holder.bitmap.height / 2))
    }

    @Test
    fun touchWallpaperKeepsTheStoredLayersWhenANewOneCannotBeFetched() {
        // The stub server must be running before fileUrl is called or any download starts.
        Backend.ensureStarted()
        // cacheLayers returns true once both layers for wp_touch_a are downloaded.
        assertTrue(TouchWallpaperStore.cacheLayers(context, "wp_touch_a", Backend.fileUrl("wallpapers/static_01.png"), Backend.fileUrl("wallpapers/static_02.png")))
        // This snapshot of the upper layer is compared against later.
        val upper = File(TouchWallpaperStore.buildUpperPath(context)).readBytes()
        // The next wallpaper's lower layer is not on the server.
        assertFalse(TouchWallpaperStore.cacheLayers(context, "wp_touch_b", Backend.fileUrl("wallpapers/static_03.png"), Backend.fileUrl("wallpapers/none.png")))

        // The failed second fetch must leave usable assets behind, with the upper file
        // byte-for-byte that of wp_touch_a.
        assertTrue(TouchWallpaperStore.ensureActiveAssets(context))
        assertArrayEquals(upper, File(TouchWallpaperStore.buildUpperPath(context)).readBytes())
    }

    @Test
    fun diyLunboDoubleTapModeMovesToTheNextPhotoOnADoubleTap() {
        // Two solid photos, red then green, so the shown index can be read from one pixel.
        val photos = listOf(Color.RED, Color.GREEN).mapIndexed { i, color ->
            File(context.cacheDir, "pick_$i.png").absolutePath.also { writePng(it, color) }
        }
        // In DOUBLE_TAP mode the photo advances only on a double tap.
        DiyLunboWallpaperStore.saveAndActivate(context, photos, DiyLunboCarouselMode.DOUBLE_TAP, DiyLunboFrequency.DEFAULT)
        val holder = TestSurfaceHolder()
        val engine = startEngine(DiyLunboWallpaperService::class.java, holder)
        // The engine starts on the first (red) photo.
        assertEquals(Color.RED, holder.bitmap.getPixel(10, 10))

        // One tap alone must not change the photo.
        engine.onCommand(WallpaperManager.COMMAND_TAP, 50, 50, 0, null, false)
        assertEquals(Color.RED, holder.bitmap.getPixel(10, 10))
        // A second tap 2 px and 1 px from the first, sent right after it, forms a double tap and
        // moves to the green photo.
        engine.onCommand(WallpaperManager.COMMAND_TAP, 52, 51, 0, null, false)
        assertEquals(Color.GREEN, holder.bitmap.getPixel(10, 10))
        // The stored index moves with the drawn photo.
        assertEquals(1, DiyLunboWallpaperStore.getCurrentIndex(context))
    }

    @Test
    fun diyLunboAutoModeCatchesUpTheIntervalsMissedWhileHidden() {
        // The three photos share one color because only the stored index is checked.
        val photos = (0 until 3).map { i ->
            File(context.cacheDir, "auto_$i.png").absolutePath.also { writePng(it, Color.GRAY) }
        }
        val fiveMinutes = DiyLunboFrequency.preset(DiyLunboFrequency.TYPE_MIN_5)
        DiyLunboWallpaperStore.saveAndActivate(context, photos, DiyLunboCarouselMode.AUTO, fiveMinutes)
        // This interval is the length in milliseconds of the five-minute preset, as the store
        // computes it.
        val interval = DiyLunboWallpaperStore.intervalMs(fiveMinutes)
        // Due 2.5 intervals ago: the due switch and the two full intervals after it are all missed.
        DiyLunboWallpaperStore.setNextSwitchElapsed(context, SystemClock.elapsedRealtime() - interval * 5 / 2)
        // Starting the engine alone must not catch up; the missed switches are applied when the
        // wallpaper becomes visible.
        val engine = startEngine(DiyLunboWallpaperService::class.java, TestSurfaceHolder())

        engine.onVisibilityChanged(true)

        // The switches fell due at -2.5, -1.5 and -0.5 intervals, so three steps are applied:
        // 0→1→2→0 with three photos, back to index 0.
        assertEquals(0, DiyLunboWallpaperStore.getCurrentIndex(context))
        val next = DiyLunboWallpaperStore.getNextSwitchElapsed(context)
        val now = SystemClock.elapsedRealtime()
        // The next switch was due at +0.5 interval, so it must land after now and within one
        // interval.
        assert(next > now && next <= now + interval) { "next switch $next not within one interval of $now" }
    }

    @Test
    fun timeWallpaperCachesEveryRuleFromTheServerAndPlaysTheOneForNow() {
        Backend.ensureStarted()
        // Each rule's video URL is built from its code, and the code also serves as its name.
        fun rule(code: String, start: String, end: String) =
            TimeWallpaperShowRules(code, code, start, end, Backend.fileUrl("wallpapers/time_$code.mp4"))
        // The three rules cover the whole day, and evening wraps past midnight from 18:00 to
        // 06:00.
        val rules = listOf(rule("morning", "06:00", "12:00"), rule("noon", "12:00", "18:00"), rule("evening", "18:00", "06:00"))

        // cacheAllRules returns true only after every rule's video is downloaded.
        assertTrue(TimeWallpaperStore.cacheAllRules(context, "wp_time_01", rules))

        // The expected rule comes from the local hour: at 14 it is noon, and 0–5 fall under the
        // wrapping evening rule.
        val expected = when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            in 6..11 -> "morning"
            in 12..17 -> "noon"
            else -> "evening"
        }
        val path = TimeWallpaperStore.getCurrentPlayablePath(context)
        // Cached videos are named time_<wallpaper id>_<rule code>.mp4 in the store's save
        // directory.
        assertEquals(File(TimeWallpaperStore.getSaveDir(context), "time_wp_time_01_$expected.mp4").absolutePath, path)
        assertTrue(File(path!!).length() > 0)
        assertTrue(TimeWallpaperStore.ensureActiveAssets(context))
    }

    @Test
    fun clockWallpaperDrawsTheStoredBackgroundDialAndHandsOfTheActiveStyle() {
        Backend.ensureStarted()
        // This stores style 05 with its background and dial URLs; ensureClockAssets then downloads
        // them.
        ClockWallpaperStore.save(context, "05", Backend.fileUrl("wallpapers/clock_bg.png"), Backend.fileUrl("wallpapers/clock_dial.png"))
        assertTrue(ClockWallpaperStore.ensureClockAssets(context, "05"))

        // the time the app's clock reads (Robolectric's)
        val now = android.icu.util.Calendar.getInstance()
        // The screen is 411x891 px, so the drawing centre is about (205.5, 445.5).
        val screen = Bitmap.createBitmap(411, 891, Bitmap.Config.ARGB_8888)
        // The style is looked up through the lambda on each call, so the engine always draws the
        // active one.
        ClockWallpaperDrawEngine(context) { ClockWallpaperStore.getActiveStyleCode(context) }.apply {
            setSize(screen.width, screen.height)
            draw(Canvas(screen))
        }
        // The corner shows the stored background; the dial (light) shows beyond the hands' reach.
        val background = android.graphics.BitmapFactory.decodeFile(ClockWallpaperStore.buildBgPath(context, "05"))
        // The corner pixel must equal the stored background's own corner pixel.
        assertEquals(background.getPixel(0, 0), screen.getPixel(2, 2))
        // (205, 275) is 170 px above the centre, on the dial but beyond the hands; its red channel
        // is above 200 there.
        val dial = screen.getPixel(205, 275)
        assertTrue(Color.red(dial) > 200)
        // The hour hand covers the dial where it points: 30 degrees an hour and half a degree a minute from 12.
        val angle = Math.toRadians(now.get(Calendar.HOUR) * 30.0 + now.get(Calendar.MINUTE) * 0.5)
        // The point 50 px along the hand is centre + sin for x and centre − cos for y, because
        // screen y grows downward; at 105° that is about (253, 458).
        assertNotEquals(dial, screen.getPixel((205.5 + 50 * Math.sin(angle)).toInt(), (445.5 - 50 * Math.cos(angle)).toInt()))
    }

    /** A touch wallpaper with a red upper layer over a blue lower one. */
    private fun startTouchWallpaper(holder: TestSurfaceHolder): WallpaperService.Engine {
        // The red upper and blue lower layers are written before the engine starts, so it reads
        // them when it loads.
        writePng(TouchWallpaperStore.buildUpperPath(context), Color.RED)
        writePng(TouchWallpaperStore.buildLowerPath(context), Color.BLUE)
        return startEngine(TouchWallpaperService::class.java, holder)
    }

    private fun startEngine(cls: Class<out WallpaperService>, holder: TestSurfaceHolder): WallpaperService.Engine {
        // The calls run in the system's order: engine created, surface created, then surface sized
        // to the holder's bitmap.
        val engine = Robolectric.setupService(cls).onCreateEngine()
        engine.onCreate(holder)
        engine.onSurfaceCreated(holder)
        engine.onSurfaceChanged(holder, 0, holder.bitmap.width, holder.bitmap.height)
        // Layers are decoded on a background thread, then posted to the main thread.
        repeat(50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return engine
    }

    private fun writePng(path: String, color: Int) {
        // Store paths may point into directories not yet made.
        File(path).parentFile?.mkdirs()
        // A 40x80 bitmap filled with one color, so any pixel the engine takes from it has that
        // color.
        val bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        // PNG is lossless, so the exact color survives; the quality argument does not change PNG
        // output.
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
