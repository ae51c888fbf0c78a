/*
 * Gathers the bitmaps and the source and destination rectangles needed to draw one clock style,
 * and packs them into ClockRenderAssets. load looks up the style config and takes the background
 * and dial either from passed bitmaps or from local files. It then either hands off to the
 * STYLE_03 path or loads hand, centre and diy images from mipmap resources. Destination rectangles
 * for the hands, the centre and most diy images are placed around (0,0), while the background
 * fills the whole screen. A null result means the style is unknown or a required image is missing.
 */
package com.prirovio.fundesktopcomponent.wallpaper.clock

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import com.prirovio.fundesktopcomponent.util.dp2px
import com.prirovio.fundesktopcomponent.wallpaper.util.loadClockBgBitmap
import com.prirovio.fundesktopcomponent.wallpaper.util.loadClockDialBitmap

/**
 * 统一加载表盘预览资源（originBg / 表盘图 / 指针 / 中心 / diy）。
 */
internal object ClockAssetLoader {

    fun load(
        context: Context,
        styleCode: String,
        screenWidth: Int,
        screenHeight: Int,
        // 详情页预览直接传入已下载的背景 / 表盘图，不走本地缓存文件
        bgBitmap: Bitmap? = null,
        dialBitmap: Bitmap? = null
    ): ClockRenderAssets? {
        // An unknown style code returns null before any bitmap is decoded.
        val config = ClockStyleRegistry.get(styleCode) ?: return null

        // Every template needs a background, and a passed bitmap takes priority over the local
        // file.
        val originBmp = bgBitmap ?: context.loadClockBgBitmap(styleCode) ?: return null
        val dstRect = Rect(0, 0, screenWidth, screenHeight)

        // STYLE_03 is handled before the dial is loaded because it uses its own ring and flower
        // images from the fixed "03" resources.
        if (config.template == ClockStyleTemplate.STYLE_03) {
            return loadStyle03Assets(context, config, screenWidth, screenHeight, originBmp, dstRect, dialBitmap)
        }

        // All other templates need a dial image; without one the load returns null.
        val dialBmp = dialBitmap ?: context.loadClockDialBitmap(styleCode) ?: return null
        val dialSrcRect = Rect(0, 0, dialBmp.width, dialBmp.height)
        // Both branches call dialSizing.resolveDstRect with the screen size and the bitmap size.
        val dialDstRect = when (config.template) {
            ClockStyleTemplate.SCREEN_DIAL -> config.dialSizing.resolveDstRect(
                screenWidth,
                screenHeight,
                dialBmp.width,
                dialBmp.height
            )
            else -> config.dialSizing.resolveDstRect(
                screenWidth,
                screenHeight,
                dialBmp.width,
                dialBmp.height
            )
        }

        // Hands come from the handStyleCode resources, while the centre and diy images use the
        // style's own code, so several configs can point at the same hand set.
        val handStyle = config.handStyleCode
        // A missing hand, centre or diy image leaves its bitmap and rects null instead of failing
        // the load.
        val hourBmp = context.loadClockMipmap(handStyle, "hour")
        val minBmp = context.loadClockMipmap(handStyle, "min")
        val secBmp = context.loadClockMipmap(handStyle, "sec")
        val centerBmp = config.centerTextureKey?.let { context.loadClockMipmap(config.styleCode, it) }
        val diyBmp = config.diyTextureKey?.let { context.loadClockMipmap(config.styleCode, it) }

        val centerSrcRect = centerBmp?.let { Rect(0, 0, it.width, it.height) }
        val centerDstRect = centerBmp?.let { centerDstRect(it) }
        val hourSrcRect = hourBmp?.let { Rect(0, 0, it.width, it.height) }
        val hourDstRect = hourBmp?.let { handDstRect(it) }
        val minSrcRect = minBmp?.let { Rect(0, 0, it.width, it.height) }
        val minDstRect = minBmp?.let { handDstRect(it) }
        val secSrcRect = secBmp?.let { Rect(0, 0, it.width, it.height) }
        val secDstRect = secBmp?.let { handDstRect(it) }
        val diySrcRect = diyBmp?.let { Rect(0, 0, it.width, it.height) }
        // Diy placement depends on dialDstRect, so it must be computed after it.
        val diyDstRect = diyBmp?.let { resolveDiyDstRect(config.styleCode, it, screenWidth, dialDstRect) }

        return ClockRenderAssets(
            config = config,
            screenWidth = screenWidth,
            screenHeight = screenHeight,
            bgBitmap = originBmp,
            dstBgRect = dstRect,
            dialBitmap = dialBmp,
            srcDialRect = dialSrcRect,
            dstDialRect = dialDstRect,
            hourBitmap = hourBmp,
            srcHourRect = hourSrcRect,
            dstHourRect = hourDstRect,
            minBitmap = minBmp,
            srcMinRect = minSrcRect,
            dstMinRect = minDstRect,
            secBitmap = secBmp,
            srcSecRect = secSrcRect,
            dstSecRect = secDstRect,
            centerBitmap = centerBmp,
            srcCenterRect = centerSrcRect,
            dstCenterRect = centerDstRect,
            diyBitmap = diyBmp,
            srcDiyRect = diySrcRect,
            dstDiyRect = diyDstRect
        )
    }

    private fun loadStyle03Assets(
        context: Context,
        config: ClockStyleConfig,
        screenW: Int,
        screenH: Int,
        originBmp: Bitmap,
        dstRect: Rect,
        dialBitmap: Bitmap?
    ): ClockRenderAssets? {
        // Both ring images are required, and missing either one returns null.
        val minBmp = context.loadClockMipmap("03", "min") ?: return null
        val secBmp = context.loadClockMipmap("03", "sec") ?: return null
        val dialBmp = dialBitmap ?: context.loadClockDialBitmap("03") ?: return null
        // Uses half the screen width, so the seconds ring spans the full width: 1080 px gives
        // Rect(-540, -540, 540, 540).
        val secSizePx = screenW / 2
        return ClockRenderAssets(
            config = config,
            screenWidth = screenW,
            screenHeight = screenH,
            bgBitmap = originBmp,
            dstBgRect = dstRect,
            style03RingMinBitmap = minBmp,
            srcStyle03RingMinRect = Rect(0, 0, minBmp.width, minBmp.height),
            dstStyle03RingMinRect = centerDstRect(minBmp),
            style03RingSecBitmap = secBmp,
            srcStyle03RingSecRect = Rect(0, 0, secBmp.width, secBmp.height),
            dstStyle03RingSecRect = Rect(-secSizePx, -secSizePx, secSizePx, secSizePx),
            style03FlowerBitmap = dialBmp,
            srcStyle03FlowerRect = Rect(0, 0, dialBmp.width, dialBmp.height),
            dstStyle03FlowerRect = centerDstRect(dialBmp)
        )
    }

    /**
     * Looks up a bitmap by resource name; for example, styleCode "05" with part "hour" resolves
     * style_05_hour. getIdentifier returns 0 when no such resource exists, which becomes null.
     */
    private fun Context.loadClockMipmap(styleCode: String, part: String): Bitmap? {
        val id = resources.getIdentifier(
            "style_${styleCode}_$part",
            "mipmap",
            packageName
        )
        return if (id != 0) BitmapFactory.decodeResource(resources, id) else null
    }

    /**
     * The bottom edge sits on the origin and the hand extends upward (negative y), so rotating
     * about (0,0) turns it around its base. A 40x200 bitmap gives Rect(-20, -200, 20, 0).
     */
    private fun handDstRect(bmp: Bitmap): Rect {
        return Rect(
            -(bmp.width / 2),
            -bmp.height,
            bmp.width / 2,
            0
        )
    }

    /**
     * Centres the bitmap on the origin. Integer halving drops a pixel for odd sizes: a width of
     * 101 gives left -50 and right 50.
     */
    private fun centerDstRect(bmp: Bitmap): Rect {
        return Rect(
            -(bmp.width / 2),
            -(bmp.height / 2),
            bmp.width / 2,
            bmp.height / 2
        )
    }

    private fun resolveDiyDstRect(
        styleCode: String,
        diyBmp: Bitmap,
        screenW: Int,
        dialDstRect: Rect
    ): Rect {
        return when (styleCode) {
            "07" -> {
                // For style 07, the right edge meets the horizontal screen centre and the bottom
                // sits 50dp above the origin. With a width of 1080 px, a 200x100 bitmap and 50dp
                // at 150 px, this gives Rect(340, -250, 540, -150).
                val x = screenW / 2
                val topY = -(50f.dp2px() + diyBmp.height).toInt()
                val bottomY = -50f.dp2px().toInt()
                Rect(x - diyBmp.width, topY, x, bottomY)
            }
            "08" -> centerDstRect(diyBmp)
            "10" -> {
                // For style 10, tan is half the dial's drawn width minus 35dp, and the bitmap sits
                // just above that distance from the origin. An 800 px dial, 35dp at 105 px and a
                // 100x60 bitmap give tan 295 and Rect(-50, -355, 50, -295).
                val tan = (dialDstRect.width() / 2 - 35f.dp2px()).toInt()
                Rect(-(diyBmp.width / 2), -(diyBmp.height + tan), diyBmp.width / 2, -tan)
            }
            else -> centerDstRect(diyBmp)
        }
    }
}
