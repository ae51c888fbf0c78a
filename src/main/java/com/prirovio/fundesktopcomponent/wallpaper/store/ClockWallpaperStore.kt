package com.prirovio.fundesktopcomponent.wallpaper.store

import android.content.Context
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.wallpaper.util.getClockBgFileName
import com.prirovio.fundesktopcomponent.wallpaper.util.getClockDialFileName
import java.io.File

/**
 * 时钟动态壁纸资源缓存：当前生效的样式，以及各样式的背景图 / 表盘图（指针来自 mipmap）。
 */
object ClockWallpaperStore {

    private const val DIR_NAME = "clock_wallpaper"
    private const val KEY_ACTIVE_STYLE = "active_style_code"
    private const val KEY_BG_URL_PREFIX = "bg_url_"
    private const val KEY_DIAL_URL_PREFIX = "dial_url_"

    fun getSaveDir(context: Context): File {
        val dir = File(context.filesDir, DIR_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    fun buildBgPath(context: Context, styleCode: String): String =
        File(getSaveDir(context), getClockBgFileName(styleCode)).absolutePath

    fun buildDialPath(context: Context, styleCode: String): String =
        File(getSaveDir(context), getClockDialFileName(styleCode)).absolutePath

    /** 记录生效样式及其图片地址；地址变化时删除旧文件，由 [ensureClockAssets] 重新下载 */
    fun save(context: Context, styleCode: String, bgUrl: String, dialUrl: String) {
        val app = context.applicationContext
        val prefs = prefs(app)
        if (prefs.getString(KEY_BG_URL_PREFIX + styleCode, null) != bgUrl) {
            File(buildBgPath(app, styleCode)).delete()
        }
        if (prefs.getString(KEY_DIAL_URL_PREFIX + styleCode, null) != dialUrl) {
            File(buildDialPath(app, styleCode)).delete()
        }
        prefs.edit()
            .putString(KEY_ACTIVE_STYLE, styleCode)
            .putString(KEY_BG_URL_PREFIX + styleCode, bgUrl)
            .putString(KEY_DIAL_URL_PREFIX + styleCode, dialUrl)
            .apply()
    }

    fun getActiveStyleCode(context: Context): String? =
        prefs(context.applicationContext).getString(KEY_ACTIVE_STYLE, null)

    /** 确保该样式的背景图与表盘图在本地可用，缺失时按保存的地址下载（需在非主线程调用才会真正下载） */
    fun ensureClockAssets(context: Context, styleCode: String): Boolean {
        val app = context.applicationContext
        val prefs = prefs(app)
        return ensureFile(app, buildBgPath(app, styleCode), prefs.getString(KEY_BG_URL_PREFIX + styleCode, null)) &&
            ensureFile(app, buildDialPath(app, styleCode), prefs.getString(KEY_DIAL_URL_PREFIX + styleCode, null))
    }

    /** 启动时恢复当前生效时钟样式的素材 */
    fun ensureActiveClockAssets(context: Context): Boolean {
        val styleCode = getActiveStyleCode(context) ?: return false
        return ensureClockAssets(context, styleCode)
    }

    private fun ensureFile(context: Context, localPath: String, remoteUrl: String?): Boolean {
        if (WallpaperFileHelper.isValidFile(localPath)) return true
        if (remoteUrl.isNullOrBlank()) {
            L.e("ClockWallpaperStore: remote URL missing path=$localPath")
            return false
        }
        if (!WallpaperFileHelper.downloadFile(context, remoteUrl, localPath)) {
            L.e("ClockWallpaperStore: download failed url=$remoteUrl")
            return false
        }
        return WallpaperFileHelper.isValidFile(localPath)
    }

    private fun prefs(context: Context) =
        context.getSharedPreferences("clock_wallpaper", Context.MODE_PRIVATE)
}
