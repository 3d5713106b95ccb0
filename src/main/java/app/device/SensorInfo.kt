/*
 * Holds a sensor's name and its vendor name as two immutable strings.
 */
package app.device

internal class SensorInfo(val sensorName: String, val vendorName: String) {
}
