/*
 * Holds a start value, an end value and a duration, and turns wall-clock time into a progress
 * fraction that a subclass's valueAt maps to a value. start records the current time. Until start
 * is called, getValue returns the start value unchanged; afterwards it passes elapsed time divided
 * by duration into valueAt.
 */
package com.jallelor.sdk.timing;

import androidx.lifecycle.Z_2;

public abstract class Tween<T> {
    private static int tickSeed = 1;
    private static int tickPhase;
    private final long duration;

    final T to;
    final T from;
    /**
     * The value -1 marks a tween that has not been started; start overwrites it with
     * System.currentTimeMillis().
     */
    private long startTime = -1;

    public Tween(long duration, T from, T to) {
        this.duration = duration;
        this.from = from;
        this.to = to;
    }

    public final void start() {
        int i = tickPhase;
        int i1 = i & 0x47;
        int i2 = -(-(i ^ 0x47 | i1));
        int i3 = (i1 & i2) + (i2 | i1);
        tickSeed = i3 % 128;
        int i4 = i3 % 2;
        this.startTime = System.currentTimeMillis();
        if (i4 == 0) {
            throw null;
        }
    }

    public final T getValue() {
        int i = tickSeed;
        int i1 = i & 0x61;
        tickPhase = Z_2.z(i1, ~-(-(i ^ 0x61 | i1)), 1, 128);
        if (this.startTime == -1) {
            int i2 = i & 0x23;
            int i3 = -(-(i ^ 0x23 | i2));
            int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
            tickPhase = i4 % 128;
            if (i4 % 2 != 0) {
                throw null;
            }
            T t = this.from;
            int i5 = i & 0x21;
            int i6 = (i | 0x21) & ~i5;
            int i7 = i5 << 1;
            int i8 = (i6 ^ i7) + ((i6 & i7) << 1);
            tickPhase = i8 % 128;
            if (i8 % 2 != 0) {
                throw null;
            }
            return t;
        }
        // Elapsed time is capped at duration so progress never passes 1. With a duration of 1000,
        // 250 ms gives 0.25, and 1500 ms gives 1.0, which holds the end value.
        T valueAt = valueAt(((float) Math.min(System.currentTimeMillis() - this.startTime, this.duration)) / ((float) this.duration));
        int i2 = tickPhase;
        int i3 = i2 & 0x59;
        int i4 = ((i2 ^ 0x59 | i3) << 1) - ((i2 | 0x59) & ~i3);
        tickSeed = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return valueAt;
    }

    // Returns the value at the given progress, from 0 to 1
    public abstract T valueAt(float position);
}
