package com.jallelor.sdk.capture

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.jallelor.sdk.frame.ScopeHolder
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import android.hardware.SensorEvent as AndroidSensorEvent

/**
 * Listens to the requested motion sensors the device has, publishes which of them it has, and
 * emits every reading as a [SensorEvent2]. The sampling period (in microseconds) is re-read from
 * [samplingPeriod] and the listeners are registered again whenever it changes.
 */
internal class SessionScope(
    context: Context,
    private val events: MutableSharedFlow<SensorEvent2>,
    available: MutableStateFlow<SensorTypes>,
    requested: SensorTypes,
    private val samplingPeriod: MutableStateFlow<Long>,
) : BaseCoroutineScope(), ScopeHolder {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private val sensors: List<Sensor> = requested.types.mapNotNull { sensorManager.getDefaultSensor(it) }

    private val listener = object : SensorEventListener {
        override fun onSensorChanged(event: AndroidSensorEvent) {
            events.tryEmit(SensorEvent2(event.sensor.type, event.sensor.name, event.values.clone()))
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    init {
        available.value = SensorTypes(sensors.map { it.type }.toSet())
        launch {
            samplingPeriod.collect { periodUs ->
                sensorManager.unregisterListener(listener)
                sensors.forEach { sensorManager.registerListener(listener, it, periodUs.toInt()) }
            }
        }
    }

    override fun doStop() {
        sensorManager.unregisterListener(listener)
    }
}
