/*
 * Produces a stable hex device identifier: the SHA-256 hash of a '|'-joined list of hardware and
 * system signals, computed once and then kept. generate() checks an in-memory cache, then
 * SharedPreferences, and only then collects the signals. The result is written to both layers, so
 * later calls return the kept value even if the device's signals change. clearCache() empties both
 * layers, so the next generate() computes the value again. Both methods are synchronized on the
 * object, so a cache check and its write cannot interleave with the other method.
 */
package com.prirovio.fundesktopcomponent.api

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.prirovio.fundesktopcomponent.homepage.MyApplication
import com.prirovio.fundesktopcomponent.util.DeviceInfoUtils
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import java.io.RandomAccessFile
import java.security.MessageDigest

/**
 * 设备指纹生成器
 * 基于 Android ID、硬件/主板名称、ABI、CPU核数、RAM大小、存储大小、真机特征、系统可用特征数量
 */
object DeviceFingerprint {
    
    private const val PREFS_NAME = "device_fingerprint_prefs"
    private const val STORAGE_KEY = "device_fingerprint"
    
    /**
     * Lazy, so MyApplication.context must be set before the first generate() or clearCache() call.
     */
    private val prefsHelper by lazy {
        SharedPreferencesHelper(MyApplication.context, PREFS_NAME)
    }
    
    private var cachedFingerprint: String? = null
    
    /**
     * 根据收集的设备信息，生成设备指纹（SHA-256 哈希）
     */
    @Synchronized
    fun generate(): String {
        // The memory layer answers first, without touching preferences.
        cachedFingerprint?.let { return it }

        val stored = prefsHelper.getString(STORAGE_KEY)
        // A stored value that is empty counts as missing and triggers a new computation.
        if (stored.isNotEmpty()) {
            cachedFingerprint = stored
            return stored
        }

        // The order of the list is part of the hash; reordering or adding signals changes newly
        // computed fingerprints but not stored ones.
        val boardFeatures = collectAndroidSignals().joinToString("|")
        val digest = MessageDigest.getInstance("SHA-256").digest(boardFeatures.toByteArray())
        // Each of the 32 digest bytes becomes two lowercase hex digits, so the fingerprint has 64
        // characters.
        val fingerprint = digest.joinToString("") { "%02x".format(it) }

        cachedFingerprint = fingerprint
        prefsHelper.putString(STORAGE_KEY, fingerprint)
        return fingerprint
    }

    /**
     * Android 设备信号：
     * - Android ID
     * - Build.HARDWARE / Build.BOARD
     * - 支持的 ABI 列表
     * - CPU 核心数
     * - RAM 总容量（ActivityManager.MemoryInfo.totalMem）
     * - 存储容量（数据分区总大小）
     * - 是否为真机
     * - 系统可用的特征数量
     * - 系统可用的32位ABI
     * - 系统可用的64位ABI
     */
    private fun collectAndroidSignals(): List<String> {
        val context = MyApplication.context
        return listOf(
            DeviceInfoUtils.getAndroidId(context),
            Build.HARDWARE ?: "",
            Build.BOARD ?: "",
            Build.SUPPORTED_ABIS.joinToString(","),
            Runtime.getRuntime().availableProcessors().toString(),
            getTotalRam(context).toString(),
            getTotalDiskSize().toString(),
            isPhysicalDevice().toString(),
            getSystemFeaturesCount(context).toString(),
            Build.SUPPORTED_32_BIT_ABIS.joinToString(","),
            Build.SUPPORTED_64_BIT_ABIS.joinToString(",")
        )
    }

    // ============ Android 硬件信息获取工具 ============

    private fun getTotalRam(context: Context): Long {
        return try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val mi = ActivityManager.MemoryInfo()
            // If the service is unavailable, getMemoryInfo is skipped and totalMem keeps the
            // default of a fresh MemoryInfo; the /proc fallback runs only on an exception.
            am?.getMemoryInfo(mi)
            mi.totalMem
        } catch (e: Exception) {
            readMemInfoTotal()
        }
    }

    private fun readMemInfoTotal(): Long {
        return try {
            val reader = RandomAccessFile("/proc/meminfo", "r")
            // Only the first line is read, which is expected to be the total line, e.g. "MemTotal:
            // 3906124 kB"; a null line makes split throw, which yields 0.
            val line = reader.readLine()
            reader.close()
            val parts = line.split("\\s+".toRegex())
            // parts[1] is in kB, so 3906124 becomes 3906124 × 1024 = 3999870976 bytes.
            if (parts.size >= 2) parts[1].toLong() * 1024L else 0L
        } catch (e: Exception) {
            0L
        }
    }

    private fun getTotalDiskSize(): Long {
        return try {
            val stat = StatFs(Environment.getDataDirectory().path)
            // Total size of the data partition in bytes, e.g. 1000000 blocks × 4096 = 4096000000.
            stat.blockCountLong * stat.blockSizeLong
        } catch (e: Exception) {
            0L
        }
    }

    private fun isPhysicalDevice(): Boolean {
        val fp = Build.FINGERPRINT ?: ""
        val model = Build.MODEL ?: ""
        val manufacturer = Build.MANUFACTURER ?: ""
        val brand = Build.BRAND ?: ""
        val device = Build.DEVICE ?: ""
        val product = Build.PRODUCT ?: ""
        // Returns true only when no emulator marker matches; any single match gives false.
        return !(fp.startsWith("generic") || fp.startsWith("unknown")) &&
                !model.contains("google_sdk", ignoreCase = true) &&
                !model.contains("Emulator", ignoreCase = true) &&
                !model.contains("Android SDK built for x86", ignoreCase = true) &&
                !manufacturer.contains("Genymotion", ignoreCase = true) &&
                !(brand.startsWith("generic") && device.startsWith("generic")) &&
                product != "google_sdk" &&
                product != "sdk" &&
                product != "sdk_x86" &&
                product != "sdk_gphone" &&
                product != "vbox86p" &&
                Build.HARDWARE != "goldfish" &&
                Build.HARDWARE != "ranchu" &&
                Build.HARDWARE != "vbox86"
    }

    private fun getSystemFeaturesCount(context: Context): Int {
        return try {
            val pm = context.packageManager
            // Only the number of features goes into the fingerprint, not their names.
            pm.getSystemAvailableFeatures().size
        } catch (e: Exception) {
            0
        }
    }
    
    /**
     * 清除缓存的指纹
     */
    @Synchronized
    fun clearCache() {
        // Removes both layers; the next generate() gives the same value only if every signal is
        // unchanged.
        cachedFingerprint = null
        prefsHelper.remove(STORAGE_KEY)
    }
}
