/*
 * Tracks a window of fixed capacity with start and end positions and the largest value reported
 * through updatePeak. Capacity is set once, start and end both begin at 1 and are replaced
 * together by setRange, and peak begins at the int default of 0. As in the frame record, every
 * method also rewrites two static scratch counters that all instances share, and some methods
 * throw when a mixed counter has the guarded parity.
 */
package com.jallelor.sdk.capture;

public final class SlidingWindow {
    // Scratch counters mixed on every call; their parity guards the throwing branches.
    private static int windowScratch = 0;
    private static int scratchIndex = 1;
    private final int capacity;
    private int end;
    private int peak;
    private int start;

    public SlidingWindow(int capacity) {
        this.capacity = capacity;
        this.end = 1;
        this.start = 1;
    }

    /**
     * Both bounds are stored as given before the parity check runs, so the new range stays in
     * place even when the method then throws.
     */
    public final void setRange(int start, int end) {
        int seed = windowScratch;
        int low = seed & 109;
        int high = seed | 109;
        int next = ((low & high) + (high | low)) % 128;
        scratchIndex = next;
        this.start = start;
        this.end = end;
        int check = (next & 77) + (next | 77);
        windowScratch = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
    }

    public final int getCapacity() {
        int seed = windowScratch;
        int next = ((seed ^ 59 | seed & 59) << 1) - ~-(~seed & 59 | seed & ~59) - 1;
        scratchIndex = next % 128;
        int parity = next % 2;
        int capacity = this.capacity;
        if (parity == 0) {
            int trap = 29 / 0;
        }
        return capacity;
    }

    public final int getStart() {
        int seed = windowScratch;
        int start = this.start;
        int low = seed & 99;
        int high = -(-(seed ^ 99 | low));
        scratchIndex = ((low ^ high) + ((high & low) << 1)) % 128;
        return start;
    }

    public final int getEnd() {
        int seed = windowScratch;
        int end = this.end;
        int next = seed + 81;
        scratchIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return end;
    }

    public final int getPeak() {
        int seed = scratchIndex;
        int peak = this.peak;
        windowScratch = (-2 - ~((seed & 110) + (seed | 110))) % 128;
        return peak;
    }

    /**
     * Keeps a running maximum, since peak only rises. Starting from 0, a call with 5 stores 5, a
     * later call with 3 leaves 5, and a negative value never replaces the initial 0.
     */
    public final void updatePeak(int peak) {
        int seed = scratchIndex;
        int low = seed & 35;
        int high = seed ^ 35 | low;
        int next = ((low ^ high) + ((high & low) << 1)) % 128;
        windowScratch = next;
        if (peak > this.peak) {
            this.peak = peak;
            scratchIndex = ((next & ~65 | ~next & 65) + ((next & 65) << 1)) % 128;
        }
        // This final check runs whether or not peak changed, so a raised peak stays stored even if
        // this step throws.
        int current = scratchIndex;
        int check = (current & ~73 | ~current & 73) + ((current & 73) << 1);
        windowScratch = check % 128;
        if (check % 2 != 0) {
            int trap = 90 / 0;
        }
    }
}
