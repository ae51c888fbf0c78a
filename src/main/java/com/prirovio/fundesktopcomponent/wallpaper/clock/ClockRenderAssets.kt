package com.prirovio.fundesktopcomponent.wallpaper.clock

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * 时钟渲染资源集合——所有位图资源和对应的源/目标矩形。
 *
 * @property bgBitmap 背景图
 * @property dialBitmap 表盘底图（null = 无该层）
 * @property centerBitmap 中央底图（null = 无中央底图）
 * @property hourBitmap 时针位图
 * @property minBitmap 分针位图（null = 无独立分针）
 * @property secBitmap 秒针位图（null = 无秒针）
 * @property diyBitmap 装饰图（null = 无该层）
 * @property style03FlowerBitmap 风格 03 花瓣装饰图（null = 无）
 * @property style03RingMinBitmap 风格 03 外圈分针图（null = 无）
 * @property style03RingSecBitmap 风格 03 外圈秒针图（null = 无）
 */
internal class ClockRenderAssets(
    val config: ClockStyleConfig,
    val screenWidth: Int,
    val screenHeight: Int,

    // 背景
    val bgBitmap: Bitmap,
    val dstBgRect: Rect,

    // 表盘
    val dialBitmap: Bitmap?,
    val srcDialRect: Rect?,
    val dstDialRect: Rect?,

    // 中央底图
    val centerBitmap: Bitmap?,
    val srcCenterRect: Rect?,
    val dstCenterRect: Rect?,

    // 指针
    val hourBitmap: Bitmap?,
    val srcHourRect: Rect?,
    val dstHourRect: Rect?,
    val minBitmap: Bitmap?,
    val srcMinRect: Rect?,
    val dstMinRect: Rect?,
    val secBitmap: Bitmap?,
    val srcSecRect: Rect?,
    val dstSecRect: Rect?,

    // 装饰层
    val diyBitmap: Bitmap?,
    val srcDiyRect: Rect?,
    val dstDiyRect: Rect?,

    // 风格 03 外圈分/秒针
    val style03RingMinBitmap: Bitmap?,
    val srcStyle03RingMinRect: Rect?,
    val dstStyle03RingMinRect: Rect?,
    val style03RingSecBitmap: Bitmap?,
    val srcStyle03RingSecRect: Rect?,
    val dstStyle03RingSecRect: Rect?,

    // 风格 03 花瓣装饰
    val style03FlowerBitmap: Bitmap?,
    val srcStyle03FlowerRect: Rect?,
    val dstStyle03FlowerRect: Rect?,
) {
    /**
     * 回收所有持有的 Bitmap（包括背景图）。
     */
    fun recycle() {
        // bgBitmap is non-null, so it is always recycled. The optional layers are recycled only
        // when present. Order does not matter, since each bitmap is handled on its own.
        bgBitmap.recycle()
        // After recycle() no bitmap here may be drawn, so this object must not be rendered again.
        // The rects stay unchanged and are still readable.
        dialBitmap?.recycle()
        centerBitmap?.recycle()
        hourBitmap?.recycle()
        minBitmap?.recycle()
        secBitmap?.recycle()
        diyBitmap?.recycle()
        style03RingMinBitmap?.recycle()
        style03RingSecBitmap?.recycle()
        style03FlowerBitmap?.recycle()
    }
}
