/*
 * Adds one double orientation threshold to SensorSettings, stored without range checks.
 * DocumentDetector.Builder creates it with 3.0.
 */
package com.dorlemex.documentdetector.input;

import com.google.gson.annotations.SerializedName;

import app.sensors.SensorSettings;

public class SensorOrientationSettings extends SensorSettings {

    @SerializedName("orientationThreshold")
    private double orientationThreshold;

    public final double getOrientationThreshold() {
        return this.orientationThreshold;
    }

    public SensorOrientationSettings(double orientationThreshold) {
        super();
        this.orientationThreshold = orientationThreshold;
    }

}
