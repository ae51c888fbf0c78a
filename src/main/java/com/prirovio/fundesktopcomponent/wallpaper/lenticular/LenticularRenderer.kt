/*
 * Draws one lenticular wallpaper frame, or a transition between two frames, onto a Canvas by
 * picking a drawing path from the transition type: crossfade, a feathered slide wipe, vertical
 * glass strips, or the separate lens renderer. Every path ends in drawFrame, which places a bitmap
 * using its metrics (translate, then uniform scale) at a given alpha and then sets the caller's
 * paint alpha back to 255. The slide and glass paths first turn the blend into a sweep state:
 * progress from blendFactor, source and target indices, and an entry side taken from the sign of
 * lateralTilt. The three glass paints are shared object state whose alpha drawGlassRib changes and
 * then restores, so calls that overlap across threads would see each other's values.
 */
package com.prirovio.fundesktopcomponent.wallpaper.lenticular

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import kotlin.math.min
import kotlin.math.roundToInt

object LenticularRenderer {
    /**
     * resolveStripCount divides the canvas width by this and clamps the result to MIN..MAX, e.g.
     * 1080 px / 115 = 9.39, which gives 9 strips.
     */
    private const val STRIP_WIDTH_PX = 115f
    private const val MIN_STRIP_COUNT = 8
    private const val MAX_STRIP_COUNT = 11
    /**
     * Progress range over which the ribs fade in at the start of a sweep; the same range,
     * mirrored, fades them out near the end.
     */
    private const val RIB_FADE_INNER = 0.02f
    private const val RIB_FADE_OUTER = 0.16f
    private const val RIB_SPECULAR_WIDTH = 1.0f
    private const val RIB_HIGHLIGHT_WIDTH = 1.5f
    private const val RIB_SHADOW_WIDTH = 1.5f
    /**
     * Strip reveal range over which a divider between two strips becomes visible.
     */
    private const val DIVIDER_FADE_INNER = 0.12f
    private const val DIVIDER_FADE_OUTER = 0.42f
    /**
     * Target slice width inside the slide's feathered band; the slice count is clamped to
     * SLIDE_SOFT_COL_MIN..SLIDE_SOFT_COL_MAX.
     */
    private const val SLIDE_SOFT_COLUMN_PX = 4f
    private const val SLIDE_SOFT_COL_MIN = 10
    private const val SLIDE_SOFT_COL_MAX = 28

    // 预分配画笔，避免每帧 new Paint
    private val glassHighlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        // The default alphas round to 42, 34 and 20; drawGlassRib scales exactly these numbers, so
        // full strength matches the defaults.
        alpha = (0.165f * 255).roundToInt()
    }
    private val glassShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        alpha = (0.135f * 255).roundToInt()
    }
    private val glassSpecularPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        alpha = (0.08f * 255).roundToInt()
    }

    fun render(
        canvas: Canvas,
        frameBitmaps: List<Bitmap>,
        frameMetrics: List<LenticularFrameMetrics>,
        blend: LenticularFrameBlend,
        transitionType: LenticularTransitionType,
        lateralTilt: Float,
        paint: Paint,
    ) {
        // SCALE reuses the crossfade path, and any type not listed falls through to the else
        // branch and draws nothing.
        when (transitionType) {
            LenticularTransitionType.CROSSFADE -> renderCrossfade(canvas, frameBitmaps, frameMetrics, blend, paint)
            LenticularTransitionType.VERTICAL_GLASS -> renderVerticalGlass(canvas, frameBitmaps, frameMetrics, blend, lateralTilt, paint)
            LenticularTransitionType.SLIDE -> renderSlide(canvas, frameBitmaps, frameMetrics, blend, lateralTilt, paint)
            LenticularTransitionType.LENTICULAR_LENS -> LenticularLensRenderer.render(
                canvas, frameBitmaps, frameMetrics, blend, lateralTilt, paint,
            )
            LenticularTransitionType.SCALE -> renderCrossfade(canvas, frameBitmaps, frameMetrics, blend, paint)
            else -> Unit
        }
    }

    private fun renderCrossfade(
        canvas: Canvas,
        frameBitmaps: List<Bitmap>,
        frameMetrics: List<LenticularFrameMetrics>,
        blend: LenticularFrameBlend,
        paint: Paint,
    ) {
        // When both indices are the same there is nothing to blend, so one frame is drawn fully
        // opaque.
        if (blend.fromIndex == blend.toIndex) {
            drawFrame(canvas, frameBitmaps, frameMetrics, blend.fromIndex, alpha = 255, paint)
            return
        }
        // The source frame is drawn first and the target is layered over it; drawFrame itself
        // skips an alpha of 0.
        val (fromAlpha, toAlpha) = computeCrossfadeAlphas(blend.blendFactor)
        drawFrame(canvas, frameBitmaps, frameMetrics, blend.fromIndex, fromAlpha, paint)
        if (toAlpha > 0) {
            drawFrame(canvas, frameBitmaps, frameMetrics, blend.toIndex, toAlpha, paint)
        }
    }

    // Converts the blend weights into paint alphas for the two frames.
    private fun computeCrossfadeAlphas(blendFactor: Float): Pair<Int, Int> {
        val (fromWeight, toWeight) = LenticularBlend.crossfadeAlphaWeights(blendFactor)
        // Coercion keeps the alpha in paint range even if a weight falls outside 0..1.
        val fromAlpha = (fromWeight * 255f).roundToInt().coerceIn(0, 255)
        val toAlpha = (toWeight * 255f).roundToInt().coerceIn(0, 255)
        return fromAlpha to toAlpha
    }

    // Solid boundary wipe with a feathered edge; tilt direction picks the side
    // the target frame enters from.
    private fun renderSlide(
        canvas: Canvas,
        frameBitmaps: List<Bitmap>,
        frameMetrics: List<LenticularFrameMetrics>,
        blend: LenticularFrameBlend,
        lateralTilt: Float,
        paint: Paint,
    ) {
        if (blend.fromIndex == blend.toIndex) {
            drawFrame(canvas, frameBitmaps, frameMetrics, blend.fromIndex, alpha = 255, paint)
            return
        }

        // Both indices differ at this point, so the sweep state only falls back to a still frame
        // when there are fewer than two bitmaps.
        val sweepState = resolveGlassSweep(blend, frameBitmaps.size, lateralTilt)
        val w = canvas.width.toFloat()
        val h = canvas.height.toFloat()
        // This check also prevents the division by w in settle below.
        if (w <= 0f || h <= 0f) return

        // edgeSoft is the half-width of the feathered band; settle snaps the ends of the wipe.
        // With w = 1080, edgeSoft = 60 and settle = 0.056, so progress up to 0.056 shows only the
        // source and progress from 0.944 shows only the target.
        val edgeSoft = minOf(60f, w * 0.25f)
        val settle = (edgeSoft / w).coerceIn(0.04f, 0.20f)
        if (sweepState.progress <= settle) {
            drawFrame(canvas, frameBitmaps, frameMetrics, sweepState.sourceIndex, alpha = 255, paint)
            return
        }
        if (sweepState.progress >= 1f - settle) {
            drawFrame(canvas, frameBitmaps, frameMetrics, sweepState.targetIndex, alpha = 255, paint)
            return
        }

        // The source covers the whole canvas; the target is then painted over it in a solid region
        // plus a feathered band.
        drawFrame(canvas, frameBitmaps, frameMetrics, sweepState.sourceIndex, alpha = 255, paint)

        // boundary：target 从 fromRight ? right 展开 : left 展开
        val boundaryX = if (sweepState.fromRight) {
            w * (1f - sweepState.progress)
        } else {
            w * sweepState.progress
        }

        if (sweepState.fromRight) {
            // The solid target region starts edgeSoft past the boundary so that the band handles
            // the transition; the 0.5 px check skips a clip that would be empty.
            val clipLeft = (boundaryX + edgeSoft).coerceIn(0f, w)
            if (clipLeft < w - 0.5f) {
                canvas.save()
                canvas.clipRect(clipLeft, 0f, w, h)
                drawFrame(canvas, frameBitmaps, frameMetrics, sweepState.targetIndex, alpha = 255, paint)
                canvas.restore()
            }
        } else {
            val clipRight = (boundaryX - edgeSoft).coerceIn(0f, w)
            if (clipRight > 0.5f) {
                canvas.save()
                canvas.clipRect(0f, 0f, clipRight, h)
                drawFrame(canvas, frameBitmaps, frameMetrics, sweepState.targetIndex, alpha = 255, paint)
                canvas.restore()
            }
        }

        // The band covers the boundary ± edgeSoft, clamped to the canvas, and is skipped when it
        // is 1 px wide or less.
        val bandLeft = (boundaryX - edgeSoft).coerceIn(0f, w)
        val bandRight = (boundaryX + edgeSoft).coerceIn(0f, w)
        if (bandRight - bandLeft > 1f) {
            drawSlideSoftEdge(
                canvas = canvas,
                bandLeft = bandLeft,
                bandRight = bandRight,
                height = h,
                opaqueTowardLeft = !sweepState.fromRight,
                frameBitmaps = frameBitmaps,
                frameMetrics = frameMetrics,
                targetIndex = sweepState.targetIndex,
                paint = paint,
            )
        }
    }

    // 用渐变透明条带分层绘制新帧，消除 clipRect 的硬边缘
    private fun drawSlideSoftEdge(
        canvas: Canvas,
        bandLeft: Float,
        bandRight: Float,
        height: Float,
        opaqueTowardLeft: Boolean,
        frameBitmaps: List<Bitmap>,
        frameMetrics: List<LenticularFrameMetrics>,
        targetIndex: Int,
        paint: Paint,
    ) {
        // A 120 px band gives 120 / 4 = 30 slices, clamped to 28, each about 4.29 px wide.
        val bandWidth = bandRight - bandLeft
        val slices = (bandWidth / SLIDE_SOFT_COLUMN_PX).toInt().coerceIn(SLIDE_SOFT_COL_MIN, SLIDE_SOFT_COL_MAX)
        val sliceWidth = bandWidth / slices

        for (index in 0 until slices) {
            val left = bandLeft + index * sliceWidth
            // The last slice ends exactly at bandRight, so float rounding cannot leave a gap.
            val right = if (index == slices - 1) bandRight else left + sliceWidth
            // Coverage is sampled at the slice centre. With 28 slices and the target opaque toward
            // the right, slice 0 has localT 0.018, smoothStep about 0.001 and alpha 0, so it is
            // skipped.
            val localT = (index + 0.5f) / slices
            val coverage = if (opaqueTowardLeft) 1f - smoothStep(localT) else smoothStep(localT)
            val alpha = (coverage * 255f).roundToInt().coerceIn(0, 255)
            if (alpha <= 0) continue

            canvas.save()
            canvas.clipRect(left, 0f, right, height)
            drawFrame(canvas, frameBitmaps, frameMetrics, targetIndex, alpha, paint)
            canvas.restore()
        }
    }

    // 竖向玻璃滑动：整帧分条拼接 + 窄高光/暗线分界
    private fun renderVerticalGlass(
        canvas: Canvas,
        frameBitmaps: List<Bitmap>,
        frameMetrics: List<LenticularFrameMetrics>,
        blend: LenticularFrameBlend,
        lateralTilt: Float,
        paint: Paint,
    ) {
        if (blend.fromIndex == blend.toIndex) {
            drawFrame(canvas, frameBitmaps, frameMetrics, blend.fromIndex, alpha = 255, paint)
            return
        }

        val sweepState = resolveGlassSweep(blend, frameBitmaps.size, lateralTilt)
        // Rib visibility depends only on global progress, so it is computed once for all strips.
        val ribVisibility = computeGlassRibVisibility(sweepState.progress)
        if (sweepState.progress <= 0f) {
            drawFrame(canvas, frameBitmaps, frameMetrics, sweepState.sourceIndex, alpha = 255, paint)
            return
        }
        if (sweepState.progress >= 1f) {
            drawFrame(canvas, frameBitmaps, frameMetrics, sweepState.targetIndex, alpha = 255, paint)
            return
        }

        val w = canvas.width.toFloat()
        val h = canvas.height.toFloat()
        if (w <= 0f || h <= 0f) return

        // activeBoundary counts revealed strips. At progress 0.5 with 9 strips it is 4.5: entering
        // from the left, strips 0–3 are fully revealed, strip 4 is half revealed and the rest are
        // hidden.
        val stripCount = resolveStripCount(w)
        val stripWidth = w / stripCount
        val activeBoundary = sweepState.progress * stripCount

        // 先完整绘制底图，再逐条贴新图
        drawFrame(canvas, frameBitmaps, frameMetrics, sweepState.sourceIndex, alpha = 255, paint)

        for (stripIndex in 0 until stripCount) {
            val left = stripIndex * stripWidth
            val right = if (stripIndex == stripCount - 1) w else (stripIndex + 1) * stripWidth

            val stripReveal = computeStripReveal(stripIndex, stripCount, activeBoundary, sweepState.fromRight)
            if (stripReveal <= 0.001f) continue

            val revealEased = smoothStep(stripReveal)
            // The lower bound of 1 keeps a strip with a tiny eased reveal from being skipped by
            // drawFrame's alpha check.
            val targetAlpha = (255f * revealEased).roundToInt().coerceIn(1, 255)
            canvas.save()
            canvas.clipRect(left, 0f, right, h)
            // The target is drawn at the strip's alpha inside the strip clip, over the source that
            // is already drawn there.
            drawFrame(canvas, frameBitmaps, frameMetrics, sweepState.targetIndex, targetAlpha, paint)
            canvas.restore()

            val dividerVisibility = computeDividerVisibility(
                stripIndex = stripIndex,
                stripCount = stripCount,
                activeBoundary = activeBoundary,
                fromRight = sweepState.fromRight,
            )

            // The rib fades with both the strip's own eased reveal and the global start/end ramp.
            drawGlassRib(
                canvas = canvas,
                left = left,
                right = right,
                height = h,
                dividerVisibility = dividerVisibility,
                fromRight = sweepState.fromRight,
                fade = revealEased * ribVisibility,
            )
        }
    }

    /**
     * This returns the smaller of the fade-in and fade-out ramps. At progress 0.09, (0.09 − 0.02)
     * / 0.14 = 0.5 gives 0.5 on the way in and 1 on the way out, so the result is 0.5; it is 0 at
     * progress ≤ 0.02 or ≥ 0.98.
     */
    private fun computeGlassRibVisibility(progress: Float): Float {
        val t = progress.coerceIn(0f, 1f)
        val rampIn = smoothStepRange(RIB_FADE_INNER, RIB_FADE_OUTER, t)
        val rampOut = smoothStepRange(RIB_FADE_INNER, RIB_FADE_OUTER, 1f - t)
        return min(rampIn, rampOut)
    }

    // boundary 在 stripIndex 处时 reveal 由 0 升到 1，用于边界过渡动画
    private fun computeStripReveal(
        stripIndex: Int,
        stripCount: Int,
        activeBoundary: Float,
        fromRight: Boolean,
    ): Float {
        // Entering from the right mirrors the order, so with 9 strips strip 8 is revealed first;
        // each strip's reveal is how far activeBoundary has passed its reveal position, clamped to
        // 0..1.
        val revealIndex = if (fromRight) stripCount - 1 - stripIndex else stripIndex
        return (activeBoundary - revealIndex).coerceIn(0f, 1f)
    }

    /**
     * Cubic ease from 0 to 1 with zero slope at both ends, e.g. 0.5 → 0.5 and 0.25 → 0.156.
     */
    private fun smoothStep(t: Float): Float {
        val x = t.coerceIn(0f, 1f)
        return x * x * (3f - 2f * x)
    }

    private fun smoothStepRange(edge0: Float, edge1: Float, x: Float): Float {
        // Edges that are equal or reversed turn the ease into a hard step at edge1.
        if (edge1 <= edge0) return if (x >= edge1) 1f else 0f
        val t = ((x - edge0) / (edge1 - edge0)).coerceIn(0f, 1f)
        return t * t * (3f - 2f * t)
    }

    // 分界线在此处可见的强度：取当前条与相邻条 reveal 可见度的较小值
    private fun computeDividerVisibility(
        stripIndex: Int,
        stripCount: Int,
        activeBoundary: Float,
        fromRight: Boolean,
    ): Float {
        val selfReveal = computeStripReveal(stripIndex, stripCount, activeBoundary, fromRight)
        // The neighbour is the strip revealed after this one (index − 1 when entering from the
        // right, + 1 otherwise). The strip revealed last has no such neighbour and gets no
        // divider.
        val neighborReveal = if (fromRight) {
            if (stripIndex <= 0) return 0f
            computeStripReveal(stripIndex - 1, stripCount, activeBoundary, fromRight)
        } else {
            if (stripIndex >= stripCount - 1) return 0f
            computeStripReveal(stripIndex + 1, stripCount, activeBoundary, fromRight)
        }
        // Entering from the left with activeBoundary 4.3, strip 3 has self reveal 1 and neighbour
        // reveal 0.3. (0.3 − 0.12) / 0.3 = 0.6 eases to 0.648, so the divider strength is 0.648.
        val selfVisible = smoothStepRange(DIVIDER_FADE_INNER, DIVIDER_FADE_OUTER, selfReveal)
        val neighborVisible = smoothStepRange(DIVIDER_FADE_INNER, DIVIDER_FADE_OUTER, neighborReveal)
        return min(selfVisible, neighborVisible)
    }

    // 沿固定滑动轴走动图进度 0→1，以 (from,to) 为锚；方向由横向倾斜决定。
    private fun resolveGlassSweep(
        blend: LenticularFrameBlend,
        frameCount: Int,
        lateralTilt: Float,
    ): GlassSweepState {
        // With a real transition, progress is the clamped blend factor. A tilt of zero or above
        // enters from the left, and a negative tilt enters from the right.
        val hasRealTransition = frameCount > 1 && blend.fromIndex != blend.toIndex
        if (hasRealTransition) {
            return GlassSweepState(
                progress = blend.blendFactor.coerceIn(0f, 1f),
                sourceIndex = blend.fromIndex,
                targetIndex = blend.toIndex,
                fromRight = lateralTilt < 0f,
            )
        }
        // Otherwise the sweep holds one frame at progress 0, with the index clamped into range. An
        // empty list gives 0, which drawFrame then skips as out of range.
        val frame = blend.fromIndex.coerceIn(0, (frameCount - 1).coerceAtLeast(0))
        return GlassSweepState(
            progress = 0f,
            sourceIndex = frame,
            targetIndex = frame,
            fromRight = lateralTilt < 0f,
        )
    }

    private fun resolveStripCount(screenWidth: Float): Int {
        val count = (screenWidth / STRIP_WIDTH_PX).toInt()
        return count.coerceIn(MIN_STRIP_COUNT, MAX_STRIP_COUNT)
    }

    /**
     * Draws a 1 px specular line at the strip's centre, plus a highlight-and-shadow pair at the
     * strip edge that faces the next strip to be revealed.
     */
    private fun drawGlassRib(
        canvas: Canvas,
        left: Float,
        right: Float,
        height: Float,
        dividerVisibility: Float,
        fromRight: Boolean,
        fade: Float,
    ) {
        val strength = fade.coerceIn(0f, 1f)
        if (strength <= 0.001f) return

        val boundaryX = (left + right) * 0.5f
        // The specular line fades only with the strip and progress fade, not with divider
        // visibility.
        glassSpecularPaint.alpha = (20f * strength).roundToInt().coerceIn(0, 255)
        if (glassSpecularPaint.alpha > 0) {
            canvas.drawRect(
                boundaryX - RIB_SPECULAR_WIDTH * 0.5f,
                0f,
                boundaryX + RIB_SPECULAR_WIDTH * 0.5f,
                height,
                glassSpecularPaint,
            )
        }

        val ribStrength = (strength * dividerVisibility).coerceIn(0f, 1f)
        if (ribStrength > 0.001f) {
            glassHighlightPaint.alpha = (42f * ribStrength).roundToInt().coerceIn(0, 255)
            glassShadowPaint.alpha = (ribStrength * 34f).roundToInt().coerceIn(0, 255)

            // Entering from the right, the highlight sits on the left edge with the shadow just
            // inside it; otherwise the shadow sits on the right edge with the highlight just
            // inside it.
            if (fromRight) {
                val highlightRight = left + RIB_HIGHLIGHT_WIDTH
                canvas.drawRect(left, 0f, highlightRight, height, glassHighlightPaint)
                canvas.drawRect(highlightRight, 0f, highlightRight + RIB_SHADOW_WIDTH, height, glassShadowPaint)
            } else {
                val shadowLeft = right - RIB_HIGHLIGHT_WIDTH - RIB_SHADOW_WIDTH
                canvas.drawRect(shadowLeft, 0f, right - RIB_HIGHLIGHT_WIDTH, height, glassHighlightPaint)
                canvas.drawRect(right - RIB_HIGHLIGHT_WIDTH, 0f, right, height, glassShadowPaint)
            }
        }

        // The shared paints are set back to their default alphas so the next call starts from the
        // same state.
        glassHighlightPaint.alpha = (0.165f * 255).roundToInt()
        glassShadowPaint.alpha = (0.135f * 255).roundToInt()
        glassSpecularPaint.alpha = (0.08f * 255).roundToInt()
    }

    private fun drawFrame(
        canvas: Canvas,
        frameBitmaps: List<Bitmap>,
        frameMetrics: List<LenticularFrameMetrics>,
        index: Int,
        alpha: Int,
        paint: Paint,
    ) {
        // A frame is skipped when its alpha is zero, its index has no bitmap, or it has no
        // metrics.
        if (alpha <= 0 || index !in frameBitmaps.indices) return
        val bitmap = frameBitmaps[index]
        val metrics = frameMetrics.getOrNull(index) ?: return
        paint.alpha = alpha
        // save/restore limits the translate and scale to this bitmap, so later clips and frames
        // are unaffected.
        canvas.save()
        canvas.translate(metrics.baseDx, metrics.baseDy)
        canvas.scale(metrics.scale, metrics.scale)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        canvas.restore()
        // The caller's paint is left at alpha 255 whatever its alpha was before the call.
        paint.alpha = 255
    }
}
