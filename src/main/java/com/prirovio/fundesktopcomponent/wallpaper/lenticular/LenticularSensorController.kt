/*
 * Turns gravity and rotation-vector sensor readings into one smoothed side-to-side tilt value in
 * -1..1, exposed as lateralTilt. Sensor callbacks only set targetTilt; tick, called per frame,
 * runs sensor upkeep and then moves filteredTilt toward that target through a damped spring.
 * Gravity decides whether the phone is flat, upright or in between. When upright and rotation
 * events are still arriving, tilt comes from rotation relative to a captured baseline; otherwise
 * it comes from the gravity angle. A call counter shared by tick and watchdog periodically
 * re-registers listeners whose events have stopped arriving.
 */
package com.prirovio.fundesktopcomponent.wallpaper.lenticular

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import android.view.Surface
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

class LenticularSensorController(
    context: Context,
) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Falls back to the raw accelerometer; onGravityChanged handles both types alike, and start
     * does nothing when both are missing.
     */
    private val gravitySensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)
        ?: sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    /**
     * Optional; when null, onRotationChanged ignores events and isRotationChannelStale always
     * reports false.
     */
    private val rotationSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

    private var displayRotation = Surface.ROTATION_0

    var isRunning: Boolean = false
        private set

    private var lastSensorEventMs = 0L
    private var lastRotationEventMs = 0L
    private var needsSensorRecovery = false
    private var staleCheckCounter = 0
    private var runningSinceMs = 0L
    private var isPhoneVertical = false
    private var isPhoneFlat = false
    private var lastVerticalModeChangeNs = 0L
    /**
     * Written only by sensor callbacks and recovery; integrateSpring chases it. Both tilt values
     * stay within -1..1.
     */
    private var targetTilt = 0f
    private var filteredTilt = 0f
    val lateralTilt: Float
        get() = filteredTilt

    private var velocityTilt = 0f
    private var lastTickNs = 0L
    /**
     * Cleared by rotation, accuracy, flat-entry, vertical-entry and recovery events; the next
     * rotation event then captures a fresh baseline.
     */
    private var hasRotationBaseline = false

    /**
     * Row-major 3x3 matrices reused across rotation events; baselineMatrix keeps the orientation
     * captured when the baseline was taken.
     */
    private val currentMatrix = FloatArray(9)
    private val baselineMatrix = FloatArray(9)
    private val relativeMatrix = FloatArray(9)
    private val deviceUp = floatArrayOf(0f, 1f, 0f)
    private val deviceForward = floatArrayOf(0f, 0f, 1f)

    /**
     * The rotation-vector tilt is measured against a baseline taken under the old display
     * rotation, so the baseline is dropped and re-captured.
     */
    fun updateDisplayRotation(rotation: Int) {
        if (displayRotation == rotation) return
        displayRotation = rotation
        hasRotationBaseline = false
    }

    fun start() {
        // With no gravity or accelerometer sensor, isRunning stays false and lateralTilt stays at
        // its reset value.
        if (gravitySensor == null || isRunning) return
        resetMotionState()
        registerSensorListeners()
        runningSinceMs = SystemClock.elapsedRealtime()
        isRunning = true
    }

    fun stop() {
        if (!isRunning) return
        sensorManager.unregisterListener(this)
        isRunning = false
        // Resetting after unregistering leaves lateralTilt at 0 while stopped.
        resetMotionState()
    }

    fun tick(frameTimeNs: Long) {
        runSensorMaintenance()
        // The first tick after a reset assumes 1/60 s; later gaps are clamped, so a 200 ms stall
        // integrates only 0.05 s and a repeated timestamp still advances 0.001 s.
        val dt =
            if (lastTickNs == 0L) {
                1f / 60f
            } else {
                ((frameTimeNs - lastTickNs) / 1_000_000_000f)
                    .coerceIn(MIN_TICK_DELTA_SEC, MAX_TICK_DELTA_SEC)
            }
        lastTickNs = frameTimeNs
        integrateSpring(dt)
    }

    fun watchdog() {
        runSensorMaintenance()
    }

    private fun runSensorMaintenance() {
        // Set from onGravityChanged; the forced re-registration happens here, on the next tick or
        // watchdog call, rather than inside the sensor callback.
        if (needsSensorRecovery) {
            needsSensorRecovery = false
            recoverSensorIfStale(force = true)
        }
        staleCheckCounter++
        if (staleCheckCounter >= STALE_CHECK_INTERVAL) {
            staleCheckCounter = 0
            recoverSensorIfStale(force = false)
        }
    }

    private fun registerSensorListeners() {
        sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_GAME)
        rotationSensor?.let { rotation ->
            sensorManager.registerListener(this, rotation, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    private fun recoverSensorIfStale(force: Boolean) {
        if (!isRunning) return
        if (!force && !isSensorInputStale()) return

        sensorManager.unregisterListener(this)
        registerSensorListeners()
        hasRotationBaseline = false
        // Keeping the target at the current filtered value stops the spring from jumping during
        // re-registration, and zeroed timestamps plus a new runningSinceMs restart the staleness
        // grace periods.
        targetTilt = filteredTilt
        lastSensorEventMs = 0L
        lastRotationEventMs = 0L
        runningSinceMs = SystemClock.elapsedRealtime()
    }

    private fun isSensorInputStale(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A zero timestamp means no event since the last start or recovery, which is not counted
        // as stale here.
        if (lastSensorEventMs > 0L &&
            now - lastSensorEventMs >= SENSOR_STALE_MS
        ) {
            return true
        }
        return isRotationChannelStale()
    }

    private fun isRotationChannelStale(): Boolean {
        // Only the upright mode depends on rotation events, so the channel is never stale
        // otherwise.
        if (rotationSensor == null || !isPhoneVertical) return false
        val now = SystemClock.elapsedRealtime()
        // With no rotation event yet, the 2.5 s window runs from start or the last recovery.
        return if (lastRotationEventMs == 0L) {
            now - runningSinceMs >= ROTATION_STALE_MS
        } else {
            now - lastRotationEventMs >= ROTATION_STALE_MS
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        markSensorEvent(event.sensor.type)
        when (event.sensor.type) {
            Sensor.TYPE_GRAVITY,
            Sensor.TYPE_ACCELEROMETER,
            -> onGravityChanged(event)
            Sensor.TYPE_ROTATION_VECTOR -> onRotationChanged(event)
        }
    }

    override fun onAccuracyChanged(
        sensor: Sensor?,
        accuracy: Int,
    ) {
        // Any sensor reporting unreliable or no-contact accuracy drops the rotation baseline.
        if (accuracy <= SensorManager.SENSOR_STATUS_UNRELIABLE) {
            hasRotationBaseline = false
        }
    }

    private fun markSensorEvent(sensorType: Int) {
        val now = SystemClock.elapsedRealtime()
        lastSensorEventMs = now
        if (sensorType == Sensor.TYPE_ROTATION_VECTOR) {
            lastRotationEventMs = now
        }
    }

    private fun onGravityChanged(event: SensorEvent) {
        val gx = event.values[0]
        val gy = event.values[1]
        val gz = event.values[2]
        val magnitude = sqrt(gx * gx + gy * gy + gz * gz)
        // Readings with magnitude under 1 are skipped, leaving the flat and vertical state and the
        // target unchanged.
        if (magnitude < 1f) return

        // Enter/exit thresholds differ so the state does not flicker near the boundary.
        val flatness = abs(gz) / magnitude
        val wasFlat = isPhoneFlat
        // Example: flatness 0.80 keeps an already flat phone flat (above 0.75) but does not make a
        // non-flat phone flat (needs above 0.85).
        isPhoneFlat =
            if (wasFlat) {
                flatness > FLAT_EXIT_RATIO
            } else {
                flatness > FLAT_ENTER_RATIO
            }

        if (isPhoneFlat) {
            if (!wasFlat) {
                velocityTilt = 0f
                hasRotationBaseline = false
            }
            targetTilt = 0f
            return
        }

        // Small when gravity lies mostly along the device y axis; entering upright needs under
        // 0.22, staying needs under 0.30.
        val sideTilt = sqrt(gx * gx + gz * gz) / magnitude
        val wasVertical = isPhoneVertical
        isPhoneVertical =
            if (wasVertical) {
                sideTilt < VERTICAL_EXIT_RATIO
            } else {
                sideTilt < VERTICAL_ENTER_RATIO
            }
        if (isPhoneVertical && !wasVertical) {
            scheduleRotationBaselineReset()
        }
        // Gravity notices a silent rotation channel while upright and schedules a forced recovery
        // for the next maintenance call.
        if (isPhoneVertical && isRotationChannelStale()) {
            needsSensorRecovery = true
        }
        // While upright with live rotation events, onRotationChanged owns targetTilt; if they are
        // stale, gravity drives it instead.
        if (isPhoneVertical && !isRotationChannelStale()) return

        val (screenX, screenY) =
            remapGravityForDisplay(
                x = gx,
                y = gy,
                rotation = displayRotation,
            )
        // Example: in ROTATION_0 with gx = 0 and gy > 0, atan2 gives 0 and the target is 0; a
        // larger gx swings the target negative, reaching -1 once the angle passes MAX_TILT_RAD.
        targetTilt = (-atan2(screenX, screenY) / MAX_TILT_RAD).coerceIn(-1f, 1f)
    }

    private fun onRotationChanged(event: SensorEvent) {
        if (isPhoneFlat || !isPhoneVertical || rotationSensor == null) return

        SensorManager.getRotationMatrixFromVector(currentMatrix, event.values)
        // The first event after a reset only captures the baseline and holds the target at the
        // present filtered value, so the spring does not jump.
        if (!hasRotationBaseline) {
            currentMatrix.copyInto(baselineMatrix)
            hasRotationBaseline = true
            targetTilt = filteredTilt
            return
        }

        computeRelativeMatrix(
            baseline = baselineMatrix,
            current = currentMatrix,
            out = relativeMatrix,
        )
        val tilt = extractAxisTilt(relativeMatrix)
        // In ROTATION_0 the screen tilt is tiltY + tiltZ, and in ROTATION_180 it is negated.
        val screenTilt =
            mapDeviceTiltToScreen(
                tiltX = tilt.tiltY + tilt.tiltZ,
                tiltY = 0f,
                rotation = displayRotation,
            ).first
        targetTilt = (screenTilt / MAX_TILT_RAD).coerceIn(-1f, 1f)
    }

    private fun computeRelativeMatrix(
        baseline: FloatArray,
        current: FloatArray,
        out: FloatArray,
    ) {
        for (row in 0 until 3) {
            for (col in 0 until 3) {
                // Computes transpose(baseline) times current: entry (row, col) sums baseline
                // column row times current column col, giving the rotation since the baseline.
                out[row * 3 + col] =
                    baseline[row + 0] * current[col + 0] +
                        baseline[row + 3] * current[col + 3] +
                        baseline[row + 6] * current[col + 6]
            }
        }
    }

    private data class DeviceAxisTilt(
        val tiltX: Float,
        val tiltY: Float,
        val tiltZ: Float,
    )

    /**
     * Multiplying by the unit y and z axes picks the second and third columns of the relative
     * matrix, so tiltZ is relative[1] and tiltY is relative[2].
     */
    private fun extractAxisTilt(relative: FloatArray): DeviceAxisTilt {
        val up = multiplyMatrixVector(relative, deviceUp)
        val forward = multiplyMatrixVector(relative, deviceForward)
        return DeviceAxisTilt(
            tiltX = up[2],
            tiltY = forward[0],
            tiltZ = up[0],
        )
    }

    private fun mapDeviceTiltToScreen(
        tiltX: Float,
        tiltY: Float,
        rotation: Int,
    ): Pair<Float, Float> =
        when (rotation) {
            Surface.ROTATION_90 -> -tiltY to tiltX
            Surface.ROTATION_180 -> -tiltX to -tiltY
            Surface.ROTATION_270 -> tiltY to -tiltX
            else -> tiltX to tiltY
        }

    private fun multiplyMatrixVector(
        matrix: FloatArray,
        vector: FloatArray,
    ): FloatArray =
        floatArrayOf(
            matrix[0] * vector[0] + matrix[1] * vector[1] + matrix[2] * vector[2],
            matrix[3] * vector[0] + matrix[4] * vector[1] + matrix[5] * vector[2],
            matrix[6] * vector[0] + matrix[7] * vector[1] + matrix[8] * vector[2],
        )

    private fun remapGravityForDisplay(
        x: Float,
        y: Float,
        rotation: Int,
    ): Pair<Float, Float> =
        when (rotation) {
            // Example for ROTATION_90: device gravity (gx, gy) becomes screen (-gy, gx), so atan2
            // in onGravityChanged measures against screen axes.
            Surface.ROTATION_90 -> -y to x
            Surface.ROTATION_180 -> -x to -y
            Surface.ROTATION_270 -> y to -x
            else -> x to y
        }

    private fun scheduleRotationBaselineReset() {
        val now = System.nanoTime()
        // Entries into upright mode within 250 ms of the last accepted one leave the baseline in
        // place.
        if (now - lastVerticalModeChangeNs < VERTICAL_MODE_DEBOUNCE_NS) return
        lastVerticalModeChangeNs = now
        hasRotationBaseline = false
    }

    private fun integrateSpring(dt: Float) {
        var remaining = dt
        // Fixed substeps of at most 1/120 s keep the stiff spring stable; a 0.05 s frame runs
        // about six of them, and the first 1/60 s tick runs two.
        while (remaining > 0f) {
            val step = minOf(remaining, SPRING_SUBSTEP_SEC)
            remaining -= step

            val acceleration =
                SPRING_STIFFNESS * (targetTilt - filteredTilt) -
                    SPRING_DAMPING * velocityTilt
            velocityTilt =
                (velocityTilt + acceleration * step)
                    .coerceIn(-MAX_VELOCITY, MAX_VELOCITY)
            filteredTilt =
                (filteredTilt + velocityTilt * step)
                    .coerceIn(-1f, 1f)
        }
    }

    private fun resetMotionState() {
        lastTickNs = 0L
        lastSensorEventMs = 0L
        lastRotationEventMs = 0L
        staleCheckCounter = 0
        needsSensorRecovery = false
        runningSinceMs = 0L
        lastVerticalModeChangeNs = 0L
        isPhoneVertical = false
        isPhoneFlat = false
        hasRotationBaseline = false
        targetTilt = 0f
        filteredTilt = 0f
        velocityTilt = 0f
    }

    companion object {
        /**
         * A raw tilt of this many radians maps to full tilt; both tilt paths divide by it before
         * clamping to -1..1.
         */
        private const val MAX_TILT_RAD = 0.5235988f
        private const val VERTICAL_ENTER_RATIO = 0.22f
        private const val VERTICAL_EXIT_RATIO = 0.30f
        private const val FLAT_ENTER_RATIO = 0.85f
        private const val FLAT_EXIT_RATIO = 0.75f
        private const val VERTICAL_MODE_DEBOUNCE_NS = 250_000_000L
        private const val SPRING_STIFFNESS = 152f
        private const val SPRING_DAMPING = 42f
        private const val SPRING_SUBSTEP_SEC = 1f / 120f
        private const val MAX_VELOCITY = 3.2f
        private const val MIN_TICK_DELTA_SEC = 0.001f
        private const val MAX_TICK_DELTA_SEC = 0.050f
        private const val STALE_CHECK_INTERVAL = 90
        private const val SENSOR_STALE_MS = 5_000L
        private const val ROTATION_STALE_MS = 2_500L
    }
}
