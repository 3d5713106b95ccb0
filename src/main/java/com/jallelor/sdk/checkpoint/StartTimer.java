/*
 * Records a start timestamp once and reports it: initialize stores the value of
 * UtcTime.currentUtcMillis() on its first call, getStartTime returns it, and isInitialized tells
 * whether that has happened. Before initialize runs, getStartTime returns 0, the default long.
 */
package com.jallelor.sdk.checkpoint;

import androidx.lifecycle.Z_2;

import com.jallelor.sdk.session2.UtcTime;

public final class StartTimer {

    private static int N = 0;

    private static int debugln = 1;

    public final long getStartTime() {
        int i = debugln;
        int i1 = i & 0x29;
        int i2 = (i ^ 0x29 | i1) << 1;
        int i3 = -(~i1 & (i | 0x29));
        // Sums to debugln plus 41, since (i|0x29)<<1 minus (i^0x29) equals i + 0x29.
        int i4 = (i2 & i3) + (i2 | i3);
        N = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        long startTime = this.startTime;
        i += 61;
        N = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return startTime;
    }

    public final boolean isInitialized() {
        int i = debugln;
        int i1 = i & 0x3f;
        int i2 = i ^ 0x3f | i1;
        int i3 = (i1 & i2) + (i1 | i2);
        N = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        boolean initialized = this.initialized;
        int i4 = i & 0x41;
        N = Z_2.z((i | 0x41)
                & ~i4, ~-(-(i4 << 1)), 1, 128);
        return initialized;
    }

    /**
     * Both start as false and 0 and are written only by initialize.
     */
    private boolean initialized;
    private long startTime;

    // Records the start time once; later calls leave it unchanged.
    public final void initialize() {
        int i = debugln;
        int i1 = (i ^ 0x19) - ~((i & 0x19) << 1) - 1;
        N = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        if (this.initialized) {
            int i2 = (i & 0x3a) + (i | 0x3a) - 1;
            N = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 32 / 0;
            }
            return;
        }
        // startTime is assigned before initialized is set, so within this thread, once
        // isInitialized returns true, startTime already holds the recorded value.
        this.startTime = UtcTime.currentUtcMillis();
        this.initialized = true;
        int i2 = debugln;
        int i3 = i2 & 0x47;
        int i4 = -(-(i2 ^ 0x47 | i3));
        int i5 = (i3 & i4) + (i4 | i3);
        N = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
    }
}
