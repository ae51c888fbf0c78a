/*
 * Draws one frame of an analog wallpaper clock onto a Canvas from the bitmaps and rectangles held
 * in ClockRenderAssets. draw picks a routine by the config's template, and each routine paints the
 * background and then moves the origin to the screen center. The dial-based templates then stack
 * dial, center, DIY and hand layers; their order decides which layer covers which. STYLE_03
 * instead rotates minute and second ring bitmaps, writes the time as text and strokes a bracket
 * outline. The Paint and Path are fields shared by every call, and the canvas is still translated
 * when draw returns.
 */
package com.prirovio.fundesktopcomponent.wallpaper.clock

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.icu.util.Calendar
import com.prirovio.fundesktopcomponent.util.dp2px
import com.prirovio.fundesktopcomponent.util.sp2px

internal class ClockRenderer(
    private val paint: Paint = Paint()
) {
    /**
     * The routines differ in when the translation happens and in the order of the center, DIY and
     * hand layers.
     */
    fun draw(canvas: Canvas, assets: ClockRenderAssets, calendar: Calendar) {
        when (assets.config.template) {
            ClockStyleTemplate.SCREEN_DIAL ->
                drawScreenDial(canvas, assets, calendar)

            ClockStyleTemplate.CENTER_SIMPLE ->
                drawCenterSimple(canvas, assets, calendar)

            ClockStyleTemplate.CENTER_RING ->
                drawCenterRing(canvas, assets, calendar)

            ClockStyleTemplate.CENTER_RING_DIY_AFTER_HANDS ->
                drawCenterRingDiyAfterHands(canvas, assets, calendar)

            ClockStyleTemplate.CENTER_DIY_BEFORE_RING ->
                drawCenterDiyBeforeRing(canvas, assets, calendar)

            ClockStyleTemplate.STYLE_03 ->
                drawStyle03(canvas, assets, calendar)
        }
    }

    /**
     * The dial is drawn before the translation, so here its destination rect is in screen
     * coordinates, unlike in the centered templates.
     */
    private fun drawScreenDial(
        canvas: Canvas,
        assets: ClockRenderAssets,
        calendar: Calendar
    ) {
        canvas.drawBitmap(assets.bgBitmap, null, assets.dstBgRect, paint)
        drawBitmapLayer(canvas, assets.dialBitmap, assets.srcDialRect, assets.dstDialRect)
        canvas.translate(assets.screenWidth / 2f, assets.screenHeight / 2f)
        drawHands(canvas, assets, calendar, useHourOfDay = false)
    }

    private fun drawCenterSimple(
        canvas: Canvas,
        assets: ClockRenderAssets,
        calendar: Calendar
    ) {
        drawCenteredClock(canvas, assets, calendar) {
            drawHands(canvas, assets, calendar, useHourOfDay = false)
        }
    }

    private fun drawCenterRing(
        canvas: Canvas,
        assets: ClockRenderAssets,
        calendar: Calendar
    ) {
        drawCenteredClock(canvas, assets, calendar) {
            drawCenterLayer(canvas, assets)
            drawHands(canvas, assets, calendar, useHourOfDay = false)
        }
    }

    private fun drawCenterRingDiyAfterHands(
        canvas: Canvas,
        assets: ClockRenderAssets,
        calendar: Calendar
    ) {
        drawCenteredClock(canvas, assets, calendar) {
            // Style "07" has no center layer
            if (assets.config.styleCode != "07") {
                drawCenterLayer(canvas, assets)
            }
            drawHands(canvas, assets, calendar, useHourOfDay = false)
            // Drawn last, the DIY layer covers the hands wherever they overlap.
            drawDiyLayer(canvas, assets)
        }
    }

    private fun drawCenterDiyBeforeRing(
        canvas: Canvas,
        assets: ClockRenderAssets,
        calendar: Calendar
    ) {
        drawCenteredClock(canvas, assets, calendar) {
            // Drawn first, the DIY layer sits under the center layer and the hands.
            drawDiyLayer(canvas, assets)
            drawCenterLayer(canvas, assets)
            drawHands(canvas, assets, calendar, useHourOfDay = false)
        }
    }

    /**
     * Because the translation comes before the dial and drawLayers, every destination rect is an
     * offset from the screen center; a rect of (-100, -100, 100, 100) puts a 200px square on the
     * center.
     */
    private fun drawCenteredClock(
        canvas: Canvas,
        assets: ClockRenderAssets,
        calendar: Calendar,
        drawLayers: () -> Unit
    ) {
        canvas.drawBitmap(assets.bgBitmap, null, assets.dstBgRect, paint)
        canvas.translate(assets.screenWidth / 2f, assets.screenHeight / 2f)
        drawBitmapLayer(canvas, assets.dialBitmap, assets.srcDialRect, assets.dstDialRect)
        drawLayers()
    }

    /**
     * A null bitmap, source or destination silently skips the layer, which is how a template
     * leaves out a layer it has no assets for.
     */
    private fun drawBitmapLayer(
        canvas: Canvas,
        bitmap: Bitmap?,
        src: Rect?,
        dst: Rect?
    ) {
        if (bitmap != null && src != null && dst != null) {
            canvas.drawBitmap(bitmap, src, dst, paint)
        }
    }

    private fun drawCenterLayer(canvas: Canvas, assets: ClockRenderAssets) {
        drawBitmapLayer(canvas, assets.centerBitmap, assets.srcCenterRect, assets.dstCenterRect)
    }

    private fun drawDiyLayer(canvas: Canvas, assets: ClockRenderAssets) {
        drawBitmapLayer(canvas, assets.diyBitmap, assets.srcDiyRect, assets.dstDiyRect)
    }

    private fun drawHands(
        canvas: Canvas,
        assets: ClockRenderAssets,
        calendar: Calendar,
        useHourOfDay: Boolean
    ) {
        // HOUR gives 0–11 and HOUR_OF_DAY gives 0–23, and the two give the same hand position
        // because 12 × 30 = 360 degrees; every caller passes false.
        val hour = if (useHourOfDay) calendar.get(Calendar.HOUR_OF_DAY) else calendar.get(Calendar.HOUR)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)

        assets.hourBitmap?.let { hourBitmap ->
            canvas.save()
            // The hour hand moves 30 degrees per hour plus half a degree per minute; at 3:30 it is
            // 90 + 15 = 105 degrees clockwise from twelve.
            canvas.rotate(hour * 30f + minute * 30f / 60f, 0f, 0f)
            drawBitmapLayer(canvas, hourBitmap, assets.srcHourRect, assets.dstHourRect)
            canvas.restore()
        }

        assets.minBitmap?.let { minBitmap ->
            canvas.save()
            // Six degrees per minute, moving only in whole-minute steps; at 45 minutes the hand is
            // at 270 degrees.
            canvas.rotate(minute * 6f, 0f, 0f)
            drawBitmapLayer(canvas, minBitmap, assets.srcMinRect, assets.dstMinRect)
            canvas.restore()
        }

        assets.secBitmap?.let { secBitmap ->
            canvas.save()
            canvas.rotate(second * 6f, 0f, 0f)
            drawBitmapLayer(canvas, secBitmap, assets.srcSecRect, assets.dstSecRect)
            canvas.restore()
        }
    }

    /**
     * Reset before each use so segments from the previous frame are not drawn again.
     */
    private val path = Path()

    private fun drawStyle03(
        canvas: Canvas,
        assets: ClockRenderAssets,
        calendar: Calendar
    ) {
        // This value is drawn as text, so the hour shows in 24-hour form, from 0 to 23.
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)

        canvas.drawBitmap(assets.bgBitmap, null, assets.dstBgRect, paint)
        canvas.translate(assets.screenWidth / 2f, assets.screenHeight / 2f)

        assets.style03RingMinBitmap?.let { ringMinBitmap ->
            canvas.save()
            canvas.rotate(minute * 6f, 0f, 0f)
            drawBitmapLayer(
                canvas,
                ringMinBitmap,
                assets.srcStyle03RingMinRect,
                assets.dstStyle03RingMinRect
            )
            canvas.restore()
        }

        assets.style03RingSecBitmap?.let { ringSecBitmap ->
            canvas.save()
            canvas.rotate(second * 6f, 0f, 0f)
            drawBitmapLayer(
                canvas,
                ringSecBitmap,
                assets.srcStyle03RingSecRect,
                assets.dstStyle03RingSecRect
            )
            canvas.restore()
        }

        canvas.save()
        drawBitmapLayer(
            canvas,
            assets.style03FlowerBitmap,
            assets.srcStyle03FlowerRect,
            assets.dstStyle03FlowerRect
        )

        paint.strokeWidth = 1f
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.textSize = 90f.sp2px()

        // Moving the baseline down by two fifths of the text size roughly centers the digits on y
        // = 0; at 90sp it sits 36sp below the center.
        val hourTextOffsetY = 90f.sp2px() * 2f / 5f
        // Two-digit hours start farther left (-55sp against -25sp) so the number stays near the
        // center.
        if (hour > 9) {
            canvas.drawText(hour.toString(), (-55f).sp2px(), hourTextOffsetY, paint)
        } else {
            canvas.drawText(hour.toString(), (-25f).sp2px(), hourTextOffsetY, paint)
        }

        paint.textSize = 30f.sp2px()
        // The minutes are zero-padded ("7" becomes "07") and placed a quarter screen width right
        // of the center, less 5sp.
        canvas.drawText(
            if (minute < 10) "0$minute" else minute.toString(),
            assets.screenWidth / 4f - 5f.sp2px(),
            30f.sp2px() * 2f / 5f,
            paint
        )

        paint.textSize = 22f.sp2px()
        // The seconds start half a screen width right of the center, which is the right edge, less
        // 40sp.
        canvas.drawText(
            if (second < 10) "0$second" else second.toString(),
            assets.screenWidth / 2f - 40f.sp2px(),
            22f.sp2px() * 2f / 5f,
            paint
        )
        canvas.restore()

        // Rounded bracket outline from the right edge around the minute and second text
        val arcSize = 55f.dp2px()
        paint.strokeWidth = 2f.dp2px()
        paint.style = Paint.Style.STROKE
        path.reset()

        // The bracket runs from -(offset − 5dp) to +(offset − 5dp), so it is symmetric about the
        // center line.
        val arcBottomY = hourTextOffsetY - 5f.dp2px()
        val arcTopY = -arcBottomY
        // The outline starts at the right edge, runs left to the oval's right side, then sweeps
        // from the top (-90) through 180 degrees counterclockwise around the left side to the
        // bottom, and returns to the right edge.
        path.moveTo(assets.screenWidth / 2f, arcTopY)
        path.lineTo(assets.screenWidth / 5f + arcSize, arcTopY)
        path.arcTo(
            RectF(
                assets.screenWidth / 5f,
                arcTopY,
                assets.screenWidth / 5f + arcSize,
                arcBottomY
            ),
            -90f,
            -180f
        )
        path.lineTo(assets.screenWidth / 2f, arcBottomY)
        canvas.drawPath(path, paint)
    }
}
