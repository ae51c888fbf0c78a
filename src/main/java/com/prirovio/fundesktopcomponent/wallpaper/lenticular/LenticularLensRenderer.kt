package com.prirovio.fundesktopcomponent.wallpaper.lenticular

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import kotlin.math.roundToInt

/**
 * Screen-space lenticular effect.
 *
 * At a whole-frame position a single frame fills the screen. In between, the screen is split into
 * narrow columns; within each lenticule the columns sample positions slightly behind and ahead of
 * the current one, with darkening toward the column edges and thin rib lines at lenticule
 * boundaries.
 */
object LenticularLensRenderer {

    /** Target width of one lenticule in pixels (~1 lenticule per 120px of screen). */
    private const val LENTICULE_WIDTH_PX = 120f
    private const val MIN_LENTICULE_COUNT = 6
    private const val MAX_LENTICULE_COUNT = 12

    /**
     * Amplitude of the per-column position offset, in frames.
     */
    private const val LENS_WARP = 0.9f
    private const val LENS_DARKENING = 0.28f

    private const val SAMPLES_PER_LENTICULE = 2

    private val darkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    /** Sharp 1–2px highlight along lenticule boundaries while tilting. */
    private val ribHighlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        alpha = 36
    }
    private val ribShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        alpha = 28
    }

    /**
     * Distance from a whole-frame position over which the column offset fades in.
     */
    private const val HOLD_WARP_INNER = 0.06f
    private const val HOLD_WARP_OUTER = 0.28f
    /** Distance from a whole-frame position over which ribs and edge darkening fade in. */
    private const val RIB_FADE_INNER = 0.04f
    private const val RIB_FADE_OUTER = 0.22f

    private const val RIB_HIGHLIGHT = 1.2f
    private const val RIB_SHADOW = 1.2f

    fun render(
        canvas: Canvas,
        frameBitmaps: List<Bitmap>,
        frameMetrics: List<LenticularFrameMetrics>,
        blend: LenticularFrameBlend,
        lateralTilt: Float,
        paint: Paint
    ) {
        val frameCount = frameBitmaps.size
        if (frameCount <= 0) return
        val position = LenticularBlend.blendToPosition(blend)

        // Near frame 0, or with a single frame, draw frame 0 whole with no columns or ribs.
        if (frameCount == 1 || position <= 0.002f) {
            drawFrame(canvas, frameBitmaps, frameMetrics, 0, 255, paint)
            return
        }

        val w = canvas.width.toFloat()
        val h = canvas.height.toFloat()
        if (w <= 0f || h <= 0f) return

        // Lenticule count is width / 120 clamped to 6–12. Example: a 1080 px wide canvas gives 9
        // lenticules and 18 columns.
        val pairCount = resolveLenticuleCount(w)
        val columnCount = pairCount * SAMPLES_PER_LENTICULE
        val columnWidth = w / columnCount
        val maxIndex = (frameCount - 1).toFloat()
        val tiltRight = lateralTilt < 0f

        // Distance from the nearest whole frame, 0 to 0.5; the warp and the ribs fade in with it
        // so a settled frame looks flat.
        val distance = kotlin.math.abs(position - position.roundToInt())

        val ribVisibility = smoothstep(RIB_FADE_INNER, RIB_FADE_OUTER, distance)
        val warpWeight = smoothstep(HOLD_WARP_INNER, HOLD_WARP_OUTER, distance)

        for (i in 0 until columnCount) {
            val left = i * columnWidth
            // The last column extends to the canvas width so float rounding leaves no uncovered
            // strip.
            val right = if (i == columnCount - 1) w else (i + 1) * columnWidth
            val sampleIndex = i % SAMPLES_PER_LENTICULE

            // With two samples per lenticule the offsets are -0.25 and +0.25; times LENS_WARP at
            // full weight the columns sample about 0.225 frames behind and ahead.
            val sampleInPair = (sampleIndex + 0.5f) / SAMPLES_PER_LENTICULE
            val sampleOffset = sampleInPair - 0.5f
            // Clamped so the edge columns never ask for a frame before 0 or past the last one.
            val localPos = (position + LENS_WARP * sampleOffset * warpWeight).coerceIn(0f, maxIndex)
            val localBlend = LenticularBlend.positionToBlend(localPos, frameCount)

            canvas.save()
            canvas.clipRect(left, 0f, right, h)

            if (localBlend.fromIndex == localBlend.toIndex) {
                drawFrame(canvas, frameBitmaps, frameMetrics, localBlend.fromIndex, 255, paint)
            } else {
                val (aFrom, aTo) = crossfadeAlphas(localBlend.blendFactor)
                drawFrame(canvas, frameBitmaps, frameMetrics, localBlend.fromIndex, aFrom, paint)
                if (aTo > 0) {
                    drawFrame(canvas, frameBitmaps, frameMetrics, localBlend.toIndex, aTo, paint)
                }
            }

            if (ribVisibility > 0.01f) {
                // Edge factor is (2 × |offset|)², 0.25 for both samples here, so the darkening
                // reaches about 18 of 255 at full rib visibility.
                val edgeFactor = (kotlin.math.abs(sampleOffset) * 2f).let { it * it }
                val darken = (edgeFactor * LENS_DARKENING * 255f * ribVisibility).roundToInt()
                    .coerceIn(0, 90)
                if (darken > 0) {
                    darkPaint.color = Color.argb(darken, 0, 0, 0)
                    canvas.drawRect(left, 0f, right, h, darkPaint)
                }
            }

            // The rib is drawn after restore, outside the column clip, because it straddles the
            // column boundary.
            canvas.restore()

            // Specular line at the start of each lenticule (one rib per stripe), aligned with tilt.
            if (ribVisibility > 0.01f && sampleIndex == 0 && i > 0) {
                drawRib(canvas, left, h, tiltRight, ribVisibility)
            }
        }
    }

    /**
     * Two whole frames crossfade during the morph; ribs add the striped light/dark texture on top.
     */
    private fun crossfadeAlphas(blendFactor: Float): Pair<Int, Int> {
        val (aFrom, aTo) = LenticularBlend.crossfadeAlphaWeights(blendFactor)
        return aFrom.times(255f).roundToInt().coerceIn(0, 255) to
            aTo.times(255f).roundToInt().coerceIn(0, 255)
    }

    private fun drawRib(
        canvas: Canvas,
        x: Float,
        h: Float,
        tiltRight: Boolean,
        ribVisibility: Float
    ) {
        val v = ribVisibility.coerceIn(0f, 1f)
        // Alphas are scaled by visibility for this rib, then set back to their base values below
        // because the paints are shared.
        ribHighlightPaint.alpha = (36f * v).roundToInt().coerceIn(0, 255)
        ribShadowPaint.alpha = (v * 28f).roundToInt().coerceIn(0, 255)
        if (ribHighlightPaint.alpha <= 0 && ribShadowPaint.alpha <= 0) return

        if (tiltRight) {
            val rx = x + RIB_HIGHLIGHT
            canvas.drawRect(x, 0f, rx, h, ribHighlightPaint)
            canvas.drawRect(rx, 0f, rx + RIB_SHADOW, h, ribShadowPaint)
        } else {
            // For a left tilt the highlight and shadow sit to the left of the boundary, mirroring
            // the right-tilt layout.
            val lx = x - RIB_HIGHLIGHT
            canvas.drawRect(lx - RIB_HIGHLIGHT, 0f, lx, h, ribHighlightPaint)
            canvas.drawRect(lx, 0f, x, h, ribShadowPaint)
        }
        ribHighlightPaint.alpha = 36
        ribShadowPaint.alpha = 28
    }

    private fun drawFrame(
        canvas: Canvas,
        frameBitmaps: List<Bitmap>,
        frameMetrics: List<LenticularFrameMetrics>,
        frameIndex: Int,
        alpha: Int,
        paint: Paint
    ) {
        if (alpha <= 0 || frameIndex !in frameBitmaps.indices) return

        val bitmap = frameBitmaps[frameIndex]
        // A frame with no metrics entry is skipped rather than drawn unplaced.
        val metrics = frameMetrics.getOrNull(frameIndex) ?: return

        // The caller's paint is borrowed and its alpha is put back to 255 afterwards.
        paint.alpha = alpha
        canvas.save()
        canvas.translate(metrics.baseDx, metrics.baseDy)
        canvas.scale(metrics.scale, metrics.scale)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        canvas.restore()
        paint.alpha = 255
    }

    private fun resolveLenticuleCount(screenWidth: Float): Int {
        val approx = (screenWidth / LENTICULE_WIDTH_PX).toInt()
        return approx.coerceIn(MIN_LENTICULE_COUNT, MAX_LENTICULE_COUNT)
    }

    /** GLSL-style smoothstep. */
    private fun smoothstep(edge0: Float, edge1: Float, x: Float): Float {
        // With degenerate edges this becomes a hard step at edge1 instead of dividing by zero.
        if (edge1 <= edge0) return if (x >= edge1) 1f else 0f
        val t = ((x - edge0) / (edge1 - edge0)).coerceIn(0f, 1f)
        return t * t * (3f - 2f * t)
    }
}
