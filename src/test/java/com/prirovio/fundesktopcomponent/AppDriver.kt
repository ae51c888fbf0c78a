/*
 * Drives the app under Robolectric the way a user and the system would. It keeps its own back
 * stack of activity controllers and a map of running services. start pushes a new activity, and
 * settle then pumps the main looper in step with real time. settle calls follow, which starts the
 * activities and services the app asked for, records requests meant for other apps, and unwinds
 * finished activities back to their caller along with any result. The user actions find views
 * through windows, which orders every shown window from bottom to top. Each action ends with
 * settle, so its effects have run before the next step.
 */
package com.prirovio.fundesktopcomponent

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.AccountRoutes
import stubs.backend.Backend
import java.io.File
import java.io.FileOutputStream

/**
 * Runs the app in Robolectric as a user and the phone would: the launcher activity first, then every activity the
 * app starts, with the user's steps (click, type, back, wait, screen, broadcast, widget, grant, open).
 */
class AppDriver(private val out: File = File(System.getProperty("screenshotDir") ?: "target/screenshots")) {
    val app get() = RuntimeEnvironment.getApplication()
    /**
     * Controllers are kept in start order. The last one is the foreground activity, and follow and
     * restart remove entries from the list.
     */
    val stack = ArrayList<ActivityController<out Activity>>()
    val current: Activity? get() = stack.lastOrNull()?.get()
    /**
     * Numbers unnamed screenshots. Both screen's default name and the screen step pre-increment
     * it, so the first unnamed shot is screen-1.
     */
    private var shots = 0

    init {
        Backend.ensureStarted()
        // the phone's own id, which a real device always has and Robolectric leaves empty
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5f1c0de0a1b2c3d4")
        // the app's process is named after its package, as Android names it (WorkManager runs work only in that process)
        app.applicationInfo.processName = app.applicationInfo.processName ?: app.packageName
        // Android creates the manifest's startup provider when the process starts (it initialises WorkManager,
        // which the widgets' keep-alive worker needs); Robolectric does not, so the driver does it once per JVM.
        runCatching {
            // Any exception from this setup is swallowed, and the driver goes on starting.
            Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, app.packageName + ".androidx-startup")
        }
        // a phone draws the next frame at the next vsync as its clock runs; Robolectric's default draws it at once, so a
        // screen that lays itself out again on every frame (the code login dialog's keyboard listener) never lets
        // the main looper go idle. Paused, frames come as settle() moves the clock.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // what a phone always has: a battery state (discharging, half full) and media files that play
        battery(false)
        // Every media source reports a duration of 1000 ms and no preparation delay, so players
        // the app creates can prepare and play at once.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0) }
        // and the system's live wallpaper picker, which the app resolves before it asks for it
        val picker = ComponentName("com.android.wallpaper.livepicker", "com.android.wallpaper.livepicker.LiveWallpaperChange")
        // The picker is registered with a filter for ACTION_CHANGE_LIVE_WALLPAPER in the default
        // category, so resolving that intent finds it. Its package is not the app's, so starting
        // it lands in external through follow.
        shadowOf(app.packageManager).addActivityIfNotPresent(picker)
        shadowOf(app.packageManager).addIntentFilterForActivity(picker,
            android.content.IntentFilter(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /**
     * Running services, keyed by class name. follow and accessibility add to the map, and restart
     * empties it.
     */
    val services = HashMap<String, android.app.Service>()

    /** The activities the app asked other apps for (the system wallpaper picker, settings pages, share targets). */
    val external = ArrayList<Intent>()

    /** The phone's sticky battery state, then the power broadcast, as a charger being plugged in or out. */
    fun battery(charging: Boolean, level: Int = 50) {
        // Charging gives status CHARGING and plug AC; otherwise the status is DISCHARGING and the
        // plug is 0. The scale is fixed at 100, so the level reads as a percentage: the default 50
        // means half full.
        val status = if (charging) android.os.BatteryManager.BATTERY_STATUS_CHARGING else android.os.BatteryManager.BATTERY_STATUS_DISCHARGING
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_STATUS, status)
            .putExtra(android.os.BatteryManager.EXTRA_LEVEL, level).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
            .putExtra(android.os.BatteryManager.EXTRA_PLUGGED, if (charging) android.os.BatteryManager.BATTERY_PLUGGED_AC else 0))
        // The capacity property is set too, so code that asks BatteryManager directly sees the
        // same level as code reading the sticky intent.
        shadowOf(app.getSystemService(android.os.BatteryManager::class.java)).setIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY, level)
    }

    /** Drags a finger across the view, upward (a list moves on, a pager goes to the next page) or downward (pull to refresh). */
    fun swipe(key: String, up: Boolean) {
        val v = find(key) ?: error("nothing on screen reads or is named '$key'; on screen: ${texts()}")
        val loc = IntArray(2).also { v.getLocationInWindow(it) }
        val x = loc[0] + v.width / 2f
        // over the view's upper part, clear of bottom bars laid over it
        val from = loc[1] + v.height * (if (up) 0.6f else 0.1f)
        val to = loc[1] + v.height * (if (up) 0.1f else 0.6f)
        val t = SystemClock.uptimeMillis()
        // Event i comes i×10 ms after the down event and lies at fraction i/10 of the path. For a
        // view at y 200 that is 1000 px tall, an upward swipe runs from y 800 to y 300 in ten
        // steps of 50 px. The events go through the root view, so parent views can intercept them
        // as they would a real finger.
        fun touch(action: Int, i: Int) = android.view.MotionEvent.obtain(t, t + i * 10, action, x, from + (to - from) * i / 10, 0)
            .also { v.rootView.dispatchTouchEvent(it); it.recycle() }
        touch(android.view.MotionEvent.ACTION_DOWN, 0)
        for (i in 1..10) touch(android.view.MotionEvent.ACTION_MOVE, i)
        touch(android.view.MotionEvent.ACTION_UP, 10)
        settle(1000)
    }

    /** The system kills the app's process (its activities and services end) and starts it again later: the application's onCreate runs. */
    fun restart() {
        // Only the top activity is resumed, so only it is paused and stopped. All activities are
        // then destroyed from the top down.
        stack.lastOrNull()?.pause()?.stop()
        stack.reversed().forEach { it.destroy() }
        stack.clear()
        // Services are ended by calling onDestroy on the held instances directly, because only the
        // instances are kept, not their controllers.
        services.values.forEach { it.onDestroy() }
        services.clear()
        // onCreate runs again on the same application object in the same JVM. Static fields keep
        // their values, so only what onCreate itself resets starts fresh.
        app.onCreate()
        settle()
    }

    /** Starts the launcher activity, as the home screen does. */
    fun launch(): AppDriver {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws if no activity of the package handles MAIN with the LAUNCHER category. If
        // several do, the first one resolved is used.
        val info = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        start(Intent(main).setComponent(ComponentName(app, info.name)))
        return this
    }

    /**
     * The intent must name a component, or the !! throws. The previous top is paused and stopped
     * before the new activity is pushed.
     */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val c = Robolectric.buildActivity(cls, intent)
        stack.lastOrNull()?.pause()?.stop()
        stack += c
        // setup drives the activity from create through resume. visible attaches its window, so
        // its views get laid out and windows can find them.
        c.setup().visible()
        settle()
        return c.get()
    }

    /** Runs the main looper and gives background work (network, coroutines) time to answer. */
    fun settle(ms: Long = 300) {
        // Each pass moves the main looper's clock 20 ms, runs follow, and then sleeps 20 ms of
        // real time so background threads can post back. The loop always runs at least once, even
        // for ms 0.
        val end = System.currentTimeMillis() + ms
        do {
            // the app's clock moves with real time, so its delayed posts (splash steps, countdowns) run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            follow()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        // A last idle runs whatever is due at the current clock without moving it, and follow then
        // picks up anything that was posted.
        shadowOf(Looper.getMainLooper()).idle()
        follow()
    }

    /** Starts the activities the app asked for and drops the finished ones. */
    private fun follow() {
        // Handles one request per pass and loops until nothing is left. Activities the app started
        // come first, then services, then finished activities.
        while (true) {
            // Starts can come from the application context or from the top activity, and each
            // shadow keeps its own queue. The application's queue is read first.
            val next = shadowOf(app).nextStartedActivity ?: stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity }
            // Only an intent with an explicit component in the app's own package is started here.
            // Implicit intents and intents for other packages are recorded in external.
            if (next != null && next.component != null && next.component!!.packageName == app.packageName) {
                start(next)
                continue
            }
            if (next != null) {
                external += next
                println("  another app is asked: $next ${next.extras ?: ""}")
                continue
            }
            // A service of the app is created on its first start. A later start of the same class
            // calls onStartCommand on the held instance. Flags are always 0 and the start id is
            // always 1.
            val service = shadowOf(app).nextStartedService
            if (service?.component != null && service.component!!.packageName == app.packageName) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(service.component!!.className) as Class<out android.app.Service>
                val running = services[cls.name]
                if (running != null) running.onStartCommand(service, 0, 1)
                else services[cls.name] = Robolectric.buildService(cls, service).create().startCommand(0, 1).get()
                continue
            }
            // Finished activities below the top are removed and destroyed at once, with no result
            // handed on. The top is handled separately below so its caller can take its result.
            stack.filter { it !== stack.last() && it.get().isFinishing }.forEach { stack.remove(it); it.destroy() }
            val top = stack.lastOrNull() ?: return
            if (!top.get().isFinishing) return
            stack.removeAt(stack.size - 1)
            top.pause().stop().destroy()
            // If the finished activity was the last one, the loop runs again with an empty stack
            // and then returns.
            val caller = stack.lastOrNull() ?: continue
            // The caller is restarted and started first, then receives the result, and only then
            // resumes, in that order.
            caller.restart().start()
            // an activity started for a result hands it back before its caller resumes
            val done = shadowOf(top.get())
            // Any failure while handing the result back is ignored, and the caller resumes anyway.
            runCatching { shadowOf(caller.get()).receiveResult(top.get().intent, done.resultCode, done.resultIntent) }
            caller.resume().visible()
        }
    }

    /** Every window on screen, bottom first: each activity with its dialogs and popups above it, then overlays. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        // Reads the private view list of WindowManagerGlobal by reflection. That list holds every
        // root view added in the process: activities, dialogs, popups and overlays alike.
        val wmg = Class.forName("android.view.WindowManagerGlobal")
        val inst = wmg.getMethod("getInstance").invoke(null)
        val f = wmg.getDeclaredField("mViews").apply { isAccessible = true }
        val activityRoots = stack.map { it.get().window.decorView }
        // a dialog or popup sits above the activity it belongs to (one of a closed activity goes under all)
        fun owner(v: View): Int {
            // Walks the chain of base contexts until it reaches an Activity and returns that
            // activity's stack index. The index is -1 for an activity no longer on the stack, and
            // stack.size when no activity is found.
            var c: android.content.Context? = v.context
            while (c is android.content.ContextWrapper) {
                if (c is Activity) return stack.indexOfFirst { it.get() === c }
                c = c.baseContext
            }
            return stack.size
        }
        // Activity roots get even keys from their stack position, and every other window gets the
        // odd key just above its owner's. With two activities at keys 0 and 2, a dialog of the
        // lower one gets 1 and sorts between them. A window with no activity gets 5, above
        // everything else. sortedBy is stable, so windows with equal keys keep the order they were
        // added in.
        return (f.get(inst) as List<View>).filter { it.isShown }.sortedBy {
            if (it in activityRoots) activityRoots.indexOf(it) * 2 else owner(it) * 2 + 1
        }
    }

    fun find(key: String): View? {
        // getIdentifier returns 0 for an unknown name, and then only text matching is tried.
        val id = app.resources.getIdentifier(key, "id", app.packageName)
        // a finger reaches the top activity and the windows above it (its dialogs, overlays), never a covered screen
        val w = windows()
        // The search starts at the current activity's window and goes top window first, so a
        // dialog covering the activity wins over a view with the same key beneath it. If that
        // window is not in the list, indexOf gives -1, which is raised to 0, and every window is
        // searched.
        for (root in w.drop(w.indexOf(current?.window?.decorView).coerceAtLeast(0)).reversed()) {
            if (id != 0) findId(root, id)?.let { return it }
            findText(root, key)?.let { return it }
        }
        // then the widgets placed on the home screen, newest first
        for (root in widgetViews().reversed()) {
            if (id != 0) findId(root, id)?.let { return it }
            findText(root, key)?.let { return it }
        }
        return null
    }

    /** The ids of the widgets placed on the home screen, and their views as the launcher shows them. */
    val placed = ArrayList<Int>()
    /**
     * mapNotNull skips ids for which the shadow has no view.
     */
    fun widgetViews(): List<View> = placed.mapNotNull { shadowOf(AppWidgetManager.getInstance(app)).getViewFor(it) }

    /** Shown on screen: in a window, or in a placed widget's view (which has none). */
    private fun shown(v: View): Boolean = if (v.isAttachedToWindow) v.isShown
        else generateSequence(v) { it.parent as? View }.all { it.visibility == View.VISIBLE }

    /** The first shown view with that id (a hidden one with the same id may come before it). */
    private fun findId(v: View, id: Int): View? {
        // A hidden view ends the search of its whole subtree. Children are searched depth-first in
        // child order, and the first shown match is returned.
        if (!shown(v)) return null
        if (v.id == id) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findId(v.getChildAt(i), id)?.let { return it }
        return null
    }

    private fun findText(v: View, text: String): View? {
        if (!shown(v)) return null
        // Children are walked from last to first, so among overlapping siblings the one drawn on
        // top is found. A view's own text is checked only after its children. Text is trimmed and
        // must match exactly.
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) findText(v.getChildAt(i), text)?.let { return it }
        if (v is TextView && v.text?.toString()?.trim() == text) return v
        return null
    }

    fun click(key: String) {
        var v = find(key) ?: error("nothing on screen reads or is named '$key'; on screen: ${texts()}")
        // Climbs from the found view to the nearest ancestor that has a listener or is clickable,
        // as a tap on a label inside a clickable row reaches the row. If there is none, the climb
        // stops at the root, and the root is clicked.
        while (!v.hasOnClickListeners() && !v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        settle()
    }

    fun type(key: String, text: String) {
        // A view that is not an EditText fails as missing. setText runs the field's text watchers,
        // but no key events are sent.
        val v = find(key) as? EditText ?: error("no field '$key'")
        v.setText(text)
        settle()
    }

    /** The back key, down and up, through the top window (a dialog, else the activity: its onKeyDown, then onBackPressed). */
    fun back() {
        // The key goes to the last window from windows, which is the topmost. With no window
        // shown, nothing is sent and nothing is settled.
        val top = windows().lastOrNull() ?: return
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        settle()
    }

    /**
     * A link of the app is tapped in another app: the system sends the VIEW intent to the activity whose filter takes it.
     * A singleTask one that runs comes to the front (the activities above it close) and gets it in onNewIntent.
     */
    fun open(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).firstOrNull()?.activityInfo ?: error("no activity of the app opens $uri")
        intent.setComponent(ComponentName(app, info.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A running instance is reused only when the resolved activity's launch mode is
        // singleTask. Otherwise a new instance is started, even if one is already running.
        val running = stack.firstOrNull { it.get().javaClass.name == info.name && !it.get().isFinishing }
        if (running == null || info.launchMode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
            start(intent)
            return
        }
        // The activities above it are finished, and the settle lets follow unwind them before
        // onNewIntent is delivered.
        stack.drop(stack.indexOf(running) + 1).forEach { it.get().finish() }
        settle()
        running.newIntent(intent)
        settle()
    }

    fun broadcast(action: String, component: String? = null) {
        val i = Intent(action)
        // With a component, the broadcast is explicit and reaches only that receiver. Without one,
        // every receiver for the action gets it.
        if (component != null) i.component = ComponentName(app, component)
        app.sendBroadcast(i)
        settle()
    }

    /** Switches the app's accessibility service on in the phone's settings, and the system connects it. */
    fun accessibility(cls: String) {
        // The enabled list is set to this single package/class pair, which replaces any service
        // enabled earlier in settings.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "${app.packageName}/$cls")
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(cls) as Class<out android.app.Service>)
        services[cls] = service
        // onServiceConnected is protected, so it is called by reflection, as the system would call
        // it after binding.
        android.accessibilityservice.AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        settle()
    }

    /** Another app comes to the front: the usage event the system records. */
    fun front(pkg: String) {
        // The event is stamped 10 ms in the past so that a query ending now includes it. Its class
        // is the package name plus .Main.
        shadowOf(app.getSystemService(android.app.usage.UsageStatsManager::class.java)).addEvent(
            org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass("$pkg.Main")
                .setEventType(android.app.usage.UsageEvents.Event.ACTIVITY_RESUMED).setTimeStamp(System.currentTimeMillis() - 10).build())
        settle(1000)
    }

    /** The soft keyboard opens over the lower 40% of the screen (or closes), as the connected accessibility services see it. */
    fun keyboard(show: Boolean) {
        val dm = app.resources.displayMetrics
        // Hiding the keyboard sets an empty window list. On a 1080×2400 display, showing it gives
        // the bounds Rect(0, 1440, 1080, 2400).
        val windows = if (!show) emptyList() else listOf(android.view.accessibility.AccessibilityWindowInfo.obtain().also {
            shadowOf(it).setType(android.view.accessibility.AccessibilityWindowInfo.TYPE_INPUT_METHOD)
            shadowOf(it).setBoundsInScreen(android.graphics.Rect(0, dm.heightPixels * 6 / 10, dm.widthPixels, dm.heightPixels))
        })
        services.values.filterIsInstance<android.accessibilityservice.AccessibilityService>().forEach {
            shadowOf(it).setWindows(windows)
            // Each connected accessibility service gets a windows-changed event, so it reads the
            // new window list.
            it.onAccessibilityEvent(android.view.accessibility.AccessibilityEvent.obtain(android.view.accessibility.AccessibilityEvent.TYPE_WINDOWS_CHANGED))
        }
        settle()
    }

    /** Places a widget of the provider on the home screen, as a launcher does, and returns its id. */
    fun widget(provider: String): Int {
        // The shadow creates the widget with a plain list-item layout. The explicit update
        // broadcast then reaches only the app's provider, for that one id, so it can set its own
        // views.
        val mgr = AppWidgetManager.getInstance(app)
        val cls = Class.forName(provider)
        @Suppress("UNCHECKED_CAST")
        val id = shadowOf(mgr).createWidget(cls as Class<out android.appwidget.AppWidgetProvider>, android.R.layout.simple_list_item_1)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, cls))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        placed += id
        settle()
        return id
    }

    /** The visible texts of every window, top window last. */
    fun texts(): List<String> = (windows() + widgetViews()).flatMap { root ->
        val l = ArrayList<String>()
        // Only shown views with non-blank text are collected. Windows come in bottom-to-top order,
        // and the placed widgets follow them.
        fun walk(v: View) {
            if (!shown(v)) return
            if (v is TextView && !v.text.isNullOrBlank()) l += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        l
    }

    /** Draws every window into target/screenshots/NAME.png and prints the visible texts. */
    fun screen(name: String = "screen-${++shots}"): File {
        val dm = app.resources.displayMetrics
        val bmp = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.WHITE)
        for (root in windows()) {
            val loc = IntArray(2).also { root.getLocationOnScreen(it) }
            // A window narrower than the screen that reports x 0 is centred, so a 900 px dialog on
            // a 1080 px screen is drawn at x 90; otherwise its own location is used. The vertical
            // position follows the same rule.
            val x = if (root.width < dm.widthPixels && loc[0] == 0) (dm.widthPixels - root.width) / 2f else loc[0].toFloat()
            val y = if (root.height < dm.heightPixels && loc[1] == 0) (dm.heightPixels - root.height) / 2f else loc[1].toFloat()
            canvas.save()
            canvas.translate(x, y)
            root.draw(canvas)
            canvas.restore()
        }
        // the placed widgets, as the launcher shows them, along the bottom edge
        var left = 0f
        for (w in widgetViews()) {
            // Each widget is limited to half the screen width and a quarter of its height. The
            // widgets are laid out side by side from the left edge.
            w.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels / 2, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels / 4, View.MeasureSpec.AT_MOST))
            w.layout(0, 0, w.measuredWidth, w.measuredHeight)
            canvas.save()
            canvas.translate(left, dm.heightPixels - w.measuredHeight.toFloat())
            w.draw(canvas)
            canvas.restore()
            left += w.measuredWidth
        }
        out.mkdirs()
        val f = File(out, "$name.png")
        FileOutputStream(f).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen $name (${current?.javaClass?.simpleName}): ${f.path}")
        texts().forEach { println("  | $it") }
        return f
    }

    /** Runs the phone (its clock, the main looper, background work) until [cond] holds, or fails after 20 s. */
    fun waitFor(what: String, cond: () -> Boolean) {
        // The condition is checked before anything runs, so a condition that already holds returns
        // at once. Each further pass moves the looper clock 100 ms and then settles for 50 ms.
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; on screen: ${texts()}")
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            settle(50)
        }
    }

    /** In the code login dialog: the phone, 获取验证码, the agreement, [beforeCode], the SMS code from the backend's log, 登录. */
    fun codeLogin(phone: String, beforeCode: () -> Unit = {}) {
        waitFor("the code login dialog") { current is CodeLoginDialogActivity }
        type("edt_phone", phone)
        click("tv_get_verify_code")
        // The code must be in the backend log before the agreement is ticked, so the code step
        // below has something to type.
        waitFor("the code in the backend log") { Backend.lastLog(AccountRoutes.LOG_LOGIN_CODE + phone) != null }
        click("iv_agree")
        beforeCode()
        step("code edt_verify_code")
        click("tv_verify_code_login")
        // Login counts as done only when the dialog is no longer the current activity and the user
        // cache reports a login.
        waitFor("the login") { current !is CodeLoginDialogActivity && UserInfoCache.isLogin() }
    }

    /** Runs one step line: click X, type ID TEXT, back, wait MS, screen [NAME], broadcast ACTION [CLASS], widget CLASS,
     *  grant PERMISSION|overlay|usage|accessibility CLASS, power connected|disconnected [LEVEL], lock [off], front PACKAGE,
     *  keyboard show|hide, swipe KEY [up|down], restart, open URI, code ID (types the newest SMS code that the backend replacement logged, its SMS gateway, into field ID). */
    fun step(line: String) {
        // The line is split on whitespace into at most three parts, so the third part keeps its
        // spaces: "type edt_note two words" types "two words". click takes everything after the
        // first space instead, so a label with spaces is matched whole.
        val parts = line.trim().split(Regex("\\s+"), limit = 3)
        println("> ${line.trim()}")
        when (parts[0]) {
            "click" -> click(line.trim().substringAfter(' '))
            "type" -> type(parts[1], parts.getOrElse(2) { "" })
            "code" -> type(parts[1], Backend.lastLog("sms ")?.substringAfterLast(' ') ?: error("no SMS code in the backend log"))
            "back" -> back()
            "wait" -> settle(parts.getOrElse(1) { "1000" }.toLong())
            "screen" -> screen(parts.getOrElse(1) { "screen-${++shots}" })
            "broadcast" -> broadcast(parts[1], parts.getOrNull(2))
            "widget" -> widget(parts[1])
            "grant" -> when (parts[1]) {
                "overlay" -> org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
                "usage" -> shadowOf(app.getSystemService(android.app.AppOpsManager::class.java))
                    .setMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.packageName, android.app.AppOpsManager.MODE_ALLOWED)
                "accessibility" -> accessibility(parts[2])
                else -> shadowOf(app).grantPermissions(parts[1])
            }
            "front" -> front(parts[1])
            "keyboard" -> keyboard(parts[1] == "show")
            "power" -> { battery(parts[1] == "connected", parts.getOrNull(2)?.toInt() ?: 50)
                // The sticky battery state is changed before the power broadcast, so receivers
                // that read the battery when the broadcast arrives see the new status.
                broadcast(if (parts[1] == "connected") Intent.ACTION_POWER_CONNECTED else Intent.ACTION_POWER_DISCONNECTED) }
            "swipe" -> swipe(parts[1], parts.getOrNull(2) != "down")
            "restart" -> restart()
            "open" -> open(parts[1])
            "lock" -> shadowOf(app.getSystemService(android.app.KeyguardManager::class.java)).setKeyguardLocked(parts.getOrNull(1) != "off")
            else -> error("unknown step: $line")
        }
        SystemClock.sleep(0)
    }
}
