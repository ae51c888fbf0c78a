@file:JvmName("WidgetBitmapUtil")

package com.prirovio.fundesktopcomponent.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.TypedValue

/**
 * dp 转 px（与 Float.dp2px() 相同，供直接调用）
 */
@JvmName("dp2pxOf")
fun dp2px(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
}

/**
 * 把图片居中裁剪并缩放到 width x height
 */
private fun Bitmap.centerCropTo(width: Int, height: Int): Bitmap {
    val target = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val scale = maxOf(target.width / this.width.toFloat(), target.height / this.height.toFloat())
    val matrix = Matrix()
    matrix.setScale(scale, scale)
    matrix.postTranslate((target.width - this.width * scale) / 2f, (target.height - this.height * scale) / 2f)
    Canvas(target).drawBitmap(this, matrix, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
    return target
}

/**
 * 按 width x height 居中裁剪后画圆角，圆角半径 = 宽度 * radiusScaled
 */
fun Bitmap.createRoundedBitmap(width: Int, height: Int, radiusScaled: Float = 0.1f): Bitmap {
    val cropped = centerCropTo(width, height)
    val output = Bitmap.createBitmap(cropped.width, cropped.height, Bitmap.Config.ARGB_8888)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.shader = BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    val radius = cropped.width * radiusScaled
    Canvas(output).drawRoundRect(RectF(0f, 0f, cropped.width.toFloat(), cropped.height.toFloat()), radius, radius, paint)
    return output
}

@JvmName("createRoundedBitmapOf")
fun createRoundedBitmap(bitmap: Bitmap, width: Int, height: Int, radiusScaled: Float = 0.1f): Bitmap {
    return bitmap.createRoundedBitmap(width, height, radiusScaled)
}

/**
 * 圆形吧唧：居中裁成 size x size 的圆形
 */
fun createCircleBitmap(bitmap: Bitmap, size: Int): Bitmap {
    val cropped = bitmap.centerCropTo(size, size)
    val output = Bitmap.createBitmap(cropped.width, cropped.height, Bitmap.Config.ARGB_8888)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.shader = BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    Canvas(output).drawCircle(output.width / 2f, output.height / 2f, output.width / 2f, paint)
    return output
}

/**
 * 心形路径，占满 size x size
 */
private fun heartPath(size: Float): Path {
    val path = Path()
    path.moveTo(size / 2f, size * 0.92f)
    path.cubicTo(size * 0.05f, size * 0.62f, -size * 0.02f, size * 0.22f, size * 0.27f, size * 0.1f)
    path.cubicTo(size * 0.4f, size * 0.05f, size * 0.48f, size * 0.14f, size / 2f, size * 0.24f)
    path.cubicTo(size * 0.52f, size * 0.14f, size * 0.6f, size * 0.05f, size * 0.73f, size * 0.1f)
    path.cubicTo(size * 1.02f, size * 0.22f, size * 0.95f, size * 0.62f, size / 2f, size * 0.92f)
    path.close()
    return path
}

/**
 * 把照片按形状裁剪；照片为空时用 defaultBitmap（默认正面图）代替
 */
private fun shapeBitmap(source: Bitmap?, width: Int, height: Int, defaultBitmap: Bitmap?, shape: (Canvas, Paint) -> Unit): Bitmap {
    val output = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val picture = source ?: defaultBitmap ?: return output
    val cropped = picture.centerCropTo(output.width, output.height)
    val canvas = Canvas(output)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    shape(canvas, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(cropped, 0f, 0f, paint)
    return output
}

/**
 * 心形吧唧：照片裁成 size x size 的心形
 */
fun createHeartBitmap(bitmap: Bitmap?, size: Int, defaultBitmap: Bitmap?): Bitmap {
    return shapeBitmap(bitmap, size, size, defaultBitmap) { canvas, paint ->
        canvas.drawPath(heartPath(size.toFloat()), paint)
    }
}

/**
 * 方形吧唧：照片裁成 width x height 的圆角方形
 */
fun createSquareBadgeBitmap(bitmap: Bitmap?, width: Int, height: Int, defaultBitmap: Bitmap?): Bitmap {
    return shapeBitmap(bitmap, width, height, defaultBitmap) { canvas, paint ->
        val radius = minOf(width, height) * 0.12f
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, paint)
    }
}

/**
 * 按比例缩小图片，减小 RemoteViews 传给桌面的数据量
 */
fun Bitmap.scaleCompress(scale: Float = 0.5f): Bitmap {
    val width = (this.width * scale).toInt().coerceAtLeast(1)
    val height = (this.height * scale).toInt().coerceAtLeast(1)
    return Bitmap.createScaledBitmap(this, width, height, true)
}

@JvmName("scaleCompressOf")
fun scaleCompress(bitmap: Bitmap, scale: Float): Bitmap {
    return bitmap.scaleCompress(scale)
}
