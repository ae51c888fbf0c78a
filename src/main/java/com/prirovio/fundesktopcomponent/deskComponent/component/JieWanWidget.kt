/*
 * Drives a home-screen widget that shows today's used time, a time threshold, a description of the
 * active mode and an optional cover image. The data comes from JiewanConfigStore and from the
 * persisted widget list "my_widget_list.json". Every render goes through buildRemoteViews, which
 * fills the content through applyContent and attaches two click targets: the card opens
 * JiewanCustomActivity, and the refresh icon broadcasts REFRESH_EVENT back to this provider.
 * onReceive turns that broadcast, and the two change broadcasts, into re-renders of one instance
 * or of all instances found by findJiewanWidgetIds. The cover is decoded with power-of-two
 * downsampling, so the bitmap sent to the launcher stays near its on-screen size.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import android.widget.Toast

import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.configure.CacheConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.jiewan.store.JiewanConfigStore
import com.prirovio.fundesktopcomponent.jiewan.view.JiewanCustomActivity
import com.prirovio.fundesktopcomponent.util.FileCache
import com.prirovio.fundesktopcomponent.util.GsonUtil
import com.prirovio.fundesktopcomponent.wallpaper.store.WallpaperFileHelper

/**
 * 解玩时长小组件
 *
 * 【显示】：左侧自定义封面图 + 右侧“今日解玩时间 / 目标时长 + 目标说明”。
 *
 * 【交互】：
 *  - 点击小组件空白区域 → 拉起 [JiewanCustomActivity]。
 *  - 点击右下角刷新按钮 → 仅本实例刷新，Toast 提示「刷新成功」。
 *
 * 【数据展示速查表】：
 *  | 显示           | 读取数据源                                    |
 *  | 用时分钟数     | [JiewanConfigStore.getUsedSeconds]            |
 *  | 时长阈值       | [JiewanConfigStore.getThresholdSeconds]       |
 *  | 生效方案描述   | [JiewanConfigStore.peekMode] + [peekTargetPackages] |
 *  | 自定义封面     | bean.bgImagePath / [JiewanConfigStore.getCoverLocalPath]（解码后填充 ImageView） |
 */
class JieWanWidget : BaseAppWidgetProvider() {

    /**
     * Base handling runs first, then the custom actions. A missing EXTRA_APPWIDGET_ID reads as 0,
     * which is treated as "no specific instance".
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action ?: return
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        when (action) {
            REFRESH_EVENT -> {
                // A refresh with a real id re-renders only that instance; without one, every
                // jiewan instance in the saved list is rebuilt.
                if (appWidgetId != 0) {
                    bindViews(context, AppWidgetManager.getInstance(context), appWidgetId)
                } else {
                    refreshAll(context)
                }
                // The toast is shown in both branches, even when no widget id was found to update.
                Toast.makeText(
                    context.applicationContext,
                    "\u5237\u65b0\u6210\u529f",
                    Toast.LENGTH_SHORT
                ).show()
            }

            "com.prirovio.USER_INFO_CHANGE",
            "com.prirovio.WIDGET_CUSTOM_CHANGE" -> {
                // Change broadcasts that carry no instance id are ignored, and nothing is
                // re-rendered for them.
                if (appWidgetId != 0) {
                    bindViews(context, AppWidgetManager.getInstance(context), appWidgetId)
                }
            }

            else -> {}
        }
    }


    /**
     * Renders with the bean handed in by the base class rather than re-reading the saved list, so
     * the cover path comes from that bean.
     */
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(
            context,
            widgetCustomBean,
            appWidgetManager,
            appWidgetId
        )
        val views = buildRemoteViews(context, appWidgetId, widgetCustomBean)
        // Expiry handling adjusts the views before they are pushed; bindViews uses the same order.
        dealWidgetOverDue(context, appWidgetId, views, JieWanWidget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    private fun bindViews(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetId: Int
    ) {
        // Uses the first jiewan entry in the saved list, so every instance gets the same cover
        // path whatever its widgetId.
        val views = buildRemoteViews(
            context,
            widgetId,
            findJiewanBean(context)
        )
        dealWidgetOverDue(context, widgetId, views, JieWanWidget::class.java)
        appWidgetManager.updateAppWidget(widgetId, views)
    }

    companion object {

        /** 点击刷新按钮广播动作 */
        const val REFRESH_EVENT = "com.prirovio.jiewan.widget.REFRESH"

        /** 封面预览尺寸（dp），用于按密度换算采样像素 */
        private const val COVER_SIZE_DP = 140

        /** 主动刷新所有已添加的解玩小组件 */
        fun refreshAll(context: Context) {
            val appContext = context.applicationContext
            val manager = AppWidgetManager.getInstance(appContext)
            // The saved list is parsed once here, and the same bean is shared by all ids in the
            // loop.
            val bean = findJiewanBean(appContext)
            findJiewanWidgetIds(appContext).forEach { id ->
                manager.updateAppWidget(id, buildRemoteViews(appContext, id, bean))
            }
        }

        /** 从持久化我的列表中找出全部解玩小组件 ID */
        fun findJiewanWidgetIds(context: Context): List<Int> {
            // A missing cache file or empty content yields an empty list without any JSON parsing.
            if (!CacheConfig.isHaveCache(context, "my_widget_list.json")) return emptyList()
            val data = FileCache.readData(context, "my_widget_list.json")
            val list: ArrayList<WidgetCustomBean>? = if (data.isEmpty()) {
                null
            } else {
                val type = object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
                GsonUtil.gson.fromJson(data, type)
            }
            // Only entries typed "jiewan" with a positive widgetId count, and duplicates are
            // collapsed; for example, entries with ids 5, 5, 0 and 7 give [5, 7].
            return list
                ?.filter { it.widgetType == "jiewan" && it.widgetId > 0 }
                ?.map { it.widgetId }
                ?.distinct()
                ?: emptyList()
        }

        /** 从持久化我的列表中查找已配置的「解玩」组件（含自定义封面路径） */
        fun findJiewanBean(context: Context): WidgetCustomBean? {
            if (!CacheConfig.isHaveCache(context, "my_widget_list.json")) return null
            val data = FileCache.readData(context, "my_widget_list.json")
            val list: ArrayList<WidgetCustomBean>? = if (data.isEmpty()) {
                null
            } else {
                val type = object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
                GsonUtil.gson.fromJson(data, type)
            }
            // Returns the first matching entry, or null when the file is missing or empty or holds
            // no jiewan entry.
            return list?.firstOrNull { it.widgetType == "jiewan" }
        }

        /**
         * 构建 RemoteViews（点击卡片 → 打开解玩页；点击刷新 → 发送刷新广播）
         */
        private fun buildRemoteViews(
            context: Context,
            appWidgetId: Int,
            bean: WidgetCustomBean?
        ): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.jiewan_widget)
            applyContent(context, views, bean)

            // 点击主体 → 拉起解玩页
            val openIntent = JiewanCustomActivity.createIntent(context, restoreSavedConfig = true).apply {
                // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP
                // clears anything stacked above an existing instance of the activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            // The widget id is used as the request code, giving one PendingIntent per instance.
            views.setOnClickPendingIntent(
                R.id.jiewan_widget_root,
                PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    openIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

            // 点击刷新按钮 → 本实例刷新 + Toast
            val refreshIntent = Intent(context, JieWanWidget::class.java).apply {
                // The explicit target class routes the broadcast into this provider's
                // REFRESH_EVENT branch.
                action = REFRESH_EVENT
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            // Request code appWidgetId + 10000 keeps each instance's refresh PendingIntent
            // distinct, so FLAG_UPDATE_CURRENT cannot overwrite one instance's EXTRA_APPWIDGET_ID
            // with another's; for example, widget 12 uses code 10012.
            views.setOnClickPendingIntent(
                R.id.iv_refresh,
                PendingIntent.getBroadcast(
                    context,
                    appWidgetId + 10000,
                    refreshIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            )

            return views
        }

        /** 把解玩实时数据填入 [views] */
        fun applyContent(
            context: Context,
            views: RemoteViews,
            bean: WidgetCustomBean? = findJiewanBean(context)
        ) {
            // Values are read fresh on each render, so the shown time only changes when some
            // update path rebuilds the views.
            val usedSeconds = JiewanConfigStore.getUsedSeconds(context)
            val thresholdSeconds = JiewanConfigStore.getThresholdSeconds(context)

            views.setTextViewText(
                R.id.tv_used_minutes,
                JiewanConfigStore.formatUsedDurationLabel(usedSeconds)
            )
            views.setTextViewText(
                R.id.tv_threshold,
                JiewanConfigStore.formatThresholdLabel(thresholdSeconds)
            )

            // SCREEN and WECHAT share the whole-screen label, while APPS names its target
            // packages.
            val schemeName = when (JiewanConfigStore.peekMode(context)) {
                JiewanConfigStore.Mode.SCREEN,
                JiewanConfigStore.Mode.WECHAT -> "整机屏幕"
                JiewanConfigStore.Mode.APPS -> {
                    val targets = JiewanConfigStore.peekTargetPackages(context)
                    when {
                        targets.isEmpty() -> "指定应用"
                        // With several targets only the first is named, followed by the count; for
                        // example, three packages give the first app's label plus "等3个".
                        targets.size == 1 -> resolveAppLabel(context, targets[0])
                        else -> "${resolveAppLabel(context, targets[0])} 等${targets.size}个"
                    }
                }
            }
            views.setTextViewText(
                R.id.tv_desc,
                "$schemeName · ${JiewanConfigStore.getDisplayResName(context)}"
            )

            // 自定义封面：优先用我的列表里的 bgImagePath，其次本地封面路径；无则保留布局默认图
            val coverBitmap = decodeCoverBitmap(context, bean)
            if (coverBitmap != null) {
                views.setImageViewBitmap(R.id.iv_cover, coverBitmap)
            }
        }

        /**
         * Any failure, such as a package that is no longer installed, falls back to showing the
         * raw package name.
         */
        private fun resolveAppLabel(context: Context, packageName: String): String =
            try {
                val pm = context.packageManager
                val appInfo = pm.getApplicationInfo(packageName, 0)
                pm.getApplicationLabel(appInfo).toString()
            } catch (t: Throwable) {
                packageName
            }

        /**
         * 解码自定义封面为位图（若有）。
         * 按目标尺寸采样以控制内存；失败返回 null。
         */
        private fun decodeCoverBitmap(context: Context, bean: WidgetCustomBean?): Bitmap? {
            // The bean's bgImagePath is tried before the locally stored cover path, and null
            // entries are dropped.
            val candidates = listOfNotNull(
                bean?.bgImagePath,
                JiewanConfigStore.getCoverLocalPath(context)
            )
            // Target edge in pixels; for example, 140 dp at density 2.0 gives 280. Keeping it at
            // least 1 matters because a zero target would let the sampling loop keep doubling
            // without end.
            val sizePx = (COVER_SIZE_DP * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)

            for (path in candidates) {
                if (!WallpaperFileHelper.isValidFile(path)) continue
                // runCatching also catches out-of-memory errors, so a failed decode moves on to
                // the next candidate instead of crashing the render.
                val bmp = runCatching { decodeSampledBitmap(path, sizePx, sizePx) }.getOrNull()
                if (bmp != null) return bmp
            }
            return null
        }

        private fun decodeSampledBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
            // The first pass reads only the dimensions and allocates no pixel memory.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            // When the header yields no size, the file is decoded in full without sampling; that
            // decode returns null for unreadable data.
            if (options.outWidth <= 0 || options.outHeight <= 0) return BitmapFactory.decodeFile(path)
            val decodeOptions = BitmapFactory.Options().apply {
                inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
            }
            return BitmapFactory.decodeFile(path, decodeOptions)
        }

        private fun calculateInSampleSize(
            options: BitmapFactory.Options,
            reqWidth: Int,
            reqHeight: Int
        ): Int {
            var inSampleSize = 1
            val height = options.outHeight
            val width = options.outWidth
            // Images already within the target in both dimensions keep sample size 1.
            if (height > reqHeight || width > reqWidth) {
                val halfHeight = height / 2
                val halfWidth = width / 2
                // The size doubles while both halved sides still reach the target. For a 2000×1500
                // image and a 280 px target, the halves are 1000 and 750; sizes 1 and 2 pass, 4
                // gives 250 < 280, so 4 is returned and the image decodes to 500×375.
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }
            return inSampleSize
        }
    }
}
