/*
 * Holds an integer count, index and level, a double scale and a shared AtomicInteger, each read or
 * written through its own accessor. Every public method also rewrites the static cycle value, the
 * static phase value or both, which all instances share, by adding a fixed constant through bit
 * arithmetic and reducing modulo 128. Most methods then branch on the parity of that result. The
 * two advance methods return the current value and, on one parity branch, store that value plus
 * one, so whether a call advances depends on the order of earlier calls on any instance.
 */
package com.jallelor.sdk.bridge;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class FrameTracker {
    /**
     * Returned by getCount and advanceCount, and only advanceCount changes it.
     */
    private int count;
    @NotNull
    private final AtomicInteger counter = new AtomicInteger();
    private int index;
    private int level;
    private double scale;

    public final int getCount() {
        int state = phase;
        int low = state & 11;
        // (state & 11) plus (state ^ 11 | low) is state & 11 plus state | 11, which equals phase +
        // 11, so phase 0 gives 11.
        int next = low + (state ^ 11 | low);
        cycle = next % 128;
        int parity = next % 2;
        int value = this.count;
        if (parity == 0) {
            int trap = 1 / 0;
        }
        return value;
    }

    public final int getIndex() {
        int state = cycle;
        int mixed = state & ~97 | ~state & 97;
        int carry = (state & 97) << 1;
        int next = (((mixed | carry) << 1) - (carry ^ mixed)) % 128;
        phase = next;
        int value = this.index;
        int step = (next & 39) + (next | 39);
        cycle = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return value;
    }

    public final int getLevel() {
        int state = phase;
        int next = (state ^ 51) + ((state & 51) << 1);
        cycle = next % 128;
        int parity = next % 2;
        int value = this.level;
        if (parity == 0) {
            int trap = 47 / 0;
        }
        return value;
    }

    @NotNull
    public final AtomicInteger getCounter() {
        int state = phase;
        int next = state + 15;
        cycle = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        AtomicInteger atomicInteger = this.counter;
        int low = state & 115;
        int step = ((state | 115) & ~low) - ~-(-(low << 1)) - 1;
        cycle = step % 128;
        if (step % 2 == 0) {
            int trap = 62 / 0;
        }
        return atomicInteger;
    }

    public final int advanceCount() {
        int state = phase;
        int low = state & 47;
        int mixed = (state | 47) & ~low;
        int carry = low << 1;
        // Adding the masked parts back together yields phase + 47; an odd result takes the else
        // branch, which stores count + 1.
        int next = (mixed & carry) + (mixed | carry);
        cycle = next % 128;
        int parity = next % 2;
        int value = this.count;
        if (parity == 0) {
            this.count = value;
        } else {
            int lowBit = value & 1;
            int flipped = ~lowBit & (value | 1);
            int shifted = lowBit << 1;
            // Computes value + 1 through bit operations: for count 5, flipped is 4 and shifted is
            // 2, (4 | 2) << 1 is 12, minus 2 ^ 4 = 6, gives 6.
            this.count = ((flipped | shifted) << 1) - (shifted ^ flipped);
        }
        return value;
    }

    // Rolling state mixed on every call
    private static int cycle = 1;
    /**
     * Starts at zero while cycle starts at one, so the parity seen by the first call depends on
     * which of the two it reads.
     */
    private static int phase;

    public final void setScale(double scale) {
        int state = phase;
        int mixed = state & ~93 | ~state & 93;
        int carry = -(-((state & 93) << 1));
        int next = ((mixed ^ carry) + ((carry & mixed) << 1)) % 128;
        cycle = next;
        this.scale = scale;
        // Leaves phase at next + 63 modulo 128, which the next method reading phase starts from.
        phase = ((next ^ 63) + ((next & 63) << 1)) % 128;
    }

    public final int advanceIndex() {
        int state = cycle;
        int sum = ((state | 60) << 1) - (state ^ 60);
        // sum is cycle + 60, and ~sum + (sum << 1) is sum - 1, so next is cycle + 59; from cycle 1
        // that is 60, which is even, so index advances.
        int next = ~sum + (sum << 1);
        phase = next % 128;
        int value;
        if (next % 2 != 0) {
            value = this.index;
            this.index = value;
        } else {
            value = this.index;
            int low = value & 1;
            int high = -(-(value ^ 1 | low));
            // Adds low and high, giving index + 1: index 4 gives low 0 and high 5, so the result
            // is 5.
            this.index = (low ^ high) + ((low & high) << 1);
        }
        return value;
    }

    public final double getScale() {
        int state = cycle;
        int low = state & 69;
        int high = -(-(state ^ 69 | low));
        int next = (((low | high) << 1) - (high ^ low)) % 128;
        phase = next;
        double d = this.scale;
        cycle = ((next & 15) + (next | 15)) % 128;
        return d;
    }

    /**
     * Stores the level as given, which getLevel then returns.
     */
    public final void setLevel(int level) {
        int state = phase;
        int next = cycle = ((state & 33) + (state | 33)) % 128;
        this.level = level;
        int step = next + 15;
        phase = step % 128;
        if (step % 2 != 0) {
            int trap = 55 / 0;
        }
    }
}
