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
    val dialBitmap: Bitmap? = null,
    val srcDialRect: Rect? = null,
    val dstDialRect: Rect? = null,

    // 中央底图
    val centerBitmap: Bitmap? = null,
    val srcCenterRect: Rect? = null,
    val dstCenterRect: Rect? = null,

    // 指针
    val hourBitmap: Bitmap? = null,
    val srcHourRect: Rect? = null,
    val dstHourRect: Rect? = null,
    val minBitmap: Bitmap? = null,
    val srcMinRect: Rect? = null,
    val dstMinRect: Rect? = null,
    val secBitmap: Bitmap? = null,
    val srcSecRect: Rect? = null,
    val dstSecRect: Rect? = null,

    // 装饰层
    val diyBitmap: Bitmap? = null,
    val srcDiyRect: Rect? = null,
    val dstDiyRect: Rect? = null,

    // 风格 03 外圈分/秒针
    val style03RingMinBitmap: Bitmap? = null,
    val srcStyle03RingMinRect: Rect? = null,
    val dstStyle03RingMinRect: Rect? = null,
    val style03RingSecBitmap: Bitmap? = null,
    val srcStyle03RingSecRect: Rect? = null,
    val dstStyle03RingSecRect: Rect? = null,

    // 风格 03 花瓣装饰
    val style03FlowerBitmap: Bitmap? = null,
    val srcStyle03FlowerRect: Rect? = null,
    val dstStyle03FlowerRect: Rect? = null,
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
