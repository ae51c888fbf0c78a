package com.prirovio.fundesktopcomponent.deskComponent.configure

import android.content.Context
import com.prirovio.fundesktopcomponent.util.FileCache
import com.prirovio.fundesktopcomponent.util.GsonUtil
import java.io.File

/**
 * 本地 json 缓存文件（应用私有目录，读取见 FileCache.readData）
 */
object CacheConfig {

    fun isHaveCache(context: Context, fileName: String): Boolean {
        return File(context.filesDir, fileName).exists()
    }

    fun cache(context: Context, fileName: String, data: Any?) {
        FileCache.cacheData(context, GsonUtil.getGson().toJson(data), fileName)
    }
}
