/*
 * Drives the app as a user would, from launch through the splash, agreement, home tabs, update
 * dialog, pre-login and deep links, against the local backend stub. Each test may change the
 * HomeRoutes settings of that stub. setUp and tearDown reset those settings and the process-wide
 * Constant flag, and rebind WorkManager to the test's fresh application, because statics outlive
 * one test. Time is advanced with pass, which moves the main looper's clock while the backend
 * answers on its own threads. startAgreed is the common path to the home screen for a returning
 * user.
 */
package com.prirovio.fundesktopcomponent.home

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.prirovio.fundesktopcomponent.AppDriver
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.head.HeadDetailsActivity
import com.prirovio.fundesktopcomponent.head.HeadListActivity
import com.prirovio.fundesktopcomponent.homepage.home.HomePageActivity
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginActivity
import com.prirovio.fundesktopcomponent.homepage.login.bean.LoginInfoCache
import com.prirovio.fundesktopcomponent.homepage.mine.MineFragment
import com.prirovio.fundesktopcomponent.homepage.splash.SplashActivity
import com.prirovio.fundesktopcomponent.mine.view.SettingActivity
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.EventBusNotifyEvent
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.wallpaper.WallpaperDetailActivity
import com.prirovio.fundesktopcomponent.wallpaper.WallpapersFragment
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import stubs.backend.HomeRoutes
import java.time.Duration

/** One test per job of the start and home part, from the app's start with the backend replacement running. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    private lateinit var d: AppDriver

    @Before
    fun setUp() {
        Backend.ensureStarted()
        HomeRoutes.resetSettings()
        // Constant is process-wide, so a value set by an earlier test's update dialog would
        // otherwise carry into this one.
        Constant.updateLater = false
        d = AppDriver()
        // Stands in for the manifest's androidx.startup provider, which Robolectric does not run.
        val impl = Class.forName("androidx.work.impl.WorkManagerImpl")
        // Clearing both static instances lets initialize bind WorkManager to this test's new
        // application, instead of keeping, or refusing to replace, one from an earlier test.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            impl.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        WorkManager.initialize(d.app, Configuration.Builder().build())
        // The phone's Android id (Robolectric has none).
        Settings.Secure.putString(d.app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    @After
    fun tearDown() {
        // Puts back the route settings a test changed, so config or version values do not leak
        // into the next test.
        HomeRoutes.resetSettings()
    }

    /** Lets time pass on the main looper (delayed posts) while the backend answers on its threads. */
    private fun pass(ms: Long) {
        var left = ms
        // Runs in 100 ms steps and rounds up: pass(4000) makes 40 steps, and pass(150) makes two.
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            d.settle(30)
            left -= 100
        }
    }

    /** Starts the app as a returning user who agreed already, and waits for the home screen. */
    private fun startAgreed(): HomePageActivity {
        // Setting the agreement flag before launch makes the splash skip its dialog; the cast
        // below fails the test if another screen is in front after 4 s.
        SharedPreferencesHelper(d.app).putBoolean("IS_AGREE_XIEYI", true)
        d.launch()
        pass(4000)
        return d.current as HomePageActivity
    }

    @Test
    fun launchShowsTheAgreementAndAgreeingReachesHomeAsGuest() {
        d.launch()
        assertTrue(d.current is SplashActivity)
        assertNotNull(d.find("同意并继续"))

        d.click("同意并继续")
        pass(4000)

        assertTrue(SharedPreferencesHelper(d.app).getBoolean("IS_AGREE_XIEYI"))
        // Agreeing issues a guest token, and the cached login carries the same user id the app
        // holds.
        assertTrue(Constant.token.startsWith("guest-"))
        assertEquals(Constant.uid, LoginInfoCache.getCache(d.app)!!.userId)
        assertNotNull(Backend.lastLog(HomeRoutes.LOG_GUEST_LOGIN))
        assertTrue(d.current is HomePageActivity)

        // A second start skips the dialog.
        val again = AppDriver()
        again.launch()
        assertNull(again.find("同意并继续"))
    }

    @Test
    fun cancellingTheAgreementClosesTheApp() {
        d.launch()
        val splash = d.current!!
        d.click("不同意")
        // Declining finishes the splash and leaves the agreement unset.
        assertTrue(splash.isFinishing)
        assertFalse(SharedPreferencesHelper(d.app).getBoolean("IS_AGREE_XIEYI"))
    }

    @Test
    fun homeTabsSwitchFollowTheConfigAndBackTwiceLeaves() {
        // This config value makes the wallpapers tab the first tab shown.
        HomeRoutes.config["defaultFirstVisitPage"] = "qutuWallpaper_liveWallpaper"
        val home = startAgreed()
        val group = home.requireViewById<android.widget.RadioGroup>(R.id.radioGroup)
        assertEquals(R.id.buttonWallpapers, group.checkedRadioButtonId)
        assertTrue(home.supportFragmentManager.findFragmentByTag("tag_home_wallpapers") is WallpapersFragment)

        d.click("我的")
        val mine = home.supportFragmentManager.findFragmentByTag("tag_home_mine")
        assertTrue(mine is MineFragment && mine.isVisible)
        assertEquals(View.GONE, home.requireViewById<View>(R.id.floatLayout).visibility)

        d.click("组件")
        assertEquals(View.VISIBLE, home.requireViewById<View>(R.id.floatLayout).visibility)
        // An EventBus event with code 0 hides the float layout on the components tab, as the next
        // assertion checks.
        EventBus.getDefault().post(EventBusNotifyEvent(0))
        d.settle()
        assertEquals(View.GONE, home.requireViewById<View>(R.id.floatLayout).visibility)

        // the notification tip closes first; then one back key only shows the hint, a second exits
        d.click("取消")
        d.back()
        assertFalse(home.isFinishing)
        // The hint is read from the custom toast's own text view.
        assertEquals("再按一次退出程序", ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString())
        d.back()
        assertTrue(home.isFinishing)
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialogAndLaterGoesOn() {
        // An appSort of 2 from the version route makes the app see a newer version and show the
        // update dialog.
        HomeRoutes.version["appSort"] = 2
        startAgreed()
        assertNotNull(d.find("立即更新"))
        d.click("以后再说")
        assertNull(d.find("立即更新"))
        // Choosing later is recorded in Constant.updateLater.
        assertTrue(Constant.updateLater)
    }

    @Test
    fun aFailedUpdateDownloadOffersTheUpdateAgain() {
        HomeRoutes.version["appSort"] = 2
        // Points the download at a file path that the test expects to fail, so the app has to
        // offer the update again.
        HomeRoutes.version["apkUrl"] = Backend.fileUrl("home/missing.apk")
        startAgreed()
        d.click("立即更新")
        d.waitFor("the update offered again") { d.find("立即更新") != null }
        d.click("以后再说")
        assertTrue(Constant.updateLater)
    }

    @Test
    fun splashPreLoginGoesOnToCodeLoginWhenOneKeyLoginIsUnavailable() {
        // Pre-login type 2 asks for one-key login before home; since that is unavailable here, the
        // splash goes on to the code login screen.
        HomeRoutes.config["preHomeLoginType"] = 2
        SharedPreferencesHelper(d.app).putBoolean("IS_AGREE_XIEYI", true)
        d.launch()
        d.waitFor("the code login") { d.current is CodeLoginActivity }
    }

    @Test
    fun deepLinksOpenTheTabOrScreenTheyName() {
        val home = startAgreed()
        // The homePage link switches the tab of the running home activity instead of starting a
        // new one.
        d.step("open qutuwallpaper://home?type=homePage&pageName=wallpaper")
        assertSame(home, d.current)
        assertEquals(R.id.buttonWallpapers, home.requireViewById<android.widget.RadioGroup>(R.id.radioGroup).checkedRadioButtonId)

        d.step("open qutuwallpaper://home?type=wallpaperTopIcon&styleCode=avatar_wallpaper")
        assertTrue(d.current is HeadListActivity)
        // the running home gets each link (the list above it closes) and opens what the backend says of that id
        d.step("open qutuwallpaper://home?type=wallpaperDetails&id=wp_video_01&resType=4")
        d.waitFor("the wallpaper detail") { d.current is WallpaperDetailActivity }
        // The detail screen gets a one-item list whose id is the link's id.
        assertEquals("wp_video_01", (d.current as WallpaperDetailActivity).intent
            .getParcelableArrayListExtra<WallpaperBean>("currentWallpaperList")!!.single().id)
        d.step("open qutuwallpaper://home?type=headDetails&id=avatar_boy_1&resType=1")
        d.waitFor("the avatar detail") { d.current is HeadDetailsActivity }
        // The avatar detail screen gets the bean as a single parcelable extra.
        assertEquals("avatar_boy_1", (d.current as HeadDetailsActivity).intent.getParcelableExtra<WallpaperBean>("wallpaper_bean")!!.id)
    }

    @Test
    fun theMineTabOffersLoginAndOpensTheSettings() {
        startAgreed()
        d.click("我的")
        // A guest sees the login prompt on the mine tab.
        assertNotNull(d.find("点击登录"))
        d.click("设置")
        assertTrue(d.current is SettingActivity)
    }
}
