/*
 * Holds the settings for one capture session: three text fields given up front, plus an optional
 * camera controller, camera characteristics source, numeric threshold and capture sink.
 * SessionConfigBuilder collects these values through chained setters, and build copies them into a
 * new SessionConfig whose fields are final and read only through getters. The builder has no
 * setter for threshold, so a config made by build always carries a null threshold. The other
 * optional fields stay null unless their setter was called.
 */
package com.jallelor.sdk.catch_;

import androidx.lifecycle.Z_2;

import com.jallelor.sdk.cameray.CameraCharacteristics2;
import com.jallelor.sdk.cameray.CameraController;
import com.jallelor.sdk.codec.CaptureSink;

public final class SessionConfig {
    // Counters updated on every call; some paths throw depending on their parity.
    private static int lastOp = 1;
    private static int lastResult;
    private final String code;
    private final String description;
    private final String label;
    /**
     * Optional parts that may each be null, so callers of the getters must check them, as
     * hasSource does for source.
     */
    private final CaptureSink sink;
    private final CameraCharacteristics2 source;
    private final Double threshold;
    private final CameraController options;

    /**
     * Stores each argument as given, with no null checks.
     */
    public SessionConfig(String label, String code, String description, CameraController options, CameraCharacteristics2 source, Double threshold, CaptureSink sink) {
        this.label = label;
        this.code = code;
        this.description = description;
        this.options = options;
        this.source = source;
        this.threshold = threshold;
        this.sink = sink;
    }

    public final String getCode() {
        int i = (lastResult & 59) + (lastResult | 59);
        lastOp = i % 128;
        if (i % 2 != 0) {
            return this.code;
        }
        throw null;
    }

    public final CameraController getOptions() {
        int i = ((lastOp ^ 83) + ((lastOp & 83) << 1)) % 128;
        lastResult = i;
        CameraController cameraController = this.options;
        int i2 = i & 17;
        int i3 = (i ^ 17) | i2;
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        lastOp = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return cameraController;
    }

    public final CameraCharacteristics2 getSource() {
        int i = (lastResult ^ 27) + ((lastResult & 27) << 1);
        int i2 = i % 128;
        lastOp = i2;
        CameraCharacteristics2 cameraCharacteristics2 = this.source;
        int i3 = (i2 | 93) << 1;
        int i4 = -(i2 ^ 93);
        lastResult = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
        return cameraCharacteristics2;
    }

    /**
     * Returns the boxed value, which is null when no threshold was set; unboxing it directly would
     * then throw a NullPointerException.
     */
    public final Double getThreshold() {
        int i = lastOp;
        Double threshold = this.threshold;
        int i2 = (i | 89) << 1;
        int i3 = -(i ^ 89);
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        lastResult = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 60 / 0;
        }
        return threshold;
    }

    public final String getLabel() {
        int i = (lastResult ^ 41) + ((lastResult & 41) << 1);
        lastOp = i % 128;
        if (i % 2 != 0) {
            return this.label;
        }
        throw null;
    }

    public final String getDescription() {
        int i = lastOp;
        int i2 = i & 7;
        int i3 = Z_2.z(((i ^ 7) | i2) << 1, ~(-((i | 7) & (~i2))), 1, 128);
        lastResult = i3;
        String description = this.description;
        lastOp = ((i3 & 85) + (i3 | 85)) % 128;
        return description;
    }

    /**
     * Reports whether a source was supplied, so callers can test for it before using getSource.
     */
    public final boolean hasSource() {
        int i = (lastOp ^ 45) + ((lastOp & 45) << 1);
        int i2 = i % 128;
        lastResult = i2;
        boolean present;
        if (i % 2 != 0) {
            CameraCharacteristics2 cameraCharacteristics2 = this.source;
            int i3 = 84 / 0;
            present = cameraCharacteristics2 != null;
        } else {
            present = this.source != null;
        }
        if (present) {
            lastOp = Z_2.z((i2 & (~31)) | ((~i2) & 31), ~((i2 & 31) << 1), 1, 128);
            return true;
        }
        int i4 = i2 + 32;
        int i5 = (~i4) + (i4 << 1);
        lastOp = i5 % 128;
        if (i5 % 2 != 0) {
            return false;
        }
        throw null;
    }

    public final CaptureSink getSink() {
        int i = (lastOp ^ 17) + ((lastOp & 17) << 1);
        lastResult = i % 128;
        if (i % 2 == 0) {
            return this.sink;
        }
        int i2 = 76 / 0;
        return this.sink;
    }

    @Override
    public final String toString() {
        int i = lastResult;
        int i2 = (i & 51) + (i | 51);
        lastOp = i2 % 128;
        // Joins the three text fields with " | ". For label "A", code "B" and a null description,
        // the result is "A | B | null", because string concatenation prints null that way.
        return this.label + " | " + this.code + " | " + this.description;
    }

    /**
     * Mutable collector for SessionConfig values: the three text fields come from its constructor
     * and the optional ones from setters.
     */
    public static final class SessionConfigBuilder {
        private static int lastOp = 1;
        private static int lastResult;
        private String code;
        private String description;
        private String label;
        private CaptureSink sink;
        private CameraCharacteristics2 source;
        /**
         * options and threshold start null explicitly, and sink and source get the same default
         * from Java field initialisation.
         */
        private CameraController options = null;
        private Double threshold = null;

        public SessionConfigBuilder(String label, String code, String description) {
            this.label = label;
            this.code = code;
            this.description = description;
        }

        /**
         * Overwrites any earlier sink and returns this builder, so calls can be chained.
         */
        public final SessionConfigBuilder setSink(CaptureSink captureSink) {
            int i = (lastResult ^ 77) + ((lastResult & 77) << 1);
            lastOp = i % 128;
            this.sink = captureSink;
            if (i % 2 == 0) {
                throw null;
            }
            int i2 = lastOp;
            lastResult = ((i2 ^ 25) + ((i2 & 25) << 1)) % 128;
            return this;
        }

        public final SessionConfig build() {
            // Passes the builder's values as they stand at this moment, so setter calls made after
            // build do not alter the returned config, though the objects it refers to are shared.
            SessionConfig sessionConfig = new SessionConfig(this.label, this.code, this.description, this.options, this.source, this.threshold, this.sink);
            int i = lastResult;
            int i2 = ((i | 69) << 1) - (i ^ 69);
            lastOp = i2 % 128;
            if (i2 % 2 != 0) {
                return sessionConfig;
            }
            throw null;
        }

        /**
         * Like setSink, this replaces the previous controller; null is accepted and clears it.
         */
        public final SessionConfigBuilder setOptions(CameraController cameraController) {
            this.options = cameraController;
            int i = lastResult;
            int i2 = (i ^ 5) + ((i & 5) << 1);
            lastOp = i2 % 128;
            if (i2 % 2 == 0) {
                int i3 = 37 / 0;
            }
            return this;
        }

        /**
         * Replaces the previous source; a null here leaves the built config without a source.
         */
        public final SessionConfigBuilder setSource(CameraCharacteristics2 cameraCharacteristics2) {
            int i = lastResult;
            this.source = cameraCharacteristics2;
            int i2 = ((i | 71) << 1) - (i ^ 71);
            lastOp = i2 % 128;
            return this;
        }
    }
}
