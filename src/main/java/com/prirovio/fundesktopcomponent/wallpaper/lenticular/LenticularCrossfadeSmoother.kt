package com.prirovio.fundesktopcomponent.wallpaper.lenticular

/**
 * Angle-driven frame smoothing.
 *
 * In sequential mode it smooths toward the target until it has settled on a whole frame, then
 * parks there until the user tilts further, advancing at most one segment from the tilt anchor.
 */
class LenticularCrossfadeSmoother(
    private val responseSpeed: Float = 12f
) {
    private var smoothedPosition = 0f
    private var initialized = false

    /** Whole frame index the smoother last settled on. */
    private var parkedFrame = 0

    /** Raw tilt amount at the moment the smoother parked. */
    private var tiltAnchor = 0f

    /** When set, tilt must first pull back past the anchor before advancing again. */
    private var mustRelease = false

    fun reset(frameCount: Int) {
        smoothedPosition = 0f
        initialized = false
        parkedFrame = 0
        tiltAnchor = 0f
        mustRelease = false
        LenticularBlend.resetSlideCommitState()
    }

    fun smooth(
        target: LenticularFrameBlend,
        frameCount: Int,
        deltaSec: Float,
        responseSpeedOverride: Float? = null,
        sequentialSegments: Boolean = false,
        tiltAmount: Float = 0f
    ): LenticularFrameBlend {
        // With zero or one frame there is nothing to smooth; the target passes through unchanged.
        if (frameCount <= 1) return target

        if (!initialized) {
            // Sequential mode always starts on frame 0 and anchors at the current tilt, ignoring
            // the incoming target.
            smoothedPosition = if (sequentialSegments) 0f else LenticularBlend.blendToPosition(target)
            initialized = true
            if (sequentialSegments) {
                parkedFrame = 0
                tiltAnchor = tiltAmount
                mustRelease = false
            }
            return LenticularBlend.positionToBlend(smoothedPosition, frameCount)
        }

        val segmentTarget = if (sequentialSegments) {
            resolveSlideSegmentTarget(tiltAmount, frameCount)
        } else {
            LenticularBlend.blendToPosition(target)
        }

        val speed = responseSpeedOverride ?: responseSpeed
        // Frame-rate independent exponential smoothing; the delta is clamped to 1–50 ms so a long
        // pause cannot jump straight to the target. Example: speed 12 at 16 ms gives alpha ≈
        // 0.175.
        val alpha = (1f - kotlin.math.exp(-speed * deltaSec.coerceIn(0.001f, 0.05f))).coerceIn(0f, 1f)
        smoothedPosition += (segmentTarget - smoothedPosition) * alpha

        // Snap once within 0.02 of the target so the position lands exactly on a whole frame and
        // parking can trigger.
        if (kotlin.math.abs(segmentTarget - smoothedPosition) <= SETTLE_EPSILON) {
            smoothedPosition = segmentTarget
        }

        if (sequentialSegments) {
            maybeParkAfterSettle(tiltAmount, frameCount)
        }

        return LenticularBlend.positionToBlend(smoothedPosition, frameCount)
    }

    private fun maybeParkAfterSettle(amount: Float, frameCount: Int) {
        val frame = (smoothedPosition + 0.5f).toInt().coerceIn(0, frameCount - 1)
        // Only a position within 0.02 of a whole frame counts as settled.
        if (kotlin.math.abs(smoothedPosition - frame.toFloat()) > SETTLE_EPSILON) return

        // While still parked on the same frame, keep the existing tiltAnchor.
        if (parkedFrame == frame) return

        parkedFrame = frame
        tiltAnchor = amount
        // If the absolute tilt map is already more than 0.08 past this frame, require a pullback
        // first so one sustained tilt cannot chain several segments.
        mustRelease = LenticularBlend.amountToPositionWithHold(amount, frameCount) > frame + ABS_AHEAD_EPS
    }

    private fun resolveSlideSegmentTarget(amount: Float, frameCount: Int): Float {
        val lastFrame = (frameCount - 1).toFloat()
        val parked = parkedFrame.toFloat().coerceIn(0f, lastFrame)

        if (mustRelease) {
            // Release needs the tilt to drop at least 0.03 below the anchor; the new anchor is
            // that lower tilt.
            if (amount <= tiltAnchor - RELEASE_EPS) {
                mustRelease = false
                tiltAnchor = amount
            } else {
                return parked
            }
        }

        // While settled, the anchor follows the tilt downward so the next advance is measured from
        // the lowest point reached.
        if (kotlin.math.abs(smoothedPosition - parked) <= SETTLE_EPSILON && amount < tiltAnchor) {
            tiltAnchor = amount
        }

        // Tilting back below the parked frame follows the absolute map, down to one frame below.
        val absoluteTarget = LenticularBlend.amountToPositionWithHold(amount, frameCount)
        // The backward path is clamped to at most one frame below the parked frame.
        if (absoluteTarget < parked - ABS_AHEAD_EPS) {
            val floor = (parkedFrame - 1).toFloat().coerceAtLeast(0f)
            return absoluteTarget.coerceIn(floor, parked)
        }

        if (parkedFrame >= frameCount - 1) return parked

        val fromAnchor = amount - tiltAnchor
        // A small dead zone keeps jitter around the anchor from moving off the parked frame.
        if (fromAnchor <= ARM_EPS) return parked

        val span = LenticularBlend.oneSegmentAmountSpan(frameCount)
        // Progress is capped at one segment. Example: span 0.2 and fromAnchor 0.115 gives 0.5,
        // halfway to the next frame.
        val segmentsFromAnchor = ((fromAnchor - ARM_EPS) / span).coerceIn(0f, 1f)
        return parked + segmentsFromAnchor
    }

    companion object {
        const val SLIDE_RESPONSE_SPEED = 8f
        private const val SETTLE_EPSILON = 0.02f
        private const val ABS_AHEAD_EPS = 0.08f
        private const val ARM_EPS = 0.015f
        private const val RELEASE_EPS = 0.03f
    }
}
