/*
 * Saves text to, and loads it from, files in the app's private internal storage, and uses that to
 * keep a list of TitleItem as JSON. cacheWidgetsListData serialises the list with GsonUtil and
 * writes it through cacheData. readWidgetsListData reads it back through readData and parses it.
 * Both low-level methods log and swallow errors, so callers never get an exception, and a failed
 * read looks the same as an empty string.
 */
package com.prirovio.fundesktopcomponent.util

import android.content.Context
import android.util.Log
import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleItem
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

object FileCache {

    /**
     * 缓存数据的方法
     */
    fun cacheData(context: Context, jsonStr: String, fileName: String) {
        var fos: FileOutputStream? = null
        var writer: OutputStreamWriter? = null
        try {
            // MODE_PRIVATE replaces any existing file of the same name, so each call overwrites
            // the whole previous cache.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)
            writer = OutputStreamWriter(fos)
            writer.write(jsonStr)
            writer.flush()
            Log.e("TAG", "cacheData: 缓存数据结束")
        } catch (e: Exception) {
            Log.e("TAG", "cacheData e: ${e.message}")
        } finally {
            try {
                fos?.close()
                writer?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 读取文件内容
     */
    fun readData(context: Context, fileName: String): String {
        var fis: FileInputStream? = null
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null
        var stringBuilder = StringBuilder()
        try {
            fis = context.openFileInput(fileName)
            isr = InputStreamReader(fis)
            br = BufferedReader(isr)
            var line = br.readLine()
            while (line != null) {
                // Lines are appended without their line breaks, so multi-line text comes back on
                // one line; JSON still parses the same.
                stringBuilder.append(line)
                line = br.readLine()
            }
            return stringBuilder.toString()
        } catch (e: Exception) {
            Log.e("TAG", "readData: ${e.message}")
            // A missing file or any read error gives an empty string, which readWidgetsListData
            // treats as no cache.
            return ""
        } finally {
            try {
                isr?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                br?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun cacheWidgetsListData(context: Context, result: List<TitleItem>?) {
        // Gson turns a null list into the text null, which readWidgetsListData later parses back
        // to null.
        val jsonStr = GsonUtil.getGson().toJson(result)
        FileCache.cacheData(context, jsonStr, "widgetsListData")
    }

    fun readWidgetsListData(context: Context): List<TitleItem>? {
        val str = FileCache.readData(context, "widgetsListData")
        // A missing file and an empty file both yield null; the anonymous TypeToken keeps the
        // List<TitleItem> element type for Gson.
        val titleList: List<TitleItem>? = if (str.isNotEmpty()) {
            GsonUtil.getGson().fromJson(str, object : TypeToken<List<TitleItem>>() {}.type)
        } else {
            null
        }
        return titleList
    }
}
