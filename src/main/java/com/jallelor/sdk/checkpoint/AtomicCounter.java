/*
 * Keeps a running total in one AtomicInteger per instance: add raises it and getCounter hands out
 * that same object.
 */
package com.jallelor.sdk.checkpoint;

import androidx.lifecycle.Z_2;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class AtomicCounter {

    /**
     * Static, so shared by all instances; add and getCounter overwrite it.
     */
    private static int N = 0;

    private static int debugln = 1;

    public final void add(int v) {
        int i = N;
        int i2 = i & 0x49;
        int i3 = ((i | 0x49) & ~i2) - ~(i2 << 1) - 1;
        debugln = i3 % 128;
        if (i3 % 2 == 0) {
            counter.addAndGet(v);
            throw null;
        }
        // addAndGet is atomic, so concurrent add calls on one instance do not drop increments;
        // totals past Integer.MAX_VALUE wrap to negative values.
        this.counter.addAndGet(v);
        int i4 = debugln;
        N = Z_2.z(i4 & ~0x1b
                | ~i4 & 0x1b, ~-(-((i4 & 0x1b) << 1)), 1, 128);
    }

    @NotNull
    private final AtomicInteger counter;

    public AtomicCounter() {
        this.counter = new AtomicInteger();
    }

    @NotNull
    public final AtomicInteger getCounter() {
        int i = (debugln + 9) % 128;
        N = i;
        // The live object is returned, not a copy of its value, so callers see later adds and can
        // change the total directly.
        AtomicInteger counter = this.counter;
        int i1 = i & 0xd;
        int i2 = i1 - ~-(-(i ^ 0xd | i1)) - 1;
        debugln = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 51 / 0;
        }
        return counter;
    }
}
