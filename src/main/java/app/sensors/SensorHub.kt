package app.sensors

import android.content.Context

/**
 * The process-wide device checker of the document capture (one per process, made on first use):
 * it runs the device checks that the capture starts, while [active] and not [paused].
 */
class SensorHub(val context: Context) {
    @Volatile var paused: Boolean = false
    @Volatile var active: Boolean = false

    companion object {
        @JvmStatic
        var instance: SensorHub? = null
    }
}
