/*
 * Turns prepared wallpaper assets into an applied wallpaper or an open live-wallpaper preview, as
 * extension functions on Context. Static images are decoded and written through WallpaperManager
 * to the home or lock screen. Each live type checks its store for assets, clears the current
 * wallpaper, and 500 ms later opens the CHANGE_LIVE_WALLPAPER preview aimed at its own service in
 * this package. The video, time, weather and emotion setters also tell
 * WallpaperVideoPlaybackCoordinator that a preview is starting. Clock styles all share one service
 * class and fall back to the ACTION_SET_WALLPAPER chooser when the launch fails. The setters catch
 * exceptions and return quietly, so failures show only as toasts or log lines.
 */
package com.prirovio.fundesktopcomponent.wallpaper.util

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import com.prirovio.fundesktopcomponent.wallpaper.clock.ClockStyleRegistry
import com.prirovio.fundesktopcomponent.wallpaper.service.ClockWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.DiyLunboWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.EmotionWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.LenticularWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.ThreeDWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.TimeWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.TouchWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.VideoWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.service.WeatherWallpaperService
import com.prirovio.fundesktopcomponent.wallpaper.store.ClockWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.DiyGuangshanWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.DiyLunboWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.EmotionWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.GravityWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.LenticularWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.LiveWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.StaticWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.TimeWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.TouchWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.WeatherWallpaperStore
import com.prirovio.fundesktopcomponent.widget.MyToast

import java.io.File

fun Context.setStaticSystemWallpaper(filePath: String, success: (() -> Unit)?) {
    try {
        // Prefers the path that StaticWallpaperStore reports as playable. The caller's filePath is
        // used only when the store gives null and that file exists.
        val imagePath = StaticWallpaperStore.ensurePlayablePath(this)
            ?: filePath.takeIf { File(it).exists() }
        // This second check also rejects an empty string or a stale path returned by the store.
        // Both show the same toast and stop before WallpaperManager is touched.
        if (imagePath.isNullOrEmpty() || !File(imagePath).exists()) {
            MyToast(this, "文件不存在").show()
            return
        }
        val bitmap = BitmapFactory.decodeFile(imagePath)
        val wallpaperManager = WallpaperManager.getInstance(this)
        // setBitmap returns the new wallpaper id, or 0 on failure, which the check below tests.
        // The null crop rect uses the whole bitmap, true allows backup, and FLAG_SYSTEM limits the
        // change to the home screen.
        val result = wallpaperManager.setBitmap(
            bitmap,
            null,
            true,
            WallpaperManager.FLAG_SYSTEM
        )
        if (result != 0) {
            success?.invoke()
        } else {
            MyToast(this, "设置图片壁纸失败").show()
        }
    } catch (e: Exception) {

    }
}

/**
 * Same flow as setStaticSystemWallpaper, except that it writes with FLAG_LOCK, so only the
 * lock-screen image changes, and it shows its own failure toast.
 */
fun Context.setStaticLockWallpaper(filePath: String, success: (() -> Unit)?) {
    try {
        val imagePath = StaticWallpaperStore.ensurePlayablePath(this)
            ?: filePath.takeIf { File(it).exists() }
        if (imagePath.isNullOrEmpty() || !File(imagePath).exists()) {
            MyToast(this, "文件不存在").show()
            return
        }
        val bitmap = BitmapFactory.decodeFile(imagePath)
        val wallpaperManager = WallpaperManager.getInstance(this)
        val result = wallpaperManager.setBitmap(
            bitmap,
            null,
            true,
            WallpaperManager.FLAG_LOCK
        )
        if (result != 0) {
            success?.invoke()
        } else {
            MyToast(this, "设置锁屏图片失败").show()
        }
    } catch (e: Exception) {

    }
}

/** Opens the live wallpaper preview; where the phone has none, nothing happens. */
private fun Context.startLiveWallpaperPreview(intent: Intent) {
    try {
        startActivity(intent)
    } catch (_: Exception) {
    }
}

fun Context.setVideoLiveWallpaper(videoPath: String) {
    try {
        // The path is resolved in the same order as the static setters: the store's playable video
        // first, then the caller's videoPath only if that file exists.
        val playableVideoPath = LiveWallpaperStore.ensurePlayablePath(this)
            ?: videoPath.takeIf { File(it).exists() }
        if (playableVideoPath.isNullOrEmpty() || !File(playableVideoPath).exists()) {
            MyToast(this, "文件不存在").show()
            return
        }
        // Called before the wallpaper is cleared, so the coordinator hears of the preview before
        // anything changes on screen.
        WallpaperVideoPlaybackCoordinator.notifyEnteringLiveWallpaperPreview()
        val wallpaperManager = WallpaperManager.getInstance(this)
        // clear() resets to the system default first. The Handler then posts the launch to the
        // main thread 500 ms later. That lambda runs outside this try block, so any error in it is
        // left to startLiveWallpaperPreview.
        wallpaperManager.clear()
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent().apply {
                // The action and extra key are the string values of
                // WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER and
                // EXTRA_LIVE_WALLPAPER_COMPONENT. The component names a service in this app's own
                // package.
                action = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER"
                putExtra(
                    "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    ComponentName(this@setVideoLiveWallpaper.packageName, VideoWallpaperService::class.java.canonicalName!!)
                )
            }
            startLiveWallpaperPreview(intent)
        }, 500)
    } catch (e: Exception) {
    }
}

/**
 * Unlike setVideoLiveWallpaper, this checks no local file, leaves the current wallpaper uncleared
 * and opens the preview at once. Because it calls startActivity directly, a missing preview
 * activity ends in this catch.
 */
fun Context.setVideoLiveWallpaperByUrl() {
    try {
        WallpaperVideoPlaybackCoordinator.notifyEnteringLiveWallpaperPreview()
        val intent = Intent().apply {
            action = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER"
            putExtra(
                "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                ComponentName(this@setVideoLiveWallpaperByUrl.packageName, VideoWallpaperService::class.java.canonicalName!!)
            )
        }
        startActivity(intent)
    } catch (e: Exception) {
    }
}

fun Context.setTimeLiveWallpaper() {
    try {
        // A false result stops the flow before clear(), so the current wallpaper stays as it is
        // and only the toast appears.
        if (!TimeWallpaperStore.ensureActiveAssets(this)) {
            MyToast(this, "时间壁纸资源缺失").show()
            return
        }
        WallpaperVideoPlaybackCoordinator.notifyEnteringLiveWallpaperPreview()
        val wallpaperManager = WallpaperManager.getInstance(this)
        wallpaperManager.clear()
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent().apply {
                action = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER"
                putExtra(
                    "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    ComponentName(this@setTimeLiveWallpaper.packageName, TimeWallpaperService::class.java.canonicalName!!)
                )
            }
            startLiveWallpaperPreview(intent)
        }, 500)
    } catch (e: Exception) {
    }
}

/**
 * Same sequence as setTimeLiveWallpaper, gated on WeatherWallpaperStore and launching
 * WeatherWallpaperService.
 */
fun Context.setWeatherLiveWallpaper() {
    try {
        if (!WeatherWallpaperStore.ensureActiveAssets(this)) {
            MyToast(this, "天气壁纸资源缺失").show()
            return
        }
        WallpaperVideoPlaybackCoordinator.notifyEnteringLiveWallpaperPreview()
        val wallpaperManager = WallpaperManager.getInstance(this)
        wallpaperManager.clear()
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent().apply {
                action = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER"
                putExtra(
                    "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    ComponentName(this@setWeatherLiveWallpaper.packageName, WeatherWallpaperService::class.java.canonicalName!!)
                )
            }
            startLiveWallpaperPreview(intent)
        }, 500)
    } catch (_: Exception) {
    }
}

/**
 * Same sequence as setTimeLiveWallpaper, gated on EmotionWallpaperStore and launching
 * EmotionWallpaperService.
 */
fun Context.setEmotionLiveWallpaper() {
    try {
        if (!EmotionWallpaperStore.ensureActiveAssets(this)) {
            MyToast(this, "情绪壁纸资源缺失").show()
            return
        }
        WallpaperVideoPlaybackCoordinator.notifyEnteringLiveWallpaperPreview()
        val wallpaperManager = WallpaperManager.getInstance(this)
        wallpaperManager.clear()
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent().apply {
                action = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER"
                putExtra(
                    "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    ComponentName(this@setEmotionLiveWallpaper.packageName, EmotionWallpaperService::class.java.canonicalName!!)
                )
            }
            startLiveWallpaperPreview(intent)
        }, 500)
    } catch (_: Exception) {
    }
}

/**
 * Clears the wallpaper only when the running live wallpaper is serviceClass in this package.
 * wallpaperInfo is null while a static wallpaper is set, and canonicalName is null for anonymous
 * or local classes. In either case it returns without changing anything.
 */
fun Context.clearLiveWallpaperIfCurrent(serviceClass: Class<*>) {
    try {
        val wallpaperManager = WallpaperManager.getInstance(this)
        val currentComponent = wallpaperManager.wallpaperInfo?.component ?: return
        val serviceComponent = ComponentName(
            packageName,
            serviceClass.canonicalName ?: return
        )
        // ComponentName equality compares both package and class name, so a service with the same
        // class name in another app does not match.
        if (currentComponent == serviceComponent) {
            wallpaperManager.clear()
        }
    } catch (_: Exception) {
    }
}

/**
 * Gated on DiyLunboWallpaperStore.ensurePlayablePaths. Unlike the video, time, weather and emotion
 * setters, it does not notify WallpaperVideoPlaybackCoordinator before clearing.
 */
fun Context.setDiyLunboLiveWallpaper() {
    try {
        if (!DiyLunboWallpaperStore.ensurePlayablePaths(this)) {
            MyToast(this, "轮播壁纸资源缺失").show()
            return
        }
        val wallpaperManager = WallpaperManager.getInstance(this)
        wallpaperManager.clear()
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent().apply {
                action = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER"
                putExtra(
                    "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    ComponentName(this@setDiyLunboLiveWallpaper.packageName, DiyLunboWallpaperService::class.java.canonicalName!!)
                )
            }
            startLiveWallpaperPreview(intent)
        }, 500)
    } catch (_: Exception) {
    }
}

/**
 * Launches LenticularWallpaperService, the same service that setLenticularLiveWallpaper uses, but
 * leaves DiyGuangshanWallpaperStore's enabled state as it is.
 */
fun Context.setDiyGuangshanLiveWallpaper() {
    try {
        if (!DiyGuangshanWallpaperStore.ensurePlayablePaths(this)) {
            MyToast(this, "光栅壁纸资源缺失").show()
            return
        }
        val wallpaperManager = WallpaperManager.getInstance(this)
        wallpaperManager.clear()
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent().apply {
                action = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER"
                putExtra(
                    "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    ComponentName(this@setDiyGuangshanLiveWallpaper.packageName, LenticularWallpaperService::class.java.canonicalName!!)
                )
            }
            startLiveWallpaperPreview(intent)
        }, 500)
    } catch (_: Exception) {
    }
}

fun Context.setLenticularLiveWallpaper() {
    try {
        // prepareMockAssets runs only when ensureActiveAssets returns false. The toast appears
        // only when both return false.
        if (!LenticularWallpaperStore.ensureActiveAssets(this) &&
            !LenticularWallpaperStore.prepareMockAssets(this)
        ) {
            MyToast(this, "光栅壁纸资源缺失").show()
            return
        }
        // Clearing this enabled state is the one step that sets this path apart from
        // setDiyGuangshanLiveWallpaper, which launches the same service.
        DiyGuangshanWallpaperStore.clearEnabled(this)
        val wallpaperManager = WallpaperManager.getInstance(this)
        wallpaperManager.clear()
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent().apply {
                action = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER"
                putExtra(
                    "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    ComponentName(this@setLenticularLiveWallpaper.packageName, LenticularWallpaperService::class.java.canonicalName!!)
                )
            }
            startLiveWallpaperPreview(intent)
        }, 500)
    } catch (_: Exception) {
    }
}

/**
 * The asset check uses GravityWallpaperStore, while the launched component is
 * ThreeDWallpaperService.
 */
fun Context.set3DLiveWallpaper() {
    try {
        if (!GravityWallpaperStore.ensureActiveAssets(this)) {
            MyToast(this, "3D壁纸资源缺失").show()
            return
        }
        val wallpaperManager = WallpaperManager.getInstance(this)
        wallpaperManager.clear()
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent().apply {
                action = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER"
                putExtra(
                    "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    ComponentName(this@set3DLiveWallpaper.packageName, ThreeDWallpaperService::class.java.canonicalName!!)
                )
            }
            startLiveWallpaperPreview(intent)
        }, 500)
    } catch (_: Exception) {
    }
}

/**
 * Same clear-then-delayed-preview sequence, gated on TouchWallpaperStore and launching
 * TouchWallpaperService.
 */
fun Context.setTouchLiveWallpaper() {
    try {
        if (!TouchWallpaperStore.ensureActiveAssets(this)) {
            MyToast(this, "触碰壁纸资源缺失").show()
            return
        }
        val wallpaperManager = WallpaperManager.getInstance(this)
        wallpaperManager.clear()
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent().apply {
                action = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER"
                putExtra(
                    "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    ComponentName(this@setTouchLiveWallpaper.packageName, TouchWallpaperService::class.java.canonicalName!!)
                )
            }
            startLiveWallpaperPreview(intent)
        }, 500)
    } catch (_: Exception) {
    }
}

/**
 * Builds the name with no check on styleCode; for example, "7" gives "clock_style_7_bg.webp".
 */
fun getClockBgFileName(styleCode: String): String {
    return "clock_style_${styleCode}_bg.webp"
}

/**
 * Same pattern as the background name; for example, "7" gives "clock_style_7_dial.webp".
 */
fun getClockDialFileName(styleCode: String): String {
    return "clock_style_${styleCode}_dial.webp"
}

/**
 * ensureClockAssets is called but its result is ignored. The existence check on the built path
 * decides, returning null when the file is missing. decodeFile can still return null for a file it
 * cannot decode.
 */
fun Context.loadClockBgBitmap(styleCode: String): Bitmap? {
    ClockWallpaperStore.ensureClockAssets(this, styleCode)
    val path = ClockWallpaperStore.buildBgPath(this, styleCode)
    if (!File(path).exists()) {
        return null
    }
    return BitmapFactory.decodeFile(path)
}

/**
 * Same flow as loadClockBgBitmap, using the dial path from ClockWallpaperStore.buildDialPath.
 */
fun Context.loadClockDialBitmap(styleCode: String): Bitmap? {
    ClockWallpaperStore.ensureClockAssets(this, styleCode)
    val path = ClockWallpaperStore.buildDialPath(this, styleCode)
    if (!File(path).exists()) {
        return null
    }
    return BitmapFactory.decodeFile(path)
}

/**
 * Evaluated once when the file's top-level values are initialized. ClockWallpaperService is a
 * named class, so its canonicalName is not null.
 */
private val clockWallpaperServiceClassName: String = ClockWallpaperService::class.java.canonicalName!!

/**
 * Every supported style code maps to the same service class name. The map therefore shows which
 * codes are valid; it does not choose among services.
 */
val ClockWallpaperServiceMap: Map<String, String> = ClockStyleRegistry
    .supportedStyleCodes
    .associateWith { clockWallpaperServiceClassName }

/**
 * Rejects any code outside ClockStyleRegistry.supportedStyleCodes with a toast, before any asset
 * work or launch.
 */
fun Context.setClockLiveWallpaper(styleCode: String) {
    if (styleCode !in ClockStyleRegistry.supportedStyleCodes) {
        MyToast(this, "类型参数错误").show()
        return
    }
    setClockLiveWallpaperInternal(this, styleCode, clockWallpaperServiceClassName)
}

private fun setClockLiveWallpaperInternal(
    context: Context,
    styleKey: String,
    wallpaperServiceClassName: String
) {
    try {
        // The style's assets must be in place before launch. A false result shows a toast and
        // stops without touching the current wallpaper.
        val hasAssets = ClockWallpaperStore.ensureClockAssets(context, styleKey)
        if (!hasAssets) {
            MyToast(context, "文件缺失").show()
            return
        }

        val intent = Intent()
        intent.action = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER"
        intent.putExtra(
            "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
            ComponentName(context.packageName, wallpaperServiceClassName)
        )
        // FLAG_ACTIVITY_NEW_TASK lets the launch start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // resolveActivity returns null when no installed activity handles the
        // change-live-wallpaper action. In that case the function ends without a message and
        // without the useSystemWallpaper fallback.
        val componentName = intent.resolveActivity(context.packageManager)
        if (componentName != null) {
            Log.e("TAG", "setClockLiveWallpaper: 有可处理此 Intent 的 Activity")
            // This inner try handles only startActivity failures, each of which falls back to
            // useSystemWallpaper. If that fallback throws an Exception, the outer catch takes it,
            // and asset-check errors also end silently there.
            try {
                context.startActivity(intent)
            } catch (e: SecurityException) {
                Log.e("TAG", "setClockLiveWallpaper: SecurityException = ${e.message}")
                context.useSystemWallpaper()
            } catch (e: ActivityNotFoundException) {
                Log.e("TAG", "setClockLiveWallpaper: ActivityNotFoundException = ${e.message}")
                context.useSystemWallpaper()
            } catch (e: Throwable) {
                Log.e("TAG", "setClockLiveWallpaper: Throwable = ${e.message}")
                context.useSystemWallpaper()
            }
        }
    } catch (_: Exception) {
    }
}

/**
 * Validates the code the same way as setClockLiveWallpaper, then hands off to a routine that tries
 * named theme-manager activities instead of the standard preview.
 */
fun Context.setClockLiveWallpaperTest(styleCode: String) {
    if (styleCode !in ClockStyleRegistry.supportedStyleCodes) {
        MyToast(this, "类型参数错误").show()
        return
    }
    setClockLiveWallpaperTestInternal(this, styleCode, clockWallpaperServiceClassName)
}

/**
 * Tries three explicitly named activities in a fixed order, each given the service and package
 * names as extras. It starts the first one that resolves and logs which attempt was used. If none
 * resolves, it returns with no message and no useSystemWallpaper fallback.
 */
private fun setClockLiveWallpaperTestInternal(
    context: Context,
    styleKey: String,
    wallpaperServiceClassName: String
) {
    try {
        val hasAssets = ClockWallpaperStore.ensureClockAssets(context, styleKey)
        if (!hasAssets) {
            MyToast(context, "文件缺失").show()
            return
        }
        
        // 方法1: 尝试启动壁纸详情页
        var intent = Intent().apply {
            // Because the class name is explicit, the intent resolves only when that exact
            // activity exists on the device. Otherwise resolveActivity returns null and the next
            // attempt runs.
            setClassName("com.android.thememanager", "com.android.thememanager.activity.WallpaperDetailActivity")
            putExtra("Wallpaper_Type", "live_wallpaper")
            putExtra("serviceName", wallpaperServiceClassName)
            putExtra("packageName", context.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        
        var activityName = intent.resolveActivity(context.packageManager)
        if (activityName != null) {
            context.startActivity(intent)
            Log.e("TAG", "setClockLiveWallpaperTest: 方案1")
            return
        }
        
        // 方法2: 如果壁纸详情页不存在，尝试其他可能的Activity
        intent = Intent().apply {
            // Second attempt: a different activity class in the same package, with only the
            // service and package extras.
            setClassName("com.android.thememanager", "com.android.thememanager.detail.WallpaperDetailActivity")
            putExtra("serviceName", wallpaperServiceClassName)
            putExtra("packageName", context.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        
        activityName = intent.resolveActivity(context.packageManager)
        if (activityName != null) {
            context.startActivity(intent)
            Log.e("TAG", "setClockLiveWallpaperTest: 方案2")
            return
        }
        
        // 方法3: 尝试通过主题详情页应用动态壁纸
        intent = Intent().apply {
            // Only this attempt sets apply_live_wallpaper, and only the first sets Wallpaper_Type.
            setClassName("com.android.thememanager", "com.android.thememanager.activity.ThemeDetailActivity")
            putExtra("apply_live_wallpaper", true)
            putExtra("serviceName", wallpaperServiceClassName)
            putExtra("packageName", context.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        
        activityName = intent.resolveActivity(context.packageManager)
        if (activityName != null) {
            context.startActivity(intent)
            Log.e("TAG", "setClockLiveWallpaperTest: 方案3")
            return
        }
    } catch (e: Exception) {
        Log.e("TAG", "setClockLiveWallpaperTest: ${e.message}")
    }
}

/**
 * Opens whichever activity handles ACTION_SET_WALLPAPER, or shows a short toast when none
 * resolves. It has no try/catch, so a failing startActivity propagates to the caller.
 * setClockLiveWallpaperInternal calls it from its catch branches, where its outer catch absorbs
 * such failures.
 */
public fun Context.useSystemWallpaper() {
    val intent = Intent(Intent.ACTION_SET_WALLPAPER).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    val componentName = intent.resolveActivity(packageManager)
    if (componentName != null) {
        Log.e("TAG", "setClockLiveWallpaper: 有可处理系统intent的 Activity")
        startActivity(intent)
    } else {
        Toast.makeText(this, "No wallpaper app found", Toast.LENGTH_SHORT).show()
    }
}
