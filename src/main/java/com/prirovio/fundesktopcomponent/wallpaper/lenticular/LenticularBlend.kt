/*
 * Turns a normalized device tilt into a blend between two adjacent frames out of frameCount
 * frames. First, the tilt becomes a 0…1 amount: either its plain absolute value, or that value
 * rescaled by a full-tilt angle, or the 2°–30° dead-zone curve in mapTiltToAmount. Next, the
 * amount becomes a fractional position from 0 to frameCount-1, either linearly or through weighted
 * hold plateaus. Finally, positionToBlend splits that position into fromIndex, toIndex and
 * blendFactor. The overload that takes a transition type chooses the stages and may reshape the
 * factor with smootherStep; the object keeps no mutable state.
 */
package com.prirovio.fundesktopcomponent.wallpaper.lenticular

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

object LenticularBlend {

    /** 低于此阈值（°）不触发交叉淡变 */
    const val CROSSFADE_START_DEGREES = 2f

    /** 达到此阈值（°）交叉淡变拉满 */
    const val CROSSFADE_END_DEGREES = 30f

    /** 相对传感器满量程的缩放基准角（°） */
    const val SENSOR_FULL_TILT_DEGREES = 30f

    /** 切屏/柱镜停留区权重 */
    private const val LENS_HOLD_WEIGHT = 1.1f

    /** 切屏/柱镜过渡区权重 */
    private const val LENS_TRANSITION_WEIGHT = 1f

    /** @param tilt −1…1 归一化倾斜 */
    fun compute(frameCount: Int, tilt: Float): LenticularFrameBlend =
        computeFromAmount(frameCount, abs(tilt).coerceIn(0f, 1f))

    /** @param tilt 归一化倾斜，按 [fullTiltDegrees] 缩放 */
    fun compute(frameCount: Int, tilt: Float, fullTiltDegrees: Float): LenticularFrameBlend {
        // Scales first and then takes the absolute value. For example, tilt 0.5 with
        // fullTiltDegrees 60 gives 0.5*30/60 = 0.25.
        val amount = abs(scaleTilt(tilt, fullTiltDegrees)).coerceIn(0f, 1f)
        return computeFromAmount(frameCount, amount)
    }

    fun compute(
        frameCount: Int,
        tilt: Float,
        transitionType: LenticularTransitionType,
    ): LenticularFrameBlend {
        // Crossfade, lens and slide go through the dead-zone curve and ignore their full-tilt
        // angle. Every other type is rescaled by its own fullTiltDegrees.
        val amount = when (transitionType) {
            LenticularTransitionType.CROSSFADE,
            LenticularTransitionType.LENTICULAR_LENS,
            LenticularTransitionType.SLIDE,
            -> tiltToAmount(tilt)

            else -> abs(scaleTilt(tilt, transitionType.fullTiltDegrees)).coerceIn(0f, 1f)
        }
        // Lens and slide rest on each frame through hold plateaus; the other types move linearly
        // across the frames.
        val blend = when (transitionType) {
            LenticularTransitionType.LENTICULAR_LENS,
            LenticularTransitionType.SLIDE,
            -> computeFromAmountWithHold(frameCount, amount)
            else -> computeFromAmount(frameCount, amount)
        }
        val shouldSmooth = transitionType == LenticularTransitionType.CROSSFADE ||
                transitionType == LenticularTransitionType.LENTICULAR_LENS ||
                transitionType == LenticularTransitionType.SLIDE
        // Reshapes only a factor strictly inside a transition, leaving settled frames untouched.
        // For example, a factor of 0.25 becomes about 0.104. For these three types the amount has
        // already passed through smootherStep in mapTiltToAmount, so the curve is applied a second
        // time.
        if (shouldSmooth && blend.fromIndex != blend.toIndex &&
            blend.blendFactor > 0f && blend.blendFactor < 1f
        ) {
            return blend.copy(blendFactor = smootherStep(blend.blendFactor))
        }
        return blend
    }

    fun resetSlideCommitState() {
    }

    fun tiltToAmount(tilt: Float): Float = mapTiltToAmount(tilt)

    /** 单段过渡（一次停留 + 一次过渡）在 0…1 进度中所占的跨度，最小 0.08 */
    fun oneSegmentAmountSpan(frameCount: Int): Float {
        // A single frame has no transition, so the whole range counts as one segment.
        if (frameCount <= 1) return 1f
        // frameCount holds with frameCount−1 transitions between them.
        val totalWeight = frameCount * LENS_HOLD_WEIGHT + (frameCount - 1) * LENS_TRANSITION_WEIGHT
        if (totalWeight <= 0f) return 1f
        // One hold plus one transition over the total weight, e.g. 2.1/5.3 ≈ 0.40, never
        // below 0.08.
        return ((LENS_HOLD_WEIGHT + LENS_TRANSITION_WEIGHT) / totalWeight).coerceAtLeast(0.08f)
    }

    fun computeFromAmount(frameCount: Int, amount: Float): LenticularFrameBlend {
        // Zero, one or a negative frame count all give a settled frame 0.
        if (frameCount <= 1) return LenticularFrameBlend(0, 0, 0f)
        // A linear mapping: with 4 frames, an amount of 0.5 gives position 1.5, halfway between
        // frames 1 and 2.
        val pos = amount.coerceIn(0f, 1f) * (frameCount - 1)
        return positionToBlend(pos, frameCount)
    }

    fun computeFromAmountWithHold(frameCount: Int, amount: Float): LenticularFrameBlend {
        if (frameCount <= 1) return LenticularFrameBlend(0, 0, 0f)
        val pos = amountToPositionWithHold(amount.coerceIn(0f, 1f), frameCount)
        return positionToBlend(pos, frameCount)
    }

    /** 映射到 0…frameCount-1，每帧带有停留平台 */
    internal fun amountToPositionWithHold(
        amount: Float,
        frameCount: Int,
        holdWeight: Float = LENS_HOLD_WEIGHT,
        transitionWeight: Float = LENS_TRANSITION_WEIGHT,
    ): Float {
        if (frameCount <= 1) return 0f
        val n = frameCount - 1
        // The weights lie end to end as hold, transition, hold and so on. With the defaults and 3
        // frames the total is 3*1.1+2*1 = 5.3.
        val totalWeight = frameCount * holdWeight + n * transitionWeight
        if (totalWeight <= 0f) return 0f

        // Worked case with 3 frames and amount 0.3: remaining is 1.59, which exceeds the 1.1 hold,
        // leaving 0.49. That fits in the first transition, so the position is 0.49.
        var remaining = amount.coerceIn(0f, 1f) * totalWeight
        for (idx in 0 until frameCount) {
            // Inside a hold the position is a whole number, so the frame shows without blending.
            if (remaining <= holdWeight) {
                return idx.toFloat()
            }
            remaining -= holdWeight
            if (idx < n) {
                if (remaining <= transitionWeight) {
                    val t = (remaining / transitionWeight).coerceIn(0f, 1f)
                    return idx + t
                }
                remaining -= transitionWeight
            }
        }
        // A fallback for when float rounding leaves a remainder past the last hold. It pins the
        // position to the last frame.
        return n.toFloat()
    }

    /**
     * @param fullTiltDegrees 满量程角；按 [SENSOR_FULL_TILT_DEGREES] 与其比例缩放倾斜，≤0 时不缩放
     */
    private fun scaleTilt(tilt: Float, fullTiltDegrees: Float): Float {
        // A non-positive angle returns the tilt unscaled and unclamped. The compute overloads
        // clamp the result afterwards.
        if (fullTiltDegrees <= 0f) return tilt
        // A smaller full-tilt angle magnifies the tilt: with 15°, a tilt of 0.6 becomes 1.2 and is
        // clamped to 1.
        return (tilt * SENSOR_FULL_TILT_DEGREES / fullTiltDegrees).coerceIn(-1f, 1f)
    }

    /** 将归一化倾斜映射为翻动逻辑进度：≤2° 为 0，2°–30° 渐变，≥30° 满量程 */
    private fun mapTiltToAmount(tilt: Float): Float {
        // For example, tilt 0.5 is 15°, which gives t = 13/28 ≈ 0.464 and smootherStep ≈ 0.43.
        val degrees = abs(tilt * SENSOR_FULL_TILT_DEGREES)
        return when {
            degrees <= CROSSFADE_START_DEGREES -> 0f
            degrees >= CROSSFADE_END_DEGREES -> 1f
            else -> {
                val t = (degrees - CROSSFADE_START_DEGREES) /
                        (CROSSFADE_END_DEGREES - CROSSFADE_START_DEGREES)
                smootherStep(t)
            }
        }
    }

    // ── 绘制偏移量（0…n，稳定平台内为整数）──
    // 仅当 from==to 时为静止；过渡区为 baseIndex+0…1（如 1.08）

    internal fun blendToPosition(blend: LenticularFrameBlend): Float =
        if (blend.fromIndex == blend.toIndex) blend.fromIndex.toFloat()
        else blend.fromIndex + blend.blendFactor

    /** 将位置反解为相邻帧 [fromIndex, toIndex] 与混合系数 */
    internal fun positionToBlend(position: Float, frameCount: Int): LenticularFrameBlend {
        if (frameCount <= 1) return LenticularFrameBlend(0, 0, 0f)
        val maxIdx = frameCount - 1
        val p = position.coerceIn(0f, maxIdx.toFloat())
        // A position within 0.0001 of the end snaps to a settled last frame, so it does not
        // produce a factor just under 1.
        if (p >= maxIdx - 0.0001f) {
            return LenticularFrameBlend(maxIdx, maxIdx, 0f)
        }
        // Capped at frameCount−2 so that toIndex never passes the last frame. For example,
        // position 1.5 with 4 frames yields (1, 2, 0.5).
        val baseIndex = p.toInt().coerceIn(0, frameCount - 2)
        val blendFactor = (p - baseIndex).coerceIn(0f, 1f)
        // A tiny fraction counts as settled on baseIndex. This keeps from==to meaning a
        // whole-number position, as blendToPosition reads it.
        if (blendFactor <= 0.0001f) {
            return LenticularFrameBlend(baseIndex, baseIndex, 0f)
        }
        return LenticularFrameBlend(baseIndex, baseIndex + 1, blendFactor)
    }

    /** 标准 smoothStep 曲线（3t²−2t³） */
    internal fun smoothStep(t: Float): Float {
        val x = t.coerceIn(0f, 1f)
        return x * x * (3f - 2f * x)
    }

    /** smootherStep（6t⁵−15t⁴+10t³）：端点 C² 更平滑 */
    internal fun smootherStep(t: Float): Float {
        val x = t.coerceIn(0f, 1f)
        // Horner form of the polynomial. It maps 0, 0.5 and 1 to themselves.
        return x * x * x * (x * (x * 6f - 15f) + 10f)
    }

    /** 等功率交叉淡变权重：cos²α、sin²α */
    internal fun crossfadeAlphaWeights(blendFactor: Float): Pair<Float, Float> {
        val t = blendFactor.coerceIn(0f, 1f)
        val angle = t * (PI / 2.0).toFloat()
        // The two weights are cos² and sin² of the same angle, so they always sum to 1. At a
        // factor of 0.5 each weight is 0.5.
        val from = cos(angle.toDouble()).toFloat() * cos(angle.toDouble()).toFloat()
        val to = sin(angle.toDouble()).toFloat() * sin(angle.toDouble()).toFloat()
        return from to to
    }
}
