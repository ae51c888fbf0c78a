package com.prirovio.fundesktopcomponent.deskComponent

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetInstallTeachBrand
import com.prirovio.fundesktopcomponent.deskComponent.component.AppWidget2x2
import com.prirovio.fundesktopcomponent.deskComponent.configure.AppForegroundService
import com.prirovio.fundesktopcomponent.deskComponent.configure.CacheConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WorkerTool
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.util.WidgetInstallTeachProvider
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.mine.view.commonfunction.MyWidgetsActivity
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.WidgetsRoutes
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** One test per job of the desktop-widget part, through the app's own code. */
@RunWith(RobolectricTestRunner::class)
class WidgetsJobsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val mgr: AppWidgetManager by lazy { AppWidgetManager.getInstance(app) }

    @Before
    fun setUp() {
        Backend.ensureStarted()
        Backend.store.remove(WidgetsRoutes.INVALID_KEY)
        // Stands in for the manifest's androidx.startup provider, which Robolectric does not run: a fresh
        // WorkManager for this test's application (its instance is static and would outlive the test).
        val impl = Class.forName("androidx.work.impl.WorkManagerImpl")
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            impl.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        WorkManager.initialize(app, Configuration.Builder().build())
    }

    private fun bean(type: String, id: Int, block: WidgetCustomBean.() -> Unit = {}) =
        WidgetCustomBean(widgetType = type, widgetId = id, widgetName = "组件$type#1").apply {
            fontColor = Color.WHITE
            bgColor = Color.parseColor("#FFBCD0")
            block()
        }

    /** Places a 2x2 host widget as the launcher does and renders the saved bean of that id. */
    private fun place(type: String, block: WidgetCustomBean.() -> Unit = {}): Pair<Int, View> {
        val id = shadowOf(mgr).createWidget(AppWidget2x2::class.java, R.layout.app_widget2x2)
        CacheConfig.cache(app, "my_widget_list.json", arrayListOf(bean(type, id, block)))
        AppWidget2x2().onUpdate(app, mgr, intArrayOf(id))
        shadowOf(Looper.getMainLooper()).idle()
        return id to shadowOf(mgr).getViewFor(id)
    }

    private fun user(memberStatus: Int) =
        UserInfo("", "", "", null, "", "u1", "", memberStatus, 0, "13800000000", "用户", 0, null, 1, 0)

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun dateIn(days: Int): String {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_MONTH, days)
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.time)
    }

    /** Job 1: the catalog's categories and their widgets come from the backend replacement. */
    @Test
    fun catalogListsEveryStyleCode() = runBlocking {
        val api = com.prirovio.fundesktopcomponent.api.RetrofitClient.getInstance().apiService
        val tabs = api.getCatalogList("desktop_component_category_list").result.childrenList
        val codes = tabs.filter { it.id != "widget_cat_hot" }
            .flatMap { api.getWidgetsList(it.id).result.records.orEmpty() }.map { it.componentStyleCode }
        assertEquals(51, codes.toSet().size)
        assertTrue(api.getCatalogList("desktopComponentKingKongArea").result.childrenList.isNotEmpty())
    }

    /** Job 2: a countdown opened in the editor offers its event-name panel, and its preview follows it. */
    @Test
    fun editorOffersThePanelsOfTheStyle() {
        val intent = Intent(app, com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity::class.java)
            .putParcelableArrayListExtra("widgetList", arrayListOf(
                com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsBean(id = "widget_030", name = "倒数日样式1", componentStyleCode = "030")
            ))
            .putExtra("currentPosition", 0)
            .putExtra("titleName", "纪念日")
        val activity = Robolectric.buildActivity(
            com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity::class.java, intent
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val edit = activity.findViewById<android.widget.EditText>(R.id.edt_event_name)!!
        edit.setText("考试")
        shadowOf(Looper.getMainLooper()).idle()
        // with no event date yet the countdown's label is the event name itself
        assertEquals("考试", activity.findViewById<TextView>(R.id.tv_event_name)!!.text.toString())
    }

    /** Job 3: a logged-in user saves a widget: it is written to the saved list and pinned as a 2x2 widget. */
    @Test
    fun savedWidgetIsWrittenToTheList() {
        UserInfoCache.cache(app, user(memberStatus = 1))
        val intent = Intent(app, com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity::class.java)
            .putParcelableArrayListExtra("widgetList", arrayListOf(
                com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsBean(id = "widget_008", name = "风扇", componentStyleCode = "008", userRange = 1)
            ))
        val activity = Robolectric.buildActivity(
            com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity::class.java, intent
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.ll_save_widget)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val saved = com.prirovio.fundesktopcomponent.util.FileCache.readData(app, "my_widget_list.json")
        assertTrue(saved, saved.contains("\"widgetType\":\"008\""))
        assertEquals("2x2", com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData.instance.sizeType)
    }

    /** Job 5 (tap toys): each tap on the wooden fish counts, and the new-day alarm starts the count again. */
    @Test
    fun woodenFishCountsTapsUntilTheNewDay() {
        val (id, _) = place("015")
        val cls = "$PKG.deskComponent.component.WoodenFishWidget"
        repeat(2) {
            app.sendBroadcast(Intent(BaseAppWidgetProvider.CLICK_EVENT).setClassName(app, cls).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("今日2次", shadowOf(mgr).getViewFor(id).text(R.id.tv_info))
        app.sendBroadcast(Intent(BaseAppWidgetProvider.NEW_DAY).setClassName(app, cls).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("今日0次", shadowOf(mgr).getViewFor(id).text(R.id.tv_info))
    }

    /** Jobs 3 and 5 (anniversary / countdown family): a placed countdown shows the days to its date. */
    @Test
    fun placedCountdownShowsDaysToItsDate() {
        val (_, view) = place("030") {
            copy = "上岸"
            date = dateIn(10)
        }
        assertEquals("10", view.text(R.id.tv_day_count))
        assertEquals("距上岸还有", view.text(R.id.tv_event_name))
    }

    /** Job 4: an edit of a placed widget shows on that widget after WIDGET_CUSTOM_CHANGE. */
    @Test
    fun editOfPlacedWidgetShowsOnIt() {
        val (id, _) = place("030") {
            copy = "上岸"
            date = dateIn(3)
        }
        CacheConfig.cache(app, "my_widget_list.json", arrayListOf(bean("030", id) {
            copy = "考试"
            date = dateIn(5)
        }))
        app.sendBroadcast(
            Intent("com.prirovio.WIDGET_CUSTOM_CHANGE").setClassName(app, "$PKG.deskComponent.component.CountdownDays01Widget")
                .putExtra("appWidgetId", id)
        )
        shadowOf(Looper.getMainLooper()).idle()
        val view = shadowOf(mgr).getViewFor(id)
        assertEquals("距考试还有", view.text(R.id.tv_event_name))
        assertEquals("5", view.text(R.id.tv_day_count))
    }

    /** Job 5 (weather family): the weather widget shows its city's weather from the weather replacement. */
    @Test
    fun weatherWidgetShowsItsCity() {
        val (id, _) = place("031") { citycode = "101020100" }
        var city = ""
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            city = shadowOf(mgr).getViewFor(id).text(R.id.tv_city)
            if (city == "上海") break
            Thread.sleep(100)
        }
        assertEquals("上海", city)
    }

    /** Job 6: a VIP widget of a user whose membership is over shows the overdue overlay. */
    @Test
    fun overdueVipWidgetShowsOverlay() {
        UserInfoCache.cache(app, user(memberStatus = 1))
        val (_, view) = place("026") {
            userRange = 2
            date = dateIn(-3)
        }
        val overdue = view.findViewById<ViewGroup>(R.id.fl_overdue)!!
        assertEquals(View.VISIBLE, overdue.visibility)
        assertTrue(overdue.childCount > 0)
    }

    /** Job 7: my widgets lists the saved widgets and marks the invalid ones. */
    @Test
    fun myWidgetsMarksInvalidOnes() {
        Backend.store[WidgetsRoutes.INVALID_KEY] = listOf("008")
        CacheConfig.cache(app, "my_widget_list.json", arrayListOf(bean("030", -1) { date = dateIn(2) }, bean("008", -1)))
        val activity = Robolectric.buildActivity(MyWidgetsActivity::class.java).setup().get()
        var texts = emptyList<String>()
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = allTexts(activity.window.decorView)
            if ("组件已失效" in texts) break
            Thread.sleep(100)
        }
        assertTrue(texts.toString(), "组件030#1" in texts)
        assertTrue(texts.toString(), "组件已失效" in texts)
    }

    /** Job 8: the install tutorial has steps per brand; the worker starts the keep-alive service. */
    @Test
    fun tutorialStepsAndKeepAliveService() {
        for (brand in WidgetInstallTeachBrand.values()) {
            assertTrue(WidgetInstallTeachProvider.getSteps(app, brand).isNotEmpty())
        }
        WorkerTool.oneTimeStartForegroundServiceWorker(app)
        var started: Intent? = null
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).nextStartedService
            if (started != null) break
            Thread.sleep(100)
        }
        assertEquals(AppForegroundService::class.java.name, started?.component?.className)
    }

    /** Job 5 (battery family): with the keep-alive service running, a battery change redraws the battery widget. */
    @Test
    fun batteryChangeRedrawsBatteryWidget() {
        val (id, _) = place("044")
        Robolectric.buildService(AppForegroundService::class.java).create().startCommand(0, 1)
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 66)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("66%", shadowOf(mgr).getViewFor(id).text(R.id.tv_battery_value))
    }

    /** Job 5 (weather data): the city list comes from the weather replacement. */
    @Test
    fun cityListComesFromWeatherReplacement() = runBlocking {
        val cities = WeatherUtils.getCityListInfo(app)
        assertNotNull(cities)
        assertTrue(cities!!.any { it.citycode == "101010100" })
    }

    private fun allTexts(v: View): List<String> {
        val l = ArrayList<String>()
        if (v is TextView && v.isShown) l += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) l += allTexts(v.getChildAt(i))
        return l
    }

    companion object {
        const val PKG = "com.prirovio.fundesktopcomponent"
    }
}
