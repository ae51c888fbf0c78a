package com.prirovio.fundesktopcomponent.util.PieBitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.LruCache

/**
 * 电量组件的扇形图、圆环图，按 尺寸+电量+颜色 缓存，电量变化时不重复绘制
 */
object PieBitmapCache {

    private val cache = LruCache<String, Bitmap>(32)

    private fun dpToPx(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt().coerceAtLeast(1)
    }

    /**
     * 扇形图：从12点方向顺时针画出 level% 的扇形，20%及以下为红色，其余为绿色
     */
    fun getPieBitmap(context: Context, sizeDp: Int, level: Int): Bitmap {
        val percent = level.coerceIn(0, 100)
        val key = "pie_${sizeDp}_$percent"
        cache.get(key)?.let { return it }
        val size = dpToPx(context, sizeDp)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = if (percent <= 20) Color.parseColor("#FF0000") else Color.parseColor("#3DD17B")
        Canvas(bitmap).drawArc(RectF(0f, 0f, size.toFloat(), size.toFloat()), -90f, 360f * percent / 100f, true, paint)
        cache.put(key, bitmap)
        return bitmap
    }

    /**
     * 圆环图：浅色底环上用 colorHex 画出 level% 的进度弧
     */
    fun getRingBitmap(context: Context, sizeDp: Int, level: Int, colorHex: String): Bitmap {
        val percent = level.coerceIn(0, 100)
        val key = "ring_${sizeDp}_${percent}_$colorHex"
        cache.get(key)?.let { return it }
        val size = dpToPx(context, sizeDp)
        val stroke = size * 0.1f
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val rect = RectF(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = Color.parseColor("#33FFFFFF")
        canvas.drawArc(rect, 0f, 360f, false, paint)
        paint.color = Color.parseColor(colorHex)
        canvas.drawArc(rect, -90f, 360f * percent / 100f, false, paint)
        cache.put(key, bitmap)
        return bitmap
    }
}
