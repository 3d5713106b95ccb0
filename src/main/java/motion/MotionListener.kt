package motion

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.sqrt

/**
 * Follows the light and motion sensors during a capture. [luminosityOk] holds while the light is
 * at least the threshold (lux); [orientationOk] while the phone is within the threshold (degrees)
 * of lying flat; [stable] once the acceleration has changed by less than the threshold for the
 * given time. A null threshold turns its check off.
 */
class MotionListener(
    private val luminosityThreshold: Int?,
    private val orientationThreshold: Double?,
    private val stabilityThreshold: Double?,
    private val stableMillis: Long
) : SensorEventListener {
    @Volatile var luminosityOk: Boolean = true
    @Volatile var orientationOk: Boolean = true
    @Volatile var stable: Boolean = true
    private var lastAcceleration: FloatArray? = null
    private var steadySince: Long = 0

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_LIGHT -> if (luminosityThreshold != null) luminosityOk = event.values[0] >= luminosityThreshold
            Sensor.TYPE_ACCELEROMETER -> {
                val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
                val norm = sqrt(x * x + y * y + z * z)
                if (orientationThreshold != null && norm > 0f) {
                    val tilt = Math.toDegrees(acos((z / norm).toDouble().coerceIn(-1.0, 1.0)))
                    orientationOk = tilt <= orientationThreshold
                }
                if (stabilityThreshold != null) {
                    val now = System.currentTimeMillis()
                    val last = lastAcceleration
                    val change = if (last == null) 0.0 else (abs(x - last[0]) + abs(y - last[1]) + abs(z - last[2])).toDouble()
                    if (last == null || change > stabilityThreshold) steadySince = now
                    stable = now - steadySince >= stableMillis
                    lastAcceleration = floatArrayOf(x, y, z)
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
