package com.prirovio.fundesktopcomponent.deskComponent

import android.app.Activity
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.prirovio.fundesktopcomponent.AppDriver
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.adapter.BgColorAdapter
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData
import com.prirovio.fundesktopcomponent.deskComponent.component.AppWidget2x2
import com.prirovio.fundesktopcomponent.deskComponent.component.AppWidget2x4
import com.prirovio.fundesktopcomponent.deskComponent.configure.AppForegroundService
import com.prirovio.fundesktopcomponent.deskComponent.configure.CacheConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.OpenVIPWidgetActivity
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.homepage.home.HomePageActivity
import com.prirovio.fundesktopcomponent.jiewan.view.JiewanCustomActivity
import com.prirovio.fundesktopcomponent.mine.UserVipActivity
import com.prirovio.fundesktopcomponent.mine.view.commonfunction.MyWidgetsActivity
import com.prirovio.fundesktopcomponent.mine.view.functionsetting.WidgetInstallTeachActivity
import com.prirovio.fundesktopcomponent.util.FileCache
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import stubs.backend.Backend
import stubs.backend.WidgetsRoutes
import java.io.File
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** One test per job of the desktop-widget part, each from the launcher as a user runs it (AppDriver). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class WidgetsJobsTest {

    private lateinit var d: AppDriver

    @Before
    fun setUp() {
        d = AppDriver()
        Backend.store.remove(WidgetsRoutes.INVALID_KEY)
        // Stands in for the manifest's androidx.startup provider for this test's application (WorkManager's
        // instance is static and would keep the previous test's one).
        val impl = Class.forName("androidx.work.impl.WorkManagerImpl")
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            impl.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        WorkManager.initialize(d.app, Configuration.Builder().build())
        WidgetData.instance.widgetCustomBean = null
    }

    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
    }

    /** Launcher, agreement, home (guest), then the widgets tab. */
    private fun widgetsTab() {
        d.launch()
        d.click("同意并继续")
        d.settle(4000)
        assertTrue(d.current is HomePageActivity)
        d.click("buttonWidgets")
        d.settle(2000)
    }

    /** From the widgets tab, 我的组件 asks a guest to log in, then opens my widgets. */
    private fun openMyWidgets() {
        widgetsTab()
        d.click("myWidgetIv")
        d.codeLogin("13800000041")
        d.click("myWidgetIv")
        d.settle(1000)
        assertTrue(d.current is MyWidgetsActivity)
    }

    /** Opens a catalog widget in the editor, saves it (logging in first) and places it as the launcher does. */
    private fun saveAndPlace(name: String, customise: () -> Unit = {}): Int {
        widgetsTab()
        d.click(name)
        d.settle(1000)
        assertTrue(d.current is WidgetCustomActivity)
        customise()
        d.click("ll_save_widget")
        d.codeLogin("13800000041")
        // saving waits for the user's next tap after the login
        d.click("ll_save_widget")
        d.settle(1000)
        return d.widget(AppWidget2x2::class.java.name)
    }

    private fun saved(): String = FileCache.readData(d.app, "my_widget_list.json")

    private fun widgetView(id: Int): View = d.widgetViews()[d.placed.indexOf(id)]

    private fun dateIn(days: Int): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }.time)

    /** Job 1: the widgets tab shows the banner, category tabs and lists from the backend; a banner opens its widget. */
    @Test
    fun catalogShowsBannerCategoriesAndListsAndTheBannerOpensItsWidget() {
        widgetsTab()
        val texts = d.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("天气组件上新", "照片", "时钟日历", "纪念日", "天气", "电量", "趣味")))
        assertTrue(texts.toString(), texts.containsAll(listOf("天气样式1", "倒数日样式1", "戒玩组件")))
        d.click("天气组件上新")
        d.settle(1000)
        assertTrue(d.current is WidgetCustomActivity)
        assertEquals("031", (d.current as WidgetCustomActivity).currentWidgetVH?.widgetType)
        d.back()
        // the screen-time item opens its own editor
        d.click("戒玩组件")
        assertTrue(d.current is JiewanCustomActivity)
    }

    /** Job 2: a countdown opened from the catalog offers its event-name panel, and its preview follows it. */
    @Test
    fun editorPanelChangesThePreview() {
        widgetsTab()
        d.click("倒数日样式1")
        assertTrue(d.current is WidgetCustomActivity)
        d.type("edt_event_name", "考试")
        val preview = (d.current as WidgetCustomActivity).currentWidgetVH!!.itemView
        assertEquals("考试", preview.findViewById<TextView>(R.id.tv_event_name)!!.text.toString())
    }

    /** Job 2 (photo panel): the upload button opens the picker, then uCrop's screen; the cropped photo shows in the preview. */
    @Test
    fun photoPanelPicksCropsAndPreviewsThePhoto() {
        widgetsTab()
        d.click("照片")
        d.click("单图照片01")
        d.step("grant android.permission.CAMERA")
        d.step("grant android.permission.READ_MEDIA_IMAGES")
        d.click("tv_upload")
        // the picker asks the system's document picker: the user picks a red photo
        val photo = File(d.app.cacheDir, "red.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picker = d.current as MatisseActivity
        shadowOf(picker).receiveResult(d.external.last(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        d.waitFor("the crop screen") { d.current?.javaClass?.name == "com.yalantis.ucrop.UCropActivity" }
        val crop: Activity = d.current!!
        d.settle(1000) // uCrop loads the photo
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop)
        d.waitFor("the cropped photo in the editor") { (d.current as? WidgetCustomActivity)?.currentWidgetVH?.widgetCustomBean?.resourceImgPathMap?.get(21) != null }
        val vh = (d.current as WidgetCustomActivity).currentWidgetVH!!
        assertEquals(UCrop.getOutput(crop.intent)!!.path, vh.widgetCustomBean.resourceImgPathMap!![21])
        val image = vh.itemView.findViewById<ImageView>(R.id.iv_target_img)!!
        d.waitFor("the preview") { image.drawable is BitmapDrawable }
        val shown = (image.drawable as BitmapDrawable).bitmap
        assertEquals(Color.RED, shown.getPixel(shown.width / 2, shown.height / 2))
    }

    /** Job 3: a logged-in user saves a clock set to 24 h: it is in the saved list and the placed widget shows it. */
    @Test
    fun savedWidgetIsListedPinnedAndShowsItsSettings() {
        val id = saveAndPlace("时钟-小号") { d.click("tv_format_24") }
        assertTrue(saved(), saved().contains("\"widgetType\":\"018\""))
        assertTrue(saved(), saved().contains("\"widgetId\":$id"))
        val view = widgetView(id)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tc_time_24)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.tc_time_12)!!.visibility)
    }

    /** Job 3 (a launcher that cannot pin): saving a large clock asks the system's bind screen for a 2x4 widget by its id. */
    @Test
    fun largeWidgetSaveAsksTheBindScreenForA2x4Widget() {
        widgetsTab()
        d.click("时钟日历")
        d.click("时钟-大号")
        d.click("ll_save_widget")
        d.codeLogin("13800000041")
        d.click("ll_save_widget")
        d.settle(1000)
        val bind = d.external.last { it.action == AppWidgetManager.ACTION_APPWIDGET_BIND }
        assertEquals(AppWidget2x4::class.java.name, bind.getParcelableExtra<ComponentName>(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER)!!.className)
        assertTrue(bind.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID))
    }

    /** Job 3 (VIP styles): a non-member who logs in to save a members-only style is sent to the membership page. */
    @Test
    fun vipStyleSaveOpensTheMembershipPage() {
        widgetsTab()
        d.click("纪念日样式7")
        d.click("ll_save_widget")
        d.codeLogin("13800000041")
        d.settle(1000)
        assertTrue(d.current.toString(), d.current is UserVipActivity)
        assertFalse(saved().contains("\"widgetType\":\"042\""))
    }

    /** Job 4: tapping a placed clock opens it in the editor; the change shows on that widget. */
    @Test
    fun tapPlacedWidgetEditsIt() {
        val id = saveAndPlace("时钟-小号") { d.click("tv_format_12") }
        assertEquals(View.VISIBLE, widgetView(id).findViewById<View>(R.id.tc_time_12)!!.visibility)
        d.click("fl_widget")
        assertTrue(d.current is WidgetCustomActivity)
        d.click("tv_format_24")
        d.click("ll_save_widget")
        d.settle(1000)
        assertEquals(View.VISIBLE, widgetView(id).findViewById<View>(R.id.tc_time_24)!!.visibility)
        assertEquals(View.GONE, widgetView(id).findViewById<View>(R.id.tc_time_12)!!.visibility)
    }

    /** Job 4 (flip clock): two placed flip clocks each keep their own colour, a later change included, when they flip. */
    @Test
    fun flipClocksKeepTheirOwnColourWhenTheyFlip() {
        val beans = listOf(Color.RED, Color.GREEN).map { color ->
            WidgetCustomBean(widgetType = "009", widgetId = 0, widgetName = "翻页时钟#0").apply { fontColor = color }
        }
        val ids = beans.map { WidgetData.instance.widgetCustomBean = it; d.widget(AppWidget2x4::class.java.name) }
        // the first one is changed to blue, and the launcher redraws it from the saved list
        CacheConfig.cache(d.app, "my_widget_list.json", arrayListOf(beans[0].apply { fontColor = Color.BLUE }, beans[1]))
        d.app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(d.app, AppWidget2x4::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(ids[0])))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        val colors = ids.map { widgetView(it).findViewById<TextView>(R.id.tv_date)!!.currentTextColor }
        assertEquals(listOf(Color.BLUE, Color.GREEN), colors)
    }

    /** Job 3 (photos): placed photo widgets whose saved photo and background files are gone still draw, without them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photoWidgetsDrawWhenTheirSavedFilesAreGone() {
        val gone = File(d.app.cacheDir, "gone.png").path
        for ((type, provider) in listOf("020" to AppWidget2x2::class.java, "022" to AppWidget2x4::class.java)) {
            WidgetData.instance.widgetCustomBean = WidgetCustomBean(widgetType = type, widgetId = 0, widgetName = "$type#0").apply {
                bgImagePath = gone
                resourceImgPathMap = hashMapOf(25 to gone, 61 to gone, 63 to gone, 65 to gone)
            }
            val view = widgetView(d.widget(provider.name))
            assertTrue(type, view.findViewById<View>(if (type == "020") R.id.iv_target_img else R.id.iv_img01) != null)
        }
    }

    /** Job 4 (background colour): a clock saved on the white swatch opens in the editor with white still chosen and kept. */
    @Test
    fun tapPlacedWidgetKeepsItsWhiteBackground() {
        var chosen = 0
        saveAndPlace("时钟-小号") {
            val colors = d.find("rv_background") as RecyclerView
            // the swatches run from dark to white, the last one
            colors.scrollToPosition(colors.adapter!!.itemCount - 1)
            d.settle()
            colors.findViewHolderForAdapterPosition(colors.adapter!!.itemCount - 1)!!.itemView.performClick()
            chosen = (d.current as WidgetCustomActivity).currentWidgetVH!!.widgetCustomBean.bgColor
        }
        d.click("fl_widget")
        assertTrue(d.current is WidgetCustomActivity)
        val colors = d.find("rv_background") as RecyclerView
        assertEquals(colors.adapter!!.itemCount - 1, (colors.adapter as BgColorAdapter).selectedPosition)
        assertEquals(chosen, (d.current as WidgetCustomActivity).currentWidgetVH!!.widgetCustomBean.bgColor)
    }

    /** Job 5 (tap toys, new-day alarm): each tap on a placed wooden fish counts; the 23:59 alarm starts again. */
    @Test
    fun woodenFishCountsTapsUntilTheNewDayAlarm() {
        val id = saveAndPlace("木鱼")
        d.click("rl_wooden_fish")
        d.click("rl_wooden_fish")
        assertEquals("今日2次", widgetView(id).findViewById<TextView>(R.id.tv_info)!!.text.toString())
        // the phone's clock reaches 23:59: the alarm the widget set goes off
        val alarms = shadowOf(d.app.getSystemService(AlarmManager::class.java)).scheduledAlarms.mapNotNull { it.operation }
        alarms.last { shadowOf(it).savedIntent.action == BaseAppWidgetProvider.NEW_DAY && shadowOf(it).savedIntent.component?.className?.endsWith("WoodenFishWidget") == true }.send()
        d.settle()
        assertEquals("今日0次", widgetView(id).findViewById<TextView>(R.id.tv_info)!!.text.toString())
    }

    /** Job 5 (tap toys): once the launcher rebuilds a tapped wooden fish from its stored views (the phone turns), taps still count. */
    @Test
    fun woodenFishCountsTapsAfterTheLauncherRebuildsIt() {
        val id = saveAndPlace("木鱼")
        d.click("rl_wooden_fish")
        shadowOf(AppWidgetManager.getInstance(d.app)).reconstructWidgetViewAsIfPhoneWasRotated(id)
        d.click("rl_wooden_fish")
        assertEquals("今日2次", widgetView(id).findViewById<TextView>(R.id.tv_info)!!.text.toString())
    }

    /** Job 5 (weather): a weather widget saved for a picked city shows that city's weather from the weather service. */
    @Test
    fun weatherWidgetShowsThePickedCitysWeather() {
        d.step("grant android.permission.ACCESS_FINE_LOCATION")
        d.step("grant android.permission.ACCESS_COARSE_LOCATION")
        val id = saveAndPlace("天气样式1") {
            d.click("tv_select_region")
            d.settle(1000)
            d.click("tv_hangzhou")
            d.settle(1000)
        }
        val view = widgetView(id)
        assertEquals("杭州", view.findViewById<TextView>(R.id.tv_city)!!.text.toString())
        assertEquals("中雨", view.findViewById<TextView>(R.id.tv_desc)!!.text.toString())
    }

    /** Job 5 (battery): while the keep-alive service runs, a placed battery widget redraws when the charger goes in. */
    @Test
    fun batteryWidgetRedrawsOnBatteryChange() {
        val id = saveAndPlace("电量样式1")
        for (i in 0 until 50) if (AppForegroundService::class.java.name !in d.services) d.settle(200)
        assertEquals("50%", widgetView(id).findViewById<TextView>(R.id.tv_battery_value)!!.text.toString())
        d.step("power connected 15")
        assertEquals("15%", widgetView(id).findViewById<TextView>(R.id.tv_battery_value)!!.text.toString())
    }

    /** Job 5 (battery): after the charger goes in and the phone turns, the battery widget still takes a tap. */
    @Test
    fun batteryWidgetKeepsItsTapAfterBatteryChange() {
        val id = saveAndPlace("电量样式1")
        for (i in 0 until 50) if (AppForegroundService::class.java.name !in d.services) d.settle(200)
        d.step("power connected 15")
        // the launcher builds the widget again from the views the system keeps for it
        shadowOf(AppWidgetManager.getInstance(d.app)).reconstructWidgetViewAsIfPhoneWasRotated(id)
        assertTrue(widgetView(id).findViewById<View>(R.id.fl_widget)!!.hasOnClickListeners())
    }

    /** Job 6: a VIP widget whose membership is over shows the overdue overlay; tapping it opens OpenVIPWidgetActivity. */
    @Test
    fun overdueVipWidgetShowsOverlayThatOpensTheVipPage() {
        widgetsTab()
        d.click("buttonMine")
        d.click("toLoginIv")
        d.codeLogin("13800000041")
        // saved while the user was a member; the membership is over now
        val bean = WidgetCustomBean(widgetType = "026", widgetId = -1, widgetName = "纪念日样式1#1").apply {
            userRange = 2
            copy = "相识"
            date = dateIn(-3)
        }
        CacheConfig.cache(d.app, "my_widget_list.json", arrayListOf(bean))
        WidgetData.instance.widgetCustomBean = bean
        val id = d.widget(AppWidget2x2::class.java.name)
        val overdue = widgetView(id).findViewById<ViewGroup>(R.id.fl_overdue)!!
        assertEquals(View.VISIBLE, overdue.visibility)
        assertTrue(overdue.childCount > 0)
        d.click("rl_item")
        d.settle(1000)
        assertTrue(d.current.toString(), d.current is OpenVIPWidgetActivity)
    }

    /** Job 6: the VIP page previews an overdue photo widget saved without its photo paths. */
    @Test
    fun vipPagePreviewsOverduePhotoWidgetsSavedWithoutAPhoto() {
        widgetsTab()
        d.click("buttonMine")
        d.click("toLoginIv")
        d.codeLogin("13800000041")
        for (type in listOf("005", "013", "020", "021")) {
            val bean = WidgetCustomBean(widgetType = type, widgetId = -1, widgetName = "$type#1").apply { userRange = 2 }
            CacheConfig.cache(d.app, "my_widget_list.json", arrayListOf(bean))
            WidgetData.instance.widgetCustomBean = bean
            d.widget(AppWidget2x2::class.java.name)
            d.click("rl_item")
            d.settle(1000)
            assertTrue(d.current.toString(), d.current is OpenVIPWidgetActivity)
            assertEquals(type, 1, d.current!!.findViewById<ViewGroup>(R.id.fl_widget_small)!!.childCount)
            d.back()
        }
    }

    /** Job 7: my widgets lists the saved widgets, marks the invalid ones, and deletes one on confirm. */
    @Test
    fun myWidgetsListsMarksInvalidAndDeletes() {
        Backend.store[WidgetsRoutes.INVALID_KEY] = listOf("008")
        val countdown = WidgetCustomBean(widgetType = "030", widgetId = -1, widgetName = "倒数日#1").apply { date = dateIn(2) }
        CacheConfig.cache(d.app, "my_widget_list.json", arrayListOf(countdown, WidgetCustomBean(widgetType = "008", widgetId = -1, widgetName = "风扇#1")))
        openMyWidgets()
        // the invalid one (its style left the catalog) shows the mark in place of its name
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("倒数日#1", "组件已失效", "试试其他组件吧")))
        d.click("deleteIv")
        d.click("confirmTv")
        d.settle(1000)
        assertEquals(1, Regex("\"widgetType\"").findAll(saved()).count())
    }

    /** Job 7: deleting a widget in my widgets keeps every placed copy of the other widgets in the saved list. */
    @Test
    fun myWidgetsDeleteKeepsPlacedCopiesOfOtherWidgets() {
        val countdown = WidgetCustomBean(widgetType = "030", widgetId = 5, widgetName = "倒数日#1").apply { date = dateIn(2) }
        val copy = WidgetCustomBean(widgetType = "030", widgetId = 6, widgetName = "倒数日#1").apply { date = dateIn(2) }
        CacheConfig.cache(d.app, "my_widget_list.json", arrayListOf(countdown, copy, WidgetCustomBean(widgetType = "008", widgetId = -1, widgetName = "风扇#1")))
        openMyWidgets()
        (d.find("风扇#1")!!.parent as View).findViewById<View>(R.id.deleteIv)!!.performClick()
        d.settle()
        d.click("confirmTv")
        d.settle(1000)
        assertEquals(saved(), 2, Regex("\"widgetName\":\"倒数日#1\"").findAll(saved()).count())
        assertFalse(saved(), saved().contains("风扇#1"))
    }

    /** Job 8: stability settings lead to the install tutorial; a placed widget starts the keep-alive service. */
    @Test
    fun stabilitySettingsTutorialAndKeepAliveService() {
        widgetsTab()
        d.click("buttonMine")
        d.click("组件稳定性")
        d.click("viewInstallTeachTv")
        assertTrue(d.current is WidgetInstallTeachActivity)
        assertTrue(d.texts().toString(), d.texts().any { it.startsWith("第一步") })
        d.widget(AppWidget2x2::class.java.name)
        for (i in 0 until 50) if (AppForegroundService::class.java.name !in d.services) d.settle(200)
        assertTrue(d.services.keys.toString(), AppForegroundService::class.java.name in d.services)
    }
}
