/*
 * Renders a square badge home-screen widget and plays a four-step flip when it is tapped. Full
 * renders, from the update path or a USER_INFO_CHANGE broadcast, draw the static front. A click
 * broadcast starts startFlipAnimation, which posts one full redraw per flip phase on the main
 * looper. Every redraw goes through loadWidgetByConfig, bindClick and dealWidgetOverDue before
 * updateAppWidget replaces the widget's views. The companion set of flipping widget ids is the
 * only shared state: an id is added when a flip starts and removed after its last step, and clicks
 * for an id already in the set are dropped.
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
import com.prirovio.fundesktopcomponent.util.FileCache
import com.prirovio.fundesktopcomponent.util.GsonUtil
import com.prirovio.fundesktopcomponent.util.createSquareBadgeBitmap
import com.prirovio.fundesktopcomponent.util.dp2px

/**
 * 方形框电子徽章：
 * - 点击：正面翻出 → 背面翻入 → 背面翻出 → 正面翻入，翻转期间忽略点击
 * - 背景：不参与翻转
 * - 每段翻转间隔由 [ElectronicBadgeCircleVH.SEGMENT_DURATION_MS] 控制
 */
class ElectronicBadgeSquareWidget : BaseAppWidgetProvider() {

    companion object {
        /**
         * Lives in the companion so it outlives the receiver instance that handles a single
         * broadcast; every access synchronizes on the set itself, and each id appears at most
         * once.
         */
        private val flippingWidgetIds = mutableSetOf<Int>()
    }

    /**
     * STATIC_FRONT is used for ordinary renders; the other four are played in declaration order by
     * startFlipAnimation, each mapped to its own badge layout.
     */
    private enum class FlipPhase {
        STATIC_FRONT,
        FRONT_OUT,
        BACK_IN,       // 背面进入
        BACK_OUT,       // 背面退出
        FRONT_IN,      // 正面进入（最终显示）
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            CLICK_EVENT -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                // 0 is the fallback when the extra is absent, so such clicks are ignored.
                if (appWidgetId == 0) return
                startFlipAnimation(context, appWidgetId)
            }
            "com.prirovio.USER_INFO_CHANGE" -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val widgetCustomBean = findWidgetCustomBean(context, appWidgetId)
                val remoteViews = RemoteViews(context.packageName, R.layout.electronic_badge_square_widget)
                // When no stored bean matches, the background and badge are not drawn, but click
                // binding and overdue handling still run.
                widgetCustomBean?.let {
                    loadWidgetByConfig(context, remoteViews, it, FlipPhase.STATIC_FRONT)
                }
                bindClick(context, remoteViews, appWidgetId)
                dealWidgetOverDue(context, appWidgetId, remoteViews, ElectronicBadgeSquareWidget::class.java)
                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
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
        val remoteViews = RemoteViews(context.packageName, R.layout.electronic_badge_square_widget)
        // Always draws the static front; a flip already in progress overwrites it at its next
        // posted step.
        loadWidgetByConfig(context, remoteViews, widgetCustomBean, FlipPhase.STATIC_FRONT)
        bindClick(context, remoteViews, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, remoteViews, ElectronicBadgeSquareWidget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    private fun startFlipAnimation(context: Context, appWidgetId: Int) {
        synchronized(flippingWidgetIds) {
            // add returns false when the id is already present, so taps during a running flip stop
            // here.
            if (!flippingWidgetIds.add(appWidgetId)) return
        }
        // The bean is read once and reused by every step, so config changes made mid-flip appear
        // only on the next render. If no bean is found, the id is released at once so later taps
        // can retry.
        val beanForFlip = findWidgetCustomBean(context, appWidgetId) ?: run {
            synchronized(flippingWidgetIds) { flippingWidgetIds.remove(appWidgetId) }
            return
        }
        val segmentDurationMs = ElectronicBadgeCircleVH.SEGMENT_DURATION_MS
        val flipSequence = arrayOf(
            FlipPhase.FRONT_OUT,
            FlipPhase.BACK_IN,
            FlipPhase.BACK_OUT,
            FlipPhase.FRONT_IN
        )
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val mainHandler = Handler(Looper.getMainLooper())
        var cumulativeDelay = 0L
        // Each phase is posted at the sum of the durations before it, and the release at the sum
        // of all four. With four 300 ms segments the steps run at 0, 300, 600 and 900 ms and the
        // id is freed at 1200 ms. The duration array therefore needs at least four entries.
        for (index in flipSequence.indices) {
            val phase = flipSequence[index]
            mainHandler.postDelayed({
                // updateAppWidget replaces the whole view tree, so every step rebuilds the
                // background, click intent and overdue state, not only the badge.
                val views = RemoteViews(context.packageName, R.layout.electronic_badge_square_widget)
                loadWidgetByConfig(context, views, beanForFlip, phase)
                bindClick(context, views, appWidgetId)
                dealWidgetOverDue(context, appWidgetId, views, ElectronicBadgeSquareWidget::class.java)
                appWidgetManager.updateAppWidget(appWidgetId, views)
            }, cumulativeDelay)
            cumulativeDelay += segmentDurationMs[index]
        }
        mainHandler.postDelayed({
            synchronized(flippingWidgetIds) {
                flippingWidgetIds.remove(appWidgetId)
            }
        }, cumulativeDelay)
    }

    private fun bindClick(context: Context, views: RemoteViews, appWidgetId: Int) {
        val intent = Intent(context, ElectronicBadgeSquareWidget::class.java).apply {
            action = CLICK_EVENT
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        // Using the widget id as the request code keeps one PendingIntent per widget, and
        // FLAG_UPDATE_CURRENT refreshes its extras.
        val pendingIntent = PendingIntent.getBroadcast(
            context, appWidgetId, intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Both the outer frame and the badge container carry the same intent, so a tap on either
        // starts the flip.
        views.setOnClickPendingIntent(R.id.fl_widget, pendingIntent)
        views.setOnClickPendingIntent(R.id.fl_badge, pendingIntent)
    }

    private fun loadWidgetByConfig(
        context: Context,
        views: RemoteViews,
        widgetCustomBean: WidgetCustomBean,
        phase: FlipPhase
    ) {
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        // Clearing the container before the later addView keeps exactly one badge layout inside
        // it.
        views.removeAllViews(R.id.fl_badge)

        val badgeLayoutId = when (phase) {
            FlipPhase.STATIC_FRONT -> R.layout.electronic_badge_square_front
            FlipPhase.FRONT_OUT -> R.layout.electronic_badge_square_front_out
            FlipPhase.BACK_IN -> R.layout.electronic_badge_square_back_in
            FlipPhase.BACK_OUT -> R.layout.electronic_badge_square_back_out
            FlipPhase.FRONT_IN -> R.layout.electronic_badge_square_front_in
        }
        val badgeViews = RemoteViews(context.packageName, badgeLayoutId)
        // Only front-facing phases get the custom image; back phases show whatever their layouts
        // contain.
        val showImg = phase == FlipPhase.STATIC_FRONT || phase == FlipPhase.FRONT_OUT || phase == FlipPhase.FRONT_IN

        if (showImg) {
            // 正面图片路径
            val imgPath = widgetCustomBean.resourceImgPathMap?.get(135)
            val srcBitmap = imgPath?.let { BitmapFactory.decodeFile(it) }
            // If the path is missing or decoding fails, iv_front keeps the image set in the
            // layout.
            if (srcBitmap != null) {
                val defaultBitmap = BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.electronic_badge_front_default_square
                )
                val widgetWidth = context.resources.getDimensionPixelSize(R.dimen.widget_small_width)
                val padding = context.resources.getDimensionPixelSize(R.dimen.widget_small_padding)
                // Example: with a 400 px content width and insets of 60 px horizontally and 12 px
                // vertically, the target is 280 by 376 px. coerceAtLeast(1) keeps both sizes
                // positive when the insets exceed the width.
                val contentWidth = widgetWidth - padding * 2
                val paddingPx = dp2px(30f).toInt()
                val paddingVerticalPx = dp2px(6f).toInt()
                val targetWidth = (contentWidth - paddingPx * 2).coerceAtLeast(1)
                val targetHeight = (contentWidth - paddingVerticalPx * 2).coerceAtLeast(1)
                val bitmap = createSquareBadgeBitmap(srcBitmap, targetWidth, targetHeight, defaultBitmap)
                badgeViews.setImageViewBitmap(R.id.iv_front, bitmap)
            }
        }
        views.addView(R.id.fl_badge, badgeViews)
    }

    private fun findWidgetCustomBean(context: Context, appWidgetId: Int): WidgetCustomBean? {
        // Returns null when the cache file is absent or its content is empty.
        if (!CacheConfig.isHaveCache(context, "my_widget_list.json")) return null
        val content = FileCache.readData(context, "my_widget_list.json")
        val list = if (content.isEmpty()) null else GsonUtil.gson.fromJson<ArrayList<WidgetCustomBean>>(
            content,
            object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
        )
        // Prefers an entry with this id and widget type 052, then falls back to any entry with the
        // same id, so a bean of another type may be returned.
        return list?.find { it.widgetId == appWidgetId && it.widgetType == "052" }
            ?: list?.find { it.widgetId == appWidgetId }
    }
}
