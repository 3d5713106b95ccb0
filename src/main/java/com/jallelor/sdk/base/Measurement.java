/*
 * Immutable record of one reading: the thresholds object it came from, a timestamp, a label and
 * its value boxed as a Float.
 */
package com.jallelor.sdk.base;

public final class Measurement {
    public final ScoreThresholds sensor;
    public final long timestamp;
    public final String label;
    public final Float scale;

    // Construct from sensor, timestamp, label, and value
    public Measurement(ScoreThresholds sensor, long instant, String name, float scale) {
        this.sensor = sensor;
        this.timestamp = instant;
        this.label = name;
        this.scale = Float.valueOf(scale);
    }
}
