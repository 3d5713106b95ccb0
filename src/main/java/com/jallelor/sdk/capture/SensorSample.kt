/*
 * Holds one sensor sample: its id, first and last timestamps in milliseconds, sensor events keyed
 * by Int and debug sample counts, and compares all five as one value.
 */
package com.jallelor.sdk.capture

class SensorSample(
    val sampleId: Int,
    val firstTimeStampMs: Long,
    val lastTimeStampMs: Long,
    sensorData: Map<Int, SensorEvent2>,
    private val sampleCountDebug: Map<Int, Int>
) {
    /**
     * Anyone can read it, but only this class can replace the map.
     */
    var sensorData: Map<Int, SensorEvent2> = sensorData
        private set

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SensorSample) return false
        if (sampleId != other.sampleId) return false
        if (firstTimeStampMs != other.firstTimeStampMs) return false
        if (lastTimeStampMs != other.lastTimeStampMs) return false
        if (sensorData != other.sensorData) return false
        return sampleCountDebug == other.sampleCountDebug
    }

    public override fun hashCode(): Int {
        // Folds the fields with 31 in the order equals checks them. Each Long becomes an Int by
        // xoring its high 32 bits into its low ones.
        return (((sampleId * 31 + (firstTimeStampMs xor (firstTimeStampMs ushr 32)).toInt()) * 31 + (lastTimeStampMs xor (lastTimeStampMs ushr 32)).toInt()) * 31 + sensorData.hashCode()) * 31 + sampleCountDebug.hashCode()
    }

    public override fun toString(): String {
        return "SensorSample(id=$sampleId, firstTimeStampMs=$firstTimeStampMs, lastTimeStampMs=$lastTimeStampMs, sensorData=$sensorData, sampleCountDebug=$sampleCountDebug)"
    }
}
