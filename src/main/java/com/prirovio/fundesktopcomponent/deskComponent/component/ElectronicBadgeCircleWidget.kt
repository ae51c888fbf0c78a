/*
 * Shows a home-screen widget with a circular badge image inside a frame, and plays a four-step
 * flip when it is tapped. Update broadcasts and clicks arrive through onReceive or
 * updateWidgetByWidgetCustomBean. Each path reads the saved configuration, builds a fresh
 * RemoteViews for one FlipPhase through loadWidgetByConfig, re-attaches the click intent, runs the
 * base class's overdue handling and pushes the result to AppWidgetManager. A flip posts one such
 * rebuild per phase on the main looper at growing delays, and a shared set of widget ids stops a
 * second tap from starting an overlapping flip.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews
import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ElectronicBadgeCircleVH
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.configure.CacheConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.createCircleBitmap
import com.prirovio.fundesktopcomponent.util.FileCache
import com.prirovio.fundesktopcomponent.util.GsonUtil
import com.prirovio.fundesktopcomponent.util.dp2px

class ElectronicBadgeCircleWidget : BaseAppWidgetProvider() {

    companion object {
        /**
         * Ids of widgets whose flip is still running. It lives in the companion so it outlasts any
         * single provider instance, and every access locks on the set itself.
         */
        private val flippingWidgetIds = mutableSetOf<Int>()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        when (action) {
            CLICK_EVENT -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                // An id of 0 is read as a missing extra, so such a click is dropped.
                if (appWidgetId == 0) return
                startFlipAnimation(context, appWidgetId)
            }
            "com.prirovio.USER_INFO_CHANGE" -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                // If no bean is found, the content is not loaded, but the click is still rebound
                // and the widget is still updated.
                val widgetCustomBean = findWidgetCustomBean(context, appWidgetId)
                val views = RemoteViews(context.packageName, R.layout.electronic_badge_circle_widget)
                widgetCustomBean?.let {
                    loadWidgetByConfig(context, views, it, FlipPhase.STATIC_FRONT)
                }
                bindClick(context, views, appWidgetId)
                dealWidgetOverDue(context, appWidgetId, views, ElectronicBadgeCircleWidget::class.java)
                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
            }
        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        // The widget is always redrawn in the resting front phase here, even if a flip is running.
        val views = RemoteViews(context.packageName, R.layout.electronic_badge_circle_widget)
        loadWidgetByConfig(context, views, widgetCustomBean, FlipPhase.STATIC_FRONT)
        bindClick(context, views, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, views, ElectronicBadgeCircleWidget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Posts the phases at running totals of SEGMENT_DURATION_MS, which needs at least four
     * entries. With segments a, b, c and d, the frames post at 0, a, a+b and a+b+c, and the unlock
     * posts at a+b+c+d.
     */
    private fun startFlipAnimation(context: Context, appWidgetId: Int) {
        // Ignore clicks while this widget is already flipping
        synchronized(flippingWidgetIds) {
            if (!flippingWidgetIds.add(appWidgetId)) return
        }
        val bean = findWidgetCustomBean(context, appWidgetId) ?: run {
            // Removing the id on this early return lets a later tap try again.
            synchronized(flippingWidgetIds) { flippingWidgetIds.remove(appWidgetId) }
            return
        }
        val phases = arrayOf(
            FlipPhase.FRONT_OUT,
            FlipPhase.BACK_IN,
            FlipPhase.BACK_OUT,
            FlipPhase.FRONT_IN
        )
        val durations = ElectronicBadgeCircleVH.SEGMENT_DURATION_MS
        val manager = AppWidgetManager.getInstance(context)
        val handler = Handler(Looper.getMainLooper())
        var accumulated = 0L
        for (i in phases.indices) {
            val phase = phases[i]
            // The posted block captures this iteration's phase and the shared bean, so every frame
            // renders the same configuration.
            handler.postDelayed({
                val views = RemoteViews(context.packageName, R.layout.electronic_badge_circle_widget)
                loadWidgetByConfig(context, views, bean, phase)
                bindClick(context, views, appWidgetId)
                dealWidgetOverDue(context, appWidgetId, views, ElectronicBadgeCircleWidget::class.java)
                manager.updateAppWidget(appWidgetId, views)
            }, accumulated)
            accumulated += durations[i]
        }
        // Runs after the last frame, which is FRONT_IN, and leaves that frame on screen.
        handler.postDelayed({
            synchronized(flippingWidgetIds) { flippingWidgetIds.remove(appWidgetId) }
        }, accumulated)
    }

    private fun bindClick(context: Context, views: RemoteViews, appWidgetId: Int) {
        val clickIntent = Intent(context, ElectronicBadgeCircleWidget::class.java).apply {
            action = CLICK_EVENT
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        // The widget id is used as the request code, so each widget gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras when the intent is reused.
        val pi = PendingIntent.getBroadcast(context, appWidgetId, clickIntent, flags)
        views.setOnClickPendingIntent(R.id.fl_widget, pi)
        views.setOnClickPendingIntent(R.id.fl_badge, pi)
    }

    /**
     * Fills the given views in place. The old frame is cleared before the new one is added, so
     * repeated calls never stack badge frames.
     */
    private fun loadWidgetByConfig(
        context: Context,
        views: RemoteViews,
        widgetCustomBean: WidgetCustomBean,
        phase: FlipPhase
    ) {
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        views.removeAllViews(R.id.fl_badge)
        val layoutId = when (phase) {
            FlipPhase.STATIC_FRONT -> R.layout.electronic_badge_front
            FlipPhase.FRONT_OUT -> R.layout.electronic_badge_front_out
            FlipPhase.BACK_IN -> R.layout.electronic_badge_back_in
            FlipPhase.BACK_OUT -> R.layout.electronic_badge_back_out
            FlipPhase.FRONT_IN -> R.layout.electronic_badge_front_in
        }
        val frameView = RemoteViews(context.packageName, layoutId)
        // Only the front-facing phases show the badge image
        if (phase == FlipPhase.STATIC_FRONT ||
            phase == FlipPhase.FRONT_OUT ||
            phase == FlipPhase.FRONT_IN
        ) {
            // The image comes from key 127 of the path map. A missing path or a file that will not
            // decode leaves iv_front as the layout defines it.
            val imagePath = widgetCustomBean.resourceImgPathMap?.get(127)
            if (imagePath != null) {
                val bitmap = BitmapFactory.decodeFile(imagePath)
                if (bitmap != null) {
                    val specW = context.resources.getDimensionPixelSize(R.dimen.widget_small_width)
                    val padding = context.resources.getDimensionPixelSize(R.dimen.widget_small_padding)
                    // Diameter is the small width minus the padding on both sides and 6dp on both
                    // sides. For example, 300px width, 20px padding and 18px per 6dp give
                    // 300-40-36 = 224. maxOf keeps it at least 1.
                    val margin = specW - padding * 2 - dp2px(6f).toInt() * 2
                    val size = maxOf(1, margin)
                    val circular = createCircleBitmap(bitmap, size)
                    frameView.setImageViewBitmap(R.id.iv_front, circular)
                }
            }
        }
        views.addView(R.id.fl_badge, frameView)
    }

    /**
     * Reads and parses the cached list on every call. It returns null if the file is absent or
     * empty, if Gson yields null, or if no entry matches the id.
     */
    private fun findWidgetCustomBean(context: Context, appWidgetId: Int): WidgetCustomBean? {
        if (!CacheConfig.isHaveCache(context, "my_widget_list.json")) return null
        val json = FileCache.readData(context, "my_widget_list.json")
        if (json.isEmpty()) return null
        val type = object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
        val list: ArrayList<WidgetCustomBean> = GsonUtil.gson.fromJson<ArrayList<WidgetCustomBean>>(json, type)
            ?: return null
        // Prefer a bean of type "050", otherwise any bean with the same widget id
        return list.firstOrNull { it.widgetId == appWidgetId && it.widgetType == "050" }
            ?: list.firstOrNull { it.widgetId == appWidgetId }
    }

    /**
     * STATIC_FRONT is the resting state. The other four values are the flip frames, in the order
     * startFlipAnimation posts them.
     */
    private enum class FlipPhase {
        STATIC_FRONT,
        FRONT_OUT,
        BACK_IN,
        BACK_OUT,
        FRONT_IN
    }
}
