/*
 * Adds one integer luminosity threshold to SensorSettings, stored without range checks.
 * DocumentDetector.Builder creates it with 5.
 */
package com.dorlemex.documentdetector.input;

import com.google.gson.annotations.SerializedName;

import app.sensors.SensorSettings;

public class SensorLuminositySettings extends SensorSettings {

    @SerializedName("luminosityThreshold")
    private int luminosityThreshold;

    public final int getLuminosityThreshold() {
        return this.luminosityThreshold;
    }

    public SensorLuminositySettings(int luminosityThreshold) {
        super();
        this.luminosityThreshold = luminosityThreshold;
    }

}
