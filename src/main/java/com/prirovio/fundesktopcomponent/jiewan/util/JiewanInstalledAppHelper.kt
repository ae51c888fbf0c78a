/*
 * Lists launchable apps other than this one and builds sort keys from their labels.
 * queryLauncherApps collects every MAIN/LAUNCHER activity, keeps one entry per package, and orders
 * by initial-letter bucket, then a lowercase pinyin key, then the raw label. Both keys use
 * pinyin4j, set up once for lowercase toneless output, to turn Chinese characters into letters.
 * The package-name lookups return null instead of throwing when a package is missing.
 */
package com.prirovio.fundesktopcomponent.jiewan.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import com.prirovio.fundesktopcomponent.jiewan.bean.JiewanAppInfo
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/**
 * 加载桌面应用列表（带 LAUNCHER 入口，排除自身）。
 */
object JiewanInstalledAppHelper {
    private val pinyinFormat = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    fun queryLauncherApps(context: Context): List<JiewanAppInfo> {
        val pm = context.packageManager
        val mainIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // Android 13 added the ResolveInfoFlags overload; older versions use the int-flag call.
        val resolves = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.queryIntentActivities(
                mainIntent,
                PackageManager.ResolveInfoFlags.of(0L),
            )
        } else {
            @Suppress("DEPRECATION")
            pm.queryIntentActivities(mainIntent, 0)
        }
        val ownPkg = context.packageName
        val seen = LinkedHashSet<String>()
        val result = mutableListOf<JiewanAppInfo>()
        resolves.forEach { resolve ->
            val pkg = resolve.activityInfo?.packageName ?: return@forEach
            // seen.add returns false for a repeated package, so an app with several launcher
            // activities appears once, under its first activity's label.
            if (pkg == ownPkg || !seen.add(pkg)) return@forEach
            // A blank label falls back to the package name.
            val label = resolve.loadLabel(pm)?.toString()?.trim().orEmpty()
            result += JiewanAppInfo(
                packageName = pkg,
                label = label.ifEmpty { pkg },
            )
        }
        // Example: "Chrome" ranks 2, "微信" ranks 22 through "wei", "123" ranks 26, so A–Z buckets
        // come first and labels with no letter come last.
        return result.sortedWith(
            compareBy<JiewanAppInfo> { sortInitialRank(it.label) }
                .thenBy { toPinyinSortKey(it.label) }
                .thenBy { it.label },
        )
    }

    fun resolveAppInfo(context: Context, packageName: String): JiewanAppInfo? = runCatching {
        val pm = context.packageManager
        val appInfo = pm.getApplicationInfo(packageName, 0)
        val label = pm.getApplicationLabel(appInfo)?.toString()?.trim().orEmpty()
        JiewanAppInfo(packageName, label.ifEmpty { packageName })
    }.getOrNull()

    fun loadIcon(context: Context, packageName: String): Drawable? = runCatching {
        context.packageManager.getApplicationIcon(packageName)
    }.getOrNull()

    /**
     * Packages that fail to resolve are dropped; the rest keep the input order.
     */
    fun resolveApps(context: Context, packageNames: List<String>): List<JiewanAppInfo> =
        packageNames.mapNotNull { resolveAppInfo(context, it) }

    /** 首字母 A–Z 返回 0..25，其余返回 26。 */
    internal fun sortInitialRank(label: String): Int {
        val initial = firstLetter(label)
        return if (initial in 'A'..'Z') {
            initial - 'A'
        } else {
            26
        }
    }

    private fun firstLetter(label: String): Char {
        val trimmed = label.trim()
        // Skips digits and symbols until the first Latin letter or readable Chinese character, so
        // "1号店" gives 'H' from "hao"; '#' means none was found.
        for (ch in trimmed) {
            when {
                ch in 'a'..'z' || ch in 'A'..'Z' -> return ch.uppercaseChar()
                isChinese(ch) -> {
                    val py = charToPinyin(ch) ?: continue
                    for (p in py) {
                        if (p in 'a'..'z') return p.uppercaseChar()
                    }
                }
            }
        }
        return '#'
    }

    /** 统一为拼音小写串，英文 / 数字 / 中文 / 混合可按字典序比较。 */
    internal fun toPinyinSortKey(label: String): String {
        val sb = StringBuilder(label.length * 2)
        for (ch in label) {
            when {
                ch in 'a'..'z' || ch in 'A'..'Z' -> sb.append(ch.lowercaseChar())
                // Characters with no reading, digits and symbols pass through unchanged, so "QQ音乐"
                // becomes "qqyinyue".
                isChinese(ch) -> sb.append(charToPinyin(ch) ?: ch)
                else -> sb.append(ch)
            }
        }
        return sb.toString()
    }

    private fun isChinese(c: Char): Boolean {
        // Any character of Unicode category OTHER_LETTER qualifies, which includes Han ideographs.
        return Character.getType(c).toByte() == Character.OTHER_LETTER
    }

    private fun charToPinyin(c: Char): String? = runCatching {
        // Takes the first reading of a character with several pronunciations; pinyin4j errors
        // yield null.
        PinyinHelper.toHanyuPinyinStringArray(c, pinyinFormat)?.firstOrNull()
    }.getOrNull()
}
