/*
 * Adds two values to SensorSettings: a duration in milliseconds and a double threshold, both
 * stored without checks. DocumentDetector.Builder creates it with 2000 ms and 0.5.
 */
package com.dorlemex.documentdetector.input;

import com.google.gson.annotations.SerializedName;

import app.sensors.SensorSettings;

public class SensorStabilitySettings extends SensorSettings {

    @SerializedName("stabilityStabledMillis")
    private long stabilityStabledMillis;

    @SerializedName("stabilityThreshold")
    private double stabilityThreshold;

    public final long getStabilityStabledMillis() {
        return this.stabilityStabledMillis;
    }

    public final double getStabilityThreshold() {
        return this.stabilityThreshold;
    }

    /**
     * The duration comes first and the threshold second; neither is validated, so zero or negative
     * values are kept as given.
     */
    public SensorStabilitySettings(long stabilityStabledMillis, double stabilityThreshold) {
        super();
        this.stabilityStabledMillis = stabilityStabledMillis;
        this.stabilityThreshold = stabilityThreshold;
    }

}
