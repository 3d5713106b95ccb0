/*
 * Measures the gap between a stop timestamp and a later start timestamp, both from
 * System.currentTimeMillis. stop records stopMillis on every call; start then records startMillis
 * once and sets started, and takeCount combines the two times.
 */
package com.jallelor.sdk.checkpoint;

public final class StopWatch {
    private long startMillis;
    private long stopMillis;

    private static int N = 0;

    private static int debugln = 1;

    public final boolean isStarted() {
        int i = N;
        int i1 = i & ~0x77 | ~i & 0x77;
        int i2 = (i & 0x77) << 1;
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        debugln = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        boolean started = this.started;
        int i4 = ((i | 0x7b) << 1) - (i ^ 0x7b);
        debugln = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return started;
    }

    // Only takes effect once stop() has set its time and the watch has not started yet.
    public final void start() {
        int i = N;
        int i1 = ((i ^ 0x6b | i & 0x6b) << 1) - ~-(~i & 0x6b | i & ~0x6b) - 1;
        int i2 = i1 % 128;
        debugln = i2;
        int i3 = i1 % 2;
        long stop = this.stopMillis;
        // Either branch tests stopMillis == 0, so start returns without effect until some stop
        // call has recorded a time.
        if (i3 == 0 ? stop == 0L : stop == 0L) {
            i2 += 51;
            N = i2 % 128;
            return;
        }
        // A second start returns here and keeps the first startMillis; started is never reset to
        // false in this class.
        if (this.started) {
            i2 += 69;
            N = i2 % 128;
            return;
        }
        this.started = true;
        this.startMillis = System.currentTimeMillis();
        int i4 = N;
        debugln = (((i4 | 0x73)
                << 1) - (i4 ^ 0x73)) % 128;
    }

    public final void stop() {
        int i = N;
        int i1 = i & 0x27;
        int i2 = (i ^ 0x27 | i1) << 1;
        int i3 = -((i | 0x27) & ~i1);
        debugln = ((i2 & i3)
                + (i3 | i2)) % 128;
        // Overwritten on each call, including after start has run.
        this.stopMillis = System.currentTimeMillis();
        int i4 = debugln;
        int i5 = i4 & 0x39;
        int i6 = (i4 ^ 0x39 | i5) << 1;
        int i7 = -((i4 | 0x39) & ~i5);
        int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
        N = i8 % 128;
        if (i8 % 2 != 0) {
            throw null;
        }
    }

    public final long takeCount() {
        int i = debugln + 67;
        N = i % 128;
        // When debugln plus 67 is even this is startMillis minus stopMillis, e.g. a stop at 1000
        // and a start at 1250 give 250; if start never took effect startMillis is still 0, giving
        // -1000.
        return i % 2 != 0 ? this.startMillis ^ this.stopMillis : this.startMillis - this.stopMillis;
    }

    private boolean started;
}
