/*
 * Mutable holder for a frame's width, height and orientation whose accessors also step two static
 * counters of their own, separate from those in ColorUtils; four of the five methods can throw on
 * a counter parity, so whether a call succeeds depends on the sequence of earlier calls across all
 * instances.
 */
package com.jallelor.sdk.graphics;

import com.jallelor.sdk.cameray.Orientation;

public final class FrameSize {

    /**
     * The fields are assigned before the check, so when stepIndex + 21 is odd the new size is kept
     * even though a NullPointerException is thrown; the initial stepIndex 1 gives 22 and passes.
     */
    public void setDimensions(int width, int height) {
        int check = stepIndex;
        this.width = width;
        this.height = height;
        int next = check + 21;
        stepCache = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public void setOrientation(Orientation orientation) {
        int check = stepCache;
        int overlap = check & 0x1d;
        int union = check ^ 0x1d | overlap;
        int next = ((overlap ^ union) + ((union & overlap) << 1)) % 128;
        stepIndex = next;
        this.orientation = orientation;
        int nextOverlap = next & 0x57;
        int nextUnion = -(-(next ^ 0x57 | nextOverlap));
        int result = ((nextOverlap | nextUnion) << 1) - (nextOverlap ^ nextUnion);
        stepCache = result % 128;
        if (result % 2 != 0) {
            throw null;
        }
    }

    public int getHeight() {
        int idx = stepCache;
        int val = height;
        int overlap = idx & 0x7b;
        int rest = (idx | 0x7b) & ~overlap;
        int carry = overlap << 1;
        int interim = (rest ^ carry) + ((rest & carry) << 1);
        stepIndex = interim % 128;
        if (interim % 2 == 0) {
            // Integer division by zero throws ArithmeticException when stepCache + 123 is even.
            int failure = 14 / 0;
        }
        return val;
    }

    public Orientation getOrientation() {
        int check = stepIndex;
        Orientation var = orientation;
        int doubled = (check ^ 0xd | check & 0xd) << 1;
        int negatedXor = -(~check & 0xd | check & ~0xd);
        stepCache = ((doubled ^ negatedXor)
                + ((negatedXor & doubled) << 1)) % 128;
        return var;
    }

    public int getWidth() {
        int check = stepCache;
        // Reduces to stepCache + 39; an even value throws NullPointerException.
        int next = ((check | 0x28) << 1) - (check ^ 0x28) - 1;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return width;
    }

    private int width;
    private int height;
    private Orientation orientation;

    // Control-flow counters; their parity selects the branches above.
    private static int stepIndex = 1;
    private static int stepCache;
}
