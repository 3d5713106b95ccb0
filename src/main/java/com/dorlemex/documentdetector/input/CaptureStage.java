/*
 * Describes one capture attempt: a CaptureMode, an optional duration in milliseconds and whether a
 * sensor check is wanted. The values are held in final fields whose JSON keys match the field
 * names.
 */
package com.dorlemex.documentdetector.input;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class CaptureStage implements Serializable {

    @SerializedName("captureMode")
    private final CaptureMode captureMode;

    @SerializedName("durationMillis")
    private final Long durationMillis;

    @SerializedName("wantSensorCheck")
    private final boolean wantSensorCheck;

    public final CaptureMode getCaptureMode() {
        return this.captureMode;
    }

    public final Long getDurationMillis() {
        return this.durationMillis;
    }

    public final boolean isWantSensorCheck() {
        return this.wantSensorCheck;
    }

    public CaptureStage(
            CaptureMode captureMode,
            @Nullable Long durationMillis,
            Boolean wantSensorCheck) {
        super();
        this.captureMode = captureMode;
        this.durationMillis = durationMillis;
        // Unboxing the Boolean argument throws NullPointerException when it is null;
        // durationMillis may be null, as it is in Builder's manual stage.
        this.wantSensorCheck = wantSensorCheck;
    }
}
