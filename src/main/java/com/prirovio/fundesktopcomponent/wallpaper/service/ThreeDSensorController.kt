/*
 * Converts rotation-vector sensor readings into smoothed, screen-relative pitch and roll values in
 * the range -1..1. Each value is measured against the orientation captured at the first event
 * after start or after a display rotation change. onSensorChanged only moves the target values,
 * blending each new reading in at a rate that depends on how close it is to the edge. tick must be
 * called every frame with a nanosecond timestamp; it advances a damped spring that carries the
 * exposed values toward those targets. Every ninetieth tick, tick also re-registers the listener
 * if no events have arrived for five seconds.
 */
package com.prirovio.fundesktopcomponent.wallpaper.service

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import android.view.Surface
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt

class ThreeDSensorController(context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val rotationSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    private var running = false
    private var displayRotation = Surface.ROTATION_0
    private var lastTickNs = 0L
    /**
     * Zero means no event has arrived since the last reset, so the stale check is skipped until
     * the sensor has delivered at least once.
     */
    private var lastSensorEventMs = 0L
    /**
     * Counts ticks so the stale check runs only once every STALE_CHECK_INTERVAL frames.
     */
    private var staleCheckCounter = 0

    private var filteredPitch = 0f
    private var filteredRoll = 0f
    private var targetPitch = 0f
    private var targetRoll = 0f
    private var velocityPitch = 0f
    private var velocityRoll = 0f

    /**
     * Reused row-major 3×3 buffers, so onSensorChanged allocates no matrices per event.
     */
    private val currentMatrix = FloatArray(9)
    private val baselineMatrix = FloatArray(9)
    private val relativeMatrix = FloatArray(9)
    private val deviceUp = floatArrayOf(0f, 1f, 0f)
    private val deviceForward = floatArrayOf(0f, 0f, 1f)

    /**
     * False until the next sensor event records the current orientation as the neutral pose.
     */
    private var hasBaseline = false

    val isRunning: Boolean
        get() = running

    val pitch: Float
        get() = filteredPitch

    val roll: Float
        get() = filteredRoll

    fun updateDisplayRotation(rotation: Int) {
        if (displayRotation != rotation) {
            displayRotation = rotation
            // Only the baseline is dropped. Targets and spring state are kept, so the values glide
            // from where they are once the new baseline is set.
            hasBaseline = false
        }
    }

    fun start() {
        // Without a rotation-vector sensor this never registers, and pitch and roll stay 0.
        if (rotationSensor == null || running) {
            return
        }
        // The reset must come before registration so that the first delivered event becomes the
        // baseline.
        resetMotionState()
        registerSensorListener()
        running = true
    }

    fun stop() {
        if (!running) {
            return
        }
        sensorManager.unregisterListener(this)
        running = false
        // Resetting after unregistering makes pitch and roll read 0 while stopped.
        resetMotionState()
    }

    private fun recoverSensorIfStale() {
        if (!running || rotationSensor == null) {
            return
        }
        if (lastSensorEventMs == 0L) {
            return
        }
        val staleDuration = SystemClock.elapsedRealtime() - lastSensorEventMs
        if (staleDuration < SENSOR_STALE_MS) {
            return
        }
        // lastSensorEventMs is not refreshed here, so if events still don't come, the listener is
        // re-registered again at each later check.
        sensorManager.unregisterListener(this)
        registerSensorListener()
    }

    fun tick(frameTimeNs: Long) {
        staleCheckCounter += 1
        if (staleCheckCounter >= STALE_CHECK_INTERVAL) {
            staleCheckCounter = 0
            recoverSensorIfStale()
        }
        // The first tick after a reset assumes a 60 fps frame. Later gaps are clamped; for
        // example, a 200 ms pause becomes 0.05 s, so the spring never takes one huge step.
        val dtSec = if (lastTickNs == 0L) {
            0.016666668f
        } else {
            ((frameTimeNs - lastTickNs) / 1_000_000_000f).coerceIn(0.001f, 0.05f)
        }
        lastTickNs = frameTimeNs
        integrateSpring(dtSec)
    }

    private fun integrateSpring(dtSec: Float) {
        var remaining = dtSec
        // Splits dt into steps of at most 1/120 s. A 0.05 s frame runs about six substeps, which
        // keeps the stiff spring stable.
        while (remaining > 0f) {
            val stepSec = min(remaining, SPRING_SUBSTEP_SEC)
            remaining -= stepSec
            val pitchStep = stepSpringAxis(
                target = targetPitch,
                position = filteredPitch,
                velocity = velocityPitch,
                dtSec = stepSec
            )
            filteredPitch = pitchStep.first
            velocityPitch = pitchStep.second

            val rollStep = stepSpringAxis(
                target = targetRoll,
                position = filteredRoll,
                velocity = velocityRoll,
                dtSec = stepSec
            )
            filteredRoll = rollStep.first
            velocityRoll = rollStep.second
        }
    }

    private fun stepSpringAxis(
        target: Float,
        position: Float,
        velocity: Float,
        dtSec: Float
    ): Pair<Float, Float> {
        val displacement = target - position
        val displacementAbs = abs(displacement)
        // The spring stiffens by 10% when the target is near the edge (|target| ≥ 0.72) or still
        // far away (error ≥ 0.18).
        val overshootBoost = abs(target) >= BOUNDARY_FAST || displacementAbs >= SPRING_BOOST_ERROR
        val stiffness = if (overshootBoost) SPRING_STIFFNESS * SPRING_BOUNDARY_BOOST else SPRING_STIFFNESS
        val springAcceleration = stiffness * displacement - SPRING_DAMPING * velocity
        // Semi-implicit Euler: velocity is updated first, and the position uses the new velocity.
        val nextVelocity = velocity + springAcceleration * dtSec
        val nextPosition = position + nextVelocity * dtSec
        // Once both the error and the speed fall below 0.0008, the axis snaps exactly onto the
        // target with zero velocity. This ends the tiny tail of the motion.
        val settled =
            abs(target - nextPosition) < SNAP_EPSILON &&
                abs(nextVelocity) < SNAP_EPSILON
        return if (settled) {
            target to 0f
        } else {
            nextPosition to nextVelocity
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_ROTATION_VECTOR) {
            return
        }
        lastSensorEventMs = SystemClock.elapsedRealtime()
        SensorManager.getRotationMatrixFromVector(currentMatrix, event.values)
        // The baseline event itself leaves the targets unchanged.
        if (!hasBaseline) {
            currentMatrix.copyInto(baselineMatrix)
            hasBaseline = true
            return
        }
        computeRelativeMatrix(baselineMatrix, currentMatrix, relativeMatrix)
        val deviceTilt = extractAxisTilt(relativeMatrix)
        val rawHorizontal = deviceTilt.tiltY + deviceTilt.tiltZ
        val rawVertical = deviceTilt.tiltX
        val (screenHorizontal, screenVertical) = mapDeviceTiltToScreen(
            rawHorizontal = rawHorizontal,
            rawVertical = rawVertical,
            surfaceRotation = displayRotation
        )
        // Vertical tilt is scaled twice as strongly. A screen tilt of 0.16 gives roll 0.5 but
        // pitch 1.0, and anything beyond that is clamped.
        val normalizedRoll = (screenHorizontal / ROLL_NORMALIZER).coerceIn(-1f, 1f)
        val normalizedPitch = (screenVertical / PITCH_NORMALIZER).coerceIn(-1f, 1f)
        val pitchFactor = blendFactor(normalizedPitch, targetPitch)
        val rollFactor = blendFactor(normalizedRoll, targetRoll)
        // Moves the target part of the way toward the new reading. For example, with target 0.5,
        // reading 0.3 and factor 0.68, the new target is 0.5 + (−0.2 × 0.68) = 0.364.
        targetPitch += (normalizedPitch - targetPitch) * pitchFactor
        targetRoll += (normalizedRoll - targetRoll) * rollFactor
    }

    private fun computeRelativeMatrix(baseline: FloatArray, current: FloatArray, out: FloatArray) {
        for (row in 0..2) {
            for (col in 0..2) {
                // Computes out = transpose(baseline) × current, which is the rotation from the
                // baseline pose to the current one.
                out[row * 3 + col] =
                    baseline[row] * current[col] +
                        baseline[row + 3] * current[col + 3] +
                        baseline[row + 6] * current[col + 6]
            }
        }
    }

    private fun extractAxisTilt(relative: FloatArray): DeviceAxisTilt {
        val up = multiplyMatrixVector(relative, deviceUp)
        val forward = multiplyMatrixVector(relative, deviceForward)
        // Rotates the device up (Y) and forward (Z) axes by the relative rotation. tiltX is the
        // rotated up's Z, tiltY is the rotated forward's X, and tiltZ is the rotated up's X.
        return DeviceAxisTilt(
            tiltX = up[2],
            tiltY = forward[0],
            tiltZ = up[0]
        )
    }

    private fun mapDeviceTiltToScreen(
        rawHorizontal: Float,
        rawVertical: Float,
        surfaceRotation: Int
    ): Pair<Float, Float> {
        // Swaps and negates the axes so the tilt follows the screen. Unknown rotation values fall
        // through to the unrotated mapping.
        return when (surfaceRotation) {
            Surface.ROTATION_90 -> -rawVertical to rawHorizontal
            Surface.ROTATION_180 -> -rawHorizontal to -rawVertical
            Surface.ROTATION_270 -> rawVertical to -rawHorizontal
            else -> rawHorizontal to rawVertical
        }
    }

    private fun multiplyMatrixVector(matrix: FloatArray, vector: FloatArray): FloatArray {
        return floatArrayOf(
            matrix[0] * vector[0] + matrix[1] * vector[1] + matrix[2] * vector[2],
            matrix[3] * vector[0] + matrix[4] * vector[1] + matrix[5] * vector[2],
            matrix[6] * vector[0] + matrix[7] * vector[1] + matrix[8] * vector[2]
        )
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    private fun blendFactor(rawTarget: Float, currentTarget: Float): Float {
        val targetMagnitude = abs(rawTarget)
        return when {
            // Readings at or beyond 0.88 are taken whole, so the target reaches the edge at once.
            // Readings at or beyond 0.72 blend at 0.82.
            targetMagnitude >= BOUNDARY_SNAP -> 1f
            targetMagnitude >= BOUNDARY_FAST -> BOUNDARY_BLEND
            // Moving back toward the centre by more than 0.05 blends faster (0.68) than ordinary
            // movement (0.56).
            abs(rawTarget) + CORRECTION_MARGIN < abs(currentTarget) -> RETURN_BLEND
            else -> SENSOR_BLEND
        }
    }

    private data class DeviceAxisTilt(
        val tiltX: Float,
        val tiltY: Float,
        val tiltZ: Float
    )

    private fun registerSensorListener() {
        /**
         * Passes SENSOR_DELAY_GAME as the requested delivery rate.
         */
        sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME)
    }

    private fun resetMotionState() {
        lastTickNs = 0L
        lastSensorEventMs = 0L
        staleCheckCounter = 0
        hasBaseline = false
        targetPitch = 0f
        targetRoll = 0f
        filteredPitch = 0f
        filteredRoll = 0f
        velocityPitch = 0f
        velocityRoll = 0f
    }

    companion object {
        private const val ROLL_NORMALIZER = 0.32f
        private const val PITCH_NORMALIZER = 0.16f
        private const val SENSOR_BLEND = 0.56f
        private const val RETURN_BLEND = 0.68f
        private const val BOUNDARY_FAST = 0.72f
        private const val BOUNDARY_BLEND = 0.82f
        private const val BOUNDARY_SNAP = 0.88f
        private const val CORRECTION_MARGIN = 0.05f
        /**
         * At 60 fps, a check every 90 ticks runs about every 1.5 s against this 5 s silence limit.
         */
        private const val SENSOR_STALE_MS = 5_000L
        private const val STALE_CHECK_INTERVAL = 90
        private const val SPRING_STIFFNESS = 195f
        /**
         * This is 1.03 times critical damping for a unit mass. 2·√195 ≈ 27.93, so the damping is
         * about 28.77, and the spring settles with almost no overshoot.
         */
        private val SPRING_DAMPING = 2f * sqrt(SPRING_STIFFNESS) * 1.03f
        private const val SPRING_SUBSTEP_SEC = 1f / 120f
        private const val SPRING_BOUNDARY_BOOST = 1.1f
        private const val SPRING_BOOST_ERROR = 0.18f
        private const val SNAP_EPSILON = 0.0008f
    }
}
