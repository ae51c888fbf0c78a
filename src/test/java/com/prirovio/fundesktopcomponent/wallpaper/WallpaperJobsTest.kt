/*
 * Drives the app end to end under Robolectric: every test launches it, accepts the agreement,
 * reaches the home screen, opens the wallpaper tab and taps through one job's screens, checking
 * the resulting activities, dialogs, list counts, stored files and intents. Login is done on
 * demand by tapLoggingIn, which taps a control, runs the code login with a phone number unique to
 * the test and taps once more if the job's done-check still fails. pickedService reads the live
 * wallpaper component from the last change-live-wallpaper intent in the external list. The screen
 * qualifier is fixed; Build.MANUFACTURER is replaced in one test and restored after each.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.prirovio.fundesktopcomponent.AppDriver
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.charginganimation.ChargingAnimationDetailActivity
import com.prirovio.fundesktopcomponent.chatskin.ui.ChatSkinListActivity
import com.prirovio.fundesktopcomponent.chatskin.ui.ChatSkinSetupActivity
import com.prirovio.fundesktopcomponent.homepage.home.HomePageActivity
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.keyboardskin.ui.KeyboardSkinSetupActivity
import com.prirovio.fundesktopcomponent.mine.view.WebActivity
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.wallpaper.adapter.WallpaperItemAdapter
import com.prirovio.fundesktopcomponent.wallpaper.diy.DiyLunboActivity
import com.prirovio.fundesktopcomponent.wallpaper.diy.DiyWallpaperActivity
import com.prirovio.fundesktopcomponent.wallpaper.service.ClockWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.EmotionWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.LenticularWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.ThreeDWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.TimeWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.TouchWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.VideoWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.WeatherWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.store.TouchWallpaperStore
import com.prirovio.fundesktopcomponent.widget.HuaweiLiveWallpapersTipDialog
import com.prirovio.fundesktopcomponent.widget.SetLiveWallpapersServiceTipDialog
import com.prirovio.fundesktopcomponent.widget.ShareDialog
import com.zhihu.matisse.Matisse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.backend.WallpapersRoutes
import com.prirovio.fundesktopcomponent.wallpaper.store.LiveWallpaperStore
import java.io.File

/** One test per wallpaper job, each from the app's start: launcher → agreement → home → 壁纸 → the job's screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class WallpaperJobsTest {

    private val d = AppDriver()
    /**
     * Read when the test instance is built, so restoreBrand can put back the value from before any
     * reflective change.
     */
    private val manufacturer = Build.MANUFACTURER

    @Before
    fun grantMedia() {
        // The user allows photos and media when the system asks (the start command's "grant" step).
        shadowOf(d.app).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        )
    }

    @After
    fun restoreBrand() {
        // MANUFACTURER is a static final field written by reflection; without restoring it, later
        // tests in the same JVM would still see the replaced brand.
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", manufacturer)
    }

    @Test
    fun job1_tabBannerAndCategoryRowOpenTheirTargetsAndTheGridsPage() {
        wallpaperTab()
        assertTrue(d.texts().containsAll(listOf("聊天皮肤", "DIY壁纸", "视频", "趣味", "互动")))
        val banner = d.current!!.findViewById<com.youth.banner.Banner<*, *>>(R.id.banner)!!.viewPager2
        // The banner turns every 3 s: its first page opens the topic's list, the second the web page.
        shownPage(banner).findViewById<View>(R.id.imageView)!!.performClick()
        d.settle(2000)
        val page = d.current
        assertTrue(page is WebActivity || (page as WallpaperListActivity).findViewById<TextView>(R.id.titleTv)!!.text == "壁纸专题")
        d.back()
        d.click("聊天皮肤")
        assertTrue(d.current is ChatSkinListActivity)
        d.back()
        d.click("静态壁纸")
        d.settle(2000)
        assertEquals(20, grid().adapter!!.itemCount)
        // The large offset reaches the end of the grid, after which the item count is expected to
        // grow from 20 to 24.
        grid().scrollBy(0, 100000)
        d.settle(2000)
        assertEquals(24, grid().adapter!!.itemCount)
        d.click("精选专题")
        d.settle(2000)
        assertEquals(4, grid().adapter!!.itemCount)
    }

    @Test
    fun job2_detailTogglesPreviewWithClockAndLunarDateAndPagesMore() {
        openFromTab("静态壁纸", "热门", 0)
        val list = d.current!!.findViewById<RecyclerView>(R.id.recyclerview)!!
        assertEquals(20, list.adapter!!.itemCount)
        d.find("img_view")!!.performClick()
        d.settle()
        val preview = d.current!!.findViewById<View>(R.id.previewLayout)!!
        assertEquals(View.VISIBLE, preview.visibility)
        // The preview shows a lunar date line, expected to begin with "农历".
        assertTrue(preview.findViewById<TextView>(R.id.tv_lunar)!!.text.startsWith("农历"))
        assertTrue(d.texts().contains(d.app.getString(R.string.tip02)))
        list.scrollBy(0, 100000)
        d.settle(2000)
        assertEquals(24, list.adapter!!.itemCount)
    }

    /** Job 2: a page that showed the time wallpaper's slot tabs, reused for a weather wallpaper without its rainy video, keeps none of them. */
    @Test
    fun job2_aPageReusedForAWeatherWallpaperWithoutItsSlotsShowsNoTimeSlotTabs() {
        openFromTab("动态壁纸", "趣味", 1)
        val list = d.current!!.findViewById<RecyclerView>(R.id.recyclerview)!!
        val adapter = list.adapter as WallpaperItemAdapter
        val page = list.findViewHolderForAdapterPosition(1) as WallpaperItemAdapter.ItemViewHolder
        // The page at position 1 shows the slot bar before it is reused.
        assertEquals(View.VISIBLE, page.binding.timeSlotBar.visibility)
        // Item 2's weather config is copied with an empty rainyUrl so it lacks the rainy video.
        adapter.list[2].weatherWallpaperConfig = adapter.list[2].weatherWallpaperConfig!!.copy(rainyUrl = "")
        // the list scrolls on and rebinds this page for the weather wallpaper, as RecyclerView does
        adapter.onViewRecycled(page)
        adapter.onBindViewHolder(page, 2)
        assertEquals(View.GONE, page.binding.timeSlotBar.visibility)
        // into preview and out again: the bar comes back without the time wallpaper's tabs
        page.binding.imgView.performClick()
        // The second tap leaves preview again, which is where the bar comes back.
        page.binding.imgView.performClick()
        assertEquals(0, page.binding.timeSlotBar.adapter!!.itemCount)
    }

    @Test
    fun job3_staticWallpaperIsSetOnTheHomeScreenAfterLogin() {
        openFromTab("静态壁纸", "热门", 0)
        tapLoggingIn("设为壁纸", "13800000051") { ShadowDialog.getLatestDialog()?.isShowing == true }
        d.click("设为桌面壁纸")
        d.settle(2000)
        // Robolectric's wallpaper manager keeps the bitmap per flag; FLAG_SYSTEM is the home
        // screen.
        assertNotNull(shadowOf(WallpaperManager.getInstance(d.app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun job4_eachLiveWallpaperIsStoredAndOpensItsServiceInTheSystemPicker() {
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Location is off on this phone: the weather dialog shows "定位失败" and the user picks a city.
        shadowOf(d.app.getSystemService(android.location.LocationManager::class.java))
            .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false)
        // Each entry is a category tab, a grid position and the service expected in the system
        // picker intent.
        val expected = listOf(
            Triple("视频", 0, VideoWallpaperService::class.java),
            Triple("趣味", 0, ClockWallpaperService::class.java),
            Triple("趣味", 1, TimeWallpaperService::class.java),
            Triple("趣味", 2, WeatherWallpaperService::class.java),
            Triple("趣味", 3, EmotionWallpaperService::class.java),
            Triple("互动", 0, ThreeDWallpaperService::class.java),
            Triple("互动", 1, LenticularWallpaperService::class.java),
            Triple("互动", 2, TouchWallpaperService::class.java),
        )
        wallpaperTab()
        d.click("动态壁纸")
        for ((category, position, service) in expected) {
            openItem(category, position)
            // Only the first pass logs in; later passes keep the login made within this test.
            if (UserInfoCache.isLogin()) d.click("设为壁纸")
            else tapLoggingIn("设为壁纸", "13800000052") { pickedService() != null }
            d.settle(2000)
            // The weather wallpaper needs a city choice first, because location fails with GPS
            // off.
            if (service == WeatherWallpaperService::class.java) {
                d.click("北京")
                d.click("设为天气壁纸")
                d.settle(3000)
            }
            assertEquals(service.name, pickedService())
            // Clearing ensures that a pass sending no intent makes pickedService return null
            // instead of the previous pass's service.
            d.external.clear()
            d.back()
        }
        // The system starts the last one picked: the touch wallpaper draws the upper layer the app stored.
        val holder = TestSurfaceHolder()
        // The engine is taken through create, surface created and surface changed in the order the
        // system calls them, sized to the holder's bitmap.
        Robolectric.setupService(TouchWallpaperService::class.java).onCreateEngine().apply {
            onCreate(holder)
            onSurfaceCreated(holder)
            onSurfaceChanged(holder, 0, holder.bitmap.width, holder.bitmap.height)
        }
        d.settle(1000)
        val upper = BitmapFactory.decodeFile(TouchWallpaperStore.buildUpperPath(d.app))
        // The drawn bitmap's pixel at (2,2) must match the stored upper image's pixel at (0,0).
        assertEquals(upper.getPixel(0, 0), holder.bitmap.getPixel(2, 2))
    }

    @Test
    fun job5_diyCarouselNeedsTwoPhotosThenLoginAndMembership() {
        wallpaperTab()
        d.click("DIY壁纸")
        assertTrue(d.current is DiyWallpaperActivity)
        d.click("iv_create_lunbo")
        val diy = d.current as DiyLunboActivity
        // With no photos picked, the tap must leave the DIY page on screen.
        d.click("btn_set_wallpaper")
        assertTrue(d.current === diy)
        // The empty slot opens the picker; its picks come back as the picker's result.
        diy.findViewById<RecyclerView>(R.id.rv_photos)!!.findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.imageView)!!.performClick()
        d.settle()
        val photos = (0 until 2).map { i ->
            File(d.app.cacheDir, "photo_$i.png").apply {
                // Two small 8×8 PNG files are written to the cache dir to stand in as picked
                // photos.
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, outputStream())
            }.absolutePath
        }
        val picked = Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, ArrayList(photos))
        // Delivers the selection paths as if MatisseActivity had returned RESULT_OK.
        shadowOf(diy).receiveResult(Intent(diy, com.zhihu.matisse.ui.MatisseActivity::class.java), Activity.RESULT_OK, picked)
        // Backs out of any screen the picker tap opened until the DIY page is on top again.
        while (d.current !== diy) d.back()
        // The job counts as done once the DIY page is no longer current.
        tapLoggingIn("btn_set_wallpaper", "13800000053") { d.current !== diy }
        // A logged-in user without membership is sent to the membership page; no wallpaper is set.
        assertFalse(UserInfoCache.isVip())
        assertTrue(d.current !== diy || ShadowDialog.getLatestDialog()?.isShowing == true)
        // Without membership, no change-live-wallpaper intent may have been sent.
        assertTrue(d.external.none { it.action == WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER })
    }

    @Test
    fun job6_collectAfterLoginAddsThenRemovesTheFavourite() {
        openFromTab("动态壁纸", "视频", 0)
        tapLoggingIn("收藏", "13800000054") { "已收藏" in d.texts() }
        // The backend stub's favourites for the logged-in uid must hold the video after the first
        // tap and lose it after the second.
        assertTrue(WallpapersRoutes.favorites(Constant.uid).contains("wp_video_01"))
        d.click("已收藏")
        d.settle(1000)
        assertFalse(WallpapersRoutes.favorites(Constant.uid).contains("wp_video_01"))
        assertTrue(d.texts().contains("收藏"))
    }

    @Test
    fun job7_saveAfterLoginCopiesTheWallpaperAndAMembersOnlyOneAsksForMembership() {
        openFromTab("静态壁纸", "热门", 0)
        // Done once the copied file exists with content.
        tapLoggingIn("保存", "13800000055") { savedFile().length() > 0 }
        d.settle(2000)
        assertTrue(savedFile().length() > 0)
        d.back()
        openItem("热门", 2)
        val detail = d.current
        d.click("保存")
        d.settle(2000)
        // The members-only item at position 2 must either lead away from the detail page or show a
        // dialog, and its file must not be copied.
        assertTrue(d.current !== detail || ShadowDialog.getLatestDialog()?.isShowing == true)
        assertFalse(File(savedFile().parentFile, "static_03.png").exists())
    }

    @Test
    fun job8_shareDialogOffersTheTargetsAndWeChatSaysItIsMissing() {
        openFromTab("静态壁纸", "热门", 0)
        d.click("分享")
        assertTrue(ShadowDialog.getLatestDialog() is ShareDialog)
        // This phone has no WeChat: the app says so.
        d.click("微信")
        // The toast uses a custom view, so its text is read from tv_toast.
        assertEquals("您还未安装微信", ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString())
    }

    @Test
    fun job9_aWallpaperOpensTheChatSkinKeyboardSkinAndChargingSetup() {
        openFromTab("动态壁纸", "视频", 0)
        d.click("设为聊天皮肤")
        assertTrue(d.current is ChatSkinSetupActivity)
        d.back()
        d.click("设为键盘皮肤")
        assertTrue(d.current is KeyboardSkinSetupActivity)
        d.back()
        d.click("设为充电动画")
        assertTrue(d.current is ChargingAnimationDetailActivity)
    }

    @Test
    fun job10_xiaomiAndHuaweiPhonesSeeTheirLiveWallpaperTipBeforeThePicker() {
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "Xiaomi")
        openFromTab("动态壁纸", "互动", 2)
        // On a Xiaomi brand the tip dialog comes first and no intent leaves the app until its
        // button is tapped.
        tapLoggingIn("设为壁纸", "13800000056") { ShadowDialog.getLatestDialog() is SetLiveWallpapersServiceTipDialog }
        assertTrue(d.external.isEmpty())
        d.click("已开启，去设置壁纸")
        d.settle(2000)
        assertEquals(TouchWallpaperService::class.java.name, pickedService())

        d.external.clear()
        // The brand is switched without reopening the page; the next tap must show the Huawei tip
        // and send nothing.
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "HUAWEI")
        d.click("设为壁纸")
        d.settle(2000)
        assertTrue(ShadowDialog.getLatestDialog() is HuaweiLiveWallpapersTipDialog)
        assertTrue(d.external.isEmpty())
    }

    /** Job 10: when the process comes back, MyApplication fetches the file of the video wallpaper in use again. */
    @Test
    fun job10_aRestartedAppFetchesTheVideoWallpaperFileAgain() {
        openFromTab("动态壁纸", "视频", 0)
        tapLoggingIn("设为壁纸", "13800000057") { pickedService() != null }
        d.settle(2000)
        // The path is present once the video wallpaper has been set; deleting the file sets up the
        // refetch check.
        val stored = File(LiveWallpaperStore.getLocalPath(d.app)!!)
        assertTrue(stored.delete())
        d.step("restart")
        waitFor("the file fetched again") { File(LiveWallpaperStore.getLocalPath(d.app)!!).length() > 0 }
    }

    /** launcher → agreement → home as a guest → 壁纸; the home's notification prompt is declined. */
    private fun wallpaperTab() {
        d.launch()
        d.click("同意并继续")
        waitFor("home") { d.current is HomePageActivity }
        // The notification prompt's cancel button is tapped only if it is on screen.
        d.find("取消")?.let { d.click("取消") }
        d.click("buttonWallpapers")
        d.settle(2000)
    }

    private fun openFromTab(tab: String, category: String, position: Int) {
        wallpaperTab()
        d.click(tab)
        d.settle(1000)
        openItem(category, position)
    }

    private fun openItem(category: String, position: Int) {
        d.click(category)
        d.settle(2000)
        // The position must be laid out; findViewHolderForAdapterPosition returns null otherwise
        // and the !! fails the test.
        grid().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.img_view)!!.performClick()
        d.settle(2000)
    }

    /** Taps KEY; a guest is sent to the code login, which takes the code from the backend's log. */
    private fun tapLoggingIn(key: String, phone: String, done: () -> Boolean) {
        d.click(key)
        d.codeLogin(phone)
        d.settle(1000)
        // The first tap may only lead into login; a second tap then does the job for the logged-in
        // user.
        if (!done()) {
            d.click(key)
            d.settle(1000)
        }
    }

    private fun waitFor(what: String, cond: () -> Boolean) = d.waitFor(what, cond)

    /**
     * Takes the last change-live-wallpaper intent and reads the component's class name from its
     * extra, or null when none was sent.
     */
    private fun pickedService(): String? = d.external.lastOrNull { it.action == WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER }
        ?.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)?.className

    /**
     * The expected copy location for the first static wallpaper, in the app's external Downloads
     * dir.
     */
    private fun savedFile() = File(d.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "static_01.png")

    /** The wallpaper grid on screen (the tab's shown fragment, or the category page). */
    private fun grid(): RecyclerView = shown(d.current!!.window.decorView, R.id.rv_content) as RecyclerView

    /**
     * Depth-first search over shown views only, so grids with the same id in hidden fragments are
     * skipped; the first match in child order wins.
     */
    private fun shown(v: View, id: Int): View? {
        if (!v.isShown) return null
        if (v.id == id) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) shown(v.getChildAt(i), id)?.let { return it }
        return null
    }

    /**
     * ViewPager2's first child is its internal RecyclerView, where the current page is found by
     * adapter position.
     */
    private fun shownPage(pager: ViewPager2): View =
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
}
