/*
 * Holds a one-way readiness flag: markReady sets it, isReady reads it, and no method here clears
 * it.
 */
package com.jallelor.sdk.checkpoint;

public final class ReadyFlag {
    private boolean ready;

    private static int N = 0;

    private static int debugln = 1;

    public final boolean isReady() {
        int i = debugln;
        int i1 = (i ^ 0x73 | i & 0x73) << 1;
        int i2 = -(~i & 0x73 | i & ~0x73);
        // Reduces to debugln plus 115: the terms are 2*(i|0x73) and -(i^0x73), whose sum is i +
        // 0x73.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        int i4 = i3 % 128;
        N = i4;
        if (i3 % 2 != 0) {
            throw null;
        }
        boolean ready = this.ready;
        debugln = (((i4 ^ 0x1f
                | i4 & 0x1f) << 1) - (~i4 & 0x1f | i4 & ~0x1f)) % 128;
        return ready;
    }

    public final void markReady() {
        int i = N;
        int i1 = i & 0x73;
        int i2 = i ^ 0x73 | i1;
        int i3 = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        debugln = i3;
        // The only write to ready, so repeated calls keep it true.
        this.ready = true;
        int i4 = i3 & 0x47;
        int i5 = i4 + (i3 ^ 0x47 | i4);
        N = i5 % 128;
        if (i5 % 2 != 0) {
            int i6 = 3 / 0;
        }
    }
}
