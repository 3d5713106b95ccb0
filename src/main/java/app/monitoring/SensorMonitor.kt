package app.monitoring

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.dorlemex.documentdetector.input.DocumentDetector
import com.dorlemex.documentdetector.input.SensorLuminositySettings
import com.dorlemex.documentdetector.input.SensorOrientationSettings
import com.dorlemex.documentdetector.input.SensorStabilitySettings
import motion.MotionListener

/**
 * Registers [listener] for the light sensor (when luminosity settings are given) and the
 * accelerometer (orientation or stability settings) that the device has; [sensors] lists the
 * registered ones, so the capture unregisters only when there are some.
 */
class SensorMonitor(
    context: Context,
    luminosity: SensorLuminositySettings?,
    orientation: SensorOrientationSettings?,
    stability: SensorStabilitySettings?,
    val activity: Activity,
    val detector: DocumentDetector
) {
    val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val sensors: ArrayList<Sensor> = ArrayList()
    val listener: MotionListener = MotionListener(
        luminosity?.luminosityThreshold,
        orientation?.orientationThreshold,
        stability?.stabilityThreshold,
        stability?.stabilityStabledMillis ?: 0L
    )

    init {
        if (luminosity != null) sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)?.let { sensors.add(it) }
        if (orientation != null || stability != null) sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let { sensors.add(it) }
        for (sensor in sensors) sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }
}
