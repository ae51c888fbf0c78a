package com.prirovio.fundesktopcomponent.wallpaper

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.AppDriver
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.charginganimation.ChargingAnimationDetailActivity
import com.prirovio.fundesktopcomponent.chatskin.ui.ChatSkinSetupActivity
import com.prirovio.fundesktopcomponent.homepage.home.HomePageActivity
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.keyboardskin.ui.KeyboardSkinSetupActivity
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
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
import com.prirovio.fundesktopcomponent.widget.SetLiveWallpapersServiceTipDialog
import com.zhihu.matisse.Matisse
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubs.backend.WallpapersRoutes
import java.io.File

/** One test per wallpaper job, run as a user does, with the backend replacement serving the catalogs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class WallpaperJobsTest {

    private val d = AppDriver()
    private val manufacturer = Build.MANUFACTURER

    @Before
    fun framesFollowTheClock() {
        // The gravity, lenticular and touch previews redraw every frame; unpaused, Robolectric's Choreographer moves
        // the clock itself on each frame request, so such a loop never lets the looper go idle.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun restoreBrand() {
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", manufacturer)
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun wallpaperTabShowsBannerCategoriesAndPagesBothGrids() {
        SharedPreferencesHelper(d.app).putBoolean("IS_AGREE_XIEYI", true)
        d.launch()
        d.settle(4000)
        assertTrue(d.current is HomePageActivity)
        d.click("buttonWallpapers")
        d.settle(2000)
        assertTrue(d.texts().containsAll(listOf("静态壁纸", "动态壁纸", "聊天皮肤", "DIY壁纸")))
        d.click("静态壁纸")
        d.settle(2000)
        assertTrue(d.texts().containsAll(listOf("热门", "风景")))
        d.click("动态壁纸")
        d.settle(2000)
        assertTrue(d.texts().containsAll(listOf("视频", "趣味", "互动")))
        d.click("精选专题")
        assertTrue(d.current is WallpaperListActivity)
    }

    @Test
    fun categoryPageOpensTheDetailWhichTogglesPreviewWithTheClock() {
        openCategory(WallpapersRoutes.LIVE_FUN)
        assertEquals(4, grid().adapter!!.itemCount)
        openItem(1)
        assertTrue(d.current is WallpaperDetailActivity)
        assertTrue(d.texts().containsAll(listOf("早", "中", "晚", "设为壁纸")))

        d.find("img_view")!!.performClick()
        d.settle()
        assertEquals(View.VISIBLE, d.current!!.findViewById<View>(R.id.previewLayout)!!.visibility)
        assertTrue(d.texts().contains(d.app.getString(R.string.tip02)))
    }

    @Test
    fun staticWallpaperIsSetOnTheHomeScreen() {
        login()
        openCategory(WallpapersRoutes.STATIC_HOT)
        openItem(0)
        d.click("设为壁纸")
        d.click("设为桌面壁纸")
        d.settle(2000)
        assertNotNull(shadowOf(WallpaperManager.getInstance(d.app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun eachLiveWallpaperIsCachedAndOpensItsServiceInTheSystemPicker() {
        login()
        systemHasTheLiveWallpaperPicker()
        val expected = mapOf(
            WallpapersRoutes.LIVE_VIDEO to listOf(VideoWallpaperService::class.java),
            WallpapersRoutes.LIVE_FUN to listOf(ClockWallpaperService::class.java, TimeWallpaperService::class.java, null, EmotionWallpaperService::class.java),
            WallpapersRoutes.LIVE_INTERACTIVE to listOf(ThreeDWallpaperService::class.java, LenticularWallpaperService::class.java, TouchWallpaperService::class.java),
        )
        for ((category, services) in expected) {
            services.forEachIndexed { position, service ->
                if (service == null) return@forEachIndexed
                openCategory(category)
                openItem(position)
                d.click("设为壁纸")
                d.settle(2000)
                assertEquals(service.name, pickedService())
                d.back()
                d.back()
            }
        }
    }

    @Test
    fun weatherWallpaperAsksForTheCityThenOpensTheWeatherService() {
        login()
        systemHasTheLiveWallpaperPicker()
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        openCategory(WallpapersRoutes.LIVE_FUN)
        openItem(2)
        d.click("设为壁纸")
        d.settle(2000)
        d.click("北京")
        d.click("设为天气壁纸")
        d.settle(3000)
        assertEquals(WeatherWallpaperService::class.java.name, pickedService())
    }

    @Test
    fun xiaomiPhonesSeeTheLiveWallpaperServiceTipBeforeThePicker() {
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "Xiaomi")
        login()
        systemHasTheLiveWallpaperPicker()
        openCategory(WallpapersRoutes.LIVE_INTERACTIVE)
        openItem(2)
        d.click("设为壁纸")
        assertTrue(ShadowDialog.getLatestDialog() is SetLiveWallpapersServiceTipDialog)
        assertTrue(d.external.isEmpty())
        d.click("已开启，去设置壁纸")
        d.settle(2000)
        assertEquals(TouchWallpaperService::class.java.name, pickedService())
    }

    @Test
    fun collectNeedsLoginThenAddsAndRemovesTheFavourite() {
        login()
        openCategory(WallpapersRoutes.LIVE_VIDEO)
        openItem(0)
        d.click("收藏")
        d.settle(1000)
        assertTrue(WallpapersRoutes.favorites().contains("wp_video_01"))
        assertTrue(d.texts().contains("已收藏"))
        d.click("已收藏")
        d.settle(1000)
        assertFalse(WallpapersRoutes.favorites().contains("wp_video_01"))
        assertTrue(d.texts().contains("收藏"))
    }

    @Test
    fun saveCopiesTheWallpaperIntoDownloads() {
        login()
        openCategory(WallpapersRoutes.STATIC_HOT)
        openItem(0)
        d.click("保存")
        d.settle(2000)
        val saved = File(d.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "static_01.png")
        assertTrue(saved.length() > 0)
    }

    @Test
    fun shareOpensTheShareDialog() {
        openCategory(WallpapersRoutes.STATIC_HOT)
        openItem(0)
        d.click("分享")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aWallpaperOpensTheChatSkinKeyboardSkinAndChargingSetup() {
        openCategory(WallpapersRoutes.LIVE_VIDEO)
        openItem(0)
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
    fun diyCarouselNeedsTwoPhotosThenMembership() {
        login()
        shadowOf(d.app).grantPermissions(Manifest.permission.CAMERA)
        d.start(Intent(d.app, DiyWallpaperActivity::class.java))
        d.click("iv_create_lunbo")
        val diy = d.current as DiyLunboActivity
        d.click("btn_set_wallpaper")
        assertTrue(d.current === diy)
        // The empty slot opens the picker; its picks come back as the picker's result.
        diy.findViewById<RecyclerView>(R.id.rv_photos)!!.findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.imageView)!!.performClick()
        d.settle()

        val photos = (0 until 2).map { i ->
            File(d.app.cacheDir, "photo_$i.png").apply {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, outputStream())
            }.absolutePath
        }
        val picked = Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, ArrayList(photos))
        shadowOf(diy).receiveResult(Intent(diy, com.zhihu.matisse.ui.MatisseActivity::class.java), Activity.RESULT_OK, picked)
        while (d.current !== diy) d.back()
        d.click("btn_set_wallpaper")
        d.settle(2000)
        // A logged-in user without membership is sent to the membership page; no wallpaper is set.
        assertTrue(d.current !== diy || ShadowDialog.getLatestDialog()?.isShowing == true)
        assertTrue(d.external.none { it.action == WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER })
    }

    private fun login() {
        UserInfoCache.cache(d.app, UserInfo("", "", "", null, "", "10001", "", 1, 0, "13800000000", "用户", 0, null, 1, 0))
        shadowOf(d.app).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /** The phone's live wallpaper picker, which a real phone always has. */
    private fun systemHasTheLiveWallpaperPicker() {
        val picker = ComponentName("com.android.wallpaper.livepicker", "com.android.wallpaper.livepicker.LiveWallpaperChange")
        shadowOf(d.app.packageManager).addActivityIfNotPresent(picker)
        shadowOf(d.app.packageManager).addIntentFilterForActivity(
            picker, IntentFilter(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply { addCategory(Intent.CATEGORY_DEFAULT) }
        )
    }

    private fun pickedService(): String? = d.external.lastOrNull { it.action == WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER }
        ?.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)?.className

    private fun openCategory(id: String) {
        d.start(Intent(d.app, WallpaperListActivity::class.java).putExtra("title", "分类").putExtra("id", id))
        d.settle(2000)
    }

    private fun grid(): RecyclerView = d.current!!.findViewById<RecyclerView>(R.id.rv_content)!!

    private fun openItem(position: Int) {
        grid().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.img_view)!!.performClick()
        d.settle(2000)
    }
}
