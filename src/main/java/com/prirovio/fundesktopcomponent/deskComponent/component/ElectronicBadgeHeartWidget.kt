/*
 * Drives a home-screen widget that shows a badge image in a heart-shaped frame and plays a
 * four-step flip when tapped. Every render builds fresh RemoteViews from the widget layout. It
 * fills the background, swaps a phase-specific child layout into the badge container, rebinds the
 * click broadcast and applies the base class's overdue handling, then pushes the result through
 * AppWidgetManager. Configuration is read from a cached JSON list and matched by widget id. A set
 * in the companion object records ids that are mid-flip, so taps during an animation are ignored
 * until the last scheduled step releases the id.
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
import com.prirovio.fundesktopcomponent.util.createHeartBitmap
import com.prirovio.fundesktopcomponent.util.dp2px

/**
 * 电子工牌心形小组件：点击后按 [FlipPhase] 依次切换子布局，实现翻转效果。
 */
class ElectronicBadgeHeartWidget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        when (intent.action) {
            BaseAppWidgetProvider.CLICK_EVENT -> {
                // 0 is the fallback when the extra is absent, so it is treated as "no widget" and
                // the tap is dropped.
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                if (appWidgetId == 0) {
                    return
                }
                startFlipAnimation(context, appWidgetId)
            }

            "com.prirovio.USER_INFO_CHANGE" -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val oldWidgetCustomBean = findWidgetCustomBean(context, appWidgetId)
                val remoteViews = RemoteViews(context.packageName, R.layout.electronic_badge_heart_widget)
                // With no matching config the layout keeps its defaults, but the click binding and
                // update below still run.
                oldWidgetCustomBean?.let {
                    loadWidgetByConfig(
                        context = context,
                        remoteViews = remoteViews,
                        widgetCustomBean = it,
                        phase = FlipPhase.STATIC_FRONT
                    )
                }
                bindClick(context, remoteViews, appWidgetId)
                dealWidgetOverDue(context, appWidgetId, remoteViews, ElectronicBadgeHeartWidget::class.java)
                val manager = AppWidgetManager.getInstance(context)
                manager.updateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    /**
     * A normal refresh always renders the resting front face, never a flip phase.
     */
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val remoteViews = RemoteViews(context.packageName, R.layout.electronic_badge_heart_widget)
        loadWidgetByConfig(
            context = context,
            remoteViews = remoteViews,
            widgetCustomBean = widgetCustomBean,
            phase = FlipPhase.STATIC_FRONT
        )
        bindClick(context, remoteViews, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, remoteViews, ElectronicBadgeHeartWidget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * 按 [ElectronicBadgeCircleVH.SEGMENT_DURATION_MS] 逐段延时切换翻转阶段，并调用 [AppWidgetManager.updateAppWidget] 刷新。
     */
    private fun startFlipAnimation(context: Context, appWidgetId: Int) {
        // The set is shared across broadcasts, so it is locked. add returns false when the id is
        // already flipping, which makes a second tap during an animation a no-op.
        synchronized(flippingWidgetIds) {
            if (!flippingWidgetIds.add(appWidgetId)) {
                return
            }
        }
        val widgetCustomBean = findWidgetCustomBean(context, appWidgetId)
        if (widgetCustomBean == null) {
            // The id must be released here, otherwise it would stay in the set and block every
            // later tap on this widget.
            synchronized(flippingWidgetIds) { flippingWidgetIds.remove(appWidgetId) }
            return
        }

        val phases = arrayOf(
            FlipPhase.FRONT_OUT,
            FlipPhase.BACK_IN,
            FlipPhase.BACK_OUT,
            FlipPhase.FRONT_IN
        )
        // The durations are indexed by phase position, so this array needs at least four entries.
        val segments = ElectronicBadgeCircleVH.SEGMENT_DURATION_MS
        val manager = AppWidgetManager.getInstance(context)
        val handler = Handler(Looper.getMainLooper())
        var accumulatedDelayMs = 0L

        // Each step is posted at the running sum of the earlier durations. For example, with
        // durations 100, 150, 150 and 100 ms the steps fire at 0, 100, 250 and 400 ms, and the
        // release fires at 500 ms.
        for (index in phases.indices) {
            val phase = phases[index]
            handler.postDelayed({
                // updateAppWidget replaces the whole view, so each step rebuilds everything and
                // rebinds the click, keeping the widget tappable after the animation.
                val remoteViews = RemoteViews(context.packageName, R.layout.electronic_badge_heart_widget)
                loadWidgetByConfig(
                    context = context,
                    remoteViews = remoteViews,
                    widgetCustomBean = widgetCustomBean,
                    phase = phase
                )
                bindClick(context, remoteViews, appWidgetId)
                dealWidgetOverDue(context, appWidgetId, remoteViews, ElectronicBadgeHeartWidget::class.java)
                manager.updateAppWidget(appWidgetId, remoteViews)
            }, accumulatedDelayMs)
            accumulatedDelayMs += segments[index]
        }

        // The release is posted after the last step's own duration, so a new flip can only start
        // once the final face has had its full time on screen.
        handler.postDelayed({
            synchronized(flippingWidgetIds) { flippingWidgetIds.remove(appWidgetId) }
        }, accumulatedDelayMs)
    }

    private fun bindClick(context: Context, remoteViews: RemoteViews, appWidgetId: Int) {
        val intent = Intent(context, ElectronicBadgeHeartWidget::class.java).apply {
            action = BaseAppWidgetProvider.CLICK_EVENT
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        // Using the widget id as request code keeps one PendingIntent per widget.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one rather than creating
        // duplicates.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            appWidgetId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // Both the root and the badge container fire the same broadcast, so a tap anywhere starts
        // the flip.
        remoteViews.setOnClickPendingIntent(R.id.fl_widget, pendingIntent)
        remoteViews.setOnClickPendingIntent(R.id.fl_badge, pendingIntent)
    }

    private fun loadWidgetByConfig(
        context: Context,
        remoteViews: RemoteViews,
        widgetCustomBean: WidgetCustomBean,
        phase: FlipPhase
    ) {
        remoteViews.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)

        // The container is cleared first because addView appends; without this, children would
        // pile up across updates.
        remoteViews.removeAllViews(R.id.fl_badge)
        val badgeLayout = when (phase) {
            FlipPhase.STATIC_FRONT -> R.layout.electronic_badge_heart_front
            FlipPhase.FRONT_OUT -> R.layout.electronic_badge_heart_front_out
            FlipPhase.BACK_IN -> R.layout.electronic_badge_heart_back_in
            FlipPhase.BACK_OUT -> R.layout.electronic_badge_heart_back_out
            FlipPhase.FRONT_IN -> R.layout.electronic_badge_heart_front_in
        }
        val badgeChild = RemoteViews(context.packageName, badgeLayout)

        // Only the front-facing phases receive the configured image. The back-in and back-out
        // layouts show whatever their XML defines.
        if (phase == FlipPhase.STATIC_FRONT || phase == FlipPhase.FRONT_OUT || phase == FlipPhase.FRONT_IN) {
            loadWidgetIconByConfig(context, badgeChild, widgetCustomBean)
        }

        remoteViews.addView(R.id.fl_badge, badgeChild)
    }

    private fun loadWidgetIconByConfig(context: Context, badgeChild: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        // 仅在已配置且能解码出图片时才设置正面图，否则保留布局默认内容
        val widgetPath = widgetCustomBean.resourceImgPathMap?.get(131) ?: return
        val remoteBitmap = BitmapFactory.decodeFile(widgetPath) ?: return

        val defaultBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.electronic_badge_front_default_heart)
        val baseWidth = context.resources.getDimensionPixelSize(R.dimen.widget_small_width)
        val basePadding = context.resources.getDimensionPixelSize(R.dimen.widget_small_padding)
        // Inner size equals width minus padding on both sides minus 6dp on both sides, floored at
        // 1. For example, at 150px width, 10px padding and 6dp = 12px, this gives 150 - 20 - 24 =
        // 106.
        val finalSizeForDrawable = (baseWidth - basePadding * 2 - dp2px(6f).toInt() * 2).coerceAtLeast(1)

        // The decoded image, target size and default heart drawable go to createHeartBitmap, and
        // its result is placed in the front image view.
        val transformedBitmap = createHeartBitmap(remoteBitmap, finalSizeForDrawable, defaultBitmap)
        badgeChild.setImageViewBitmap(R.id.iv_front, transformedBitmap)
    }

    /**
     * 从缓存查找对应 Widget 的配置信息，优先匹配类型为 "051" 的配置
     */
    private fun findWidgetCustomBean(context: Context, appWidgetId: Int): WidgetCustomBean? {
        if (!CacheConfig.isHaveCache(context, "my_widget_list.json")) return null
        val data = FileCache.readData(context, "my_widget_list.json")
        // A missing, empty or unparseable cache all lead to null, meaning no config.
        val list = if (data.isNullOrEmpty()) {
            null
        } else {
            // The anonymous TypeToken keeps the generic element type so Gson builds
            // WidgetCustomBean objects rather than maps.
            GsonUtil.gson.fromJson<ArrayList<WidgetCustomBean>>(
                data,
                object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
            )
        }
        if (list == null) return null
        return list.firstOrNull { it.widgetId == appWidgetId && it.widgetType == "051" }
            ?: list.firstOrNull { it.widgetId == appWidgetId }
    }

    companion object {
        /**
         * Kept in the companion object so every provider instance handling a broadcast sees the
         * same in-flight ids.
         */
        private val flippingWidgetIds = mutableSetOf<Int>()
    }

    /**
     * STATIC_FRONT is the resting face used by ordinary updates. The other four are played in
     * sequence only by the flip animation.
     */
    private enum class FlipPhase {
        STATIC_FRONT,
        FRONT_OUT,
        BACK_IN,
        BACK_OUT,
        FRONT_IN
    }
}
